/*
 * Process-wide listener set reached only through static methods; each listener's owner must add it
 * and later remove it.
 */
package app.util;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * <pre>
 * 监听器注册表。
 * （由监听方负责维护监听生命周期）
 * </pre>
 *
 */
public class ListenerRegistry {

    /**
     * Adding the same listener twice keeps one entry, and iteration works on a snapshot that
     * concurrent adds or removes do not disturb.
     */
    private static final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    /**
     * 添加监听
     * @param listener  监听器
     */
    public static void addListener(Listener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener == null");
        }

        listeners.add(listener);
    }

    /**
     * 移除监听器
     * @param listener  监听器
     */
    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static Provider getProvider() {
        return null;
    }

    public interface Listener {
    }

    public interface Provider {
    }

}
