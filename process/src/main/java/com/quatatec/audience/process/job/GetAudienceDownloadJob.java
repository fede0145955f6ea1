/*
 * Takes one audience download row whose export has finished and moves it through download and
 * parsing. It marks the row and its download log as in progress, then lists the OSS objects under
 * the row's path. Each object is downloaded to local disk, passed with the row to
 * DownloadService.analysisFile, and the local copy is deleted. Before parsing, it copies the
 * audience's current data count in Redis to a key tied to a new snowflake version, and sets that
 * version on the row. On success the row ends in ANALYSIS_ING and the log in DOWNLOAD_STATUS_OK.
 * Any error flag or thrown error sets AL_ERROR and DOWNLOAD_STATUS_ERROR instead.
 */
package com.quatatec.audience.process.job;

import com.aliyun.oss.model.OSSObjectSummary;
import com.quatatec.audience.common.constant.AudienceStatus;
import com.quatatec.audience.common.redis.RedisKeyUtils;
import com.quatatec.audience.common.util.SnowflakeIdWorker;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.entity.audience.AudienceDownloadLogEntity;
import com.quatatec.audience.exception.AudienceException;
import com.quatatec.audience.mapper.audience.AudienceDownloadLogMapper;
import com.quatatec.audience.mapper.audience.AudienceDownloadMapper;
import com.quatatec.audience.service.audience.DownloadService;
import com.quatatec.audience.service.config.DownloadFileUtil;
import com.quatatec.audience.service.config.FileListUtil;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 下载阿里文件解析到redis
 **/
