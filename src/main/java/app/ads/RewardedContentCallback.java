/*
 * Handles show events for one rewarded ad on behalf of its RewardedManager and passes each one to
 * the manager's listener.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedContentCallback extends FullScreenContentCallback {

    public final RewardedManager manager;

    public RewardedContentCallback(RewardedManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only the callback that RewardedManager.show installed last acts; earlier ones are
        // ignored.
        if (this != manager.contentCallback) return;
        RewardedManager.setAdShowing(false);
        if (manager.listener != null) {
            manager.listener.onAdDismissed();
        }
        RewardedManager.log(manager.tag + " | Reward Ad Closed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (this != manager.contentCallback) return;
        // A failed show drops the ad, so isLoaded is false and the next load fetches a new one.
        manager.ad = null;
        RewardedManager.setAdShowing(false);
        if (manager.listener != null) {
            manager.listener.onAdFailToShow();
        }
        RewardedManager.log(manager.tag + " | Reward Ad Failed To Show | " + manager.adUnitId);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (this != manager.contentCallback) return;
        RewardedManager.setAdShowing(true);
        // The ad is cleared when it opens, not when it is dismissed, so a shown rewarded ad is
        // never offered again.
        manager.ad = null;
        if (manager.listener != null) {
            manager.listener.onAdShowed();
        }
        RewardedManager.log(manager.tag + " | Reward Ad Opened | " + manager.adUnitId);
    }
}
