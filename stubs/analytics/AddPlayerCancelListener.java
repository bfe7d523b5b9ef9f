// Stand-in for the analytics SDK's holder of the application context; nothing sets it in this app.
package analytics;

import android.content.Context;

public final class AddPlayerCancelListener {
    public static Context context;
}
