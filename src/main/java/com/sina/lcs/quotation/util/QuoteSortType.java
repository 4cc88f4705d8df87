/*
 * Three sort states for quote lists, each holding the short string that getName returns.
 */
package com.sina.lcs.quotation.util;

public enum QuoteSortType {
    /**
     默认 -> 从高到低 -> 从低到高
     */
    Normal("default"),
    HighDown("h2l"),
    DownHigh("l2h")
    ;

    private String name;

    QuoteSortType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
