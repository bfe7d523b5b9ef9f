// Stand-in for Firebase Performance's LogSourceName flag: its device-cache key and the table of remote ids to log source
// names (none known here).
package x9;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    public static e_2 a;
    public static final Map<Long, String> b = new HashMap<>();
    public final String key = "com.google.firebase.perf.LogSourceName";
}
