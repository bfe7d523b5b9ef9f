/*
 * Holds the state of one Ludo match and applies its rules: the players, kept sorted by color, the
 * Board their tokens sit on, whose turn it is, and the dice values of the current turn. startGame
 * picks the first turn. A rollDice, rollDoubleDice or rollPowerUpDice call sets the dice value,
 * and rollDice may then adjust it for AI players or force-win settings. getBestTokenMove builds
 * and ranks one Move per token and die value, and moveToken applies the chosen move. A cut token
 * is reported through GameCallBacks.onKill and returned to base by moveKilledToken. onPlayerMoved
 * decides whether the turn passes; nextPlayerTurn then clears the roll streak and fires
 * onTurnChanged.
 */
package com.jaldarix.ludooffline.game;

import android.graphics.Rect;

import app.ludo.ToastHelper;
import app.ludo.DiceOutcomes;
import app.ludo.PrefsManager;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.bsw.games.apnaludo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import app.ludo.ui2.GameFragment;

public class Game {
    /**
     * Single-die value used for move evaluation and added to a token's moved spaces by moveToken;
     * resetDice sets it back to 0.
     */
    public int rolledValue;
    public Random random;
    /**
     * Counts double-dice rolls over the whole game; nothing in this class resets it.
     */
    public int noDoubleDiceRolled;
    /**
     * Cleared at the start of every changeRolledValueForForceWin call and set again only by
     * logic3.
     */
    public boolean isForceWinEnable;
    /**
     * Passed unchanged to onTurnChanged so listeners know whether the turn ended by timeout.
     */
    private boolean timeOutMove;
    private boolean isAnotherRound;
    /**
     * Search state for logic2: set when forcedRolls finds a face that lets a human token land on
     * an exposed AI token.
     */
    private boolean isKillerDiceFound;
    /**
     * Set by nearToHome once a candidate face would bring a token onto a HOME field; it ends that
     * search.
     */
    private boolean isNearToHome;
    /**
     * Every value rolled in the current turn, in order, including both faces of a double roll;
     * nextPlayerTurn clears it, and the six/one streak checks and the AI adjustment read it.
     */
    private List<Integer> diceRollStreak;
    /**
     * Candidate faces for the AI branch of forcedRolls, with the actual roll first and the other
     * faces after it in ascending order.
     */
    private List<Integer> allDiceRolls;
    private boolean started;
    /**
     * Stays -1 until startGame; getCurrentPlayer coerces any out-of-range value to 0 and stores
     * it.
     */
    private int currentPlayerIndex = -1;
    private boolean canMoveToken;
    private boolean canRollDice;
    private Board gameBoard;
    private int timeLeft;
    /**
     * Kept sorted by color ordinal, so list order is turn order; addPlayer and removePlayer lock
     * on this list.
     */
    private final ArrayList<Player> players;
    /**
     * Copy of the last double roll, kept for isSpawnRoll, which clears it after one read;
     * resetDice only clears the original list.
     */
    private ArrayList<Integer> doubleDiceRolledValuesClone;
    /**
     * Player ids that isPlayerInBg looks up.
     */
    private final Set<Integer> playersInBg;

    // game modes
    private final int localGameMode;

    private GameCallBacks callBacks;
    private boolean syncing;
    /**
     * Per-face weights built once at construction from the spawn preferences; see
     * getKickStarterMap.
     */
    private HashMap<Integer, Integer> kickStarterDiceProbabilityMap;
    private final boolean isMultiplayerGame;
    /**
     * Side length of one board field square, compared against the coordinates in
     * GameFragment.boardCoordinates.
     */
    private final int fieldSize;

    /**
     * Field ids of human tokens on exposed fields (not safe, base or home); rebuilt on each logic2
     * call.
     */
    private List<Integer> playerTokenPositions;
    /**
     * Field ids of AI tokens on exposed fields, filled by the same pass in logic2.
     */
    private List<Integer> opponentsTokenPositions;
    /**
     * When 0, moveToken counts cuts by AI and by other players separately.
     */
    private int gameMode;

    // local game
    private int tokenCutCountByAi;
    private int tokenCutCountByPlayer;
    /**
     * Both faces of the latest double roll; while non-empty, evaluatePossibleMoves uses these
     * instead of rolledValue.
     */
    private ArrayList<Integer> doubleDiceRolledValues;

    private int playerTurnsCount;
    /**
     * When true in a local game, a player without a cut (not bloody-handed) is routed by
     * getNoHomeNextFieldId, which keeps the token out of the home route until it has cut.
     */
    private boolean mustKill;
    private int currentRoundPosition;
    /**
     * The face being tried by forcedRolls and nearToHome; it wraps from 6 to 1 as it advances.
     */
    private int newRolledValue;
    /**
     * Recursion counter for forcedRolls; the search stops once it passes 5.
     */
    private int forcedRollCount;
    /**
     * Recursion counter for nearToHome, with the same limit of 5.
     */
    private int nearToHomeCount;


    /**
     * localGameMode must be set before setupLocalRules runs. The player list is still empty here,
     * so initGameBoard only creates the board and tokens arrive later through addPlayer.
     */
    public Game(boolean isMultiplayerGame, int fieldSize, int localGameMode) {
        this.localGameMode =  localGameMode;
        this.isMultiplayerGame = isMultiplayerGame;
        this.fieldSize = fieldSize;

        players = new ArrayList<>();
        playersInBg = new HashSet<>();

        // Reads the spawn preferences now, so later preference changes do not alter this map.
        kickStarterDiceProbabilityMap = getKickStarterMap();
        initGameBoard(); // Init game board
        playerTurnsCount = 0;
        canRollDice = true;
        diceRollStreak = new ArrayList<>();
        setupLocalRules();
    }

    /**
     * Creates a fresh Board and puts every token of every listed player on its base field; from
     * the constructor this places no tokens because no players exist yet.
     */
    private void initGameBoard() {
        gameBoard = new Board();
        for (final Player player : players) {
            Token[] tokens = player.getTokens();
            for (Token token : tokens) {
                gameBoard.addTokenToBaseField(token);
            }
        }
    }

    /**
     * Modes 1 and 2 both require a cut before a token may go home; every other mode value turns
     * the rule off.
     */
    private void setupLocalRules(){
        switch (localGameMode) {
            case 1:
                mustKill = true;
                break;

            case 2:
                mustKill = true;
                break;

            default:
                mustKill = false;
                break;
        }
    }

