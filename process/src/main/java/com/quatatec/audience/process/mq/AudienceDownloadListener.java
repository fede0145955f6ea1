package com.quatatec.audience.process.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;

/**
 * 订阅人群下载mq消息
 */
@RocketMQMessageListener(
        topic = ""
)
public class AudienceDownloadListener {
}
