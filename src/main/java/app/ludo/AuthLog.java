/*
 * Sends auth-flow messages to verbose logcat, only while debug mode is on.
 */
package app.ludo;

import android.util.Log;

public class AuthLog {
    public static void logDebug(String param, String message) {
        if(PrefsManager.getInstance().isDebugMode()) {
            Log.v(param, message == null ? "" : message);
        }
    }
}
