/*
 * MyBatis mapper for company-to-tenant mapping rows. It supports key-based CRUD and lookups by
 * company and brand or by tenant id, and one update rewrites region fields for a tenant.
 */
package com.quatatec.audience.mapper.metadata;

import com.quatatec.audience.entity.metadata.CompanyTenantMappinEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyTenantMappingMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CompanyTenantMappinEntity record);

    int insertSelective(CompanyTenantMappinEntity record);

    CompanyTenantMappinEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CompanyTenantMappinEntity record);

    int updateByPrimaryKey(CompanyTenantMappinEntity record);

    List<CompanyTenantMappinEntity> selectTenantList();

    CompanyTenantMappinEntity selectByCompanyAndBrand(Long sysCompanyId, Long sysBrandId);

    CompanyTenantMappinEntity selectByTenantId(String tenantId);

    /**
     * Returns how many rows for this tenant id had their region values replaced, which is 0 when
     * the tenant id is unknown.
     */
    int updateOssRegionByTenantId(@Param("tenantRegion") String tenantRegion, @Param("ossRegion") String ossRegion, @Param("tenantId") String tenantId);
}
