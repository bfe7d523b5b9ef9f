/*
 * Plays a two-player Game on the 4-player board, RED against YELLOW, with forced dice. Each roll
 * goes through rollDice and getBestTokenMove, then either moveToken or the unmovable flag, and
 * finally onPlayerMoved. The onKill callback records each cut and applies moveKilledToken at once,
 * so a cut token is back in base by the time the roll returns. start() clears the settings store
 * and takes the local game mode, which the tests use to switch rules: in mode 2 two tokens on one
 * field cannot be cut, and in mode 1 the home lane stays shut without a cut. Red comes out on
 * field 1, yellow on 27, and home is field 57.
 */
package com.jaldarix.ludooffline.game;

import android.app.Application;

import com.bsw.games.apnaludo.R;
import com.google.gson.Gson;
import com.jaldarix.ludooffline.cardinal.LudoApp;

import app.ludo.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** The 4-player rules as the game screen drives them: roll, pick the best move, move, hand on the turn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameTest {
    Game game;
    final List<Move> kills = new ArrayList<>();

    Game start(int localGameMode) {
        // Set before PrefsManager and the Game are used.
        LudoApp.appContext = RuntimeEnvironment.getApplication();
        // The settings store lives as long as the process: start from a fresh install's defaults.
        PrefsManager.getInstance().store.values.clear();
        final Game g = new Game(false, 0, localGameMode);
        g.addPlayer(Player.generateNewPlayer(4, Player.PlayerType.NORMAL, Player.PlayerColor.RED, "red", ""));
        g.addPlayer(Player.generateNewPlayer(4, Player.PlayerType.NORMAL, Player.PlayerColor.YELLOW, "yellow", ""));
        g.setCallBacks(new Game.GameCallBacks() {
            public void onTurnChanged(Player p, boolean timeOut) { }
            public void onKill(Move m) { kills.add(m); g.moveKilledToken(m); }
        });
        // RED moves first: in the first test a 3 from base passes the turn straight to YELLOW.
        g.startGame(0, false);
        return g;
    }

    @Before
    public void setUp() {
        game = start(0);
    }

    /** One roll of the current player: the best movable move is made, or the roll is unmovable. */
    Move roll(int... values) {
        Move made = null;
        // Each value is one whole turn for whoever is current; only the move of the last value is
        // returned, so roll(6, 4) returns the 4's move.
        for (int value : values) made = rollFrom(-1, value);
        return made;
    }

    /** A roll where the player picks the token on the given field (-1: the best move). */
    Move rollFrom(int field, int value) {
        Player p = game.getCurrentPlayer();
        game.rollDice(value);
        Move made = null;
        for (Move m : game.getBestTokenMove(p)) {
            // The first movable move on the wanted field is taken, so getBestTokenMove's order
            // decides among several; a field of -1 accepts any token.
            if (m.getPriority() != Move.Priority.UNMOVABLE && (field < 0 || m.getCurrentBoardFieldId() == field)) { made = m; break; }
        }
        // An unmovable roll is flagged on the player before onPlayerMoved, so handing on the turn
        // sees it.
        if (made == null) p.setLastMoveWasUnmovable(true); else game.moveToken(made, p);
        game.onPlayerMoved();
        return made;
    }

    /**
     * Looks red's first token up through the game by id on each call, rather than keeping a
     * reference across rolls.
     */
    Token red() { return game.getToken(Player.PlayerColor.RED, game.getPlayer(Player.PlayerColor.RED).getTokens()[0].getId()); }

    @Test
    public void sixLeavesBaseAndKeepsTheTurnOtherRollsFromBasePassIt() {
        // RED's 3 from base moves nothing; YELLOW's 6 brings a token out to 27 and keeps the turn,
        // and its 2 moves it to 29 and passes the turn to RED.
        assertNull(roll(3));
        assertEquals(Player.PlayerColor.YELLOW, game.getCurrentPlayer().getPlayerColor());
        assertNotNull(roll(6));
        assertEquals(Player.PlayerColor.YELLOW, game.getCurrentPlayer().getPlayerColor());
        assertEquals(27, game.getPlayer(Player.PlayerColor.YELLOW).getTokens()[0].getCurrentPositionIndex());
        roll(2);
        assertEquals(29, game.getPlayer(Player.PlayerColor.YELLOW).getTokens()[0].getCurrentPositionIndex());
        assertEquals(Player.PlayerColor.RED, game.getCurrentPlayer().getPlayerColor());
    }

    @Test
    public void landingOnAnEnemyCutsItBackToBaseAndGivesAnotherTurn() {
        // Red walks 1 -> 29 while yellow cannot leave its base.
        roll(6, 4, 3, 5, 3, 5, 3, 5, 3, 5, 3, 4);
        // Red goes 1, 5, 10, 15, 20, 25 and then 29, while each of yellow's 3s is unmovable. Then
        // yellow's 6 comes out on 27 and its 2 lands on 29, cutting red and keeping the turn.
        assertEquals(29, red().getCurrentPositionIndex());
        roll(6, 2);
        assertEquals(1, kills.size());
        assertTrue(red().isBase());
        assertEquals(0, red().getMovedSpaces());
        // Red's base fields lie between 77 and 80.
        assertTrue(red().getCurrentPositionIndex() >= 77 && red().getCurrentPositionIndex() <= 80);
        assertEquals(Player.PlayerColor.YELLOW, game.getCurrentPlayer().getPlayerColor());
    }

    @Test
    public void twoTokensOnOneSquareCannotBeCutInModeTwo() {
        game = start(2);
        // Red reaches 25 by the same path. Yellow's two 6s bring two tokens out to 27, and its 2
        // moves one of them to 29. Red's 1 takes it to 26, then rollFrom(27, 2) moves the other
        // yellow token onto 29.
        roll(6, 4, 3, 5, 3, 5, 3, 5, 3, 5, 6, 6, 2, 1);
        rollFrom(27, 2);
        assertEquals(26, red().getCurrentPositionIndex());
        roll(3);
        assertEquals(29, red().getCurrentPositionIndex());
        assertTrue(kills.isEmpty());
        int onTwentyNine = 0;
        for (Token token : game.getPlayer(Player.PlayerColor.YELLOW).getTokens()) {
            if (token.getCurrentPositionIndex() == 29) onTwentyNine++;
        }
        assertEquals(2, onTwentyNine);
    }

    @Test
    public void homeNeedsTheExactRollAndEndsThePlayersGame() {
        // With the token count set to 1, one token home finishes red's game.
        String tokenCount = RuntimeEnvironment.getApplication().getString(R.string.preference_tokenCount);
        PrefsManager.getInstance().store.values.put(tokenCount, 1);
        roll(6, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3);
        // Eleven 5s take red from 1 to 56 (1 + 55), so the last 5 in the list cannot be played
        // with one field left.
        assertEquals(56, red().getCurrentPositionIndex());
        // A 2 from 56 would pass home at 57, so it cannot be played; the 3 that follows is
        // yellow's unmovable turn, and red's 1 then lands exactly on home.
        assertNull(roll(2));
        roll(3);
        assertNotNull(roll(1));
        assertTrue(red().isHome());
        assertEquals(57, red().getCurrentPositionIndex());
        // Bringing a token home keeps the turn with RED.
        assertEquals(Player.PlayerColor.RED, game.getCurrentPlayer().getPlayerColor());
        assertTrue(game.getPlayer(Player.PlayerColor.RED).isGameOver());
        // Removed again so later tests get the default token count.
        PrefsManager.getInstance().store.values.remove(tokenCount);
    }

    @Test
    public void withoutACutTheHomeLaneStaysShutInModeOne() {
        game = start(1);
        roll(6, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3, 5, 3);
        // The same rolls that reach 56 in mode 0 leave red below 52 here, outside the home lane.
        assertTrue(red().getCurrentPositionIndex() < 52);
        assertFalse(red().isHome());
    }

    @Test
    public void aSavedGameComesBackWithItsTokensAndTurn() {
        // Red comes out on 1 and moves 4 to 5; yellow comes out on 27 and moves 1 to 28. The Gson
        // round trip must keep these fields and whose turn it is.
        roll(6, 4, 6, 1);
        Game back = new Gson().fromJson(new Gson().toJson(game), Game.class);
        assertEquals(game.getCurrentPlayer().getPlayerColor(), back.getCurrentPlayer().getPlayerColor());
        assertEquals(5, back.getToken(Player.PlayerColor.RED, red().getId()).getCurrentPositionIndex());
        assertEquals(28, back.getPlayer(Player.PlayerColor.YELLOW).getTokens()[0].getCurrentPositionIndex());
    }
}
