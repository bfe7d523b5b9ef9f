/*
 * Plays snakes and ladders through the real screens under Robolectric. start resets the process,
 * seeds the dice, stores a board level, and taps home's snakes-and-ladders switch, an opponent
 * mode and play. It waits until the game has started. step advances the looper and taps the dice
 * for a human player. The helpers board, standOn, assertOnCell and texts inspect or arrange game
 * state. The @After hook stops the game's timer thread so that it cannot post into the next test.
 */
package app.ludo.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bsw.games.apnaludo.R;
import com.jaldarix.ludooffline.cardinal.MainActivity;
import com.jaldarix.ludooffline.databases.Database;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.ExitDialog;
import app.dialog.Screens;
import app.gameover.GameOverDialog;
import app.ludo.DiceOutcomes;
import app.ludo.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Snakes and ladders as a user plays it: home's snakes-and-ladders switch, an opponent, play, then the board. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SnakesLadderFragmentTest {

    private MainActivity activity;

    @After
    public void stopTheGameClock() {
        // The game's clock is a timer thread that would go on posting into the next test.
        if (activity != null && Screens.top(activity) instanceof SnakesLadderFragment) {
            ((SnakesLadderFragment) Screens.top(activity)).stopGameTimer();
        }
    }

    private SnakesLadderFragment start(int opponentButton) throws Exception {
        // Level 1 is the board level used unless a test asks for another.
        return start(opponentButton, 1);
    }

    /** Home -> Snakes & Ladders -> vs computer or with friends (two players, red first) -> play, on a board level. */
    private SnakesLadderFragment start(int opponentButton, int level) throws Exception {
        Screens.freshProcess();
        // A fixed seed makes the dice rolls repeatable. The loops below wait for ladders, snakes
        // and wins.
        DiceOutcomes.random.setSeed(7);
        activity = Screens.launch();
        // The level is stored before the mode screens are opened, so the game screen that play
        // creates uses it.
        PrefsManager.getInstance().store.values.put("sl_difficulty_level", level);
        activity.findViewById(R.id.sl_mode).performClick();
        Screens.idle(1000);
        activity.findViewById(opponentButton).performClick();
        Screens.idle(1000);
        Screens.top(activity).getView().findViewById(R.id.play_colorSelector).performClick();
        Screens.idle(1500);
        SnakesLadderFragment screen = (SnakesLadderFragment) Screens.top(activity);
        assertEquals("snakesAndLadderGameScreen", screen.getTag());
        // The game starts once the board's opening animation has ended.
        for (int i = 0; i < 50 && !screen.game.isStarted(); i++) {
            Screens.idle(100);
        }
        // Fails if the opening animation has not ended within 50 idles of 100 ms each.
        assertTrue(screen.game.isStarted());
        return screen;
    }

    /** 200 ms of play: a person whose turn it is taps the dice on their seat; the computer plays on its timer. */
    private static void step(SnakesLadderFragment screen) throws Exception {
        // The game's clock is a real-time timer: give it a tick before each stretch of looper time.
        Thread.sleep(17);
        Screens.idle(200);
        Player player = screen.game.getCurrentPlayer();
        // Only a human seat is tapped, and only when a roll is allowed and no dialog is open.
        // Computer turns move on by themselves as looper time passes.
        if (player.getPlayerType() == Player.PlayerType.NORMAL && screen.game.canRollDice() && !screen.isDialogShowing) {
            dice(screen, player.getPlayerColor()).performClick();
        }
    }

    private static boolean gameOver() {
        // Screens.dialog() can return the last dialog even after it has closed, so isShowing is
        // also required.
        return Screens.dialog() instanceof GameOverDialog && Screens.dialog().isShowing();
    }

    private static View dice(SnakesLadderFragment screen, Player.PlayerColor color) {
        // Dice views are indexed by seat, not by colour, so getSeat maps the colour first.
        return screen.diceDialogs[screen.getSeat(color)];
    }

    /** Sets the player's token on a field, as if it had walked there. */
    private static void standOn(SnakesLadderFragment screen, Player.PlayerColor color, int field) {
        Token token = screen.game.getPlayer(color).getTokens()[0];
        screen.game.getGameBoard().getFieldWithToken(token).remove(token);
        screen.game.getFieldWithId(field).addToken(token);
        token.setCurrentPositionIndex(field);
        token.setBase(false);
        token.setField(true);
    }

    /**
     * Gives the current colour followed by each player's first-token position, for example "RED
     * RED@1 YELLOW@1" on a fresh two-player board.
     */
    private static String board(SnakesLadderFragment screen) {
        StringBuilder text = new StringBuilder(screen.game.getCurrentPlayer().getPlayerColor().name());
        for (Player player : screen.game.getPlayers()) {
            text.append(' ').append(player.getPlayerColor()).append('@').append(player.getTokens()[0].getCurrentPositionIndex());
        }
        return text.toString();
    }

    /** The token's picture stands inside its field's cell. */
    private static void assertOnCell(SnakesLadderFragment screen, Token token) {
        ImageView view = screen.getTokenView(token);
        int[] cell = SnakesLadderFragment.screenPositions.get(token.getCurrentPositionIndex());
        // Takes the centre of the token view from its x and y plus half its layout size. For
        // example, a view at x 100 that is 40 wide has its centre at 120, which must lie between
        // the cell's left edge and that edge plus cellSize.
        float x = view.getX() + view.getLayoutParams().width / 2f;
        float y = view.getY() + view.getLayoutParams().height / 2f;
        assertTrue(token.getCurrentPositionIndex() + " x", x >= cell[0] && x <= cell[0] + screen.cellSize);
        assertTrue(token.getCurrentPositionIndex() + " y", y >= cell[1] && y <= cell[1] + screen.cellSize);
    }

    /**
     * Walks the view tree depth first. It appends the text of every shown TextView followed by
     * '|', so a dialog's visible wording can be searched as one string.
     */
    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void vsComputerTheComputerRollsAndTokensClimbLaddersAndSlideDownSnakes() throws Exception {
        SnakesLadderFragment screen = start(R.id.computer_mode_parent);
        Player computer = screen.game.getPlayer(Player.PlayerColor.YELLOW);
        assertEquals(Player.PlayerType.AI, computer.getPlayerType());
        // Starting a game against the computer counts one in the player's snakes-and-ladders
        // stats.
        assertEquals(1, PrefsManager.getInstance().userStats.getSl().getC().getP());
        // Each seat's panel shows its own colour: red bottom left, yellow top right.
        assertEquals(R.drawable.red_bg_2, shadowOf(activity.findViewById(R.id.player_bottom_left_bg).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.yellow_bg_2, shadowOf(activity.findViewById(R.id.player_top_right_bg).getBackground()).getCreatedFromResId());

        boolean ladder = false, snake = false;
        // Plays up to 1500 steps and stops early once both a ladder climb and a snake slide have
        // been seen.
        for (int i = 0; i < 1500 && !(ladder && snake); i++) {
            Move move = screen.currentMove;
            step(screen);
            // A move has just finished when currentMove was set before the step and is null after
            // it.
            if (move != null && screen.currentMove == null
                    && (move.getPriority() == Move.Priority.LADDER_UP || move.getPriority() == Move.Priority.SNAKE_BITE)) {
                // The hop is the last step of the path, to the field BoardSL's table gives for the foot or head.
                int landing = move.getPathToFuture().get(move.getPathToFuture().size() - 2);
                int hop = move.getPriority() == Move.Priority.LADDER_UP
                        ? screen.game.getFieldWithId(landing).getNextLadderUpFieldId()
                        : screen.game.getFieldWithId(landing).getPrevSnakeBittenFieldId();
                // The token is fetched again from the game by colour and id, so the assertion
                // reads its current position.
                Token token = screen.game.getToken(move.getToken().getColor(), move.getToken().getId());
                assertEquals(hop, token.getCurrentPositionIndex());
                assertOnCell(screen, token);
                ladder |= move.getPriority() == Move.Priority.LADDER_UP;
                snake |= move.getPriority() == Move.Priority.SNAKE_BITE;
            }
        }
        assertTrue("ladder", ladder);
        assertTrue("snake", snake);
        // The computer rolled more than three times with no taps, which shows that its turns run
        // on its own timer.
        assertTrue(computer.getTotalDiceRolls() > 3);
    }

    @Test
    public void withFriendsTheTurnWaitsForTheDiceTapThenPassesOn() throws Exception {
        SnakesLadderFragment screen = start(R.id.local_mode_parent);
        assertEquals(Player.PlayerType.NORMAL, screen.game.getPlayer(Player.PlayerColor.YELLOW).getPlayerType());
        assertEquals(Player.PlayerColor.RED, screen.game.getCurrentPlayer().getPlayerColor());
        // Starting a game with friends counts one in the local stats.
        assertEquals(1, PrefsManager.getInstance().userStats.getSl().getL().getP());

        Thread.sleep(17);
        // Three seconds pass without a tap, and the turn still stays with red, waiting for its
        // dice.
        Screens.idle(3000);
        assertEquals(Player.PlayerColor.RED, screen.game.getCurrentPlayer().getPlayerColor());
        assertTrue(screen.game.canRollDice());

        dice(screen, Player.PlayerColor.RED).performClick();
        // The tap uses up the roll at once, so a second tap cannot roll again while the move plays
        // out.
        assertFalse(screen.game.canRollDice());
        // Keeps stepping until the turn leaves red, tapping again only when red may roll once
        // more. The loop is capped at 100 rounds of 200 ms.
        for (int i = 0; i < 100 && screen.game.getCurrentPlayer().getPlayerColor() == Player.PlayerColor.RED; i++) {
            if (screen.game.canRollDice()) {
                // A six rolls again.
                dice(screen, Player.PlayerColor.RED).performClick();
            }
            Thread.sleep(17);
            Screens.idle(200);
        }
        assertEquals(Player.PlayerColor.YELLOW, screen.game.getCurrentPlayer().getPlayerColor());
        assertTrue(screen.game.getPlayer(Player.PlayerColor.RED).getTotalDiceRolls() > 0);
        // The turn indicator at yellow's seat is now visible.
        assertEquals(View.VISIBLE, screen.turnIndicators[screen.getSeat(Player.PlayerColor.YELLOW)].getVisibility());

        // The device's back key opens the exit dialog, as the on-screen Back does, over the game.
        Screens.backKey(activity);
        Screens.idle(500);
        assertTrue(Screens.dialog() instanceof ExitDialog && Screens.dialog().isShowing());
        // The game screen stays on top beneath the exit dialog.
        assertEquals(screen, Screens.top(activity));
    }

    @Test
    public void aTokenReachingHundredWinsThenGameOverStartsTheSamePlayersAgainOrGoesHome() throws Exception {
        SnakesLadderFragment screen = start(R.id.local_mode_parent);
        for (int game = 0; game < 2; game++) {
            // Both players stand on 99, one short of 100, so a win comes within a few rolls.
            standOn(screen, Player.PlayerColor.RED, 99);
            standOn(screen, Player.PlayerColor.YELLOW, 99);
            for (int i = 0; i < 1000 && !gameOver(); i++) {
                step(screen);
            }
            assertTrue(board(screen), gameOver());
            // The winner is whichever of the two players has round standing 1.
            Player winner = screen.game.getPlayers().get(0).getRoundStanding() == 1 ? screen.game.getPlayers().get(0) : screen.game.getPlayers().get(1);
            assertEquals(Player.PlayerState.COMPLETED, winner.getPlayerState());
            assertEquals(100, winner.getTokens()[0].getCurrentPositionIndex());
            // Turns the enum name into the form the message uses, for example RED into "Red".
            String name = winner.getPlayerColor().name().charAt(0) + winner.getPlayerColor().name().substring(1).toLowerCase();
            assertTrue(texts(Screens.dialog().getWindow().getDecorView()).contains(activity.getString(R.string.player_x_wins, name)));

            if (game == 0) {
                // New game builds a fresh screen, and the loop then plays the second game on it.
                Screens.dialog().findViewById(R.id.btnNewGameParent).performClick();
                Screens.idle(3000);
                SnakesLadderFragment next = (SnakesLadderFragment) Screens.top(activity);
                assertNotEquals(screen, next);
                // The new board puts both players back on 1 with red to move, and yellow is still
                // a human player.
                assertEquals("RED RED@1 YELLOW@1", board(next));
                assertEquals(Player.PlayerType.NORMAL, next.game.getPlayer(Player.PlayerColor.YELLOW).getPlayerType());
                screen = next;
            }
        }
        Screens.dialog().findViewById(R.id.back_btn).performClick();
        Screens.idle(2000);
        assertEquals("home", Screens.top(activity).getTag());
        // Back from the game-over dialog returns to home and leaves activity.gameMode at 1.
        assertEquals(1, activity.gameMode);
    }

    @Test
    public void theInGameSettingsHoldTheDiceUntilClosed() throws Exception {
        SnakesLadderFragment screen = start(R.id.local_mode_parent);
        boolean sound = PrefsManager.getInstance().isSoundOn(activity);

        activity.findViewById(R.id.settings).performClick();
        Screens.idle(500);
        Dialog settings = Screens.dialog();
        assertTrue(settings.isShowing());
        // With settings open, the dice tap does nothing, so a roll is still allowed.
        dice(screen, Player.PlayerColor.RED).performClick();
        assertTrue(screen.game.canRollDice());
        settings.findViewById(R.id.soundParent).performClick();
        // The sound row toggles the stored sound setting straight away.
        assertEquals(!sound, PrefsManager.getInstance().isSoundOn(activity));

        settings.findViewById(R.id.close_settings).performClick();
        Screens.idle(500);
        assertFalse(settings.isShowing());
        dice(screen, Player.PlayerColor.RED).performClick();
        // After settings close, the same tap rolls.
        assertFalse(screen.game.canRollDice());
    }

    @Test
    public void aPlayerAddedInAnEmptyCornerPlaysAndARemovedOneNoLonger() throws Exception {
        SnakesLadderFragment screen = start(R.id.computer_mode_parent);
        activity.findViewById(R.id.add_remove_player).performClick();
        Screens.idle(500);
        int green = screen.getSeat(Player.PlayerColor.GREEN);
        // The tag on the seat's button tells the two states apart: "add" for an empty seat and
        // "remove" for an occupied one.
        assertEquals("add", screen.addRemoveButtons[green].getTag());
        screen.addRemoveButtons[green].performClick();
        Screens.idle(500);
        // The dialog's green "yes" button carries the id "no".
        Screens.dialog().findViewById(R.id.no).performClick();
        Screens.idle(1000);
        Player added = screen.game.getPlayer(Player.PlayerColor.GREEN);
        assertEquals(3, screen.game.getPlayers().size());
        // The added player starts on field 1 with its token shown on the board.
        assertEquals(1, added.getTokens()[0].getCurrentPositionIndex());
        assertTrue(screen.getTokenView(added.getTokens()[0]).isShown());
        activity.findViewById(R.id.done_add_remove).performClick();
        Screens.idle(500);
        // Steps until green has rolled once, which shows that it has joined the turn order.
        for (int i = 0; i < 600 && added.getTotalDiceRolls() == 0; i++) {
            step(screen);
        }
        assertTrue(added.getTotalDiceRolls() > 0);

        activity.findViewById(R.id.add_remove_player).performClick();
        Screens.idle(500);
        assertEquals("remove", screen.addRemoveButtons[green].getTag());
        screen.addRemoveButtons[green].performClick();
        Screens.idle(500);
        Screens.dialog().findViewById(R.id.no).performClick();
        Screens.idle(1000);
        activity.findViewById(R.id.done_add_remove).performClick();
        Screens.idle(500);
        assertNull(screen.game.getPlayer(Player.PlayerColor.GREEN));
        // The roll count is taken after the removal. The loop then checks that green never gets
        // the turn and that its count does not grow.
        int rolls = added.getTotalDiceRolls();
        for (int i = 0; i < 100; i++) {
            step(screen);
            assertNotEquals(Player.PlayerColor.GREEN, screen.game.getCurrentPlayer().getPlayerColor());
        }
        assertEquals(rolls, added.getTotalDiceRolls());
        assertTrue(screen.game.getPlayer(Player.PlayerColor.YELLOW).getTotalDiceRolls() > 0);
    }

    @Test
    public void exitWithSaveShowsInLoadGameAndResumesOnTheSameBoard() throws Exception {
        // Board level 0 is used, so the resumed game can be told apart from the level 1 set below.
        SnakesLadderFragment screen = start(R.id.computer_mode_parent, 0);
        for (int i = 0; i < 60; i++) {
            step(screen);
        }
        activity.findViewById(R.id.back_btn).performClick();
        Screens.idle(500);
        // Two "yes" taps: one on the exit dialog and one on the dialog that follows it.
        Screens.dialog().findViewById(R.id.yes).performClick();
        Screens.idle(500);
        Screens.dialog().findViewById(R.id.yes).performClick();
        Screens.idle(2000);
        // The screen's state is captured after the save, to compare with the resumed board.
        String saved = board(screen);
        assertEquals("home", Screens.top(activity).getTag());
        assertEquals(1, Database.getInstance(activity).saveGameSL().saveGameCount());

        // The board level changes before the save is resumed: the save keeps its own.
        PrefsManager.getInstance().store.values.put("sl_difficulty_level", 1);
        activity.findViewById(R.id.load_save_game_bg).performClick();
        Screens.idle(1000);
        RecyclerView rows = Screens.dialog().findViewById(R.id.recycleView);
        // The list is measured and laid out at an exact 1000 by 1000, so its single row is created
        // as a child view.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 1000);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.playBtn).performClick();
        Screens.idle(3000);

        SnakesLadderFragment resumed = (SnakesLadderFragment) Screens.top(activity);
        assertEquals(saved, board(resumed));
        // Resuming removes the save from the database.
        assertEquals(0, Database.getInstance(activity).saveGameSL().saveGameCount());
        // Field 13's ladder to 31 and the easy board image both come from the saved level 0, not
        // from the level 1 now stored.
        assertEquals(31, resumed.game.getFieldWithId(13).getNextLadderUpFieldId());
        assertEquals(R.drawable.snakes_ladder_board_easy,
                shadowOf(resumed.gameBoardImage.getDrawable()).getCreatedFromResId());
        int rolls = resumed.game.getPlayer(Player.PlayerColor.YELLOW).getTotalDiceRolls();
        // Steps until yellow rolls again, which shows that play goes on after the resume.
        for (int i = 0; i < 100 && resumed.game.getPlayer(Player.PlayerColor.YELLOW).getTotalDiceRolls() == rolls; i++) {
            step(resumed);
        }
        assertTrue(resumed.game.getPlayer(Player.PlayerColor.YELLOW).getTotalDiceRolls() > rolls);
    }
}
