/*
 * Holds one playing piece: a fixed id and color, position and drawing fields, independent base,
 * field and home flags, and two pending paths. Movement code appends coordinate arrays to the
 * animation path and integers to the move path, and tracks its progress with the two path indexes.
 * Each reset method clears its list and sets its index to -1. Before the first reset both indexes
 * are 0, the Java default, not -1.
 */
package com.jaldarix.ludooffline.game;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Token {
    private final int id;
    private final Player.PlayerColor color;

    /**
     * The list object is created once in the constructor and never reassigned, so a reference
     * obtained from getAnimationPath stays valid after a reset.
     */
    private List<int[]> animationPath;
    private List<Integer> movePath;

    private boolean canMove;
    private int currentAnimationPathIndex;
    private int currentMovePathIndex;
    private int currentPositionIndex;
    private int currentX;
    private int currentY;
    private int drawLevel;
    private int height;
    private boolean isAnotherRound;
    private boolean isBase;
    private boolean isField;
    private boolean isHome;
    private boolean isMoving;
    private boolean isSafe;
    private int left;
    private int movedCells;
    private int movedSpaces;
    private Rect rect;
    private int right;
    private int top;
    private int width;
    private boolean hasKill;

    /**
     * Only id and color are set here. Both path lists start empty and every flag starts false, so
     * a new token is in none of base, field or home until a setter is called.
     */
    public Token(int id, Player.PlayerColor playerColor) {
        this.id = id;
        this.color = playerColor;
        animationPath = new ArrayList<>();
        movePath = new ArrayList<>();
    }

    /**
     * Appends after any existing entries, so a caller that wants a fresh path must call
     * resetAnimationPath first. A null list throws NullPointerException from addAll.
     */
    public void addAnimationPath(List<int[]> pathList) {   //add animation path to the token
        animationPath.addAll(pathList);
    }

    public void addMovePath(List<Integer> pathList) {      //add move path to the token
        movePath.addAll(pathList);
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change this token's path.
     */
    public List<int[]> getAnimationPath() {
        return animationPath;
    }

    public List<Integer> getMovePath() {
        return movePath;
    }

    public int getCurrentX() {
        return currentX;
    }

    public int getCurrentY() {
        return currentY;
    }

    public int getId() {
        return id;
    }

    public boolean hasKill() {
        return hasKill;
    }


    public void setHasKill(boolean hasKill) {
        this.hasKill = hasKill;
    }

    public void setCurrentX(int x) {
        currentX = x;
    }

    public void setCurrentY(int y) {
        currentY = y;
    }

    public int getMovedSpaces() {
        return movedSpaces;
    }

    public int getWidth() {
        return width;
    }

    public int getMovedCells() {
        return movedCells;
    }

    public int getHeight() {
        return height;
    }

    public Player.PlayerColor getColor() {
        return color;
    }

    public int getCurrentAnimationPathIndex() {
        return currentAnimationPathIndex;
    }

    public void setCurrentAnimationPathIndex(int currentAnimationPathIndex) {
        this.currentAnimationPathIndex = currentAnimationPathIndex;
    }

    public boolean isSafe() {
        return isSafe;
    }

    public boolean canMove() {
        return canMove;
    }

    public int getCurrentPositionIndex() {
        return currentPositionIndex;
    }

    public int getCurrentMovePathIndex() {
        return currentMovePathIndex;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean isHome) {       //setting token home
        this.isHome = isHome;
    }


    public boolean isAnotherRound() {
        return isAnotherRound;
    }

    public void setAnotherRound(boolean isAnotherRound) {   //setting another round
        this.isAnotherRound = isAnotherRound;
    }


    public void setMoving(boolean isMoving) {  //token is moving
        this.isMoving = isMoving;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCurrentPositionIndex(int currentPositionIndex) {
        this.currentPositionIndex = currentPositionIndex;
    }

    public void setCurrentMovePathIndex(int currentMovePathIndex) {
        this.currentMovePathIndex = currentMovePathIndex;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }


    public void setMovedSpaces(int movedSpaces) {
        this.movedSpaces = movedSpaces;
    }

    public void setMovedCells(int movedCells) {
        this.movedCells = movedCells;
    }

    /**
     * Clears the list in place, keeping the same list object. The index of -1 marks that there is
     * no current step, so it must not be used to read from the list.
     */
    public void resetMovePath() {
        currentMovePathIndex = -1;
        movePath.clear();
    }

    public void resetAnimationPath() {
        currentAnimationPathIndex = -1;
        animationPath.clear();
    }

    public boolean isField() {
        return isField;
    }

    public void setField(boolean isField) {
        this.isField = isField;
    }

    public boolean isBase() {
        return isBase;
    }

    public void setBase(boolean base) {
        isBase = base;
    }


    public void setSafe(boolean isSafe) {
        this.isSafe = isSafe;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
    public Rect getRect() {
        return rect;
    }
    public void setTop(int top) {
        this.top = top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * Set by setBottom just as top, left and right are set by their setters. None of these four
     * bounds has a getter.
     */
    private int bottom;
    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setDrawLevel(int level){           // set draw level  of token
        drawLevel = level;
    }
}
