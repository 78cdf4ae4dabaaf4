package cn.bellenix.event;

import cn.bellenix.event.config.InitConfig;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 开启事件通知功能注解
 *<p>
 * 在使用了{@link org.springframework.context.annotation.Configuration}标记的类上添加该注解来开启事件通知功能
 * </p>
 * @see {@link cn.bellenix.event.config.InitConfig}
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import(InitConfig.class)
public @interface EnableBelleNixEvent {
}
