/*
 * Uploads a user-behaviour data file for one company and brand to OSS and then registers it for
 * analysis. uploadBehavior resolves the region, looks up the brand's workspace rows, builds the
 * object key from a fixed folder plus the file name, deletes any object already stored under that
 * key, uploads through UploadFileService, and finally has QaComponent create a table over the
 * folder and a behaviour data set for the first workspace row. The existence check and the delete
 * each open and shut down their own OSS client.
 */
package com.quatatec.audience.service.aliyuncs;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.quatatec.audience.bo.OssRegionBO;
import com.quatatec.audience.common.util.QaTableColumnHelper;
import com.quatatec.audience.entity.metadata.BrandWorkSpaceEntity;
import com.quatatec.audience.entity.metadata.BrandWorkSpaceEntityExample;
import com.quatatec.audience.mapper.metadata.BrandWorkSpaceEntityMapper;
import com.quatatec.audience.service.UploadFileService;
import com.quatatec.audience.service.config.OssConfig;

import java.io.File;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class OssFileDelegate {
    private static final Logger log = LoggerFactory.getLogger(OssFileDelegate.class);

    @Resource
    private OssConfig ossConfig;

    @Resource
    private UploadFileService uploadFileService;

    @Resource
    private QaComponent qaComponent;

    @Resource
    private BrandWorkSpaceEntityMapper brandWorkSpaceEntityMapper;

    //用户行为
    public void uploadBehavior(Long sysCompanyId, Long sysBrandId, File file) {
        // Region comes from company and brand here, not from a tenant id; the tenant id it carries
        // also filters the workspace query.
        OssRegionBO ossRegionBO = ossConfig.getOssRegion(sysCompanyId,sysBrandId);
        BrandWorkSpaceEntityExample example = new BrandWorkSpaceEntityExample();
        BrandWorkSpaceEntityExample.Criteria criteria = example.createCriteria();
        criteria.andTenantIdEqualTo(ossRegionBO.getTenantId())
                .andSysCompanyIdEqualTo(sysCompanyId).andSysBrandIdEqualTo(sysBrandId);
        // Filtered by tenant, company and brand; only the first row is used below.
        List<BrandWorkSpaceEntity> brandWorkSpaceEntityList = brandWorkSpaceEntityMapper.selectByExample(example);
        // The same name serves as the folder segment and as the table name; the table is created
        // over this folder path, not over the single object key.
        String fixedOssPath = qaComponent.fixedOssPath(sysCompanyId,sysBrandId,"qa_behavior_data_set");
        String ossObject = fixedOssPath.concat(file.getName());
        log.info("ossRegionBO:{},ossObject:{}", JSONObject.toJSONString(ossRegionBO), ossObject);

        if (existObject(ossRegionBO,ossObject)){
            log.info("oss存在同名文件");
            deleteObject(ossRegionBO,ossObject);
        }
        upload(ossRegionBO, ossObject, file);

        // get(0) runs only after the upload, so an empty workspace list throws
        // IndexOutOfBoundsException with the file already stored in OSS.
        qaComponent.createTable(ossRegionBO.getTenantId(), brandWorkSpaceEntityList.get(0).getWorkSpaceId()
                ,fixedOssPath,"qa_behavior_data_set", QaTableColumnHelper.behaviorTypeColumn());
        qaComponent.createBehaviorDataSet(brandWorkSpaceEntityList.get(0));
    }

    /**
     * Returns whether the key exists in the region's bucket; the client is shut down in finally
     * even if the check throws.
     */
    private Boolean existObject(OssRegionBO ossRegionBO, String ossObject){
        String endpoint = ossRegionBO.getEndpoint();
        String accessKeyId = ossConfig.getAccessKeyId();
        String accessKeySecret = ossConfig.getAccessKeySecret();

        // 创建OSSClient实例。
        OSS ossClient = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
        try {
            // 文件是否存在。
            boolean found = ossClient.doesObjectExist(ossRegionBO.getBucketName(),ossObject);
            System.out.println(found);
            return found;
        } finally {
            // 关闭OSSClient。
            ossClient.shutdown();
        }
    }

    public void deleteObject(OssRegionBO ossRegionBO, String ossObject){

        String endpoint = ossRegionBO.getEndpoint();
        String accessKeyId = ossConfig.getAccessKeyId();
        String accessKeySecret = ossConfig.getAccessKeySecret();

        // 填写Bucket名称，例如examplebucket。
        String bucketName = ossRegionBO.getBucketName();
        // 填写Object完整路径，完整路径中不能包含Bucket名称，例如exampledir/exampleobject.txt。
        String objectName = ossObject;

        // 创建OSSClient实例。
        OSS ossClient = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
        try {
            // 删除文件或目录。如果要删除目录，目录必须为空。
            ossClient.deleteObject(bucketName, objectName);
        } finally {
            // 关闭OSSClient。
            ossClient.shutdown();
        }

    }

    private void upload(OssRegionBO ossRegionBO, String ossObject, File file){
        try {
            uploadFileService.upload(ossRegionBO,ossObject,file);
        }
        catch (Throwable e){
            // The original throwable is not attached as the cause, so callers see only this fixed
            // message.
            throw new RuntimeException("上传oss失败");
        }
    }
}
