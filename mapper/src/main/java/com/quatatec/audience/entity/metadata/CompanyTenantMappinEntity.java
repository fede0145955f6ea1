/*
 * Lombok @Data holder. CryptoControllerTest expects tenantRegion and ossRegion for tenant t1 to
 * equal the decrypted token's dbRegion.
 */
package com.quatatec.audience.entity.metadata;

import lombok.Data;

/**
 * A row of t_qa_company_tenant_mapping.
 */
@Data
public class CompanyTenantMappinEntity {

    private Long id;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String tenantId;

    private String tenantRegion;

    private String ossRegion;
}
