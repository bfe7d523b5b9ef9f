/*
 * Checks the state code that getLoginState returns as the account and network conditions change
 * step by step. NewProcess.install resets the process-wide singletons before each test.
 * gamesAccount leaves a Play Games sign-in, with or without a server auth code. The test may then
 * sign in to Firebase with a Play Games credential and set the cached profile in PrefsManager.
 * Each step asserts the resulting code.
 */
package app.ludo;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.jaldarix.ludooffline.cardinal.NewProcess;
import com.jaldarix.ludooffline.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** getLoginState, which picks the splash's sign-in path. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAuthManagerTest {
    Context context;
    GoogleAuthManager auth;

    @Before
    public void setUp() {
        NewProcess.install();
        context = RuntimeEnvironment.getApplication();
        auth = GoogleAuthManager.getInstance();
    }

    /** A Play Games sign-in on an earlier run, with or without a server auth code. */
    void gamesAccount(boolean serverAuthCode) {
        GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        if (serverAuthCode) {
            options.requestServerAuthCode("client");
        }
        Auth.GoogleSignInApi.getSignInResultFromIntent(GoogleSignIn.getClient(context, options.build()).getSignInIntent());
    }

    User user(String provider, int version) {
        User user = new User();
        user.setP(provider);
        user.setV(version);
        return user;
    }

    @Test
    public void offlineOrWithoutAGamesAccountAndCode() {
        assertEquals(1, auth.getLoginState(context));
        gamesAccount(false);
        // State 1 holds both with no account and with a games account that has no server auth
        // code.
        assertEquals(1, auth.getLoginState(context));
        gamesAccount(true);
        // Clearing the active network info makes the device offline. With an account and a code,
        // that gives state 0.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, auth.getLoginState(context));
    }

    @Test
    public void withAGamesAccountTheFirebaseUserAndProfileDecide() {
        gamesAccount(true);
        // With an account and a code, online, and no Firebase user, the result is 2.
        assertEquals(2, auth.getLoginState(context));
        auth.firebaseAuth.signInWithCredential(PlayGamesAuthProvider.getCredential("code"));
        // Once Firebase has a user and there is no profile yet, the result is 0.
        assertEquals(0, auth.getLoginState(context));
        PrefsManager.getInstance().user = user("gp", 0);
        // The profile's provider and version now decide the result. Provider "gp" gives 5, version
        // 321 with an empty provider gives 4, and version 322 gives 0.
        assertEquals(5, auth.getLoginState(context));
        PrefsManager.getInstance().user = user("", 321);
        assertEquals(4, auth.getLoginState(context));
        PrefsManager.getInstance().user = user("", 322);
        assertEquals(0, auth.getLoginState(context));
    }
}
