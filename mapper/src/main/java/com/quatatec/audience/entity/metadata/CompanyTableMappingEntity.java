package com.quatatec.audience.entity.metadata;

import lombok.Data;

/**
 * A row of t_qa_company_table_mapping: a company and brand exported into a metadata table.
 */
@Data
public class CompanyTableMappingEntity {

    private Long id;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Long metaTableId;
}
