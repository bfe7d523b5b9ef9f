/*
 * Tests when the home-screen interstitial appears, using MainActivity's lastInterstitialTime as
 * the witness: any change means an ad was shown. The visitHome helper returns to home the way game
 * screens do. The tests combine it with the homeScreenAdsFrequency preference, the interval from
 * PrefsManager, the loaded state of AdHandler's interstitials and an open earn-chips offer.
 * Preferences are written into the in-memory store before launch so the activity reads them.
 */
package app.ads;

import android.view.View;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.Screens;
import app.ludo.PrefsManager;
import app.ludo.ui2.FragmentNavigator;

import static app.dialog.Screens.dialog;
import static app.dialog.Screens.idle;
import static app.dialog.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InterstitialManagerTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /** Home again, as a game screen goes back to it. True when that visit showed the home interstitial. */
    private static boolean visitHome(MainActivity activity) {
        long last = activity.lastInterstitialTime;
        FragmentNavigator.getInstance().navigateTo(activity, 1, true, "home", null);
        // A second of looper time lets the navigation run, along with any ad show and close,
        // before the timestamps are compared.
        idle(1000);
        return activity.lastInterstitialTime != last;
    }

    @Test
    public void leavingAGameShowsTheHomeInterstitialAndItsCloseReachesMainActivity() throws Exception {
        // A power-up chance of 0 keeps the rewarded offer from appearing at game start, so
        // playVsComputer lands straight in the game.
        PrefsManager.getInstance().store.values.put("powerup_prob", 0);
        MainActivity activity = Screens.launch();
        // The launch itself counts as the first home visit.
        assertEquals(1, activity.homeVisitCount);
        Screens.playVsComputer(activity);
        idle(2000);
        top(activity).getView().findViewById(R.id.back_btn).performClick();
        idle(300);
        dialog().findViewById(R.id.yes).performClick();
        idle(300);
        dialog().findViewById(R.id.no).performClick();
        idle(100);
        // The progress bar is up while the interstitial shows, and hides once the ad's close
        // reaches MainActivity.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        long shown = activity.lastInterstitialTime;
        assertTrue(shown > 0);
        idle(1000);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // The value is compared with >= because the close may stamp the time again.
        assertTrue(activity.lastInterstitialTime >= shown);
        // Showing the ad resets the visit counter to 0.
        assertEquals(0, activity.homeVisitCount);
        // Once the ad closes, a replacement is loaded.
        assertTrue(AdHandler.getInstance(activity).homeInterstitial.isLoaded());
    }

    @Test
    public void theHomeInterstitialWaitsForItsFrequencyAndInterval() throws Exception {
        PrefsManager.getInstance().store.values.put("homeScreenAdsFrequency", 3);
        MainActivity activity = Screens.launch();
        // With frequency 3 and the launch as visit 1, this visit makes 2 and shows nothing. The
        // next makes 3 and shows, which resets the count to 0.
        assertFalse(visitHome(activity));
        assertTrue(visitHome(activity));
        assertFalse(visitHome(activity));
        assertFalse(visitHome(activity));
        // The third visit is due, but a minute has not passed since the last one; the count waits.
        assertFalse(visitHome(activity));
        assertEquals(3, activity.homeVisitCount);
        // Moving the last show back by a full interval lets the waiting count of 3 pass the time
        // check.
        activity.lastInterstitialTime -= PrefsManager.getInstance().getInterstitialInterval();
        assertTrue(visitHome(activity));
        // With none ready, the visit loads one and shows nothing.
        AdHandler.getInstance(activity).homeInterstitial.ad = null;
        // A zero time removes the interval block, so only the missing ad can stop a show.
        activity.lastInterstitialTime = 0;
        // From a count of 0 these two visits reach 2, and the third is due but finds no ad, so it
        // starts a load instead.
        visitHome(activity);
        visitHome(activity);
        assertFalse(visitHome(activity));
        assertTrue(AdHandler.getInstance(activity).homeInterstitial.isLoaded());
        // Not while the earn-chips offer is open, nor with frequency 0.
        activity.findViewById(R.id.earnChipsButton).performClick();
        idle(300);
        // While the earn-chips offer is open, a due visit still shows nothing.
        assertFalse(visitHome(activity));
        dialog().dismiss();
        PrefsManager.getInstance().store.values.put("homeScreenAdsFrequency", 0);
        assertFalse(visitHome(activity));
    }

    @Test
    public void canShowInterstitialNeedsALoadedGameAdAndNoEarnChipsOffer() throws Exception {
        MainActivity activity = Screens.launch();
        // A fresh launch has the game interstitial loaded and no offer open.
        assertTrue(activity.canShowInterstitial());
        activity.findViewById(R.id.earnChipsButton).performClick();
        idle(300);
        assertFalse(activity.canShowInterstitial());
        dialog().dismiss();
        idle(100);
        assertTrue(activity.canShowInterstitial());
        AdHandler.getInstance(activity).gameInterstitial.ad = null;
        // Dropping the loaded ad alone is enough to refuse.
        assertFalse(activity.canShowInterstitial());
    }
}
