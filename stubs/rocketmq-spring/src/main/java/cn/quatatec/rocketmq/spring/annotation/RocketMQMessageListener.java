// Stand-in for the maker's RocketMQ Spring wrapper: marks a listener bean and the topic it receives.
package cn.quatatec.rocketmq.spring.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RocketMQMessageListener {

    String topic();
}
