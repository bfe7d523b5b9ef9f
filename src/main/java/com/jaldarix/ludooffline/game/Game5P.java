/*
 * Keeps the turn-by-turn state of a multi-player board race game: the players sorted by color,
 * whose turn it is, the dice values rolled this turn, and a five- or six-player board that owns
 * the fields and tokens. A roll comes in through rollDice, rollDoubleDice or rollPowerUpDice,
 * which set rolledValue or the double-dice pair and append to diceRollStreak. getBestTokenMove
 * then walks every token forward on the board to build scored Move objects, and moveToken applies
 * the chosen one, handling cuts and arrivals home. onPlayerMoved then either grants the same
 * player another roll or moves the turn on through nextPlayerTurn, which clears the streak and
 * notifies GameCallBacks. Most rule settings, such as spawn value, token count and extra-turn
 * switches, are read from PrefsManager on each call rather than cached here.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import app.ludo.ui2.GameFragment2;

public class Game5P {
    /**
     * Listener registered through setCallBacks. moveToken calls onKill with the cut token's return
     * path before moving its own token. nextPlayerTurn calls onTurnChanged with the new player and
     * the current timeOutMove flag. Both calls are skipped while no listener is set.
     */
    public interface GameCallBacks {
        void onKill(Move move);

        void onTurnChanged(Player player, boolean timeOut);
    }

    /**
     * Created on first use by forcedSix, getRandomVal and getRandomValLessthanSix. Because it is
     * public, a caller can assign its own generator before those methods run.
     */
    public Random random;
    /**
     * Single-die value for the current move. The roll methods set it, changeRolledValueForAI and
     * the force-win path may rewrite it, and moveToken adds it to a token's moved counters.
     */
    public int rolledValue;
    private int currentRoundPosition;
    private int timeLeft;
    private boolean canMoveToken;
    private boolean canRollDice;
    private GameCallBacks callBacks;
    private int gameMode;
    private boolean started;
    public boolean isForceWinEnable;
    private boolean isNearToHome;
    private boolean isAnotherRound;
    private boolean syncing;
    /**
     * Pair from the last double-dice roll. While it is non-empty, evaluatePossibleMoves scores
     * every token with each of the two values. resetDice and resetDoubleDice empty it but keep the
     * list.
     */
    private ArrayList<Integer> doubleDiceRolledValues;
    /**
     * Copy of the double-dice pair that isSpawnRoll reads once and then clears, so the pair can
     * grant an extra turn only on the first check.
     */
    private ArrayList<Integer> doubleDiceRolledValuesClone;
    /**
     * Candidate die faces for the AI branch of forcedRolls. logic2 seeds it with the current roll
     * first, followed by the other faces in ascending order.
     */
    private List<Integer> allDiceRolls;
    /**
     * Field ids of non-AI players' tokens that are on open track, meaning not on a safe, base or
     * home field. logic2 rebuilds this list on each pass.
     */
    private List<Integer> playerTokenPositions;
    /**
     * Same as playerTokenPositions, but for AI-controlled players' tokens.
     */
    private List<Integer> opponentsTokenPositions;
    /**
     * Working die value that forcedRolls and nearToHome step through, wrapping from 6 back to 1.
     */
    private int newRolledValue;
    private boolean isKillerDiceFound;
    /**
     * Pass counter for forcedRolls, reset by logic2. The method recurses while the counter is at
     * most 5, so it makes at most seven passes.
     */
    private int forcedRollCount;
    /**
     * Pass counter for nearToHome with the same limit of seven passes. logic2 resets it.
     */
    private int nearToHomeCount;

    /**
     * Incremented by both rollDoubleDice overloads and never reset in this class.
     */
    public int noDoubleDiceRolled;
    /**
     * Stays at -1 until startGame or setCurrentPlayerIndex sets it. getCurrentPlayer treats any
     * out-of-range value as 0 and stores that 0 back.
     */
    private int currentPlayerIndex = -1;
    private BoardClass gameBoard;
    private final int localGameMode;
    private final boolean isMultiplayerGame;
    private final int fieldSize;
    private final ArrayList<Player> players;
    private final Set<Integer> playersInBg;
    /**
     * Face weights built once in the constructor by getKickStarterMap.
     */
    private HashMap<Integer, Integer> kickStarterDiceProbabilityMap;
    private int noOfPlayers;
    private int playerTurnsCount;

    /**
     * Every die value rolled in the current turn, in order, including both dice of a double roll.
     * nextPlayerTurn clears it. The AI adjustment, the consecutive-roll checks and rollDoubleDice
     * all read it.
     */
    private List<Integer> diceRollStreak;
    /**
     * Set by setupLocalRules for local modes 1 and 2. While it is true, tokens of a player whose
     * isBloodyHands is false take getNoHomeNextFieldId, when the board returns one, instead of the
     * normal next field.
     */
    private boolean mustKill;
    /**
     * Cuts counted by moveToken only while gameMode is 0, split by whether the cutting player is
     * AI or not.
     */
    private int tokenCutCountByAi;
    private int tokenCutCountByPlayer;
    /**
     * Passed to onTurnChanged on every turn change. It is set only from outside, through
     * setTimeOutMove.
     */
    private boolean timeOutMove;


    /**
     * Rule state is fixed before the board is built. setupLocalRules derives mustKill from
     * localGameMode, then playerCount picks Board5P for five or fewer players and Board6P above
     * five. The player list is still empty when initGameBoard runs, so each player's tokens reach
     * their base fields only when addPlayer adds that player.
     */
    public Game5P(boolean isMultiplayerGame, int fieldSize, int localGameMode, int playerCount) {
        this.localGameMode = localGameMode;
        this.isMultiplayerGame = isMultiplayerGame;
        this.fieldSize = fieldSize;
        this.players = new ArrayList<>();
        this.playersInBg = new HashSet<>();
        this.kickStarterDiceProbabilityMap = getKickStarterMap();
        this.noOfPlayers = playerCount;
        this.playerTurnsCount = 0;
        this.canRollDice = true;
        this.diceRollStreak = new ArrayList<>();
        setupLocalRules();
        if (noOfPlayers <= 5) {
            gameBoard = new Board5P();
        }
        if (noOfPlayers > 5) {
            gameBoard = new Board6P();
        }
        initGameBoard();
    }

    /**
     * Gives each face 1 to 6 a weight of 100, or 200 for the spawn face. When the second spawn
     * rule is on, the opposite end of the die also gets 200. For example, spawn value 6 with the
     * second rule on gives 1 and 6 a weight of 200 and 2 through 5 a weight of 100, for a total of
     * 800.
     */
    private HashMap<Integer, Integer> getKickStarterMap() {
        HashMap<Integer, Integer> tempWeightMap = new HashMap<>();
        for (int i = 1; i < 7; i++) {
            int boardSpawnValue = PrefsManager.getInstance().getSpawnValue(LudoApp.appContext);
            if (i == boardSpawnValue) {
                tempWeightMap.put(i, 200);
            } else if (PrefsManager.getInstance().usesSecondSpawnParent(LudoApp.appContext)) {
                // The second spawn face is the other end of the die: 1 when the spawn value is 6,
                // otherwise 6.
                if (i == (boardSpawnValue == 6 ? 1 : 6)) {
                    tempWeightMap.put(i, 200);
                } else {
                    tempWeightMap.put(i, 100);
                }
            } else {
                tempWeightMap.put(i, 100);
            }
        }
        return tempWeightMap;
    }

    /**
     * Only local mode 2 restricts cuts. There, a field where tokensMakesJoint is true cannot be
     * cut. Every other mode allows the cut, and the callers still apply their own safe-zone check.
     */
    private boolean canCutEnemyTokens(BoardField boardField) {
        boolean canCutEnemyTokens = true;
        if (localGameMode == 2) {
            canCutEnemyTokens = !boardField.tokensMakesJoint();
        }
        return canCutEnemyTokens;
    }

    /**
     * Applies only to AI turns when the previous roll of this same turn was a 6. A 5 or 6 is then
     * replaced by a value from 1 to 4 on half of the coin flips. The method runs before the new
     * value is appended to diceRollStreak, so the last streak entry is the earlier roll, not the
     * current one.
     */
    private void changeRolledValueForAI() {
        if (getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)
                && this.diceRollStreak != null && this.diceRollStreak.size() > 0
                && this.diceRollStreak.get(this.diceRollStreak.size() - 1) == 6) {
            if (this.rolledValue > 4) {
                Random random = new Random();
                boolean result = random.nextBoolean();
                if (result) {
                    this.rolledValue = random.nextInt(4) + 1;
                }

            }
        }
    }

    // Decides from the force-win streak and count whether this roll gets bent.
    private void changeRolledValueForForceWin() {
        // The flag is cleared on every roll, so only logic3 (robo logic 2) can leave it true for
        // the current roll.
        this.isForceWinEnable = false;
        // Robo logic 1 consults the stored streak only when it is between 1 and 10. Any other
        // streak, and any robo logic value other than 1 or 2, leaves the roll untouched.
        if (PrefsManager.getInstance().getRoboLogic() == 1 && PrefsManager.getInstance().getPlayerForceWinStreak() > 0 && PrefsManager.getInstance().getPlayerForceWinStreak() <= 10) {
            // Streak 1 always bends the roll, while streaks 2, 4, 6 and 9 never do. Streaks 3, 5,
            // 7, 8 and 10 bend it only while the force-win count is below 2, 4, 6, 7 and 7
            // respectively. For example, streak 5 with a count of 3 bends the roll, and with a
            // count of 4 it does not.
            switch (PrefsManager.getInstance().getPlayerForceWinStreak()) {
                case 1:
                    enableForceWin();
                    break;
                case 2:
                case 4:
                case 6:
                case 9:
                    break;
                case 3:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 2) {
                        enableForceWin();
                        break;
                    }
                    break;
                case 5:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 4) {
                        enableForceWin();
                        break;
                    }
                    break;
                case 7:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 6) {
                        enableForceWin();
                        break;
                    }
                    break;
                case 8:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 7) {
                        enableForceWin();
                        break;
                    }
                    break;
                case 10:
                    if (PrefsManager.getInstance().getPlayerForceWinCount() < 7) {
                        enableForceWin();
                        break;
                    }
                    break;
            }
        } else if (PrefsManager.getInstance().getRoboLogic() == 2) {
            enableForceWin();
        }
    }

    /**
     * Dispatches on robo logic a second time. The only caller reaches this point with logic 1 or
     * 2, so from there the call runs logic2 or logic3.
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

    /**
     * Builds one Move per token for the single die. With a double roll it builds one Move per
     * token per die, so four tokens and two dice give eight moves, including UNMOVABLE ones.
     */
    private List<Move> evaluatePossibleMoves(Player player) {
        ArrayList<Move> destinationsFieldIds = new ArrayList<>();
        if (isDoubleDiceRolledValueExist()) {
            for (int rolledValue : getDoubleDiceRolledValues()) {
                for (Token token : player.getTokens()) {
                    destinationsFieldIds.add(getTokenFutureDestination(token, rolledValue));
                }
            }
        } else {
            for (Token token : player.getTokens()) {
                destinationsFieldIds.add(getTokenFutureDestination(token, this.rolledValue));
            }
        }
        return destinationsFieldIds;
    }

    /**
     * Multiplayer games always spawn on a 6, and other games use the configured spawn value.
     */
    private void forcedRoll() {
        int spawnValue;
        if (isMultiplayerGame) {
            spawnValue = 6;
        } else {
            spawnValue = PrefsManager.getInstance().getSpawnValue(LudoApp.appContext);
        }
        int turnsToSkip = PrefsManager.getInstance().getTurnsToStuckPlayerKickStarter();
        int afterHowManyTurnsEnable = turnsToSkip + PrefsManager.getInstance().getStuckPlayerKickStarterDuration();
        Random r = new Random();
        // Gives the spawn value when the coin flip succeeds or when the player has been stuck at
        // least two turns past the kick-starter window. For example, skip 3 plus duration 2 sets
        // the window end at 5, so from 7 stuck turns the spawn value is certain. Otherwise a
        // weighted kick-starter roll decides.
        if (r.nextBoolean() || getCurrentPlayer().getStuckForTurns() >= afterHowManyTurnsEnable + 2) {
            ToastHelper toastHelper = ToastHelper.getInstance();
            getCurrentPlayer().getName();
            Objects.requireNonNull(toastHelper);
            this.rolledValue = spawnValue;
            this.canRollDice = false;
        } else {
            this.rolledValue = getRandomDice(true, getCurrentPlayer());
            this.canRollDice = false;
        }
    }

    /**
     * Nudges newRolledValue for the current player by testing where each token would land. The AI
     * branch moves away from values that land on a non-AI token's field. The non-AI branch
     * searches for a value that lands on an AI token's field. Both branches step through the faces
     * with wraparound, one face per miss.
     */
    private void forcedRolls() {
        if (getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
            for (Token token : getCurrentPlayer().getTokens()) {
                // For each AI token whose landing field holds a non-AI token, the candidate
                // advances one face.
                if (this.playerTokenPositions != null && this.playerTokenPositions.contains(getPossibleNextFieldIdForRolledValue(this.newRolledValue, token))) {
                    if (this.newRolledValue == 6) {
                        this.newRolledValue = 1;
                    } else {
                        this.newRolledValue++;
                    }
                    // The value removed is the new candidate, not the one just rejected.
                    // allDiceRolls.get(0) stays the original roll unless the candidate wraps round
                    // to that same value.
                    if (this.allDiceRolls.contains(this.newRolledValue)) {
                        this.allDiceRolls.remove(new Integer(this.newRolledValue));
                    }
                }
            }
            // Recurses on the shared counter until it passes 5, which gives seven passes from 0.
            // Then the head of allDiceRolls becomes rolledValue, although logic2 overwrites it
            // when newRolledValue differs.
            if (this.forcedRollCount <= 5) {
                this.forcedRollCount++;
                forcedRolls();
            } else {
                if (this.allDiceRolls.size() > 0) {
                    this.rolledValue = this.allDiceRolls.get(0);
                }
            }
        } else {
            // Only tokens out on the track are tested. The first token that would land on an AI
            // token's field marks a cutting value and ends the search.
            for (Token token : getCurrentPlayer().getTokens()) {
                if (!token.isHome() && !token.isBase()) {
                    if (this.opponentsTokenPositions != null
                            && this.opponentsTokenPositions.contains(getPossibleNextFieldIdForRolledValue(this.newRolledValue, token))) {
                        this.isKillerDiceFound = true;
                        break;
                    }
                }
            }
            // On a miss, the next face is tried. After the seventh pass, the current candidate
            // becomes rolledValue whether or not it cuts.
            if (!this.isKillerDiceFound && this.forcedRollCount <= 5) {
                if (this.newRolledValue == 6) {
                    this.newRolledValue = 1;
                } else {
                    this.newRolledValue++;
                }
                this.forcedRollCount++;
                forcedRolls();
            } else {
                this.rolledValue = this.newRolledValue;
            }
        }
    }

    /**
     * nextInt(100) returns 0 to 99, and values 0 to 70 give a six, so 71 of 100 draws produce 6
     * and the rest draw from 1 to 5.
     */
    private void forcedSix() {
        if (this.random == null) {
            this.random = new Random();
        }
        if (this.random.nextInt(100) <= 70) {
            this.rolledValue = 6;
        } else {
            this.rolledValue = getRandomValLessthanSix();
        }
        this.canRollDice = false;
    }

    /**
     * Returns how many moves had already been recorded for fieldId before this one, and records
     * the new count. The first call for field 12 returns 0 and stores 0, and a second call returns
     * 1 and stores 1.
     */
    private int getChildAtField(Map<Integer, Integer> destinations, int fieldId) {
        int childAtField = 0;
        if (!destinations.isEmpty()) {
            for (int key : destinations.keySet()) {
                if (key == fieldId) {
                    childAtField = destinations.get(key) + 1;
                }
            }
        }
        destinations.put(fieldId, childAtField);
        return childAtField;
    }

    private int getKilledTokenBaseId(Token token) {
        return gameBoard.getTokenBaseFieldId(token);
    }

    /**
     * Walks rolledValue steps forward for the token's color and returns the id of the last field
     * reached. It returns -1 when the token's field is unknown, when a step has no next field, or
     * when rolledValue is 0 or less.
     */
    private int getPossibleNextFieldIdForRolledValue(int rolledValue, Token token) {
        int tempBoardFieldId = -1;
        BoardField tempBoardField = getGameBoard().getFieldWithId(token.getCurrentPositionIndex());
        for (int i = 1; i <= rolledValue && tempBoardField != null; i++) {
            if (this.isMultiplayerGame) {
                tempBoardFieldId = tempBoardField.getNextFieldId(token.getColor());
            } else {
                tempBoardFieldId = tempBoardField.getNextFieldId(token.getColor());
                // Under mustKill, a player without a cut to their name takes the no-home route
                // whenever the board provides one (an id above -1).
                if (this.mustKill && !getPlayer(token.getColor()).isBloodyHands()) {
                    int noHomeNextFieldId = tempBoardField.getNoHomeNextFieldId(token.getColor());
                    if (noHomeNextFieldId > -1) {
                        tempBoardFieldId = noHomeNextFieldId;
                    }
                }
            }
            if (tempBoardFieldId > -1) {
                tempBoardField = getGameBoard().getFieldWithId(tempBoardFieldId);
            } else {
                tempBoardField = null;
            }
        }
        return tempBoardFieldId;
    }

    // Weighted roll; rolling a spawn value resets the player's stuck counter.
    private int getRandomDice(boolean isKickStarterRoll, Player player) {
        int rolledValue2;
        int spawnValue = PrefsManager.getInstance().getSpawnValue(LudoApp.appContext);
        boolean useSecondSpawnParent = PrefsManager.getInstance().usesSecondSpawnParent(LudoApp.appContext);
        Random r = new Random(System.currentTimeMillis());
        // Kick-starter draws 0 to 699, or 0 to 799 when the second spawn face is on. Each ordinary
        // face gets a band of 100 and each spawn face gets the remaining 200.
        if (isKickStarterRoll) {
            int ran;
            if (useSecondSpawnParent) {
                ran = r.nextInt(800);
            } else {
                ran = r.nextInt(700);
            }
            // With one spawn face and spawn value 6, draws 500 to 699 give a 6, which is 2 in 7.
            // With spawn value 1, the roles of 1 and 6 swap, so draws below 100 give a 6 and draws
            // from 500 up give a 1.
            if (!useSecondSpawnParent) {
                if (spawnValue == 6) {
                    if (ran < 100) {
                        rolledValue2 = 1;
                    } else if (ran >= 100 && ran < 200) {
                        rolledValue2 = 2;
                    } else if (ran >= 200 && ran < 300) {
                        rolledValue2 = 3;
                    } else if (ran >= 300 && ran < 400) {
                        rolledValue2 = 4;
                    } else if (ran >= 400 && ran < 500) {
                        rolledValue2 = 5;
                    } else {
                        // Only the spawn face clears the stuck counter, so an ordinary
                        // kick-starter roll leaves the player still counted as stuck.
                        player.setStuckForTurns(0);
                        rolledValue2 = 6;
                    }
                } else if (ran < 100) {
                    rolledValue2 = 6;
                } else if (ran >= 100 && ran < 200) {
                    rolledValue2 = 2;
                } else if (ran >= 200 && ran < 300) {
                    rolledValue2 = 3;
                } else if (ran >= 300 && ran < 400) {
                    rolledValue2 = 4;
                } else if (ran >= 400 && ran < 500) {
                    rolledValue2 = 5;
                } else {
                    player.setStuckForTurns(0);
                    rolledValue2 = 1;
                }
            } else if (ran < 200) {
                player.setStuckForTurns(0);
                rolledValue2 = 1;
            } else if (ran >= 200 && ran < 300) {
                rolledValue2 = 2;
            } else if (ran >= 300 && ran < 400) {
                rolledValue2 = 3;
            } else if (ran >= 400 && ran < 500) {
                rolledValue2 = 4;
            } else if (ran >= 500 && ran < 600) {
                rolledValue2 = 5;
            } else {
                player.setStuckForTurns(0);
                rolledValue2 = 6;
            }
        } else {
            // A normal roll draws 0 to 599 with a band of 100 per face, so every face has a 1 in 6
            // chance. The branches differ only in which faces reset the stuck counter.
            int ran = r.nextInt(600);
            if (useSecondSpawnParent) {
                if (ran < 100) {
                    player.setStuckForTurns(0);
                    rolledValue2 = 1;
                } else if (ran >= 100 && ran < 200) {
                    rolledValue2 = 2;
                } else if (ran >= 200 && ran < 300) {
                    rolledValue2 = 3;
                } else if (ran >= 300 && ran < 400) {
                    rolledValue2 = 4;
                } else if (ran >= 400 && ran < 500) {
                    rolledValue2 = 5;
                } else {
                    player.setStuckForTurns(0);
                    rolledValue2 = 6;
                }
            } else if (spawnValue == 6) {
                if (ran < 100) {
                    rolledValue2 = 1;
                } else if (ran >= 100 && ran < 200) {
                    rolledValue2 = 2;
                } else if (ran >= 200 && ran < 300) {
                    rolledValue2 = 3;
                } else if (ran >= 300 && ran < 400) {
                    rolledValue2 = 4;
                } else if (ran >= 400 && ran < 500) {
                    rolledValue2 = 5;
                } else {
                    player.setStuckForTurns(0);
                    rolledValue2 = 6;
                }
            } else if (ran < 100) {
                rolledValue2 = 6;
            } else if (ran >= 100 && ran < 200) {
                rolledValue2 = 2;
            } else if (ran >= 200 && ran < 300) {
                rolledValue2 = 3;
            } else if (ran >= 300 && ran < 400) {
                rolledValue2 = 4;
            } else if (ran >= 400 && ran < 500) {
                rolledValue2 = 5;
            } else {
                player.setStuckForTurns(0);
                rolledValue2 = 1;
            }
        }
        return rolledValue2;
    }

    private int getRandomVal() {
        if (this.random == null) {
            this.random = new Random();
        }
        // Uniform value from 1 to 6.
        return this.random.nextInt(6) + 1;
    }

    private int getRandomValLessthanSix() {
        if (this.random == null) {
            this.random = new Random();
        }
        // Uniform value from 1 to 5.
        return this.random.nextInt(5) + 1;
    }

    /**
     * Scores what a single die value would do for one token. Base tokens either spawn onto the
     * first track field or are UNMOVABLE. Track tokens walk the steps, recording each field id in
     * the move path, and are then ranked by what they land on. Home tokens and tokens whose walk
     * runs out of fields are UNMOVABLE.
     */
    private Move getTokenFutureDestination(Token token, int rolledValue2) {
        Move move = new Move();
        move.setToken(token);
        move.setRolledValueForMove(rolledValue2);
        boolean tokenAtBase = token.isBase();
        if (tokenAtBase) {
            // In multiplayer, only a 6 brings a token out of base, whatever the spawn setting.
            if (this.isMultiplayerGame) {
                if (rolledValue2 == 6) {
                    BoardField baseBoardField = getGameBoard().getBaseFieldWithToken(token);
                    if (baseBoardField != null) {
                        int nextFieldId = baseBoardField.getNextFieldId(token.getColor());
                        BoardField boardField = gameBoard.getFieldWithId(nextFieldId);
                        move.setCurrentBoardFieldId(baseBoardField.getId());
                        move.setFutureBoardFieldId(boardField.getId());
                        move.addToPath(nextFieldId);
                        move.setPriority(Move.Priority.SPAWN);
                    } else {
                        move.setPriority(Move.Priority.UNMOVABLE);
                    }
                } else {
                    move.setPriority(Move.Priority.UNMOVABLE);
                }
            } else if (rolledValue2 == PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) || (PrefsManager.getInstance().usesSecondSpawnParent(LudoApp.appContext) && rolledValue2 == (PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) != 6 ? 6 : 1)) || (PrefsManager.getInstance().isConsecutiveSecondSpawnParentSpawnsToken(LudoApp.appContext) && isConsecutiveSix())) {
                BoardField baseBoardField = getGameBoard().getBaseFieldWithToken(token);
                if (baseBoardField != null) {
                    int nextFieldId = baseBoardField.getNextFieldId(token.getColor());
                    BoardField boardField = gameBoard.getFieldWithId(nextFieldId);
                    move.setCurrentBoardFieldId(baseBoardField.getId());
                    move.setFutureBoardFieldId(boardField.getId());
                    move.addToPath(nextFieldId);
                    move.setPriority(Move.Priority.SPAWN);
                } else {
                    move.setPriority(Move.Priority.UNMOVABLE);
                }
            } else {
                move.setPriority(Move.Priority.UNMOVABLE);
            }
        } else if (token.isField()) {
            BoardField tempBoardField = null;
            BoardField tempCurrentBoardField = getGameBoard().getFieldWithToken(token);
            if (tempCurrentBoardField != null) {
                tempBoardField = tempCurrentBoardField;
                for (int i = 1; i <= rolledValue2 && tempBoardField != null; i++) {
                    int nextFieldId;
                    if (this.isMultiplayerGame) {
                        nextFieldId = tempBoardField.getNextFieldId(token.getColor());
                    } else {
                        nextFieldId = tempBoardField.getNextFieldId(token.getColor());
                        // Here the no-home route is used when available, and the token is marked
                        // for another round whenever that route differs from the normal next
                        // field. Evaluating a move can therefore change the token's state before
                        // any move is made.
                        if (this.mustKill && !getPlayer(token.getColor()).isBloodyHands()) {
                            int oldNextFieldId = nextFieldId;
                            nextFieldId = tempBoardField.getNoHomeNextFieldId(token.getColor());
                            if (nextFieldId > -1) {
                                if (oldNextFieldId != nextFieldId) {
                                    token.setAnotherRound(true);
                                }
                            } else {
                                nextFieldId = oldNextFieldId;
                            }
                        }
                    }
                    if (nextFieldId > -1) {
                        tempBoardField = getGameBoard().getFieldWithId(nextFieldId);
                        move.addToPath(nextFieldId);
                    } else {
                        tempBoardField = null;
                    }
                }
                // The branches are tested in order and the first match wins. A cut beats reaching
                // home, which beats a safe landing for a token that has moved more than 15 spaces,
                // and so on down to NORMAL. isSafe checks the token's current field, while the
                // other tests look at the landing field.
                if (tempBoardField != null) {
                    move.setCurrentBoardFieldId(tempCurrentBoardField.getId());
                    move.setFutureBoardFieldId(tempBoardField.getId());
                    if (tempBoardField.hasEnemyTokens(token.getColor()) && canCutEnemyTokens(tempBoardField) && !tempBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
                        move.setPriority(Move.Priority.KILL);
                    } else if (tempBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.HOME)) {
                        move.setPriority(Move.Priority.HOME);
                    } else if (tempBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE) && isStrong(token)) {
                        move.setPriority(Move.Priority.UNDERGROUND);
                    } else if (!isSafe(token)) {
                        move.setPriority(Move.Priority.ESCAPE);
                    } else if (canAlmostCut(rolledValue2, token) && !isDangerousMove(rolledValue2, token)) {
                        move.setPriority(Move.Priority.STEALTH_CHASE);
                    } else if (tempBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
                        move.setPriority(Move.Priority.EARLY_STEALTH);
                    } else if (canAlmostCut(rolledValue2, token) && isDangerousMove(rolledValue2, token)) {
                        move.setPriority(Move.Priority.EXPENDABLE);
                    } else if (isSafe(token) && isDangerousMove(rolledValue2, token)) {
                        move.setPriority(Move.Priority.HIGH_RISK);
                    } else {
                        move.setPriority(Move.Priority.NORMAL);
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
     * Adds up the map's weights, giving 800 for the two-spawn-face example above and 700 with one
     * spawn face.
     */
    private int getTotalWeight(HashMap<Integer, Integer> map) {
        int localtotalWeight = 0;
        for (int key : map.keySet()) {
            localtotalWeight += map.get(key);
        }
        return localtotalWeight;
    }

    /**
     * Credits one more chance to the player whose turn is ending. The index guard skips this while
     * the index is still -1.
     */
    private void incrementPlayerChancesPlayed() {
        if (this.currentPlayerIndex < this.players.size() && this.currentPlayerIndex >= 0) {
            this.players.get(this.currentPlayerIndex).setTotalChancesPlayed(getCurrentPlayer().getTotalChancesPlayed() + 1);
        }
    }

    /**
     * Places every token of the players already added on its base field.
     */
    private void initGameBoard() {
        for (Player player : this.players) {
            for (Token token : player.getTokens()) {
                this.gameBoard.addTokenToBaseField(token);
            }
        }
    }

    /**
     * True when the consecutive-cut rule is on and this turn already holds three of the spawn
     * face: sixes when the spawn value is 6, otherwise ones. onPlayerMoved uses it to withhold the
     * spawn extra turn.
     */
    private boolean isConsecutiveCutRoll() {
        if (PrefsManager.getInstance().isConsecutiveMainSpawnParentRollCutsCoin(LudoApp.appContext)) {
            return PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? isConsecutiveSix() : isConsecutiveOne();
        } else {
            return false;
        }
    }

    /**
     * From the landing field, looks up to five fields back along the attacking direction. A single
     * enemy token on any of those fields makes the move dangerous. A landing in a safe zone, or an
     * unknown landing field, is never dangerous.
     */
    private boolean isDangerousMove(int rolledValue2, Token token) {
        BoardField boardField = gameBoard.getFieldWithId(getPossibleNextFieldIdForRolledValue(rolledValue2, token));
        if (boardField != null && !boardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
            for (int i = 5; i > 0 && boardField != null; i--) {
                int prevFieldId = boardField.getAttackingPreviousFieldId(token.getColor());
                if (prevFieldId > -1) {
                    boardField = gameBoard.getFieldWithId(prevFieldId);
                    if (boardField.hasEnemyTokens(token.getColor())) {
                        return true;
                    }
                } else {
                    boardField = null;
                }
            }
        }
        return false;
    }

    /**
     * A single die counts when it equals the spawn face, or the opposite face if the per-turn
     * second spawn rule is on. A double roll counts when either die matches.
     */
    private boolean isSpawnRoll() {
        if (this.doubleDiceRolledValuesClone == null || this.doubleDiceRolledValuesClone.size() != 2) {
            return this.rolledValue == PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) || (PrefsManager.getInstance().usesSecondSpawnParentForTurn(LudoApp.appContext) && this.rolledValue == (PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? 1 : 6));
        } else {
            boolean spawnRoll = this.doubleDiceRolledValuesClone.contains(Integer.valueOf(PrefsManager.getInstance().getSpawnValue(LudoApp.appContext))) || (PrefsManager.getInstance().usesSecondSpawnParentForTurn(LudoApp.appContext) && this.doubleDiceRolledValuesClone.contains(Integer.valueOf(PrefsManager.getInstance().getSpawnValue(LudoApp.appContext) == 6 ? 1 : 6)));
            // Clearing the copy means a later call in the same turn falls back to the single-die
            // test on rolledValue.
            this.doubleDiceRolledValuesClone.clear();
            return spawnRoll;
        }
    }

    /**
     * A token has to have moved 16 spaces or more to count.
     */
    private boolean isStrong(Token token) {
        return token.getMovedSpaces() > 15;
    }

    private void kickStarterDiceRoll() {
        this.rolledValue = getRandomDice(true, getCurrentPlayer());
        this.canRollDice = false;
    }

    private void logic1() {
    }

    /**
     * Records the open-track field of every token, split into non-AI and AI lists, then searches
     * for a replacement die value. Tokens on safe, base or home fields are left out of both lists.
     */
    private void logic2() {
        this.playerTokenPositions = new ArrayList<>();
        this.opponentsTokenPositions = new ArrayList<>();
        List<Player> players = getPlayers();
        for (Player player : players) {
            if (!player.getPlayerType().equals(Player.PlayerType.AI)) {
                for (Token token : player.getTokens()) {
                    if (getGameBoard().getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.SAFE_ZONE && getGameBoard().getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.BASE && getGameBoard().getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.HOME) {
                        this.playerTokenPositions.add(getGameBoard().getFieldWithToken(token).getId());
                    }
                }
            } else {
                for (Token token : player.getTokens()) {
                    if (getGameBoard().getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.SAFE_ZONE && getGameBoard().getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.BASE && getGameBoard().getFieldWithToken(token).getBoardFieldType() != BoardField.BoardFieldType.HOME) {
                        this.opponentsTokenPositions.add(getGameBoard().getFieldWithToken(token).getId());
                    }
                }
            }
        }
        this.forcedRollCount = 0;
        this.nearToHomeCount = 0;
        this.isKillerDiceFound = false;
        this.isNearToHome = false;
        // The search starts from the current roll. For a roll of 4, allDiceRolls becomes 4, 1, 2,
        // 3, 5, 6.
        this.newRolledValue = this.rolledValue;
        this.allDiceRolls = new ArrayList<>();
        this.allDiceRolls.add(0, this.rolledValue);

        for (int i = 1; i <= 6; i++) {
            if (i != this.rolledValue) {
                this.allDiceRolls.add(i);
            }
        }
        forcedRolls();
        // For an AI turn, the final candidate replaces the roll whenever it differs. For a non-AI
        // turn, it replaces the roll only when a cutting value was found. Otherwise nearToHome
        // looks for a value that brings a token home.
        if (getCurrentPlayer().getPlayerType().equals(Player.PlayerType.AI)) {
            if (this.rolledValue != this.newRolledValue) {
                this.rolledValue = this.newRolledValue;
            }
        } else {
            if (this.isKillerDiceFound && this.rolledValue != this.newRolledValue) {
                this.rolledValue = this.newRolledValue;
            } else {
                nearToHome();
            }
        }
    }

    /**
     * Only raises isForceWinEnable and leaves rolledValue unchanged.
     */
    private void logic3() {
        this.isForceWinEnable = true;
    }

    /**
     * Tests the current candidate for each token in array order. A miss steps the candidate one
     * face, so each later token is tested with a larger value. The first token that would land on
     * a HOME field sets rolledValue, though later tokens in the same pass may still step the
     * candidate afterwards. Without a hit, it recurses for up to seven passes, and rolledValue
     * keeps its earlier value.
     */
    private void nearToHome() {
        for (Token token : getCurrentPlayer().getTokens()) {
            BoardField nextBoardField = getGameBoard().getFieldWithId(getPossibleNextFieldIdForRolledValue(this.newRolledValue, token));
            if (nextBoardField != null) {
                if (nextBoardField.getBoardFieldType() == BoardField.BoardFieldType.HOME) {
                    this.isNearToHome = true;
                    this.rolledValue = this.newRolledValue;
                } else {
                    if (this.newRolledValue == 6) {
                        this.newRolledValue = 1;
                    } else {
                        this.newRolledValue++;
                    }
                }
            } else {
                if (this.newRolledValue == 6) {
                    this.newRolledValue = 1;
                } else {
                    this.newRolledValue++;
                }
            }
        }
        if (!this.isNearToHome && this.nearToHomeCount <= 5) {
            this.nearToHomeCount++;
            nearToHome();
        }
    }

    /**
     * Credits the outgoing player, moves the index to the next player (wrapping to 0), then resets
     * the streak and the new player's per-turn roll state before announcing the change.
     */
    private void nextPlayerTurn() {
        incrementPlayerChancesPlayed();
        this.currentPlayerIndex++;
        if (this.currentPlayerIndex >= this.players.size()) {
            this.currentPlayerIndex = 0;
        }
        // Clearing the streak here is what limits the consecutive-six and consecutive-one checks,
        // the AI adjustment and the double-dice rule to a single turn.
        diceRollStreak.clear();
        getCurrentPlayer().setLastMoveWasUnmovable(false);
        getCurrentPlayer().setDiceRolls(0);

        if (this.callBacks != null) {
            this.callBacks.onTurnChanged(this.players.get(this.currentPlayerIndex), this.timeOutMove);
        }
    }

    private void normalDiceRoll() {
        this.rolledValue = getRandomDice(false, getCurrentPlayer());
        this.canRollDice = false;
    }

    /**
     * Keeps the turn index pointing at a valid player after the entry at currentPlayerIndex has
     * been removed. For example, with A, B, C, D and B current at 1, removing index 0 leaves B, C,
     * D with the index at 0, still on B. Removing the current player itself moves the index up by
     * one, wrapping to 0 past the end.
     */
    private void reEvaluateTurn(int currentPlayerIndex) {
        if (currentPlayerIndex == this.currentPlayerIndex) {
            this.currentPlayerIndex++;
            if (this.currentPlayerIndex >= this.players.size()) {
                this.currentPlayerIndex = 0;
            }
        } else if (currentPlayerIndex < this.currentPlayerIndex) {
            this.currentPlayerIndex--;
        }
    }

    /**
     * Builds the path that a cut token takes back to its base. It steps backward once per moved
     * space, appending each previous field id. A previous id of -10 sends the walk to the base
     * field, and any other negative id ends it early. For example, a token with 3 moved spaces
     * gets up to three ids in its path.
     */
    private Move setKilledTokenMovePath(Token token) {
        Move movePath = new Move();
        movePath.setToken(token);
        movePath.setCurrentBoardFieldId(token.getCurrentPositionIndex());
        movePath.setFutureBoardFieldId(getKilledTokenBaseId(token));
        movePath.setPriority(Move.Priority.NORMAL);
        BoardField tempBoardField = getGameBoard().getFieldWithId(token.getCurrentPositionIndex());
        for (int i = token.getMovedSpaces(); i > 0 && tempBoardField != null; i--) {
            int prevFieldId = tempBoardField.getPreviousFieldId(token.getColor());
            if (prevFieldId > -1) {
                tempBoardField = getGameBoard().getFieldWithId(prevFieldId);
                movePath.addToPath(prevFieldId);
            } else if (prevFieldId == -10) {
                tempBoardField = getGameBoard().getFieldWithId(movePath.getFutureBoardFieldId());
                movePath.addToPath(movePath.getFutureBoardFieldId());
            } else {
                tempBoardField = null;
            }
        }
        return movePath;
    }

    /**
     * Modes 1 and 2 both turn mustKill on. Every other mode leaves it off, and mode 2 additionally
     * blocks cuts on joints through canCutEnemyTokens.
     */
    private void setupLocalRules() {
        switch (this.localGameMode) {
            case 1:
                this.mustKill = true;
                break;
            case 2:
                this.mustKill = true;
                break;
            default:
                this.mustKill = false;
                break;
        }
    }

    /**
     * True once the player has been stuck for at least skip plus duration turns, but only for
     * NORMAL players or in multiplayer. With skip 3 and duration 2, that means from 5 stuck turns.
     */
    private boolean shouldDoForcedRoll() {
        boolean doForcedRoll = false;
        Player currentPlayer = getCurrentPlayer();
        int turnsToSkip = PrefsManager.getInstance().getTurnsToStuckPlayerKickStarter();
        int afterHowManyTurnsEnable = turnsToSkip + PrefsManager.getInstance().getStuckPlayerKickStarterDuration();
        if (currentPlayer.getStuckForTurns() > afterHowManyTurnsEnable - 1 && (currentPlayer.getPlayerType().equals(Player.PlayerType.NORMAL) || this.isMultiplayerGame)) {
            doForcedRoll = true;
        }
        return doForcedRoll;
    }

    /**
     * A kick-starter roll applies while the player has every token either home or in base and has
     * been stuck from the skip count up to, but not including, skip plus duration turns. It also
     * applies during the first initial-count rolls of the game. Non-NORMAL players outside
     * multiplayer qualify only on a coin flip, which is drawn only when needed. With skip 3 and
     * duration 2, stuck counts of 3 and 4 qualify.
     */
    private boolean shouldDoKickStarterRoll() {
        boolean doKickStarterEnable = false;
        Player currentPlayer = getCurrentPlayer();
        int mTokenSize;
        if (isMultiplayerGame) {
            mTokenSize = 4;
        } else {
            mTokenSize = PrefsManager.getInstance().getTokenCount(LudoApp.appContext);
        }
        int initialTurnsToSkip = PrefsManager.getInstance().getInitialKickStartTurnCount();
        int turnsToSkip = PrefsManager.getInstance().getTurnsToStuckPlayerKickStarter();
        int afterHowManyTurnsEnable = turnsToSkip + PrefsManager.getInstance().getStuckPlayerKickStarterDuration();
        if (currentPlayer == null) {
            return doKickStarterEnable;
        }
        if ((currentPlayer.getPlayerType().equals(Player.PlayerType.NORMAL) || new Random().nextBoolean() || this.isMultiplayerGame) && (((currentPlayer.getHomeTokens().length + currentPlayer.getBaseTokens().length == mTokenSize
                && currentPlayer.getStuckForTurns() > turnsToSkip - 1 && currentPlayer.getStuckForTurns() < afterHowManyTurnsEnable) || currentPlayer.getTotalDiceRolls() < initialTurnsToSkip))) {
            doKickStarterEnable = true;
        }
        return doKickStarterEnable;
    }

    /**
     * Sorts in place by Move.Priority ordinal, with earlier enum constants first. Moves of equal
     * priority put the token with more moved spaces first, provided both landing fields exist;
     * otherwise they keep their relative order.
     */
    private List<Move> sortDestinationsByPriority(List<Move> destinations) {
        Collections.sort(destinations, new Comparator<Move>() {
            @Override
            public int compare(Move lhs, Move rhs) {
                if (lhs.getPriority().equals(rhs.getPriority())) {
                    BoardField leftBoardField = gameBoard.getFieldWithId(lhs.getFutureBoardFieldId());
                    BoardField rightBoardField = gameBoard.getFieldWithId(rhs.getFutureBoardFieldId());
                    if (leftBoardField == null || rightBoardField == null) {
                        return 0;
                    } else {
                        if (lhs.getToken().getMovedSpaces() > rhs.getToken().getMovedSpaces()) {
                            return -1;
                        } else if (lhs.getToken().getMovedSpaces() < rhs.getToken().getMovedSpaces()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                } else if (lhs.getPriority().ordinal() < rhs.getPriority().ordinal()) {
                    return -1;
                } else if (lhs.getPriority().ordinal() > rhs.getPriority().ordinal()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return destinations;
    }

    public void addPlayer(Player player, float startAngle) {
        // The add runs under the players lock, which removePlayer also takes. The list is
        // re-sorted after every add, so turn order follows color rather than join order, and the
        // new player's tokens go onto their base fields straight away.
        synchronized (this.players) {
            this.players.add(player);
            for (Token token : player.getTokens()) {
                this.gameBoard.addTokenToBaseField(token);
            }
            Collections.sort(this.players, new Comparator<Player>() {
                @Override
                public int compare(Player o1, Player o2) {
                    // Blue is placed after orange despite the enum order.
                    if (o1.getPlayerColor() == Player.PlayerColor.BLUE && o2.getPlayerColor() == Player.PlayerColor.ORANGE) {
                        return 1;
                    } else if (o1.getPlayerColor() == Player.PlayerColor.ORANGE && o2.getPlayerColor() == Player.PlayerColor.BLUE
                            || o1.getPlayerColor().ordinal() < o2.getPlayerColor().ordinal()) {
                        return -1;
                    } else if (o1.getPlayerColor().ordinal() > o2.getPlayerColor().ordinal()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * From the landing field for this value, scans up to six further fields ahead along the
     * token's route. It returns true at the first field with an enemy token that can be cut
     * outside a safe zone. It returns false when the landing field is unknown or the route ends
     * first.
     */
    public boolean canAlmostCut(int rolledValue2, Token token) {
        int futureBoardFieldId = getPossibleNextFieldIdForRolledValue(rolledValue2, token);
        if (futureBoardFieldId > -1) {
            int i = 0;
            BoardField tempBoardField = getGameBoard().getFieldWithId(futureBoardFieldId);
            while (i < 6 && tempBoardField != null) {
                int nextFieldId;
                if (this.isMultiplayerGame) {
                    nextFieldId = tempBoardField.getNextFieldId(token.getColor());
                } else {
                    // Uses the same no-home rerouting as getTokenFutureDestination, but without
                    // marking the token for another round.
                    nextFieldId = tempBoardField.getNextFieldId(token.getColor());
                    if (this.mustKill && !getPlayer(token.getColor()).isBloodyHands()) {
                        int oldNextFieldId = nextFieldId;
                        nextFieldId = tempBoardField.getNoHomeNextFieldId(token.getColor());
                        if (nextFieldId <= -1) {
                            nextFieldId = oldNextFieldId;
                        }
                    }
                }
                if (nextFieldId > -1) {
                    tempBoardField = getGameBoard().getFieldWithId(nextFieldId);
                    int rolledVal = i + 1;
                    if (tempBoardField.hasEnemyTokens(token.getColor()) && canCutEnemyTokens(tempBoardField) && !tempBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
                        return true;
                    }
                    i = rolledVal;
                } else {
                    tempBoardField = null;
                }
            }
        }
        return false;
    }

    public boolean canMoveToken() {
        return this.canMoveToken;
    }

    public boolean canRollDice() {
        return this.canRollDice;
    }

    public Token[] canTokenMove(int player) {
        return this.gameBoard.canTokenMove(this.players.get(getCurrentPlayerIndex()), player);
    }

    public boolean getAnotherRound() {
        return this.isAnotherRound;
    }

    /**
     * The list starts with the move that sortDestinationsByPriority ranks first and includes
     * UNMOVABLE entries, so callers have to check the priority of each move themselves.
     */
    public List<Move> getBestTokenMove(Player player) {
        return sortDestinationsByPriority(evaluatePossibleMoves(player));
    }

    /**
     * An index of -1 or one past the end is reset to 0 and stored. The list must not be empty, or
     * the get call throws.
     */
    public Player getCurrentPlayer() {
        if (this.currentPlayerIndex < 0 || this.currentPlayerIndex >= this.players.size()) {
            this.currentPlayerIndex = 0;
        }
        return this.players.get(this.currentPlayerIndex);
    }

    public int getCurrentPlayerIndex() {
        return this.currentPlayerIndex;
    }

    public int getCurrentRoundPosition() {
        return this.currentRoundPosition;
    }

    public List<Integer> getDoubleDiceRolledValues() {
        return this.doubleDiceRolledValues;
    }

    public BoardField getFieldWithId(int fieldId) {
        return gameBoard.getFieldWithId(fieldId);
    }

    public BoardClass getGameBoard() {
        return this.gameBoard;
    }

    public int getGameMode() {
        return this.gameMode;
    }

    /**
     * Each listed color has its own run of six field ids: RED 65 to 70, GREEN 72 to 77, YELLOW 78
     * to 83 and ORANGE 84 to 89. Every other color is checked against 90 to 95.
     */
    public boolean getHomeLane(Player.PlayerColor color, Integer tokenIndex) {
        boolean isHomeLane = false;
        if (color == Player.PlayerColor.RED) {
            if (tokenIndex == 65 || tokenIndex == 66 || tokenIndex == 67 || tokenIndex == 68 || tokenIndex == 69 || tokenIndex == 70) {
                isHomeLane = true;
            }
        } else if (color == Player.PlayerColor.GREEN) {
            if (tokenIndex == 72 || tokenIndex == 73 || tokenIndex == 74 || tokenIndex == 75 || tokenIndex == 76 || tokenIndex == 77) {
                isHomeLane = true;
            }
        } else if (color == Player.PlayerColor.YELLOW) {
            if (tokenIndex == 78 || tokenIndex == 79 || tokenIndex == 80 || tokenIndex == 81 || tokenIndex == 82 || tokenIndex == 83) {
                isHomeLane = true;
            }
        } else if (color == Player.PlayerColor.ORANGE) {
            if (tokenIndex == 84 || tokenIndex == 85 || tokenIndex == 86 || tokenIndex == 87 || tokenIndex == 88 || tokenIndex == 89) {
                isHomeLane = true;
            }
        } else {
            if (tokenIndex == 90 || tokenIndex == 91 || tokenIndex == 92 || tokenIndex == 93 || tokenIndex == 94 || tokenIndex == 95) {
                isHomeLane = true;
            }
        }
        return isHomeLane;
    }

    /**
     * Returns true at the first token of the current player outside its color's lane, and false
     * only when all of them are inside it.
     */
    public boolean getIsAnyTokenNotOnHomeLane() {
        List<Token> tokens = new ArrayList<>();
        tokens.addAll(Arrays.asList(getCurrentPlayer().getTokens()));
        for (int i = 0; i < tokens.size(); i++) {
            if (!getHomeLane(getCurrentPlayer().getPlayerColor(), tokens.get(i).getCurrentPositionIndex())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the player's token furthest along the track, keeping the first one on ties and
     * ignoring base and home tokens, and returns its path back to base. Returns null when every
     * token is in base or home.
     */
    public Move getKillerMove(Player player) {
        Token furthestToken = null;
        for (Token token : player.getTokens()) {
            if (!token.isBase() && !token.isHome()) {
                if (furthestToken == null || token.getMovedSpaces() > furthestToken.getMovedSpaces()) {
                    furthestToken = token;
                }
            }
        }
        return furthestToken != null ? setKilledTokenMovePath(furthestToken) : null;
    }

    public int getLocalGameMode() {
        return this.localGameMode;
    }

    /**
     * Wraps past the last player to 0, for example index 3 with four players gives 0.
     */
    public int getNextPlayerIndex(int playerIndex) {
        int index = playerIndex;
        index++;
        if (index >= this.players.size()) {
            return 0;
        }
        return index;
    }

    public int getNoOfPlayerWon() {
        int count = 0;
        List<Player> players = getPlayers();
        for (Player player : players) {
            if (player.getPlayerState() == Player.PlayerState.COMPLETED) {
                count++;
            }
        }
        return count;
    }

    public int getNormalPlayerCount() {
        int count = 0;
        List<Player> players = getPlayers();
        for (Player player : players) {
            if (player.getPlayerType() == Player.PlayerType.NORMAL) {
                count++;
            }
        }
        return count;
    }

    public Player getPlayer(Player.PlayerColor color) {
        for (Player player : this.players) {
            if (player.getPlayerColor().equals(color)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayerByIndex(int index) {
        return this.players.get(index);
    }

    /**
     * When no player has the color, the method returns the list size rather than a negative value.
     */
    public int getPlayerIndex(Player.PlayerColor playerColor) {
        int i = 0;
        for (Player player : this.players) {
            if (player.getPlayerColor().equals(playerColor)) {
                return i;
            }
            i++;
        }
        return i;
    }

    public int getPlayerTurnsCount() {
        return this.playerTurnsCount;
    }

    public List<Player> getPlayers() {
        return this.players;
    }

    public int getRolledValue() {
        return this.rolledValue;
    }

    public int getTimeLeft() {
        return this.timeLeft;
    }

    /**
     * Searches every player with the color and keeps the last match, or null when none is found.
     * moveToken and moveKilledToken use it to reach the player's own token object from the one a
     * field hands back.
     */
    public Token getToken(Player.PlayerColor color, int tokenId) {
        Token token = null;
        for (Player tempPlayer : this.players) {
            if (tempPlayer.getPlayerColor().equals(color)) {
                int length = tempPlayer.getTokens().length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (tempPlayer.getTokens()[i].getId() == tokenId) {
                        token = tempPlayer.getTokens()[i];
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
        return token;
    }

    public int getTokenCutCountByAi() {
        return this.tokenCutCountByAi;
    }

    public int getTokenCutCountByPlayer() {
        return this.tokenCutCountByPlayer;
    }

    /**
     * Hit-tests the screen point against each token's Rect in order and returns the field id of
     * the first token it falls in. A null player, a player with no tokens, or a miss gives -1.
     */
    public int getTokenFieldIdByPosition(float positionX, float positionY, Player player) {
        if (!(player == null || player.getTokens().length <= 0)) {
            for (Token token : player.getTokens()) {
                Rect rect = token.getRect();
                if (rect != null && rect.contains((int) positionX, (int) positionY)) {
                    return token.getCurrentPositionIndex();
                }
            }
        }
        return -1;
    }

    // Counts the ones at the start of the streak.
    public boolean isConsecutiveOne() {
        int oneCount = 0;
        for (Integer rolledValue2 : this.diceRollStreak) {
            if (rolledValue2 == 1) {
                oneCount++;
            } else {
                break;
            }
        }
        return oneCount > 2;
    }

    /**
     * Counts every 6 in this turn's streak, not only a leading run, and needs three. A streak of
     * 6, 3, 6, 6 therefore returns true.
     */
    public boolean isConsecutiveSix() {
        int sixCount = 0;
        for (Integer rolledValue2 : this.diceRollStreak) {
            if (rolledValue2 == 6) {
                sixCount++;
            }
        }
        if (sixCount > 2) {
            return true;
        }
        return false;
    }

    public boolean isDoubleDiceRolledValueExist() {
        return getDoubleDiceRolledValues() != null && getDoubleDiceRolledValues().size() > 0;
    }

    /**
     * Edges are inclusive: a field at x 100 with size 40 accepts x from 100 to 140. offSet does
     * not take part in the test.
     */
    public boolean isInsideBoardField(int boardFieldId, float offSet, int x, int y, int fieldSize2) {
        int[] position = GameFragment2.positionMap.get(boardFieldId);
        if (x < position[0] || x > position[0] + fieldSize2 || y < position[1] || y > position[1] + fieldSize2) {
            return false;
        }
        return true;
    }

    public boolean isPlayerInBg(int id) {
        return this.playersInBg.contains(id);
    }

    /**
     * Counts ACTIVE players on a shallow copy of the list and reports the game as running while at
     * least two remain.
     */
    public boolean isRunning() {
        int activePlayers = 0;
        Iterator it = ((ArrayList) this.players.clone()).iterator();
        while (it.hasNext()) {
            Player player = (Player) it.next();
            if (player != null && player.getPlayerState().equals(Player.PlayerState.ACTIVE)) {
                activePlayers++;
            }
        }
        if (activePlayers > 1) {
            return true;
        }
        return false;
    }

    /**
     * A token on a safe-zone field is always safe. Otherwise it is unsafe when an enemy token sits
     * on any of the six fields behind it along the attacking direction.
     */
    public boolean isSafe(Token token) {
        BoardField tempBoardField = gameBoard.getFieldWithId(token.getCurrentPositionIndex());
        if (tempBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
            return true;
        }
        for (int i = 6; i > 0 && tempBoardField != null; i--) {
            int tempPrevFieldId = tempBoardField.getAttackingPreviousFieldId(token.getColor());
            if (tempPrevFieldId > -1) {
                tempBoardField = getGameBoard().getFieldWithId(tempPrevFieldId);
                if (tempBoardField.hasEnemyTokens(token.getColor())) {
                    return false;
                }
            } else {
                tempBoardField = null;
            }
        }
        return true;
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isSyncing() {
        return this.syncing;
    }

    public boolean isTimeOutMove() {
        return this.timeOutMove;
    }

    /**
     * Both branches count the same thing: the result is true while at least one NORMAL player is
     * still ACTIVE.
     */
    public boolean isVsComputerGameRunning() {
        ArrayList<Player> tempPlayers = (ArrayList<Player>) this.players.clone();
        int normalPlayerCount = 0;
        if (this.isMultiplayerGame) {
            for (Player player : tempPlayers) {
                if (player.getPlayerType().equals(Player.PlayerType.NORMAL) && player.getPlayerState().equals(Player.PlayerState.ACTIVE)) {
                    normalPlayerCount = normalPlayerCount + 1;
                }
            }
            return normalPlayerCount > 0;
        }
        for (Player player2 : tempPlayers) {
            if (player2.getPlayerType().equals(Player.PlayerType.NORMAL) && player2.getPlayerState().equals(Player.PlayerState.ACTIVE)) {
                normalPlayerCount = normalPlayerCount + 1;
            }
        }
        if (normalPlayerCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Sends a cut token back to base. Despite its name, futureBoardField holds the move's current
     * field, and movingBoardField holds the base field. All progress counters and flags are reset
     * before the token is added at base. Only a null move returns false.
     */
    public boolean moveKilledToken(Move move) {
        boolean moveKilled = true;
        if (move != null) {
            BoardField futureBoardField = gameBoard.getFieldWithId(move.getCurrentBoardFieldId());
            BoardField movingBoardField = gameBoard.getFieldWithId(move.getFutureBoardFieldId());
            Token token = futureBoardField.remove(move.getToken());
            if (token != null) {
                token = getToken(token.getColor(), token.getId());
            }
            if (token != null) {
                token.setHome(false);
                token.setField(false);
                token.setBase(true);
                token.setSafe(false);
                token.setMovedSpaces(0);
                token.setMovedCells(0);
                token.setHasKill(false);
                token.setCurrentPositionIndex(movingBoardField.getId());
                movingBoardField.addToken(token);
            }
        } else {
            moveKilled = false;
        }
        return moveKilled;
    }

    /**
     * Applies a move chosen from getBestTokenMove. An UNMOVABLE move changes nothing and returns
     * false. Otherwise, any enemy on a cuttable destination is reported through onKill, and the
     * token is relocated with its flags and counters set by the destination type. futureBoardField
     * is the field the token leaves.
     */
    public boolean moveToken(Move move, Player player) {
        boolean moved = false;
        if (move == null || player == null) {
            return false;
        }
        BoardField futureBoardField = gameBoard.getFieldWithId(move.getCurrentBoardFieldId());
        BoardField movingBoardField = gameBoard.getFieldWithId(move.getFutureBoardFieldId());
        if (!move.getPriority().equals(Move.Priority.UNMOVABLE)) {
            // Cutting needs an occupied, non-safe field that can be cut under the local rules and
            // holds an enemy of the moving token's color.
            if (!movingBoardField.isEmpty() && !movingBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE) && canCutEnemyTokens(movingBoardField) && movingBoardField.hasEnemyTokens(move.getToken().getColor())) {
                // A single enemy token is fetched and reported per move. The caller's onKill
                // handler receives the return path built by setKilledTokenMovePath.
                Token enemyToken = movingBoardField.getEnemyToken(player.getPlayerColor());
                if (enemyToken != null) {
                    Move killerMove = setKilledTokenMovePath(enemyToken);
                    if (this.callBacks != null) {
                        this.callBacks.onKill(killerMove);
                    }
                    getToken(move.getToken().getColor(), move.getToken().getId()).setHasKill(true);
                    player.setEnemyKill(true);
                    player.setBloodyHands(true);
                    // The cut counters are kept only in game mode 0.
                    if (getGameMode() == 0) {
                        if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                            this.tokenCutCountByAi++;
                        } else {
                            this.tokenCutCountByPlayer++;
                        }
                    }
                }
            }
            Token token = futureBoardField.remove(move.getToken());
            if (token != null) {
                token = getToken(token.getColor(), token.getId());
                movingBoardField.addToken(token);
                if (movingBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.HOME)) {
                    token.setHome(true);
                    token.setField(false);
                    token.setBase(false);
                    token.setSafe(false);
                    // The counters grow by rolledValue, not by the move's own rolled value, so
                    // with double dice rolledValue should already hold the die that was used.
                    token.setMovedSpaces(token.getMovedSpaces() + this.rolledValue);
                    token.setMovedCells(token.getMovedCells() + this.rolledValue);
                    player.setTokenHome(true);
                    if (this.isMultiplayerGame) {
                        // The game ends for this player once the home count reaches the token
                        // count: four in multiplayer, or the configured count otherwise.
                        if (player.getHomeTokens().length == 4) {
                            player.setGameOver(true);
                        }
                    } else if (player.getHomeTokens().length == PrefsManager.getInstance().getTokenCount(LudoApp.appContext)) {
                        player.setGameOver(true);
                    }
                } else if (movingBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.SAFE_ZONE)) {
                    token.setHome(false);
                    token.setField(true);
                    token.setBase(false);
                    token.setSafe(true);
                    // A token coming straight out of base starts at 1 moved space, whatever die
                    // value spawned it.
                    if (futureBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.BASE)) {
                        token.setMovedSpaces(1);
                        token.setMovedCells(1);
                    } else {
                        token.setMovedSpaces(token.getMovedSpaces() + this.rolledValue);
                        token.setMovedCells(token.getMovedCells() + this.rolledValue);
                    }
                } else if (movingBoardField.getBoardFieldType().equals(BoardField.BoardFieldType.NORMAL)) {
                    token.setHome(false);
                    token.setField(true);
                    token.setBase(false);
                    token.setSafe(false);
                    token.setMovedSpaces(token.getMovedSpaces() + this.rolledValue);
                    token.setMovedCells(token.getMovedCells() + this.rolledValue);
                }
                token.setCurrentPositionIndex(movingBoardField.getId());
                moved = true;
            }
        }
        // A cut or a token reaching home lowers the dice-roll count that onPlayerMoved compares
        // against 3, which leaves room for another spawn extra turn.
        if (player.isEnemyKill() || player.isTokenHome()) {
            player.setDiceRolls(player.getDiceRolls() - 1);
        }
        return moved;
    }

    /**
     * Counts one more roll for the current player while any of their tokens is still outside home.
     * Both branches add the same amount.
     */
    public void onDiceRolledAction() {
        Player player = getCurrentPlayer();
        if (player != null && player.getHomeTokens().length < PrefsManager.getInstance().getTokenCount(LudoApp.appContext)) {
            if (player.getPlayerType().equals(Player.PlayerType.AI)) {
                player.setDiceRolls(player.getDiceRolls() + 1);
            } else {
                player.setDiceRolls(player.getDiceRolls() + 1);
            }
        }
    }

    /**
     * The same player rolls again after a valid move in three cases: a spawn roll with fewer than
     * 3 rolls this turn and no consecutive-cut run, a cut when the turn-on-kill setting is on, or
     * a token reaching home when the turn-on-home setting is on. Both settings default to true.
     * Each extra turn clears the cut and home flags. An unmovable last move or an inactive player
     * always passes the turn.
     */
    public void onPlayerMoved() {
        if (getCurrentPlayer() != null) {
            if (!getCurrentPlayer().isLastMoveWasUnmovable() && getCurrentPlayer().getPlayerState() == Player.PlayerState.ACTIVE) {
                // isSpawnRoll runs first in the condition, so the double-dice copy is cleared on
                // every valid move.
                if (isSpawnRoll() && getCurrentPlayer().getDiceRolls() < 3 && !isConsecutiveCutRoll()) {
                    getCurrentPlayer().setEnemyKill(false);
                    getCurrentPlayer().setTokenHome(false);
                    return;
                } else if (getCurrentPlayer().isEnemyKill()
                        && PrefsManager.getInstance().store.getBoolean(LudoApp.appContext.getString(R.string.preference_getTurnOnKill), true)) {
                    getCurrentPlayer().setEnemyKill(false);
                    getCurrentPlayer().setTokenHome(false);
                    return;
                } else if (getCurrentPlayer().isTokenHome()
                        && PrefsManager.getInstance().store.getBoolean(LudoApp.appContext.getString(R.string.preference_getTurnOnHome), true)) {
                    getCurrentPlayer().setEnemyKill(false);
                    getCurrentPlayer().setTokenHome(false);
                    return;
                }
            }

            nextPlayerTurn();
        }
    }

    public void onRoundPositionTaken() {
        this.currentRoundPosition++;
    }

    /**
     * Matches the player by color, removes that color's tokens from the board, then drops the list
     * entry and corrects the turn index under the players lock.
     */
    public void removePlayer(Player player) {
        Player removePlayer = null;
        for (Player tempPlayer : this.players) {
            if (player.getPlayerColor().equals(tempPlayer.getPlayerColor())) {
                removePlayer = tempPlayer;
            }
        }
        gameBoard.removePlayerTokenFromBoard(player.getPlayerColor());
        int index = this.players.indexOf(removePlayer);
        synchronized (this.players) {
            this.players.remove(index);
            reEvaluateTurn(index);
        }
    }

    /**
     * Removes the last streak entry, such as the one rollPowerUpDice adds. An empty streak is left
     * as it is.
     */
    public void removePowerUpRolledValueFromDiceStreak() {
        if (this.diceRollStreak != null && this.diceRollStreak.size() > 0) {
            this.diceRollStreak.remove(this.diceRollStreak.size() - 1);
        }
    }

    /**
     * Sets rolledValue to 0 and empties the double-dice pair.
     */
    public void resetDice() {
        this.rolledValue = 0;
        resetDoubleDice();
    }

    public void resetDoubleDice() {
        if (getDoubleDiceRolledValues() != null) {
            getDoubleDiceRolledValues().clear();
        }
    }

    /**
     * Moves every token's drawing coordinates to the top-left of its current field from the shared
     * position map. Tokens whose field has no entry keep their coordinates.
     */
    public void resetTokensPosition() {
        if (!(this.players == null || GameFragment2.positionMap == null)) {
            for (Player player : this.players) {
                for (Token token : player.getTokens()) {
                    int[] tokenPosition = GameFragment2.positionMap.get(token.getCurrentPositionIndex());
                    if (tokenPosition != null) {
                        token.setCurrentX(tokenPosition[0]);
                        token.setCurrentY(tokenPosition[1]);
                    }
                }
            }
        }
    }

    /**
     * Draws the value from DiceOutcomes, using the player's roll history, stuck turns, base token
     * count and lane state. It then applies the AI and force-win adjustments in that order, so the
     * force-win path has the final say. Only after that is the value appended to the streak.
     */
    public void rollDice() {
        Player currentPlayer = getCurrentPlayer();
        if (currentPlayer != null) {
            currentPlayer.setNoDiceRolled(currentPlayer.getNoDiceRolled() + 1);
            this.rolledValue = DiceOutcomes.getInstance().nextRoll(getCurrentPlayer().getTotalDiceRolls(), getCurrentPlayer().getGettingSixInXChances(), currentPlayer.getStuckForTurns(), currentPlayer.getBaseTokens().length, getIsAnyTokenNotOnHomeLane(), PrefsManager.getInstance().getDiceNoProbForOfflineLudo());
            if (this.rolledValue == 6) {
                // The value passed here is always 6.
                currentPlayer.setGettingSixInXChances(this.rolledValue);
            }
            this.canRollDice = false;
            currentPlayer.setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);
        }
        changeRolledValueForAI();
        changeRolledValueForForceWin();
        this.diceRollStreak.add(this.rolledValue);
    }

    /**
     * A turn that has not yet rolled a 6 gets at most one six between the two dice. With withSix
     * set, it gets exactly one: a first die of 6 forces the second to 1 to 5, and otherwise the
     * second stays 6. Once the streak already holds a 6, both dice are drawn from 1 to 5.
     */
    public void rollDoubleDice(boolean withSix) {
        if (this.doubleDiceRolledValues == null) {
            this.doubleDiceRolledValues = new ArrayList<>();
        }
        this.doubleDiceRolledValues.clear();
        int randomVal1;
        int randomVal2 = 6;
        if ((this.diceRollStreak == null) || (!this.diceRollStreak.contains(6))) {
            randomVal1 = getRandomVal();
            if (withSix) {
                if (randomVal1 == 6) {
                    randomVal2 = getRandomValLessthanSix();
                }
            } else {
                if (randomVal1 == 6) {
                    randomVal2 = getRandomValLessthanSix();
                } else {
                    randomVal2 = getRandomVal();
                }
            }
        } else {
            randomVal1 = getRandomValLessthanSix();
            randomVal2 = getRandomValLessthanSix();
        }

        this.doubleDiceRolledValues.add(randomVal1);
        this.doubleDiceRolledValues.add(randomVal2);
        this.canRollDice = false;
        getCurrentPlayer().setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);
        this.diceRollStreak.add(this.doubleDiceRolledValues.get(0));
        this.diceRollStreak.add(this.doubleDiceRolledValues.get(1));
        // The copy lets isSpawnRoll test the pair even after resetDoubleDice has emptied the live
        // list.
        this.doubleDiceRolledValuesClone = (ArrayList<Integer>) this.doubleDiceRolledValues.clone();
        this.noDoubleDiceRolled++;
    }

    /**
     * Takes a value chosen by DiceOutcomes.pickFixedValue and skips the AI and force-win
     * adjustments. The streak entry added here can be dropped again with
     * removePowerUpRolledValueFromDiceStreak.
     */
    public void rollPowerUpDice(int rolledValue2) {
        Player currentPlayer = getCurrentPlayer();
        if (currentPlayer != null) {
            currentPlayer.setNoDiceRolled(currentPlayer.getNoDiceRolled() + 1);

            this.rolledValue = DiceOutcomes.getInstance().pickFixedValue(rolledValue2);
            if (this.rolledValue == 6) {
                currentPlayer.setGettingSixInXChances(this.rolledValue);
            }
            this.canRollDice = false;
            currentPlayer.setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);

        }
        this.diceRollStreak.add(this.rolledValue);

    }

    /**
     * Uses the field of the player's first home token as the home field and moves every token
     * there, updating both fields and the drawn positions. When the player has no home token yet,
     * nothing moves.
     */
    public void sendPlayersTokensToHome(Player player) {
        Token[] HomeTokens = player.getHomeTokens();
        int homeTokenPostionId = 0;
        if (HomeTokens != null && HomeTokens.length > 0) {
            homeTokenPostionId = HomeTokens[0].getCurrentPositionIndex();
        } else {
            homeTokenPostionId = -1;
        }
        if (homeTokenPostionId > -1) {
            Token[] playerTokens = player.getTokens();
            for (Token token : playerTokens) {
                int currentPositionId = token.getCurrentPositionIndex();
                BoardField currentBoardField = gameBoard.getFieldWithId(currentPositionId);
                currentBoardField.remove(token);

                token.setCurrentPositionIndex(homeTokenPostionId);
                BoardField homeBoardField = gameBoard.getFieldWithId(homeTokenPostionId);
                homeBoardField.addToken(token);
            }
            resetTokensPosition();
        }
    }

    public void setAnotherRound(boolean yes) {
        this.isAnotherRound = yes;
    }

    public void setCallBacks(GameCallBacks callBacks) {
        this.callBacks = callBacks;
    }

    public void setCanMoveToken(boolean canMoveToken2) {
        this.canMoveToken = canMoveToken2;
    }

    public void setCanRollDice(boolean canRollDice2) {
        this.canRollDice = canRollDice2;
    }

    public void setCurrentPlayerIndex(int currentPlayerIndex) {
        this.currentPlayerIndex = currentPlayerIndex;
    }

    public void setCurrentRoundPosition(int round) {
        this.currentRoundPosition = round;
    }

    public void setGameBoard(BoardClass gameBoard) {
        this.gameBoard = gameBoard;
    }

    public void setGameMode(int gameMode2) {
        this.gameMode = gameMode2;
    }

    public void setPlayerTurnsCount(int playerTurnsCount2) {
        this.playerTurnsCount = playerTurnsCount2;
    }


    public void setRolledValue(int rolledValue) {
        this.rolledValue = rolledValue;
    }

    public void setSyncing(boolean syncing2) {
        this.syncing = syncing2;
    }

    public void setTimeLeft(int time) {
        this.timeLeft = time;
    }

    public void setTimeOutMove(boolean timeOutMove2) {
        this.timeOutMove = timeOutMove2;
    }

    public void setTokenCutCountByAi(int tokenCutCountByAi2) {
        this.tokenCutCountByAi = tokenCutCountByAi2;
    }

    public void setTokenCutCountByPlayer(int tokenCutCountByPlayer2) {
        this.tokenCutCountByPlayer = tokenCutCountByPlayer2;
    }

    /**
     * Sorts in place. A move whose landing field exists comes before one whose landing field is
     * missing. When both exist, the token with more moved spaces comes first; when both are
     * missing, the order is equal.
     */
    public List<Move> sortDestinationsByMovedSpaces(List<Move> destinations) {
        Collections.sort(destinations, new Comparator<Move>() {
            @Override
            public int compare(Move lhs, Move rhs) {
                BoardField leftBoardField = gameBoard.getFieldWithId(lhs.getFutureBoardFieldId());
                BoardField rightBoardField = gameBoard.getFieldWithId(rhs.getFutureBoardFieldId());
                int result = 1;
                if (leftBoardField == null && rightBoardField == null) {
                    result = 0;
                } else if (leftBoardField != null && rightBoardField == null) {
                    result = -1;
                } else if (leftBoardField != null) {
                    if (lhs.getToken().getMovedSpaces() > rhs.getToken().getMovedSpaces()) {
                        result = -1;
                    } else if (lhs.getToken().getMovedSpaces() >= rhs.getToken().getMovedSpaces()) {
                        result = 0;
                    }
                }
                return result;
            }
        });
        return destinations;
    }

    /**
     * On restart, the existing turn index is kept, or reset to 0 when it is out of range.
     * Otherwise, the given index becomes current. Either way, the current player's roll count and
     * unmovable flag are cleared.
     */
    public void startGame(int player, boolean restart) {
        this.started = true;
        if (restart) {
            if (this.currentPlayerIndex < 0 || this.currentPlayerIndex >= this.players.size()) {
                this.currentPlayerIndex = 0;
            }
        } else {
            this.currentPlayerIndex = player;
        }
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().setDiceRolls(0);
            getCurrentPlayer().setLastMoveWasUnmovable(false);
        }
    }

    /**
     * Same inclusive hit test as the public overload, but it uses the fieldSize given to the
     * constructor and returns false while the position map is missing or empty.
     */
    private boolean isInsideBoardField(int boardFieldId, int x, int y) {
        if (GameFragment2.positionMap == null || GameFragment2.positionMap.isEmpty()) {
            return false;
        }

        int[] position = GameFragment2.positionMap.get(boardFieldId);

        if (x < position[0] || x > (position[0] + this.fieldSize) || y < position[1] || y > (position[1] + this.fieldSize)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Accepts an externally supplied die value. A 6 clears the player's stuck counter. Roll
     * totals, the AI and force-win adjustments, and the streak are then updated just as in the
     * random roll.
     */
    public void rollDice(int rolledValue2) {
        Player currentPlayer = getCurrentPlayer();
        if (currentPlayer != null) {
            currentPlayer.setNoDiceRolled(currentPlayer.getNoDiceRolled() + 1);
        }

        this.rolledValue = rolledValue2;

        if (this.rolledValue == 6) {
            currentPlayer.setStuckForTurns(0);
        }
        getCurrentPlayer().setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);
        changeRolledValueForAI();
        changeRolledValueForForceWin();
        this.diceRollStreak.add(this.rolledValue);

        this.canRollDice = false;
    }

    /**
     * Takes the two dice values from outside and does the same bookkeeping as the random double
     * roll, including the copy that isSpawnRoll reads.
     */
    public void rollDoubleDice(int val1, int val2) {
        if (this.doubleDiceRolledValues == null) {
            this.doubleDiceRolledValues = new ArrayList<>();
        }
        this.doubleDiceRolledValues.clear();
        this.doubleDiceRolledValues.add(val1);
        this.doubleDiceRolledValues.add(val2);
        this.canRollDice = false;
        getCurrentPlayer().setTotalDiceRolls(getCurrentPlayer().getTotalDiceRolls() + 1);
        this.diceRollStreak.add(this.doubleDiceRolledValues.get(0));
        this.diceRollStreak.add(this.doubleDiceRolledValues.get(1));
        this.doubleDiceRolledValuesClone = (ArrayList<Integer>) this.doubleDiceRolledValues.clone();
        this.noDoubleDiceRolled++;
    }

    public void printTokensPosition() {
    }
}
