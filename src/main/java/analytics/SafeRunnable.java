/*
 * Runnable base that runs doWork and catches every Throwable. It prints the stack trace and
 * reports the error through ErrorReporter, so a failure never leaves run.
 */
package analytics;

import android.util.Log;

public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            doWork();
        } catch (final Throwable t) {
            t.printStackTrace();
            Log.getStackTraceString(t);
            ErrorReporter.getInstance();
            ErrorReporter.logError("SafeRunnableException",
                    "Exception caught by SafeRunnable", t);
            return;
        }
    }

    /**
     * Subclasses put their work here, since run is final.
     */
    public abstract void doWork();

}
