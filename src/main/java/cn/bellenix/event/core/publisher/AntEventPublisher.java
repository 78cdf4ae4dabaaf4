/*
 * Sends a RemoteEvent to other services through the shared Kafka topic: the record key is the
 * event's fully qualified class name and the value is the event as JSON, both as UTF-8 bytes. The
 * receiving side loads the class by that name and rebuilds the event from the JSON, so both sides
 * need the same class on their classpath.
 */
package cn.bellenix.event.core.publisher;

import cn.bellenix.event.Constants;
import cn.bellenix.event.core.queue.MessageQueue;
import cn.bellenix.event.core.queue.MessageQueueFactory;
import cn.bellenix.event.event.RemoteEvent;

import java.nio.charset.StandardCharsets;

import kafka.utils.Json;

import org.springframework.stereotype.Component;

/**
 * 事件发布
 *  通过远程发布事件方式，实现微服务事件通知
 */
@Component("AntEvent")
public class AntEventPublisher implements AntEvent{

    /**
     * 通过远程消息队列，远程发布事件
     * @param event 远程事件
     */
    @Override
    public void publishEvent(RemoteEvent event) {
        String key = getKeyName(event);
        String value = getValue(event);
        MessageQueue<byte[], byte[]> queue = MessageQueueFactory.getKafkaQueue(Constants.QUEUE_KAFKA_DEFAULT_TOPIC);
        queue.send(key.getBytes(StandardCharsets.UTF_8), value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 通过event获取远程Json方式存储对象
     * @param event 远程事件
     * @return 远程事件Json String
     */
    private String getValue(RemoteEvent event){
        return Json.encodeAsString(event);
    }

    /**
     * 通过event获取远程存储Key
     * @param event 远程事件
     * @return  事件类型
     */
    private String getKeyName(RemoteEvent event){
        return event.getClass().getName();
    }
}
