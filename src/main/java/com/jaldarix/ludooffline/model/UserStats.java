/*
 * Groups a coin total with two GameType values, one held as ludo stats and one as
 * snakes-and-ladder stats, behind two-letter getters and setters that store and return each value
 * as given.
 */
package com.jaldarix.ludooffline.model;

public class UserStats {
    /**
     * Kept as a long, so totals beyond the int range fit.
     */
    private long coins;
    private GameType ludoStats;
    private GameType snakesLadderStats;

    public UserStats(long coins, GameType ludoStats, GameType snakesLadderStats) {
        this.coins = coins;
        this.ludoStats = ludoStats;
        this.snakesLadderStats = snakesLadderStats;
    }

    public long getCh() {
        return coins;
    }

    public GameType getLu() {
        return ludoStats;
    }

    public GameType getSl() {
        return snakesLadderStats;
    }

    public void setCh(long coins) {
        this.coins = coins;
    }

    public void setLu(GameType ludoStats) {
        this.ludoStats = ludoStats;
    }

    public void setSl(GameType snakesLadderStats) {
        this.snakesLadderStats = snakesLadderStats;
    }

}
