/*
 * Tests how the game-over dialog counts wins toward the review prompt through PrefsManager's
 * wcReview counter. The gameOver helper builds the dialog as the game's own game-over task would:
 * it holds a weak reference to the game on screen and receives JSON game data built from that
 * game's players. A win adds one to the counter, a loss adds nothing, and -1 switches counting
 * off. The dialog's new-game and back buttons replace or leave the game screen.
 */
package app.dialog;

import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.game.Player;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

import app.ludo.PrefsManager;
import app.ludo.ui2.GameFragment;
import app.ludo.ui2.HomeFragment;

import static app.dialog.Screens.idle;
import static app.dialog.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameOverDialogTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /** The game-over dialog of the game on screen, as its game-over task opens it. */
    private static GameOverDialog gameOver(MainActivity activity, boolean won) throws Exception {
        GameFragment game = (GameFragment) top(activity);
        GameOverDialog dialog = new GameOverDialog(activity, activity, R.style.SlidingDialog);
        // A weak reference to the game screen, as the game-over task sets it.
        dialog.gameScreenRef = new WeakReference<>(game);
        // Two players serialized by Gson, with the win flag and modes set to 0, stored as a
        // string.
        dialog.gameData = new JSONObject().put("playerCount", 2)
                .put("players", new Gson().toJson(game.game.getPlayers().toArray(new Player[0])))
                .put("isCurrentPlayerWinner", won).put("gameOverMode", 0).put("gameMode", 0).toString();
        dialog.show();
        idle(300);
        return dialog;
    }

    @Test
    public void winsCountTowardTheReviewPromptUnlessItIsSwitchedOff() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.store.values.put("powerup_prob", 0);
        MainActivity activity = Screens.launch();
        Screens.playVsComputer(activity);
        idle(2000);
        GameFragment first = (GameFragment) top(activity);
        // The counter starts at 2 so that one win can be seen as 3.
        prefs.setWcReview(2);
        gameOver(activity, true).findViewById(R.id.btnNewGameParent).performClick();
        idle(2000);
        assertEquals(3, prefs.getWcReview());
        // New game put a different game screen on top.
        assertNotSame(first, top(activity));

        gameOver(activity, false).findViewById(R.id.btnNewGameParent).performClick();
        idle(2000);
        // A loss leaves the count at 3.
        assertEquals(3, prefs.getWcReview());

        // A value of -1 switches counting off, so even a win leaves it unchanged.
        prefs.setWcReview(-1);
        gameOver(activity, true).findViewById(R.id.back_btn).performClick();
        idle(2000);
        assertEquals(-1, prefs.getWcReview());
        // The back button returns to home.
        assertTrue(top(activity) instanceof HomeFragment);
    }
}
