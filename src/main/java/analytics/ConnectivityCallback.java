/*
 * Relays network changes to the stored handler: onAvailable and onLost both call
 * ActionHandler.update with the handler and null, so gaining and losing a network cause the same
 * update.
 */
package analytics;

import android.net.ConnectivityManager;
import android.net.Network;

/** Notifies the handler whenever a network becomes available or is lost. */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final ActionHandler monitor;

    public ConnectivityCallback(final ActionHandler monitor){
        this.monitor = monitor;
    }

    @Override
    public final void onAvailable(Network network){
        ActionHandler.update(this.monitor, null);
    }

    @Override
    public final void onLost(Network network){
        ActionHandler.update(this.monitor, null);
    }
}
