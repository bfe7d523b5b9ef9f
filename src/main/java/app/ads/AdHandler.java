/*
 * Runs the app's Google Mobile Ads work from one shared instance. It covers the smart banner, the
 * exit rectangle, the exit native ad, interstitial requests and several rewarded ads, each loaded
 * against the Activity held in a static weak reference. Ad unit ids come from PrefsManager. Each
 * rewarded ad gets an AdEventListener that forwards its events to a RewardListener field or, for
 * the token ad, straight into the watch-ad and board/token selection dialogs. After a rewarded ad
 * is dismissed its listener starts the next load, so callers mostly request an ad and wait for
 * onLoaded. Paid-event listeners such as CallbackAdapter report revenue to Firebase Analytics
 * through logPaidImpression, and successful loads stamp Clock.now() into the static time fields.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.dialog.BoardTokenSelectionDialog;
import app.dialog.WatchAdTokenDialog;
import app.ludo.AppUtils;
import app.ludo.PrefsManager;
import app.ludo.ToastHelper;
import app.time.Clock;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.bsw.games.apnaludo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.events.AdEventListener;

import reward.AdReward;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import app.listeners.RewardListener;

public class AdHandler {


    public static ConcurrentHashMap<Object, Long> eventTimes = new ConcurrentHashMap<>();

    /**
     * Set once by getInstance; every later call returns this same object.
     */
    public static AdHandler instance;
    /**
     * Held weakly so this handler does not keep a finished Activity alive; getActivity then
     * returns null, and the load and show methods return early on that null.
     */
    public static WeakReference<Activity> activityRef;

    public AdView smartBannerView;
    public AdView exitBannerView;
    public InterstitialManager gameInterstitial = null;
    public InterstitialManager homeInterstitial;
    public AdLoader adLoader;
    public RewardedManager earnChipsAd;
    public RewardedAdHandler assetRewardAd;
    public RewardedManager tokenRewardAd;
    /**
     * When set, must be a WatchAdTokenDialog.DialogAdCallback, because the token ad listener casts
     * it to reach the dialog's views and flags.
     */
    public WatchAdTokenDialog.AdListener2 tokenRewardDialog;
    public RewardedAdHandler powerUpAd;
    public NativeAd nativeAd;


    /**
     * 0 picks the first exit native unit and ListenerAdapter for paid events; any other value
     * picks the second unit and CallbackAdapter. It is read again when an ad arrives, so a newer
     * loadNativeAd call decides the adapter for a load still in flight.
     */
    public int nativeAdType;
    // ========= time of the last load of each ad =========
    public static long lastBannerLoadTime = 0L;      // smart banner (showSmartBanner)
    public static long lastExitAdLoadTime = 0L;      // exit rectangular (showExitRectangularAd)

    public static long lastNativeLoadTime = 0L;      // exit native (loadNativeAd)



    /**
     * Created by loadNativeAd or resumeNativeRetry and cleared by stopNativeRetry; while it is
     * null, a native load failure schedules no retry.
     */
    public Handler handler;
    /**
     * Becomes true once a failure posts retryRunnable, so further failures queue no extra retries
     * while it stays true.
     */
    public boolean nativeRetryScheduled = false;
    /**
     * Re-requests with the last AdLoader built by loadNativeAd, so the retry uses that call's unit
     * id and listeners.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (adLoader != null) {
                adLoader.loadAd(buildAdRequest());
            }
        }
    };


    /**
     * The activity argument only matters on the first call; later calls keep the first weak
     * reference and ignore the Activity passed in.
     */
    public static synchronized AdHandler getInstance(Activity activity) {
        if (instance == null) {
            activityRef = new WeakReference<>(activity);
            instance = new AdHandler();
        }
        return instance;
    }


    public final void log(String msg) {

            Log.d("AdHandlerPS", " " + msg);

    }

    public final Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }


    /**
     * Builds the paid_ad_impression event: the value in micros, the currency code, the precision
     * type, the ad unit id and a network label supplied by the caller. Any exception while reading
     * the value or logging is printed and sent to AppUtils.logException instead of escaping from
     * the SDK's paid callback.
     */
    public static void logPaidImpression(AdValue adValue, String adUnitId, String source) {
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("valuemicros", adValue.getValueMicros());
            bundle.putString("currency", adValue.getCurrencyCode());
            bundle.putInt("precision", adValue.getPrecisionType());
            bundle.putString("adunitid", adUnitId);
            bundle.putString("network", source);
            FirebaseAnalytics.getInstance(LudoApp.appContext).logEvent("paid_ad_impression", bundle);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
    }

    /**
     * A plain request with no extras, used by the banner and native loads in this class.
     */
    public AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }


    /**
     * Creates a fresh RewardedAdHandler on each call, replacing any earlier one, using the unit id
     * stored under unlockAssetRewardAdId or the default. Its events go to rewardCallback, the same
     * listener powerUpAd uses, so whoever set rewardCallback last hears both ads.
     */
    public final void loadAssetRewardAd() {
        Activity activity = getActivity();
        if (activity == null) return;
        String adId = PrefsManager.getInstance().store.getString(
                "unlockAssetRewardAdId",
                "YOUR_AD_UNIT_ID_1");
        assetRewardAd = new RewardedAdHandler(adId);
        assetRewardAd.tag = "Unlock Asset";
        assetRewardAd.listener = new AdEventListener() {
            @Override
            public void onLoaded() {
                if (rewardCallback != null) {
                    rewardCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdShowed() {
                log("Asset Reward Interstitial onAdShowed");
            }

            @Override
            public void onAdLoading() {
                log("Asset Reward Interstitial onAdLoading");
            }

            @Override
            public void onRewarded(AdReward rewardItem) {
                log("Asset Reward Interstitial onRewarded");
                if (rewardCallback != null) {
                    rewardCallback.onRewarded();
                }
            }

            @Override
            public void onAdDismissed() {
                log("Asset Reward Interstitial onAdDismissed");
                if (rewardCallback != null) {
                    rewardCallback.onRewardedVideoClosed();
                }
                // Starts the next load as soon as the ad closes so a later request finds one
                // ready; the handler is rebuilt if the field has been cleared.
                if (assetRewardAd == null) {
                    loadAssetRewardAd();
                } else {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    assetRewardAd.load(activity);
                }
            }

            @Override
            public void onAdNotLoaded() {
                log("Asset Reward Interstitial onAdNotLoaded");
                if (rewardCallback != null) {
                    rewardCallback.onAdFailed(3);
                }
            }

            @Override
            public void onAdFailToShow() {
                log("Asset Reward Interstitial onAdFailToShow");
            }
        };
        assetRewardAd.load(activity);
    }


    /**
     * Replaces earnChipsAd with a new RewardedManager on the unit id stored under
     * earnChipsRewardAdId, routes its events to earnChipsCallback and starts loading at once.
     */
    public final void loadEarnChipsAd() {
        Activity activity = getActivity();
        if (activity == null) return;
        String adUnitId = PrefsManager.getInstance().store.getString(
                "earnChipsRewardAdId",
                "YOUR_AD_UNIT_ID_2");
        earnChipsAd = new RewardedManager(adUnitId);
        earnChipsAd.listener = new AdEventListener() {
            @Override
            public void onLoaded() {
                log("EarnChips Rewarded Ad onLoaded" + adUnitId);
                if (earnChipsCallback != null) {

                    earnChipsCallback.onAdLoaded();
                }

            }

            @Override
            public void onAdShowed() {
                log("EarnChips Rewarded Ad onAdShowed");
                if (earnChipsCallback != null) {
                    earnChipsCallback.onAdDismissed();
                }
            }

            @Override
            public void onAdLoading() {
                log("EarnChips Rewarded Ad onAdLoading");
            }

            @Override
            public void onRewarded(AdReward rewardItem) {
                log("EarnChips Rewarded Ad onRewarded");
                Log.d("AdHandlerProd", "EarnChips Rewarded Ad onRewarded");
                if (earnChipsCallback != null) {
                    earnChipsCallback.onRewarded();
                }
            }

            @Override
            public void onAdDismissed() {
                log("EarnChips Rewarded Ad onAdDismissed");
                if (earnChipsCallback != null) {
                    earnChipsCallback.onRewardedVideoClosed();
                }
                // Preloads the next chips ad; showEarnChipsAd only loads and does not display.
                showEarnChipsAd();
            }

            @Override
            public void onAdNotLoaded() {
                log("EarnChips Rewarded Ad onAdNotLoaded");
                if (earnChipsCallback != null) {
                    earnChipsCallback.onAdFailed(3);
                }
            }

            @Override
            public void onAdFailToShow() {
                log("EarnChips Rewarded Ad onAdFailToShow");
                Log.d("AdHandlerProd", "EarnChips Rewarded Ad onAdFailToShow");
            }
        };
        earnChipsAd.tag = "Earn Chips Reward";
        earnChipsAd.load(activity);
    }


    /**
     * Destroys any earlier exit view first, so only one medium rectangle (300x250 dp) view is held
     * at a time. It then builds a new view on the rectangular banner unit id with paid and load
     * listeners. A successful load of that view stamps lastExitAdLoadTime.
     */
    public void showExitRectangularAd() {

        if(exitBannerView !=null){
            exitBannerView.destroy();
            exitBannerView = null;
        }
        final Activity activity = getActivity();
        if (activity == null) return;

        exitBannerView = new AdView(activity);
        exitBannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        exitBannerView.setAdUnitId(PrefsManager.getInstance().getRectBannerId());
        log("Exit rectangular ad id : " + PrefsManager.getInstance().getRectBannerId());


        exitBannerView.setOnPaidEventListener(new ExitBannerPaidListener(this));

        exitBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                log("Exit rectangular ad Loaded");
                Log.d("AdHandlerProd", "Exit rectangular ad Loaded");
                // The field is checked again because a later call may have destroyed and replaced
                // the view before this callback runs.
                if(exitBannerView !=null){
                    log("Exit rectangular ad id: " + exitBannerView.getAdUnitId());
                }

                lastExitAdLoadTime = Clock.now();


            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                log("Exit rectangular ad onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                log("Exit rectangular ad Opened");
            }

            @Override
            public void onAdClosed() {
                log("Exit rectangular ad Closed");
            }
        });

    }




    /**
     * Same pattern as loadAssetRewardAd, using the unit id stored under powerUpRewardAdId and
     * reporting to the shared rewardCallback.
     */
    public final void loadPowerUpAd() {
        Activity activity = getActivity();
        if (activity == null) return;
        String adId = PrefsManager.getInstance().store.getString(
                "powerUpRewardAdId",
                "YOUR_AD_UNIT_ID_1");
        powerUpAd = new RewardedAdHandler(adId);
        powerUpAd.tag = "Power Up";
        powerUpAd.listener = new AdEventListener() {
            @Override
            public void onLoaded() {
                log("PowerUp Reward Interstitial onLoaded" + adId);
                if (rewardCallback != null) rewardCallback.onAdLoaded();
            }

            @Override
            public void onAdShowed() {
                log("PowerUp Reward Interstitial onAdShowed");
            }

            @Override
            public void onAdLoading() {
                log("PowerUp Reward Interstitial onAdLoading");
            }

            @Override
            public void onRewarded(AdReward rewardItem) {
                log("PowerUp Reward Interstitial onRewarded");
                if (rewardCallback != null) rewardCallback.onRewarded();
            }

            @Override
            public void onAdDismissed() {
                log("PowerUp Reward Interstitial onAdDismissed");
                if (rewardCallback != null) {
                    rewardCallback.onRewardedVideoClosed();
                }
                // Reloads after close so the next power-up request can show at once; the handler
                // is recreated if the field has been cleared.
                if (powerUpAd == null) {
                    loadPowerUpAd();
                } else {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    powerUpAd.load(activity);
                }
            }

            @Override
            public void onAdNotLoaded() {
                log("PowerUp Reward Interstitial onAdNotLoaded");
                if (rewardCallback != null) {
                    rewardCallback.onAdFailed(3);
                }
            }

            @Override
            public void onAdFailToShow() {
                log("PowerUp Reward Interstitial onAdFailToShow");
            }
        };
        powerUpAd.load(activity);
    }

    /**
     * Cancels a pending retry and drops the handler. onAdFailedToLoad checks the handler, so no
     * new retry is posted until loadNativeAd or resumeNativeRetry creates one.
     */
    public void stopNativeRetry() {
        if (handler != null && retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
        handler = null;
    }

    /**
     * Picks the unit id by type (0 gives getExitNativeLudoId, any other value the second id). It
     * then builds an AdLoader that keeps the delivered NativeAd in nativeAd. The id is logged even
     * without an Activity, but nothing loads in that case.
     */
    public void loadNativeAd(int type) {
        final Activity activity = getActivity();
        nativeAdType = type;
        String adUnitId;
        if (type == 0) {
            adUnitId = PrefsManager.getInstance().getExitNativeLudoId();
        } else {
            adUnitId = PrefsManager.getInstance().getExitNativeLudoIdSecond();
        }
        Log.d("AdHandler", adUnitId);

        if (activity == null) return;
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        handler = new Handler();

        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);

        // Set listener for ad loaded
        NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                lastNativeLoadTime = Clock.now();

                nativeAd = ad;
                if (nativeAdType == 0) {
                    // Type 0 ads send paid events through ListenerAdapter; other types use
                    // CallbackAdapter, which logs them under the second exit native unit id.
                    ad.setOnPaidEventListener(new ListenerAdapter(ad));
                } else {
                    ad.setOnPaidEventListener(new CallbackAdapter(ad));
                }
            }


        };
        adLoaderBuilder.forNativeAd(nativeAdLoadedListener);

        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        adLoaderBuilder.withNativeAdOptions(adOptions);

        // Set ad listener
        AdListener nativeAdListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("AdHandler", " native ad loaded ");
                Log.d("AdHandlerProd", "exit native ad loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AdHandler", "onAdFailedToLoad");
                Log.d("AdHandlerProd", "exit native failed to load");

                // Posts one retry after 2 * 60 * 1000 = 120000 ms (two minutes), reusing adLoader
                // through retryRunnable.
                if (!nativeRetryScheduled && handler != null) {
                    handler.postDelayed(retryRunnable, 2 * 60 * 1000);
                    nativeRetryScheduled = true;
                }
            }

            @Override
            public void onAdClicked() {
                Log.d("AdHandler", "onAdClicked: ");
                // A click cancels any pending retry.
                if (handler != null) {
                    handler.removeCallbacks(retryRunnable);
                }
            }

            public void onAdClosed() {
                Log.d("AdHandler", "onAdClosed: ");
            }
        };
        adLoaderBuilder.withAdListener(nativeAdListener);

        // Build the ad loader and start loading the ad
        adLoader = adLoaderBuilder.build();
        // adLoader is stored before loading so that retryRunnable can reuse it if this request
        // fails.
        adLoader.loadAd(buildAdRequest());
    }


    /**
     * Builds a new RewardedManager on the skin-unlock reward unit id. Its listener drives the
     * dialogs directly through tokenRewardDialog instead of going through a RewardListener.
     */
    public final void loadTokenRewardAd() {
        Activity activity = getActivity();
        if (activity == null) return;
        tokenRewardAd = new RewardedManager(PrefsManager.getInstance().getSkinUnlockRewardId());
        log("Token Reward Video ad id : " + PrefsManager.getInstance().getSkinUnlockRewardId());
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onLoaded() {
                log("Token Reward onLoaded");
                if (tokenRewardDialog != null) {
                    // This cast is why tokenRewardDialog must be a DialogAdCallback; the callback
                    // exposes the dialog whose spinner and adLoading flag are updated here.
                    WatchAdTokenDialog.DialogAdCallback callback = (WatchAdTokenDialog.DialogAdCallback) tokenRewardDialog;
                    View loadingView = callback.dialog.progressView;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    if (callback.dialog.isShowing()) {
                        WatchAdTokenDialog dialog = callback.dialog;
                        // the user asked for the ad before it was loaded
                        if (dialog.adLoading) {
                            // Shows the ad that was waited for and closes the dialog.
                            // adLoading is then cleared whether or not the dialog was
                            // showing.
                            AdHandler.getInstance(dialog.getOwnerActivity()).showTokenRewardIfReady();
                            callback.dialog.dismiss();
                        }
                    }
                    callback.dialog.adLoading = false;
                }
            }

            @Override
            public void onAdShowed() {
                log("Token Reward onAdShowed");
            }

            @Override
            public void onAdLoading() {
                log("Token Reward onAdLoading");
            }

            @Override
            public void onRewarded(AdReward rewardItem) {
                log("Token Reward onRewarded");
                // Reaches the board selection dialog through two casts, so the watch-ad dialog's
                // adCallback must be a BoardTokenSelectionDialog.DialogTokenRewardCallback.
                // pendingSelection picks the unlock: 2 gives board 2, 4 board 4, 5 token 1, 6
                // token 2 and 8 token 4; any other value unlocks nothing.
                if (tokenRewardDialog != null) {
                    BoardTokenSelectionDialog.SelectionListener tokenCallback =
                            ((WatchAdTokenDialog.DialogAdCallback) tokenRewardDialog).dialog.adCallback;
                    if (tokenCallback != null) {
                        BoardTokenSelectionDialog.DialogTokenRewardCallback boardCallback =
                                (BoardTokenSelectionDialog.DialogTokenRewardCallback) tokenCallback;
                        Log.d("AdHandler", "onUserEarnedReward: boardTokenCallback");
                        BoardTokenSelectionDialog board = boardCallback.dialog;
                        int rewardSlot = board.pendingSelection;
                        if (rewardSlot == 2) {
                            board.board2LockParent.setVisibility(View.INVISIBLE);
                            board.selectBoard(2);
                            // Each unlock hides its lock overlay, selects the item and saves
                            // board.currentTimestamp() at that index; for example, slot 2 writes
                            // index 2 of boardKey.
                            PrefsManager.getInstance().setIndexedString(board.boardKey, 2, board.currentTimestamp());
                        } else if (rewardSlot == 8) {
                            board.token4LockParent.setVisibility(View.INVISIBLE);
                            board.selectToken(4);
                            PrefsManager.getInstance().setIndexedString(board.tokenKey, 4, board.currentTimestamp());
                        } else if (rewardSlot == 4) {
                            board.board4LockParent.setVisibility(View.INVISIBLE);
                            board.selectBoard(4);
                            PrefsManager.getInstance().setIndexedString(board.boardKey, 4, board.currentTimestamp());
                        } else if (rewardSlot == 5) {
                            board.token1LockParent.setVisibility(View.INVISIBLE);
                            board.selectToken(1);
                            PrefsManager.getInstance().setIndexedString(board.tokenKey, 1, board.currentTimestamp());
                        } else if (rewardSlot == 6) {
                            board.token2LockParent.setVisibility(View.INVISIBLE);
                            board.selectToken(2);
                            PrefsManager.getInstance().setIndexedString(board.tokenKey, 2, board.currentTimestamp());
                        }
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                log("Token Reward onAdDismissed");
                // Dismissal preloads the next token ad through showTokenRewardAd, which only
                // loads.
                showTokenRewardAd();
            }

            @Override
            public void onAdNotLoaded() {
                log("Token Reward onAdNotLoaded");
                // Returns the dialog to a state where the user can try again: the button is
                // enabled, the spinner hidden, an adsNotAvailable toast shown and adLoading
                // cleared.
                if (tokenRewardDialog != null) {
                    WatchAdTokenDialog.DialogAdCallback callback = (WatchAdTokenDialog.DialogAdCallback) tokenRewardDialog;
                    View watchAdButton = callback.dialog.watchButton;
                    if (watchAdButton != null) {
                        watchAdButton.setEnabled(true);
                    }
                    View loadingView = callback.dialog.progressView;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    ToastHelper.getInstance().show(callback.dialog.getContext().getString(R.string.adsNotAvailable));
                    callback.dialog.adLoading = false;
                }
            }

            @Override
            public void onAdFailToShow() {
                log("Token Reward onAdFailToShow");
            }
        };
        AdEventListener l = listener;
            tokenRewardAd.listener = l;
            tokenRewardAd.tag = "Token Reward";
            tokenRewardAd.load(activity);


    }


    /**
     * Removes and destroys any earlier banner in ad_layout. It then builds an anchored adaptive
     * banner as wide as the screen in dp, sizes ad_layout to the banner's height, loads it and
     * adds it to ad_layout. Expects the current Activity's layout to contain a LinearLayout with
     * id ad_layout.
     */
    public void showSmartBanner() {
        final Activity activity = getActivity();
        if (smartBannerView != null && activity != null) {
            LinearLayout linearLayout = activity.findViewById(R.id.ad_layout);
            linearLayout.removeView(smartBannerView);
            smartBannerView.destroy();
            smartBannerView = null;
        }

        if (activity == null) return;
        LinearLayout adsLayout = activity.findViewById(R.id.ad_layout);
        adsLayout.setVisibility(View.VISIBLE);
        smartBannerView = new AdView(activity);

        Activity context = getActivity();
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp for the adaptive size; for example, a 1080 px screen at density
        // 2.625 gives (int)(1080 / 2.625) = 411 dp.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        // adHeight is in pixels, which is the unit the layout params height needs.
        int adHeight = adSize.getHeightInPixels(activity);
        Activity ctx = getActivity();
        // The value of adSize.getHeightInPixels(activity) is stored under "adHeight" and also
        // applied as the height of ad_layout.
        PrefsManager.getInstance().store.values.put("adHeight", adHeight);
        // Sizing errors are logged rather than thrown, so the banner is still requested.
        if (ctx != null) {
            try {
                View ad = ctx.findViewById(R.id.ad_layout);
                ViewGroup.LayoutParams params = ad.getLayoutParams();
                params.height = adHeight;
                ad.setLayoutParams(params);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }


        smartBannerView.setAdSize(adSize);
        smartBannerView.setAdUnitId(PrefsManager.getInstance().getBannerId());
        log("Smart Banner ad id : " + PrefsManager.getInstance().getBannerId());
        smartBannerView.loadAd(buildAdRequest());
        adsLayout.addView(smartBannerView);
        // Paid events of this banner go to ResultActionCallback, which is given this handler.
        smartBannerView.setOnPaidEventListener(new ResultActionCallback(this)
        );
        smartBannerView.setAdListener(new AdListener() {

            public void onAdLoaded() {
                lastBannerLoadTime = Clock.now();  // smart banner load time
                log("Smart Banner ad Loaded");
                Log.d("AdHandlerProd", "Smart Banner ad Loaded");
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                log("Smart Banner ad Failed onAdFailedToLoad");
            }

            public void onAdClosed() {
                log("Smart Banner ad Closed");
            }

            public void onAdOpened() {
                log("Smart Banner ad Opened");
            }
        });

        Log.d("AdHandler", "method showBannerAd called");
        Activity bannerActivity = getActivity();
        // Makes sure the container is visible and resumes the new banner view.
        if (smartBannerView != null && bannerActivity != null) {
            View adParent = bannerActivity.findViewById(R.id.ad_layout);
            Log.d("###", "adParent height: " + adParent.getHeight());
            adParent.setVisibility(View.VISIBLE);
            if(smartBannerView != null)smartBannerView.resume();
        }


    }

    /**
     * Request a new Game Interstitial Ad.
     */
    public final void requestGameInterstitial() {
        Activity activity = getActivity();
        if (activity == null) return;
        // Nothing is requested if gameInterstitial is null or if the configured game screen ad
        // frequency is 0 or less.
        if (gameInterstitial != null && PrefsManager.getInstance().getGameScreenAdsFrequency() > 0) {
            log("Game Interstitial Requesting New Ad.");
            gameInterstitial.load(activity);
        }
    }

    /**
     * Request a new Home Interstitial Ad.
     */
    public final void requestHomeInterstitial() {
        Activity activity = getActivity();
        if (activity == null) return;
        // Nothing is requested if homeInterstitial is null or if the configured home screen ad
        // frequency is 0 or less.
        if (homeInterstitial != null && PrefsManager.getInstance().getHomeScreenAdsFrequency() > 0) {
            log("Home Interstitial Requesting New Ad.");
            homeInterstitial.load(activity);
        }
    }

    /**
     * Despite its name, this only loads: it creates the ad when none exists, and otherwise starts
     * a load when none is loaded yet.
     */
    public final void showEarnChipsAd() {
        if (earnChipsAd == null) {
            loadEarnChipsAd();
        } else {
            Activity activity = getActivity();
            if (activity == null) return;
            if (!earnChipsAd.isLoaded()) {
                earnChipsAd.load(activity);
            }
        }
    }



    /**
     * Same load-only pattern as showEarnChipsAd, except that it returns early without an Activity
     * even when the ad must first be created.
     */
    public final void showTokenRewardAd() {
        Activity activity = getActivity();
        if (activity == null) return;
        if (tokenRewardAd == null) {
            loadTokenRewardAd();
        } else {
            if (!tokenRewardAd.isLoaded()) {
                tokenRewardAd.load(activity);
            }
        }
    }

    /**
     * Recreates the retry handler after stopNativeRetry so that a later native load failure can
     * again schedule a retry; a retry cancelled earlier is not restored.
     */
    public void resumeNativeRetry() {
        if (handler == null) {
            handler = new Handler();
        }
    }

    /**
     * Shared by the asset and power-up rewarded ads; while it is null, their events are only
     * logged.
     */
    public RewardListener rewardCallback;




    /**
     * Receives the earn-chips ad events; while it is null, they are only logged.
     */
    public RewardListener earnChipsCallback;

    /**
     * Shows the token ad and returns true when one is loaded. Otherwise it starts a load and
     * returns false, leaving the caller to wait for onLoaded. Returns false when there is no
     * Activity.
     */
    public boolean showTokenRewardIfReady()
    {
        Activity activity = getActivity();
        if (activity == null) return false;
        if (tokenRewardAd != null && tokenRewardAd.isLoaded()) {
            tokenRewardAd.show(activity);
            return true;
        } else {
            showTokenRewardAd();
            return false;
        }
    }

}
