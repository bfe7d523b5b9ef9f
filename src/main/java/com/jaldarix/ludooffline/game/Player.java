/*
 * Models one participant: a fixed identity (type, color, name, image key), a fixed-size array of
 * Token objects, and a set of counters and flags that other game code reads and writes through
 * plain setters. Both constructors are private, so outside code creates instances through
 * generateNewPlayer, which builds the tokens with all of them starting in base. The three token
 * filters read each token's own flags on every call, so they always reflect the tokens' current
 * state. Nothing here moves tokens or checks that the counters agree with each other.
 */
package com.jaldarix.ludooffline.game;

import java.util.ArrayList;
import java.util.List;

public class Player {

    private int diceRolls;
    private int gettingSixInXChances;

    private int missedMoves;
    private int noDiceRolled;


    private int stuckForTurns;

    /**
     * Only the reference is final: getTokens hands out this same array, and its Token elements are
     * changed elsewhere.
     */
    private final Token[] tokens;

    private int totalChancesPlayed;
    private int totalDiceRolls;

    private final String imageResource;

    private final PlayerType playerType;
    private final PlayerColor playerColor;
    private PlayerState playerState;
    private final String name;


    /**
     * Starts at 10 in both constructors and changes only through setRoundStanding.
     */
    private int roundStanding;

    private boolean bloodyHands;
    private boolean isEnemyKill;
    private boolean isGameOver;
    private boolean gotFirstFourSix;
    private boolean lastMoveWasUnmovable;
    /**
     * Starts true in the five-argument constructor but false in the no-argument one, so its
     * starting value depends on which constructor built the player.
     */
    private boolean isPerfectWinner;
    private boolean skipNextTurn;
    private boolean isSyncing;
    private boolean isTokenHome;
    private boolean isTurn;


    /**
     * Builds a fallback player named "error": a red AI with exactly four tokens, ids 1 to 4, all
     * in base, whatever the game type.
     */
    private Player() {
        playerType = PlayerType.AI;
        playerColor = PlayerColor.RED;
        playerState = PlayerState.ACTIVE;
        name = "error";
        imageResource = "default_avtar";
        roundStanding = 10;
        List<Token> tokenList = new ArrayList<>();
        for (int i=0;i< 4;i++) {
            Token token = new Token(i+1, playerColor);
            token.setBase(true);
            tokenList.add(token);
        }
        tokens = tokenList.toArray(new Token[tokenList.size()]);
    }

    /**
     * gameType is used as the token count: with 4 the loop creates tokens with ids 1, 2, 3 and 4,
     * each in base and in the player's color. With 0 or a negative value the array is empty, so
     * every filter method returns an empty result. Name and image are stored as given.
     */
    public static Player generateNewPlayer(int gameType, PlayerType playerType, PlayerColor playerColor, String name, String imageResource) {
        List<Token> tokens = new ArrayList<>();

            for (int i=0;i<gameType;i++){
                Token token = new Token(i+1, playerColor);
                token.setBase(true);
                tokens.add(token);
            }

        return new Player(playerType, playerColor, tokens.toArray(new Token[tokens.size()]),name,imageResource);
    }

    /**
     * Maps a stored ordinal back to a type: 0 gives AI, while 1 and any other value, such as 5 or
     * -1, falls through to NORMAL instead of throwing.
     */
    public static PlayerType getPlayerTypeViaOrdinal(int ordinal) {
        switch (ordinal) {
            case 0:
                return PlayerType.AI;
            case 1:
            default:
                return PlayerType.NORMAL;
        }
    }

    /**
     * Scans while holding a lock on the token array. It returns a new array, but the elements in
     * it are the live Token objects.
     */
    public Token[] getBaseTokens() {
        List<Token> baseTokens = new ArrayList<>();
        synchronized (tokens) {
            for (Token token : tokens) {
                if (token.isBase()) {
                    baseTokens.add(token);
                }
            }
        }
        return baseTokens.toArray(new Token[baseTokens.size()]);
    }

    public int getDiceRolls() {
        return diceRolls;
    }

    public Token[] getFieldTokens() {
        List<Token> fieldTokens = new ArrayList<>();
        for (Token token : tokens) {
            if (token.isField()) {
                fieldTokens.add(token);
            }
        }
        return fieldTokens.toArray(new Token[fieldTokens.size()]);
    }

    public int getGettingSixInXChances() {
        return gettingSixInXChances;
    }

    /**
     * Keeps array order. The flags are independent, so a token with several flags set shows up in
     * each matching filter.
     */
    public Token[] getHomeTokens() {
        ArrayList<Token> parseTokens = new ArrayList();

        synchronized (tokens) {
            for (Token token : tokens) {
                if (token.isHome()) {
                    parseTokens.add(token);
                }
            }
        }
        return parseTokens.toArray(new Token[parseTokens.size()]);
    }