@JobHandler("startGetAudienceDownload")
@Component
public class GetAudienceDownloadJob extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(GetAudienceDownloadJob.class);
    @Resource
    private AudienceDownloadMapper audienceDownloadMapper;
    @Autowired
    private DownloadService downloadService;
    @Resource
    private AudienceDownloadLogMapper audienceDownloadLogMapper;
    /**
     * Used only to copy the audience's data count value into a per-version key.
     */
    @Resource
    private RedisTemplate<String,String> redisTemplate;
    /**
     * Lists the OSS objects under a path for a given company and brand.
     */
    @Autowired
    private FileListUtil fileListUtil;
    /**
     * Downloads one OSS object to a local path and deletes that local file afterwards.
     */
    @Autowired
    private DownloadFileUtil downloadFileUtil;

    /**
     * Each run handles at most one row in CREATE_OK. Any error, including the AudienceException
     * thrown below, leaves the row in AL_ERROR and the job reports FAIL.
     */
    @Override
    public ReturnT<String> execute(String param) {
        //查询一条生成完成的数据
        AudienceDownloadEntity audienceDownloadEntity = audienceDownloadMapper.selectByDataStatusOne(AudienceStatus.CREATE_OK);
        // A null result means no row is in CREATE_OK; the job logs this and still returns SUCCESS.
        if (null!=audienceDownloadEntity){
            //设置下载中状态
            audienceDownloadEntity.setDataStatus(AudienceStatus.DOWNLOAD_ING);
            // The row leaves CREATE_OK before any work starts, so a later run selecting CREATE_OK
            // does not pick the same row while this one is still working on it.
            audienceDownloadMapper.updateByDataStatus(audienceDownloadEntity);
            // Only the serial number and status are set, and this one object is reused for every
            // later log status change, including the error branch.
            AudienceDownloadLogEntity audienceDownloadLogEntity = new AudienceDownloadLogEntity();
            audienceDownloadLogEntity.setSerialNumber(audienceDownloadEntity.getSerialNumber());
            audienceDownloadLogEntity.setDownloadStatus(AudienceStatus.DOWNLOAD_STATUS_ING);
            audienceDownloadLogMapper.updateBySerialNumberSelective(audienceDownloadLogEntity);
            // Set to false by an empty listing, a blank download path or a failed analysis. It is
            // checked once, after all objects have been processed.
            Boolean fileStatus = true;
            try {
                //组合文件路径
                String filePath = audienceDownloadEntity.getDownloadPath();
                // Keeps the key from the last "oem" onward, e.g. "x/y/oem/a/b" becomes "oem/a/b".
                // With no "oem", substring(-1) throws and the catch below ends the row in AL_ERROR.
                filePath =filePath.substring(filePath.lastIndexOf("oem"));
                List<OSSObjectSummary> sums = fileListUtil.getFileList(audienceDownloadEntity.getSysCompanyId(),
                        audienceDownloadEntity.getSysBrandId(), filePath);
                // An empty listing skips the download and Redis steps entirely and leads straight
                // to the error exception.
                if (sums.isEmpty()) {
                    fileStatus = false;
                    log.info("this path is not file neeed download error:{}", filePath);
                } else {
                    //分布式id生成器
                    SnowflakeIdWorker snowflakeIdWorker = new SnowflakeIdWorker();
                    // This key holds the audience's data count; the value read is copied unchanged
                    // under the versioned key below.
                    String countKey = RedisKeyUtils.key(RedisKeyUtils.AUDIENCE_DATA_COUNT_KEY,
                            audienceDownloadEntity.getAudienceId());
                    String countValue = redisTemplate.opsForValue().get(countKey);
                    //版本唯一
                    String version = snowflakeIdWorker.nextId();
                    String audienceKey = RedisKeyUtils.key(RedisKeyUtils.AUDIENCE_FILE_COUNT_KEY,
                            audienceDownloadEntity.getAudienceId(),
                            audienceDownloadEntity.getSerialNumber(), audienceDownloadEntity.getAudienceName(),version);
                    // Setting this before any file is parsed means the count is saved under the
                    // new version even if parsing later fails.
                    redisTemplate.opsForValue().set(audienceKey, countValue);
                    audienceDownloadEntity.setVersion(Long.valueOf(version));
                    for (OSSObjectSummary ossObjectSummary : sums) {
                        //忽略相同的同一个文件跳过
                        if (!filePath.equals(ossObjectSummary.getKey())){
                            // 下载到本地
                            String path= downloadFileUtil.downloadFile(audienceDownloadEntity.getSysCompanyId(),
                                    audienceDownloadEntity.getSysBrandId(), ossObjectSummary.getKey());
                            // 检查返回路径
                            if(StringUtils.isBlank(path)){
                                // Nothing was downloaded, so there is nothing to analyse. Later
                                // objects are still processed.
                                fileStatus = false;
                                continue;
                            }
                            try {
                                // 解析文件
                                if (!downloadService.analysisFile(audienceDownloadEntity,path)) {
                                    fileStatus = false;
                                }
                                //状态改为下载完成
                                audienceDownloadEntity.setDataStatus(AudienceStatus.DOWNLOAD_OK);
                                // Written after each parsed file, but overwritten by ANALYSIS_ING
                                // or AL_ERROR once the loop ends.
                                audienceDownloadMapper.updateByDataStatus(audienceDownloadEntity);
                            } finally {
                                //删除下载到服务器的文件
                                downloadFileUtil.deleteFile(path);
                            }
                        }
                    }
                }
                //存在异常状态抛出自定义异常
                if(!fileStatus) {
                    // The catch below gives both the data row and the log their error statuses.
                    throw new AudienceException("download aliyun file error serialNumber:{0} downPath:{1}",
                            audienceDownloadLogEntity.getSerialNumber(), filePath);
                }
                // 状态改为解析中
                audienceDownloadEntity.setDataStatus(AudienceStatus.ANALYSIS_ING);
                // ANALYSIS_ING is the row's final status on success, replacing the DOWNLOAD_OK
                // written per file.
                audienceDownloadMapper.updateByDataStatus(audienceDownloadEntity);
                // 下载记录状态改为下载完成
                audienceDownloadLogEntity.setDownloadStatus(AudienceStatus.DOWNLOAD_STATUS_OK);
                audienceDownloadLogMapper.updateBySerialNumberSelective(audienceDownloadLogEntity);

            } catch (Throwable throwable) {
                // Catching Throwable means Errors also mark the row failed, so it is not left in
                // DOWNLOAD_ING.
                log.error("GetAudienceDownloadJob error serialNumber:{}", audienceDownloadEntity.getSerialNumber(), throwable);
                audienceDownloadEntity.setDataStatus(AudienceStatus.AL_ERROR);
                audienceDownloadMapper.updateByDataStatus(audienceDownloadEntity);
                audienceDownloadLogEntity.setDownloadStatus(AudienceStatus.DOWNLOAD_STATUS_ERROR);
                audienceDownloadLogMapper.updateBySerialNumberSelective(audienceDownloadLogEntity);
                // The exception message is reported to the scheduler as the FAIL result.
                return new ReturnT<>(ReturnT.FAIL_CODE, throwable.getMessage());
            }
        }else {
            log.info("GetAudienceDownloadJob is not to do something");
        }
        // Reached both when a row finished cleanly and when there was no row to process.
        return ReturnT.SUCCESS;
    }
}
