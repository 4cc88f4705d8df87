/*
 * Plain getter/setter holder for one stock-pick row; nothing is derived or checked, so each value
 * is exactly what its setter last received.
 */
package com.sina.lcs.aquote.home.entity;

/**
 * One row of the stock picks: the quote (price, rate) joined with the pick's main-fund inflow
 * (mainIn), its share (mainZb), the day it was picked (date) and whether it is in the watch-list.
 */
public class ChooseStockBean {
    private String symbol;
    private String name;
    private double price;
    private double rate;
    private double mainIn;
    private double mainZb;
    /**
     * The pick day as text; no format is enforced here.
     */
    private String date;
    /**
     * false until setStockAdd(true) is called, since a boolean field starts as false.
     */
    private boolean stockAdd;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getMainIn() {
        return mainIn;
    }

    public void setMainIn(double mainIn) {
        this.mainIn = mainIn;
    }

    public double getMainZb() {
        return mainZb;
    }

    public void setMainZb(double mainZb) {
        this.mainZb = mainZb;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isStockAdd() {
        return stockAdd;
    }

    public void setStockAdd(boolean stockAdd) {
        this.stockAdd = stockAdd;
    }
}
