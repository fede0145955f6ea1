// Stand-in for the maker's RocketMQ Spring wrapper: a message could not be sent.
package cn.quatatec.rocketmq.spring.exception;

public class MessageSendException extends RuntimeException {

    public MessageSendException(String message, Throwable cause) {
        super(message, cause);
    }
}
