/*
 * Routes one audience member record per message. The UTF-8 body is parsed as an
 * AudienceDownloadEntity, and the audience table is checked for a row with the same member code
 * and audience id. If such a row exists, its id is attached and the record goes to the update
 * topic. Otherwise a new audience row is inserted from the record, and the record goes to the
 * delete topic.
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

@RocketMQMessageListener(
        topic = TopicConfig.AUDIENCES_MEMBER_CODE_QUEUE
)
public class AudienceParticularsListener implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(AudienceParticularsListener.class);

    @Resource
    private AudienceMapper audienceMapper;

    public Integer version;

    @Resource
    RocketMQTemplate mqTemplate;


    @Override
    public void onMessage(ConsumerMessage<String> message) {
        // This entity is filled only on the insert branch below, with the version already
        // converted to Long.
        AudienceEntity audienceEntity = new AudienceEntity();
        // The raw body bytes are decoded as UTF-8 before JSON parsing.
        String objStr = new String(message.getBody(), Charsets.UTF_8);
        AudienceDownloadEntity audienceDownloadEntity = JSONObject.parseObject(objStr, AudienceDownloadEntity.class);
        // The version is normalised to Long before the entity is forwarded.
        Long version = audienceDownloadEntity.getVersion().longValue();
        // If the message has no version, longValue above throws a NullPointerException, and
        // nothing is looked up, inserted or sent.
        audienceDownloadEntity.setVersion(version);
        // Only the topic is set on this destination; both branches send the same entity object.
        Destination destination = new Destination();
        // A member already stored for this audience is routed to the update topic with its primary
        // key attached.
        Long id = audienceMapper.selectByMemberCodeAndAudienceId(audienceDownloadEntity.getMemberCode(),audienceDownloadEntity.getAudienceId());
        if (null != id) {
            audienceDownloadEntity.setAudiencePrimaryKey(id);
            destination.setTopic(TopicConfig.AUDIENCES_MEMBER_UPDATE_QUEUE);
            mqTemplate.send(destination, audienceDownloadEntity);
        } else {
            audienceEntity.setSysCompanyId(audienceDownloadEntity.getSysCompanyId());
            audienceEntity.setSysBrandId(audienceDownloadEntity.getSysBrandId());
            audienceEntity.setAudienceId(audienceDownloadEntity.getAudienceId());
            audienceEntity.setAudienceVersion(version);
            audienceEntity.setAudienceName(audienceDownloadEntity.getAudienceName());
            audienceEntity.setMemberCode(audienceDownloadEntity.getMemberCode());
            // The insert runs before the send, so if it throws, no message is sent for this
            // record.
            audienceMapper.insert(audienceEntity);
            destination.setTopic(TopicConfig.AUDIENCES_MEMBER_DELETE_QUEUE);
            mqTemplate.send(destination, audienceDownloadEntity);
        }
    }
}
