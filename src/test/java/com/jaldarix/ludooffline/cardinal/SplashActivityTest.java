/*
 * Launches the app through Start.launch(), which returns the MainActivity reached after the
 * splash, and requires it to land on the "home" fragment. The cases cover a first and a later
 * start, no network, and several sign-in states. Each test starts from NewProcess.install(). A
 * second launch sees whatever the first one stored, such as the consent status and the sign-out
 * flag. Sign-in state is prepared before launching through GoogleSignIn, the Firebase auth held by
 * GoogleAuthManager, and a User saved in PrefsManager.
 */
package com.jaldarix.ludooffline.cardinal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.jaldarix.ludooffline.Start;
import com.jaldarix.ludooffline.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ludo.GoogleAuthManager;
import app.ludo.PrefsManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The splash: consent, then the sign-in state decides how it hands over to MainActivity's home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashActivityTest {
    @Before
    public void setUp() {
        // Without this, a sign-in or singleton left over from an earlier test would change which
        // path the splash takes.
        NewProcess.install();
    }

    /**
     * Reads the stored consent status from the "ump_consent" preferences file, giving 0 when
     * nothing has been written; tests compare it with the ConsentInformation.ConsentStatus
     * constants.
     */
    static int consentStatus() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ump_consent", Context.MODE_PRIVATE).getInt("consent_status", 0);
    }

    static MainActivity launchHome() throws Exception {
        // Start.launch() returns a plain Activity; the cast and the tag check fail if the
        // hand-over ends anywhere but MainActivity's home fragment.
        MainActivity main = (MainActivity) Start.launch();
        assertEquals("home", main.getCurrentFragmentTag());
        return main;
    }

    @Test
    public void firstStartShowsTheConsentFormLaterStartsGoStraightOn() throws Exception {
        launchHome();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consentStatus());
        // The remote config fetch starts on the splash's own thread; its values land in the store.
        for (int i = 0; i < 100 && !PrefsManager.getInstance().store.contains("initialTurnValues"); i++) {
            // Waits up to 100 rounds of 20 ms of real time and runs due main-looper tasks each
            // round, so values posted back from the fetch thread can land.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The fetched values arrive as 4 for initialTurnValues and 30 for the board rotation
        // angle; reaching them proves the fetch wrote into the store.
        assertEquals(4, PrefsManager.getInstance().store.getInt("initialTurnValues", 0));
        assertEquals(30, PrefsManager.getInstance().getBoardRotationAngle());
        // Only the singletons are dropped, so the second launch finds the OBTAINED status already
        // stored.
        NewProcess.restart();
        launchHome();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consentStatus());
    }

    @Test
    public void offlineTheConsentErrorStillGoesOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the consent request cannot complete, so the status stays UNKNOWN,
        // and home must still be reached.
        shadowOf(cm).setActiveNetworkInfo(null);
        launchHome();
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN, consentStatus());
    }

    @Test
    public void signedOutOnPurposeOrSilentSignInFailingStartsSignedOut() throws Exception {
        // With no saved profile, the first launch stays signed out.
        MainActivity main = launchHome();
        assertFalse(main.isSignedIn);
        assertNull(PrefsManager.getInstance().user);
        // The second launch runs without a restart, and with the explicit sign-out flag set, no
        // sign-in client is created at all.
        PrefsManager.getInstance().setGpgsSignedOutExplicitly(true);
        main = launchHome();
        assertFalse(main.isSignedIn);
        assertNull(main.googleSignInClient);
    }

    @Test
    public void aPlayerSignedInBeforeIsSignedInAgainWithTheSavedProfile() throws Exception {
        // The sign-in intent is resolved before launching, so the launch finds an earlier Google
        // sign-in that requested a server auth code.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestServerAuthCode("client").build();
        Auth.GoogleSignInApi.getSignInResultFromIntent(GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), options).getSignInIntent());
        // The uid from this earlier Firebase sign-in is kept so the test can prove the launch
        // signs in again under a different uid.
        GoogleAuthManager.getInstance().firebaseAuth.signInWithCredential(PlayGamesAuthProvider.getCredential("earlier"));
        String earlierUid = GoogleAuthManager.getInstance().getCurrentUserUid();
        User saved = new User();
        saved.setN("Ann");
        saved.setP("gp");
        PrefsManager.getInstance().setUser(saved);

        MainActivity main = launchHome();
        // The profile is rebuilt on an AsyncTask thread, which runs in real time.
        for (int i = 0; i < 100 && PrefsManager.getInstance().user == saved; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(main.isSignedIn);
        assertNotEquals(earlierUid, GoogleAuthManager.getInstance().getCurrentUserUid());
        assertNotSame(saved, PrefsManager.getInstance().user);
        // The rebuilt profile carries over the saved name "Ann" and P "gp".
        assertEquals("Ann", PrefsManager.getInstance().user.getN());
        assertEquals("gp", PrefsManager.getInstance().user.getP());
    }

    @Test
    public void aSignInThatNeverAnswersTimesOutIntoHome() throws Exception {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestServerAuthCode("client").build();
        Auth.GoogleSignInApi.getSignInResultFromIntent(GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), options).getSignInIntent());
        // Same Google setup, but with an anonymous Firebase user and an empty User, which
        // getLoginState reports as 4; the launch must still return with home showing.
        GoogleAuthManager.getInstance().firebaseAuth.signInAnonymously();
        PrefsManager.getInstance().setUser(new User());
        assertEquals(4, GoogleAuthManager.getInstance().getLoginState(RuntimeEnvironment.getApplication()));
        launchHome();
    }
}
