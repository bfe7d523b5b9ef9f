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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchAdDialogTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /** Taps "+ Chips" on home, then watch: the rewarded ad's earned reward adds 2 chips and closes the offer. */
    private static WatchAdDialog watch(MainActivity activity) {
        activity.findViewById(R.id.earnChipsButton).performClick();
        idle(300);
        WatchAdDialog offer = (WatchAdDialog) dialog();
        offer.watchButton.performClick();
        return offer;
    }

    @Test
    public void watchingTheAdEarnsTwoChips() throws Exception {
        MainActivity activity = Screens.launch();
        int chips = PrefsManager.getInstance().getUserChips();
        WatchAdDialog offer = watch(activity);
        idle(1000);
        assertEquals(chips + 2, PrefsManager.getInstance().getUserChips());
        assertFalse(offer.isShowing());
        assertEquals(0, activity.adDialogState);
    }

    @Test
    public void anAdStillLoadingAtTheTapIsShownWhenItArrives() throws Exception {
        MainActivity activity = Screens.launch();
        AdHandler ads = AdHandler.getInstance(activity);
        // As after an ad was shown: the next one has been requested and has not arrived yet.
        ads.earnChipsAd.ad = null;
        ads.earnChipsAd.load(activity);
        int chips = PrefsManager.getInstance().getUserChips();
        WatchAdDialog offer = watch(activity);
        idle(1000);
        assertEquals(chips + 2, PrefsManager.getInstance().getUserChips());
        assertFalse(offer.isShowing());
    }
}
