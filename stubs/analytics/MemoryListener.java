// Stand-in for the analytics SDK's memory listener: samples the used heap whenever an activity stops.
package analytics;

import android.app.Activity;

public class MemoryListener implements LifecycleMonitor.ActivityListener {
    public final MemoryTracker tracker;

    public MemoryListener(MemoryTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onStarted(Activity activity) {
    }

    @Override
    public void onStopped(Activity activity) {
        Runtime runtime = Runtime.getRuntime();
        tracker.secondValue = runtime.totalMemory() - runtime.freeMemory();
    }

    @Override
    public void onResumed(Activity activity) {
    }

    @Override
    public void onPaused() {
    }
}
