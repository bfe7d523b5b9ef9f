/*
 * Application subclass that wraps its base context in the saved locale and, on creation, sets up
 * process-wide services unless Play Core has disabled the app for missing splits. Setup stores the
 * application context statically, installs a crash handler, initializes shared singletons, starts
 * Flurry analytics when a key is stored, and creates the app-open ad manager. onTerminate resets
 * the caches and clears the static context.
 */
package com.jaldarix.ludooffline.cardinal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;

import core.AppInitializer;
import core.CrashHandler;
import app.ludo.AppUtils;
import app.ludo.StringCache;
import app.ludo.LocaleManager;
import app.ludo.PrefsManager;
import app.ludo.TypefaceCache;

import com.jaldarix.ludooffline.ads.MyAppOpenManager;
import com.bsw.games.apnaludo.R;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.instantapps.InstantApps;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;

public class LudoApp extends Application {
	/**
	 * Null before onCreate runs and after onTerminate.
	 */
	public static Context appContext;

	@Override
	public void attachBaseContext(Context base) {
		// The locale-wrapped context becomes the base, so resources resolve in the chosen
		// language.
		super.attachBaseContext(LocaleManager.setLocale(base, false));

		// Install the secondary dex files unless the VM already supports multidex
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// disableAppIfMissingRequiredSplits returns true when it disabled the app, and setup is
		// then skipped; instant apps skip that check.
		if (InstantApps.getPackageManagerCompat(this).isInstantApp() ||
				!MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
			// Put application context in master context
			appContext = getApplicationContext();

			// Install the crash handler
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

			// Called only for what getInstance does; the result is discarded.
			AppInitializer.getInstance();

			try {
				SharedPreferences prefs = appContext.getSharedPreferences(
						appContext.getString(R.string.preference_file),
						Context.MODE_PRIVATE);
				String keyFlurry = prefs.getString("flurryApiKey", "YOUR_FLURRY_API_KEY");
				// An empty stored key skips Flurry setup.
				if (!keyFlurry.isEmpty()) {
					new FlurryAgent.Builder()
							.withLogEnabled(true)
							.withCaptureUncaughtExceptions(true)
							.withContinueSessionMillis(10)
							.withLogLevel(Log.VERBOSE)
							.build(appContext, keyFlurry);
				}
			}
			catch (Exception e) {
				// Analytics errors are logged and startup continues.
				e.printStackTrace();
				AppUtils.logException(e);
			}

			// The constructor registers the manager with this application and the process
			// lifecycle, and those registrations keep it reachable after this local goes out of
			// scope.
			MyAppOpenManager appOpenManager = new MyAppOpenManager(this);
		}
	}



	@Override
	public void onTerminate() {
		super.onTerminate();

		// Resets the singletons set up during startup before the static context is cleared.
		PrefsManager.getInstance().reset();
		TypefaceCache.getInstance().reset();
		StringCache.getInstance().clearInstance();

		appContext = null;
	}
}
