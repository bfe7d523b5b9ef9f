// Stand-in for the analytics SDK's report sender: a serial queue that logs what the server answered.
package analytics;

import android.util.Log;

public class ReportSender extends Provider<String> {
    public final String tag;
    public int sentCount;

    public ReportSender(String tag) {
        super(tag);
        this.tag = tag;
    }

    public static void handleResponse(String response) {
        Log.d("ReportSender", "response " + response);
    }

    public void onSent() {
        sentCount++;
    }
}
