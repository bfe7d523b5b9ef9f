// Stand-in for the analytics SDK's startup timer: when timing started and the last activity event.
package analytics;

public final class StartupTimer {
    private static StartupTimer instance;
    public LifecycleMonitor.ActivityListener listener;
    public long startNanos;
    public long lastNanos;

    public static synchronized StartupTimer getInstance() {
        if (instance == null) {
            instance = new StartupTimer();
        }
        return instance;
    }
}
