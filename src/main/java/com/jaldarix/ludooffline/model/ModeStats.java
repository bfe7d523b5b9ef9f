/*
 * Holds six int fields with matching getters and setters. There is no constructor, so each field
 * starts at 0, and the setters accept any value, including negatives.
 */
package com.jaldarix.ludooffline.model;

public class ModeStats {

    private int bs;
    private int p;
    private int s;
    private int tc;
    private int th;
    private int w;

    public int getBs() {
        return bs;
    }

    public int getP() {
        return p;
    }

    public int getS() {
        return s;
    }

    public int getTc() {
        return tc;
    }

    public int getTh() {
        return th;
    }

    public int getW() {
        return w;
    }

    /**
     * Each setter replaces the stored value; none of them adds to it.
     */
    public void setBs(int bs) {
        this.bs = bs;
    }

    public void setP(int p) {
        this.p = p;
    }

    public void setS(int s) {
        this.s = s;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }

    public void setTh(int th) {
        this.th = th;
    }

    public void setW(int w) {
        this.w = w;
    }
}
