/*
 * Lombok @Data holder in which generateStatus and uploadStatus are separate Integer codes.
 * createDate and modifiedDate are java.util.Date values that stay null until set.
 */
package com.quatatec.audience.entity.metadata;

import java.util.Date;

import lombok.Data;

/**
 * A row of t_qa_metadata_upload_log.
 */
@Data
public class MetadataUploadLogEntity {

    private Long id;

    private String fileName;

    private String fileDirectory;

    private Integer generateStatus;

    private Integer uploadStatus;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Date createDate;

    private Date modifiedDate;
}
