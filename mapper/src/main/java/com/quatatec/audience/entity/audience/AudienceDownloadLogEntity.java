/*
 * Lombok @Data holder in which every field is boxed, so null means never set rather than zero or
 * false. ackStatus and informStatus are Boolean, while downloadStatus and requestStatus are
 * Integer codes.
 */
package com.quatatec.audience.entity.audience;

import lombok.Data;

/**
 * A row of audience_download_log.
 */
@Data
public class AudienceDownloadLogEntity {

    private Long id;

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

    private Integer consumeCount;
}
