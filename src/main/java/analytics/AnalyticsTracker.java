package analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's crash-report logger. Breadcrumbs, custom keys and handled exceptions go to
 * Crashlytics through core.
 */
public class AnalyticsTracker {
    public static AnalyticsTracker instance;
    public final FirebaseCrashlytics core = FirebaseCrashlytics.getInstance();

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }
}
