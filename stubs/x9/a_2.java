// Stand-in for Firebase Performance's ConfigResolver: a the remote values (none fetched here, so defaults answer), c the
// device cache, d(flag) the cached string for a flag.
package x9;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static a_2 instance;
    public final RemoteValues a = new RemoteValues();
    public final DeviceCache c = new DeviceCache();

    public static synchronized a_2 e() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public ga.c_2<String> d(e_2 flag) {
        return new ga.c_2<>(c.values.get(flag.key));
    }

    public static final class RemoteValues {
        public final Map<String, Long> values = new HashMap<>();

        public Long getRemoteConfigValueOrDefault(String key, long defaultValue) {
            Long value = values.get(key);
            return value != null ? value : defaultValue;
        }
    }

    public static final class DeviceCache {
        public final Map<String, String> values = new HashMap<>();

        public void e(String key, String value) {
            values.put(key, value);
        }
    }
}
