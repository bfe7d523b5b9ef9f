/*
 * Checks the "+ Chips" offer on the home screen. Each test starts from Screens.freshProcess and
 * opens the offer through the earnChipsButton. It then taps watch, idles the looper for a second
 * and compares the chip balance in PrefsManager with the balance read before. The tests cover the
 * default reward, a reward set in the preference store, and an ad that is still loading when watch
 * is tapped.
 */
package app.dialog;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ads.AdHandler;
import app.ludo.PrefsManager;

import static app.dialog.Screens.dialog;
import static app.dialog.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchAdDialogTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /** Taps "+ Chips" on home: the offer to watch an ad for chips. */
    private static WatchAdDialog offer(MainActivity activity) {
        activity.findViewById(R.id.earnChipsButton).performClick();
        idle(300);
        return (WatchAdDialog) dialog();
    }

    @Test
    public void watchingTheAdEarnsTwoChips() throws Exception {
        MainActivity activity = Screens.launch();
        // The balance is read before the offer opens, so the assertion measures only what the ad
        // added.
        int chips = PrefsManager.getInstance().getUserChips();
        WatchAdDialog offer = offer(activity);
        offer.watchButton.performClick();
        idle(1000);
        assertEquals(chips + 2, PrefsManager.getInstance().getUserChips());
        assertFalse(offer.isShowing());
        // After the reward, the activity's adDialogState is back at 0.
        assertEquals(0, activity.adDialogState);
    }

    @Test
    public void theAdEarnsTheChipsTheOfferShows() throws Exception {
        MainActivity activity = Screens.launch();
        // The amount as the remote config's pu_config block sets it.
        PrefsManager.getInstance().store.values.put("defaultChipsRewardValue", 5L);
        int chips = PrefsManager.getInstance().getUserChips();
        WatchAdDialog offer = offer(activity);
        assertTrue(offer.contentText.getText().toString().contains("5"));
        offer.watchButton.performClick();
        idle(1000);
        assertEquals(chips + 5, PrefsManager.getInstance().getUserChips());
    }

    @Test
    public void anAdStillLoadingAtTheTapIsShownWhenItArrives() throws Exception {
        MainActivity activity = Screens.launch();
        AdHandler ads = AdHandler.getInstance(activity);
        int chips = PrefsManager.getInstance().getUserChips();
        WatchAdDialog offer = offer(activity);
        // As after an ad was shown: the next one has been requested and has not arrived at the tap.
        ads.earnChipsAd.ad = null;
        // load() starts a new request, so at the tap no ad is ready. The test checks that the
        // reward still arrives within the second of idle time and that the offer closes.
        ads.earnChipsAd.load(activity);
        offer.watchButton.performClick();
        idle(1000);
        assertEquals(chips + 2, PrefsManager.getInstance().getUserChips());
        assertFalse(offer.isShowing());
    }
}
