package example;

import cn.bellenix.event.EnableBelleNixEvent;
import cn.bellenix.event.core.publisher.AntEvent;
import cn.bellenix.event.event.RemoteEvent;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.EventListener;

/**
 * Example: publishes one event per argument, then listens and prints each event it receives. Its own
 * consumer starts at the end of the topic and is often not yet assigned when it publishes, so it may
 * miss its own events; a listener started earlier prints them.
 */
@Configuration
@EnableBelleNixEvent
public class ExampleApp {

    public static class TextEvent extends RemoteEvent {
        private String text;

        public TextEvent() {
        }

        public TextEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    @EventListener
    public void onText(TextEvent event) {
        System.out.println("received: " + event.getText());
    }

    public static void main(String[] args) throws InterruptedException {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExampleApp.class);
        for (String text : args) {
            context.getBean(AntEvent.class).publishEvent(new TextEvent(text));
        }
        Thread.currentThread().join();
    }
}
