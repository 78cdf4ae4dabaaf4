/*
 * Base class for events sent between services; the no-argument constructor lets Jackson create
 * instances with a shared placeholder source, and source is excluded from JSON.
 */
package cn.bellenix.event.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.springframework.context.ApplicationEvent;

/**
 * 远程事件
 */
@JsonIgnoreProperties("source")
public class RemoteEvent extends ApplicationEvent {
    /**
     * 远程事件公用进程source
     *  说明：事件序列化反序列化过程中，该对象不需要存在序列化过程中
     */
    private static final Object DEFAULT_SOURCE = new Object();

    public RemoteEvent() {
        super(DEFAULT_SOURCE);
    }

    public RemoteEvent(Object source) {
        super(source);
    }
}
