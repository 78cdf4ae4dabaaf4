/*
 * Subscribes to the Kafka event topic and routes each record into EventReceiveHandle.handle,
 * decoding key and body as UTF-8 to match the encoding AntEventPublisher uses. setContext must run
 * before init, because every received event is published into that context; AntEventInitialization
 * does this on the first context refresh.
 */
package cn.bellenix.event.core.handle;

import cn.bellenix.event.Constants;
import cn.bellenix.event.core.queue.MessageQueue;
import cn.bellenix.event.core.queue.MessageQueueFactory;

import java.nio.charset.StandardCharsets;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 初始化配置
 */
public abstract class Initialization extends EventReceiveHandle{
    /**
     * 设置应用上下文容器
     * @param context 应用上下文容器
     */
    protected void setContext(ApplicationContext context){
        // The cast requires a ConfigurableApplicationContext; any other ApplicationContext raises
        // ClassCastException.
        this.context = (ConfigurableApplicationContext)context;
    }

    /**
     * 消息队列初始化
     */
    public void init(){
        // Uses the topic publishers send to, and KafkaQueue picks the group id from configuration
        // or the per-process default.
        MessageQueue<byte[], byte[]> queue = MessageQueueFactory.getKafkaQueue(Constants.QUEUE_KAFKA_DEFAULT_TOPIC);
        queue.receive(new MessageQueue.Callback<byte[], byte[]>() {
            @Override
            public void onSuccess(byte[] key, byte[] body) {
                // 获取处理结果
                Initialization.super.handle(new String(key, StandardCharsets.UTF_8), new String(body, StandardCharsets.UTF_8));
            }
        });
    }

    /**
     * 消息队列初始化
     * @param topic 消息队列TOPIC
     * @param groupId 消息队列groupId
     */
    public void init(String topic, String groupId){
        MessageQueue<byte[], byte[]> queue = MessageQueueFactory.getKafkaQueue(topic);
        // An empty groupId makes KafkaQueue return without subscribing, so nothing is received.
        queue.receive(groupId, new MessageQueue.Callback<byte[], byte[]>() {
            @Override
            public void onSuccess(byte[] key, byte[] body) {
                // 获取处理结果
                Initialization.super.handle(new String(key, StandardCharsets.UTF_8), new String(body, StandardCharsets.UTF_8));
            }
        });
    }

}
