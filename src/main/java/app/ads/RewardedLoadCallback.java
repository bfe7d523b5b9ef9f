/*
 * Receives the outcome of one rewarded request from RewardedManager.load. It clears loading and
 * cancels the manager's 15-second timeout, then stores the ad or reports onAdNotLoaded.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Date;

public class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final RewardedManager manager;

    public RewardedLoadCallback(RewardedManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The timeout sets loadCallback to null and each load installs a new one, so a response
        // that arrives late or belongs to an earlier request is dropped here.
        if (this != manager.loadCallback) return;
        manager.loading = false;
        manager.handler.removeCallbacks(manager.timeoutRunnable);
        manager.ad = null;
        RewardedManager.log(manager.tag + " | Reward Ad Failed To Load | " + manager.adUnitId);
        Log.d("AdHandlerProd", manager.tag + " | Reward Ad Failed To Load | " + manager.adUnitId);
        if (manager.listener != null) {
            manager.listener.onAdNotLoaded();
        }
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        if (this == manager.loadCallback) {
            manager.loading = false;
            // Cancelling the timeout matters here: if it ran later it would null the ad just
            // stored and report onAdNotLoaded.
            manager.handler.removeCallbacks(manager.timeoutRunnable);
            manager.ad = ad;
            String adUnitId = this.manager.adUnitId;
            ad.setOnPaidEventListener(new RewardedPaidListener(adUnitId, ad));
            RewardedManager.log(manager.tag + " | Reward Ad Loaded | " + manager.adUnitId);
            // Records in the shared AdHandler.eventTimes when this manager's ad became ready.
            AdHandler.eventTimes.put(manager, new Date().getTime());
            Log.d("AdHandlerProd", manager.tag + " | Reward Ad Loaded | " + manager.adUnitId);
            RewardedManager.log("loaded ads size " + AdHandler.eventTimes.size());
            manager.loadStartTime = 0;
            if (manager.listener != null) {
                manager.listener.onLoaded();
            }
        }
    }
}
