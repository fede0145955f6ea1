/*
 * Read-only lookups of company-to-workspace mappings, returning either every mapping row or only
 * those for one tenant id.
 */
package com.quatatec.audience.mapper.metadata;

import com.quatatec.audience.entity.metadata.CompanyAndWorkSpaceMappingEntity;

import java.util.List;

public interface CompanyAndWorkSpaceMappingMapper {
    List<CompanyAndWorkSpaceMappingEntity> selectTenantList();

    List<CompanyAndWorkSpaceMappingEntity> selectByTenantId(String tenantId);
}
