package app.ludo.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.Start;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.game.Board6P;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog.ExitDialog;
import app.dialog.GameOverDialog;
import app.dialog.Screens;
import app.ludo.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 5- and 6-player game as a user plays it, from the home screen to the game's end or its save. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameFragment2Test {

    private static final int[] SEATS = {R.id.bottomLeft_addRemove_parent, R.id.bottomRight_addRemove_parent,
            R.id.middleLeft_addRemove_parent, R.id.middleRight_addRemove_parent, R.id.top_addRemove_parent,
            R.id.topRight_addRemove_parent};

    private Activity activity;

    private void launch() throws Exception {
        // The settings singleton outlives a test: the home screen opens on Ludo, not on snakes and ladders.
        PrefsManager.getInstance().store.values.put("selectedGame", 0);
        activity = Start.launch();
        // No reward-ad dialog before the game starts.
        PrefsManager.getInstance().store.values.put("asset_prob", 0);
        PrefsManager.getInstance().store.values.put("powerup_prob", 0);
    }

    @After
    public void stopTheGameClock() {
        // The game's clock is a timer thread that would go on posting into the next test.
        if (activity != null && screen() instanceof GameFragment2) {
            ((GameFragment2) screen()).cancelAutoRoll();
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Fragment screen() {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.screenHolder);
    }

    /** Runs a view's animation to the end, as the device's frames would. */
    private static void finishAnimation(View view) {
        Animation animation = view.getAnimation();
        long time = android.os.SystemClock.uptimeMillis();
        while (animation != null && animation.getTransformation(time += 16, new Transformation())) {
        }
        idle(1000);
    }

    private void press(View view) {
        view.performClick();
        finishAnimation(view);
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Home -> vs computer or with friends -> player count -> play -> mode -> the game screen. */
    private GameFragment2 startGame(boolean computer, int countButton, boolean quick) throws Exception {
        launch();
        HomeFragment home = (HomeFragment) screen();
        press(computer ? home.computerModeParent : home.localModeParent);
        View selector = screen().getView();
        selector.findViewById(countButton).performClick();
        selector.findViewById(R.id.play_colorSelector).performClick();
        idle(500);
        if (quick) {
            dialog().findViewById(R.id.quick_parent).performClick();
        }
        dialog().findViewById(R.id.play).performClick();
        idle(2000);
        assertEquals("game_5p", screen().getTag());
        GameFragment2 game = (GameFragment2) screen();
        // The board's opening animation starts the game when it ends.
        for (int i = 0; i < 20 && game.boardContainer2.getAnimation() == null; i++) {
            idle(500);
        }
        finishAnimation(game.boardContainer2);
        assertTrue(game.game.isStarted());
        return game;
    }

    /**
     * Plays until the turn has changed hands the given number of times (or the game is over): the
     * humans tap the centre dice and then a highlighted token, the computer plays on its timer.
     * Returns the colours in turn order.
     */
    private List<Player.PlayerColor> play(GameFragment2 game, int turns) throws Exception {
        List<Player.PlayerColor> order = new ArrayList<>();
        Player last = null;
        for (int i = 0; i < 3000 && order.size() <= turns && !(dialog() instanceof GameOverDialog && dialog().isShowing()); i++) {
            // The game's clock is a real-time timer: give it a tick before each stretch of looper time.
            Thread.sleep(17);
            idle(500);
            Player player = game.game.getCurrentPlayer();
            if (player != last && player != null) {
                order.add(player.getPlayerColor());
                last = player;
            }
            if (player != null && player.getPlayerType() == Player.PlayerType.NORMAL) {
                View token = game.highlightedTokens.isEmpty() ? null : game.getTokenView(game.highlightedTokens.get(0));
                if (token != null) {
                    token.performClick();
                } else if (game.game.canRollDice()) {
                    activity.findViewById(R.id.dice_center_view).performClick();
                }
            }
        }
        return order;
    }

    /** Opens the add/remove overlay and taps the first seat that offers the action ("add" or "remove"). */
    private void tapSeat(String action) {
        activity.findViewById(R.id.add_remove_player).performClick();
        idle(500);
        for (int id : SEATS) {
            View seat = activity.findViewById(id);
            if (seat.isShown() && action.equals(seat.getTag())) {
                seat.performClick();
                idle(500);
                // The dialog's green button is its "no" id.
                dialog().findViewById(R.id.no).performClick();
                idle(1000);
                break;
            }
        }
        activity.findViewById(R.id.done_add_remove).performClick();
        idle(500);
    }

    private static String tokens(GameFragment2 game) {
        StringBuilder text = new StringBuilder();
        for (Player player : game.game.getPlayers()) {
            text.append(player.getPlayerColor());
            for (Token token : player.getTokens()) {
                text.append(',').append(token.getCurrentPositionIndex());
            }
            text.append(' ');
        }
        return text.toString();
    }

    /** The board shows a picture; every token, at its base as the game starts, lies on the square board, which lies inside the screen. */
    private static void assertTokensOnTheBoard(GameFragment2 game) {
        View board = game.boardContainer2;
        assertTrue(board.isShown() && board.getBackground() != null);
        assertEquals(board.getWidth(), board.getHeight());
        assertTrue(board.getLeft() >= 0 && board.getTop() >= 0 && board.getRight() <= game.getView().getWidth() && board.getBottom() <= game.getView().getHeight());
        for (Player player : game.game.getPlayers()) {
            for (Token token : player.getTokens()) {
                View view = game.getTokenView(token);
                String where = player.getPlayerColor() + " " + view.getX() + "," + view.getY();
                assertTrue(where, view.getX() >= board.getLeft() && view.getX() + view.getLayoutParams().width <= board.getRight());
                assertTrue(where, view.getY() >= board.getTop() && view.getY() + view.getLayoutParams().height <= board.getBottom());
            }
        }
    }

    @Test
    public void vsComputerFivePlayersTurnsGoRoundAndTheComputerPlays() throws Exception {
        GameFragment2 game = startGame(true, R.id.count4, false);
        assertTokensOnTheBoard(game);

        List<Player.PlayerColor> order = play(game, 5);

        assertEquals(Arrays.asList(Player.PlayerColor.RED, Player.PlayerColor.GREEN, Player.PlayerColor.YELLOW,
                Player.PlayerColor.ORANGE, Player.PlayerColor.BLUE, Player.PlayerColor.RED), order);
        for (Player player : game.game.getPlayers()) {
            assertTrue(player.getPlayerColor() + " rolled", player.getTotalDiceRolls() > 0);
        }
    }

    @Test
    public void aRelayoutOrACalloutLeavesEveryBoardPointInPlace() throws Exception {
        GameFragment2 game = startGame(true, R.id.count4, false);
        String before = places(game);

        // The board layer is laid out anew twice over, as when the window is resized and back.
        View layer = game.boardView;
        for (int i = 0; i < 4; i++) {
            layer.layout(layer.getLeft(), layer.getTop(), layer.getRight() + (i % 2 == 0 ? -1 : 1), layer.getBottom());
            idle(500);
        }

        assertEquals(before, places(game));

        // The callout for another round is placed over red's home column, and the board point stays.
        int[] point = GameFragment2.positionMap.get(65).clone();
        game.showCallout(game.game.getPlayers().get(0));
        assertEquals(Arrays.toString(point), Arrays.toString(GameFragment2.positionMap.get(65)));
    }

    private static String places(GameFragment2 game) {
        StringBuilder text = new StringBuilder();
        for (Player player : game.game.getPlayers()) {
            for (Token token : player.getTokens()) {
                text.append(game.getTokenView(token).getX()).append(',').append(game.getTokenView(token).getY()).append(' ');
            }
        }
        return text.toString();
    }

    @Test
    public void withFriendsSixPlayersEachSeatRollsOnTheSixSeatBoard() throws Exception {
        GameFragment2 game = startGame(false, R.id.count5, false);
        assertTokensOnTheBoard(game);

        List<Player.PlayerColor> order = play(game, 6);

        assertTrue(game.game.getGameBoard() instanceof Board6P);
        assertEquals(Arrays.asList(Player.PlayerColor.RED, Player.PlayerColor.GREEN, Player.PlayerColor.YELLOW,
                Player.PlayerColor.ORANGE, Player.PlayerColor.BLUE, Player.PlayerColor.PURPLE, Player.PlayerColor.RED), order);
        // The device's back key opens the exit dialog, as the on-screen Back does, over the game.
        Screens.backKey(activity);
        idle(500);
        assertTrue(dialog() instanceof ExitDialog && dialog().isShowing());
        assertEquals(game, screen());
    }

    @Test
    public void aPlayerRemovedMidGameLosesTheTurnAndAddedBackGetsItAgain() throws Exception {
        GameFragment2 game = startGame(false, R.id.count5, false);
        play(game, 1);

        tapSeat("remove");
        assertFalse(dialog().isShowing());
        assertEquals(5, game.game.getPlayers().size());
        List<Player.PlayerColor> missing = new ArrayList<>(Arrays.asList(Player.PlayerColor.RED, Player.PlayerColor.GREEN,
                Player.PlayerColor.YELLOW, Player.PlayerColor.ORANGE, Player.PlayerColor.BLUE, Player.PlayerColor.PURPLE));
        for (Player player : game.game.getPlayers()) {
            missing.remove(player.getPlayerColor());
        }
        assertFalse(play(game, 6).contains(missing.get(0)));

        tapSeat("add");
        assertEquals(6, game.game.getPlayers().size());
        assertTrue(play(game, 7).contains(missing.get(0)));
    }

    @Test
    public void quickGameVsComputerEndsWithStandingsAndTheGameOverDialog() throws Exception {
        GameFragment2 game = startGame(true, R.id.count4, true);
        play(game, 1);
        // Down to two seats, so a quick game (first token home) ends soon.
        for (int i = 0; i < 3; i++) {
            tapSeat("remove");
        }
        assertEquals(2, game.game.getPlayers().size());

        play(game, 1000);
        idle(3000);

        assertTrue(dialog() instanceof GameOverDialog);
        assertTrue(dialog().isShowing());
        Player winner = game.game.getPlayers().get(0).getRoundStanding() == 1 ? game.game.getPlayers().get(0) : game.game.getPlayers().get(1);
        Player second = game.game.getPlayers().get(0) == winner ? game.game.getPlayers().get(1) : game.game.getPlayers().get(0);
        assertEquals(Player.PlayerState.COMPLETED, winner.getPlayerState());
        // The standings: the winner's title, then the runner-up in second place.
        String standings = texts(dialog().getWindow().getDecorView());
        assertTrue(standings, standings.contains(activity.getString(R.string.player_x_wins, colourName(winner))));
        assertTrue(standings, standings.contains(" 2 " + colourName(second)));

        // New game deals the table the colour selector set up again.
        dialog().findViewById(R.id.btnNewGameParent).performClick();
        idle(2000);
        GameFragment2 replay = (GameFragment2) screen();
        for (int i = 0; i < 20 && replay.boardContainer2.getAnimation() == null; i++) {
            idle(500);
        }
        finishAnimation(replay.boardContainer2);
        assertEquals(5, replay.game.getPlayers().size());
        assertEquals(Arrays.asList(Player.PlayerColor.RED, Player.PlayerColor.GREEN), play(replay, 1));
    }

    @Test
    public void exitWithSaveResumesFromLoadGame() throws Exception {
        GameFragment2 game = startGame(true, R.id.count4, false);
        play(game, 6);
        // As if one player had finished: the next to finish takes second place.
        game.game.setCurrentRoundPosition(2);

        activity.findViewById(R.id.back_btn).performClick();
        idle(500);
        dialog().findViewById(R.id.yes).performClick();
        idle(500);
        dialog().findViewById(R.id.yes).performClick();
        idle(2000);
        String saved = tokens(game);
        Player.PlayerColor turn = game.game.getCurrentPlayer().getPlayerColor();
        assertEquals("home", screen().getTag());
        assertEquals(1, Database.getInstance(activity).saveGameLudo().saveGameCount());

        HomeFragment home = (HomeFragment) screen();
        home.loadSaveGameBg.performClick();
        idle(1000);
        RecyclerView rows = dialog().findViewById(R.id.recycleView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).findViewById(R.id.playBtn).performClick();
        idle(3000);

        GameFragment2 resumed = (GameFragment2) screen();
        assertEquals(2, resumed.playerCount);
        assertEquals(saved, tokens(resumed));
        // The game goes on once the board's opening animation has ended: on the saved turn, in the saved round.
        for (int i = 0; i < 20 && resumed.boardContainer2.getAnimation() == null; i++) {
            idle(500);
        }
        finishAnimation(resumed.boardContainer2);
        assertEquals(turn, resumed.game.getCurrentPlayer().getPlayerColor());
        assertEquals(2, resumed.game.getCurrentRoundPosition());
        assertEquals(0, Database.getInstance(activity).saveGameLudo().saveGameCount());
        assertEquals(5, play(resumed, 4).size());
    }

    @Test
    public void eachHumanColourSeatsEveryOtherColourOnce() {
        GameFragment2 screen = new GameFragment2();
        screen.boardImage = new android.widget.ImageView(org.robolectric.RuntimeEnvironment.getApplication());
        for (int seats = 5; seats <= 6; seats++) {
            screen.playerCount = seats - 3;
            for (Player.PlayerColor colour : Arrays.asList(Player.PlayerColor.values()).subList(0, seats)) {
                if (seats == 5) {
                    screen.assignPlayerColors(colour);
                } else {
                    screen.assignFivePlayerColors(colour);
                }
                Set<Player.PlayerColor> seated = new HashSet<>(Arrays.asList(screen.bottomColor, screen.bottomRightColor,
                        screen.middleLeftColor, screen.fourthColor, screen.fifthPlayerColor));
                if (seats == 6) {
                    seated.add(screen.currentColor);
                }
                assertEquals(colour, screen.bottomColor);
                assertEquals(colour + " seats", seats, seated.size());
            }
        }
    }

    private static String colourName(Player player) {
        String name = player.getPlayerColor().name();
        return name.charAt(0) + name.substring(1).toLowerCase();
    }

    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
