/*
 * Getter-only, Serializable record; type is a string, so compare it against "1" rather than the
 * number 1, and expect null when absent.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * A stock related to a 科创板 applicant (type "1" is a listed stock): name, symbol and change.
 */
public class NKCAtalasProgressDataStockStockModel implements Serializable {

    private String type;
    private String symbol;
    private String name;
    private String chg;

    public String getType() {
        return type;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public String getChg() {
        return chg;
    }
}
