package com.jaldarix.ludooffline.cardinal;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.jaldarix.ludooffline.ads.AppOpenManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import achievements.AchievementManager;
import app.ludo.GoogleAuthManager;
import app.ludo.InMemoryPreferences;
import app.ludo.PrefsManager;
import app.ludo.ui2.FragmentNavigator;
import images.ImageLoader;

/** Each test gets a new Application but keeps the statics of the last one: clear what a new process starts without. */
public final class NewProcess {
    /** A restart: the singletons go, what is on disk stays. */
    public static void restart() {
        PrefsManager.instance = null;
        InMemoryPreferences.instance = null;
        GoogleAuthManager.instance = null;
        AchievementManager.instance = null;
        FragmentNavigator.instance = null;
        AppOpenManager.isShowingAd = false;
        ImageLoader.isInstantApp = false;
    }

    /**
     * Starts the content providers the manifest declares, as a device does as the process starts (Robolectric
     * leaves them out); the process lifecycle they start is a new process's, not the last test's.
     */
    public static void startProviders() throws Exception {
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "mRegistry", new LifecycleRegistry(owner));
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** A first start: also nobody signed in. */
    public static void install() {
        restart();
        FirebaseAuth.getInstance().signOut();
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }
}
