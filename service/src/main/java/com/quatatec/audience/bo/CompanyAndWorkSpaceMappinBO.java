package com.quatatec.audience.bo;

import lombok.Data;

/**
 * The QA tenant and workspace of a company and brand.
 */
@Data
public class CompanyAndWorkSpaceMappinBO {

    private String tenantId;

    private String workspaceId;

    private Long sysCompanyId;

    private Long sysBrandId;
}
