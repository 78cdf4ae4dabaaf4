/*
 * Stand-in for the maker's Kafka client library, which cannot be had: builds an AntKafka for one
 * topic.
 */
package cn.bellenix.kafka.core;

/**
 * AntKafka构建器
 */
public class AntKafkaBuilder {
    private final String topic;
    private String bootstrapService;

    private AntKafkaBuilder(String topic) {
        this.topic = topic;
    }

    /**
     * @param topic 消息队列TOPIC
     */
    public static AntKafkaBuilder create(String topic) {
        return new AntKafkaBuilder(topic);
    }

    /**
     * @param servers Kafka服务地址（bootstrap.servers）
     */
    public AntKafkaBuilder bootstrapService(String servers) {
        this.bootstrapService = servers;
        return this;
    }

    public <K, V> AntKafka<K, V> build() {
        return new AntKafka<>(topic, bootstrapService);
    }
}
