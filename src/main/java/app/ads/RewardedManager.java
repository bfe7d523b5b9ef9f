/*
 * Drives one rewarded ad unit: load requests an ad unless one is held or a request is under 20
 * seconds old, and show presents it with a fresh content callback and a reward listener. Each
 * request also posts a 15-second timeout on the main thread, which RewardedLoadCallback cancels
 * when a response comes. The public fields are shared with RewardedLoadCallback,
 * RewardedContentCallback and RewardedFlowAdapter, which write results back and report through the
 * AdEventListener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.events.AdEventListener;
import app.time.Clock;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Helper class that manages rewarded ad loading/showing processes
 */
public class RewardedManager {

    public static final Object LOCK = new Object();

    public final String adUnitId;
    public RewardedAd ad = null;
    public boolean loading = false;
    public long loadStartTime = 0;
    public RewardedAdLoadCallback loadCallback = null;
    public FullScreenContentCallback contentCallback = null;
    public final Handler handler;

    public AdEventListener listener = null;

    public String tag = "<NO NAME>";

    /**
     * Runs 15 seconds after a request that got no response: dropping loadCallback makes a late
     * response fail RewardedLoadCallback's check, and clearing loading lets the next load start at
     * once.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            loadCallback = null;
            ad = null;

            log(tag + " | Reward Ad Failed To Load (INTERNAL TIMEOUT) | " + adUnitId);

            if (listener != null) {
                listener.onAdNotLoaded();
            }

            loading = false;
        }
    };

    public static void setAdShowing(boolean isShowing) {
        // Only takes the lock; the showing state is not stored
        synchronized (LOCK) {
        }
    }

    public RewardedManager(String id) {
        this.adUnitId = id;

        // Bound to the main looper, so the timeout runs on the main thread whichever thread called
        // load.
        handler = new Handler(Looper.getMainLooper());
    }

    public static void log(String message) {
        Log.d("AdHandler", " " + message);
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public void load(Context context) {
        if (isLoaded()) {
            if (listener != null) {
                listener.onLoaded();
            }
            return;
        }

        // Example: a request at 1,000 blocks a call at 11,000; about 15 seconds after the request
        // the timeout clears loading, so a later call starts a new request.
        if (loading && Clock.now() - loadStartTime < 20_000) {
            if (listener != null) {
                listener.onAdLoading();
            }

            log(tag + " | Can Wait | Not Loading");

            return;
        }

        loadStartTime = Clock.now();
        loading = true;

        AdRequest adRequest = new AdManagerAdRequest.Builder().build();

        RewardedLoadCallback callback = new RewardedLoadCallback(this);
        loadCallback = callback;

        RewardedAd.load(context, adUnitId, adRequest, callback);

        if (listener != null) {
            listener.onAdLoading();
        }

        handler.postDelayed(timeoutRunnable, 15_000);
    }

    public void show(final Activity activity) {
        if (ad == null) {
            if (listener != null) {
                // With no ad, the listener gets onAdDismissed rather than a failure, and nothing
                // is shown.
                listener.onAdDismissed();
            }

            return;
        }

        contentCallback = new RewardedContentCallback(this);
        ad.setFullScreenContentCallback(contentCallback);
        ad.show(activity, new RewardedFlowAdapter(this));
    }
}
