/*
 * HashMap subclass whose put helpers return the map itself, so several entries can be chained in
 * one expression.
 */
package app.util;

import java.util.HashMap;

/**
 * 提供一些便捷的方法帮助组装属性值，避免使用中间变量
 */
public class ParamMap<K, V> extends HashMap<K, V> {
    private static final long serialVersionUID = -7846033686833655451L;

    public ParamMap() {

    }

    public ParamMap(K key, V value) {
        put(key, value);
    }

    /**
     * 提供 easyPut 可以快捷的完成put操作，用以避免中间变量。
     */
    public ParamMap<K, V> easyPut(K key, V value) {
        put(key, value);
        return this;
    }

    /**
     *
     * <pre>
     * 提供 easyPutOpt 可以快捷的完成put操作，用以避免中间变量。
     *
     * key 不为空，如果value为 null或空字符串，则将被忽略
     *
     * </pre>
     *
     */
    public ParamMap<K, V> easyPutOpt(K key, V value) {
        // A null key, a null value or an empty String value is skipped: easyPutOpt("a", "")
        // changes nothing, while easyPutOpt("a", 0) stores 0.
        if (key != null && value != null) {
            if (value instanceof String) {
                if (!((String) value).isEmpty()) {
                    put(key, value);
                }
            } else {
                put(key, value);
            }
        }
        return this;
    }

}
