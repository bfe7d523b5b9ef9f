/*
 * Receives the result of an app-open ad load. On success it stores the ad and the current Clock
 * time on the shared MyAppOpenManager; on failure it only logs the error message.
 */
package app.ads;

import app.ludo.AuthLog;
import app.time.Clock;
import com.jaldarix.ludooffline.ads.MyAppOpenManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenLoadCallback extends com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback {

    public final MyAppOpenManager manager;

    public AppOpenLoadCallback(MyAppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        manager.loadTime =Clock.now();
        AuthLog.logDebug("AppOpenManager", "App Open Ad Loaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Leaves manager.appOpenAd untouched, so any ad stored earlier stays in place.
        AuthLog.logDebug("AppOpenManager", "Failed to load ad: " + loadAdError.getMessage());
    }
}
