package com.quatatec.audience.entity.metadata;

import lombok.Data;

/**
 * A row of t_qa_metadata_table: a QA table, its type and its schema JSON.
 */
@Data
public class MetadataTableEntity {

    private Long id;

    private String tableName;

    private String tableType;

    private String tableColumns;
}
