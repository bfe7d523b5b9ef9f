// Stand-in for the analytics SDK's task run when a report was accepted: logs it.
package analytics;

import android.util.Log;

public class ReportSuccess extends SafeRunnable {
    public final ReportSender sender;
    public final int responseCode;
    public final String reportId;
    public final String extra;

    public ReportSuccess(ReportSender sender, int responseCode, String reportId, String extra) {
        this.sender = sender;
        this.responseCode = responseCode;
        this.reportId = reportId;
        this.extra = extra;
    }

    @Override
    public void doWork() {
        Log.d(sender.tag, "Report " + reportId + " sent (" + responseCode + ")");
    }
}
