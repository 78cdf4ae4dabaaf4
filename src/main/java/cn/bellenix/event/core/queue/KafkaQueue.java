/*
 * Wraps one AntKafka client per topic, built with the bootstrap servers read from the central
 * configuration, and adapts its byte-array send and consume calls to MessageQueue. Receiving
 * forwards only successful records to the caller's callback; init and failure notices are just
 * logged.
 */
package cn.bellenix.event.core.queue;

import cn.bellenix.event.Constants;
import cn.bellenix.kafka.ConsumerCallback;
import cn.bellenix.kafka.core.AntKafka;
import cn.bellenix.kafka.core.AntKafkaBuilder;
import cn.bellenix.kafka.entity.ReceiveResult;
import cn.bellenix.resources.config.Config;
import cn.bellenix.resources.config.GlobalConfig;
import cn.bellenix.resources.utils.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kafka消息队列操作类
 */
public class KafkaQueue implements MessageQueue<byte[], byte[]> {

    private static final Logger LOG = LoggerFactory.getLogger(KafkaQueue.class);

    /**
     * 服务配置：统一配置中心
     */
    private static final Config CONFIG = GlobalConfig.get();

    private AntKafka<byte[], byte[]> client;

    public KafkaQueue(String topic){
        // The services key is read each time a queue is built; MessageQueueFactory builds one per
        // topic.
        client = AntKafkaBuilder.create(topic)
                .bootstrapService(CONFIG.getValue(Constants.QUEUE_KAFKA_SERVICES))
                .build();
    }

    /**
     * 发送消息队列
     * @param key 消息队列key
     * @param value 消息队列value
     */
    @Override
    public void send(byte[] key, byte[] value) {
        client.send(key, value);
    }

    /**
     * 接收消息队列
     * @param callback 消息队列回调接口
     */
    @Override
    public void receive(Callback<byte[], byte[]> callback) {
        receive(getGroupId(), callback);
    }

    /**
     * 接收消息队列回调接口
     * @param groupId 消息队列groupId
     * @param callback 消息队列回调接口
     */
    @Override
    public void receive(String groupId, Callback<byte[], byte[]> callback) {
        // Without a group id no consumer is registered and the callback is never called; the
        // caller gets no error.
        if(StringUtils.isEmpty(groupId)){
            return;
        }
        client.receive(groupId, new ConsumerCallback<byte[], byte[]>() {
            public void onInit() {
                if(LOG.isInfoEnabled()){
                    LOG.info("Ant event initialization successful.");
                }
            }

            // Raw results are dropped; only onSuccess reaches the callback.
            public void onReceive(ReceiveResult<byte[], byte[]> result) {
                // ignore
            }

            @Override
            public void onSuccess(byte[] key, byte[] body) {
                callback.onSuccess(key, body);
            }

            public void onFail(Exception e) {
                if(LOG.isErrorEnabled()){
                    LOG.error("Kafka receive fail.", e);
                }
            }
        });
    }

    /**
     * Prefers the configured group id; otherwise falls back to the UUID Constants creates once per
     * JVM, so separate processes use different group ids unless one is configured.
     */
    private String getGroupId(){
        String groupId = CONFIG.getValue(Constants.QUEUE_KAFKA_GROUP_ID);
        if(StringUtils.isEmpty(groupId)){
            groupId = Constants.QUEUE_KAFKA_DEFAULT_GROUP_ID;
        }
        return groupId;
    }
}
