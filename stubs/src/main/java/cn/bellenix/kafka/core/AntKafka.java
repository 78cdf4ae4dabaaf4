/*
 * Stand-in for the maker's Kafka client library, which cannot be had: sends to and receives from
 * one topic through kafka-clients, with byte-array keys and values.
 */
package cn.bellenix.kafka.core;

import cn.bellenix.kafka.ConsumerCallback;
import cn.bellenix.kafka.entity.ReceiveResult;

import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.kafka.clients.CommonClientConfigs;
import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRebalanceListener;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.ByteArraySerializer;

/**
 * Kafka客户端：一个TOPIC的发送与接收
 * @param <K> Key 数据类型
 * @param <V> Value 数据类型
 */
public class AntKafka<K, V> {
    private static final Duration POLL_TIMEOUT = Duration.ofMillis(500);

    private final String topic;
    private final String bootstrapService;
    private final KafkaProducer<K, V> producer;

    AntKafka(String topic, String bootstrapService) {
        this.topic = topic;
        this.bootstrapService = bootstrapService;
        Map<String, Object> config = config();
        config.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, ByteArraySerializer.class);
        config.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, ByteArraySerializer.class);
        this.producer = new KafkaProducer<>(config);
    }

    /**
     * 发送消息到TOPIC
     */
    public void send(K key, V value) {
        producer.send(new ProducerRecord<>(topic, key, value));
    }

    /**
     * 在后台线程中以groupId订阅TOPIC，每条消息依次调用onReceive与onSuccess
     */
    public void receive(String groupId, ConsumerCallback<K, V> callback) {
        Thread thread = new Thread(() -> consume(groupId, callback), "ant-kafka-" + topic + "-" + groupId);
        thread.setDaemon(true);
        thread.start();
    }

    private void consume(String groupId, ConsumerCallback<K, V> callback) {
        Map<String, Object> config = config();
        config.put(ConsumerConfig.GROUP_ID_CONFIG, groupId);
        config.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, ByteArrayDeserializer.class);
        config.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, ByteArrayDeserializer.class);
        try (KafkaConsumer<K, V> consumer = new KafkaConsumer<>(config)) {
            consumer.subscribe(List.of(topic), new ConsumerRebalanceListener() {
                private boolean initialized;

                @Override
                public void onPartitionsRevoked(Collection<TopicPartition> partitions) {
                }

                @Override
                public void onPartitionsAssigned(Collection<TopicPartition> partitions) {
                    if (!initialized) {
                        initialized = true;
                        callback.onInit();
                    }
                }
            });
            while (true) {
                for (ConsumerRecord<K, V> record : consumer.poll(POLL_TIMEOUT)) {
                    try {
                        callback.onReceive(new ReceiveResult<>(record.key(), record.value()));
                        callback.onSuccess(record.key(), record.value());
                    } catch (Exception e) {
                        callback.onFail(e);
                    }
                }
            }
        } catch (Exception e) {
            callback.onFail(e);
        }
    }

    private Map<String, Object> config() {
        Map<String, Object> config = new HashMap<>();
        config.put(CommonClientConfigs.BOOTSTRAP_SERVERS_CONFIG, bootstrapService);
        return config;
    }
}
