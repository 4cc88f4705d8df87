/*
 * Getter-only, Serializable row mapped from JSON; every value except is_option stays text, so
 * parse before comparing or sorting. name and stock_name are separate fields, and nothing here
 * copies one into the other.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * One stock row of the HS rankings (涨幅、换手、强势股、龙虎榜...). Values arrive as display text;
 * "--" stands for "no value".
 */
public class NStockModel implements Serializable {

    private String symbol;
    private String code;
    private String name;
    private String stock_name;
    private String price;
    private String chg;
    private String rate;
    private String swing;
    private String changepercent;
    private String five_chg;
    private String five_turnover_rate;
    /**
     * rank and last_rank are kept as text, not numbers.
     */
    private String rank;
    private String last_rank;
    private String buy;
    private String sell;
    /**
     * The only mutable field: an int that reads 0 when absent, which setIs_option can change after
     * parsing.
     */
    private int is_option;
    /**
     * tags is null when the reply has none, so check it before reading its length.
     */
    private String[] tags;

    public String getSymbol() {
        return symbol;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getStock_name() {
        return stock_name;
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

    public String getSwing() {
        return swing;
    }

    public String getChangepercent() {
        return changepercent;
    }

    public String getFive_chg() {
        return five_chg;
    }

    public String getFive_turnover_rate() {
        return five_turnover_rate;
    }

    public String getRank() {
        return rank;
    }

    public String getLast_rank() {
        return last_rank;
    }

    public String getBuy() {
        return buy;
    }

    public String getSell() {
        return sell;
    }

    public int getIs_option() {
        return is_option;
    }

    public void setIs_option(int is_option) {
        this.is_option = is_option;
    }

    public String[] getTags() {
        return tags;
    }
}
