// Stand-in for the analytics SDK's memory tracker: three memory readings and the listener that keeps them current.
package analytics;

public final class MemoryTracker {
    public static final long INITIAL_VALUE = 0;
    private static MemoryTracker instance;
    public LifecycleMonitor.ActivityListener listener;
    public long firstValue;
    public long secondValue;
    public long thirdValue;

    public static synchronized MemoryTracker getInstance() {
        if (instance == null) {
            instance = new MemoryTracker();
        }
        return instance;
    }
}
