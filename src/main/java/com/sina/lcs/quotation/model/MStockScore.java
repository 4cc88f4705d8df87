/*
 * Getter-only and Serializable, so it can go into an Intent or Bundle; score and type are ints and
 * read 0 when absent.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * 股票评分: score of one stock and its bubble type (1 机密 / 2 待机), as the score service sends it.
 */
public class MStockScore implements Serializable {

    private String symbol;
    private int score;
    private int type;

    public String getSymbol() {
        return symbol;
    }

    public int getScore() {
        return score;
    }

    public int getType() {
        return type;
    }
}
