/*
 * Tests the skins dialog that chooses a board and a token. Locked slots are unlocked by a rewarded
 * ad, and each unlock is recorded as an indexed preference string, either "currentGame" or a
 * "yyyy-MM-dd HH:mm:ss" time stamp. isSlotAvailable reads that stamp to decide whether a slot is
 * unlocked. A stamp 48 or more hours old, in the future, or unparseable leaves the slot locked.
 * Opening the dialog clears expired stamps and moves an expired selection elsewhere.
 */
package app.dialog;

import android.view.View;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ludo.PrefsManager;

import static app.dialog.Screens.dialog;
import static app.dialog.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoardTokenSelectionDialogTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /**
     * Opens the dialog through home's skins button and returns it as the latest dialog shown.
     */
    private static BoardTokenSelectionDialog open(MainActivity activity) {
        activity.findViewById(R.id.skins_btn).performClick();
        idle(300);
        return (BoardTokenSelectionDialog) dialog();
    }

    private static String hoursAgo(int hours) {
        // The time lies the given number of hours before now, formatted as unlock stamps are. A
        // negative count gives a future time, and the long factor keeps the multiplication from
        // overflowing int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3_600_000L));
    }

    @Test
    public void pickAnUnlockedOneAndUnlockALockedOneByAd() throws Exception {
        MainActivity activity = Screens.launch();
        BoardTokenSelectionDialog skins = open(activity);
        // Board 1 and token 3 are free, so a tap selects them at once.
        skins.board1Parent.performClick();
        skins.token3Parent.performClick();
        assertEquals(1, PrefsManager.getInstance().getSelectedGameBoard());
        assertEquals(3, PrefsManager.getInstance().getSelectedGameToken());

        // The lock overlay is visible over a slot that has not been unlocked.
        assertEquals(View.VISIBLE, skins.token2LockParent.getVisibility());
        skins.token2Parent.performClick();
        idle(300);
        WatchAdTokenDialog unlock = (WatchAdTokenDialog) dialog();
        assertEquals(activity.getString(R.string.unlock_token), unlock.heading.getText().toString());
        unlock.watchButton.performClick();
        // Within this wait the rewarded ad runs to its reward, which closes the offer, stamps
        // token 2 and selects it.
        idle(1000);
        assertFalse(unlock.isShowing());
        assertEquals(2, PrefsManager.getInstance().getSelectedGameToken());
        assertNotNull(PrefsManager.getInstance().getIndexedString("token", 2));

        skins.dismiss();
        // A reopened dialog hides token 2's lock by making it INVISIBLE.
        assertEquals(View.INVISIBLE, open(activity).token2LockParent.getVisibility());
    }

    @Test
    public void anUnlockLastsFortyEightHours() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance();
        assertTrue(BoardTokenSelectionDialog.isSlotAvailable("board", 2));
        // "currentGame" counts as an unlock even though it is not a date.
        prefs.setIndexedString("board", 2, "currentGame");
        assertFalse(BoardTokenSelectionDialog.isSlotAvailable("board", 2));
        // A stamp 47 hours old is still within the 48-hour window.
        prefs.setIndexedString("board", 2, hoursAgo(47));
        assertFalse(BoardTokenSelectionDialog.isSlotAvailable("board", 2));
        prefs.setIndexedString("board", 2, hoursAgo(48));
        // At exactly 48 hours the unlock has run out.
        assertTrue(BoardTokenSelectionDialog.isSlotAvailable("board", 2));
        prefs.setIndexedString("board", 2, hoursAgo(-1));
        // A stamp one hour in the future does not count as an unlock.
        assertTrue(BoardTokenSelectionDialog.isSlotAvailable("board", 2));
        prefs.setIndexedString("board", 2, "not a date");
        // An unparseable stamp is treated as no unlock.
        assertTrue(BoardTokenSelectionDialog.isSlotAvailable("board", 2));
    }

    @Test
    public void anExpiredBoardLocksAgainAndItsChoiceFallsBack() throws Exception {
        MainActivity activity = Screens.launch();
        PrefsManager prefs = PrefsManager.getInstance();
        // A board stamp 49 hours old has expired, while the token stamped 1 hour ago is still
        // valid.
        prefs.setIndexedString("board", 4, hoursAgo(49));
        prefs.setSelectedGameBoard(4);
        prefs.setIndexedString("token", 4, hoursAgo(1));
        prefs.setSelectedGameToken(4);
        BoardTokenSelectionDialog skins = open(activity);
        assertEquals(View.VISIBLE, skins.board4LockParent.getVisibility());
        // Opening the dialog removed the expired stamp.
        assertNull(prefs.getIndexedString("board", 4));
        // The selection of the expired board 4 falls back to board 3.
        assertEquals(3, prefs.getSelectedGameBoard());
        assertEquals(View.INVISIBLE, skins.token4LockParent.getVisibility());
        assertEquals(4, prefs.getSelectedGameToken());
    }
}
