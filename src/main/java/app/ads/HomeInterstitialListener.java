/*
 * Home-screen interstitial callbacks that log each event and, when the ad closes, notify
 * MainActivity and then request the next home interstitial.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.jaldarix.ludooffline.cardinal.MainActivity;

public class HomeInterstitialListener extends AbstractCodeWriter {
    public final AdHandler adHandler;
    public final Activity activity;


    public HomeInterstitialListener(AdHandler adHandler, Activity activity) {
        this.adHandler = adHandler;
        this.activity = activity;
    }

    /**
     * activity must be a MainActivity for this cast to succeed; the host is told the ad closed
     * before the next ad is requested.
     */
    @Override
    public void onClosed() {
        adHandler.log("Home Interstitial onAdDismissed");

        ((MainActivity) activity).onInterstitialClosed();
        adHandler.requestHomeInterstitial();
    }

    @Override
    public void onLoading() {
        adHandler.log("Home Interstitial onAdLoading");
    }

    @Override
    public void onOpened() {
        adHandler.log("Home Interstitial onAdShowed");
    }

    @Override
    public void onFailed() {
        adHandler.log("Home Interstitial onFailed");
        Log.d("AdHandlerProd", "Home Interstitial onFailed");

    }

    @Override
    public void onLoaded() {
        adHandler.log("Home Interstitial onLoaded");
    }
}