    public String getImageResource() {
        return imageResource;
    }

    public int getMissedMoves() {
        return missedMoves;
    }

    public String getName() {
        return name;
    }

    public int getNoDiceRolled() {
        return noDiceRolled;
    }

    public PlayerColor getPlayerColor() {
        return playerColor;
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public int getRoundStanding() {
        return roundStanding;
    }

    public int getStuckForTurns() {
        return stuckForTurns;
    }

    /**
     * Returns the internal array itself, not a copy, so any write to a slot or to a token changes
     * this player directly.
     */
    public Token[] getTokens() {
        return tokens;
    }

    public int getTotalChancesPlayed() {
        return totalChancesPlayed;
    }

    public int getTotalDiceRolls() {
        return totalDiceRolls;
    }

    public boolean isActive() {
        return playerState.equals(PlayerState.ACTIVE);
    }

    public boolean isBloodyHands() {
        return bloodyHands;
    }

    public boolean isEnemyKill() {
        return isEnemyKill;
    }

    public boolean isGameOver() {
        return isGameOver;
    }

    public boolean isGotFirstFourSix() {
        return gotFirstFourSix;
    }

    public boolean isLastMoveWasUnmovable() {
        return lastMoveWasUnmovable;
    }

    public boolean isPerfectWinner() {
        return isPerfectWinner;
    }

    public boolean isSkipNextTurn() {
        return skipNextTurn;
    }

    public boolean isSyncing() {
        return isSyncing;
    }

    public boolean isTokenHome() {
        return isTokenHome;
    }

    public boolean isTurn() {

        return isTurn;
    }

    public void setBloodyHands(boolean isKilledAnotherPlayer) {
        this.bloodyHands = isKilledAnotherPlayer;
    }

    public void setDiceRolls(int diceRolls) {
        this.diceRolls = diceRolls;
    }

    public void setEnemyKill(boolean isEnemyKill) {
        this.isEnemyKill = isEnemyKill;
    }

    public void setGameOver(boolean finished) {
        this.isGameOver = finished;
    }

    public void setGettingSixInXChances(int gettingSixInXChances) {
        this.gettingSixInXChances = gettingSixInXChances;
    }

    public void setGotFirstFourSix(boolean gotFirstFourSix) {
        this.gotFirstFourSix = gotFirstFourSix;
    }

    public void setLastMoveWasUnmovable(boolean lastMoveWasUnmovable) {
        this.lastMoveWasUnmovable = lastMoveWasUnmovable;
    }

    public void setMissedMoves(int missedMoves) {
        this.missedMoves = missedMoves;
    }

    public void setNoDiceRolled(int noDiceRolled) {
        this.noDiceRolled = noDiceRolled;
    }

    public void setPerfectWinner(boolean perfectWinner) {
        this.isPerfectWinner = perfectWinner;
    }

    public void setPlayerState(PlayerState playerState) {
        this.playerState = playerState;
    }

    public void setRoundStanding(int roundStanding) {
        this.roundStanding = roundStanding;
    }

    public void setSkipNextTurn(boolean skipNextTurn) {
        this.skipNextTurn = skipNextTurn;
    }

    public void setStuckForTurns(int stuckForTurns) {
        this.stuckForTurns = stuckForTurns;
    }

    public void setSyncing(boolean syncing) {
        this.isSyncing = syncing;
    }

    public void setTokenHome(boolean tokenHome) {
        isTokenHome = tokenHome;
    }

    public void setTotalChancesPlayed(int totalChancesPlayed) {
        this.totalChancesPlayed = totalChancesPlayed;
    }

    public void setTotalDiceRolls(int totalDiceRolls) {
        this.totalDiceRolls = totalDiceRolls;
    }

    public void setTurn(boolean turn) {
        isTurn = turn;
    }

    /**
     * Stores the token array without copying it. State starts ACTIVE and roundStanding starts at
     * 10.
     */
    private Player(PlayerType playerType, PlayerColor playerColor, Token[] tokens, String name, String imageResource) {
        this.playerType = playerType;
        this.playerColor = playerColor;
        this.tokens = tokens;
        isPerfectWinner = true;
        this.name = name;
        this.imageResource = imageResource;
        this.playerState = PlayerState.ACTIVE;
        this.roundStanding = 10;
    }


    public enum PlayerState {
        ACTIVE, IDLE, INACTIVE, COMPLETED, LEFT;
    }

    /**
     * getPlayerTypeViaOrdinal assumes AI is 0 and NORMAL is 1, so reordering these constants
     * breaks that mapping.
     */
    public enum PlayerType {
        AI, NORMAL;
    }

    public enum PlayerColor {
        RED, GREEN, YELLOW, BLUE,ORANGE,PURPLE;
    }
}
