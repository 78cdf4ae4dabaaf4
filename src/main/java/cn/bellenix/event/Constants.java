package cn.bellenix.event;

import java.util.UUID;

/**
 * 公共变量定义
 */
public interface Constants {
    /**
     * Kafka服务 默认topic
     */
    String QUEUE_KAFKA_DEFAULT_TOPIC = "ANT_EVENT_KAFKA_TOPIC";
    /**
     * Kafka服务 默认groupID
     */
    String QUEUE_KAFKA_DEFAULT_GROUP_ID = UUID.randomUUID().toString();
    /**
     * Kafka服务 GroupID
     */
    String QUEUE_KAFKA_GROUP_ID = "ant.core.queue.kafka.group";
    /**
     * Kafka服务 服务地址
     */
    String QUEUE_KAFKA_SERVICES = "ant.core.queue.kafka.services";
}
