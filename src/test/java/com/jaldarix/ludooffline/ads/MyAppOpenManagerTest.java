/*
 * Checks when MyAppOpenManager shows its ad as the activity goes to the background and returns.
 * setUp stores app-open settings that allow the ad, builds the manager and starts MainActivity.
 * backgroundAndBack then stops and restarts the activity, and showCount records each showing. A
 * game screen on top, or a recent interstitial, holds the ad back.
 */
package com.jaldarix.ludooffline.ads;

import android.os.Looper;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.cardinal.NewProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.ludo.PrefsManager;
import app.ludo.ui2.FragmentNavigator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app-open ad when the app comes back to the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyAppOpenManagerTest {
    ActivityController<MainActivity> controller;
    MyAppOpenManager manager;

    @Before
    public void setUp() throws Exception {
        NewProcess.install();
        NewProcess.startProviders();
        // Frames come every 16 ms, so animations that never end leave the looper idle between
        // frames.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // As a fetch with app-open ads on, every time, stores it.
        PrefsManager.getInstance().store.values.put("showingAppOpenAds", 1);
        // A frequency of 1 lets the ad show on every return.
        PrefsManager.getInstance().store.values.put("rc_open_app_ad_freq", 1);
        manager = new MyAppOpenManager((LudoApp) RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    static void idle() {
        // One second of looper time, enough to deliver the lifecycle events a transition posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The app goes to the background and comes back: the process lifecycle's ON_START follows the activity's start. */
    void backgroundAndBack() {
        controller.pause().stop();
        idle();
        // Idling between the stop and the restart lets the background events be delivered before
        // the return.
        controller.restart().resume();
        idle();
    }

    @Test
    public void shownOnReturnButNotOverAGame() {
        backgroundAndBack();
        assertEquals(1, manager.showCount);
        // The snakes-and-ladders game screen is put on top before the second return.
        FragmentNavigator.getInstance().navigateTo(controller.get(), 27, true, "snakesAndLadderGameScreen", "{}");
        idle();
        backgroundAndBack();
        // The count stays at 1, so no ad is shown over the game.
        assertEquals(1, manager.showCount);
    }

    @Test
    public void heldBackWhileTheInterstitialIntervalRuns() {
        // An interstitial that has just been shown means the interval has not passed, so no
        // app-open ad is shown.
        controller.get().lastInterstitialTime = System.currentTimeMillis();
        backgroundAndBack();
        assertEquals(0, manager.showCount);
    }
}
