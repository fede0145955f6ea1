/*
 * Lists object summaries under a key prefix in the OSS bucket configured for a company and brand.
 * A client is built per call from the shared credentials and shut down afterwards. Any exception
 * during listing is logged and turns the result into null.
 */
package com.quatatec.audience.service.config;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.model.OSSObjectSummary;
import com.aliyun.oss.model.ObjectListing;
import com.quatatec.audience.bo.OssRegionBO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/*
 * 获取oss文件列表地址工具
 * */
@Component
public class FileListUtil {
    private static final Logger log = LoggerFactory.getLogger(FileListUtil.class);

    @Autowired
    private OssConfig ossConfig;

    public List<OSSObjectSummary> getFileList(Long sysCompanyId, Long sysBrandId, String path) {
        OssRegionBO ossRegionBO = ossConfig.getOssRegion(sysCompanyId, sysBrandId);

        OSS ossClient = new OSSClientBuilder().build(ossRegionBO.getEndpoint(), ossConfig.getAccessKeyId(), ossConfig.getAccessKeySecret());
        List<OSSObjectSummary> sums = null;
        try {
            // A single listObjects call is made with no paging loop, so only the first returned
            // batch of summaries is collected.
            ObjectListing objectListing = ossClient.listObjects(ossRegionBO.getBucketName(), path);
            sums = objectListing.getObjectSummaries();
        } catch (Exception e) {
            log.error("get aliyun file list error message:{}", e.getMessage());
        } finally {
            ossClient.shutdown();
        }

        // Null means the listing failed, which differs from an empty list.
        return sums;
    }
}
