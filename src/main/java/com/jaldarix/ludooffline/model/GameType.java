/*
 * Holds two ModeStats objects, c and l; each stays null until its setter is called.
 */
package com.jaldarix.ludooffline.model;

public class GameType {

    private ModeStats c;
    private ModeStats l;

    public ModeStats getC() {
        return c;
    }

    public ModeStats getL() {
        return l;
    }

    public void setC(ModeStats c) {
        this.c = c;
    }

    public void setL(ModeStats l) {
        this.l = l;
    }
}
