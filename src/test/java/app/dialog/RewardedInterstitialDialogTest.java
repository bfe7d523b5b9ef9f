/*
 * Tests the rewarded offer that can appear when a game against the computer starts. A probability
 * key set to 100 forces either the asset offer or the power-up offer. offerPlayedOut lets the
 * countdown run out and then simulates the ad's own activity closing by pausing and resuming
 * MainActivity reflectively. The asset offer stamps a board or token as "currentGame", and the
 * power-up offer leaves a free roll pending. Skipping starts the game with no reward and drops the
 * offer's handler.
 */
package app.dialog;

import android.app.Activity;

import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ludo.PrefsManager;
import app.ludo.ui2.ColorSelectorFragment;
import app.ludo.ui2.GameFragment;

import static app.dialog.Screens.dialog;
import static app.dialog.Screens.idle;
import static app.dialog.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RewardedInterstitialDialogTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /** The full-screen ad's own activity covered the game's; closing it resumes the colour selector. */
    private static void adClosed(MainActivity activity) {
        // Activity's own pause and resume are invoked reflectively, with no new activity, to mimic
        // the ad's full-screen activity covering the game and then leaving.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "ad closed"));
        // Three seconds let the resumed colour selector carry on into the game.
        idle(3000);
    }

    /** Play vs computer with the given offer always chosen; the countdown runs out and the ad plays to its end. */
    private static MainActivity offerPlayedOut(String probabilityKey) throws Exception {
        // A chance of 100 forces this offer.
        PrefsManager.getInstance().store.values.put(probabilityKey, 100);
        MainActivity activity = Screens.launch();
        Screens.playVsComputer(activity);
        RewardedInterstitialDialog offer = (RewardedInterstitialDialog) dialog();
        // Seven seconds are enough for the countdown to run out and the ad to play to its end.
        idle(7000);
        assertFalse(offer.isShowing());
        adClosed(activity);
        return activity;
    }

    @Test
    public void theAssetOfferUnlocksABoardOrTokenForTheNextGame() throws Exception {
        // The offer comes only to a player who has unlocked something before: token 1, just now.
        PrefsManager.getInstance().setIndexedString("token", 1, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        MainActivity activity = offerPlayedOut("asset_prob");
        // The colour selector's assetKey joins kind and index with an underscore, as in "token_2",
        // and the split gives both parts.
        String[] asset = ((ColorSelectorFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("colorSelectorScreenComputer")).assetKey.split("_");
        // The chosen asset is stamped for the current game only, not with a time.
        assertEquals("currentGame", PrefsManager.getInstance().getIndexedString(asset[0], Integer.parseInt(asset[1])));
        assertTrue(((GameFragment) top(activity)).unlockedAsset);
    }

    @Test
    public void thePowerUpOfferGivesAFreeRollInTheGame() throws Exception {
        MainActivity activity = offerPlayedOut("powerup_prob");
        assertTrue(((GameFragment) top(activity)).freeRollPending);
    }

    @Test
    public void withNothingLeftToUnlockTheAssetOfferStepsAside() throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // All five lockable slots are stamped now, under the kind_index keys in the store, so
        // nothing is left to unlock.
        for (String slot : new String[]{"board_2", "board_4", "token_1", "token_2", "token_4"}) {
            PrefsManager.getInstance().store.values.put(slot, now);
        }
        PrefsManager.getInstance().store.values.put("asset_prob", 100);
        // The power-up offer is held back so it cannot take the asset offer's place.
        PrefsManager.getInstance().store.values.put("powerup_prob", 0);
        MainActivity activity = Screens.launch();
        Screens.playVsComputer(activity);
        idle(2000);
        // The game starts without an unlocked asset.
        assertFalse(((GameFragment) top(activity)).unlockedAsset);
    }

    @Test
    public void skippingTheOfferStartsTheGameWithoutAReward() throws Exception {
        PrefsManager.getInstance().store.values.put("powerup_prob", 100);
        MainActivity activity = Screens.launch();
        Screens.playVsComputer(activity);
        RewardedInterstitialDialog offer = (RewardedInterstitialDialog) dialog();
        // Skipping ends the offer before its countdown runs out.
        offer.skipButton.performClick();
        idle(3000);
        GameFragment game = (GameFragment) top(activity);
        assertFalse(game.freeRollPending);
        assertFalse(offer.isShowing());
        // The skip released the handler that drove the countdown.
        assertNull(offer.handler);
    }
}
