package com.jaldarix.ludooffline.cardinal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import analytics.AnalyticsAgent;
import core.AppInitializer;
import core.CrashHandler;
import multidex.MultiDexHelper;
import splits.MissingSplitsCheck;
import app.ludo.AppUtils;
import app.ludo.StringCache;
import app.ludo.LocaleManager;
import app.ludo.PrefsManager;
import app.ludo.TypefaceCache;

import com.jaldarix.ludooffline.ads.MyAppOpenManager;
import com.bsw.games.apnaludo.R;
import com.google.android.gms.instantapps.InstantApps;

import java.io.File;
import java.util.Set;

public class LudoApp extends Application {
	public static Context appContext;

	@Override
	public void attachBaseContext(Context base) {
		// The context is wrapped with the saved locale before super, so every resource lookup
		// through this application uses it.
		super.attachBaseContext(LocaleManager.setLocale(base, false));

		// Install the secondary dex files unless the VM already supports multidex
		Set<File> installedApks = MultiDexHelper.installedApks;
		Log.i("MultiDex", "Installing application");
		// Secondary dex files are installed only when the VM lacks native multidex support.
		if (MultiDexHelper.vmMultidexCapable) {
			Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
		} else {
			try {
				ApplicationInfo applicationInfo;
				try {
					applicationInfo = getApplicationInfo();
				} catch (RuntimeException e) {
					Log.w("MultiDex",
							"Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
							e);
					applicationInfo = null;
				}
				if (applicationInfo == null) {
					Log.i("MultiDex",
							"No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
					// Without ApplicationInfo there are no source or data paths, so installation
					// is skipped and the app continues.
					return;
				}
				MultiDexHelper.installSecondaryDexes(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir),
						"secondary-dexes", "", true);
			} catch (Exception e) {
				Log.e("MultiDex", "MultiDex installation failure", e);
				// Failures are rethrown, so startup stops instead of running without the secondary
				// dex files.
				throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
			}
			Log.i("MultiDex", "install done");
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Nothing below runs unless one of these two checks lets startup continue. Otherwise
		// onCreate only calls super.
		if (InstantApps.a(this).a() ||
				!MissingSplitsCheck.create(this).disableAppIfMissingSplits()) {
			// Put application context in master context
			appContext = getApplicationContext();

			// Install the crash handler
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

			AppInitializer.getInstance();

			try {
				SharedPreferences prefs = appContext.getSharedPreferences(
						appContext.getString(R.string.preference_file),
						Context.MODE_PRIVATE);
				String keyFlurry = prefs.getString("flurryApiKey", "YOUR_FLURRY_API_KEY");
				// An empty stored key skips analytics setup.
				if (!keyFlurry.isEmpty()) {
					new AnalyticsAgent.Builder()
							.withLogEnabled(true)
							.withCaptureUncaughtExceptions(true)
							.withContinueSessionMillis(10)
							.withLogLevel(Log.VERBOSE)
							.build(appContext, keyFlurry);
				}
			}
			catch (Exception e) {
				// Errors from preferences or analytics setup are logged only, so the app open
				// manager is still created.
				e.printStackTrace();
				AppUtils.logException(e);
			}

			// The instance is not stored. It stays reachable through the callback registration
			// done in its constructor.
			MyAppOpenManager appOpenManager = new MyAppOpenManager(this);
		}
	}



	@Override
	public void onTerminate() {
		super.onTerminate();

		// onTerminate is only called in emulated environments. On devices the process is killed
		// without it.
		appContext = null;

		PrefsManager.getInstance().reset();
		TypefaceCache.getInstance().reset();
		StringCache.getInstance().reset();
	}
}
