package com.quatatec.audience.entity.audience;

import lombok.Data;

/**
 * A row of audience_download_particulars: one downloaded audience file.
 */
@Data
public class AudienceDownloadParticularsEntity {

    private Long id;

    private String filePath;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String serialNumber;
}
