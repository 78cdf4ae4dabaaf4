/*
 * Stand-in for the maker's Kafka client library, which cannot be had: the callback that
 * AntKafka.receive calls.
 */
package cn.bellenix.kafka;

import cn.bellenix.kafka.entity.ReceiveResult;

/**
 * Kafka消费回调接口
 * @param <K> Key 数据类型
 * @param <V> Value 数据类型
 */
public interface ConsumerCallback<K, V> {
    /**
     * 订阅成功并分配到分区后调用一次
     */
    void onInit();

    /**
     * 收到消息（原始结果）
     * @param result 消息结果
     */
    void onReceive(ReceiveResult<K, V> result);

    /**
     * 收到消息（Key与Value）
     * @param key 消息Key
     * @param body 消息Value
     */
    void onSuccess(K key, V body);

    /**
     * 消费失败
     * @param e 异常
     */
    void onFail(Exception e);
}
