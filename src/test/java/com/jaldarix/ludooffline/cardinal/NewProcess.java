package com.jaldarix.ludooffline.cardinal;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.jaldarix.ludooffline.ads.AppOpenManager;

import org.robolectric.RuntimeEnvironment;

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

    /** A first start: also nobody signed in. */
    public static void install() {
        restart();
        FirebaseAuth.getInstance().signOut();
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }
}
