/*
 * Groups a title with four NKCAtalasMarketRiseStockModel sections, stored as fall, rise,
 * turnover_rate and swing. Each section has its own getter and setter.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NKCAtalasMarketStockModel implements Serializable {

    private String title;
    /**
     * Every section starts null, and no setter checks its argument, so a caller must null-check a
     * section before reading its data.
     */
    private NKCAtalasMarketRiseStockModel fall;
    private NKCAtalasMarketRiseStockModel rise;
    /**
     * The underscore in the field name carries into the accessor names, so getTurnover_rate and
     * setTurnover_rate are the exact spellings callers must use.
     */
    private NKCAtalasMarketRiseStockModel turnover_rate;
    private NKCAtalasMarketRiseStockModel swing;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NKCAtalasMarketRiseStockModel getRise() {
        return rise;
    }

    public void setRise(NKCAtalasMarketRiseStockModel rise) {
        this.rise = rise;
    }

    public NKCAtalasMarketRiseStockModel getFall() {
        return fall;
    }

    public void setFall(NKCAtalasMarketRiseStockModel fall) {
        this.fall = fall;
    }

    public NKCAtalasMarketRiseStockModel getTurnover_rate() {
        return turnover_rate;
    }

    public void setTurnover_rate(NKCAtalasMarketRiseStockModel turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    public NKCAtalasMarketRiseStockModel getSwing() {
        return swing;
    }

    public void setSwing(NKCAtalasMarketRiseStockModel swing) {
        this.swing = swing;
    }
}
