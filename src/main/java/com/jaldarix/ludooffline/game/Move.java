/*
 * Holds one candidate move for a token: the start cell, the end cell, the cell ids passed on the
 * way, the rolled value used, and a priority from the enum. Fields are filled through setters, and
 * getClone copies them into a fresh Move so its path can be extended separately.
 */
package com.jaldarix.ludooffline.game;

import java.util.ArrayList;
import java.util.List;

public class Move {
    private int currentBoardFieldId;
    private int futureBoardFieldId;
    /**
     * Cell ids in the order addToPath was called; getPathToFuture returns this same list, so a
     * caller's changes alter the move.
     */
    private final List<Integer> pathToFuture = new ArrayList();
    /**
     * Null until setPriority is called; getClone copies it as it stands.
     */
    private Priority priority;
    private int rolledValueForMove;
    private Token token;

    public enum Priority {
        SPAWN,
        KILL,
        HOME,
        UNDERGROUND,
        ESCAPE,
        STEALTH_CHASE,
        EARLY_STEALTH,
        EXPENDABLE,
        NORMAL,
        HIGH_RISK,
        UNMOVABLE,
        LADDER_UP,
        SNAKE_BITE
    }

    public void setCurrentBoardFieldId(int currentBoardFieldId) {
        this.currentBoardFieldId = currentBoardFieldId;
    }

    public int getCurrentBoardFieldId() {
        return this.currentBoardFieldId;
    }

    public void setFutureBoardFieldId(int futureBoardFieldId) {
        this.futureBoardFieldId = futureBoardFieldId;
    }

    public int getFutureBoardFieldId() {
        return this.futureBoardFieldId;
    }

    public void addToPath(int boardFieldId) {
        this.pathToFuture.add(Integer.valueOf(boardFieldId));
    }

    public List<Integer> getPathToFuture() {
        return this.pathToFuture;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return this.priority;
    }

    public Token getToken() {
        return this.token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    /**
     * The path is copied into the new Move's own list, so adding to one path leaves the other
     * unchanged, while the token reference is shared rather than copied.
     */
    public Move getClone() {
        Move move = new Move();
        move.currentBoardFieldId = this.currentBoardFieldId;
        move.futureBoardFieldId = this.futureBoardFieldId;
        move.priority = this.priority;
        move.pathToFuture.addAll(this.pathToFuture);
        move.token = this.token;
        move.rolledValueForMove = this.rolledValueForMove;
        return move;
    }

    public void setRolledValueForMove(int rolledValueForMove) {
        this.rolledValueForMove = rolledValueForMove;
    }

    public int getRolledValueForMove() {
        return this.rolledValueForMove;
    }
}
