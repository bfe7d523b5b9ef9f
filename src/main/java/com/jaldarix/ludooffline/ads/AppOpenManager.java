/*
 * Tracks the foreground activity through activity lifecycle callbacks and, when the whole process
 * comes back to the foreground, decides whether an app-open ad may be offered, leaving the display
 * itself to subclasses through showAdIfAvailable. The constructor registers with both the
 * application and the process lifecycle, so creating an instance is enough to wire it up.
 * currentActivity is the shared state: the activity callbacks write it and onStart reads whatever
 * was last recorded.
 */
package com.jaldarix.ludooffline.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ludo.AppUtils;
import app.ludo.AuthLog;
import app.time.DelayedCallback;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.jaldarix.ludooffline.cardinal.MainActivity;

public abstract class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
	/**
	 * Static, so it is shared by every instance; MyAppOpenManager's content callback sets it while
	 * an ad is on screen and clears it on dismissal.
	 */
	public static boolean isShowingAd = false;
	public final LudoApp app;
	/**
	 * Null before any activity starts and after any activity is destroyed.
	 */
	public Activity currentActivity;

	public AppOpenManager(LudoApp app) {
		this.app = app;
		this.app.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	/**
	 * Shows the ad if one isn't already showing.
	 */
	public abstract void showAdIfAvailable();

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState){

	}

	@Override
	public void onActivityStarted(Activity activity) {
		currentActivity = activity;
		AuthLog.logDebug("AppOpenManager", "Current Activity ST: " + currentActivity.getClass().getCanonicalName());
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
		AuthLog.logDebug("AppOpenManager", "Current Activity RES: " + currentActivity.getClass().getCanonicalName());
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityDestroyed(Activity activity){
		// Cleared no matter which activity was destroyed, so it stays null until the next start or
		// resume.
		currentActivity = null;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		AuthLog.logDebug("AppOpenManager", "LIFECYCLE ON START: " + (currentActivity == null ? "null" : currentActivity.getClass().getCanonicalName()));
		// instanceof is false for null, so a missing activity also ends here without an ad.
		if (!(currentActivity instanceof MainActivity)) {
			if (currentActivity != null)
				AuthLog.logDebug("AppOpenManager", "Not showing open app ad. Current Activity: " + currentActivity.getClass().getCanonicalName());
			return;
		}

		// Don't show app ads for game screens
		MainActivity main = (MainActivity) currentActivity;
		boolean hide = false;
		try {
			FragmentManager fm = main.getSupportFragmentManager();
			if (fm.getBackStackEntryCount() > 0) {
				// Only the top back-stack entry decides, e.g. "game_5p" on top hides the ad; a
				// null entry name makes the switch throw, which the catch below handles.
				String clz = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
				switch (clz) {
					case "game":
					case "game_5p":
					case "snakesAndLadderGameScreen":
						hide = true;
						break;
				}
			}
		} catch (Exception e) {
			// On any failure hide stays false, so the ad path continues.
			AppUtils.logException(e);
		}
		if (hide) {
			AuthLog.logDebug("AppOpenManager", "Game Screen, not showing app open ad");
			return;
		}

		if (currentActivity != null) {
			// Posts a DelayedCallback built from this manager and 1 to the main thread rather than
			// showing anything directly.
			new Handler(Looper.getMainLooper()).post(new DelayedCallback(this, 1));
		}
	}
}
