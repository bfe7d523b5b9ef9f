// Stand-in for the analytics SDK's error report task: logs the error through android.util.Log.
package analytics;

import android.util.Log;

import java.util.Map;

/**
 * doWork only logs one error line of id, message and params, with the throwable attached.
 */
public class ErrorLogTask extends SafeRunnable {
    public final Agent agent;
    public final String errorId;
    public final long timestamp;
    public final String message;
    public final Throwable throwable;
    public final Map params;

    public ErrorLogTask(Agent agent, String errorId, long timestamp, String message, Throwable throwable, Map params) {
        this.agent = agent;
        this.errorId = errorId;
        this.timestamp = timestamp;
        this.message = message;
        this.throwable = throwable;
        this.params = params;
    }

    @Override
    public void doWork() {
        Log.e("FlurryAgentImpl", errorId + ": " + message + " " + params, throwable);
    }
}
