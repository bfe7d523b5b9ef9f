// Stand-in for the analytics SDK's logger: writes through android.util.Log at the given priority.
package analytics;

import android.util.Log;

public final class Logger {
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
