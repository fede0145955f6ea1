/*
 * Counts down the pending member-file messages of one audience download and, when the count
 * reaches zero, removes the audience and passes it on to the summary queue. The counter lives in
 * Redis under a key built from audience ID, serial number, audience name and version. A Redis lock
 * on that same key serializes the read, decrement and write across consumers. A message whose
 * counter key is absent changes nothing.
 */
package com.quatatec.audience.process.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.common.constant.Separator;
import com.quatatec.audience.common.mq.TopicConfig;
import com.quatatec.audience.common.redis.RedisKeyUtils;
import com.quatatec.audience.common.redis.RedisLock;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.entity.audience.AudienceEntity;
import com.quatatec.audience.mapper.audience.AudienceMapper;
import com.quatatec.audience.service.audience.AudienceService;

import javax.annotation.Resource;

import lombok.SneakyThrows;

import org.apache.commons.codec.Charsets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

@RocketMQMessageListener(
        topic = TopicConfig.AUDIENCES_MEMBER_DELETE_QUEUE
)
public class AudienceDeleteListener implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(AudienceDeleteListener.class);

    @Autowired
    private AudienceService audienceService;

    @Resource
    private AudienceMapper audienceMapper;

    @Resource
    private RedisTemplate<String, String> redisTemplate;

    /**
     * Each time the counter lands on a multiple of this, rows for the audience ID and version are
     * deleted through AudienceMapper.
     */
    public static final Integer SIZE = 500;

    /**
     * Pause in milliseconds between lock attempts.
     */
    public static final Integer SLEEP_TIME = 500;

    @Resource
    RocketMQTemplate mqTemplate;

    /**
     * SneakyThrows lets the InterruptedException from Thread.sleep escape without being declared.
     */
    @SneakyThrows
    @Override
    public void onMessage(ConsumerMessage<String> message) {
        String objStr = new String(message.getBody(), Charsets.UTF_8);
        AudienceDownloadEntity audienceDownloadEntity = JSONObject.parseObject(objStr, AudienceDownloadEntity.class);
        String key = RedisKeyUtils.key(RedisKeyUtils.AUDIENCE_FILE_COUNT_KEY, audienceDownloadEntity.getAudienceId(),
                audienceDownloadEntity.getSerialNumber(), audienceDownloadEntity.getAudienceName(),audienceDownloadEntity.getVersion().toString());
        //创建redis分布式锁
        RedisLock redisLock = new RedisLock(redisTemplate,key);
        try {
            boolean isGetLock = redisLock.lockRetry();
            Integer value = Separator.ONE;
            // Waits with no limit until the lock is held; the finally block releases it whatever
            // happens afterwards.
            while (!isGetLock) {
                //休眠后重新获取锁
                Thread.sleep(SLEEP_TIME);
                isGetLock = redisLock.lockRetry();
            }
            if (redisTemplate.hasKey(key)) {
                // The counter is stored as a string, so it is parsed, decremented and written back
                // while the lock is held; otherwise two consumers could read the same value.
                value =  Integer.valueOf(redisTemplate.opsForValue().get(key));
                value--;
                redisTemplate.opsForValue().set(key,value.toString());
                log.info("当前消费"+value+"======="+audienceDownloadEntity.getAudienceName());
                // For example a counter at 1001 drops to 1000 and triggers this delete; the last
                // drop from 1 to 0 also passes this test, so this delete runs before the removal
                // below.
                if (value %SIZE == Separator.ZERO) {
                    audienceMapper.deleteByVersionAndAudienceId(audienceDownloadEntity.getVersion(),audienceDownloadEntity.getAudienceId());
                }
                // Once no file messages remain, the audience is removed and the counter key
                // deleted, so later messages skip all of this. An AudienceEntity holding only the
                // audience ID is then sent to the summary topic.
                if(value <=0){
                    audienceService.deleteAudience(audienceDownloadEntity);
                    redisTemplate.delete(key);
                    Destination destination = new Destination();
                    destination.setTopic(TopicConfig.AUDIENCES_MEMBER_SUMMARY_QUEUE);
                    AudienceEntity audienceEntity = new AudienceEntity();
                    audienceEntity.setAudienceId(audienceDownloadEntity.getAudienceId());
                    mqTemplate.send(destination, audienceEntity);
                    log.info("redis value is zero SerialNumber:{} FileName:{} AudienceVersion:{}",audienceDownloadEntity.getSerialNumber(),
                            audienceDownloadEntity.getAudienceName(),audienceEntity.getAudienceVersion());
                }
            }
        } finally {
            redisLock.unlock();
        }
    }
}
