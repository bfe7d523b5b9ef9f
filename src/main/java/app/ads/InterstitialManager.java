/*
 * Drives one interstitial ad unit: load requests an ad unless ads are removed, an ad is already
 * held or a request is under 20 seconds old, and show opens a short ad-break dialog before
 * presenting the held ad. The public fields are state that InterstitialLoadCallback and
 * InterstitialContentCallback write back into. Each request and each show gets a fresh callback,
 * and those classes compare identity so only the newest counts. Progress reaches the listener
 * through its onLoading, onLoaded, onOpened, onClosed and onFailed hooks.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import app.ludo.DialogHolder;
import app.ludo.PrefsManager;
import app.time.Clock;

import com.bsw.games.apnaludo.R;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

/**
 * Helper class that manages interstitial ad loading/showing processes
 */
public class InterstitialManager {

    /**
     * Shared by every instance; setAdShowing synchronizes on it.
     */
    public static final Object LOCK = new Object();

    public final String adUnitId;
    public InterstitialAd ad = null;
    public boolean loading = false;
    /**
     * Clock.now() value when the current request began; the load callback zeroes it when a
     * response arrives.
     */
    public long loadStartTime = 0L;
    public InterstitialAdLoadCallback loadCallback = null;
    public FullScreenContentCallback contentCallback = null;
    /**
     * Receives progress hooks; it may be null, and each use checks for that.
     */
    public AbstractCodeWriter listener = null;

    public String tag = "<NO NAME>";

    public static void setAdShowing(boolean isShowing) {
        // Only takes the lock; the showing state is not stored
        synchronized (LOCK) {
        }
    }

    public InterstitialManager(String id) {
        this.adUnitId = id;
    }

    public static void log(String message) {
        Log.d("AdHandler", " " + message);
    }

    public boolean isLoaded() {
        return this.ad != null;
    }

    public void load(Context context) {
        if (!PrefsManager.getInstance().isAdsRemoved()) {
            if (isLoaded()) {
                if (listener != null) {
                    listener.onLoaded();
                }
                return;
            }

            // Example: a request started at 5,000 blocks a call at 24,000 (19,000 ms elapsed) but
            // not one at 26,000 (21,000 ms elapsed).
            if (loading && Clock.now() - loadStartTime < 20_000L) {
                if (listener != null) {
                    listener.onLoading();
                }
                return;
            }

            loadStartTime = Clock.now();
            loading = true;

            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

            // Replacing the callback makes any response to an older request fail the identity
            // check in InterstitialLoadCallback.
            loadCallback = new InterstitialLoadCallback(this);

            InterstitialAd.load(context, adUnitId, adRequest, loadCallback);

            log(tag + " | Interstitial Ad Loading | " + adUnitId);

            if (listener != null) {
                listener.onLoading();
            }
        } else {
            log(tag + " Not Loading | Ad Removed");
        }
    }

    public boolean show(final Activity activity) {
        if (ad == null) {
            if (listener != null) {
                listener.onFailed();
            }
            return false;
        }

        // The ad-break dialog lives in the shared DialogHolder; it is created with a transparent
        // window background only when the holder has none, and is reused after that.
        if (DialogHolder.instance == null) {
            DialogHolder.instance = new DialogHolder();
        }
        DialogHolder holder = DialogHolder.instance;
        if (holder.dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.ad_break, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            holder.dialog = dialog;
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }
        holder.dialog.show();

        // Handler() binds to the calling thread's Looper, so show must run on a thread that has
        // one; after 500 ms it attaches a fresh content callback, closes the dialog and shows the
        // ad.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                contentCallback = new InterstitialContentCallback(InterstitialManager.this);
                ad.setFullScreenContentCallback(contentCallback);
                if (DialogHolder.instance == null) {
                    DialogHolder.instance = new DialogHolder();
                }
                AlertDialog dialog = DialogHolder.instance.dialog;
                if (dialog != null)
                    dialog.dismiss();
                ad.show(activity);
            }
        }, 500);
        // true only means the show was scheduled; a failure to show arrives later through
        // onFailed.
        return true;
    }
}
