/*
 * Drives a real GameSL under Robolectric through the calls the game screen makes. start builds a
 * fresh game from a cleared settings store, standOn puts a token straight onto a field, and roll
 * plays one value for whoever's turn it is, then hands the turn on. Since roll always acts for the
 * current player, tests interleave rolls for the other players, and each test depends on the order
 * of its roll calls.
 */
package com.jaldarix.ludooffline.snakesAndLadder.gameSL;

import android.app.Application;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.ludo.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The snakes-and-ladders rules as the game screen drives them: roll, take the one token's move, hand on the turn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSLTest {
    GameSL game;

    /** A new offline game on a board level (0 easy, 1 medium, 2 hard) with the given colours, in that join order. */
    GameSL start(int level, Player.PlayerColor... colors) {
        // Set from Robolectric's application before the settings store and the game are touched
        // below.
        LudoApp.appContext = RuntimeEnvironment.getApplication();
        // The settings store lives as long as the process: start from a fresh install's defaults.
        PrefsManager.getInstance().store.values.clear();
        // Written before the game is built, so it plays on this level's snake and ladder table;
        // every other setting is at its default after the clear.
        PrefsManager.getInstance().store.values.put("sl_difficulty_level", level);
        game = new GameSL(false, 40, 0);
        for (Player.PlayerColor color : colors) {
            // Yellow always joins as the computer and every other colour as a person, which
            // theGameRunsWhileTwoPlayAndAPersonIsAmongThem relies on.
            game.addPlayer(Player.generateNewPlayer(1, color == Player.PlayerColor.YELLOW ? Player.PlayerType.AI : Player.PlayerType.NORMAL, color, color.name(), ""));
        }
        game.startGame(0, false);
        return game;
    }

    Token token(Player.PlayerColor color) {
        return game.getPlayer(color).getTokens()[0];
    }

    /** Sets the token on a field, as if it had walked there. */
    void standOn(Player.PlayerColor color, int field) {
        Token token = token(color);
        // Taken off whatever field holds it first, the start included, so the token is not left on
        // two fields at once.
        game.getGameBoard().getFieldWithToken(token).remove(token);
        game.getFieldWithId(field).addToken(token);
        token.setCurrentPositionIndex(field);
        // Both flags are set so the game treats the token as on the board; a token still in base
        // moves only on a six.
        token.setBase(false);
        token.setField(true);
    }

    /** The current player rolls the value and makes the move if there is one, then the turn is handed on. */
    Move roll(int value) {
        // Captured before the roll because onPlayerMoved may hand the turn to someone else.
        Player player = game.getCurrentPlayer();
        game.dummyRoll(value);
        // The first move in the list is the one taken; when nothing can move, it carries
        // UNMOVABLE, as the tests below expect.
        Move move = game.getBestTokenMove(player).get(0);
        if (move.getPriority() == Move.Priority.UNMOVABLE) {
            // Marks the wasted roll so onPlayerMoved passes the turn on even after a six, as the
            // 97 + 6 case shows.
            player.setLastMoveWasUnmovable(true);
        } else {
            assertTrue(game.moveToken(move, player));
        }
        // Decides who plays next: a six that moved normally keeps the turn, anything else passes
        // it.
        game.onPlayerMoved();
        return move;
    }

    @Test
    public void landingOnALadderFootOrSnakeHeadHopsOnceToTheLevelsTableTargetPassingOverDoesNot() {
        // {level, from, roll, field landed on, priority}
        Object[][] cases = {
                {0, 10, 3, 31, Move.Priority.LADDER_UP}, {0, 35, 3, 19, Move.Priority.SNAKE_BITE}, {0, 10, 4, 14, Move.Priority.NORMAL},
                {1, 2, 2, 45, Move.Priority.LADDER_UP}, {1, 97, 2, 10, Move.Priority.SNAKE_BITE}, {1, 10, 3, 13, Move.Priority.NORMAL},
                {2, 75, 5, 99, Move.Priority.LADDER_UP}, {2, 70, 3, 1, Move.Priority.SNAKE_BITE}, {2, 12, 1, 13, Move.Priority.NORMAL},
        };
        // Each case starts a new game so one case's level and positions do not carry into the
        // next. For example, on level 0 from 10, a 3 lands on 13, the ladder foot, and ends on 31,
        // while a 4 passes 13 and stays on 14.
        for (Object[] c : cases) {
            start((Integer) c[0], Player.PlayerColor.RED, Player.PlayerColor.YELLOW);
            standOn(Player.PlayerColor.RED, (Integer) c[1]);
            Move move = roll((Integer) c[2]);
            String name = Arrays.toString(c);
            assertEquals(name, c[4], move.getPriority());
            assertEquals(name, c[3], token(Player.PlayerColor.RED).getCurrentPositionIndex());
            // The move's path ends at the hop target, not at the field the dice reached.
            assertEquals(name, c[3], move.getPathToFuture().get(move.getPathToFuture().size() - 1));
            assertTrue(name, game.getFieldWithId((Integer) c[3]).contains(token(Player.PlayerColor.RED)));
        }
    }

    @Test
    public void aTokenLeavesTheStartOnlyWithASix() {
        start(1, Player.PlayerColor.RED, Player.PlayerColor.YELLOW);
        // A 5 from the start wastes the turn, and the token stays on index 1.
        assertEquals(Move.Priority.UNMOVABLE, roll(5).getPriority());
        assertEquals(1, token(Player.PlayerColor.RED).getCurrentPositionIndex());
        // Yellow's roll, since the wasted 5 passed the turn.
        roll(3);
        assertEquals(Move.Priority.SPAWN, roll(6).getPriority());
        // A six spawns the token on field 2, not on 1 + 6.
        assertEquals(2, token(Player.PlayerColor.RED).getCurrentPositionIndex());
    }

    @Test
    public void onlyTheExactRollReachesHundredAndItFinishesThePlayerWhateverTheLudoTokenCount() {
        start(1, Player.PlayerColor.RED, Player.PlayerColor.YELLOW);
        // The Ludo token-count setting stays at its default, 4.
        standOn(Player.PlayerColor.RED, 97);
        // 97 + 4 = 101 overshoots, so the roll wastes the turn.
        assertEquals(Move.Priority.UNMOVABLE, roll(4).getPriority());
        assertEquals(97, token(Player.PlayerColor.RED).getCurrentPositionIndex());
        assertFalse(game.getPlayer(Player.PlayerColor.RED).isGameOver());

        roll(1);
        // 97 + 3 = 100 exactly: a single token home is enough to finish red.
        assertEquals(Move.Priority.HOME, roll(3).getPriority());
        assertEquals(100, token(Player.PlayerColor.RED).getCurrentPositionIndex());
        assertTrue(token(Player.PlayerColor.RED).isHome());
        assertTrue(game.getPlayer(Player.PlayerColor.RED).isGameOver());
    }

    @Test
    public void theGameRunsWhileTwoPlayAndAPersonIsAmongThem() {
        start(1, Player.PlayerColor.RED, Player.PlayerColor.GREEN, Player.PlayerColor.YELLOW);
        game.getPlayer(Player.PlayerColor.GREEN).setPlayerState(Player.PlayerState.COMPLETED);
        assertTrue(game.isRunning());
        assertTrue(game.isVsComputerGameRunning());

        game.getPlayer(Player.PlayerColor.RED).setPlayerState(Player.PlayerState.COMPLETED);
        assertFalse(game.isRunning());
        // Yellow, the only one left, is the computer.
        assertFalse(game.isVsComputerGameRunning());
    }

    @Test
    public void turnsGoInColourOrderASixKeepsTheTurnUnlessItHopsOrCannotMove() {
        start(1, Player.PlayerColor.YELLOW, Player.PlayerColor.RED, Player.PlayerColor.GREEN);
        // Yellow joined first, yet red starts, so turn order follows colour, not join order.
        assertEquals(Player.PlayerColor.RED, game.getCurrentPlayer().getPlayerColor());
        standOn(Player.PlayerColor.RED, 20);
        standOn(Player.PlayerColor.GREEN, 34);
        standOn(Player.PlayerColor.YELLOW, 97);

        // 20 + 6 = 26, an ordinary field, so red keeps the turn.
        roll(6);
        assertEquals(Player.PlayerColor.RED, game.getCurrentPlayer().getPlayerColor());
        roll(2);
        assertEquals(Player.PlayerColor.GREEN, game.getCurrentPlayer().getPlayerColor());
        // 34 + 6 lands on the ladder at 40.
        assertEquals(Move.Priority.LADDER_UP, roll(6).getPriority());
        assertEquals(Player.PlayerColor.YELLOW, game.getCurrentPlayer().getPlayerColor());
        // 97 + 6 is past 100.
        roll(6);
        // Yellow's wasted turn goes back to red, closing the order red, green, yellow.
        assertEquals(Player.PlayerColor.RED, game.getCurrentPlayer().getPlayerColor());
    }
}
