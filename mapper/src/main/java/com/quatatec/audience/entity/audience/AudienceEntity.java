package com.quatatec.audience.entity.audience;

import java.util.Date;

import lombok.Data;

/**
 * A row of t_qa_audience: one member of one audience.
 */
@Data
public class AudienceEntity {

    private Long id;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String audienceId;

    private Long audienceVersion;

    private String audienceName;

    private String memberCode;

    private Date modifiedDate;
}
