/*
 * Builds 5- and 6-seat Game5P games of NORMAL players and plays them with forced dice values,
 * always taking the first move getBestTokenMove offers. roll() covers rollDice, getBestTokenMove
 * and moveToken but does not hand on the turn. Tests call onPlayerMoved only where they check
 * whose turn is next, and otherwise move between seats with setCurrentPlayerIndex. Cuts come in
 * through the onKill callback into kills, and the test applies them itself with moveKilledToken.
 * Finishing order is recorded as GameFragment2 records it and then sorted with
 * RoundStandingComparator.
 */
package com.jaldarix.ludooffline.game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ludo.PrefsManager;
import app.ludo.ui2.RoundStandingComparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The 5- and 6-seat rules: turn order, moves and cuts on Board5P/Board6P, home and standings. */
@RunWith(RobolectricTestRunner.class)
public class Game5PTest {

    /**
     * JUnit makes a new instance for each test, so kills counts only cuts made in the current
     * test, across every game that test builds.
     */
    private final List<Move> kills = new ArrayList<>();

    @Before
    public void freshSettings() {
        // The settings singleton outlives a test; a game won before this one would bend the rolls.
        PrefsManager.getInstance().setPlayerForceWinStreak(0);
    }

    /** A game as GameFragment2 builds it: n seats of NORMAL players, added in any order. */
    private Game5P game(int seats) {
        Game5P game = new Game5P(false, 40, 0, seats);
        Player.PlayerColor[] colours = Player.PlayerColor.values();
        // Inserting at index 0 from the last colour down leaves the players in PlayerColor order;
        // with 5 seats colours[4] goes in first and colours[0] ends up at index 0.
        for (int i = seats - 1; i >= 0; i--) {
            game.addPlayer(Player.generateNewPlayer(4, Player.PlayerType.NORMAL, colours[i], "p" + i, "token"), 0);
        }
        game.setCallBacks(new Game5P.GameCallBacks() {
            @Override
            public void onKill(Move move) {
                kills.add(move);
            }

            @Override
            public void onTurnChanged(Player player, boolean timeOut) {
            }
        });
        game.startGame(0, false);
        return game;
    }

    /** The current player rolls the value and plays the best move; returns it, or null when nothing can move. */
    private static Move roll(Game5P game, int value) {
        game.rollDice(value);
        // Only the first entry is examined; when it is UNMOVABLE nothing moves and the turn is
        // left for the caller to hand on.
        Move best = game.getBestTokenMove(game.getCurrentPlayer()).get(0);
        if (best.getPriority() == Move.Priority.UNMOVABLE) {
            return null;
        }
        game.moveToken(best, game.getCurrentPlayer());
        return best;
    }

    private static Player.PlayerColor turnAfterMove(Game5P game) {
        // Hands the turn on from the last roll and move, then reports whose turn it now is.
        game.onPlayerMoved();
        return game.getCurrentPlayer().getPlayerColor();
    }

    @Test
    public void turnsGoRoundTheSeatsWithBlueAfterOrangeAndASixKeepsTheTurn() {
        // With every token still in base a 2 cannot move, so each of the seats turns passes the
        // turn once and the loop records one full lap.
        for (int seats = 5; seats <= 6; seats++) {
            Game5P game = game(seats);
            List<Player.PlayerColor> order = new ArrayList<>();
            for (int i = 0; i < seats; i++) {
                order.add(game.getCurrentPlayer().getPlayerColor());
                roll(game, 2);
                game.onPlayerMoved();
            }
            order.add(game.getCurrentPlayer().getPlayerColor());
            List<Player.PlayerColor> expected = new ArrayList<>(Arrays.asList(Player.PlayerColor.RED, Player.PlayerColor.GREEN,
                    Player.PlayerColor.YELLOW, Player.PlayerColor.ORANGE, Player.PlayerColor.BLUE, Player.PlayerColor.PURPLE));
            // subList keeps the first 5 or 6 colours of the expected turn order, and RED is
            // appended because after a full lap the turn comes back to the first seat.
            expected = expected.subList(0, seats);
            expected.add(Player.PlayerColor.RED);
            assertEquals(expected, order);

            // After the lap RED's 6 brings a token out and keeps the turn; the following 3 moves
            // it on and passes the turn to GREEN.
            assertNotNull(roll(game, 6));
            assertEquals(Player.PlayerColor.RED, turnAfterMove(game));
            assertNotNull(roll(game, 3));
            assertEquals(Player.PlayerColor.GREEN, turnAfterMove(game));
        }
    }

    @Test
    public void eachColourLeavesBaseOnASixAndWalksItsOwnTrackHome() {
        // Start fields are 13 apart, from 1 up to 53 on five seats and 66 on six; a token needs 69
        // single steps home on Board5P and 82 on Board6P, 13 more.
        int[][] starts = {{1, 14, 27, 40, 53}, {1, 14, 27, 40, 53, 66}};
        int[] stepsHome = {69, 82};
        for (int board = 0; board < 2; board++) {
            Game5P game = game(5 + board);
            assertTrue(game.getGameBoard() instanceof Board5P == (board == 0));
            for (int seat = 0; seat < 5 + board; seat++) {
                // Jumping straight to each seat tests every colour's token on a board where no
                // other token has left base.
                game.setCurrentPlayerIndex(seat);
                Player player = game.getCurrentPlayer();
                Token token = player.getTokens()[0];
                // Before any 6, no token can leave base.
                assertEquals(Move.Priority.UNMOVABLE, game.getBestTokenMove(player).get(0).getPriority());
                roll(game, 6);
                assertEquals(player.getPlayerColor().name(), starts[board][seat], token.getCurrentPositionIndex());
                int steps = 0;
                // The 100-step cap ends the walk if a token never reaches home; the step count
                // check then fails.
                while (!token.isHome() && steps < 100) {
                    // One field short of home a 2 overshoots and cannot be played.
                    if (steps == stepsHome[board] - 1) {
                        game.rollDice(2);
                        assertEquals(Move.Priority.UNMOVABLE, game.getBestTokenMove(player).get(0).getPriority());
                    }
                    roll(game, 1);
                    steps++;
                }
                assertEquals(player.getPlayerColor().name(), stepsHome[board], steps);
                assertEquals(BoardField.BoardFieldType.HOME, game.getFieldWithId(token.getCurrentPositionIndex()).getBoardFieldType());
                assertEquals(1, player.getHomeTokens().length);
                // Bringing a token home keeps the turn.
                assertSame(player.getPlayerColor(), turnAfterMove(game));
            }
        }
    }

