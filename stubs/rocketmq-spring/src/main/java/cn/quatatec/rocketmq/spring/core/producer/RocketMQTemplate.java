// Stand-in for the maker's RocketMQ Spring wrapper: delivers JSON messages in-process to the listener beans of a topic.
package cn.quatatec.rocketmq.spring.core.producer;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;
import cn.quatatec.rocketmq.spring.exception.MessageSendException;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;
import org.springframework.util.ClassUtils;

/**
 * Messages never leave the process and no broker is involved: the Destination tag is never read,
 * so listeners get every message of their topic, a listener that throws is only logged, and a
 * topic with no listener drops the message, whereas RocketMQ filters by tag, redelivers failed
 * messages and stores them on the broker.
 */
public class RocketMQTemplate implements SmartInitializingSingleton {

    private static final Logger log = LoggerFactory.getLogger(RocketMQTemplate.class);

    private final ListableBeanFactory beanFactory;
    private final ExecutorService executor;
    private volatile Map<String, List<RocketMQListener<Object>>> listeners;

    public RocketMQTemplate(ListableBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
        CustomizableThreadFactory threadFactory = new CustomizableThreadFactory("rocketmq-standin-");
        threadFactory.setDaemon(true);
        this.executor = Executors.newFixedThreadPool(8, threadFactory);
    }

    public void send(Destination destination, Object payload) {
        send(destination, payload, null);
    }

    public void send(Destination destination, Object payload, String keys) {
        String topic = destination.getTopic();
        byte[] body;
        try {
            body = (payload instanceof String ? (String) payload : JSON.toJSONString(payload)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new MessageSendException("cannot serialise message for topic " + topic, e);
        }
        List<RocketMQListener<Object>> targets = listeners().getOrDefault(topic, List.of());
        if (targets.isEmpty()) {
            log.debug("no listener for topic {}", topic);
        }
        for (RocketMQListener<Object> listener : targets) {
            ConsumerMessage<Object> message = new ConsumerMessage<>(keys, body);
            executor.execute(() -> {
                try {
                    listener.onMessage(message);
                } catch (Exception e) {
                    log.error("listener {} failed on topic {}", listener.getClass().getName(), topic, e);
                }
            });
        }
    }

    /**
     * Subscribes the listener beans once every singleton exists.
     */
    @Override
    public void afterSingletonsInstantiated() {
        listeners();
    }

    public void shutdown() {
        executor.shutdown();
    }

    @SuppressWarnings("unchecked")
    private Map<String, List<RocketMQListener<Object>>> listeners() {
        if (listeners == null) {
            Map<String, List<RocketMQListener<Object>>> byTopic = new HashMap<>();
            beanFactory.getBeansWithAnnotation(RocketMQMessageListener.class).forEach((name, bean) -> {
                if (bean instanceof RocketMQListener) {
                    String topic = beanFactory.findAnnotationOnBean(name, RocketMQMessageListener.class).topic();
                    byTopic.computeIfAbsent(topic, t -> new ArrayList<>()).add((RocketMQListener<Object>) bean);
                    log.info("{} subscribed to topic {}", ClassUtils.getUserClass(bean).getSimpleName(), topic);
                }
            });
            listeners = byTopic;
        }
        return listeners;
    }
}
