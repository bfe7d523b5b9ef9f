/*
 * Loads and shows one rewarded interstitial ad for a single ad unit, and reports each stage to an
 * optional AdEventListener. load() returns early when an ad is already held, or when a load began
 * less than 20 seconds ago. Otherwise it starts a request with a fresh RewardedLoadCallback2 and
 * arms a 15-second timeout on the main-thread Handler. The load and show callback objects compare
 * themselves against loadCallback and showCallback, so only events from the newest request change
 * this handler's state.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.events.AdEventListener;
import app.time.Clock;

public class RewardedAdHandler {

    /**
     * Class-wide monitor shared by every handler instance and taken in setBusy.
     */
    public static final Object LOCK = new Object();

    public final String adUnitId;
    public final Handler handler ;

    public RewardedInterstitialAd rewardedAd = null;

    /**
     * Set when a request starts; load() treats the request as still running only within 20 seconds
     * of loadStartTime.
     */
    public boolean loading = false;

    public long loadStartTime = 0;

    public RewardedInterstitialAdLoadCallback loadCallback = null;
    public FullScreenContentCallback showCallback = null;

    public AdEventListener listener = null;

    public String tag = "<NO NAME>";

    public RewardedAdHandler(String adUnitId) {
        this.adUnitId = adUnitId;
        handler = new Handler(Looper.getMainLooper());
    }

    public static void setBusy(boolean busy) {
        synchronized(LOCK) {
        }
    }

    public static void logDebug(String msg) {
        Log.d("AdHandler", " " + msg );
    }

    public boolean isLoaded() {
        return rewardedAd != null;
    }

    public void load(final Context context) {
        if (isLoaded()) {
            if (listener != null) listener.onLoaded();

            return;
        }

        // Example: if a load started at 1000 ms and load() is called again at 15000 ms, it reports
        // onAdLoading and returns; a call at 21000 ms issues a new request.
        if (loading && ((Clock.now()-loadStartTime) < 20000)  ) {
            if (listener != null) listener.onAdLoading();

            return;
        }

        loadStartTime = Clock.now();
        loading = true;
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        AdRequest adRequest = builder.build();
        // Replacing loadCallback makes any earlier callback object ignore its own results.
        loadCallback = new RewardedLoadCallback2(this);

        RewardedInterstitialAd.load(context, adUnitId, adRequest, loadCallback);

        if (listener != null) listener.onAdLoading();

        // If neither load callback removes it first, the timeout clears loadCallback so a late
        // result is discarded, then reports onAdNotLoaded.
        handler.postDelayed( timeoutRunnable, 15000 );
    }

    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            loadCallback = null;
            rewardedAd = null;

            logDebug( tag + " | " + "Reward Ad Failed To Load" + " | " + adUnitId );

            if (listener != null) {
                listener.onAdNotLoaded();
            }
        }
    };

    public void show(final Activity activity) {
        if (rewardedAd == null) {
            if (listener != null) listener.onAdFailToShow();
            return;
        }

        // A new show callback for each show means events still arriving from an earlier show are
        // dropped.
        showCallback = new RewardedShowCallback(RewardedAdHandler.this);
        rewardedAd.setFullScreenContentCallback(showCallback);

        rewardedAd.show(activity, new MessageCursorAdapter(this));
    }
}
