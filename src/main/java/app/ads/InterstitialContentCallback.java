/*
 * Reacts to the show lifecycle of one interstitial for its InterstitialManager by clearing the
 * manager's ad, passing the event to its listener and logging it.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialContentCallback extends FullScreenContentCallback {

    public final InterstitialManager manager;

    public InterstitialContentCallback(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // InterstitialManager.show installs a new callback on each show, so only the latest one
        // acts and events from a replaced callback are ignored.
        if (this != manager.contentCallback) return;
        InterstitialManager.setAdShowing(false);
        manager.ad = null;
        if (manager.listener != null) {
            manager.listener.onClosed();
        }
        InterstitialManager.log(manager.tag + " | Interstitial Ad Closed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (this != manager.contentCallback) return;
        InterstitialManager.setAdShowing(false);
        manager.ad = null;
        if (manager.listener != null) {
            manager.listener.onFailed();
        }
        InterstitialManager.log(manager.tag + " | Interstitial Ad Failed To Show | " + manager.adUnitId);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (this != manager.contentCallback) return;
        // The ad is cleared as soon as it opens, so isLoaded turns false and the next load
        // requests a new ad instead of reusing one already shown.
        manager.ad = null;
        InterstitialManager.setAdShowing(true);
        if (manager.listener != null) {
            manager.listener.onOpened();
        }
        InterstitialManager.log(manager.tag + " | Interstitial Ad Opened | " + manager.adUnitId);
    }
}
