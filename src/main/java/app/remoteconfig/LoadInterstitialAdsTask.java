/*
 * Runnable that sets up ads while MainActivity is still alive. It clears the ads-removed
 * preference and shows the banner. If the AdHandler's current activity is a MainActivity that
 * allows it, it then builds and requests the game and home interstitials, and loads rewarded ads
 * under a separate permission. Each interstitial gets its id from PrefsManager, a tag for logs and
 * a listener bound to the handler and activity before its request is made. The exit rectangle ad
 * is requested last on every live run.
 */
package app.remoteconfig;

import android.app.Activity;

import app.ludo.PrefsManager;
import app.ludo.AppUtils;
import app.ads.AdHandler;
import app.ads.GameInterstitialListener;
import app.ads.HomeInterstitialListener;
import app.ads.InterstitialManager;

import com.jaldarix.ludooffline.cardinal.MainActivity;

public class LoadInterstitialAdsTask implements Runnable {

    public final MainActivity activity;

    public LoadInterstitialAdsTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            PrefsManager.getInstance().setAdsRemoved(false);
            AdHandler adHandler = AdHandler.getInstance(activity);
            adHandler.showSmartBanner();
            // These checks use the activity held by the handler rather than this task's own
            // activity field.
            if (adHandler.getActivity() != null && adHandler.getActivity() instanceof MainActivity
                    && ((MainActivity) adHandler.getActivity()).canLoadInterstitials()) {
                final Activity gameActivity = adHandler.getActivity();
                if (gameActivity != null) {
                    // The manager, tag and listener are all in place before
                    // requestGameInterstitial runs; the home interstitial below follows the same
                    // order.
                    adHandler.gameInterstitial = new InterstitialManager(PrefsManager.getInstance().getGameInterstitialId());
                    adHandler.gameInterstitial.tag = "Game Interstitial";
                    adHandler.log("Game Interstitial ad id : " + PrefsManager.getInstance().getGameInterstitialId());
                    adHandler.gameInterstitial.listener = new GameInterstitialListener(adHandler, gameActivity);
                    adHandler.requestGameInterstitial();
                }

                final Activity homeActivity = adHandler.getActivity();
                if (homeActivity != null) {
                    adHandler.homeInterstitial = new InterstitialManager(PrefsManager.getInstance().getHomeInterstitialId());
                    adHandler.homeInterstitial.tag = "Home Interstitial";
                    adHandler.log("Home Interstitial ad id : " + PrefsManager.getInstance().getHomeInterstitialId());
                    adHandler.homeInterstitial.listener = new HomeInterstitialListener(adHandler, homeActivity);
                    adHandler.requestHomeInterstitial();
                }
            }

            // canLoadRewardedAds gates rewarded ads separately from interstitials. The asset
            // reward ad also needs a saved game, while the power-up ad loads whenever rewarded ads
            // are allowed.
            if (adHandler.getActivity() != null && adHandler.getActivity() instanceof MainActivity &&
                    ((MainActivity) adHandler.getActivity()).canLoadRewardedAds()) {
                if (AppUtils.hasSavedGame()) {
                    adHandler.loadAssetRewardAd();
                }
                adHandler.loadPowerUpAd();
            }
            adHandler.showExitRectangularAd();
        }
    }
}
