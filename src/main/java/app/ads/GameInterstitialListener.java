/*
 * Game-screen interstitial callbacks that log each event and, when the ad closes, notify
 * MainActivity and then request the next game interstitial.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.jaldarix.ludooffline.cardinal.MainActivity;

public class GameInterstitialListener extends AbstractCodeWriter {
    public final AdHandler adHandler;
    public final Activity activity;


    public GameInterstitialListener(AdHandler adHandler, Activity activity) {
        this.adHandler = adHandler;
        this.activity = activity;
    }

    /**
     * activity must be a MainActivity for this cast to succeed; the host is told the ad closed
     * before the next ad is requested.
     */
    @Override
    public void onClosed() {
        adHandler.log("Game Interstitial onAdDismissed");
    ((MainActivity) activity).onInterstitialClosed();
        adHandler.requestGameInterstitial();
    }

    @Override
    public void onLoading() {
        adHandler.log("Game Interstitial onAdLoading");
    }

    @Override
    public void onOpened() {
        adHandler.log("Game Interstitial onAdShowed");
    }

    @Override
    public void onFailed() {
        adHandler.log("Game Interstitial onFailed");
        Log.d("AdHandlerProd", "Game Interstitial onFailed");

    }

    @Override
    public void onLoaded() {
        adHandler.log("Game Interstitial onLoaded");
    }
}
