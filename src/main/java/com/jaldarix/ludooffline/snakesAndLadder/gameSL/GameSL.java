/*
 * Runs one snakes-and-ladders match. It keeps the players sorted by color, a BoardSL of
 * BoardFieldSL fields, the current player index, and the dice state: rolledValue, the two-dice
 * list and diceRollStreak. A turn starts with rollDice, rollDoubleDice or dummyRoll, which fill
 * the dice values and the streak. getBestTokenMove then turns each token and die value into a Move
 * through getTokenFutureDestination and orders the moves by priority. moveToken applies the chosen
 * move and records the ladder or snake outcome, and onPlayerMoved either keeps the turn or calls
 * nextPlayerTurn, which advances the index and notifies GameCallBacks. Private helpers read
 * PrefsManager settings to reshape rolledValue, and the hit tests map taps through
 * SnakesLadderFragment.screenPositions.
 */
package com.jaldarix.ludooffline.snakesAndLadder.gameSL;

import app.ludo.DiceOutcomes;
import app.ludo.PrefsManager;
import app.ludo.ui.SnakesLadderFragment;

import android.graphics.Rect;

import com.jaldarix.ludooffline.cardinal.LudoApp;
import com.jaldarix.ludooffline.game.Move;
import com.jaldarix.ludooffline.game.Player;
import com.jaldarix.ludooffline.game.Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GameSL {

    /**
     * Read once by setupLocalRules: values 1 and 2 turn mustKill on, and any other value leaves it
     * off.
     */
    private final int localGameMode;
    private BoardSL gameBoard;
    /**
     * May be null; nextPlayerTurn and moveToken check it before calling either callback.
     */
    private GameCallBacks callBacks;
    private boolean timeOutMove;
    /**
     * Set by moveToken from the priority of the move just played and cleared by nextPlayerTurn.
     * onPlayerMoved passes the turn when either one is true.
     */
    private boolean isLadderUp, isSnakeBiten;
    private final boolean isMultiplayerGame;
    /**
     * Side length of the square hit area that isInsideBoardField places at each field's screen
     * position; x and y pass when within [left, left + fieldSize] and [top, top + fieldSize].
     */
    private final int fieldSize;
    /**
     * Both lists are rebuilt by logic2 on each call. opponentsTokenPositions gets the field ids of
     * AI-player tokens and playerTokenPositions those of every other player. Only fields that are
     * not SAFE_ZONE, BASE or HOME are recorded.
     */
    private List<Integer> opponentsTokenPositions;
    private List<Integer> playerTokenPositions;

    /**
     * Created lazily by getRandomVal, getRandomValLessthanSix and forcedSix; both dummyRoll
     * overloads replace it with a new instance.
     */
    public Random random;
    /**
     * It stores the value from the dice roll.
     */
    public int rolledValue;
    /**
     * Both counters rise in moveToken after a cut, but only while getGameMode() returns 0.
     */
    private int tokenCutCountByAi;
    private int tokenCutCountByPlayer;
    /**
     * newRolledValue is the candidate face that forcedRolls and nearToHome step through cyclically
     * (6 wraps to 1); nearToHomeCount bounds how often nearToHome recurses.
     */
    private int newRolledValue, nearToHomeCount;
    /**
     * When true, and in an offline game whose token owner has no bloody hands, each path step
     * prefers getNoHomeNextFieldId whenever that returns an id above -1.
     */
    private boolean mustKill;
    /**
     * Built by logic2 as the rolled face followed by the other faces in ascending order, e.g. a
     * roll of 3 gives [3, 1, 2, 4, 5, 6]; the AI branch of forcedRolls removes faces from it.
     */
    private List<Integer> allDiceRolls;
    /**
     * The two current dice. The clone is a separate list: resetDoubleDice empties the original,
     * while isSpawnRoll still reads the pair from the clone and empties it itself.
     */
    private ArrayList<Integer> doubleDiceRolledValues, doubleDiceRolledValuesClone;
    /**
     * Raised by one on each onRoundPositionTaken call; it is also readable and settable through
     * its accessors.
     */
    private int currentRoundPosition;
    /**
     * Counts calls to either rollDoubleDice overload; it is never reset in this class.
     */
    public int noDoubleDiceRolled;
    private int timeLeft;

    /**
     * Only the value 0 matters in the shown code: it enables the cut counters in moveToken.
     */
    private int gameMode;

    /**
     * Hold the value of current player's index
     */
    private int currentPlayerIndex = -1;
    /**
     * Cleared by each roll method; besides the constructor, only setCanRollDice sets it back to
     * true.
     */
    private boolean canRollDice;

    private final ArrayList<Player> players;
    private final Set<Integer> playersInBg;
    /**
     * Only stored and returned here; no method in this class changes it.
     */
    private int playerTurnsCount;

    /**
     * Results of the forcedRolls and nearToHome searches; logic2 resets both before each search.
     */
    private boolean isKillerDiceFound, isNearToHome;

    private boolean canMoveToken;
    /**
     * Cleared at the start of changeRolledValueForForceWin and set only by logic3.
     */
    public boolean isForceWinEnable;
    private boolean isAnotherRound;
    private boolean started;
    private boolean syncing;
    /**
     * Weight per die face, built once at construction, so later changes to the spawn settings do
     * not affect it.
     */
    private HashMap<Integer, Integer> kickStarterDiceProbabilityMap;
    /**
     * Recursion bound for forcedRolls; logic2 resets it to 0 before each search.
     */
    private int forcedRollCount;

    /**
     * Variable to store dice roll streaks.
     */
    private List<Integer> diceRollStreak;

    /**
     * players must exist before initGameBoard, which iterates it; the list is still empty at that
     * point, so tokens reach the board only through addPlayer. setupLocalRules runs after
     * localGameMode is assigned.
     */
    public GameSL(boolean isMultiplayerGame, int fieldSize, int localGameMode) {
        this.localGameMode = localGameMode;
        this.isMultiplayerGame = isMultiplayerGame;
        this.fieldSize = fieldSize;
        this.players = new ArrayList<>();
        this.playersInBg = new HashSet<>();
        kickStarterDiceProbabilityMap = getKickStarterMap();
        initGameBoard();
        playerTurnsCount = 0;
        canRollDice = true;
        diceRollStreak = new ArrayList<>();
        setupLocalRules();
    }

    /**
     * Gives weight 200 to the spawn face and, if the second spawn parent option is on, to its
     * partner face, which is 1 when the spawn value is 6 and 6 otherwise; every other face gets
     * 100. Example: with spawn value 6 and the option on, faces 1 and 6 map to 200 and faces 2 to
     * 5 map to 100.
     */
    private HashMap<Integer, Integer> getKickStarterMap() {
        HashMap<Integer, Integer> result;
        result = new HashMap<>();
        int diceNo = 1;
        while (diceNo < 7) {
            int spawnValue = PrefsManager.getInstance().getSpawnValue(LudoApp.appContext);
            if (diceNo == spawnValue || (PrefsManager.getInstance().usesSecondSpawnParent(LudoApp.appContext) && diceNo == (spawnValue == 6 ? 1 : 6))) {
                result.put(diceNo, 200);
            } else {
                result.put(diceNo, 100);
            }
            diceNo++;
        }
        return result;
    }

    /**
     * Human players and multiplayer games always qualify, while offline AI players qualify on a
     * fresh coin flip. A qualifying player gets a kick-start roll in two cases: they have fewer
     * total rolls than the initial kick-start count, or they have no token on the field and are
     * inside the stuck window. Example: with start 3 and duration 2, stuck counts 3 and 4 qualify
     * and 5 does not.
     */
    private boolean shouldDoKickStarterRoll() {
        Player player = getCurrentPlayer();
        int tokenCount = isMultiplayerGame ? 4 : PrefsManager.getInstance().getTokenCount(LudoApp.appContext);
        boolean shouldReturn = false;
        int initialKickStartTurn = PrefsManager.getInstance().getInitialKickStartTurnCount();
        int startTurnForStuck = PrefsManager.getInstance().getTurnsToStuckPlayerKickStarter();
        int kickStarterSessionEndTurn = PrefsManager.getInstance().getStuckPlayerKickStarterDuration() + startTurnForStuck;
        if (player != null && (player.getPlayerType().equals(Player.PlayerType.NORMAL) || new Random().nextBoolean() || isMultiplayerGame)) {
            // Home plus base tokens equal to tokenCount means no token is on the field. tokenCount
            // is fixed at 4 in multiplayer and read from the settings offline.
            if ((player.getHomeTokens().length + player.getBaseTokens().length == tokenCount && player.getStuckForTurns() > (startTurnForStuck - 1) && player.getStuckForTurns() < kickStarterSessionEndTurn) || player.getTotalDiceRolls() < initialKickStartTurn) {
                shouldReturn = true;
            }
        }
        return shouldReturn;
    }

    /**
     * Takes over where the kick-start window ends. With start 3 and duration 2, it is true once
     * the player has been stuck for 5 or more turns, for human players or in multiplayer.
     * getCurrentPlayer needs a non-empty player list.
     */
    private boolean shouldDoForcedRoll() {
        Player player = getCurrentPlayer();
        int startTurnForStuck = PrefsManager.getInstance().getTurnsToStuckPlayerKickStarter();
        int kickStarterSessionEndTurn = PrefsManager.getInstance().getStuckPlayerKickStarterDuration() + startTurnForStuck;
        return player.getStuckForTurns() > (kickStarterSessionEndTurn - 1) && (player.getPlayerType().equals(Player.PlayerType.NORMAL) || isMultiplayerGame);
    }

    /**
     * Searches faces by recursion, stepping newRolledValue 1..6 with wrap-around. The AI branch
     * advances the face once for every AI token that would land on a recorded non-AI position. It
     * recurses while forcedRollCount is at most 5, giving seven passes, and then takes the first
     * face left in allDiceRolls. The human branch stops at the first face that lands a field token
     * on an AI position and sets isKillerDiceFound.
     */
    private void forcedRolls() {
        if (getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
            for (Token token : getCurrentPlayer().getTokens()) {
                if (playerTokenPositions != null && playerTokenPositions.contains(getPossibleNextFieldIdForRolledValue(newRolledValue, token))) {
                    if (newRolledValue == 6) {
                        newRolledValue = 1;
                    } else {
                        newRolledValue++;
                    }
                    if (allDiceRolls.contains(newRolledValue)) {
                        allDiceRolls.remove(new Integer(newRolledValue));
                    }
                }
            }
            if (forcedRollCount <= 5) {
                forcedRollCount++;
                forcedRolls();
            } else {
                if (allDiceRolls.size() > 0) {
                    rolledValue = allDiceRolls.get(0);
                }

            }
        } else {
            for (Token token : getCurrentPlayer().getTokens()) {
                // Only tokens on the field are tested, because base and home tokens have no
                // forward path worth checking here.
                if (!token.isHome() && !token.isBase() && opponentsTokenPositions != null && opponentsTokenPositions.contains(getPossibleNextFieldIdForRolledValue(newRolledValue, token))) {
                    isKillerDiceFound = true;
                    break;
                }
            }
            // Example: starting from 4 with no hit, the faces tried are 4, 5, 6, 1, 2, 3 and then
            // 4 again with the bound reached, so rolledValue ends back at 4. Each recursive level
            // returns early, so only the deepest call assigns rolledValue.
            if (!isKillerDiceFound) {
                if (forcedRollCount <= 5) {
                    forcedRollCount++;
                    if (newRolledValue == 6) {
                        newRolledValue = 1;
                    } else {
                        newRolledValue++;
                    }
                    forcedRolls();
                    return;
                }
            }
            rolledValue = newRolledValue;
        }
    }

    /**
     * Each token is tested with the current candidate face. A miss advances the face before the
     * next token, so with two tokens and face 3 the second token is tested with 4. A HOME landing
     * sets isNearToHome and copies the face to rolledValue. Without a hit, the method recurses
     * while nearToHomeCount is at most 5 and leaves rolledValue unchanged if none is found.
     */
    private void nearToHome() {
        for (Token token : getCurrentPlayer().getTokens()) {
            BoardFieldSL fieldNearTohome = gameBoard.getFieldWithId(getPossibleNextFieldIdForRolledValue(newRolledValue, token));
            if (fieldNearTohome != null) {
                if (fieldNearTohome.getBoardFieldType() == BoardFieldSL.BoardFieldType.HOME) {
                    isNearToHome = true;
                    rolledValue = newRolledValue;
                } else {
                    if (newRolledValue == 6) {
                        newRolledValue = 1;
                    } else {
                        newRolledValue++;
                    }
                }
            } else {
                if (newRolledValue == 6) {
                    newRolledValue = 1;
                } else {
                    newRolledValue++;
                }
            }

        }
        if (!isNearToHome) {
            if (nearToHomeCount <= 5) {
                nearToHomeCount++;
                nearToHome();
            }
        }
    }

    /**
     * Local game modes 1 and 2 share the must-kill path rule; every other mode moves freely.
     */
    private void setupLocalRules() {
        switch (localGameMode) {
            case 1:
            case 2:
                mustKill = true;
                break;
            default:
                mustKill = false;
        }
    }

    /**
     * Tokens of players already in the list go to their base fields; from the constructor the list
     * is empty.
     */
    private void initGameBoard() {
        gameBoard = new BoardSL();
        for (Player player : players) {
            for (Token token : player.getTokens()) {
                gameBoard.addTokenToBaseField(token);
            }
        }
    }

    /**
     * Chances are credited to the outgoing player before the index moves, and the index wraps to 0
     * after the last player. The per-turn state (streak, ladder and snake flags, unmovable flag,
     * dice-roll counter) is then reset for the incoming player. The callback's second argument is
     * timeOutMove.
     */
    private void nextPlayerTurn() {
        incrementPlayerChancesPlayed();
        currentPlayerIndex++;
        if (currentPlayerIndex >= players.size()) {
            currentPlayerIndex = 0;
        }
        diceRollStreak.clear();
        isLadderUp = false;
        isSnakeBiten = false;
        getCurrentPlayer().setLastMoveWasUnmovable(false);
        getCurrentPlayer().setDiceRolls(0);
        if (callBacks != null) {
            callBacks.onTurnChanged(players.get(currentPlayerIndex), timeOutMove);
        }
    }

    /**
     * The range check skips crediting while the index is still -1 before the first turn.
     */
    private void incrementPlayerChancesPlayed() {
        if ((currentPlayerIndex < players.size()) && (currentPlayerIndex >= 0)) {
            players.get(currentPlayerIndex).setTotalChancesPlayed(getCurrentPlayer().getTotalChancesPlayed() + 1);
        }
    }

    public void setCallBacks(GameCallBacks callBacks) {
        this.callBacks = callBacks;
    }

    /**
     * DiceOutcomes decides the face from the player's roll history, stuck turns, base token count
     * and the offline probability setting. A six is stored into the six-in-X-chances field as the
     * value 6. The face joins diceRollStreak even when no player is returned.
     */
    public void rollDice() {
        Player player = getCurrentPlayer();
        if (player != null) {
            player.setNoDiceRolled(player.getNoDiceRolled() + 1);
            int outcome = DiceOutcomes.getInstance().nextRoll(getCurrentPlayer().getTotalDiceRolls(), getCurrentPlayer().getGettingSixInXChances(), player.getStuckForTurns(), player.getBaseTokens().length, false, PrefsManager.getInstance().getDiceNoProbForOfflineLudo());
            rolledValue = outcome;
            if (outcome == 6) {
                player.setGettingSixInXChances(outcome);
            }
            canRollDice = false;
            player.setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);
        }
        diceRollStreak.add(rolledValue);
    }

    /**
     * Acts only for AI players whose streak ends in a six and whose roll is above 4. Example: a 5
     * after a six is replaced half of the time by a value from 1 to 4 via nextInt(4) + 1.
     */
    private void changeRolledValueForAI() {
        if (getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
            if (diceRollStreak != null && diceRollStreak.size() > 0) {
                // after a six, a high roll of the AI is lowered half of the time
                if (diceRollStreak.get(diceRollStreak.size() - 1) == 6 && rolledValue > 4) {
                    Random random = new Random();
                    if (random.nextBoolean()) {
                        rolledValue = random.nextInt(4) + 1;
                    }
                }
            }
        }
    }

    /**
     * A value of 0 or less means a random face from 1 to 6, which is not added to the streak. A
     * positive value is used exactly as given and is recorded.
     */
    public void dummyRoll(int val) {
        if (val <= 0) {
            random = new Random();
            rolledValue = random.nextInt(6) + 1;
        } else {
            rolledValue = val;
            diceRollStreak.add(rolledValue);
        }


        canRollDice = false;
    }

    /**
     * Unlike dummyRoll(int) with a non-positive value, the random face here is recorded in the
     * streak.
     */
    public void dummyRoll() {
        random = new Random();
        rolledValue = random.nextInt(6) + 1;
        diceRollStreak.add(rolledValue);
        canRollDice = false;
    }


    /**
     * Clears rolledValue and the live two-dice list; the clone used by isSpawnRoll is left as is.
     */
    public void resetDice() {
        rolledValue = 0;
        resetDoubleDice();
    }

    public void printTokensPosition() {
    }

    /**
     * No pair is ever double six. If the streak already holds a six this turn, both dice come from
     * 1 to 5. Otherwise the first die is 1 to 6. When isPlayerMoved is true, the second die stays
     * 6 unless the first is 6, so a first 3 gives (3, 6) and a first 6 gives (6, 1..5). When it is
     * false, the second die is 1 to 5 after a first 6 and 1 to 6 otherwise.
     */
    public void rollDoubleDice(boolean isPlayerMoved) {


        if (doubleDiceRolledValues == null) {
            doubleDiceRolledValues = new ArrayList<>();
        }
        doubleDiceRolledValues.clear();
        int firstValue;
        int secondValue = 6;
        if ((diceRollStreak != null) && (diceRollStreak.contains(6))) {
            firstValue = getRandomValLessthanSix();
            secondValue = getRandomValLessthanSix();
        } else {
            firstValue = getRandomVal();
            if (isPlayerMoved) {
                // a first die other than six keeps the second die at six
                if (firstValue == 6) {
                    secondValue = getRandomValLessthanSix();
                }
            } else {
                secondValue = firstValue == 6 ? getRandomValLessthanSix() : getRandomVal();
            }
        }

        this.doubleDiceRolledValues.add(firstValue);
        this.doubleDiceRolledValues.add(secondValue);
        canRollDice = false;

        getCurrentPlayer().setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);
        diceRollStreak.add(doubleDiceRolledValues.get(0));
        diceRollStreak.add(doubleDiceRolledValues.get(1));
        // The copy is taken after both dice are recorded; it lets isSpawnRoll judge the pair after
        // resetDoubleDice empties the live list.
        doubleDiceRolledValuesClone = (ArrayList<Integer>) doubleDiceRolledValues.clone();
        noDoubleDiceRolled++;
    }

    /**
     * Applies externally supplied dice with the same bookkeeping as the random overload: total
     * rolls, streak, clone and counter. The values are taken as given.
     */
    public void rollDoubleDice(int firstDice, int secondDice) {


        if (doubleDiceRolledValues == null) {
            doubleDiceRolledValues = new ArrayList<>();
        }
        doubleDiceRolledValues.clear();
        this.doubleDiceRolledValues.add(firstDice);
        this.doubleDiceRolledValues.add(secondDice);
        canRollDice = false;

        getCurrentPlayer().setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);
        diceRollStreak.add(doubleDiceRolledValues.get(0));
        diceRollStreak.add(doubleDiceRolledValues.get(1));
        doubleDiceRolledValuesClone = (ArrayList<Integer>) doubleDiceRolledValues.clone();
        noDoubleDiceRolled++;
    }

    /**
     * Use to get the move priority for the current player
     *
     * @return List<Move> of priority base ordered moves to compute AI move choice
     */
    public List<Move> getBestTokenMove(Player player) {
        // Every token gets a move, including UNMOVABLE ones, so callers must check the priority of
        // the first entry.
        List<Move> validDestinations;
        validDestinations = evaluatePossibleMoves(player);
        validDestinations = sortDestinationsByPriority(validDestinations);
        return validDestinations;
    }


    /**
     * @param player
     * @return List of validDestination to move the tokens of the current player with the given dice roll value
     */
    private List<Move> evaluatePossibleMoves(Player player) {
        List<Move> validDestinations = new ArrayList<>();
        // With two dice, the list holds one move per die per token, grouped die by die; otherwise
        // one move per token for rolledValue.
        if (isDoubleDiceRolledValueExist()) {

            for (int doubleDiceRolledValue : getDoubleDiceRolledValues()) {
                int movePossibility = doubleDiceRolledValue;
                for (Token token : player.getTokens()) {
                    validDestinations.add(getTokenFutureDestination(token, movePossibility));
                }
            }
        } else {
            for (Token token : player.getTokens()) {
                validDestinations.add(getTokenFutureDestination(token, rolledValue));
            }
        }

        return validDestinations;
    }

    public boolean canMoveToken() {
        return canMoveToken;
    }

    public void setCanMoveToken(boolean canMoveToken) {
        this.canMoveToken = canMoveToken;
    }

    /**
     * @param token
     * @param value
     * @return move describing the destination of the given token for the provided value
     */
    private Move getTokenFutureDestination(Token token, int value) {
        BoardFieldSL currentField;
        BoardFieldSL destinationField;
        Move move = new Move();
        move.setToken(token);
        move.setRolledValueForMove(value);
        // A base token in multiplayer leaves only on a 6. Offline it leaves on the spawn face, on
        // the partner face when the second spawn parent option is on, or when the
        // consecutive-spawn option is on and the streak holds three sixes. A token that leaves
        // moves one field, to its base field's next field.
        if (token.isBase()) {
            if (isMultiplayerGame) {
                if (value == 6) {
                    currentField = gameBoard.getBaseFieldWithToken(token);
                    if (currentField != null) {
                        int nextFieldId = currentField.getNextFieldId(token.getColor());
                        destinationField = gameBoard.getFieldWithId(nextFieldId);
                        move.setCurrentBoardFieldId(currentField.getId());
                        move.setFutureBoardFieldId(destinationField.getId());
                        move.addToPath(nextFieldId);
                        move.setPriority(Move.Priority.SPAWN);
                    } else {
                        move.setPriority(Move.Priority.UNMOVABLE);
                    }
                } else {
                    move.setPriority(Move.Priority.UNMOVABLE);
                }
            } else if (value == PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) || (PrefsManager.getInstance().usesSecondSpawnParent(LudoApp.appContext) && value == (PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? 1 : 6)) || PrefsManager.getInstance().isConsecutiveSecondSpawnParentSpawnsToken(LudoApp.appContext) && isConsecutiveSix()) {
                currentField = gameBoard.getBaseFieldWithToken(token);
                if (currentField != null) {
                    int nextFieldId = currentField.getNextFieldId(token.getColor());
                    destinationField = gameBoard.getFieldWithId(nextFieldId);
                    move.setCurrentBoardFieldId(currentField.getId());
                    move.setFutureBoardFieldId(destinationField.getId());
                    move.addToPath(nextFieldId);
                    move.setPriority(Move.Priority.SPAWN);
                } else {
                    move.setPriority(Move.Priority.UNMOVABLE);
                }
            } else {
                move.setPriority(Move.Priority.UNMOVABLE);
            }
        } else if (token.isField()) {
            // A token flagged as on the field but not found on any field cannot move.
            currentField = gameBoard.getFieldWithToken(token);
            if (currentField != null) {
                destinationField = currentField;
                boolean ladderUp = false, snakeBiten = false;
                // The loop walks one field per pip. A next id of -1 stops it with a null
                // destination, which makes the move UNMOVABLE; so a roll longer than the remaining
                // path cannot be played.
                for (int i = 1; i <= value && destinationField != null; i++) {
                    int nextId;
                    int nexFieldIdConsideringUnSafeField;
                    if (isMultiplayerGame) {
                        nextId = destinationField.getNextFieldId(token.getColor());
                    } else {
                        nextId = destinationField.getNextFieldId(token.getColor());
                        // Before the owner has bloody hands, the no-home route replaces the normal
                        // next field. When the two differ, the token itself is flagged for another
                        // round, even though this is only an evaluation.
                        if (mustKill && !getPlayer(token.getColor()).isBloodyHands()) {
                            nexFieldIdConsideringUnSafeField = destinationField.getNoHomeNextFieldId(token.getColor());
                            if (nexFieldIdConsideringUnSafeField > -1) {
                                if (nextId != nexFieldIdConsideringUnSafeField) {
                                    token.setAnotherRound(true);
                                }
                                nextId = nexFieldIdConsideringUnSafeField;
                            }
                        }
                    }
                    if (nextId > -1) {
                        destinationField = gameBoard.getFieldWithId(nextId);
                        move.addToPath(nextId);
                        // Ladders and snakes apply only on the final pip, so passing over a ladder
                        // foot does nothing, and a ladder wins when a field has both. Example: a
                        // roll of 4 ending on a ladder foot yields a path of four step ids plus
                        // the ladder top.
                        if ((i == value) && (destinationField != null) && ((destinationField.getNextLadderUpFieldId() != -1) || destinationField.getPrevSnakeBittenFieldId() != -1)) {
                            int nextLadderFieldId = destinationField.getNextLadderUpFieldId();
                            int prevSnakeFieldId = destinationField.getPrevSnakeBittenFieldId();
                            if (nextLadderFieldId != -1) {
                                move.addToPath(nextLadderFieldId);
                                destinationField = gameBoard.getFieldWithId(nextLadderFieldId);
                                ladderUp = true;
                            } else {
                                move.addToPath(prevSnakeFieldId);
                                destinationField = gameBoard.getFieldWithId(prevSnakeFieldId);
                                snakeBiten = true;
                            }
                        }
                    } else {
                        destinationField = null;
                    }
                }
                if (destinationField != null) {
                    move.setCurrentBoardFieldId(currentField.getId());
                    move.setFutureBoardFieldId(destinationField.getId());
                    // KILL is tested first, then HOME, then ladder, snake and NORMAL; a ladder
                    // whose top is HOME therefore gets HOME priority.
                    if (destinationField.hasEnemyTokens(token.getColor()) && canCutEnemyTokens(destinationField) && !destinationField.getBoardFieldType().equals(BoardFieldSL.BoardFieldType.SAFE_ZONE)) {
                        move.setPriority(Move.Priority.KILL);
                    } else if (destinationField.getBoardFieldType().equals(BoardFieldSL.BoardFieldType.HOME)) {
                        move.setPriority(Move.Priority.HOME);
                    } else {
                        // The ladder and snake flags belong to this move only; moveToken records
                        // them for the played move, and onPlayerMoved reads them to end the turn.
                        if (ladderUp) {
                            move.setPriority(Move.Priority.LADDER_UP);
                        } else if (snakeBiten) {
                            move.setPriority(Move.Priority.SNAKE_BITE);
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
        return move;
    }

    /**
     * Tokens cannot be cut on this board.
     */
    private boolean canCutEnemyTokens(BoardFieldSL destinationField) {
        return false;
    }

    /**
     * Delegates to the board for the base field id the token returns to when cut.
     */
    private int getKilledTokenBaseId(Token token) {
        return gameBoard.getTokenBaseFieldId(token);
    }

    public BoardFieldSL getFieldWithId(int id) {
        return gameBoard.getFieldWithId(id);
    }


    /**
     * Sorts in place and returns the same list, with tokens that have moved farther first. Moves
     * whose future id names no field go after those that do, and two such moves compare equal.
     */
    public List<Move> sortDestinationsByMovedSpaces(List<Move> validDestinations) {
        Collections.sort(validDestinations, new Comparator<Move>() {
            @Override
            public int compare(Move move, Move currentMove) {
                BoardFieldSL destinationField = gameBoard.getFieldWithId(move.getFutureBoardFieldId());
                BoardFieldSL currentDestinationField = gameBoard.getFieldWithId(currentMove.getFutureBoardFieldId());
                if (destinationField != null && currentDestinationField != null) {
                    if (move.getToken().getMovedSpaces() > currentMove.getToken().getMovedSpaces()) {
                        return -1;
                    } else if (move.getToken().getMovedSpaces() < currentMove.getToken().getMovedSpaces()) {
                        return 1;
                    }
                    return 0;
                }
                return destinationField == null ? (currentDestinationField == null ? 0 : 1) : -1;
            }
        });
        return validDestinations;
    }

    /**
     * Lower Move.Priority ordinals come first, so the declaration order of that enum sets the AI's
     * preference. Equal priorities put the token that has moved farther first. Collections.sort is
     * stable, so otherwise equal moves keep their evaluation order: die first, then token.
     */
    private List<Move> sortDestinationsByPriority(List<Move> validDestinations) {
        Collections.sort(validDestinations, new Comparator<Move>() {
            @Override
            public int compare(Move move, Move currentMove) {
                BoardFieldSL destinationField;
                BoardFieldSL currentDestinationField;
                if (move.getPriority().equals(currentMove.getPriority())) {
                    destinationField = gameBoard.getFieldWithId(move.getFutureBoardFieldId());
                    currentDestinationField = gameBoard.getFieldWithId(currentMove.getFutureBoardFieldId());
                    if (destinationField != null && currentDestinationField != null) {
                        if (move.getToken().getMovedSpaces() > currentMove.getToken().getMovedSpaces()) {
                            return -1;
                        } else if (move.getToken().getMovedSpaces() < currentMove.getToken().getMovedSpaces()) {
                            return 1;
                        }
                    }
                } else {
                    if (move.getPriority().ordinal() < currentMove.getPriority().ordinal()) {
                        return -1;
                    } else if (move.getPriority().ordinal() > currentMove.getPriority().ordinal()) {
                        return 1;
                    }
                    return 0;
                }

                return 0;
            }
        });
        return validDestinations;
    }

    public void onPlayerMoved() {
        if (getCurrentPlayer() != null) {
            // The turn passes when any of these hold: the last move was unmovable, the player is
            // not ACTIVE, the roll was not a spawn roll, a ladder or snake was taken, diceRolls
            // exceeds 2, or the consecutive-cut rule fires. Short-circuiting means isSpawnRoll,
            // which empties the dice clone, runs only when the first two checks fail. Example:
            // spawn face 6, a 6 rolled and a plain move keep the turn.
            if (getCurrentPlayer().isLastMoveWasUnmovable() || getCurrentPlayer().getPlayerState() != Player.PlayerState.ACTIVE || !isSpawnRoll() || isLadderUpOrSnakeBitten() || getCurrentPlayer().getDiceRolls() > 2 || isConsecutiveCutRoll()) {
                nextPlayerTurn();
            } else {
                // Keeping the turn clears the kill and home flags, so moveToken's extra-roll
                // adjustment is not repeated on the next move.
                getCurrentPlayer().setEnemyKill(false);
                getCurrentPlayer().setTokenHome(false);
            }
        }
    }

    /**
     * With the option on, the spawn value chooses the streak test: three sixes when it is 6, three
     * leading ones otherwise.
     */
    private boolean isConsecutiveCutRoll() {
        return PrefsManager.getInstance().isConsecutiveMainSpawnParentRollCutsCoin(LudoApp.appContext) && (PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? isConsecutiveSix() : isConsecutiveOne());
    }

    public boolean isLadderUpOrSnakeBitten() {
        return isLadderUp || isSnakeBiten;
    }

    /**
     * For a double roll, either die matching the spawn face, or the partner face when the per-turn
     * option is on, counts. The clone is then emptied, so a later call falls back to rolledValue.
     * Example: spawn face 6 with the option on and a pair (1, 4) gives true because of the 1.
     */
    private boolean isSpawnRoll() {
        if (doubleDiceRolledValuesClone != null && doubleDiceRolledValuesClone.size() == 2) {
            boolean result = doubleDiceRolledValuesClone.contains(PrefsManager.getInstance().getSpawnValue(LudoApp.appContext)) || (PrefsManager.getInstance().usesSecondSpawnParentForTurn(LudoApp.appContext) && doubleDiceRolledValuesClone.contains(PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? 1 : 6));
            doubleDiceRolledValuesClone.clear();
            return result;
        } else {
            return rolledValue == PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) || (PrefsManager.getInstance().usesSecondSpawnParentForTurn(LudoApp.appContext) && rolledValue == (PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? 1 : 6));
        }
    }

    public BoardSL getGameBoard() {
        return gameBoard;
    }

    public void addPlayer(Player player) {
        // Adding and sorting happen under the list's lock. After the sort, turn order follows
        // PlayerColor declaration order whatever the order of the calls, and currentPlayerIndex is
        // not adjusted.
        synchronized (players) {
            players.add(player);
            for (Token token :
                    player.getTokens()) {
                gameBoard.addTokenToBaseField(token);
            }
            Collections.sort(players, new Comparator<Player>() {
                @Override
                public int compare(Player lhs, Player rhs) {
                    if (lhs.getPlayerColor().ordinal() < rhs.getPlayerColor().ordinal()) {
                        return -1;
                    } else if (lhs.getPlayerColor().ordinal() > rhs.getPlayerColor().ordinal()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * The color must be in the list; otherwise indexOf returns -1 and remove throws. Removing a
     * player before the current one shifts currentPlayerIndex down by one, so it stays on the same
     * player; getCurrentPlayer resets it to 0 if it is now out of range.
     */
    public void removePlayer(Player player) {
        Player playerToRemove = null;
        // The loop does not break, so if two players share a color the last one is removed.
        for (Player currentPlayer : players) {
            if (player.getPlayerColor().equals(currentPlayer.getPlayerColor())) {
                playerToRemove = currentPlayer;
            }
        }
        // Board tokens are removed by the argument's color before the list entry is found.
        gameBoard.removePlayerTokenFromBoard(player.getPlayerColor());
        int indexToRemove = players.indexOf(playerToRemove);
        synchronized (players) {
            players.remove(indexToRemove);
            if (indexToRemove < currentPlayerIndex) {
                currentPlayerIndex--;
            }
        }
    }

    /**
     * Applies an evaluated move. Returns true only when the token was found on the move's current
     * field and placed on the destination. Leaving the base onto a safe zone sets progress to 1;
     * other moves add the move's rolled value to movedSpaces and movedCells.
     */
    public boolean moveToken(Move move, Player player) {
        BoardFieldSL currentField;
        BoardFieldSL destinationField;
        Token token;
        boolean result = false;
        if (move != null && player != null) {
            currentField = gameBoard.getFieldWithId(move.getCurrentBoardFieldId());
            destinationField = gameBoard.getFieldWithId(move.getFutureBoardFieldId());
            // An UNMOVABLE move changes nothing on the board, and the method returns false.
            if (!move.getPriority().equals(Move.Priority.UNMOVABLE)) {
                // A cut requires an occupied, non-safe destination that canCutEnemyTokens allows
                // and that holds tokens of another color.
                if (!destinationField.isEmpty() && !destinationField.getBoardFieldType().equals(BoardFieldSL.BoardFieldType.SAFE_ZONE) && canCutEnemyTokens(destinationField) && destinationField.hasEnemyTokens(move.getToken().getColor())) {
                    Token enemyToken = destinationField.getEnemyToken(player.getPlayerColor());
                    if (enemyToken != null) {
                        // The cut token is not moved here; the callback receives its path back to
                        // base, and moveKilledToken is the method that relocates a token along
                        // such a move.
                        Move enemyMoveDestination = setKilledTokenMovePath(enemyToken);
                        if (callBacks != null) {
                            callBacks.onKill(enemyMoveDestination);
                        }
                        getToken(move.getToken().getColor(), move.getToken().getId()).setHasKill(true);
                        player.setEnemyKill(true);
                        player.setBloodyHands(true);
                        if (getGameMode() == 0) {
                            if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                                tokenCutCountByAi++;
                            } else {
                                tokenCutCountByPlayer++;
                            }
                        }
                    }
                }
                // A null result means the token was not on the move's current field, so nothing is
                // placed and the method returns false.
                token = currentField.remove(move.getToken());
                if (token != null) {
                    // The token is resolved again by color and id, so the flags change the
                    // instance held in the player's token array.
                    token = getToken(token.getColor(), token.getId());
                    destinationField.addToken(token);
                    if (destinationField.getBoardFieldType().equals(BoardFieldSL.BoardFieldType.HOME)) {
                        token.setHome(true);
                        token.setField(false);
                        token.setBase(false);
                        token.setSafe(false);
                        // Progress grows by the rolled value, not by the fields a ladder or snake
                        // skips. Example: a 4 that climbs a ladder still adds 4 to movedSpaces.
                        token.setMovedSpaces(token.getMovedSpaces() + move.getRolledValueForMove());
                        token.setMovedCells(token.getMovedCells() + move.getRolledValueForMove());
                        player.setTokenHome(true);

                        // The player's game is over once every token is home: four in multiplayer,
                        // offline the player's own tokens, one on this board.
                        if (isMultiplayerGame) {
                            if (player.getHomeTokens().length == 4) {
                                player.setGameOver(true);
                            }
                        } else {
                            if (player.getHomeTokens().length == player.getTokens().length) {
                                player.setGameOver(true);
                            }

                        }
                    } else if (destinationField.getBoardFieldType().equals(BoardFieldSL.BoardFieldType.SAFE_ZONE)) {
                        token.setHome(false);
                        token.setField(true);
                        token.setBase(false);
                        token.setSafe(true);
                        if (currentField.getBoardFieldType().equals(BoardFieldSL.BoardFieldType.BASE)) {
                            token.setMovedSpaces(1);
                            token.setMovedCells(1);
                        } else {
                            token.setMovedSpaces(token.getMovedSpaces() + move.getRolledValueForMove());
                            token.setMovedCells(token.getMovedCells() + move.getRolledValueForMove());
                        }
                    } else if (destinationField.getBoardFieldType().equals(BoardFieldSL.BoardFieldType.NORMAL)) {
                        token.setHome(false);
                        token.setField(true);
                        token.setBase(false);
                        token.setSafe(false);
                        token.setMovedSpaces(token.getMovedSpaces() + move.getRolledValueForMove());
                        token.setMovedCells(token.getMovedCells() + move.getRolledValueForMove());
                    }
                    // The field id stored here is what resetTokensPosition and isSafe later use to
                    // find the token.
                    token.setCurrentPositionIndex(destinationField.getId());
                    // Both flags are overwritten on every successful move, so only the latest move
                    // decides whether onPlayerMoved ends the turn.
                    isLadderUp = move.getPriority().equals(Move.Priority.LADDER_UP);
                    isSnakeBiten = move.getPriority().equals(Move.Priority.SNAKE_BITE);
                    result = true;
                }
            }
            // A kill or token reaching home lowers the roll counter that onPlayerMoved compares
            // with 2, which allows one more roll in the turn.
            if (player.isEnemyKill() || player.isTokenHome()) {
                player.setDiceRolls(player.getDiceRolls() - 1);
            }
        }

        return result;
    }

    /**
     * True only while the live two-dice list is non-empty. After resetDoubleDice empties it, move
     * evaluation falls back to rolledValue.
     */
    public boolean isDoubleDiceRolledValueExist() {
        return getDoubleDiceRolledValues() != null && getDoubleDiceRolledValues().size() > 0;
    }

    public void resetDoubleDice() {
        if (getDoubleDiceRolledValues() != null) {
            getDoubleDiceRolledValues().clear();
        }
    }

    /**
     * Passes the player at the raw current index to the board's check, without the range fix-up
     * that getCurrentPlayer applies.
     */
    public Token[] canTokenMove(int rolledValue) {
        return gameBoard.canTokenMove(players.get(getCurrentPlayerIndex()), rolledValue);
    }

    /**
     * Wraps around the list. Example: with 4 players, index 3 gives 0.
     */
    public int getNextPlayerIndex(int plIndex) {
        int pIndex = plIndex + 1;
        if (pIndex >= players.size()) {
            pIndex = 0;
        }
        return pIndex;
    }

    public Player getCurrentPlayer() {
        // Out-of-range indexes, including the initial -1, are reset to 0 as a side effect, so the
        // player list must not be empty.
        if ((this.currentPlayerIndex < 0) || (this.currentPlayerIndex >= players.size())) {
            this.currentPlayerIndex = 0;
        }
        Player currentPlayer = players.get(this.currentPlayerIndex);
        return currentPlayer;
    }

    /**
     * Puts the token back in its base state (no progress, no kill mark) on the move's future
     * field. It returns true for any non-null move, whether or not the token was found on the
     * current field.
     */
    public boolean moveKilledToken(Move move) {
        if (move != null) {
            BoardFieldSL currentKilledFiled = gameBoard.getFieldWithId(move.getCurrentBoardFieldId());
            BoardFieldSL futureKilledField = gameBoard.getFieldWithId(move.getFutureBoardFieldId());
            Token killedToken = currentKilledFiled.remove(move.getToken());
            if (killedToken != null) {
                killedToken = getToken(killedToken.getColor(), killedToken.getId());
            }
            if (killedToken != null) {
                killedToken.setHome(false);
                killedToken.setField(false);
                killedToken.setBase(true);
                killedToken.setSafe(false);
                killedToken.setMovedSpaces(0);
                killedToken.setMovedCells(0);
                killedToken.setHasKill(false);
                killedToken.setCurrentPositionIndex(futureKilledField.getId());
                futureKilledField.addToken(killedToken);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a NORMAL move from the token's field to its base field. It walks back one previous
     * field per moved space and records each id. A previous id of -10 sends that step to the base
     * field id, and any other negative id ends the walk. Example: 3 moved spaces add at most 3
     * path entries.
     */
    private Move setKilledTokenMovePath(Token token) {
        Move potentialCutMove = new Move();
        potentialCutMove.setToken(token);
        potentialCutMove.setCurrentBoardFieldId(token.getCurrentPositionIndex());
        potentialCutMove.setFutureBoardFieldId(getKilledTokenBaseId(token));
        potentialCutMove.setPriority(Move.Priority.NORMAL);
        BoardFieldSL potentialCutMoveDestinationField;

        potentialCutMoveDestinationField = gameBoard.getFieldWithId(token.getCurrentPositionIndex());

        for (int i = token.getMovedSpaces(); i > 0 && potentialCutMoveDestinationField != null; i--) {
            int prevId;
            prevId = potentialCutMoveDestinationField.getPreviousFieldId(token.getColor());

            if (prevId > -1) {
                potentialCutMoveDestinationField = gameBoard.getFieldWithId(prevId);
                potentialCutMove.addToPath(prevId);
            } else if (prevId == -10) {
                potentialCutMoveDestinationField = gameBoard.getFieldWithId(potentialCutMove.getFutureBoardFieldId());
                potentialCutMove.addToPath(potentialCutMove.getFutureBoardFieldId());
            } else {
                potentialCutMoveDestinationField = null;
            }
        }
        return potentialCutMove;
    }

    /**
     * The float argument is not used. The field id must be present in screenPositions, because the
     * returned array is read directly.
     */
    public boolean isInsideBoardField(int fieldId, float ignored, int x, int y) {
        int[] boardFieldLocations = SnakesLadderFragment.screenPositions.get(fieldId);
        return x >= boardFieldLocations[0] && x <= boardFieldLocations[0] + fieldSize && y >= boardFieldLocations[1] && y <= (boardFieldLocations[1] + fieldSize);
    }

    /**
     * Returns false when the screen position map is missing or empty.
     */
    private boolean isInsideBoardField(int fieldId, int x, int y) {
        if (SnakesLadderFragment.screenPositions != null && !SnakesLadderFragment.screenPositions.isEmpty()) {
            int[] boardFieldLocations = SnakesLadderFragment.screenPositions.get(fieldId);
            return x >= boardFieldLocations[0] && x <= boardFieldLocations[0] + fieldSize && y >= boardFieldLocations[1] && y <= (boardFieldLocations[1] + fieldSize);
        }
        return false;
    }

    /**
     * Returns the field id of the first token whose drawn rectangle contains the point, with
     * coordinates truncated to int. The result is -1 when no token matches or the player is null
     * or has no tokens.
     */
    public int getTokenFieldIdByPosition(float x, float y, Player player) {
        if (player != null && player.getTokens().length > 0) {
            for (Token token : player.getTokens()) {
                Rect rect = token.getRect();
                if (rect != null && rect.contains((int) x, (int) y)) {
                    return token.getCurrentPositionIndex();
                }
            }
        }
        return -1;
    }

    /**
     * The index of the first player with that color. A color not in the list yields
     * players.size(), e.g. 3 with three players.
     */
    public int getPlayerIndex(Player.PlayerColor playerColor) {
        int playerIndex = 0;
        for (Player aPlayer : players) {
            if (aPlayer.getPlayerColor().equals(playerColor)) {
                break;
            }
            playerIndex++;
        }
        return playerIndex;
    }

    /**
     * A random start keeps an index that is already valid and uses 0 otherwise. A chosen start
     * takes sortedPlayerIndex as given, and getCurrentPlayer replaces an out-of-range value with
     * 0.
     */
    public void startGame(int sortedPlayerIndex, boolean isRandom) {
        started = true;

        if (isRandom) {
            if ((currentPlayerIndex < 0) || (currentPlayerIndex >= players.size())) {
                currentPlayerIndex = 0;
            }
        } else {
            currentPlayerIndex = sortedPlayerIndex;
        }

        if (getCurrentPlayer() != null) {
            getCurrentPlayer().setDiceRolls(0);
            getCurrentPlayer().setLastMoveWasUnmovable(false);
        }


    }

    /**
     * Strictly more than 15 moved spaces: 15 is not strong and 16 is.
     */
    private boolean isStrong(Token token) {
        final int scoreToBeStrong = 15;
        return token.getMovedSpaces() > scoreToBeStrong;
    }

    public void onRoundPositionTaken() {
        currentRoundPosition++;
    }

    public boolean isTimeOutMove() {
        return timeOutMove;
    }

    public void setTimeOutMove(boolean timeOutMove) {
        this.timeOutMove = timeOutMove;
    }

    public int getRolledValue() {
        return rolledValue;
    }

    public boolean isStarted() {
        return started;
    }

    public int getCurrentPlayerIndex() {
        return currentPlayerIndex;
    }

    public void setCurrentPlayerIndex(int currentPlayerIndex) {
        this.currentPlayerIndex = currentPlayerIndex;
    }

    public int getCurrentRoundPosition() {
        return currentRoundPosition;
    }

    public void setCurrentRoundPosition(int currentRoundPosition) {
        this.currentRoundPosition = currentRoundPosition;
    }

    public boolean canRollDice() {
        return canRollDice;
    }

    public void setCanRollDice(boolean canRollDice) {
        this.canRollDice = canRollDice;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public Player getPlayer(Player.PlayerColor color) {
        Player playerWithGivenColor = null;
        for (Player player : players) {
            if (player.getPlayerColor().equals(color)) {
                playerWithGivenColor = player;
                break;
            }
        }
        return playerWithGivenColor;
    }

    public Player getPlayerByIndex(int index) {
        return players.get(index);
    }

    public List<Player> getPlayers() {
        return players;
    }

    public Token getToken(Player.PlayerColor playerColor, int tokenId) {
        Token tokenToReturn = null;
        for (Player player : players) {
            if (player.getPlayerColor().equals(playerColor)) {
                for (Token token : player.getTokens()) {
                    if (token.getId() == tokenId) {
                        tokenToReturn = token;
                        break;
                    }

                }
            }

        }
        return tokenToReturn;
    }

    public boolean isPlayerInBg(int playerId) {
        return playersInBg.contains(playerId);
    }

    public List<Integer> getDoubleDiceRolledValues() {
        return doubleDiceRolledValues;
    }

    public int getPlayerTurnsCount() {
        return playerTurnsCount;
    }

    public void setPlayerTurnsCount(int playerTurnsCount) {
        this.playerTurnsCount = playerTurnsCount;
    }

    public boolean isRunning() {
        int gameState = 0;
        // Iterates a shallow copy, so players added or removed meanwhile do not disturb the loop.
        // The game runs while at least two players are ACTIVE.
        for (Player player : (ArrayList<Player>) players.clone()) {
            if (player != null && player.getPlayerState().equals(Player.PlayerState.ACTIVE)) {
                gameState++;
            }

        }
        return gameState > 1;

    }

    public boolean isVsComputerGameRunning() {
        // Both branches count the same thing. The result is true while at least one human (NORMAL)
        // player is still ACTIVE.
        ArrayList<Player> playersClone = (ArrayList<Player>) players.clone();
        int gameState = 0;
        if (isMultiplayerGame) {
            for (Player player : playersClone) {
                if (player.getPlayerType().equals(Player.PlayerType.NORMAL) && player.getPlayerState().equals(Player.PlayerState.ACTIVE)) {
                    gameState++;
                }
            }
            return gameState > 0;
        } else {
            for (Player player : playersClone) {
                if (player.getPlayerType().equals(Player.PlayerType.NORMAL) && player.getPlayerState().equals(Player.PlayerState.ACTIVE)) {
                    gameState++;
                }
            }
            return gameState > 0;
        }
    }

    public int getTokenCutCountByPlayer() {
        return tokenCutCountByPlayer;
    }

    public void setTokenCutCountByPlayer(int tokenCutCountByPlayer) {
        this.tokenCutCountByPlayer = tokenCutCountByPlayer;
    }

    public int getTokenCutCountByAi() {
        return tokenCutCountByAi;
    }

    public void setTokenCutCountByAi(int tokenCutCountByAi) {
        this.tokenCutCountByAi = tokenCutCountByAi;
    }

    public boolean getAnotherRound() {
        return isAnotherRound;
    }

    public void setAnotherRound(boolean isAnotherRound) {
        this.isAnotherRound = isAnotherRound;
    }


    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public int getLocalGameMode() {
        return localGameMode;
    }

    /**
     * Dispatches on the robo logic setting: 0 runs logic1, 1 runs logic2 and 2 runs logic3; other
     * values do nothing.
     */
    private void enableForceWin() {
        if (PrefsManager.getInstance().getRoboLogic() == 0) {
            logic1();
        } else if (PrefsManager.getInstance().getRoboLogic() == 1) {
            logic2();
        } else if (PrefsManager.getInstance().getRoboLogic() == 2) {
            logic3();
        }
    }

    private void changeRolledValueForForceWin() {
        isForceWinEnable = false;
        // With robo logic 1, only streaks 1, 3, 5, 7, 8 and 10 can trigger, each with its own cap
        // on the force-win count. Example: streak 5 triggers while the count is 3 but not at 4,
        // and streaks 2, 4, 6 and 9 never trigger. Robo logic 2 triggers unconditionally.
        if (PrefsManager.getInstance().getRoboLogic() == 1 && PrefsManager.getInstance().getPlayerForceWinStreak() > 0 && PrefsManager.getInstance().getPlayerForceWinStreak() <= 10) {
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
                case 10:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 7) {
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
            }
        } else if (PrefsManager.getInstance().getRoboLogic() == 2) {
            enableForceWin();
        }
    }

    private void logic1() {
    }

    /**
     * Records the non-AI and AI token positions on plain fields, resets the search state and runs
     * forcedRolls. For an AI player the final face is newRolledValue. For a human the killer face
     * wins when one was found and differs from the roll; otherwise nearToHome looks for a face
     * that reaches HOME. Every token must be on some field, since its field is read without a null
     * check.
     */
    private void logic2() {
        playerTokenPositions = new ArrayList<>();
        opponentsTokenPositions = new ArrayList<>();
        for (Player player : getPlayers()) {
            if (!player.getPlayerType().equals(Player.PlayerType.AI)) {
                for (Token token : player.getTokens()) {
                    if (gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardFieldSL.BoardFieldType.SAFE_ZONE && gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardFieldSL.BoardFieldType.BASE && gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardFieldSL.BoardFieldType.HOME) {
                        playerTokenPositions.add(gameBoard.getFieldWithToken(token).getId());
                    }
                }
            } else {
                for (Token token : player.getTokens()) {
                    if (gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardFieldSL.BoardFieldType.SAFE_ZONE && gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardFieldSL.BoardFieldType.BASE && gameBoard.getFieldWithToken(token).getBoardFieldType() != BoardFieldSL.BoardFieldType.HOME) {
                        opponentsTokenPositions.add(gameBoard.getFieldWithToken(token).getId());
                    }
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
            if (i != rolledValue) {
                allDiceRolls.add(i);
            }
        }
        forcedRolls();
        if (getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
            if (rolledValue != newRolledValue) {
                rolledValue = newRolledValue;
            }
        } else {
            if ((isKillerDiceFound) && (rolledValue != newRolledValue)) {
                rolledValue = newRolledValue;
            } else {
                nearToHome();
            }
        }
    }

    /**
     * Only raises the flag; no dice value is changed here.
     */
    private void logic3() {
        isForceWinEnable = true;
    }

    /**
     * Copies the screen coordinates of each token's field onto the token. Tokens whose field has
     * no screen entry keep their old coordinates.
     */
    public void resetTokensPosition() {
        if (players != null) {
            if (SnakesLadderFragment.screenPositions != null) {
                for (Player player : players) {
                    for (Token token : player.getTokens()) {
                        int[] newPosition = SnakesLadderFragment.screenPositions.get(token.getCurrentPositionIndex());
                        if (newPosition != null) {
                            token.setCurrentX(newPosition[0]);
                            token.setCurrentY(newPosition[1]);
                        }
                    }
                }
            }
        }
    }

    public boolean isSafe(Token token) {
        BoardFieldSL currentField = gameBoard.getFieldWithId(token.getCurrentPositionIndex());
        // A token on a SAFE_ZONE is safe. Elsewhere, up to six fields are walked back through
        // attacking previous ids, and any enemy found makes it unsafe. Example: an enemy four
        // fields back gives false, one seven fields back is not seen.
        if (!currentField.getBoardFieldType().equals(BoardFieldSL.BoardFieldType.SAFE_ZONE)) {
            for (int i = 6; i > 0 && currentField != null; i--) {
                int attackingPreviousFieldId = currentField.getAttackingPreviousFieldId(token.getColor());

                if (attackingPreviousFieldId > -1) {
                    currentField = gameBoard.getFieldWithId(attackingPreviousFieldId);
                    if (currentField.hasEnemyTokens(token.getColor())) {
                        return false;
                    }
                } else {
                    currentField = null;
                }
            }
        }
        return true;
    }

    /**
     * From the landing field for the roll, looks up to six fields ahead along the same route
     * rules, returning true at the first enemy on a non-safe field that canCutEnemyTokens allows.
     * A roll that cannot be completed gives false.
     */
    public boolean canAlmostCut(int rolledValue, Token token) {
        BoardFieldSL currentField;
        int nextId = getPossibleNextFieldIdForRolledValue(rolledValue, token);
        if (nextId > -1) {
            currentField = gameBoard.getFieldWithId(nextId);
            for (int i = 0; i < 6 && currentField != null; i++) {
                int nexFieldId;
                int nextFieldIdConsideringUnSafeField;
                if (isMultiplayerGame) {
                    nexFieldId = currentField.getNextFieldId(token.getColor());
                } else {
                    nexFieldId = currentField.getNextFieldId(token.getColor());
                    if (mustKill && !getPlayer(token.getColor()).isBloodyHands()) {
                        nextFieldIdConsideringUnSafeField = currentField.getNoHomeNextFieldId(token.getColor());
                        if (nextFieldIdConsideringUnSafeField > -1) {
                            nexFieldId = nextFieldIdConsideringUnSafeField;
                        }
                    }
                }
                if (nexFieldId > -1) {
                    currentField = gameBoard.getFieldWithId(nexFieldId);
                    if (currentField.hasEnemyTokens(token.getColor())) {
                        if (canCutEnemyTokens(currentField) && !currentField.getBoardFieldType().equals(BoardFieldSL.BoardFieldType.SAFE_ZONE)) {
                            return true;
                        }
                    }
                } else {
                    currentField = null;
                }
            }
        }
        return false;
    }

    /**
     * Like isSafe but measured from the landing field for the roll, and it walks back only five
     * fields. An enemy exactly six fields behind the landing field is therefore not counted.
     */
    private boolean isDangerousMove(int rolledValue, Token token) {
        BoardFieldSL currentField;
        int nextId = getPossibleNextFieldIdForRolledValue(rolledValue, token);
        currentField = gameBoard.getFieldWithId(nextId);
        if (currentField != null && !currentField.getBoardFieldType().equals(BoardFieldSL.BoardFieldType.SAFE_ZONE)) {
            for (int i = 5; i > 0 && currentField != null; i--) {
                int attackingPreviousFieldId = currentField.getAttackingPreviousFieldId(token.getColor());

                if (attackingPreviousFieldId > -1) {
                    currentField = gameBoard.getFieldWithId(attackingPreviousFieldId);
                    if (currentField.hasEnemyTokens(token.getColor())) {
                        return true;
                    }
                } else {
                    currentField = null;
                }
            }
        }
        return false;
    }

    /**
     * Follows the same route rules as getTokenFutureDestination but applies no ladder or snake
     * jump and sets no token flags. It returns the id after the last pip, or -1 when the roll is 0
     * or the route ends early.
     */
    private int getPossibleNextFieldIdForRolledValue(int rolledValue, Token token) {
        BoardFieldSL currentField;
        int nextId = -1;
        currentField = gameBoard.getFieldWithId(token.getCurrentPositionIndex());
        for (int i = 1; i <= rolledValue && currentField != null; i++) {
            if (isMultiplayerGame) {
                nextId = currentField.getNextFieldId(token.getColor());
            } else {
                nextId = currentField.getNextFieldId(token.getColor());
                if (mustKill && !getPlayer(token.getColor()).isBloodyHands()) {
                    int nextFieldIdConsideringUnSafeField = currentField.getNoHomeNextFieldId(token.getColor());
                    if (nextFieldIdConsideringUnSafeField > -1) {
                        nextId = nextFieldIdConsideringUnSafeField;
                    }
                }
            }
            if (nextId > -1) {
                currentField = gameBoard.getFieldWithId(nextId);
            } else {
                currentField = null;
            }
        }
        return nextId;
    }

    /**
     * Uniform die face from 1 to 6.
     */
    private int getRandomVal() {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(6) + 1;
    }

    /**
     * Uniform value from 1 to 5, used wherever a six must be excluded.
     */
    private int getRandomValLessthanSix() {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(5) + 1;
    }
    private void forcedSix() {
        int randomNumber;
        if (random == null) {
            random = new Random();
        }
        // nextInt(100) yields 0 to 99, and values up to 70 cover 71 of them, so a six comes 71
        // percent of the time and otherwise 1 to 5.
        randomNumber = random.nextInt(100);
        if (randomNumber <= 70) {
            rolledValue = 6;
        } else {
            rolledValue = getRandomValLessthanSix();
        }
        canRollDice = false;
    }
    /**
     * Per-field call counter: the first call for a field stores and returns 0, and later calls
     * return 1, 2 and so on. Example: three calls for field 12 return 0, 1, 2.
     */
    private int getChildAtField(Map<Integer, Integer> gafMap, int fieldId) {
        boolean isFound = false;
        if (!gafMap.isEmpty()) {
            for (int key : gafMap.keySet()) {
                if (key == fieldId) {
                    isFound = true;
                }
            }
        }
        int value = isFound ? gafMap.get(fieldId) + 1 : 0;
        gafMap.put(fieldId, value);
        return value;
    }

    /**
     * Chooses the player's field token (neither base nor home) with the most moved spaces, keeping
     * the earlier token on ties, and returns its path back to base. The result is null when no
     * token is on the field.
     */
    public Move getKillerMove(Player currentPlayer) {
        Move killerMove = null;
        Token toKill = null;
        for (Token token : currentPlayer.getTokens()) {
            if (!token.isBase()) {
                if (!token.isHome()) {
                    if (toKill == null || token.getMovedSpaces() > toKill.getMovedSpaces()) {
                        toKill = token;
                    }
                }
            }
        }
        if (toKill != null) {
            killerMove = setKilledTokenMovePath(toKill);
        }
        return killerMove;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    /**
     * Counts every six in the turn's streak, adjacent or not. Example: [6, 2, 6, 6] gives true
     * because three sixes are present.
     */
    public boolean isConsecutiveSix() {
        int streakCounter = 0;
        for (Integer item : diceRollStreak) {
            if (item == 6) {
                streakCounter++;
            }
        }
        return streakCounter > 2;
    }

    /**
     * Counts only the ones at the start of the streak and stops at the first other face. Example:
     * [1, 1, 1, 4] gives true and [4, 1, 1, 1] gives false.
     */
    public boolean isConsecutiveOne() {
        int streakCounter = 0;
        for (Integer item : diceRollStreak) {
            if (item == 1) {
                streakCounter++;
            } else {
                break;
            }
        }
        return streakCounter > 2;
    }
    /**
     * onTurnChanged receives the new current player and the game's timeOutMove flag; onKill
     * receives the cut token's path back to its base.
     */
    public interface GameCallBacks {
        void onTurnChanged(Player player, boolean isAiTurn);

        void onKill(Move killedTokenMove);
    }

}
