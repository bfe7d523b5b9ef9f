// Stand-in for the analytics SDK's startup listener: stamps the timer at each activity start and resume.
package analytics;

import android.app.Activity;

public class StartupListener implements LifecycleMonitor.ActivityListener {
    public final StartupTimer timer;

    public StartupListener(StartupTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onStarted(Activity activity) {
        timer.lastNanos = System.nanoTime();
    }

    @Override
    public void onStopped(Activity activity) {
    }

    @Override
    public void onResumed(Activity activity) {
        timer.lastNanos = System.nanoTime();
    }

    @Override
    public void onPaused() {
    }
}
