// Stand-in for the analytics SDK's report result listener: which sender, endpoint and report a response belongs to.
package analytics;

public class ReportCallback implements RequestTask.ResultListener<String, String> {
    public final ReportSender sender;
    public final String endpoint;
    public final String reportId;
    public final String extra;

    public ReportCallback(ReportSender sender, String endpoint, String reportId, String extra) {
        this.sender = sender;
        this.endpoint = endpoint;
        this.reportId = reportId;
        this.extra = extra;
    }
}
