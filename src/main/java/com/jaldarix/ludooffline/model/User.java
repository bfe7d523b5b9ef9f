/*
 * Holds a player profile (name, country, avatar, phone, victories and diamonds) behind one-letter
 * getters and setters, and toMap copies it into a map whose keys are the same letters.
 */
package com.jaldarix.ludooffline.model;

import java.util.HashMap;
import java.util.Map;

public class User {

    private int diamonds, victories;
    private String name, country, avatar, phone;

    /**
     * Leaves every string null and both counters at zero.
     */
    public User(){
    }

    public String getA() {
        return avatar;
    }

    public String getC() {
        return country;
    }

    public int getD() {
        return diamonds;
    }

    public String getN() {
        return name;
    }

    public String getP() {
        return phone;
    }

    public int getV() {
        return victories;
    }

    public void setA(String avatar) {
        this.avatar = avatar;
    }

    public void setC(String country) {
        this.country = country;
    }

    public void setD(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setN(String name) {
        this.name = name;
    }

    public void setP(String phone) {
        this.phone = phone;
    }

    public void setV(int victories) {
        this.victories = victories;
    }

    public Map<String, Object> toMap() {
        // A new map is built on each call, so editing it never changes this User; ints are boxed
        // to Integer, and null strings are stored as null values, which HashMap permits.
        HashMap<String, Object> result = new HashMap<>();
        result.put("n", getN());
        result.put("c", getC());
        result.put("a", getA());
        result.put("p", getP());
        result.put("v", getV());
        result.put("d", getD());

        return result;
    }

    /**
     * Sets only name and country, so avatar and phone stay null and victories and diamonds stay
     * zero.
     */
    public User(String name, String country) {
        this.name = name;
        this.country = country;
    }
}
