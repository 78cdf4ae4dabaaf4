/*
 * Stand-in for the maker's config library, which cannot be had: one setting by its key.
 */
package cn.bellenix.resources.config;

/**
 * 服务配置
 */
public interface Config {
    /**
     * @param key 配置项
     * @return 配置值，未配置时为null
     */
    String getValue(String key);
}
