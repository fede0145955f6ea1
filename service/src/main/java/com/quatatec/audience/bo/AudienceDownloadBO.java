/*
 * Lombok @Data holder for one audience download record with its status, company, brand, tenant,
 * serial number and download path.
 */
package com.quatatec.audience.bo;

import java.util.Date;

import lombok.Data;

@Data
public class AudienceDownloadBO {

    private String audienceId;

    private String audienceName;

    private Integer dataStatus;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String serialNumber;

    private String tenantId;

    private String downloadPath;

    private Date qaLatestModifiedDate;
}
