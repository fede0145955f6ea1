/*
 * Consumes messages carrying a JSON-encoded audience content item and starts an export of that
 * audience. The item's ID is the audience ID, and the message keys serve as the serial number. The
 * stored download record for the audience supplies the tenant ID for the export request. When the
 * export is accepted, its returned data is saved as the download path on both the download log and
 * the download record through SearchService, and their status fields move to in-progress; failures
 * end in an AudienceException thrown out of onMessage.
 */
package com.quatatec.audience.process.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.retailadvqa_public.client.QATestAcsClient;
import com.aliyuncs.retailadvqa_public.model.v20200515.CreateExportTaskRequest;
import com.aliyuncs.retailadvqa_public.model.v20200515.CreateExportTaskResponse;
import com.aliyuncs.retailadvqa_public.model.v20200515.ListAudienceResponse;
import com.quatatec.audience.bo.AudienceDownloadBO;
import com.quatatec.audience.bo.AudienceDownloadLogBO;
import com.quatatec.audience.common.constant.AudienceStatus;
import com.quatatec.audience.common.mq.TopicConfig;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.exception.AudienceErrorCode;
import com.quatatec.audience.exception.AudienceException;
import com.quatatec.audience.mapper.audience.AudienceDownloadMapper;
import com.quatatec.audience.service.audience.SearchService;

import javax.annotation.Resource;

import org.apache.commons.codec.Charsets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

@RocketMQMessageListener(
        topic = TopicConfig.AUDIENCES_LIST_QUEUE
)
public class AudienceContentItemListener implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(AudienceContentItemListener.class);

    /**
     * Access ID sent with every export request, read from the aliyun.oss.accessId property.
     */
    @Value("${aliyun.oss.accessId}")
    private String accessId;

    @Resource
    private AudienceDownloadMapper audienceDownloadMapper;

    @Autowired
    private SearchService searchService;

    @Override
    public void onMessage(ConsumerMessage<String> message) {

        try {
            // The body is decoded as UTF-8 before fastjson maps it onto ContentItem; only the
            // item's ID is used afterwards.
            String objStr = new String(message.getBody(), Charsets.UTF_8);
            log.info("AudienceContentItemListener get message :{}", objStr);
            ListAudienceResponse.Data.ContentItem contentItem = JSONObject.parseObject(objStr,
                    ListAudienceResponse.Data.ContentItem.class);
            //人群ID
            String audiencesId = contentItem.getId();
            //流水号
            String serialNumber = message.getKeys();

            // A new client is built for each message; the request needs access ID, audience ID and
            // tenant ID before it is sent.
            QATestAcsClient client = new QATestAcsClient();
            CreateExportTaskRequest request = new CreateExportTaskRequest();
            request.setAccessId(accessId);
            request.setAudienceId(audiencesId);
            // The tenant ID is known only from the download row, so a missing row stops processing
            // before any remote call is made.
            AudienceDownloadEntity audienceDownloadEntity = audienceDownloadMapper.selectByAudienceId(audiencesId);
            if (null == audienceDownloadEntity){
                throw new AudienceException(AudienceErrorCode.SELECT_BY_AUDIENCEID_ERROR, audiencesId);
            }
            request.setTenantId(audienceDownloadEntity.getTenantId());
            CreateExportTaskResponse response = client.getAcsResponse(request);
            if (!response.getSuccess()) {
                //导出任务创建失败
                throw new AudienceException(AudienceErrorCode.EXPORT_AUDIENCES_REQUEST_ERROR, audiencesId, serialNumber);
            }
            //更新audience_download_log下载日志
            AudienceDownloadLogBO audienceDownloadLogBO = new AudienceDownloadLogBO();
            // Carries the serial number with the informed, acknowledged and in-creation flags, and
            // the export's returned data as the download path.
            audienceDownloadLogBO.setInformStatus(Boolean.TRUE);
            audienceDownloadLogBO.setAckStatus(Boolean.TRUE);
            audienceDownloadLogBO.setRequestStatus(AudienceStatus.CREATE_STATUS_ING);
            audienceDownloadLogBO.setDownloadPath(response.getData());
            audienceDownloadLogBO.setSerialNumber(serialNumber);
            // Both updates run before either result is checked, so a failed log update does not
            // keep the download record from changing.
            Boolean logResult = searchService.updateAudienceDownloadLog(audienceDownloadLogBO);
            //修改人群下载表状态
            AudienceDownloadBO audienceDownloadBO = new AudienceDownloadBO();
            audienceDownloadBO.setSerialNumber(serialNumber);
            audienceDownloadBO.setDataStatus(AudienceStatus.CREATE_ING);
            audienceDownloadBO.setDownloadPath(response.getData());
            Boolean downloadResult = searchService.updateAudienceDownload(audienceDownloadBO);
            // This throws when either update reports failure.
            if (!logResult || !downloadResult) {
                throw new AudienceException("updateAudienceDownloadLog updateAudienceDownload error serialNumber:{0}", serialNumber);
            }
        } catch (ClientException e) {
            // A failed export request fails the message, like every other error here.
            throw new AudienceException(e);
        }
    }
}
