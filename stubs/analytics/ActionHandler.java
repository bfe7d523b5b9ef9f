// Stand-in for the analytics SDK's network monitor: on each update it publishes whether a network is connected.
package analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ActionHandler extends Provider<Boolean> {
    public ActionHandler() {
        super("NetworkStateProvider");
    }

    public static void update(final ActionHandler handler, Object unused) {
        handler.submit(() -> {
            Context context = AddPlayerCancelListener.context;
            if (context == null) {
                return;
            }
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            handler.publish(info != null && info.isConnected());
        });
    }
}
