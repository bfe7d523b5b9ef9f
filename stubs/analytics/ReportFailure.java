// Stand-in for the analytics SDK's task run when a report failed: logs it.
package analytics;

import android.util.Log;

public class ReportFailure extends SafeRunnable {
    public final ReportSender sender;
    public final String reportId;

    public ReportFailure(ReportSender sender, String reportId) {
        this.sender = sender;
        this.reportId = reportId;
    }

    @Override
    public void doWork() {
        Log.w(sender.tag, "Report " + reportId + " failed");
    }
}
