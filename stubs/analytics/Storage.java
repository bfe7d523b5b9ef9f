// Stand-in for the analytics SDK's persisted counters: kept in memory for the process.
package analytics;

import java.util.concurrent.ConcurrentHashMap;

public final class Storage {
    private static final ConcurrentHashMap<String, Long> values = new ConcurrentHashMap<>();

    public static void putInt(String key, int value) {
        values.put(key, (long) value);
    }

    public static long getLong(String key, long defaultValue) {
        Long value = values.get(key);
        return value != null ? value : defaultValue;
    }

    public static void putLong(String key, long value) {
        values.put(key, value);
    }
}
