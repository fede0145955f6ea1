/*
 * Holds OSS settings read from Spring properties and works out, for each tenant, which bucket and
 * endpoint to use. At start-up, init fills a static map from region id to a bucket name built from
 * the configured OEM code. getOssRegion(tenantId) looks up the tenant's region through
 * CompanyTenantMappinService. It uses the mapped bucket only under the prod profile and the one
 * configured bucket otherwise, and it formats the endpoint from the region. The company-and-brand
 * overload first finds the tenant through the mapping table, then takes the same path. Getters
 * supply keys and the access id to other beans such as QaComponent.
 */
package com.quatatec.audience.service.config;

import com.quatatec.audience.bo.CompanyTenantMappinBO;
import com.quatatec.audience.bo.OssRegionBO;
import com.quatatec.audience.entity.metadata.CompanyTenantMappinEntity;
import com.quatatec.audience.mapper.metadata.CompanyTenantMappingMapper;
import com.quatatec.audience.service.metadata.CompanyTenantMappinService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class OssConfig {

    @Value("${aliyun.oss.accessKeyId}")
    private String accessKeyId;

    @Value("${aliyun.oss.accessKeySecret}")
    private String accessKeySecret;

    /**
     * Used as the bucket for every tenant whenever the prod profile is not active.
     */
    @Value("${aliyun.oss.bucketName}")
    private String testBucketName;

    @Value("${aliyun.oem.code}")
    private String oemCode;

    @Value("${aliyun.oss.accessId}")
    private String accessId;

    /**
     * String.format pattern of the OSS endpoint, filled with the tenant's OSS region.
     */
    @Value("${aliyun.oss.endpoint:http://oss-%s.aliyuncs.com}")
    private String endpointFormat;

    /**
     * Two routes to tenant data: the service gives a tenant's region, and the mapper finds the
     * tenant for a company and brand.
     */
    @Autowired
    private CompanyTenantMappinService companyTenantMappinService;

    @Autowired
    private CompanyTenantMappingMapper companyTenantMappingMapper;

    @Autowired
    private Environment environment;

    /**
     * Static, so all instances share it. It is written only in init and read by
     * getBucketNameByOssRegion.
     */
    private static Map<String, String> ossRegionMap = new HashMap<>();

    /**
     * Runs after property injection, so oemCode is already set when the bucket names are built.
     */
    @PostConstruct
    public void init() {
        // Each of the 19 entries maps a region id to "qa-" + oemCode + "-" + region. For example,
        // oemCode "abc" gives "qa-abc-cn-beijing" for "cn-beijing".
        ossRegionMap.put("cn-beijing", "qa-".concat(oemCode).concat("-cn-beijing"));

        ossRegionMap.put("cn-hangzhou", "qa-".concat(oemCode).concat("-cn-hangzhou"));

        ossRegionMap.put("cn-shanghai", "qa-".concat(oemCode).concat("-cn-shanghai"));

        ossRegionMap.put("cn-qingdao", "qa-".concat(oemCode).concat("-cn-qingdao"));

        ossRegionMap.put("cn-zhangjiakou", "qa-".concat(oemCode).concat("-cn-zhangjiakou"));

        ossRegionMap.put("cn-huhehaote", "qa-".concat(oemCode).concat("-cn-huhehaote"));

        ossRegionMap.put("cn-shenzhen", "qa-".concat(oemCode).concat("-cn-shenzhen"));

        ossRegionMap.put("cn-chengdu", "qa-".concat(oemCode).concat("-cn-chengdu"));

        ossRegionMap.put("cn-hongkong", "qa-".concat(oemCode).concat("-cn-hongkong"));

        ossRegionMap.put("ap-southeast-1", "qa-".concat(oemCode).concat("-ap-southeast-1"));

        ossRegionMap.put("ap-southeast-2", "qa-".concat(oemCode).concat("-ap-southeast-2"));

        ossRegionMap.put("ap-southeast-3", "qa-".concat(oemCode).concat("-ap-southeast-3"));

        ossRegionMap.put("ap-southeast-5", "qa-".concat(oemCode).concat("-ap-southeast-5"));

        ossRegionMap.put("ap-northeast-1", "qa-".concat(oemCode).concat("-ap-northeast-1"));

        ossRegionMap.put("ap-south-1", "qa-".concat(oemCode).concat("-ap-south-1"));

        ossRegionMap.put("eu-central-1", "qa-".concat(oemCode).concat("-eu-central-1"));

        ossRegionMap.put("eu-west-1", "qa-".concat(oemCode).concat("-eu-west-1"));

        ossRegionMap.put("us-west-1", "qa-".concat(oemCode).concat("-us-west-1"));

        ossRegionMap.put("us-east-1", "qa-".concat(oemCode).concat("-us-east-1"));
    }

    private String getBucketNameByOssRegion(String ossRegion) {
        // A region id that is not among the 19 keys gives a null bucket name.
        return ossRegionMap.get(ossRegion);
    }

    public OssRegionBO getOssRegion(String tenantId) {
        CompanyTenantMappinBO companyTenantMappinBO = companyTenantMappinService.getTenantOssRegion(tenantId);

        String bucketName = testBucketName;
        // Only under the prod profile does the bucket depend on the tenant's region.
        if (environment.acceptsProfiles("prod")) {
            bucketName = getBucketNameByOssRegion(companyTenantMappinBO.getOssRegion());
        }

        String endpoint = String.format(endpointFormat, companyTenantMappinBO.getOssRegion());

        OssRegionBO ossRegionBO = new OssRegionBO();
        ossRegionBO.setBucketName(bucketName);
        ossRegionBO.setEndpoint(endpoint);
        return ossRegionBO;
    }

    /**
     * The OSS bucket and endpoint of the tenant mapped to this company and brand.
     */
    public OssRegionBO getOssRegion(Long sysCompanyId, Long sysBrandId) {
        // The mapping row for this company and brand gives the tenant id used for the lookup
        // below.
        CompanyTenantMappinEntity tenantMappingEntity = companyTenantMappingMapper.selectByCompanyAndBrand(sysCompanyId, sysBrandId);
        return getOssRegion(tenantMappingEntity.getTenantId());
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    /**
     * Read by QaComponent to fill the access id of each ListMenuRequest.
     */
    public String getAccessId() {
        return accessId;
    }

}
