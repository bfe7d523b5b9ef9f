// Stand-in for the analytics SDK's task run when a report got a code other than 200: logs it.
package analytics;

import android.util.Log;

public class ReportCallbackError extends SafeRunnable {
    public final ReportCallback callback;
    public final int responseCode;
    public final String response;

    public ReportCallbackError(ReportCallback callback, int responseCode, String response) {
        this.callback = callback;
        this.responseCode = responseCode;
        this.response = response;
    }

    @Override
    public void doWork() {
        Log.w(callback.sender.tag, "Report " + callback.reportId + " got " + responseCode + ": " + response);
    }
}
