/*
 * Turns a received queue record back into a Spring event: the key names the event class, the value
 * holds its JSON, and the rebuilt object is published into the stored application context.
 * Subclasses must set context before handle runs, since every accepted message is published there.
 */
package cn.bellenix.event.core.handle;

import cn.bellenix.event.event.RemoteEvent;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 远程事件接收处理类
 */
public abstract class EventReceiveHandle {
    private static final Logger LOG = LoggerFactory.getLogger(EventReceiveHandle.class);

    /**
     * 应用上下文容器，统计事件通知在此容器内
     */
    protected ConfigurableApplicationContext context;

    /**
     * 远程事件处理（Key-事件名称，Value-事件对象JSON String）
     * @param key 事件名称
     * @param value 事件对象JSON String
     */
    protected void handle(String key, String value){
        // 获取事件类型
        Class<? extends RemoteEvent> cls = getEventClass(key);

        // 通过json包装事件对象，并推送到事件容器内
        if(cls != null){
            try {
                // 通过JSON包装事件类型
                ObjectMapper mapper = new ObjectMapper();
                // Jackson fills a new instance of cls, which needs a no-argument constructor such
                // as RemoteEvent's; malformed JSON raises IOException, and the message is logged
                // and dropped.
                RemoteEvent event = mapper.readValue(value, cls);
                // A body of JSON null gives null, which is skipped.
                if(event != null){
                    this.context.publishEvent(event);
                }
            } catch (IOException e) {
                if(LOG.isErrorEnabled()){
                    LOG.error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * 根据事件名称，获取远程事件
     * @param name 事件名称
     * @return 事件类型
     */
    private Class<? extends RemoteEvent> getEventClass(String name){
        try {
            // 仅接受远程事件类型，且加载时不执行类的静态初始化
            Class<?> cls = Class.forName(name, false, EventReceiveHandle.class.getClassLoader());
            // Names that load but are not RemoteEvent subtypes, such as java.lang.String, yield
            // null, so handle ignores the message.
            if(!RemoteEvent.class.isAssignableFrom(cls)){
                return null;
            }
            return (Class<? extends RemoteEvent>) cls;
        } catch (Exception e) {
            if(LOG.isErrorEnabled()){
                LOG.error(e.getMessage(), e);
            }
            return null;
        }
    }
}
