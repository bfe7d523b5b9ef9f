/*
 * Relays the full-screen events of a shown rewarded interstitial to its RewardedAdHandler's
 * listener. It ignores events once it is no longer the handler's current showCallback. Showing the
 * ad, or failing to show it, clears the held ad, so isLoaded() becomes false and the next load()
 * requests a fresh one. setBusy is called with true on show and with false on dismissal or
 * failure.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedShowCallback extends FullScreenContentCallback {
    public final RewardedAdHandler owner;

    public RewardedShowCallback(RewardedAdHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (this != owner.showCallback) return;

        RewardedAdHandler.setBusy(true);

        // The ad is cleared as soon as it opens rather than on dismissal, so a load() during
        // display does not reuse it.
        owner.rewardedAd = null;
        if (owner.listener != null) owner.listener.onAdShowed();

        RewardedAdHandler.logDebug(owner.tag + " | " + "Rewarded Interstitial Ad Opened" + " | " + owner.adUnitId);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (this != owner.showCallback) return;

        RewardedAdHandler.setBusy(false);
        if (owner.listener != null) owner.listener.onAdDismissed();

        RewardedAdHandler.logDebug(owner.tag + " | " + "Rewarded Interstitial Ad Closed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (this != owner.showCallback) return;

        RewardedAdHandler.setBusy(false);

        owner.rewardedAd = null;
        if (owner.listener != null) owner.listener.onAdFailToShow();

        RewardedAdHandler.logDebug(owner.tag + " | " + "Rewarded Interstitial Ad Failed To Show" + " | " + owner.adUnitId);
    }
}
