/*
 * Drives MainActivity under Robolectric with a paused Choreographer and a main looper that only
 * moves when idle() advances its clock, so every click or lifecycle step is followed by idle time
 * before anything is checked. setUp clears static state through NewProcess.install(), so each test
 * starts signed out. The activity and the assertions share state through
 * PrefsManager.getInstance(). NewProcess.restart() drops that singleton in the middle of a test,
 * so the next read comes from what was stored rather than from memory.
 */
package com.jaldarix.ludooffline.cardinal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.model.ModeStats;
import com.jaldarix.ludooffline.model.UserStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ludo.PrefsManager;
import images.ImageLoader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity as the splash opens it: sign-in, what survives a restart, stats and ad gates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        NewProcess.install();
        // With the Choreographer paused, frames are posted as delayed looper tasks 16 ms apart, so
        // they run only as idle() advances the clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // setup() runs create, start and resume and makes the activity visible; the idle that
        // follows lets its delayed startup work run before any test step.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(1000);
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due in that
     * span; idle(500), for example, covers about 31 frames at 16 ms each.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Home's settings button, then one row of the settings dialog. */
    void clickSettingsRow(int row) {
        // The dialog is looked up only after idling, because getLatestDialog() returns the most
        // recently shown dialog, and before the show has run that could be an older one.
        main.findViewById(R.id.settings_home).performClick();
        idle(500);
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(row).performClick();
        idle(500);
    }

    @Test
    public void signInFromSettingsBuildsAProfileThatARestartKeepsSignOutClearsIt() throws Exception {
        clickSettingsRow(R.id.googleSignIn);
        // The sign-in row starts an activity for result; the test answers it with RESULT_OK and
        // passes the request's own intent back as the data.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
        // The profile is built on an AsyncTask thread, which runs in real time.
        for (int i = 0; i < 100 && PrefsManager.getInstance().user == null; i++) {
            // Each round sleeps 20 ms of real time and runs 100 ms of looper time; the loop stops
            // once a user is stored, or after 100 rounds.
            Thread.sleep(20);
            idle(100);
        }
        assertTrue(main.isSignedIn);
        assertNotNull(main.achievementsClient);
        assertEquals("gp", PrefsManager.getInstance().user.getP());
        // The activity is paused and stopped before the restart, so the later "gp" read comes from
        // the stored profile, not from the old PrefsManager instance.
        controller.pause().stop();
        NewProcess.restart();
        assertEquals("gp", PrefsManager.getInstance().user.getP());

        // The same controller brings the activity back; pressing the sign-in row again while
        // signed in signs the player out.
        controller.restart().start().resume();
        idle(500);
        clickSettingsRow(R.id.googleSignIn);
        assertFalse(main.isSignedIn);
        assertNull(PrefsManager.getInstance().user);
        assertTrue(PrefsManager.getInstance().isGpgsSignedOutExplicitly());
    }

    @Test
    public void settingsAndStatsSurviveARestart() {
        // The starting value is read rather than assumed, so the check after the restart holds
        // whichever way sound starts.
        boolean soundOn = PrefsManager.getInstance().isSoundOn(main);
        clickSettingsRow(R.id.soundParent);
        // No game is started first, yet this win for index 0 lands in getLu().getC(), as the
        // assertion after the restart checks.
        main.recordWin(0);
        controller.pause().stop();
        NewProcess.restart();
        assertEquals(!soundOn, PrefsManager.getInstance().isSoundOn(main));
        assertEquals(1, PrefsManager.getInstance().userStats.getLu().getC().getW());
    }

    @Test
    public void statsCountPerGameAndOpponent() {
        // Index 0 goes with the computer-game calls and index 1 with the friends-game calls, so
        // only getLu().getC() and getSl().getL() are written and the other two entries stay null.
        main.onComputerGameStarted(0);
        main.recordWin(0);
        main.recordWin(0);
        main.recordLoss(0);
        main.onTokenCut(0);
        main.onFriendsGameStarted(1);
        // One timed win moves both W and S of that entry to 1, while the two plain wins in the
        // first block leave its S at 0.
        main.recordTimedWin(1);
        main.onLocalGameTokenHome(1);
        UserStats stats = PrefsManager.getInstance().userStats;
        ModeStats ludoComputer = stats.getLu().getC();
        assertEquals(1, ludoComputer.getP());
        assertEquals(2, ludoComputer.getW());
        assertEquals(0, ludoComputer.getS());
        assertEquals(2, ludoComputer.getBs());
        assertEquals(1, ludoComputer.getTc());
        assertNull(stats.getLu().getL());
        ModeStats slLocal = stats.getSl().getL();
        assertEquals(1, slLocal.getP());
        assertEquals(1, slLocal.getW());
        assertEquals(1, slLocal.getS());
        assertEquals(1, slLocal.getTh());
        assertNull(stats.getSl().getC());
        // What the stats screen reads back is the stored JSON.
        PrefsManager.getInstance().reset();
        assertEquals(2, PrefsManager.getInstance().userStats.getLu().getC().getW());
    }

    @Test
    public void interstitialGates() {
        // Gates in order: an ad dialog state of 1 blocks showing, and removed ads block showing
        // and rewarded ads. An instant app blocks loading both kinds until interstitialAd_ia_check
        // is true, which allows showing again but still blocks rewarded ads.
        assertTrue(main.canShowAds());
        MainActivity.setAdDialogState(main, 1);
        assertFalse(main.canShowAds());
        MainActivity.setAdDialogState(main, 0);
        PrefsManager.getInstance().setAdsRemoved(true);
        assertFalse(main.canShowAds());
        assertFalse(main.isRewardedAdsEnabled());
        PrefsManager.getInstance().setAdsRemoved(false);
        // This static flag outlives the test; NewProcess.restart() sets it back to false for the
        // next one.
        ImageLoader.isInstantApp = true;
        assertFalse(main.canLoadInterstitials());
        assertFalse(main.canLoadRewardedAds());
        PrefsManager.getInstance().store.values.put("interstitialAd_ia_check", true);
        assertTrue(main.canShowAds());
        assertFalse(main.canLoadRewardedAds());
    }

    @Test
    public void chipVideosLeftAreTheRemoteLimitLessThoseWatched() {
        // With a remote limit of 3, watching 1 leaves 2; watching 5 gives 0, not -2, so the count
        // never drops below zero.
        PrefsManager.getInstance().prefs.edit().putInt("maxChipsRvFrequency", 3).apply();
        PrefsManager.getInstance().setChipsRvFrequency(1);
        assertEquals(2, main.getVideoCount());
        PrefsManager.getInstance().setChipsRvFrequency(5);
        assertEquals(0, main.getVideoCount());
    }
}
