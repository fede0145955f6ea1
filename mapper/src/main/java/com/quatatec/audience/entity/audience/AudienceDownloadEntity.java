package com.quatatec.audience.entity.audience;

import java.util.Date;

import lombok.Data;

/**
 * A row of mbr_audience_download. version, memberCode and audiencePrimaryKey are no columns: they
 * travel with the member messages.
 */
@Data
public class AudienceDownloadEntity {

    private Long id;

    private String audienceId;

    private String audienceName;

    private Integer dataStatus;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String serialNumber;

    private String tenantId;

    private String downloadPath;

    private Date qaLatestModifiedDate;

    private Date modifiedDate;

    private Long version;

    private String memberCode;

    private Long audiencePrimaryKey;
}
