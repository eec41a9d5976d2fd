package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Typed reads from the maps that ObjectDecoder gives. A missing key, or a value of another type,
 * gives 0, null or an empty string as each method says.
 */
public class MapUtil {

    public static int getInt(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static long getLong(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /**
     * Strings as they are, binary values as UTF-8 text, numbers as text; null when missing.
     */
    public static String getString(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof byte[]) {
            return new String((byte[]) value, RingBuffer.UTF8);
        }
        return value.toString();
    }

    public static Map getMap(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Map ? (Map) value : null;
    }

    public static List getList(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof List ? (List) value : null;
    }
}
