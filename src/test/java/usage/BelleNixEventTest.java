/*
 * Tests the event library end to end against an embedded single-partition Kafka broker, using one
 * Spring context that start builds from ExampleApp and Collector and stop closes. Events come back
 * through Collector into RECEIVED, or through raw queue consumers into per-test queues, and every
 * check waits on them with sendUntilReceived. consumerGroups asks the broker which consumer groups
 * exist.
 */
package usage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import cn.bellenix.event.Constants;
import cn.bellenix.event.core.AntEventInitialization;
import cn.bellenix.event.core.publisher.AntEvent;
import cn.bellenix.event.core.queue.MessageQueue;
import cn.bellenix.event.core.queue.MessageQueueFactory;

import example.ExampleApp;
import example.ExampleApp.TextEvent;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kafka.utils.Json;

import org.apache.kafka.clients.admin.Admin;
import org.apache.kafka.clients.admin.AdminClientConfig;
import org.apache.kafka.clients.admin.ConsumerGroupListing;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.kafka.test.context.EmbeddedKafka;

/**
 * The jobs of the library, through one application context against an embedded Kafka broker.
 */
@EmbeddedKafka(kraft = true, partitions = 1, bootstrapServersProperty = Constants.QUEUE_KAFKA_SERVICES,
        topics = {Constants.QUEUE_KAFKA_DEFAULT_TOPIC, "OTHER_TOPIC", "RAW_TOPIC"})
class BelleNixEventTest {
    // Static so that the Spring-created Collector and the static test methods share it; it is
    // never cleared, so leftovers from earlier tests wait there until a later sendUntilReceived
    // drains past them.
    private static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();
    private static AnnotationConfigApplicationContext context;

    /** Collects the text of every TextEvent published into the context. */
    static class Collector {
        @EventListener
        public void onText(TextEvent event) {
            RECEIVED.add(event.getText());
        }
    }

    @BeforeAll
    static void start() throws InterruptedException {
        context = new AnnotationConfigApplicationContext(ExampleApp.class, Collector.class);
        // Blocks until one round trip works, so the context's consumer is assigned before any test
        // runs.
        sendUntilReceived(() -> antEvent().publishEvent(new TextEvent("ready")), RECEIVED, "ready");
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    private static AntEvent antEvent() {
        // Looks the publisher up by the bean name "AntEvent", where ExampleApp looks it up by
        // type.
        return (AntEvent) context.getBean("AntEvent");
    }

    /** Sends until the expected value arrives; a new consumer starts at the end of the topic. */
    private static void sendUntilReceived(Runnable send, BlockingQueue<String> received, String expected)
            throws InterruptedException {
        // At most 30 rounds: each round sends once, then drains the queue with one-second polls
        // until a poll times out, dropping values that don't match. A send lost before assignment
        // is simply repeated, and a failure takes over 30 seconds.
        for (int i = 0; i < 30; i++) {
            send.run();
            for (String value; (value = received.poll(1, TimeUnit.SECONDS)) != null; ) {
                if (value.equals(expected)) {
                    return;
                }
            }
        }
        fail("never received " + expected);
    }

    private static Set<String> consumerGroups() throws Exception {
        try (Admin admin = Admin.create(Map.of(AdminClientConfig.BOOTSTRAP_SERVERS_CONFIG,
                System.getProperty(Constants.QUEUE_KAFKA_SERVICES)))) {
            return admin.listConsumerGroups().all().get().stream()
                    .map(ConsumerGroupListing::groupId).collect(Collectors.toSet());
        }
    }

    private static void sendRaw(String topic, String key, String value) {
        MessageQueue<byte[], byte[]> queue = MessageQueueFactory.getKafkaQueue(topic);
        // Goes around the publisher so the test picks key and value itself; getBytes uses the
        // platform default charset.
        queue.send(key.getBytes(), value.getBytes());
    }

    @Test
    void publishedEventReachesListenerWithItsFields() throws InterruptedException {
        sendUntilReceived(() -> antEvent().publishEvent(new TextEvent("hello")), RECEIVED, "hello");
    }

    @Test
    void messageKeyIsClassNameAndValueIsJsonWithoutSource() throws InterruptedException {
        BlockingQueue<String> raw = new LinkedBlockingQueue<>();
        MessageQueue<byte[], byte[]> queue = MessageQueueFactory.getKafkaQueue(Constants.QUEUE_KAFKA_DEFAULT_TOPIC);
        // Its own group, so this consumer gets a copy of each message on the default topic
        // alongside the context's listener.
        queue.receive("message-group", (key, body) -> raw.add(new String(key) + " " + new String(body)));
        TextEvent event = new TextEvent("on the wire");
        // For a nested class getName gives the binary name example.ExampleApp$TextEvent, so a
        // match checks both the key and the JSON body.
        String expected = TextEvent.class.getName() + " " + Json.encodeAsString(event);
        sendUntilReceived(() -> antEvent().publishEvent(event), raw, expected);
        // These run on expected, which equals what arrived, so they check that the sent JSON holds
        // text and no source.
        assertTrue(expected.contains("\"text\":\"on the wire\""), expected);
        assertFalse(expected.contains("source"), expected);
    }

    @Test
    void undecodableMessagesAreDroppedAndLaterEventsArrive() throws InterruptedException {
        String topic = Constants.QUEUE_KAFKA_DEFAULT_TOPIC;
        // An unknown class, a non-event class and truncated JSON; with one partition these arrive
        // before the good message, so its arrival shows that consumption went on past them.
        sendRaw(topic, "no.such.EventClass", "{}");
        sendRaw(topic, String.class.getName(), "\"bad\"");
        sendRaw(topic, TextEvent.class.getName(), "{\"text\":\"bad\"");
        sendUntilReceived(() -> sendRaw(topic, TextEvent.class.getName(), "{\"text\":\"good\"}"), RECEIVED, "good");
    }

    @Test
    void initSubscribesAnotherTopicInTheGivenGroup() throws Exception {
        context.getBean(AntEventInitialization.class).init("OTHER_TOPIC", "other-group");
        String value = Json.encodeAsString(new TextEvent("other topic"));
        sendUntilReceived(() -> sendRaw("OTHER_TOPIC", TextEvent.class.getName(), value), RECEIVED, "other topic");
        assertTrue(consumerGroups().contains("other-group"));
    }

    @Test
    void rawQueueIsOnePerTopicAndJoinsTheConfiguredGroup() throws Exception {
        MessageQueue<byte[], byte[]> queue = MessageQueueFactory.getKafkaQueue("RAW_TOPIC");
        assertSame(queue, MessageQueueFactory.getKafkaQueue("RAW_TOPIC"));
        BlockingQueue<String> raw = new LinkedBlockingQueue<>();
        // Set only around receive and cleared in finally so that later tests don't inherit it; the
        // last assertion checks that the group named here was joined.
        System.setProperty(Constants.QUEUE_KAFKA_GROUP_ID, "configured-group");
        try {
            queue.receive((key, body) -> raw.add(new String(key) + " " + new String(body)));
        } finally {
            System.clearProperty(Constants.QUEUE_KAFKA_GROUP_ID);
        }
        sendUntilReceived(() -> queue.send("key".getBytes(), "value".getBytes()), raw, "key value");
        assertTrue(consumerGroups().contains("configured-group"));
    }
}
