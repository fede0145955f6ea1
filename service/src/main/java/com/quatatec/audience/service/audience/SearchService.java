/*
 * Contract for the audience search side: listing audiences and workspaces per tenant, mapping
 * tenants and brands to workspaces, recording audience downloads and their logs, storing label
 * types and group types, and removing a brand's workspace mapping, data sets and audiences.
 */
package com.quatatec.audience.service.audience;

import com.aliyuncs.retailadvqa_public.model.v20200515.ListAudienceResponse;
import com.aliyuncs.retailadvqa_public.model.v20200515.ListWorkspaceResponse;
import com.quatatec.audience.bo.AudienceDownloadBO;
import com.quatatec.audience.bo.AudienceDownloadLogBO;
import com.quatatec.audience.bo.AudienceLabelTypeBO;
import com.quatatec.audience.bo.CompanyAndWorkSpaceMappinBO;
import com.quatatec.audience.bo.CompanyTenantMappinBO;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.entity.metadata.BrandWorkSpaceEntity;

import java.util.List;

public interface SearchService {
    //查询人群列表
    ListAudienceResponse getAudienchList(String tenantId, String workSpaceId, Integer pageNum);
    //查询所有智能营销系统的用户信息
    List<CompanyTenantMappinBO> getTenantList();
    List<CompanyAndWorkSpaceMappinBO> getTenantWorkSpaceMappingList();
    /**
     * Overload that narrows the mapping to one tenant and one brand.
     */
    List<CompanyAndWorkSpaceMappinBO> getTenantWorkSpaceMappingList(String tenantId,Long brandId);
    Boolean insterAudienceDownload(AudienceDownloadBO downloadBO);
    Boolean insterAudienceDownloadLog(AudienceDownloadLogBO  downloadLogBO);
    Boolean updateAudienceDownload(AudienceDownloadBO downloadBO);
    Boolean updateAudienceDownloadLog(AudienceDownloadLogBO downloadLogBO);
    //定时任务得到下载地址
    Boolean getAudienceExport(String downloadId) ;
    //人群标签分类表录入
    Long insterAudienceLabelType(AudienceLabelTypeBO audienceLabelTypeBO);
    //人群表录入查询表id
    Long insterMbrGroupType(String audienceName,Long sysCompanyId,Long brandId);
    /**
     * Works on a single ContentItem from a ListAudienceResponse page, paired with a
     * tenant-workspace mapping.
     */
    String audienceListFlow(ListAudienceResponse.Data.ContentItem contentItem, CompanyAndWorkSpaceMappinBO companyAndWorkSpaceMappinBO, boolean retry);

    List<AudienceDownloadEntity> selectByDataStatus(Integer dataStatus);
    /**
     * Returns the raw SDK workspace listing for a tenant rather than a mapped business object.
     */
    ListWorkspaceResponse getQAWorkSpaceList(String tenantId);

    List<BrandWorkSpaceEntity> getBrandWorkSpaceEntityList(Long sysCompanyId);


    /**
     * The three brand deletions each take only the system brand id.
     */
    void deleteBrandWorkSpaceMapping(Long sysBrandId);
    void deleteBrandDataSet(Long sysBrandId);
    void deleteBrandAudience(Long sysBrandId);

}
