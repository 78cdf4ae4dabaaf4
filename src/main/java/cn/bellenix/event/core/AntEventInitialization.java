package cn.bellenix.event.core;

import cn.bellenix.event.core.handle.Initialization;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * 事件通知功能初始化配置
 * 获取ApplicationContext容器
 */
@Component
public class AntEventInitialization extends Initialization implements ApplicationListener<ContextRefreshedEvent> {

    /**
     * 获取ApplicationContext容器
     * @param contextRefreshedEvent 容器刷新事件
     */
    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        // The context is set before init because received events are published into it; only the
        // first refresh event sets it and runs init, and later ones, a child context's too, are ignored.
        if(this.context != null){
            return;
        }
        super.setContext(contextRefreshedEvent.getApplicationContext());
        super.init();
    }
}
