package app.dialog;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the main activity weakly. Its Callback is what TaskRunnable kind 0 hands back to the
 * activity's handleCallback.
 */
public class ActivityRefHolder {
    public final WeakReference<Activity> activityRef;

    public ActivityRefHolder(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public static class Callback {
        public final ActivityRefHolder outer;

        public Callback(ActivityRefHolder outer) {
            this.outer = outer;
        }
    }
}
