/*
 * Static helpers that map small codes to a sign or a state name, plus one that starts a view
 * animation.
 */
package analytics;

import android.os.Handler;
import android.view.View;
import android.view.animation.ScaleAnimation;

public final class ViewUtils {
    public static int toSignum(int version) {
        // Maps 1, 2 and 3 to -1, 0 and 1; any other code throws a NullPointerException through
        // throw null.
        switch (version) {
            case 1: {
                return -1;
            }
            case 2: {
                return 0;
            }
            case 3: {
                return 1;
            }
        }
        throw null;
    }

    public static Handler animateAndCreateHandler(View view, ScaleAnimation animation) {
        view.startAnimation(animation);
        // The new Handler is bound to the calling thread's Looper, so the calling thread must have
        // one.
        return new Handler();
    }

    public static String stateName(int state) {
        // Maps 1, 2 and 3 to UNKNOWN, FOREGROUND and BACKGROUND; any other value throws a
        // NullPointerException.
        switch (state) {
            case 1: {
                String str = "UNKNOWN";
                return str;
            }
            case 2: {
                String str = "FOREGROUND";
                return str;
            }
            case 3: {
                String str = "BACKGROUND";
                return str;
            }
        }
        throw null;
    }
}
