/*
 * Getter-only, Serializable row that keeps both symbol and code as sent; price, chg and rate are
 * display text, so convert them before doing arithmetic or comparing.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * One stock of a 科创板 market ranking (涨幅、跌幅、换手、振幅): values as display text.
 */
public class NKCAtalasMarketRiseDataStockModel implements Serializable {

    private String symbol;
    private String code;
    private String name;
    private String price;
    private String chg;
    private String rate;

    public String getSymbol() {
        return symbol;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getChg() {
        return chg;
    }

    public String getRate() {
        return rate;
    }
}
