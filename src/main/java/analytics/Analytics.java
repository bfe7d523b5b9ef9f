package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldarix.ludooffline.cardinal.LudoApp;

/**
 * The app's event logger: named events with optional parameters go to Firebase Analytics.
 */
public class Analytics {
    public static void logEvent(String name, Bundle params) {
        if (LudoApp.appContext != null) {
            FirebaseAnalytics.getInstance(LudoApp.appContext).logEvent(name, params);
        }
    }
}
