package com.quatatec.audience.entity.audience;

import lombok.Data;

/**
 * A row of audience_label: the audience names of one member.
 */
@Data
public class AudienceLabelEntity {

    private Long id;

    private String memberCode;

    private String audienceName;

    private Long sysCompanyId;

    private Long sysBrandId;
}
