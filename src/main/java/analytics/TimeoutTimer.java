/*
 * Holds an optional Timer for an HttpTask; cancel stops it and clears the field, so later calls do
 * nothing.
 */
package analytics;

import java.util.Timer;

public final class TimeoutTimer {
    public HttpTask request;
    public Timer timer;

    public TimeoutTimer(HttpTask httpTask) {
        this.request = httpTask;
    }

    public final synchronized void cancel() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }
}
