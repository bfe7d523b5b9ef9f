/*
 * Holds one saved game's state as a plain mutable data object: timestamp and day strings, a game
 * name, string fields for the game, the players, the current player's color and the latest move
 * and tokens, a dice-animation flag, and integer codes for the game-over state, the modes, the
 * board type and the player count. Every field is public, so callers can read and write it
 * directly as well as through the getters and setters. No value is checked, converted or derived
 * anywhere in the class. There is no no-argument constructor, so each instance starts from all
 * sixteen constructor values.
 */
package com.jaldarix.ludooffline.model;

public class Snakes_Ladder {

    /**
     * Strings are stored exactly as passed, and null is accepted because nothing here rejects it.
     */
    public String  currentMove, movingToken, killerMove, movingKilledToken, playersData, game, timestamp, dayInString, currentPlayerColor;
    public boolean isDiceAnimating;
    /**
     * Integer codes are kept without any range check, so negative or out-of-range values pass
     * through unchanged.
     */
    public int gameOverState, localGameMode, gameBoardType, noOfPlayer, gameMode;
    public String gameName;

    /**
     * The parameter order differs from the field order: gameName, game and playersData come right
     * after the timestamp and day. Positional callers must follow this signature, not the field
     * list.
     */
    public Snakes_Ladder(String timestamp, String dayInString, String gameName, String game, String playersData, String currentPlayerColor, String currentMove, String movingToken, String killerMove, String movingKilledToken, boolean isDiceAnimating, int gameOverState, int localGameMode, int gameBoardType, int noOfPlayer, int gameMode) {
        this.timestamp = timestamp;
        this.dayInString = dayInString;
        this.gameName = gameName;
        this.game = game;
        this.currentPlayerColor = currentPlayerColor;
        this.currentMove = currentMove;
        this.movingToken = movingToken;
        this.killerMove = killerMove;
        this.movingKilledToken = movingKilledToken;
        this.isDiceAnimating = isDiceAnimating;
        this.gameOverState = gameOverState;
        this.localGameMode = localGameMode;
        this.gameBoardType = gameBoardType;
        this.noOfPlayer = noOfPlayer;
        this.gameMode = gameMode;
        // playersData is passed fifth but stored last; the order of these plain stores does not
        // affect the result.
        this.playersData = playersData;
    }

    public String getCurrentMove() {
        return currentMove;
    }

    public String getCurrentPlayerColor() {
        return currentPlayerColor;
    }

    public String getDayInString() {
        return dayInString;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public int getGameBoardType() {
        return gameBoardType;
    }

    /**
     * gameMode has no setter, so after construction it can be changed only through its public
     * field.
     */
    public int getGameMode() {
        return gameMode;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameOverState() {
        return gameOverState;
    }

    public String getKillerMove() {
        return killerMove;
    }

    public int getLocalGameMode() {
        return localGameMode;
    }

    public String getMovingKilledToken() {
        return movingKilledToken;
    }

    public String getMovingToken() {
        return movingToken;
    }

    public int getNoOfPlayer() {
        return noOfPlayer;
    }

    public String getPlayersData() {
        return playersData;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * The getter uses the is-prefix form for the boolean, which is why its setter is
     * setDiceAnimating rather than setIsDiceAnimating.
     */
    public boolean isDiceAnimating() {
        return isDiceAnimating;
    }

    public void setCurrentMove(String currentMove) {
        this.currentMove = currentMove;
    }

    public void setCurrentPlayerColor(String currentPlayerColor) {
        this.currentPlayerColor = currentPlayerColor;
    }

    public void setDayInString(String dayInString) {
        this.dayInString = dayInString;
    }

    public void setDiceAnimating(boolean diceAnimating) {
        isDiceAnimating = diceAnimating;
    }

    public void setGameBoardType(int gameBoardType) {
        this.gameBoardType = gameBoardType;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameOverState(int gameOverState) {
        this.gameOverState = gameOverState;
    }

    public void setKillerMove(String killerMove) {
        this.killerMove = killerMove;
    }

    public void setLocalGameMode(int localGameMode) {
        this.localGameMode = localGameMode;
    }

    public void setMovingKilledToken(String movingKilledToken) {
        this.movingKilledToken = movingKilledToken;
    }

    public void setMovingToken(String movingToken) {
        this.movingToken = movingToken;
    }

    public void setNoOfPlayer(int noOfPlayer) {
        this.noOfPlayer = noOfPlayer;
    }

    public void setPlayersData(String playersData) {
        this.playersData = playersData;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
