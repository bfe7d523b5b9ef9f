/*
 * Receives the outcome of one interstitial request started by InterstitialManager.load, writes it
 * back into that manager and then tells the manager's listener.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialManager manager;

    public InterstitialLoadCallback(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // load installs a new callback for each request, so a response to an earlier request fails
        // this check and is dropped.
        if (this != manager.loadCallback) return;
        manager.ad = null;
        // Zeroing the start time lets the next load pass its 20-second in-flight check, as long as
        // Clock.now() reads 20,000 or more.
        manager.loadStartTime = 0;
        InterstitialManager.log(manager.tag + " | Interstitial Ad Failed To Load | " + manager.adUnitId);
        Log.d("AdHandlerProd", manager.tag + " | Interstitial Ad Failed To Load | " + manager.adUnitId);
        if (manager.listener != null) {
            manager.listener.onFailed();
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        if (this != manager.loadCallback) return;
        manager.ad = ad;
        String adUnitId = this.manager.adUnitId;
        ad.setOnPaidEventListener(new InterstitialPaidListener(adUnitId, ad));
        InterstitialManager.log(manager.tag + " | Interstitial Ad Loaded | " + manager.adUnitId);
        Log.d("AdHandlerProd", manager.tag + " | Interstitial Ad Loaded | " + manager.adUnitId);
        // Records when this manager's ad became ready in the shared AdHandler.eventTimes, keyed by
        // the manager.
        AdHandler.eventTimes.put(manager, new Date().getTime());
        InterstitialManager.log("loaded ads size " + AdHandler.eventTimes.size());
        manager.loadStartTime = 0;
        if (manager.listener != null) {
            manager.listener.onLoaded();
        }
    }
}
