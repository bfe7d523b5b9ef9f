package com.jaldarix.ludooffline.ads;

import android.content.Context;
import android.os.RemoteException;

import adclient.AdSessionFactory;
import app.ads.AppOpenLoadCallback;
import app.ludo.AuthLog;
import app.ludo.PrefsManager;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzazo;
import com.google.android.gms.internal.ads.zzbab;
import com.google.android.gms.internal.ads.zzbfi;
import com.google.android.gms.internal.ads.zzbfo;
import com.google.android.gms.internal.ads.zzbgm;
import com.google.android.gms.internal.ads.zzbgo;
import com.google.android.gms.internal.ads.zzbhk;
import com.google.android.gms.internal.ads.zzbxe;
import com.google.android.gms.internal.ads.zzciz;

import java.util.Calendar;
import java.util.Date;

public class MyAppOpenManager extends AppOpenManager {
	public AppOpenAd appOpenAd = null;
	public long loadTime = 0;
	public int showCount = 0;

	public MyAppOpenManager(LudoApp app) {
		super(app);
	}

	/**
	 * Shows the ad if one isn't already showing.
	 */
	@Override
	public void showAdIfAvailable() {
		// Ads are off unless the stored flag is non-zero. Removed ads also block showing.
		if (PrefsManager.getInstance().preferences.getInt("showingAppOpenAds", 0) == 0) return;
		if (PrefsManager.getInstance().isAdsRemoved()) {return;}

		// Only activities whose class name starts with the app package may host the ad. A null
		// currentActivity passes this check.
		if (currentActivity != null && !currentActivity.getClass().getCanonicalName().startsWith("com.jaldarix.ludooffline")) {
			AuthLog.logDebug("AppOpenManager", "Can't show ad on external activity.");
			return;
		}

		// Don't show while the interstitial interval is still running
		long lastShown = 0;
		// lastShown stays 0 when the current activity is not MainActivity or no interstitial has
		// run, and then the interval check is skipped. Example: with an interval of 60000 ms and
		// an interstitial 45000 ms ago, nothing is shown.
		if (currentActivity != null && currentActivity instanceof MainActivity) {
			lastShown = ((MainActivity) currentActivity).lastInterstitialAdTime;
		}
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (lastShown != 0 && currentTime - lastShown < PrefsManager.getInstance().getInterstitialInterval()) {
			AuthLog.logDebug("AppOpenManager", "Time interval not over for next interstitial");
			return;
		}

		// Show Ad Frequency
		int freq = PrefsManager.getInstance().preferences.getInt("rc_open_app_ad_freq", 2);
		// A freq of 0 turns the frequency gate off. With freq 2 and showCount 0, the ad shows and
		// the count becomes 1. The next call skips and the count becomes 2. The call after that
		// shows again. The count does not change when no ad is available.
		if (freq != 0) {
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
				public void a() {
					// Set the reference to null so isAdAvailable() returns false.
					appOpenAd = null;
					isShowingAd = false;
					loadAd();
				}

				@Override
				public void b(AdError adError) {

				}

				@Override
				public void c() {
					isShowingAd = true;
				}
			};
			appOpenAd.a(fullScreenContentCallback);
			appOpenAd.b(currentActivity);
			showCount = showCount + 1;
			new Date().getTime();
		}
		else {
			AuthLog.logDebug(
					"AppOpenManager", "Can not show ad. isShowingAd: "+isShowingAd+", isAdAvailable: "+isAdAvailable());
			// A failed show triggers a load, so a later call can find an ad.
			loadAd();
		}
	}

	/**
	 * Load an ad.
	 */
	public void loadAd() {
		if (PrefsManager.getInstance().preferences.getInt("showingAppOpenAds", 0) == 0) return;
		if (PrefsManager.getInstance().isAdsRemoved()) {return;}
		// Do not load ad if there is an unused ad.
		if (isAdAvailable()) {
			return;
		}

		AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(this);
		AdRequest request = new AdRequest(new AdRequest.Builder());
		LudoApp context = app;
		String id = PrefsManager.getInstance().preferences.getString("appOpenAdId", "ca-app-pub-0000000000000000/0000000000");
		Preconditions.j(context, "Context cannot be null.");
		Preconditions.j(id, "adUnitId cannot be null.");
		zzbab loader = new zzbab(context, id, request.a, 1, loadCallback);
		try {
			// Lets the compiler accept the RemoteException catch
			if (false) {
				throw (RemoteException) null;
			}
			zzbfi adSize = zzbfi.v3();
			zzbgm client = zzbgo.f.b;
			Context loaderContext = loader.b;
			String adUnitId = loader.c;
			zzbxe adapterCreator = loader.g;
			loader.a = (zzbhk) new AdSessionFactory(client, loaderContext, adSize, adUnitId, adapterCreator).create(loaderContext, false);
			zzbfo listener = new zzbfo(loader.e);
			zzbhk adManager = loader.a;
			if (adManager != null) {
				adManager.U3(listener);
				loader.a.r4(new zzazo(loader.f, loader.c));
				loader.a.N3(loader.h.a(loader.b, loader.d));
			}
		} catch (RemoteException e) {
			zzciz.i("#007 Could not call remote method.", e);
		}
		AuthLog.logDebug("AppOpenManager", "Loading app open ad.");
	}

	/**
	 * Check if ad exists and can be shown.
	 */
	public boolean isAdAvailable() {
		boolean available = false;
		if (appOpenAd != null) {
			// An ad older than one hour counts as unavailable, which lets loadAd() fetch a
			// replacement.
			available = wasLoadTimeLessThanNHoursAgo(1);
		}
		return available;
	}

	private boolean wasLoadTimeLessThanNHoursAgo(int numHours) {
		boolean value = false;
		// With loadTime 0 the difference is the whole epoch time, so the result is false.
		long dateDifference = (new Date()).getTime() - this.loadTime;
		// This is 60 * 60 * 1000. Because it is a long, numHours is widened before multiplying,
		// and the product does not overflow int.
		long numMilliSecondsPerHour = 3600000;
		if (dateDifference < (numMilliSecondsPerHour * numHours)) {
			value = true;
		}
		return value;
	}
}
