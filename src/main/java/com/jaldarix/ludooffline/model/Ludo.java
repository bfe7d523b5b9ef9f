/*
 * Flat snapshot of one game as sixteen values: strings for names, timestamps and game state, a
 * dice-animation flag, and integer mode and state codes. The format of each string is decided by
 * the code that fills it; nothing is parsed here. Every field is public and also has a getter and
 * setter, so a direct field write and a setter call change the same value.
 */
package com.jaldarix.ludooffline.model;

public class Ludo {

    /**
     * Held as a string, so comparing two timestamps orders them by characters, not by time, unless
     * the chosen format happens to sort that way.
     */
    public String timestamp;
    public String game;
    public String playersData;
    public String currentPlayerColor;
    public String currentMove;
    public String movingToken;
    public String killerMove;
    public String movingKilledToken;
    public String dayInString;
    public String gameName;
    public boolean isDiceAnimating;
    /**
     * A plain int with no range check, so any value passed in is stored.
     */
    public int gameOverState;
    public int localGameMode;
    public int gameMode,noOfPlayer;
    public int gameType;

    /**
     * This is the only constructor and it takes all sixteen values. noOfPlayer comes before
     * gameMode in the parameter list, the reverse of their field declaration, so swapping those
     * two int arguments still compiles but stores each value in the other's field.
     */
    public Ludo(String timestamp, String dayInString, String gameName, String game, String playersData, String currentPlayerColor, String currentMove, String movingToken, String killerMove, String movingKilledToken, boolean isDiceAnimating, int gameOverState, int localGameMode, int noOfPlayer, int gameMode, int gameType) {
        this.timestamp = timestamp;
        this.dayInString = dayInString;
        this.gameName = gameName;
        this.game = game;
        this.playersData = playersData;
        this.currentPlayerColor = currentPlayerColor;
        this.currentMove = currentMove;
        this.movingToken = movingToken;
        this.killerMove = killerMove;
        this.movingKilledToken = movingKilledToken;
        this.isDiceAnimating = isDiceAnimating;
        this.gameOverState = gameOverState;
        this.localGameMode = localGameMode;
        this.gameMode = gameMode;
        this.noOfPlayer = noOfPlayer;
        this.gameType = gameType;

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

    public int getGameMode() {
        return gameMode;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameOverState() {
        return gameOverState;
    }

    public int getGameType() {
        return gameType;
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

    /**
     * Writes the public isDiceAnimating field, the same field that isDiceAnimating() reads.
     */
    public void setDiceAnimating(boolean diceAnimating) {
        isDiceAnimating = diceAnimating;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameOverState(int gameOverState) {
        this.gameOverState = gameOverState;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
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
