// Stand-in for the maker's RocketMQ Spring wrapper: one delivered message (body and keys).
package cn.quatatec.rocketmq.spring.core.consumer;

import java.nio.charset.StandardCharsets;

public class ConsumerMessage<T> {

    private final String keys;
    private final byte[] body;

    public ConsumerMessage(String keys, byte[] body) {
        this.keys = keys;
        this.body = body;
    }

    public String getKeys() {
        return keys;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * The body as text; every listener of the program takes its messages as String.
     */
    @SuppressWarnings("unchecked")
    public T getMessage() {
        return (T) new String(body, StandardCharsets.UTF_8);
    }
}
