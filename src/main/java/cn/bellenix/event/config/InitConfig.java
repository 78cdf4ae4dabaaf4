package cn.bellenix.event.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 事件通知自动初始化配置
 */
@Configuration("event.init.config")
// 注入事件通知相关的组件
@ComponentScan("cn.bellenix")
public class InitConfig{
    private static final Logger LOG = LoggerFactory.getLogger(InitConfig.class);

    /**
     * The scan over cn.bellenix registers this package's listener and publisher; this log confirms
     * the configuration loaded.
     */
    public InitConfig(){
        if(LOG.isInfoEnabled()){
            LOG.info("InitConfig Successful.");
        }
    }
}