    @Test
    public void landingOnAnEnemySendsItBackToBaseAndKeepsTheTurnButNotOnASafeField() {
        // Green comes out on 14 and steps to 15; red comes out on 1 and goes 6, 11 and then 15
        // with rolls of 5, 5 and 4, landing on green.
        Game5P game = game(5);
        Player red = game.getPlayers().get(0);
        Player green = game.getPlayers().get(1);
        game.setCurrentPlayerIndex(1);
        roll(game, 6);
        roll(game, 1);
        Token greenToken = green.getTokens()[0];
        game.setCurrentPlayerIndex(0);
        roll(game, 6);
        roll(game, 5);
        roll(game, 5);
        roll(game, 4);

        assertEquals(15, red.getTokens()[0].getCurrentPositionIndex());
        assertEquals(1, kills.size());
        // The test applies the cut itself; green's token is then in base at index 100.
        assertTrue(game.moveKilledToken(kills.get(0)));
        assertTrue(greenToken.isBase());
        assertEquals(100, greenToken.getCurrentPositionIndex());
        // A cut keeps the turn with RED.
        assertEquals(Player.PlayerColor.RED, turnAfterMove(game));

        // Green's start field is safe: a red token landing there leaves green's token alone.
        game = game(5);
        red = game.getPlayers().get(0);
        greenToken = game.getPlayers().get(1).getTokens()[0];
        // Green's token stays on its start field 14; red goes 1, 6, 11 and then 14 with rolls of
        // 5, 5 and 3.
        game.setCurrentPlayerIndex(1);
        roll(game, 6);
        game.setCurrentPlayerIndex(0);
        roll(game, 6);
        roll(game, 5);
        roll(game, 5);
        roll(game, 3);
        assertEquals(14, red.getTokens()[0].getCurrentPositionIndex());
        assertEquals(14, greenToken.getCurrentPositionIndex());
        // kills still holds only the first game's cut, so landing on 14 added none; with no cut
        // and a 3, the turn passes to GREEN.
        assertEquals(1, kills.size());
        assertEquals(Player.PlayerColor.GREEN, turnAfterMove(game));
    }

    @Test
    public void standingsFollowTheFinishingOrderAndTheGameStopsWithOneSeatLeft() {
        Game5P game = game(5);
        // Positions are handed out from 1: each finisher takes the current position, and
        // onRoundPositionTaken then opens the next one.
        game.setCurrentRoundPosition(1);
        // Finishing as GameFragment2 records it: the standing is taken, then the next position opens.
        for (int seat : new int[]{3, 0, 4, 1}) {
            assertTrue(game.isRunning());
            Player player = game.getPlayers().get(seat);
            player.setRoundStanding(game.getCurrentRoundPosition());
            game.onRoundPositionTaken();
            player.setPlayerState(Player.PlayerState.COMPLETED);
        }
        // Once four of the five seats have completed, the game stops with one seat left.
        assertFalse(game.isRunning());
        assertEquals(4, game.getNoOfPlayerWon());
        // The remaining seat takes position 5, so all five seats have a standing before sorting.
        game.getPlayers().get(2).setRoundStanding(game.getCurrentRoundPosition());

        List<Player> standings = new ArrayList<>(game.getPlayers());
        // Sorting puts the lowest position first, which here is ORANGE with position 1.
        standings.sort(new RoundStandingComparator(null));
        List<Player.PlayerColor> colours = new ArrayList<>();
        for (Player player : standings) {
            colours.add(player.getPlayerColor());
        }
        assertEquals(Arrays.asList(Player.PlayerColor.ORANGE, Player.PlayerColor.RED, Player.PlayerColor.BLUE,
                Player.PlayerColor.GREEN, Player.PlayerColor.YELLOW), colours);
    }

    @Test
    public void aGameVsTheComputerStopsWhenNoHumanIsStillPlaying() {
        // Three players at five seats with one human. Once the human completes, the game still
        // runs for the two AI players, but the game against the computer counts as over.
        Game5P game = new Game5P(false, 40, 0, 5);
        game.addPlayer(Player.generateNewPlayer(4, Player.PlayerType.NORMAL, Player.PlayerColor.RED, "you", "token"), 0);
        for (Player.PlayerColor colour : new Player.PlayerColor[]{Player.PlayerColor.GREEN, Player.PlayerColor.YELLOW}) {
            game.addPlayer(Player.generateNewPlayer(4, Player.PlayerType.AI, colour, "bot", "token"), 0);
        }
        assertTrue(game.isVsComputerGameRunning());
        game.getPlayers().get(0).setPlayerState(Player.PlayerState.COMPLETED);
        assertTrue(game.isRunning());
        assertFalse(game.isVsComputerGameRunning());
    }
}
