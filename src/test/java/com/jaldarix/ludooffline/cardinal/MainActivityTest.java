package com.jaldarix.ludooffline.cardinal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.Start;
import com.jaldarix.ludooffline.model.ModeStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ludo.PrefsManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        NewProcess.install();
        main = (MainActivity) Start.launch();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Home's settings button, then the dialog's sign-in row. */
    void clickSignInRow() {
        main.findViewById(R.id.settings_home).performClick();
        idle(500);
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.googleSignIn).performClick();
        idle(500);
    }

    @Test
    public void signInFromSettingsBuildsAndKeepsTheProfileSignOutClearsIt() throws Exception {
        clickSignInRow();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
        // The profile is built on an AsyncTask thread, which runs in real time.
        for (int i = 0; i < 100 && PrefsManager.getInstance().user == null; i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertTrue(main.isSignedIn);
        assertNotNull(main.achievementsClient);
        assertEquals("gp", PrefsManager.getInstance().user.getP());

        clickSignInRow();
        assertFalse(main.isSignedIn);
        assertNull(PrefsManager.getInstance().user);
        assertTrue(PrefsManager.getInstance().isGpgsSignedOutExplicitly());
    }
}
