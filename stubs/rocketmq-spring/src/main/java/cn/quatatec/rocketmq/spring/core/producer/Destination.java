// Stand-in for the maker's RocketMQ Spring wrapper: the topic and tag a message is sent to.
package cn.quatatec.rocketmq.spring.core.producer;

public class Destination {

    private String topic;
    private String tag;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