    /**
     * Places the new player's tokens on their base fields, then re-sorts by color ordinal so index
     * order equals turn order. Adding a player after startGame can shift the player that
     * currentPlayerIndex points at.
     */
    public void addPlayer(Player player) {
        synchronized (players) {
            players.add(player);
            for (Token t : player.getTokens()) {
                gameBoard.addTokenToBaseField(t);
            }
            // Orders by PlayerColor ordinal, lowest first; players of the same color compare
            // equal.
            Collections.sort(players, new Comparator<Player>() {
                public int compare(Player lPlayer, Player rPlayer) {
                    if (lPlayer.getPlayerColor().ordinal() < rPlayer.getPlayerColor().ordinal()) {
                        return -1;
                    } else if (lPlayer.getPlayerColor().ordinal() > rPlayer.getPlayerColor().ordinal()) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * The color must belong to a listed player. Otherwise indexOf(null) gives -1 and remove(-1)
     * throws. The board drops the tokens of that color before the list entry goes.
     */
    public void removePlayer(Player player) {
        Player playerToRemove = null;
        for (Player existingPlayer : players) {
            if (player.getPlayerColor().equals(existingPlayer.getPlayerColor())) {
                playerToRemove = existingPlayer;
            }
        }
        gameBoard.removePlayerTokenFromBoard(player.getPlayerColor());
        int playerIndex = players.indexOf(playerToRemove);
        synchronized (players) {
            players.remove(playerIndex);
            // Runs inside the same lock as the removal, so the turn index is adjusted against the
            // shortened list.
            reEvaluateTurn(playerIndex);
        }
    }

    /**
     * Adjusts the current turn index after the player at the given index left the game
     */
    private void reEvaluateTurn(int removedPlayerIndex) {
        // If the removed player held the turn, the index advances by one and wraps to 0 past the
        // end. If the removed player was earlier in the list, the index drops by one so it still
        // names the same player. Example with 4 players and the turn at index 2: removing index 1
        // moves the turn index to 1.
        if (removedPlayerIndex == currentPlayerIndex) {
            ++currentPlayerIndex;
            if (currentPlayerIndex >= players.size()) {
                currentPlayerIndex = 0;
            }
        } else if (removedPlayerIndex < currentPlayerIndex) {
            --currentPlayerIndex;
        }
    }

    /**
     * Asks the board which tokens of the current player can move with this value.
     */
    public Token[] canTokenMove(int rolledValue) {
        Player player = players.get(getCurrentPlayerIndex());

        return gameBoard.canTokenMove(player, rolledValue);
    }

    /**
     * This method is used to verify that which player can move via this dice roll's values
     */
    private List<Move> evaluatePossibleMoves(Player player) {
        List<Move> toPlayerDestinations = new ArrayList<>();
        // Double  dice roll - move tokens using both the roll values
        if (isDoubleDiceRolledValueExist()) {
            for (int val : getDoubleDiceRolledValues()) {
                for (Token token : player.getTokens()) {
                    toPlayerDestinations.add(getTokenFutureDestination(token, val));
                }
            }
        }
        // Single roll dice move
        else {
            for (Token token : player.getTokens()) {
                toPlayerDestinations.add(getTokenFutureDestination(token, this.rolledValue));
            }
        }

        return toPlayerDestinations;
    }

    /**
     * Builds the animation path that carries a cut token back to its base. It walks backwards from
     * the token's field one step per moved space, using getPreviousFieldId. The move's future
     * field is the token's base field, and its priority is NORMAL.
     */
    private Move setKilledTokenMovePath(Token token) {
        Move move;
        move = new Move();
        move.setToken(token);
        move.setCurrentBoardFieldId(token.getCurrentPositionIndex());
        move.setFutureBoardFieldId(getKilledTokenBaseId(token));

        move.setPriority(Move.Priority.NORMAL);

        int possibleNextDestination;
        BoardField destinationBoardField = gameBoard.getFieldWithId(token.getCurrentPositionIndex());

        int movedSpaces = token.getMovedSpaces();
        // A token with 3 moved spaces gets at most 3 path entries; the walk also stops early when
        // no previous field is found.
        while (movedSpaces > 0 && destinationBoardField != null) {

            possibleNextDestination = destinationBoardField.getPreviousFieldId(token.getColor());
            if (possibleNextDestination > -1) {
                destinationBoardField = gameBoard.getFieldWithId(possibleNextDestination);
                move.addToPath(possibleNextDestination);
            } else if (possibleNextDestination == -10) {
                destinationBoardField = gameBoard.getFieldWithId(move.getFutureBoardFieldId());
                move.addToPath(move.getFutureBoardFieldId());
            } else {
                destinationBoardField = null;
            }

            movedSpaces--;

        }

        return move;
    }

    /**
     * This method is used to get the field id the token would reach with the given rolled value
     * @return - Field id, or -1 if there is none
     */
    private int getPossibleNextFieldIdForRolledValue(int _rolledValue, Token token) {
        int possibleNextDestinationId = -1;

        BoardField possibleNextDestinationField = gameBoard.getFieldWithId(token.getCurrentPositionIndex());

        int tempRolledValue = _rolledValue;

        while ((tempRolledValue > 0) && possibleNextDestinationField != null) {
            tempRolledValue--;
            // Both branches take the normal next field; only local games apply the mustKill route
            // below.
            if (isMultiplayerGame) {
                possibleNextDestinationId = possibleNextDestinationField.getNextFieldId(token.getColor());
            } else {
                possibleNextDestinationId = possibleNextDestinationField.getNextFieldId(token.getColor());
                // getPlayer must find the token's color here, because its result is dereferenced.
                if (mustKill && !getPlayer(token.getColor()).isBloodyHands()) {
                    int tempId = possibleNextDestinationField.getNoHomeNextFieldId(token.getColor());
                    if (tempId > -1) {
                        possibleNextDestinationId = tempId;
                    }
                }
            }
            if (possibleNextDestinationId > -1) {
                possibleNextDestinationField = gameBoard.getFieldWithId(possibleNextDestinationId);
            } else {
                possibleNextDestinationField = null;
            }
        }

        return possibleNextDestinationId;
    }


    private int getKilledTokenBaseId(Token token) {
        return gameBoard.getTokenBaseFieldId(token);
    }

    /**
     * This method is used to determine the possible token's future movements
     *
     * @param token               - Player token
     * @param singleDiceRollValue - Single roll value
     * @return - Destination related parameters
     */
    private Move getTokenFutureDestination(Token token, int singleDiceRollValue) {

        Move move = new Move();
        move.setToken(token);
        move.setRolledValueForMove(singleDiceRollValue);

        if (token.isBase()) {

            if (isMultiplayerGame) {
                // In multiplayer only a 6 spawns a token.
                if (singleDiceRollValue == 6) {
                    BoardField baseBoardField = gameBoard.getBaseFieldWithToken(token);
                    if (baseBoardField != null) {
                        int nextFieldId = baseBoardField.getNextFieldId(token.getColor());
                        BoardField destinationBoardField = gameBoard.getFieldWithId(nextFieldId);

                        move.setCurrentBoardFieldId(baseBoardField.getId());
                        move.setFutureBoardFieldId(destinationBoardField.getId());
                        move.addToPath(nextFieldId);

                        move.setPriority(Move.Priority.SPAWN);
                    } else {
                        move.setPriority(Move.Priority.UNMOVABLE);
                    }
                } else {
                    move.setPriority(Move.Priority.UNMOVABLE);
                }
            } else {
                // A local spawn happens on the configured spawn value. With the second spawn face
                // enabled it also happens on the opposite of 1 and 6: with spawn value 6 a 1 also
                // spawns, with any other value a 6 does. With the consecutive option it happens
                // once the streak holds three or more sixes.
                if (PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == singleDiceRollValue || (PrefsManager.getInstance().usesSecondSpawnParent(LudoApp.appContext) && singleDiceRollValue == (PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? 1 : 6)) || (PrefsManager.getInstance().isConsecutiveSecondSpawnParentSpawnsToken(LudoApp.appContext) && isConsecutiveSix())) {
                    BoardField baseBoardField = gameBoard.getBaseFieldWithToken(token);
                    // A base token whose base field cannot be found cannot spawn.
                    if (baseBoardField != null) {
                        int nextFieldId = baseBoardField.getNextFieldId(token.getColor());
                        BoardField destinationBoardField = gameBoard.getFieldWithId(nextFieldId);

                        move.setCurrentBoardFieldId(baseBoardField.getId());
                        move.setFutureBoardFieldId(destinationBoardField.getId());
                        move.addToPath(nextFieldId);

                        move.setPriority(Move.Priority.SPAWN);
                    } else {
                        move.setPriority(Move.Priority.UNMOVABLE);
                    }
                } else {
                    move.setPriority(Move.Priority.UNMOVABLE);
                }
            }
        } else {
            // Walks the roll one field at a time and records each field in the path so the move
            // can be animated.
            if (token.isField()) {

                BoardField origin = gameBoard.getFieldWithToken(token);

                if (origin != null) {

                    // Calculate destination board field
                    BoardField destinationField = origin;

                    int possibleNextDestinationId;

                    int tempRolledValue = singleDiceRollValue;
                    while (tempRolledValue > 0 && destinationField != null) {
                        tempRolledValue--;
                        if (isMultiplayerGame) {
                            possibleNextDestinationId = destinationField.getNextFieldId(token.getColor());
                        } else {
                            possibleNextDestinationId = destinationField.getNextFieldId(token.getColor());
                            if (mustKill && !getPlayer(token.getColor()).isBloodyHands()) {
                                int tempId = destinationField.getNoHomeNextFieldId(token.getColor());
                                if (tempId > -1) {
                                    // Evaluation itself marks the token for another round whenever
                                    // the no-home route differs from the normal next field.
                                    if (possibleNextDestinationId != tempId) {
                                        token.setAnotherRound(true);
                                    }
                                    possibleNextDestinationId = tempId;
                                }
                            }
                        }

                        if (possibleNextDestinationId > -1) {
                            destinationField = gameBoard.getFieldWithId(possibleNextDestinationId);
                            move.addToPath(possibleNextDestinationId);
                        } else {
                            destinationField = null;
                        }
                    }

                    // A null field means the walk ran out of board before the roll was used up,
                    // for example a roll past the home field, so the move is UNMOVABLE.
                    if (destinationField != null) {

                        move.setCurrentBoardFieldId(origin.getId());
                        move.setFutureBoardFieldId(destinationField.getId());

                        // The first matching rule wins, so the order matters. Landing on cuttable
                        // enemy tokens outside a safe zone is a KILL. Landing on HOME comes next.
                        if (destinationField.hasEnemyTokens(token.getColor()) && canCutEnemyTokens(destinationField) && !destinationField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
                            move.setPriority(Move.Priority.KILL);
                        } else if (destinationField.getBoardFieldType().equals(BoardField.BoardFieldType.HOME)) {
                            move.setPriority(Move.Priority.HOME);
                        } else {

                            // UNDERGROUND means a safe landing for a token past 15 spaces. ESCAPE
                            // means the token is threatened where it stands. STEALTH_CHASE means
                            // that after the move an enemy is within 6 fields ahead and none
                            // within 5 behind. EARLY_STEALTH is a safe landing. EXPENDABLE is a
                            // chase that also lands within reach of an enemy. Past the ESCAPE
                            // check isSafe is already true, so HIGH_RISK depends only on
                            // isDangerousMove.
                            if (destinationField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE) && isStrong(token)) {
                                move.setPriority(Move.Priority.UNDERGROUND);
                            } else if (!isSafe(token)) {
                                move.setPriority(Move.Priority.ESCAPE);
                            } else if (canAlmostCut(singleDiceRollValue, token) && !isDangerousMove(singleDiceRollValue, token)) {
                                move.setPriority(Move.Priority.STEALTH_CHASE);
                            } else if (destinationField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
                                move.setPriority(Move.Priority.EARLY_STEALTH);
                            } else if (canAlmostCut(singleDiceRollValue, token) && isDangerousMove(singleDiceRollValue, token)) {
                                move.setPriority(Move.Priority.EXPENDABLE);
                            } else if (isSafe(token) && isDangerousMove(singleDiceRollValue, token)) {
                                move.setPriority(Move.Priority.HIGH_RISK);
                            } else {
                                move.setPriority(Move.Priority.NORMAL);
                            }
                        }
                    } else {
                        move.setPriority(Move.Priority.UNMOVABLE);
                    }
                } else {
                    move.setPriority(Move.Priority.UNMOVABLE);
                }
            } else {
                move.setPriority(Move.Priority.UNMOVABLE);
            }
        }
        return move;
    }

    /**
     * Finds the landing field for the roll. Unless that field is a safe zone, it looks up to 5
     * fields back along getAttackingPreviousFieldId and returns true at the first one holding
     * enemy tokens. If no landing field is found, the result is false.
     */
    private boolean isDangerousMove(int rolledValue, Token token) {
        int possibleMoveFieldId = getPossibleNextFieldIdForRolledValue(rolledValue, token);

        boolean isDangerous = false;

        BoardField destinationBoardField = gameBoard.getFieldWithId(possibleMoveFieldId);
        int tempRolledValue = 5;
        if (destinationBoardField != null && !destinationBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
            while (tempRolledValue > 0 && destinationBoardField != null) {

                int possibleNextDestinationId = destinationBoardField.getAttackingPreviousFieldId(token.getColor());
                if (possibleNextDestinationId > -1) {

                    destinationBoardField = gameBoard.getFieldWithId(possibleNextDestinationId);
                    if (destinationBoardField.hasEnemyTokens(token.getColor())) {
                        isDangerous = true;
                        break;
                    } else {
                        isDangerous = false;
                    }
                } else {
                    destinationBoardField = null;
                }
                tempRolledValue--;
            }
        }
        return isDangerous;
    }


    /**
     * From the landing field, scans up to 6 fields ahead using the same mustKill routing as the
     * move itself. Returns true at the first field holding cuttable enemy tokens outside a safe
     * zone. Example: landing on field 10 with an enemy on field 14 is true on the fourth step.
     */
    public boolean canAlmostCut(int rolledValue, Token token) {

        int possibleNextFieldId = getPossibleNextFieldIdForRolledValue(rolledValue, token);

        boolean canAlmostCut = false;

        if (possibleNextFieldId > -1) {

            BoardField destinationBoardField = gameBoard.getFieldWithId(possibleNextFieldId);

            int tempRolledValue = 6;
            while (tempRolledValue > 0 && destinationBoardField != null) {

                int possibleNextDestinationId;
                if (isMultiplayerGame) {
                    possibleNextDestinationId = destinationBoardField.getNextFieldId(token.getColor());
                } else {
                    possibleNextDestinationId = destinationBoardField.getNextFieldId(token.getColor());
                    if (mustKill && !getPlayer(token.getColor()).isBloodyHands()) {
                        int tempId = destinationBoardField.getNoHomeNextFieldId(token.getColor());
                        if (tempId > -1) {
                            possibleNextDestinationId = tempId;
                        }
                    }
                }
                if (possibleNextDestinationId > -1) {

                    destinationBoardField = gameBoard.getFieldWithId(possibleNextDestinationId);
                    if (destinationBoardField.hasEnemyTokens(token.getColor()) && canCutEnemyTokens(destinationBoardField) && !destinationBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
                        canAlmostCut = true;
                        break;
                    }
                } else {
                    destinationBoardField = null;
                }

                tempRolledValue--;
            }
        }

        return canAlmostCut;
    }

    /**
     * True only past 15 moved spaces: 16 is strong, 15 is not.
     */
    private boolean isStrong(Token token) {
        boolean isStrong = false;

        if (token.getMovedSpaces() > 15) {
            isStrong = true;
        }
        return isStrong;
    }

    /**
     * Picks the board token, neither in base nor home, with the most moved spaces; on a tie the
     * first one wins because the test is strictly greater. Returns its return-to-base path, or
     * null when every token is in base or home. Nothing is moved here.
     */
    public Move getKillerMove(Player player) {
        Token killerToken = null;
        int killerSpaceCount = 0;
        Token[] allTokens = player.getTokens();
        for (Token token : allTokens) {
            // Check if the token is a field (not base)
            if (!token.isBase() && !token.isHome()) {
                if (killerToken == null) {
                    killerToken = token;
                    killerSpaceCount = token.getMovedSpaces();
                } else {
                    if (token.getMovedSpaces() > killerSpaceCount) {
                        killerToken = token;
                        killerSpaceCount = token.getMovedSpaces();
                    }
                }
            }
        }
        Move killedTokenMove = null;
        if (killerToken != null) {
            killedTokenMove = setKilledTokenMovePath(killerToken);
        }
        return killedTokenMove;
    }

    /**
     * A token on a safe zone is always safe. Otherwise up to 6 fields behind it are checked for
     * enemy tokens. The token's current position must map to a board field, because origin is
     * dereferenced before any check.
     */
    public boolean isSafe(Token token) {
        boolean isSafe = true;

        BoardField origin = gameBoard.getFieldWithId(token.getCurrentPositionIndex());
        if (!origin.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
            int tempRolledValue = 6;
            while (tempRolledValue > 0 && origin != null) {

                int possibleNextDestinationId = origin.getAttackingPreviousFieldId(token.getColor());
                if (possibleNextDestinationId > -1) {

                    origin = gameBoard.getFieldWithId(possibleNextDestinationId);
                    if (origin.hasEnemyTokens(token.getColor())) {
                        isSafe = false;
                        break;
                    }
                } else {
                    origin = null;
                }

                tempRolledValue--;
            }
        }

        return isSafe;
    }

    /**
     * Each of RED, GREEN and YELLOW has its own fixed set of six field ids; every other color uses
     * the last set.
     */
    public boolean getHomeLane(Player.PlayerColor playerColor, Integer id) {
        boolean contains = false;
        if (playerColor == Player.PlayerColor.RED) {
            contains =
                    id == 52 || id == 53 ||
                            id == 54 || id == 55 || id == 56 || id == 57;
        } else if (playerColor == Player.PlayerColor.GREEN) {
            contains =
                    id == 59 || id == 60
                            || id == 61 || id == 62 || id == 63 || id == 64;
        } else if (playerColor == Player.PlayerColor.YELLOW) {
            contains =
                    id == 65 || id == 66
                            || id == 67 || id == 68 || id == 69 || id == 70;
        } else {
            contains =
                    id == 71 || id == 72
                            || id == 73 || id == 74 || id == 75 || id == 76;
        }
        return contains;
    }

    /**
     * True as soon as one token of the current player sits on an id outside its color's set; false
     * when all tokens are inside it.
     */
    public boolean getIsAnyTokenNotOnHomeLane() {
        boolean isAnyTokenNotOnHomeLane = false;
        Token[] tokens = getCurrentPlayer().getTokens();
        for (Token token : tokens) {
            if (!getHomeLane(getCurrentPlayer().getPlayerColor(), token.getCurrentPositionIndex())) {
                isAnyTokenNotOnHomeLane = true;
                break;
            }
        }
        return isAnyTokenNotOnHomeLane;
    }

    /**
     * Roll the dice
     */
    public void rollDice() {

        Player player = getCurrentPlayer();
        if (player != null) {
            player.setNoDiceRolled(player.getNoDiceRolled() + 1);

            // Inputs to the draw: total rolls, the last recorded six, turns stuck, number of base
            // tokens, whether any token is outside its home-lane ids, and the offline probability
            // preference.
            rolledValue = DiceOutcomes.getInstance().nextRoll(getCurrentPlayer().getTotalDiceRolls(), getCurrentPlayer().getGettingSixInXChances(), player.getStuckForTurns(), player.getBaseTokens().length, getIsAnyTokenNotOnHomeLane(), PrefsManager.getInstance().getDiceNoProbForOfflineLudo());

            if (rolledValue == 6) {
                // Only a six updates this statistic, and it stores the rolled value itself, 6.
                player.setGettingSixInXChances(rolledValue);
            }

            canRollDice = false;
            getCurrentPlayer().setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);
        }

        // The AI adjustment runs first, and the force-win step can then override its result.
        changeRolledValueForAI();
        changeRolledValueForForceWin();

        diceRollStreak.add(rolledValue);

        if (diceRollStreak != null)
            Arrays.toString(diceRollStreak.toArray());
    }

    /**
     * Counts rolls within the current turn for players who still have tokens short of home.
     * onPlayerMoved compares this count with 3 to stop repeated bonus turns. moveToken lowers it
     * after a cut or a token reaching home, and startGame and nextPlayerTurn reset it.
     */
    public void onDiceRolledAction() {
        Player player = getCurrentPlayer();
        if (player != null && player.getHomeTokens().length < PrefsManager.getInstance().getTokenCount(LudoApp.appContext)) {
            if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                player.setDiceRolls(player.getDiceRolls() + 1);
            } else {
                player.setDiceRolls(player.getDiceRolls() + 1);
                player.getPlayerColor().name();
                player.getDiceRolls();
            }
        }
    }

    public void setRolledValue(int rolledValue) {
        this.rolledValue = rolledValue;
    }

    /**
     * Roll the dice with a given value
     *
     * @param rolledValue - Dice value
     */
    public void rollDice(int rolledValue) {

        Player player = getCurrentPlayer();
        if (player != null) {
            player.setNoDiceRolled(player.getNoDiceRolled() + 1);
        }

        this.rolledValue = rolledValue;

        // reset stuckForTurns on a six
        if (this.rolledValue == 6)
            player.setStuckForTurns(0);

        getCurrentPlayer().setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);
        changeRolledValueForAI();
        changeRolledValueForForceWin();

        diceRollStreak.add(this.rolledValue);

        canRollDice = false;
    }

    /**
     * If the streak already holds a 6, both dice draw 1 to 5. Otherwise die one draws 1 to 6. With
     * extraSpin, die two is 6 unless die one already is, in which case die two draws 1 to 5, so
     * exactly one die shows 6. Without extraSpin, a 6 on die one limits die two to 1 to 5. No
     * branch produces a double six.
     */
    public void rollDoubleDice(boolean extraSpin) {
        if (doubleDiceRolledValues == null) {
            doubleDiceRolledValues = new ArrayList<>();
        }
        doubleDiceRolledValues.clear(); // clear previous rolls

        int dice1Value;
        int dice2Value;

        if (diceRollStreak != null && diceRollStreak.contains(6)) {
            dice1Value = getRandomValLessthanSix();
            dice2Value = getRandomValLessthanSix();
        } else {
            dice1Value = getRandomVal();
            if (extraSpin) {
                if (dice1Value == 6) {
                    dice2Value = getRandomValLessthanSix();
                } else {
                    dice2Value = 6;
                }
            } else {
                dice2Value = dice1Value == 6 ? getRandomValLessthanSix() : getRandomVal();
            }
        }


        // Add both values to the global collection
        doubleDiceRolledValues.add(dice1Value);
        doubleDiceRolledValues.add(dice2Value);

        canRollDice = false;
        getCurrentPlayer().setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);

        diceRollStreak.add(doubleDiceRolledValues.get(0));
        diceRollStreak.add(doubleDiceRolledValues.get(1));

        // The clone survives resetDoubleDice, so isSpawnRoll can still read this roll after the
        // move.
        doubleDiceRolledValuesClone = (ArrayList<Integer>) doubleDiceRolledValues.clone();

        noDoubleDiceRolled +=1;
    }

