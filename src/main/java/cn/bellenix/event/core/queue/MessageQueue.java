package cn.bellenix.event.core.queue;

/**
 * 消息队列接口
 * @param <K> Key 数据类型
 * @param <V> Value 数据类型
 */
public interface MessageQueue<K, V> {

    /**
     * 发送消息队列
     * @param key 消息队列key
     * @param value 消息队列value
     */
    void send(K key, V value);

    /**
     * 接收消息队列精简
     * @param callback 消息队列回调接口
     */
    void receive(Callback<K, V> callback);

    /**
     * 接收消息队列回调接口
     * @param groupId 消息队列groupID
     * @param callback 消息队列回调接口
     */
    void receive(String groupId, Callback<K, V> callback);

    /**
     * 消息队列回调接口
     * @param <K> Key 数据类型
     * @param <V> Value 数据类型
     */
    interface Callback<K, V>{
        /**
         * 回调成功处理
         * @param key 消息队列Key
         * @param body 消息队列Value
         */
        void onSuccess(K key, V body);
    }
}
