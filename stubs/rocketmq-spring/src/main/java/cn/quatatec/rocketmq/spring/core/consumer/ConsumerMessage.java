// Stand-in for the maker's RocketMQ Spring wrapper: one delivered message (JSON body, keys, topic, tag).
package cn.quatatec.rocketmq.spring.core.consumer;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class ConsumerMessage<T> {

    private final String topic;
    private final String tag;
    private final String keys;
    private final byte[] body;
    private final Type type;

    public ConsumerMessage(String topic, String tag, String keys, byte[] body, Type type) {
        this.topic = topic;
        this.tag = tag;
        this.keys = keys;
        this.body = body;
        this.type = type;
    }

    public String getTopic() {
        return topic;
    }

    public String getTag() {
        return tag;
    }

    public String getKeys() {
        return keys;
    }

    public byte[] getBody() {
        return body;
    }

    @SuppressWarnings("unchecked")
    public T getMessage() {
        String text = new String(body, StandardCharsets.UTF_8);
        if (type == null || type == String.class || type == Object.class) {
            return (T) text;
        }
        return JSON.parseObject(text, type);
    }
}
