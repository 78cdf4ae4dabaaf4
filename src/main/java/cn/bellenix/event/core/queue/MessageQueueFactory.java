/*
 * Keeps one KafkaQueue per topic, built once by computeIfAbsent, so publisher and receiver share
 * it.
 */
package cn.bellenix.event.core.queue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageQueueFactory {
    private static Map<String, MessageQueue> MAP = new ConcurrentHashMap<>();

    public static <K, V> MessageQueue<K, V> getKafkaQueue(String topic){
        return MAP.computeIfAbsent(topic, KafkaQueue::new);
    }
}
