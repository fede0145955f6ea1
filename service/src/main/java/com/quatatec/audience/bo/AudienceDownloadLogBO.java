/*
 * Lombok @Data holder for a download log entry with its serial number, company and brand, four
 * status fields, label ids, record count and path.
 */
package com.quatatec.audience.bo;

import lombok.Data;

@Data
public class AudienceDownloadLogBO {

    private String serialNumber;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Boolean ackStatus;

    private Integer downloadStatus;

    private Boolean informStatus;

    private Integer requestStatus;

    private Long autoLabelId;

    private String labelId;

    private Integer recordCount;

    private String downloadPath;
}
