/*
 * Handles the outcome of one RewardedAdHandler load request. Each method first checks that it is
 * still the owner's current loadCallback, so results that arrive after the timeout or after a
 * newer request are dropped. A live result cancels the pending timeout, updates the owner's ad and
 * loadStartTime, logs the outcome and notifies the owner's listener.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Date;

public class RewardedLoadCallback2 extends RewardedInterstitialAdLoadCallback {
    public final RewardedAdHandler owner;

    public RewardedLoadCallback2(RewardedAdHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (this != owner.loadCallback) return;

        owner.handler.removeCallbacks(owner.timeoutRunnable);

        owner.rewardedAd = null;
        owner.loadStartTime = 0;

        RewardedAdHandler.logDebug(owner.tag + " | " + "Rewarded Interstitial Ad Failed To Load" + " | " + owner.adUnitId);

        Log.d("AdHandlerProd", owner.tag + " | " + "Rewarded Interstitial Ad Failed To Load" + " | " + owner.adUnitId);

        owner.listener.onAdNotLoaded();
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
        if (this != owner.loadCallback) return;

        owner.handler.removeCallbacks(owner.timeoutRunnable);

        owner.rewardedAd = rewardedAd;
        // Binds paid-event reporting to this ad unit and this ad instance.
        rewardedAd.setOnPaidEventListener( new RewardedInterstitialPaidListener( owner.adUnitId, rewardedAd ) );

        RewardedAdHandler.logDebug(owner.tag + " | " + "Rewarded Interstitial Ad Loaded" + " | " + owner.adUnitId);

        Log.d("AdHandlerProd", owner.tag + " | " + "Rewarded Interstitial Ad Loaded" + " | " + owner.adUnitId);

        // Records the load moment in the shared AdHandler.eventTimes, keyed by the owning handler;
        // the size logged next counts its entries.
        AdHandler.eventTimes.put( owner,  (new Date().getTime()) );

        RewardedAdHandler.logDebug("loaded ads size " + AdHandler.eventTimes.size());

        owner.loadStartTime = 0;

        if (owner.loadCallback != null) {
            owner.listener.onLoaded();
        }
    }
}
