package core;

import android.app.Application;

import analytics.AnalyticsTracker;

/**
 * Records an uncaught exception for the crash report, then hands it to the handler that was there
 * before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Application application;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Application application) {
        this.application = application;
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            AnalyticsTracker.getInstance().core.log("Uncaught exception in " + thread.getName());
            AnalyticsTracker.getInstance().core.recordException(throwable);
        } catch (Throwable ignore) {
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
