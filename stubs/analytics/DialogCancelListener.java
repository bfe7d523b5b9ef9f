// Stand-in for the analytics SDK's device helper: reads the system memory info.
package analytics;

import android.app.ActivityManager;
import android.content.Context;

public final class DialogCancelListener {
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
