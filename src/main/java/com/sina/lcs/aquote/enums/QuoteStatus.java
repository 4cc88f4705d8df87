/*
 * Maps each price direction to an int status code (rise 2, fall 1, flat 0) and a Chinese label.
 */
package com.sina.lcs.aquote.enums;

public enum QuoteStatus {

    RISE(2,"涨"),
    FALL(1,"跌"),
    EQUAL(0,"平");

    private String describe;
    private int status;

     QuoteStatus(int status,String describe) {
        this.describe = describe;
        this.status = status;
    }
}
