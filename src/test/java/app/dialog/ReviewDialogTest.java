/*
 * Tests the review prompt that follows a win on the game-over dialog once the win counter is set
 * to 3. Yes opens the app's store page and no leads to a feedback dialog that sends mail. After
 * either answer the counter is -1, which stops further prompts. Close resets the counter to 0
 * instead. Started activities are read back from Robolectric's record of intents.
 */
package app.dialog;

import android.content.Intent;

import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.game.Player;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ludo.PrefsManager;

import static app.dialog.Screens.dialog;
import static app.dialog.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReviewDialogTest {

    @Before
    public void setUp() {
        Screens.freshProcess();
    }

    /** The game-over dialog of a two-player win, as the game screen's game-over task opens it; the review prompt follows. */
    private static ReviewDialog reviewAfterWin(MainActivity activity) throws Exception {
        // The players are built directly, with no game screen behind the dialog.
        Player[] players = {
                Player.generateNewPlayer(0, Player.PlayerType.NORMAL, Player.PlayerColor.RED, "me", "1"),
                Player.generateNewPlayer(0, Player.PlayerType.AI, Player.PlayerColor.YELLOW, "robo", "2")};
        GameOverDialog gameOver = new GameOverDialog(activity, activity, R.style.SlidingDialog);
        gameOver.gameData = new JSONObject().put("playerCount", 2).put("players", new Gson().toJson(players))
                .put("isCurrentPlayerWinner", true).put("gameOverMode", 0).put("gameMode", 0).toString();
        gameOver.show();
        // Two and a half seconds let the game-over dialog hand over to the review dialog.
        idle(2500);
        return (ReviewDialog) dialog();
    }

    private static Intent started() {
        // Each call takes the next intent from Robolectric's record, so successive calls see
        // successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void yesAtTheThirdWinOpensTheStorePage() throws Exception {
        MainActivity activity = Screens.launch();
        PrefsManager.getInstance().setWcReview(3);
        ReviewDialog review = reviewAfterWin(activity);
        review.yesButton.performClick();
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());
        // After a yes the counter is -1, so the prompt does not come back.
        assertEquals(-1, PrefsManager.getInstance().getWcReview());
    }

    @Test
    public void noAsksForFeedbackWhichSendsMail() throws Exception {
        MainActivity activity = Screens.launch();
        PrefsManager.getInstance().setWcReview(3);
        reviewAfterWin(activity).noButton.performClick();
        idle(300);
        FeedbackDialog feedback = (FeedbackDialog) dialog();
        feedback.yesButton.performClick();
        // The feedback dialog's yes starts a send-mail intent.
        assertEquals(Intent.ACTION_SEND, started().getAction());
        assertEquals(-1, PrefsManager.getInstance().getWcReview());

        PrefsManager.getInstance().setWcReview(3);
        reviewAfterWin(activity).closeButton.performClick();
        // Closing the prompt resets the counter to 0 instead of switching it off.
        assertEquals(0, PrefsManager.getInstance().getWcReview());
    }
}
