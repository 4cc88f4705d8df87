/*
 * Holds three int counts read through getters; a count missing from the reply stays 0, since int
 * fields default to zero.
 */
package com.sina.lcs.quotation.model;

/**
 * Counts of rising, falling and flat stocks of a market (涨跌平家数).
 */
public class RFCount {

    private int rise;
    private int fall;
    private int flat;

    public int getRise() {
        return rise;
    }

    public int getFall() {
        return fall;
    }

    public int getFlat() {
        return flat;
    }
}
