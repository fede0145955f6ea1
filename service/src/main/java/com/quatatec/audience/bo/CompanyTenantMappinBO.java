/*
 * Lombok @Data pairing of a tenant id with its OSS region.
 */
package com.quatatec.audience.bo;

import lombok.Data;

@Data
public class CompanyTenantMappinBO {

    private String tenantId;

    private String ossRegion;
}
