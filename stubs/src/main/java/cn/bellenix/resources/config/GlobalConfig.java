/*
 * Stand-in for the maker's config center, which cannot be had: each key is answered from the JVM's
 * system properties (-Dkey=value), read at each call.
 */
package cn.bellenix.resources.config;

/**
 * 统一配置中心
 */
public final class GlobalConfig {
    private GlobalConfig() {
    }

    public static Config get() {
        return System::getProperty;
    }
}
