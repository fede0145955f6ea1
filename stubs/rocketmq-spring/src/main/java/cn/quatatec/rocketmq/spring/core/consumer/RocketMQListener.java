// Stand-in for the maker's RocketMQ Spring wrapper: receives the messages of its annotated topic.
package cn.quatatec.rocketmq.spring.core.consumer;

public interface RocketMQListener<T> {

    void onMessage(ConsumerMessage<T> message);
}
