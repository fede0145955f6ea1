package com.quatatec.audience.entity.metadata;

import lombok.Data;

/**
 * A row of t_qa_company_workspace_mapping: the QA tenant and workspace of a company and brand.
 */
@Data
public class CompanyAndWorkSpaceMappingEntity {

    private String tenantId;

    private String workspaceId;

    private Long sysCompanyId;

    private Long sysBrandId;
}
