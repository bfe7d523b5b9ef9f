/*
 * Robolectric tests of the ad layer on a 360×640 dp xhdpi screen. One test checks that launching
 * the main screen puts the smart banner into the ad layout at the height stored in preferences.
 * The other checks that a rewarded ad that fails to load re-enables the watch buttons of both the
 * earn-chips offer and the token-unlock offer, and grants nothing. Each test starts from cleared
 * singletons, launches the activity, and drives it by clicks while the main looper runs through
 * idle.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.bsw.games.apnaludo.R;
import com.google.android.gms.ads.LoadAdError;
import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.BoardTokenSelectionDialog;
import app.dialog.Screens;
import app.dialog.WatchAdDialog;
import app.dialog.WatchAdTokenDialog;
import app.ludo.PrefsManager;

import static app.dialog.Screens.dialog;
import static app.dialog.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdHandlerTest {

    @Before
    public void setUp() {
        // Clears the singletons an earlier test left in this sandbox, so AdHandler and
        // PrefsManager are built anew for this activity.
        Screens.freshProcess();
    }

    @Test
    public void theBannerFillsAdLayout() throws Exception {
        MainActivity activity = Screens.launch();
        ViewGroup adLayout = activity.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        // The banner must be the layout's first child and the same object AdHandler holds, not a
        // copy.
        assertSame(AdHandler.getInstance(activity).smartBannerView, adLayout.getChildAt(0));
        // The default of 0 stands for a height that was never written, which the next check
        // rejects.
        int height = PrefsManager.getInstance().store.getInt("adHeight", 0);
        assertTrue(height > 0);
        assertEquals(height, adLayout.getLayoutParams().height);
        assertTrue(AdHandler.lastBannerLoadTime > 0);
    }

    @Test
    public void aFailedRewardedLoadGivesTheWatchButtonBack() throws Exception {
        MainActivity activity = Screens.launch();
        AdHandler ads = AdHandler.getInstance(activity);
        // A no-fill error, fired by hand below in place of the SDK's own callback.
        LoadAdError noFill = new LoadAdError(3, "No fill", "com.google.android.gms.ads");
        // With no preloaded ad, a tap on watch has to start a load, so the failure path is the one
        // taken.
        ads.earnChipsAd.ad = null;
        // The balance before the attempt, to prove that the failed load grants no chips.
        int chips = PrefsManager.getInstance().getUserChips();
        activity.findViewById(R.id.earnChipsButton).performClick();
        idle(300);
        WatchAdDialog chipsOffer = (WatchAdDialog) dialog();
        chipsOffer.watchButton.performClick();
        // The button stays disabled while the load is pending, which blocks repeated taps.
        assertFalse(chipsOffer.watchButton.isEnabled());
        ads.earnChipsAd.loadCallback.onAdFailedToLoad(noFill);
        assertTrue(chipsOffer.watchButton.isEnabled());
        assertTrue(chipsOffer.isShowing());
        assertEquals(chips, PrefsManager.getInstance().getUserChips());
        chipsOffer.dismiss();

        activity.findViewById(R.id.skins_btn).performClick();
        idle(300);
        ((BoardTokenSelectionDialog) dialog()).token2Parent.performClick();
        idle(300);
        WatchAdTokenDialog unlock = (WatchAdTokenDialog) dialog();
        unlock.watchButton.performClick();
        assertTrue(unlock.adLoading);
        ads.tokenRewardAd.loadCallback.onAdFailedToLoad(noFill);
        assertTrue(unlock.watchButton.isEnabled());
        assertFalse(unlock.adLoading);
        assertEquals(View.GONE, unlock.progressView.getVisibility());
        // True means token 2 still has no unlock stamp, so the failed load recorded nothing.
        assertTrue(BoardTokenSelectionDialog.isSlotAvailable("token", 2));
    }
}
