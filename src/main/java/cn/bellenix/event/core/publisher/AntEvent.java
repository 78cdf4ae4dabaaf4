package cn.bellenix.event.core.publisher;

import cn.bellenix.event.event.RemoteEvent;

/**
 * 事件发布
 *  通过远程发布事件方式，实现微服务事件通知
 */
public interface AntEvent {
    /**
     * 远程发布事件
     * @param event 远程事件
     */
    void publishEvent(RemoteEvent event);
}
