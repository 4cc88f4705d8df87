/*
 * Plain holder for one similar-K-line candle, filled through setters; every price is a double with
 * no checks on range or order.
 */
package com.sina.lcs.aquote.bean;

/**
 * One day's candle on the similar-K-line page: trading day ("yyyy/MM/dd"), K-line time and the
 * open, high, low, close and previous close prices.
 */
public class CandleData {
    private String tradingDay;
    /**
     * Set-only: this class has no getter for it.
     */
    private int klineTime;
    private double opPri;
    private double hiPri;
    private double loPri;
    private double clPri;
    /**
     * Previous close, kept beside this candle's own close.
     */
    private double preClPri;

    public String getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(String tradingDay) {
        this.tradingDay = tradingDay;
    }

    public void setKlineTime(int klineTime) {
        this.klineTime = klineTime;
    }

    public double getOpPri() {
        return opPri;
    }

    public void setOpPri(double opPri) {
        this.opPri = opPri;
    }

    public double getHiPri() {
        return hiPri;
    }

    public void setHiPri(double hiPri) {
        this.hiPri = hiPri;
    }

    public double getLoPri() {
        return loPri;
    }

    public void setLoPri(double loPri) {
        this.loPri = loPri;
    }

    public double getClPri() {
        return clPri;
    }

    public void setClPri(double clPri) {
        this.clPri = clPri;
    }

    public double getPreClPri() {
        return preClPri;
    }

    public void setPreClPri(double preClPri) {
        this.preClPri = preClPri;
    }
}
