/*
 * Pairs a string ts with an int gt. The fields are public, so the accessors and direct field
 * access read and write the same values.
 */
package com.jaldarix.ludooffline.model;

public class PendingDeleteList {
    public String ts;
    public int gt;

    public PendingDeleteList(String ts, int gt) {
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