    /**
     * Applies two supplied faces without the limits of the random overload and records both in the
     * streak.
     */
    public void rollDoubleDice(int dice1Value, int dice2Value) {
        if (doubleDiceRolledValues == null) {
            doubleDiceRolledValues = new ArrayList<>();
        }
        doubleDiceRolledValues.clear(); // clear previous rolls


        // Add both values to the global collection
        doubleDiceRolledValues.add(dice1Value);
        doubleDiceRolledValues.add(dice2Value);

        canRollDice = false;
        getCurrentPlayer().setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);

        diceRollStreak.add(doubleDiceRolledValues.get(0));
        diceRollStreak.add(doubleDiceRolledValues.get(1));

        doubleDiceRolledValuesClone = (ArrayList<Integer>) doubleDiceRolledValues.clone();

        noDoubleDiceRolled +=1;
    }

    /**
     * Takes its value from DiceOutcomes.pickFixedValue and skips the AI and force-win adjustments.
     * removePowerUpRolledValueFromDiceStreak can take the value back off the streak.
     */
    public void rollPowerUpDice(int value) {

        Player player = getCurrentPlayer();
        if (player != null) {
            player.setNoDiceRolled(player.getNoDiceRolled() + 1);

            this.rolledValue = DiceOutcomes.getInstance().pickFixedValue(value);

            if (this.rolledValue == 6) {
                player.setGettingSixInXChances(rolledValue);
            }

            canRollDice = false;
            getCurrentPlayer().setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);
        }

        diceRollStreak.add(this.rolledValue);


        if (diceRollStreak != null)
            Arrays.toString(diceRollStreak.toArray());
    }

    /**
     * Runs before the new value is added to the streak, so the last entry is the previous roll of
     * this turn. For an AI that rolled 6 and now gets a 5 or 6, a coin flip replaces the value
     * with 1 to 4.
     */
    private void changeRolledValueForAI() {
        if (getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
            if (diceRollStreak != null && diceRollStreak.size() > 0 && diceRollStreak.get(diceRollStreak.size() - 1) == 6 && rolledValue > 4) {
                Random r = new Random();
                if (r.nextBoolean())
                    rolledValue = r.nextInt(4) + 1;
            }
        }
    }

    /**
     * Drops only the newest streak entry; it does nothing on an empty streak.
     */
    public void removePowerUpRolledValueFromDiceStreak() {
        if (diceRollStreak != null && diceRollStreak.size() > 0) {
            diceRollStreak.remove(diceRollStreak.size() - 1);
        }
    }

    /**
     * With robo logic 1, the force-win streak preference decides. A streak of 1 always triggers,
     * and streaks of 3, 5, 7, 8 and 10 trigger only while the force-win count is below 2, 4, 6, 7
     * and 7. Other streak values do nothing. Robo logic 2 always triggers.
     */
    private void changeRolledValueForForceWin() {
        isForceWinEnable = false;

        if (PrefsManager.getInstance().getRoboLogic() == 1 &&
                PrefsManager.getInstance().getPlayerForceWinStreak() > 0 &&
                PrefsManager.getInstance().getPlayerForceWinStreak() <= 10) {
            switch (PrefsManager.getInstance().getPlayerForceWinStreak()) {
                case 1:
                    enableForceWin();
                    break;
                case 3:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 2) {
                        enableForceWin();
                    }
                    break;
                case 5:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 4) {
                        enableForceWin();
                    }
                    break;
                case 7:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 6) {
                        enableForceWin();
                    }
                    break;
                case 8:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 7) {
                        enableForceWin();
                    }
                    break;
                case 10:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 7) {
                        enableForceWin();
                    }
                    break;
            }
        } else if (PrefsManager.getInstance().getRoboLogic() == 2) {
            enableForceWin();
        }

    }

    /**
     * Runs logic1, logic2 or logic3 for robo logic 0, 1 and 2.
     */
    private void enableForceWin() {
        if (PrefsManager.getInstance().getRoboLogic() == 0)
            logic1();
        else if (PrefsManager.getInstance().getRoboLogic() == 1)
            logic2();
        else if (PrefsManager.getInstance().getRoboLogic() == 2)
            logic3();
    }

    private void logic1() {

    }

    /**
     * Collects the exposed field ids of human and AI tokens, then searches candidate faces with
     * forcedRolls starting from the actual roll. Example: a roll of 3 seeds the candidates as
     * [3,1,2,4,5,6]. Every token must be found on some field, because getFieldWithToken is
     * dereferenced.
     */
    private void logic2() {
        playerTokenPositions = new ArrayList<>();
        opponentsTokenPositions = new ArrayList<>();
        List<Player> players = getPlayers();
        for (Player player : players) {
            if (!player.getPlayerType().equals(Player.PlayerType.AI)) {
                for (Token token : player.getTokens()) {
                    if (gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.SAFE_ZONE &&
                            gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.BASE &&
                            gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.HOME)
                        playerTokenPositions.add(gameBoard.getFieldWithToken(token).getId());
                }
            } else {
                for (Token token : player.getTokens()) {
                    if (gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.SAFE_ZONE &&
                            gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.BASE &&
                            gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.HOME)
                        opponentsTokenPositions.add(gameBoard.getFieldWithToken(token).getId());
                }
            }
        }

        forcedRollCount = 0;
        nearToHomeCount = 0;
        isKillerDiceFound = false;
        isNearToHome = false;
        newRolledValue = rolledValue;
        allDiceRolls = new ArrayList<>();
        allDiceRolls.add(0, rolledValue);
        for (int i = 1; i <= 6; i++) {
            if (i != rolledValue)
                allDiceRolls.add(i);
        }

        forcedRolls();

        // For an AI the value becomes newRolledValue, whatever forcedRolls wrote into rolledValue.
        if (getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
            if (rolledValue != newRolledValue) {
                rolledValue = newRolledValue;
            }
        } else {
            // On this path forcedRolls has already stored newRolledValue in rolledValue. So
            // nearToHome runs only when no killing face was found.
            if (isKillerDiceFound) {
                rolledValue = newRolledValue;
            } else {
                nearToHome();
            }
        }
    }

    /**
     * Only raises the flag; reading it is left to callers.
     */
    private void logic3() {
        isForceWinEnable = true;
    }

    /**
     * AI branch: for each token whose landing with the candidate face hits an exposed human token,
     * the candidate moves on one face (6 wraps to 1) and the new face is dropped from
     * allDiceRolls. The pass repeats until the counter passes 5, and rolledValue then becomes the
     * first candidate left.
     */
    private void forcedRolls() {
        if (getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
            for (Token token : getCurrentPlayer().getTokens()) {
                if (playerTokenPositions != null && playerTokenPositions.contains(getPossibleNextFieldIdForRolledValue(newRolledValue, token))) {
                    if (newRolledValue == 6) {
                        newRolledValue = 1;
                    } else {
                        newRolledValue += 1;
                    }
                    if (allDiceRolls.contains(newRolledValue))
                        allDiceRolls.remove(new Integer(newRolledValue));
                }
            }

            if (forcedRollCount <= 5) {
                forcedRollCount += 1;
                forcedRolls();
            } else {
                if (allDiceRolls.size() > 0)
                    rolledValue = allDiceRolls.get(0);
            }
        } else {
            // Human branch: looks for a face that lets any board token land on an exposed AI
            // token, advancing the face on each miss. Example: a roll of 4 with no hit on 4 or 5
            // but a hit on 6 yields 6. After the last try the current candidate is stored even
            // without a hit.
            for (Token token : getCurrentPlayer().getTokens()) {
                if (!token.isHome() && !token.isBase()
                        && opponentsTokenPositions != null && opponentsTokenPositions.contains(getPossibleNextFieldIdForRolledValue(newRolledValue, token))) {
                    isKillerDiceFound = true;
                    break;
                }
            }

            if (!isKillerDiceFound && forcedRollCount <= 5) {
                if (newRolledValue == 6) {
                    newRolledValue = 1;
                } else {
                    newRolledValue += 1;
                }

                forcedRollCount += 1;
                forcedRolls();
            } else {
                rolledValue = newRolledValue;
            }
        }
    }

    /**
     * Advances the candidate for each token whose landing is missing or is not a HOME field. When
     * a token would land on HOME, that face is stored and the search ends after this pass. If no
     * pass finds one, rolledValue keeps the value forcedRolls stored.
     */
    private void nearToHome() {
        for (Token token : getCurrentPlayer().getTokens()) {
            BoardField bField = gameBoard.getFieldWithId(getPossibleNextFieldIdForRolledValue(newRolledValue, token));
            if (bField != null) {
                if (bField.getBoardFieldType() != BoardField.BoardFieldType.HOME) {
                    if (newRolledValue == 6) {
                        newRolledValue = 1;
                    } else {
                        newRolledValue += 1;
                    }
                } else {
                    isNearToHome = true;
                    rolledValue = newRolledValue;
                }
            } else {
                if (newRolledValue == 6) {
                    newRolledValue = 1;
                } else {
                    newRolledValue += 1;
                }
            }
        }

        if (!isNearToHome && nearToHomeCount <= 5) {
            nearToHomeCount += 1;
            nearToHome();
        }
    }

    /**
     * Apply the move, cutting an enemy token on the destination field if possible
     *
     * @param moveObj - Move object
     * @return - Success/Failure
     */
    public boolean moveToken(Move moveObj, Player player) {

        boolean moved = false;

        if (moveObj != null && player != null) {
            Token token;

            BoardField oldBoardField = gameBoard.getFieldWithId(moveObj.getCurrentBoardFieldId());
            BoardField newBoardField = gameBoard.getFieldWithId(moveObj.getFutureBoardFieldId());

            if (moveObj.getPriority().equals(Move.Priority.UNMOVABLE) == false) {
                // A cut needs a destination that is neither empty nor a safe zone, that cutting is
                // allowed there (see canCutEnemyTokens), and enemy tokens present. getEnemyToken
                // returns one token, so at most one enemy is cut per move.
                if (!(newBoardField.isEmpty() || newBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) && canCutEnemyTokens(newBoardField) && newBoardField.hasEnemyTokens(moveObj.getToken().getColor())) {

                    Token killedToken = newBoardField.getEnemyToken(player.getPlayerColor());
                    if (killedToken != null) {
                        // set killed token future destination
                        Move killPath = setKilledTokenMovePath(killedToken);
                        if (callBacks != null)
                            callBacks.onKill(killPath);
                        // The flag is set on the player's own token, found by color and id, not on
                        // the token held by the move.
                        getToken(moveObj.getToken().getColor(), moveObj.getToken().getId()).setHasKill(true);
                        player.setEnemyKill(true);
                        player.setBloodyHands(true);

                        if(getGameMode() == 0){
                            if(player.getPlayerType().equals(Player.PlayerType.AI)){
                                tokenCutCountByAi++;
                            }else{
                                tokenCutCountByPlayer++;
                            }
                        }
                    }
                }

                // If the token is not on the old field, nothing moves and the method reports
                // false.
                token = oldBoardField.remove(moveObj.getToken());
                if (token != null) {
                    // Accessing actual token
                    Token origToken = getToken(token.getColor(), token.getId());

                    // Moving the token
                    newBoardField.addToken(origToken);

                    // Setting the parameters like home, field, safe etc. status
                    if (newBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.HOME)) {
                        origToken.setHome(true);
                        origToken.setField(false);
                        origToken.setBase(false);
                        origToken.setSafe(false);
                        origToken.setMovedSpaces( origToken.getMovedSpaces() + rolledValue );
                        origToken.setMovedCells( origToken.getMovedCells() + rolledValue );

                        player.setTokenHome(true);

                        // The game ends for this player once home tokens reach 4 in multiplayer,
                        // or the configured token count in a local game.
                        if (isMultiplayerGame) {
                            if (player.getHomeTokens().length == 4) {
                                player.setGameOver(true);
                            }
                        } else {
                            if (player.getHomeTokens().length == PrefsManager.getInstance().getTokenCount(LudoApp.appContext)) {
                                player.setGameOver(true);
                            }
                        }

                    } else if (newBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
                        origToken.setHome(false);
                        origToken.setField(true);
                        origToken.setBase(false);
                        origToken.setSafe(true);

                        // A token leaving its base has moved a single space
                        if (oldBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.BASE)) {
                            origToken.setMovedSpaces( 1 );
                            origToken.setMovedCells( 1 );
                        } else {
                            origToken.setMovedSpaces( origToken.getMovedSpaces() + rolledValue );
                            origToken.setMovedCells( origToken.getMovedCells() + rolledValue );
                        }

                    } else if (newBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.NORMAL)) {
                        origToken.setHome(false);
                        origToken.setField(true);
                        origToken.setBase(false);
                        origToken.setSafe(false);

                        origToken.setMovedSpaces( origToken.getMovedSpaces() + rolledValue );
                        origToken.setMovedCells( origToken.getMovedCells() + rolledValue );

                    }

                    // The index is updated for every destination type, including types not handled
                    // above, whose token flags are left as they were.
                    origToken.setCurrentPositionIndex(newBoardField.getId());

                    moved = true;

                }
            }

            // Lowering the turn's roll count after a cut or a home arrival lets the player stay
            // under the limit of 3 in onPlayerMoved. This also runs when the move was UNMOVABLE.
            if (player.isEnemyKill() || player.isTokenHome()) {
                int remDiceRolls = player.getDiceRolls() - 1;
                player.setDiceRolls(remDiceRolls);
            }
        }
        return moved;
    }

    /**
     * In local mode 2 a field whose tokens form a joint cannot be cut; in every other mode cutting
     * is allowed.
     */
    private boolean canCutEnemyTokens(BoardField field) {
        if (localGameMode == 2) {
            return !field.tokensMakesJoint();
        }
        return true;
    }

    /**
     * Move the killed token from "this" field to home/base
     *
     * @param moveObj - Kill move object
     * @return - False if there is no move object
     */
    public boolean moveKilledToken(Move moveObj) {
        boolean moved = false;

        if (moveObj != null) {
            // Move the killed token back to its base field
            Token originalToken;

            BoardField oldBoardField = gameBoard.getFieldWithId(moveObj.getCurrentBoardFieldId());
            BoardField newBoardField = gameBoard.getFieldWithId(moveObj.getFutureBoardFieldId());

            Token token = oldBoardField.remove(moveObj.getToken());

            if (token != null) {
                originalToken = getToken(token.getColor(), token.getId());
            } else {
                originalToken = null;
            }

            if (originalToken != null) {
                originalToken.setHome(false);
                originalToken.setField(false);
                originalToken.setBase(true);
                originalToken.setSafe(false);
                originalToken.setMovedSpaces( 0 );
                originalToken.setMovedCells( 0 );
                originalToken.setHasKill(false);


                originalToken.setCurrentPositionIndex(newBoardField.getId());

                // Adding killed token to the base
                newBoardField.addToken(originalToken);

            }

            moved = true;

        }
        return moved;
    }

    /**
     * Return the list of players
     *
     * @return - List of the players
     */
    public List<Player> getPlayers() {
        return players;
    }

    /**
     * @param playerIndex
     * @return Index of the player after playerIndex
     */
    public int getNextPlayerIndex(int playerIndex) {
        ++playerIndex;
        if (playerIndex >= players.size()) {
            playerIndex = 0;
        }

        return playerIndex;
    }

    /**
     * @param playerColor
     * @return - Fetch the Player object using its color
     */
    public Player getPlayer(Player.PlayerColor playerColor) {
        for (Player player : players) {
            if (player.getPlayerColor().equals(playerColor)) {
                return player;
            }
        }
        return null;
    }

    /**
     * @param index - Zero based index
     * @return - Player corresponding to the given position
     */
    public Player getPlayerByIndex(int index) {
        return players.get(index);
    }

    /**
     * Iterates a shallow clone so that a concurrent add or remove does not break the loop. The
     * game runs while at least two players are ACTIVE.
     */
    public boolean isRunning() {
        int i = 0;

        ArrayList<Player> players = (ArrayList<Player>) this.players.clone();
        for (Player player : players) {
            if (player != null && player.getPlayerState().equals(Player.PlayerState.ACTIVE)) {
                i++;
            }
        }

        return i > 1;
    }

    /**
     * Both branches apply the same rule: true while any NORMAL player is ACTIVE.
     */
    public boolean isVsComputerGameRunning() {
        ArrayList<Player> players = (ArrayList<Player>) this.players.clone();

        if (isMultiplayerGame) {
            int j = 0;
            for (Player player : players) {
                if (player.getPlayerType().equals(Player.PlayerType.NORMAL) && player.getPlayerState().equals(Player.PlayerState.ACTIVE)) {
                    j++;
                }
            }
            if (j > 0)
                return true;
            else
                return false;
        } else {
            int i = 0;
            for (Player player : players) {
                if (player.getPlayerType().equals(Player.PlayerType.NORMAL) && player.getPlayerState().equals(Player.PlayerState.ACTIVE))
                    i++;
            }

            if (i > 0)
                return true;
            else
                return false;

        }
    }

    /**
     * With keepCurrentTurn the existing index is kept, and an invalid one becomes 0. Otherwise
     * playerIndex is stored unchecked; getCurrentPlayer coerces it later. The starting player's
     * roll count and unmovable flag are reset.
     */
    public void startGame(int playerIndex, boolean keepCurrentTurn) {
        started = true;
        if (keepCurrentTurn) {
            if (currentPlayerIndex < 0 || currentPlayerIndex >= players.size())
                currentPlayerIndex = 0;
        } else
            currentPlayerIndex = playerIndex;

        if (getCurrentPlayer() != null) {
            getCurrentPlayer().setDiceRolls(0);
            getCurrentPlayer().setLastMoveWasUnmovable(false);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * @return - Returns the index of player who's token to be move next
     */
    public int getCurrentPlayerIndex() {
        return currentPlayerIndex;
    }

    public void setCurrentPlayerIndex(int currentPlayerIndex) {
        this.currentPlayerIndex = currentPlayerIndex;
    }

    /**
     * Advances the round position
     */
    public void onRoundPositionTaken() {
        this.currentRoundPosition++;
    }

    /**
     * The turn passes after an unmovable move or when the player is not ACTIVE. It stays on a
     * spawn roll while fewer than 3 rolls were made this turn and no consecutive-cut streak
     * applies, after a cut, or after a token reaches home; the last two depend on preferences that
     * default to true. Example with spawn value 6: a 6 on the first roll keeps the turn.
     */
    public void onPlayerMoved() {
        if (getCurrentPlayer() == null) {
            return;
        }

        if (getCurrentPlayer().isLastMoveWasUnmovable() || getCurrentPlayer().getPlayerState() != Player.PlayerState.ACTIVE) {
            nextPlayerTurn();
        } else if (isSpawnRoll() && getCurrentPlayer().getDiceRolls() < 3 && !isConsecutiveCutRoll()) {
            getCurrentPlayer().setEnemyKill(false);
            getCurrentPlayer().setTokenHome(false);
        } else if (getCurrentPlayer().isEnemyKill() && PrefsManager.getInstance().store.getBoolean(LudoApp.appContext.getString(R.string.preference_getTurnOnKill), true)) {
            getCurrentPlayer().setEnemyKill(false);
            getCurrentPlayer().setTokenHome(false);
        } else if (getCurrentPlayer().isTokenHome() && PrefsManager.getInstance().store.getBoolean(LudoApp.appContext.getString(R.string.preference_getTurnOnHome), true)) {
            getCurrentPlayer().setEnemyKill(false);
            getCurrentPlayer().setTokenHome(false);
        } else {
            nextPlayerTurn();
        }

    }

    /**
     * True when the preference is on and, for spawn value 6, the streak holds three or more sixes,
     * or, for any other spawn value, it starts with three ones.
     */
    private boolean isConsecutiveCutRoll() {
        return PrefsManager.getInstance().isConsecutiveMainSpawnParentRollCutsCoin(LudoApp.appContext) && (PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? isConsecutiveSix() : isConsecutiveOne());
    }

    private void incrementPlayerChancesPlayed() {

        if ((currentPlayerIndex < players.size()) && (currentPlayerIndex >= 0)) {

            players.get(currentPlayerIndex).setTotalChancesPlayed(getCurrentPlayer().getTotalChancesPlayed() + 1);

        }

    }

    /**
     * Changes the turn to next player
     */
    private void nextPlayerTurn() {

        incrementPlayerChancesPlayed();
        ++currentPlayerIndex;
        if (currentPlayerIndex >= players.size()) {
            currentPlayerIndex = 0;
        }

        diceRollStreak.clear();
        getCurrentPlayer().setLastMoveWasUnmovable(false);
        getCurrentPlayer().setDiceRolls(0);

        if (callBacks != null) {
            callBacks.onTurnChanged(players.get(currentPlayerIndex), timeOutMove);
        }
    }

    /**
     * Return the current player
     *
     * @return - The current player object
     */
    public Player getCurrentPlayer() {
        if (currentPlayerIndex < 0 || currentPlayerIndex >= players.size())
            currentPlayerIndex = 0;
        return players.get(currentPlayerIndex);
    }

    /**
     * Return the current rolled value
     *
     * @return - Rolled value corresponding to the current player
     */
    public int getRolledValue() {
        return rolledValue;
    }

    /**
     * Return the double dice roll values
     *
     * @return - List of two values
     */
    public List<Integer> getDoubleDiceRolledValues() {
        return doubleDiceRolledValues;
    }


    /**
     * @return - True if double dice rolled values exist
     */
    public boolean isDoubleDiceRolledValueExist() {
        // Chooses between double-roll and single-roll evaluation in evaluatePossibleMoves; after
        // resetDoubleDice this is false and rolledValue is used.
        return ((getDoubleDiceRolledValues() != null) && getDoubleDiceRolledValues().size() > 0);
    }

    /**
     * Reset the game dice object
     */
    public void resetDice() {
        rolledValue = 0;
        resetDoubleDice();
    }

    /**
     * Reset the double dice rolled values
     */
    public void resetDoubleDice() {
        if (getDoubleDiceRolledValues() != null) {
            getDoubleDiceRolledValues().clear();
        }
    }

    /**
     * @return - Returns true if the current user can roll the dice, else false. Used to prevent
     * multiple roll of dice before actual move command
     */
    public boolean canRollDice() {
        return canRollDice;
    }

    /**
     * Set the canRollDice flag
     *
     * @param flag - Default
     */
    public void setCanRollDice(boolean flag) {
        canRollDice = flag;

    }

    public int getCurrentRoundPosition() {
        return currentRoundPosition;
    }

    public void setCurrentRoundPosition(int roundNumber) {
        this.currentRoundPosition = roundNumber;
    }

    /**
     * This method is used to set the canMoveToken flag
     *
     * @param flag - Default
     */
    public void setCanMoveToken(boolean flag) {
        canMoveToken = flag;
    }

    /**
     * Return the canMoveToken flag
     */
    public boolean canMoveToken() {
        return canMoveToken;
    }

    /**
     * Returns the token corresponding to the team color and token id
     *
     * @param color - Team color
     * @param id    - Token id
     * @return - Requested token
     */
    public Token getToken(Player.PlayerColor color, int id) {

        Token token = null;
        Token[] tokens;

        for (Player player : players) {
            if (player.getPlayerColor().equals(color)) {
                tokens = player.getTokens();
                for (Token token1 : tokens) {
                    if (token1.getId() == id) {
                        token = token1;
                        break;
                    }
                }
            }
        }

        return token;
    }

    /**
     * Returns the game board
     */
    public Board getGameBoard() {
        return gameBoard;
    }


    /**
     * This method return the board field id's on which position token to be move
     * @param originX - X-coordinate of the touch event
     * @param originY - Y-coordinate of the touch event
     */
    public int getTokenFieldIdByPosition(float originX, float originY, Player player) {

        int originFieldId = -1;

        if (player != null) {

            // Getting the token which is inside the origin position
            if (player.getTokens().length > 0) {
                for (Token token : player.getTokens()) {

                    Rect rect = token.getRect();
                    if( rect != null && rect.contains( (int) originX, (int) originY ) )
                    {
                        originFieldId = token.getCurrentPositionIndex();
                        break;
                    }

                }
            }
        }

        return originFieldId;
    }

    public BoardField getFieldWithId(int fieldId) {
        return gameBoard.getFieldWithId(fieldId);
    }

    /**
     * Accepts a point inside the square from the field's stored corner to corner plus fieldSize,
     * edges included: a corner at x 100 with fieldSize 40 accepts x from 100 to 140.
     */
    public boolean isInsideBoardField(int boardId, float tokenCutDimension, int x, int y) {
        int[] coordinates = GameFragment.boardCoordinates.get(boardId);
        return x >= coordinates[0] && x <= coordinates[0] + fieldSize
                && y >= coordinates[1] && y <= coordinates[1] + fieldSize;
    }

    /**
     * Returns false when no board coordinates are loaded, before any lookup.
     */
    private boolean isInsideBoardField(int boardId, int x, int y) {
        HashMap<Integer, int[]> boardCoordinates = GameFragment.boardCoordinates;
        if (boardCoordinates == null || boardCoordinates.isEmpty())
            return false;

        int[] coordinates = boardCoordinates.get(boardId);
        return x >= coordinates[0] && x <= coordinates[0] + fieldSize
                && y >= coordinates[1] && y <= coordinates[1] + fieldSize;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public boolean getAnotherRound() {
        return isAnotherRound;
    }

    public void setAnotherRound(boolean anotherRound) {
        isAnotherRound = anotherRound;
    }

    public void setCallBacks(GameCallBacks callBacks) {
        this.callBacks = callBacks;
    }

    // ------------------------------------- INTERNAL METHODS AND INNER CLASS --------------------------- //

    public interface GameCallBacks {

        void onTurnChanged(Player player, boolean timeOut);

        void onKill(Move move);
    }


    /**
     * Creates the shared Random on first use; returns 1 to 6.
     */
    private int getRandomVal() {
        if (random == null) {
            random = new Random();
        }

        return random.nextInt(6) + 1;
    }

    /**
     * Returns 1 to 5, so a six never comes out.
     */
    private int getRandomValLessthanSix() {
        if (random == null) {
            random = new Random();
        }

        return random.nextInt(5) + 1;
    }


    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public boolean isTimeOutMove() {
        return timeOutMove;
    }

    public void setTimeOutMove(boolean timeOutMove) {
        this.timeOutMove = timeOutMove;
    }


    /**
     * Moves every token of the player onto the field of its first home token, changing positions
     * only and not token flags, then refreshes screen coordinates. Nothing happens when no token
     * is home.
     */
    public void sendPlayersTokensToHome(Player player) {
        Token[] origTokens = player.getHomeTokens();
        int origHomeBFId = -1;

        if (origTokens != null && origTokens.length > 0) {
            origHomeBFId = origTokens[0].getCurrentPositionIndex();
        }

        if (origHomeBFId > -1) {
            int origPos;
            for (Token token : player.getTokens()) {

                origPos = token.getCurrentPositionIndex();
                gameBoard.getFieldWithId(origPos).remove(token);

                token.setCurrentPositionIndex(origHomeBFId);
                gameBoard.getFieldWithId(origHomeBFId).addToken(token);
            }

            resetTokensPosition();
        }
    }

    /**
     * Copies each token's screen coordinates from the stored board coordinates of its field;
     * tokens whose field has no stored coordinates keep their old values.
     */
    public void resetTokensPosition() {
        if (players != null && GameFragment.boardCoordinates != null) {
            for (final Player player : players) {
                Token[] tokens = player.getTokens();
                for (Token token : tokens) {
                    final int[] coordinates = GameFragment.boardCoordinates.get(token.getCurrentPositionIndex());
                    if (coordinates != null) {
                        token.setCurrentX(coordinates[0]);
                        token.setCurrentY(coordinates[1]);
                    }
                }
            }
        }
    }

    /**
     * Counts sixes anywhere in the streak, not only adjacent ones: [6,2,6,6] gives true.
     */
    public boolean isConsecutiveSix() {
        int sixCount = 0;
        for (Integer roll : diceRollStreak) {
            if (roll == 6)
                sixCount++;
        }

        return sixCount > 2;
    }

    /**
     * Counts ones only from the start of the streak: [1,1,3,1] gives 2, so false.
     */
    public boolean isConsecutiveOne() {
        int oneCount = 0;
        for (Integer roll : diceRollStreak) {
            if (roll == 1)
                oneCount++;
            else
                break;

        }
        return oneCount > 2;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isPlayerInBg(int playerId) {
        return playersInBg.contains(playerId);
    }

    public int getTokenCutCountByAi() {
        return tokenCutCountByAi;
    }

    public void setTokenCutCountByAi(int tokenCutCountByAi) {
        this.tokenCutCountByAi = tokenCutCountByAi;
    }

    public int getTokenCutCountByPlayer() {
        return tokenCutCountByPlayer;
    }

    public void setTokenCutCountByPlayer(int tokenCutCountByPlayer) {
        this.tokenCutCountByPlayer = tokenCutCountByPlayer;
    }

    public int getLocalGameMode() {
        return localGameMode;
    }

    /**
     * Returns the list size when the color is absent, which is not a valid index.
     */
    public int getPlayerIndex(Player.PlayerColor color) {
        int playerIndex = 0;
        for(final Player player : players){
            if(player.getPlayerColor().equals(color)){
                break;
            }
            playerIndex++;
        }
        return playerIndex;
    }

    public void printTokensPosition() {
    }

    /**
     * Counts players in the COMPLETED state.
     */
    public int getNoOfPlayerWon() {
        int noOfPlayerWon = 0;
        List<Player> players = getPlayers();
        if(players!=null){
            for (Player player: players) {
                if(player.getPlayerState() == Player.PlayerState.COMPLETED){
                    noOfPlayerWon+=1;
                }
            }
        }
        return noOfPlayerWon;
    }

    public int getPlayerTurnsCount() {
        return playerTurnsCount;
    }

    public void setPlayerTurnsCount(int playerTurnsCount) {
        this.playerTurnsCount = playerTurnsCount;
    }

    /**
     * Counts players of type NORMAL, whatever their state.
     */
    public int getNormalPlayerCount() {
        int totalPlayerCount = 0;
        List<Player> players = getPlayers();
        if(players!=null){
            for (Player player: players) {
                if(player.getPlayerType() == Player.PlayerType.NORMAL){
                    totalPlayerCount += 1;
                }
            }
        }
        return totalPlayerCount;
    }


    /**
     * Evaluates every token and die value, then ranks the moves; the first element is the
     * preferred move.
     */
    public List<Move> getBestTokenMove(Player player) {
        return sortDestinationsByPriority(evaluatePossibleMoves(player));
    }

    /**
     * This method sorts the provided destination list by move priority, and moves of equal
     * priority by the moved spaces of their token, furthest first.
     *
     * @param toPlayerDestinations - Destination list unsorted version
     * @return - Sorted list
     */
    private List<Move> sortDestinationsByPriority(List<Move> toPlayerDestinations) {
        Collections.sort(toPlayerDestinations, new Comparator<Move>() {

            @Override
            public int compare(Move t1, Move t2) {
                if (t1.getPriority().equals(t2.getPriority())) {
                    if (gameBoard.getFieldWithId(t1.getFutureBoardFieldId()) != null && gameBoard.getFieldWithId(t2.getFutureBoardFieldId()) != null) {
                        if (t1.getToken().getMovedSpaces() > t2.getToken().getMovedSpaces()) {
                            return -1;
                        }

                        if (t1.getToken().getMovedSpaces() < t2.getToken().getMovedSpaces()) {
                            return 1;
                        }
                    } else {
                        return 0;
                    }
                } else {
                    if (t1.getPriority().ordinal() >= t2.getPriority().ordinal()) {
                        return 1;
                    } else {
                        return -1;
                    }
                }

                return 0;
            }
        });

        return toPlayerDestinations;
    }

    /*
     * Sorts the moves by the moved spaces of their token, furthest first
     */
    public List<Move> sortDestinationsByMovedSpaces(List<Move> toPlayerDestinations) {
        // Comparing using moved spaces
        Collections.sort(toPlayerDestinations, new Comparator<Move>() {
            // Moves whose destination field exists sort before those without one; among moves with
            // a destination, more moved spaces come first.
            public int compare(Move t1, Move t2) {
                BoardField bf1 = gameBoard.getFieldWithId(t1.getFutureBoardFieldId());
                BoardField bf2 = gameBoard.getFieldWithId(t2.getFutureBoardFieldId());

                if (bf1 != null && bf2 != null) {
                    if (t1.getToken().getMovedSpaces() > t2.getToken().getMovedSpaces()) {
                        return -1;
                    } else if (t1.getToken().getMovedSpaces() < t2.getToken().getMovedSpaces()) {
                        return 1;
                    }
                } else {
                    return bf1 == null ? (bf2 == null ? 0 : 1) : -1;
                }

                return 0;
            }
        });

        return toPlayerDestinations;
    }

    /*Checks whether the last roll contains a value that spawns a token and so grants another turn*/
    private boolean isSpawnRoll() {
        if (doubleDiceRolledValuesClone != null && doubleDiceRolledValuesClone.size() == 2) {
            boolean toReturn = false;
            toReturn = doubleDiceRolledValuesClone.contains(PrefsManager.getInstance().getSpawnValue(LudoApp.appContext)) || (PrefsManager.getInstance().usesSecondSpawnParentForTurn(LudoApp.appContext) && doubleDiceRolledValuesClone.contains(PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? 1 : 6));
            doubleDiceRolledValuesClone.clear();
            return toReturn;
        }

        return rolledValue == PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) || (PrefsManager.getInstance().usesSecondSpawnParentForTurn(LudoApp.appContext) && rolledValue == (PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? 1 : 6));
    }

    /**
     * Draws with kick-starter weights and then blocks further rolls.
     */
    private void kickStarterDiceRoll() {
        rolledValue = getRandomDice(true, getCurrentPlayer());
        canRollDice = false;
    }

    private void normalDiceRoll() {
        rolledValue = this.getRandomDice(false, getCurrentPlayer());
        canRollDice = false;
    }

    /**
     * Bumps the counter stored for fieldId: an absent key is stored as 0, and later calls give 1,
     * then 2.
     */
    private int getChildAtField(Map<Integer, Integer> kickStarterProbabilityMap, int fieldId) {
        int icon = 0;
        if (!kickStarterProbabilityMap.isEmpty()) {
            for (int key : kickStarterProbabilityMap.keySet()) {
                if (key == fieldId)
                    icon = kickStarterProbabilityMap.get(key) + 1;
            }
        }
        kickStarterProbabilityMap.put(fieldId, icon);
        return icon;
    }

    /**
     * Humans are always considered, and in multiplayer every player is; AI players in local games
     * only on a coin flip. It is true when all tokens are home or in base and the stuck-turn count
     * lies in [start, start + duration), or when total rolls are below the initial kick-start
     * count. Example: start 3, duration 2 covers stuck counts 3 and 4.
     */
    private boolean shouldDoKickStarterRoll() {
        Player player = getCurrentPlayer();
        boolean shouldDo = false;
        int tokenCount;
        if(isMultiplayerGame) {
            tokenCount = 4;
        }else{
            tokenCount = PrefsManager.getInstance().getTokenCount(LudoApp.appContext);
        }
        int initialKickStarterCount = PrefsManager.getInstance().getInitialKickStartTurnCount();
        int tokenStuckKickStarterStartTurn = PrefsManager.getInstance().getTurnsToStuckPlayerKickStarter();
        int tokenStuckKickStarterEndTurn = tokenStuckKickStarterStartTurn + PrefsManager.getInstance().getStuckPlayerKickStarterDuration() ;
        if(player != null) {
            if (player.getPlayerType().equals(Player.PlayerType.NORMAL) || new Random().nextBoolean() || isMultiplayerGame) {
                if ((player.getHomeTokens().length + player.getBaseTokens().length == tokenCount && (player.getStuckForTurns() > tokenStuckKickStarterStartTurn-1 && player.getStuckForTurns() < tokenStuckKickStarterEndTurn)) || player.getTotalDiceRolls() < initialKickStarterCount) {
                    shouldDo = true;
                }
            }
        }
        return shouldDo;
    }

    /**
     * While stuck below end + 2, a coin flip may use a kick-starter draw; otherwise the value is
     * forced to the spawn face, which is 6 in multiplayer.
     */
    private void forcedRoll(){
        int force = isMultiplayerGame ? 6 : PrefsManager.getInstance().getSpawnValue(LudoApp.appContext);
        int tokenStuckForcedRollStartTurn = PrefsManager.getInstance().getTurnsToStuckPlayerKickStarter();
        int tokenStuckForcedRollEndTurn = tokenStuckForcedRollStartTurn + PrefsManager.getInstance().getStuckPlayerKickStarterDuration();
        if(!new Random().nextBoolean() && getCurrentPlayer().getStuckForTurns() < tokenStuckForcedRollEndTurn+2){
            rolledValue = getRandomDice(true, getCurrentPlayer());
        }else {
            ToastHelper toastHelper = ToastHelper.getInstance();
            getCurrentPlayer().getName();
            Objects.requireNonNull(toastHelper);
            rolledValue = force;
        }
        canRollDice = false;
    }

    /**
     * nextInt(100) gives 0 to 99, and values up to 70 give 6, so 71 of 100 outcomes are a six; the
     * rest draw 1 to 5.
     */
    private void forcedSix() {
        if (random == null) {
            random = new Random();
        }

        if (random.nextInt(100) <= 70) {
            rolledValue = 6;
        } else {
            rolledValue = getRandomValLessthanSix();
        }
        canRollDice = false;
    }

    /**
     * True once the stuck count reaches start + duration, for human players or in multiplayer.
     * Example: start 3 and duration 2 require 5 or more stuck turns.
     */
    private boolean shouldDoForcedRoll() {
        Player player = getCurrentPlayer();
        int tokenStuckForcedRollStartTurn = PrefsManager.getInstance().getTurnsToStuckPlayerKickStarter();
        int tokenStuckForcedRollEndTurn = tokenStuckForcedRollStartTurn + PrefsManager.getInstance().getStuckPlayerKickStarterDuration();
        //to give forced roll
        return ((player.getStuckForTurns() > tokenStuckForcedRollEndTurn-1) && (player.getPlayerType().equals(Player.PlayerType.NORMAL) || isMultiplayerGame));
    }

    /**
     * Spawn faces weigh 200 and other faces 100. Spawn 6 without the second face gives {1 to 5:
     * 100, 6: 200}, a total of 700, which matches the kick-starter draw range.
     */
    private
    HashMap<Integer,Integer> getKickStarterMap(){
        HashMap<Integer, Integer> temp = new HashMap<>();
        for (int i = 1; i < 7; i++) {
            if (i != PrefsManager.getInstance().getSpawnValue(LudoApp.appContext)
                    && (!PrefsManager.getInstance().usesSecondSpawnParent(LudoApp.appContext)
                    || i != (PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6
                    ? 1 : 6))) {
                temp.put(i, 100);
            } else {
                temp.put(i, 200);
            }
        }

        return temp;
    }
    /**
     * Sums the weights; 700 for the example above.
     */
    private int getTotalWeight(HashMap<Integer,Integer> map){
        int totalWeight = 0;
        for (int key : map.keySet()) {
            totalWeight += map.get(key);
        }
        return totalWeight;
    }
    /**
     * A normal draw spans 600 values, 100 per face. A kick-starter draw spans 700, or 800 with the
     * second spawn face, and the extra values go to the spawn faces. Spawn faces reset the
     * stuck-turn count. Seeding with the current time means two calls in the same millisecond draw
     * the same number.
     */
    private int getRandomDice(boolean isKickStarterRoll, Player currentPlayer ) {
        int kickStarterDiceNo = PrefsManager.getInstance().getSpawnValue(LudoApp.appContext);
        boolean useSecondParent = PrefsManager.getInstance().usesSecondSpawnParent(LudoApp.appContext);

        Random random = new Random(System.currentTimeMillis());
        int rand;
        if(isKickStarterRoll){
            rand = random.nextInt(useSecondParent? 800 : 700);
        }else{
            rand = random.nextInt(600);
        }

        int dice = 0;
        // With spawn 6, 500 to 699 give 6, so a kick-starter draw gives 6 for 200 of 700 values
        // and a normal draw for 100 of 600.
        if(!useSecondParent){
            if(kickStarterDiceNo == 6) {
                if (rand < 100) {
                    dice = 1;
                } else if (rand >= 100 && rand < 200) {
                    dice = 2;
                } else if (rand >= 200 && rand < 300) {
                    dice = 3;
                } else if (rand >= 300 && rand < 400) {
                    dice = 4;
                } else if (rand >= 400 && rand < 500) {
                    dice = 5;
                } else {
                    dice = 6;
                    currentPlayer.setStuckForTurns(0);
                }
            }else{
                if (rand < 100) {
                    dice = 6;
                } else if (rand >= 100 && rand < 200) {
                    dice = 2;
                } else if (rand >= 200 && rand < 300) {
                    dice = 3;
                } else if (rand >= 300 && rand < 400) {
                    dice = 4;
                } else if (rand >= 400 && rand < 500) {
                    dice = 5;
                } else {
                    dice = 1;
                    currentPlayer.setStuckForTurns(0);
                }
            }
        }else {
            // With a second spawn face, a kick-starter draw of 0-799 gives 1 for 0-199 and 6 for
            // 600-799, so both spawn faces have 200 of 800 outcomes and the others 100 each.
            if (isKickStarterRoll) {
                if (rand < 200) {
                    dice = 1;
                    currentPlayer.setStuckForTurns(0);
                } else if (rand >= 200 && rand < 300) {
                    dice = 2;
                } else if (rand >= 300 && rand < 400) {
                    dice = 3;
                } else if (rand >= 400 && rand < 500) {
                    dice = 4;
                } else if(rand >= 500 && rand < 600){
                    dice = 5;
                }else {
                    dice = 6;
                    currentPlayer.setStuckForTurns(0);
                }
            } else {
                if (rand < 100) {
                    dice = 1;
                    currentPlayer.setStuckForTurns(0);
                } else if (rand >= 100 && rand < 200) {
                    dice = 2;
                } else if (rand >= 200 && rand < 300) {
                    dice = 3;
                } else if (rand >= 300 && rand < 400) {
                    dice = 4;
                } else if(rand >= 400 && rand < 500){
                    dice = 5;
                }else {
                    dice = 6;
                    currentPlayer.setStuckForTurns(0);
                }
            }
        }
        return dice;
    }

    private int getTestDiceRolls(){
        int rand = new Random().nextInt(6);
        int[] diceValues = new int[] {6,6,6,6,6,6};
        return diceValues[rand];
    }
}
