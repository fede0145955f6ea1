/*
 * Consumes audience-refresh messages from the member-update topic. Each UTF-8 JSON body is parsed
 * into a download record, and its version and name are written onto the audience row with the
 * matching primary key. The same parsed record is then published to the member-delete topic, so
 * each message produces one row update followed by one forwarded message.
 */
package com.quatatec.audience.process.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.common.mq.TopicConfig;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.entity.audience.AudienceEntity;
import com.quatatec.audience.mapper.audience.AudienceMapper;

import javax.annotation.Resource;

import org.apache.commons.codec.Charsets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 *描述: 圈人刷新消息监听器
 *
 */
@RocketMQMessageListener(topic = TopicConfig.AUDIENCES_MEMBER_UPDATE_QUEUE)
public class AudienceUpdateListener implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(AudienceUpdateListener.class);

    @Resource
    private AudienceMapper audienceMapper;
    @Resource
    RocketMQTemplate mqTemplate;

    /*
     * 更新表 t_qa_audience
     */
    @Override
    public void onMessage(ConsumerMessage<String> message) {
        // The body is raw bytes, so it is decoded as UTF-8 before fastjson maps it onto the
        // download record.
        String objStr = new String(message.getBody(), Charsets.UTF_8);
        AudienceDownloadEntity audienceDownloadEntity = JSONObject.parseObject(objStr, AudienceDownloadEntity.class);
        // Only version, name and primary key are filled here; every other field stays null for the
        // selective update below.
        AudienceEntity audienceEntity = new AudienceEntity();
        audienceEntity.setAudienceVersion(audienceDownloadEntity.getVersion());
        audienceEntity.setAudienceName(audienceDownloadEntity.getAudienceName());
        audienceEntity.setId(audienceDownloadEntity.getAudiencePrimaryKey());
        // Member code and audience id are not set on this entity.
        audienceMapper.updateByPrimaryKeySelective(audienceEntity);
        log.info("update audienceEntity version:{} audienceName:{} audiencePrimaryKey:{}",
                audienceDownloadEntity.getVersion(),
                audienceDownloadEntity.getAudienceName(),
                audienceDownloadEntity.getAudiencePrimaryKey());
        // A new Destination is built for each message and names only the topic; the parsed record
        // object, not the raw string, is sent as the payload.
        Destination destination = new Destination();
        destination.setTopic(TopicConfig.AUDIENCES_MEMBER_DELETE_QUEUE);
        // The send runs after the update, so the delete listener works against the row's new
        // version.
        mqTemplate.send(destination, audienceDownloadEntity);
    }
}
