/*
 * Uploads local files to Alibaba Cloud OSS in parallel 1 MiB parts with resumable checkpointing,
 * building a fresh client for each call and shutting it down in a finally block. uploadFile
 * resolves the bucket and endpoint from the tenant id, joins the OSS prefix and file name into the
 * object key, and records an OK or error status against the upload record id through the tenant
 * mapping service. upload takes the region and key directly and records nothing. Both retry once
 * on a client-side exception, reusing the same request object.
 */
package com.quatatec.audience.service;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.shade.com.alibaba.fastjson.JSON;
import com.aliyun.oss.ClientException;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.OSSException;
import com.aliyun.oss.model.CompleteMultipartUploadResult;
import com.aliyun.oss.model.ObjectMetadata;
import com.aliyun.oss.model.UploadFileRequest;
import com.aliyun.oss.model.UploadFileResult;
import com.quatatec.audience.bo.OssRegionBO;
import com.quatatec.audience.common.constant.TableNameConstants;
import com.quatatec.audience.service.config.OssConfig;
import com.quatatec.audience.service.metadata.CompanyTenantMappinService;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UploadFileService {
    private static final Logger log = LoggerFactory.getLogger(UploadFileService.class);

    /**
     * 1024 * 1024 = 1,048,576 bytes per part, so a 25.5 MiB file goes up as 26 parts, with the
     * task count set below allowing ten to be sent at once.
     */
    public static final long PARTSIZE = 1 * 1024 * 1024L; //设置分片大小，1M

    /**
     * Content type stamped on every uploaded object through ObjectMetadata in both upload methods.
     */
    public static final String CONTENTTYPE = "text/plain";
    @Autowired
    private CompanyTenantMappinService companyTenantMappinService;
    @Autowired
    private OssConfig ossConfig;


    /**
     * 上传文件
     * @param tenantId 租户id
     * @param filePath 本地文件的路径
     * @param fileName 设置OSS文件名
     * @param ossPath OSS路径前缀
     * @param id 上传记录id
     * @return endpoint + OSS文件key
     */
    public String uploadFile(String tenantId, String filePath, String fileName, String ossPath, String id) throws Throwable {
        // Tenant-specific region: it supplies both the endpoint for the client and the bucket for
        // the request.
        OssRegionBO ossRegionBO = ossConfig.getOssRegion(tenantId);


        log.info("accessKeyId:{},ossRegionBO:{}", ossConfig.getAccessKeyId(), JSONObject.toJSONString(ossRegionBO));
        // 【可选】按照文件名自定义设置Object存储路径
        OSS ossClient = new OSSClientBuilder().build(ossRegionBO.getEndpoint(), ossConfig.getAccessKeyId(), ossConfig.getAccessKeySecret());
        // The builder first holds the object key, prefix and name joined with nothing between
        // them, so "data/" plus "a.txt" gives "data/a.txt"; after a successful upload it is
        // cleared and reused for the returned value.
        StringBuilder fullOssPath = new StringBuilder(ossPath);
        fullOssPath.append(fileName);
        UploadFileRequest uploadFileRequest = new UploadFileRequest(ossRegionBO.getBucketName(), fullOssPath.toString());
        try {
            ObjectMetadata meta = new ObjectMetadata();
            meta.setContentType(CONTENTTYPE);
            uploadFileRequest.setUploadFile(filePath);
            //设置并发线程数
            uploadFileRequest.setTaskNum(10);
            //设置分片大小，1M
            uploadFileRequest.setPartSize(PARTSIZE);
            //是否开启断点续传
            uploadFileRequest.setEnableCheckpoint(true);
            log.info("UploadFileService#uploadFile#uploadFileRequest:{}", JSON.toJSONString(uploadFileRequest));
            // Set after the log line: the JSON form of a request with metadata cannot be written.
            uploadFileRequest.setObjectMetadata(meta);
            UploadFileResult uploadResult = ossClient.uploadFile(uploadFileRequest);
            CompleteMultipartUploadResult multipartUploadResult = uploadResult.getMultipartUploadResult();
            log.info("UploadFileService#uploadFile#multipartUploadResult:{}", JSON.toJSONString(multipartUploadResult));
            // Cleared and refilled with the endpoint followed directly by the key OSS reports for
            // the completed multipart upload, with nothing inserted between them; this string is
            // what the method returns.
            fullOssPath.setLength(0);
            fullOssPath.append(ossRegionBO.getEndpoint());
            fullOssPath.append(multipartUploadResult.getKey());
        } catch (OSSException oe) {
            // OSS service errors are logged with their request and host ids and rethrown; a
            // rethrown exception is not seen by the sibling Throwable clause, so no error status
            // is recorded for this case.
            log.error("UploadFileService OSSException Error Message:{} Request ID:{} Host ID:{}",
                    oe.getErrorMessage(), oe.getRequestId(), oe.getHostId());
            throw oe;
        } catch (ClientException ce) {
            log.error("UploadFileService ClientException Error Message:{}", ce.getMessage());
            // One more attempt; if it fails too, its exception leaves this method.
            fullOssPath.setLength(0);
            fullOssPath.append(ossRegionBO.getEndpoint());
            // Retries with the same request, so part size, thread count, checkpoint and metadata
            // carry over; an exception here escapes without passing through the Throwable clause,
            // so no status is written, while the finally block still shuts the client down.
            fullOssPath.append(ossClient.uploadFile(uploadFileRequest).getMultipartUploadResult().getKey());
        } catch (Throwable e) {
            // Any other failure marks the upload record as failed before the throwable is
            // rethrown.
            companyTenantMappinService.uploadOssStatus(id, TableNameConstants.UPLOAD_ERROR);
            e.printStackTrace();
            throw e;
        } finally {
            // Runs after whichever catch clause ran, so the client is released even when the retry
            // throws.
            ossClient.shutdown();
        }
        log.info("上传数据文件成功，id" + id);
        // Reached only when the first attempt or the single retry completed; the OK status is
        // written after the client has already been shut down.
        companyTenantMappinService.uploadOssStatus(id, TableNameConstants.UPLOAD_OK);
        return fullOssPath.toString();
    }

    /**
     * Same upload as uploadFile, but the caller supplies the region and the full object key, and
     * no status is recorded. A failed upload, or a failed retry after a ClientException, is thrown
     * to the caller.
     */
    public void upload(OssRegionBO ossRegionBO, String ossObject, File file) throws Throwable {
        log.info("accessKeyId:{},ossRegionBO:{}", ossConfig.getAccessKeyId(), JSONObject.toJSONString(ossRegionBO));
        // 【可选】按照文件名自定义设置Object存储路径
        OSS ossClient = new OSSClientBuilder().build(ossRegionBO.getEndpoint(), ossConfig.getAccessKeyId(), ossConfig.getAccessKeySecret());
        UploadFileRequest uploadFileRequest = new UploadFileRequest(ossRegionBO.getBucketName(), ossObject);
        try {
            ObjectMetadata meta = new ObjectMetadata();
            meta.setContentType(CONTENTTYPE);
            uploadFileRequest.setUploadFile(file.getAbsolutePath());
            //设置并发线程数
            uploadFileRequest.setTaskNum(10);
            //设置分片大小，1M
            uploadFileRequest.setPartSize(PARTSIZE);
            //是否开启断点续传
            uploadFileRequest.setEnableCheckpoint(true);
            uploadFileRequest.setObjectMetadata(meta);
            UploadFileResult uploadResult = ossClient.uploadFile(uploadFileRequest);
            CompleteMultipartUploadResult multipartUploadResult = uploadResult.getMultipartUploadResult();
            log.info("UploadFileService#upload#multipartUploadResult:{}", JSON.toJSONString(multipartUploadResult));
        } catch (OSSException oe) {
            log.error("UploadFileService OSSException Error Message:{} Request ID:{} Host ID:{}",
                    oe.getErrorMessage(), oe.getRequestId(), oe.getHostId());
            throw oe;
        } catch (ClientException ce) {
            // The retry runs before the log call, so the original error is logged only when the
            // retry returns normally.
            ossClient.uploadFile(uploadFileRequest);
            log.error("UploadFileService ClientException Error Message:{}", ce.getMessage());
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        } finally {
            ossClient.shutdown();
        }
    }

}
