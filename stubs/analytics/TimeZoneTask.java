// Stand-in for the analytics SDK's time-zone report task: logs the payload through android.util.Log.
package analytics;

import android.util.Log;

public class TimeZoneTask extends SafeRunnable {
    public final TimeZoneInfo info;
    public final int kind;

    public TimeZoneTask(TimeZoneInfo info, int kind) {
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void doWork() {
        Log.d("TimeZoneTask", "time zone " + info.timeZone);
    }
}
