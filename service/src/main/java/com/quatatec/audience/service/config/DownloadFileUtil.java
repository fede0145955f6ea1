/*
 * Downloads an object from the company and brand's OSS bucket to a local file whose path equals
 * the object key. It uses the SDK's resumable download with 5 MB parts, ten threads and
 * checkpointing. A fresh OSS client is built per call and shut down in finally. A local file can
 * be deleted afterwards with deleteFile.
 */
package com.quatatec.audience.service.config;

import com.aliyun.oss.ClientException;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.OSSException;
import com.aliyun.oss.model.DownloadFileRequest;
import com.quatatec.audience.bo.OssRegionBO;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/*
 * 下载oss文件工具
 * */

@Component
public class DownloadFileUtil {

    private static final Logger log = LoggerFactory.getLogger(DownloadFileUtil.class);

    // 设置分片 5M为单位
    public static final long PARTSIZE = 1024 * 1024 * 5L;
    // 设置线程数
    public static final int TASKNUM = 10;

    @Autowired
    private OssConfig ossConfig;

    /**
     * Returns null when the object does not exist or the download fails.
     */
    public String downloadFile(Long sysCompanyId, Long sysBrandId, String path) throws Throwable {

        // 设置断点续传请求
        OssRegionBO ossRegionBO = ossConfig.getOssRegion(sysCompanyId, sysBrandId);

        // Logs the endpoint and the access key id, not the secret.
        log.info("downloadFile AK: " + ossRegionBO.getEndpoint() + ", " + ossConfig.getAccessKeyId());
        // 下载文件的目标文件地址。
        String downloadFilePath = getDownloadFilePath(path);
        OSS ossClient = new OSSClientBuilder().build(ossRegionBO.getEndpoint(), ossConfig.getAccessKeyId(), ossConfig.getAccessKeySecret());
        DownloadFileRequest downloadFileRequest = new DownloadFileRequest(ossRegionBO.getBucketName(), path);
        try {

            // 获取文件是否存在
            final boolean fileExist = ossClient.doesObjectExist(ossRegionBO.getBucketName(), path);
            // A missing object returns null instead of attempting the download.
            if (fileExist) {
                downloadFileRequest.setDownloadFile(downloadFilePath);
                // 指定分片大小
                downloadFileRequest.setPartSize(PARTSIZE);
                // 指定并行下载线程数
                downloadFileRequest.setTaskNum(TASKNUM);
                // 指定是否开启断点续传下载
                downloadFileRequest.setEnableCheckpoint(true);
                ossClient.downloadFile(downloadFileRequest);
                return downloadFilePath;
            } else {
                log.info("aliyun not this file filePath:{}", path);
                return null;
            }
        } catch (OSSException oe) {
            log.error("DownloadFileUtil OSSException Error Message:{} Request ID:{} Host ID:{}",
                    oe.getErrorMessage(), oe.getRequestId(), oe.getHostId());
            return null;
        } catch (ClientException ce) {
            // A ClientException triggers one more download attempt. If that attempt throws, the
            // exception leaves the method, after finally has shut the client down.
            ossClient.downloadFile(downloadFileRequest);
            log.error("DownloadFileUtil ClientException Error Message:{}", ce.getMessage());
            return downloadFilePath;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            ossClient.shutdown();
        }

    }

    /**
     * The key is used directly as a local path, relative to the working directory unless absolute.
     * The path needs a directory part, because getParentFile returns null for a bare name.
     */
    private String getDownloadFilePath(String path) throws IOException {
        //判断文件的parentFile是否存在，不存在则建立
        File file = new File(path);
        File fileParent = file.getParentFile();
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }
        // An existing file is kept as is, since createNewFile's false result is ignored.
        file.createNewFile();
        return path;
    }

    /**
     * Only regular files are removed. TRUE is returned even when the file is absent or the delete
     * fails.
     */
    public Boolean deleteFile(String sPath) {
        // 路径为文件且不为空则进行删除
        File file = new File(sPath);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
        return Boolean.TRUE;
    }
}
