/*
 * Service contract for tenant metadata: it lists tenants and their workspace mappings, looks up
 * one tenant's OSS region, filters a tenant's workspace mappings by brand, and records the status
 * of an OSS upload log.
 */
package com.quatatec.audience.service.metadata;

import com.quatatec.audience.bo.CompanyAndWorkSpaceMappinBO;
import com.quatatec.audience.bo.CompanyTenantMappinBO;

import java.util.List;

public interface CompanyTenantMappinService {

    /**
     * 查询所有的租户
     * @return
     */
    List<CompanyTenantMappinBO> getTenantList();

    /**
     * 上传oss的状态同步
     * @param id
     * @param status
     * @return
     */
    Boolean uploadOssStatus(String id, Integer status);

    /**
     * 通过租户ID获取租户所在区域
     * @param tenantId
     * @return
     */
    CompanyTenantMappinBO getTenantOssRegion(String tenantId);

    /**
     * 查询所有租户与工作空间的映射
     */
    List<CompanyAndWorkSpaceMappinBO> getTenantWorkSpaceMappingList();

    /**
     * 租户与工作空间的映射中，属于该品牌的
     */
    List<CompanyAndWorkSpaceMappinBO> selectByTenantIdAndBrandId(String tenantId, Long sysBrandId);
}
