/*
 * Groups four NPageStockModel lists, now, up_sum, up_rate and tumble_publish_price, each with a
 * plain getter and setter and null until set.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * Serializable, matching NHSStockModel, which holds an instance in its ipo field.
 */
public class NIPOModel implements Serializable {
    private NPageStockModel now;
    private NPageStockModel up_sum;
    private NPageStockModel up_rate;
    private NPageStockModel tumble_publish_price;

    public NPageStockModel getNow() {
        return now;
    }

    public void setNow(NPageStockModel now) {
        this.now = now;
    }

    public NPageStockModel getUp_sum() {
        return up_sum;
    }

    public void setUp_sum(NPageStockModel up_sum) {
        this.up_sum = up_sum;
    }

    public NPageStockModel getUp_rate() {
        return up_rate;
    }

    public void setUp_rate(NPageStockModel up_rate) {
        this.up_rate = up_rate;
    }

    public NPageStockModel getTumble_publish_price() {
        return tumble_publish_price;
    }

    public void setTumble_publish_price(NPageStockModel tumble_publish_price) {
        this.tumble_publish_price = tumble_publish_price;
    }
}
