/*
 * Pairs a string ts with an int gt, both set together by the only constructor. They are public and
 * also reachable through accessors.
 */
package com.jaldarix.ludooffline.model;

public class PendingWriteList {
    public String ts;
    public int gt;

    public PendingWriteList(String ts, int gt) {
        this.ts = ts;
        this.gt = gt;
    }

    public int getGt() {
        return gt;
    }

    public String getTs() {
        return ts;
    }

    public void setGt(int gt) {
        this.gt = gt;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
