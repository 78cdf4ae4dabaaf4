/*
 * Stand-in for the maker's Kafka client library, which cannot be had: one received message.
 */
package cn.bellenix.kafka.entity;

/**
 * 消息接收结果
 * @param <K> Key 数据类型
 * @param <V> Value 数据类型
 */
public class ReceiveResult<K, V> {
    private final K key;
    private final V value;

    public ReceiveResult(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
