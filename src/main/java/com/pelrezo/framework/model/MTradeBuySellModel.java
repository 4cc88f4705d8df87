/*
 * One level of an order book held as a label, price and amount in text. Two ten-label arrays list
 * either the buy levels before the sell levels, or the deepest sell level first down to the
 * deepest buy level.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;

public class MTradeBuySellModel implements Serializable {

    public static String[] TRADE_NAMES = new String[]{"买一", "买二", "买三", "买四", "买五", "卖一", "卖二", "卖三", "卖四", "卖五"};
    public static String[] TRADE_NAMES_NEW = new String[]{"卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五"};
    public String trade_name;
    public String trade_price;
    public String trade_amount;
    public String yesterday_closing_price;

    public MTradeBuySellModel() {
    }

    /**
     * This constructor leaves yesterday_closing_price null.
     */
    public MTradeBuySellModel(String trade_name, String trade_price, String trade_amount) {
        this.trade_amount = trade_amount;
        this.trade_name = trade_name;
        this.trade_price = trade_price;
    }
}
