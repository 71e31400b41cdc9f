/*
 * Null-tolerant emptiness checks for lists and maps: a null collection counts as empty, so callers
 * need no separate null check.
 */
package app.tsm.util;

import java.util.List;
import java.util.Map;

public class CollectionUtils {
    public static boolean isListEmpty(List<?> list) {
        return (list == null) || (list.isEmpty());
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return (map == null) || (map.isEmpty());
    }
}
