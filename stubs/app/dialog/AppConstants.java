// Stand-in for the build-constants class that the crash-test click listeners read: logging is off.
package app.dialog;

public final class AppConstants {
    public static final int ENABLE_LOGS = 0;
}
