/*
 * Implements the tenant metadata service on top of three mappers: tenant mappings,
 * tenant-to-workspace mappings and metadata upload logs. The read methods convert entity rows into
 * BO objects through ConvertUtils or BeanConvertUtils, and the brand lookup filters the converted
 * list in memory. The one write method updates a single upload log row from an external status
 * code. No state is kept between calls beyond the injected mappers.
 */
package com.quatatec.audience.service.metadata.impl;

import com.quatatec.audience.bo.CompanyAndWorkSpaceMappinBO;
import com.quatatec.audience.bo.CompanyTenantMappinBO;
import com.quatatec.audience.common.constant.TableNameConstants;
import com.quatatec.audience.common.util.BeanConvertUtils;
import com.quatatec.audience.common.util.ConvertUtils;
import com.quatatec.audience.entity.metadata.CompanyTenantMappinEntity;
import com.quatatec.audience.entity.metadata.MetadataUploadLogEntity;
import com.quatatec.audience.enums.UploadStatusEnum;
import com.quatatec.audience.mapper.metadata.CompanyAndWorkSpaceMappingMapper;
import com.quatatec.audience.mapper.metadata.CompanyTenantMappingMapper;
import com.quatatec.audience.mapper.metadata.MetadataUploadLogMapper;
import com.quatatec.audience.service.metadata.CompanyTenantMappinService;

import java.sql.Timestamp;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CompanyTenantMappinServiceImpl implements CompanyTenantMappinService {

    private static final Logger log = LoggerFactory.getLogger(CompanyTenantMappinServiceImpl.class);

    @Resource
    private CompanyTenantMappingMapper companyTenantMappingMapper;
    @Resource
    private MetadataUploadLogMapper metadataUploadLogMapper;
    @Resource
    private CompanyAndWorkSpaceMappingMapper companyAndWorkSpaceMappingMapper;

    @Override
    public List<CompanyTenantMappinBO> getTenantList() {
        return ConvertUtils.listVoStream(companyTenantMappingMapper.selectTenantList(), CompanyTenantMappinBO.class);
    }

    /**
     * 上传oss的状态同步
     * @param id
     * @param status
     * @return
     */
    @Override
    public Boolean uploadOssStatus(String id, Integer status) {
        log.info("uploadOssStatus id:{},status:{}", id, status);
        MetadataUploadLogEntity record = new MetadataUploadLogEntity();
        // UPLOAD_ERROR is recorded as UPLOAD_FAIL and UPLOAD_OK as UPLOAD_SUCCESS. Status is
        // compared with equals, so a null or unmatched status leaves uploadStatus unset while the
        // modified date is still written.
        if (TableNameConstants.UPLOAD_ERROR.equals(status)) {
            record.setUploadStatus(UploadStatusEnum.UPLOAD_FAIL.getCode());
        } else if (TableNameConstants.UPLOAD_OK.equals(status)) {
            record.setUploadStatus(UploadStatusEnum.UPLOAD_SUCCESS.getCode());
        }
        record.setModifiedDate(new Timestamp(System.currentTimeMillis()));
        // The id must be a decimal long. A non-numeric or null id throws NumberFormatException
        // before any update runs.
        record.setId(Long.parseLong(id));
        metadataUploadLogMapper.updateByPrimaryKeySelective(record);
        // True is returned whatever the update affected, including when no row has that id, so
        // callers cannot tell a missing log from a success.
        return true;
    }

    /**
     * 通过租户ID获取租户所在区域
     * @param tenantId
     * @return
     */
    @Override
    public CompanyTenantMappinBO getTenantOssRegion(String tenantId) {
        // This is the same tenant-id lookup CryptoServiceImpl runs on a token's aud; the entity is
        // then copied into a BO.
        CompanyTenantMappinEntity companyTenantMappinEntity = companyTenantMappingMapper.selectByTenantId(tenantId);
        return BeanConvertUtils.convert(companyTenantMappinEntity, CompanyTenantMappinBO.class);
    }

    @Override
    public List<CompanyAndWorkSpaceMappinBO> getTenantWorkSpaceMappingList() {
        return ConvertUtils.listVoStream(companyAndWorkSpaceMappingMapper.selectTenantList(), CompanyAndWorkSpaceMappinBO.class);
    }

    @Override
    public List<CompanyAndWorkSpaceMappinBO> selectByTenantIdAndBrandId(String tenantId, Long sysBrandId) {
        // Loads every workspace mapping of the tenant, then keeps those whose brand id equals
        // sysBrandId. For example, brand 7 over mappings with brands 7, 8 and null keeps only the
        // first. A null sysBrandId throws NullPointerException once any mapping is present, since
        // equals is called on it.
        return ConvertUtils.listVoStream(companyAndWorkSpaceMappingMapper.selectByTenantId(tenantId), CompanyAndWorkSpaceMappinBO.class)
                .stream().filter(mapping -> sysBrandId.equals(mapping.getSysBrandId())).collect(Collectors.toList());
    }
}
