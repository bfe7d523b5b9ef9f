/*
 * Shows and loads Google Mobile Ads app-open ads. showAdIfAvailable passes a request through
 * stored settings, ad removal, the current activity's package, the interstitial cooldown and a
 * show-frequency counter, then either shows the cached AppOpenAd or asks for a new one. loadAd
 * sends a request whose AppOpenLoadCallback receives this manager, and isAdAvailable treats a
 * cached ad as usable for one hour after loadTime. appOpenAd, loadTime and showCount are shared
 * between these methods and the callbacks; dismissing a shown ad clears the cache and starts the
 * next load.
 */
package com.jaldarix.ludooffline.ads;

import app.ads.AppOpenLoadCallback;
import app.ludo.AuthLog;
import app.ludo.PrefsManager;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Calendar;
import java.util.Date;

public class MyAppOpenManager extends AppOpenManager {
	/**
	 * The cached ad; null when none is held.
	 */
	public AppOpenAd appOpenAd = null;
	/**
	 * Milliseconds since the epoch, compared with the current time in
	 * wasLoadTimeLessThanNHoursAgo.
	 */
	public long loadTime = 0;
	/**
	 * Counts shown ads and frequency-skipped attempts; other early returns leave it unchanged.
	 */
	public int showCount = 0;

	public MyAppOpenManager(LudoApp app) {
		super(app);
	}

	/**
	 * Shows the ad if one isn't already showing.
	 */
	@Override
	public void showAdIfAvailable() {
		// A missing or zero "showingAppOpenAds" value disables showing here and loading in loadAd.
		if (PrefsManager.getInstance().store.getInt("showingAppOpenAds", 0) == 0) return;
		if (PrefsManager.getInstance().isAdsRemoved()) {return;}

		// A null activity passes this check.
		if (currentActivity != null && !currentActivity.getClass().getCanonicalName().startsWith("com.jaldarix.ludooffline")) {
			AuthLog.logDebug("AppOpenManager", "Can't show ad on external activity.");
			return;
		}

		// Don't show while the interstitial interval is still running
		long lastShown = 0;
		if (currentActivity != null && currentActivity instanceof MainActivity) {
			lastShown = ((MainActivity) currentActivity).lastInterstitialTime;
		}
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// A zero lastShown means no cooldown; e.g. with an interval of 60000 and the last
		// interstitial 20000 ms ago, the ad is skipped.
		if (lastShown != 0 && currentTime - lastShown < PrefsManager.getInstance().getInterstitialInterval()) {
			AuthLog.logDebug("AppOpenManager", "Time interval not over for next interstitial");
			return;
		}

		// Show Ad Frequency
		int freq = PrefsManager.getInstance().store.getInt("rc_open_app_ad_freq", 2);
		if (freq != 0) {
			// With freq 2: count 0 shows and becomes 1; count 1 is skipped and becomes 2; count 2
			// shows again. A freq of 0 turns the check off.
			if (showCount != 0 && showCount % freq != 0) {
				AuthLog.logDebug("AppOpenManager", "Ad Frequency not matched: " + showCount + "/" + freq);
				showCount = showCount + 1;
				return;
			}
		}

		if (!isShowingAd && isAdAvailable()) {
			AuthLog.logDebug("AppOpenManager", "Will show ad.");

			FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					// Set the reference to null so isAdAvailable() returns false.
					appOpenAd = null;
					isShowingAd = false;
					// Starts the next load as soon as the shown ad is gone.
					loadAd();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {

				}

				@Override
				public void onAdShowedFullScreenContent() {
					isShowingAd = true;
				}
			};
			appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
			appOpenAd.show(currentActivity);
			// Counted as soon as show is called, before the ad reports being on screen.
			showCount = showCount + 1;
			new Date().getTime();
		}
		else {
			AuthLog.logDebug(
					"AppOpenManager", "Can not show ad. isShowingAd: "+isShowingAd+", isAdAvailable: "+isAdAvailable());
			// The load lets a later call show an ad; loadAd returns early if a fresh ad is already
			// cached.
			loadAd();
		}
	}

	/**
	 * Load an ad.
	 */
	public void loadAd() {
		if (PrefsManager.getInstance().store.getInt("showingAppOpenAds", 0) == 0) return;
		if (PrefsManager.getInstance().isAdsRemoved()) {return;}
		// Do not load ad if there is an unused ad.
		if (isAdAvailable()) {
			return;
		}

		AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(this);
		AdRequest request = new AdRequest.Builder().build();
		LudoApp context = app;
		String id = PrefsManager.getInstance().store.getString("appOpenAdId", "ca-app-pub-0000000000000000/0000000000");
		// The ad arrives asynchronously through loadCallback, not as a result of this call.
		AppOpenAd.load(context, id, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
		AuthLog.logDebug("AppOpenManager", "Loading app open ad.");
	}

	/**
	 * Check if ad exists and can be shown.
	 */
	public boolean isAdAvailable() {
		boolean available = false;
		if (appOpenAd != null) {
			// A cached ad counts only within one hour of loadTime.
			available = wasLoadTimeLessThanNHoursAgo(1);
		}
		return available;
	}

	private boolean wasLoadTimeLessThanNHoursAgo(int numHours) {
		boolean value = false;
		// E.g. an ad loaded 30 minutes ago gives 1800000, below 3600000, so it is still usable.
		long dateDifference = (new Date()).getTime() - this.loadTime;
		long numMilliSecondsPerHour = 3600000;
		if (dateDifference < (numMilliSecondsPerHour * numHours)) {
			value = true;
		}
		return value;
	}
}
