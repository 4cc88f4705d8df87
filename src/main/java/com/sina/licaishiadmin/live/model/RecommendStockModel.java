/*
 * Bean for one stock recommended during a live: its symbol, its display name and a timestamp that
 * times its prompt.
 */
package com.sina.licaishiadmin.live.model;

/**
 * 直播中推荐的股票：弹窗问主播看好还是不看好
 */
public class RecommendStockModel {
    private String stockSymbol;
    private String stockName;
    /**
     * When this stock's prompt was put on screen (ms); the manager keeps a prompt at least 10 s.
     */
    private long stockDissmissTime;

    public String getStockSymbol() {
        return stockSymbol;
    }

    public void setStockSymbol(String stockSymbol) {
        this.stockSymbol = stockSymbol;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Holds milliseconds. It reads 0 until set, because a long field defaults to 0.
     */
    public long getStockDissmissTime() {
        return stockDissmissTime;
    }

    public void setStockDissmissTime(long stockDissmissTime) {
        this.stockDissmissTime = stockDissmissTime;
    }
}
