/*
 * Polls the external export status of each download row still being created and records every
 * answer in the row's download log. Only an exact "success" response moves a row forward. Any
 * other response leaves the row in CREATE_ING, so it is polled again on the next run. A
 * ClientException on any row stops the loop and is rethrown as AudienceException naming that row's
 * tenant. Rows handled before the failure keep their updates.
 */
package com.quatatec.audience.process.job;

import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.retailadvqa_public.client.QATestAcsClient;
import com.aliyuncs.retailadvqa_public.model.v20200515.CheckAudienceExportStatusRequest;
import com.aliyuncs.retailadvqa_public.model.v20200515.CheckAudienceExportStatusResponse;
import com.quatatec.audience.common.constant.AudienceStatus;
import com.quatatec.audience.common.util.ResponseUtils;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.entity.audience.AudienceDownloadLogEntity;
import com.quatatec.audience.exception.AudienceErrorCode;
import com.quatatec.audience.exception.AudienceException;
import com.quatatec.audience.mapper.audience.AudienceDownloadLogMapper;
import com.quatatec.audience.mapper.audience.AudienceDownloadMapper;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@JobHandler("startGetAudienceStatus")
@Component
public class GetAudienceStatusJob extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(GetAudienceStatusJob.class);
    @Resource
    private AudienceDownloadMapper audienceDownloadMapper;
    @Resource
    private AudienceDownloadLogMapper audienceDownloadLogMapper;

    /**
     * Read from configuration and sent with every status request.
     */
    @Value("${aliyun.oss.accessId}")
    private String accessId;
    /**
     * Compared exactly, case included, with the response data.
     */
    public static final String SUCCESS = "success";

    /**
     * Polls the export status of every row in CREATE_ING. Rows whose export
     * succeeded move to CREATE_OK, which GetAudienceDownloadJob picks up.
     */
    @Override
    public ReturnT<String> execute(String param) {
        //查询创建中的数据获取状态
        List<AudienceDownloadEntity> audienceDownloadEntities = audienceDownloadMapper.selectByDataStatus(AudienceStatus.CREATE_ING);
        // Declared outside the loop so the catch block can report the tenant of the row whose
        // request failed.
        String tenantId = null;
        try {
            for (AudienceDownloadEntity audienceDownloadEntity :audienceDownloadEntities){
                tenantId = audienceDownloadEntity.getTenantId();
                String audienceId = audienceDownloadEntity.getAudienceId();
                // A new client is built for every row.
                QATestAcsClient client = new QATestAcsClient();
                CheckAudienceExportStatusRequest request = new CheckAudienceExportStatusRequest();
                request.setAccessId(accessId);
                request.setAudienceId(audienceId);
                request.setTenantId(tenantId);
                CheckAudienceExportStatusResponse response = client.getAcsResponse(request);
                AudienceDownloadLogEntity audienceDownloadLogEntity =new AudienceDownloadLogEntity();
                // The request status is logged for every response, successful or not, before the
                // success check.
                audienceDownloadLogEntity.setRequestStatus(ResponseUtils.getRequestStatus(response.getData()));
                audienceDownloadLogEntity.setSerialNumber(audienceDownloadEntity.getSerialNumber());
                audienceDownloadLogMapper.updateBySerialNumberSelective(audienceDownloadLogEntity);
                // Any value other than exactly "success" leaves the row unchanged in CREATE_ING.
                if (SUCCESS.equals(response.getData())){
                    //生成成功标志为下载数据为请求成功
                    audienceDownloadEntity.setDataStatus(AudienceStatus.CREATE_OK);
                    audienceDownloadMapper.updateByDataStatus(audienceDownloadEntity);
                }
            }
        }catch (ClientException e) {
            // Rows later in the list are not polled in this run, and the job ends with this
            // exception rather than a ReturnT.
            throw new AudienceException(AudienceErrorCode.GET_CHECK_AUDIENCESEXPORT_STATUS_ERROR,tenantId);
        }
        return ReturnT.SUCCESS;
    }
}
