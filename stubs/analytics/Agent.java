// Stand-in for the analytics SDK's agent: a serial task queue, initialized only when something sets the flag.
package analytics;

import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Agent extends Provider<Object> {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static Agent instance;

    public Agent() {
        super("FlurryAgentImpl");
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static synchronized Agent getInstance() {
        if (instance == null) {
            instance = new Agent();
        }
        return instance;
    }
}
