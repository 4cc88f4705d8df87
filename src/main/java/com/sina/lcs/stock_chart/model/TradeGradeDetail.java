/*
 * Mutable, serializable record for one row of quote detail, filled in one of two shapes: a
 * time-sharing trade entry (time, price, amount, inner and outer volume, id) or an order-book
 * grade entry (grade, hands, fund share, buy or sell side). Each constructor sets only one shape's
 * fields and leaves the others at Java defaults (null, 0 or false).
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * 交易档位以及对应分时图明细 单元
 */
public class TradeGradeDetail implements Serializable {

    /** 以下字段用于记录分时图明细*/
    public DateTime tradeTime;
    public String tradePrice;//成交价格
    public String tradeAmount;//成交金额
    public double NP;//内盘
    public double WP;//外盘
    public long id;//交易项的id

    /** 以下用于记录交易档位*/
    public String tradeGrade;//股票5档或者10档，如S1
    public long tradeHand;//交易手数，如1080
    public String tradeFundsPercent;//交易资金占比，如10.5%
    public boolean isBuy;//TRUE 买入资金占比，FALSE 卖出资金占比
    /**
     * No constructor sets this, so it stays 0 unless a caller assigns it directly.
     */
    public int detailVolumeColor;//明细颜色

    public TradeGradeDetail() {}

    public TradeGradeDetail(String tradeGrade, String tradePrice, String tradeAmount) {
        this.tradeGrade = tradeGrade;
        this.tradePrice = tradePrice;
        this.tradeAmount = tradeAmount;
    }

    /**
     * Inner volume goes to NP and outer volume to WP; id stays 0 and the grade fields stay unset.
     */
    public TradeGradeDetail(DateTime tradeTime, String tradePrice, String tradeAmount,
                            double innerVolume, double outerVolume) {
        this.tradeTime = tradeTime;
        this.tradePrice = tradePrice;
        this.tradeAmount = tradeAmount;
        this.NP = innerVolume;
        this.WP = outerVolume;
    }

    public TradeGradeDetail(DateTime tradeTime, String tradePrice, String tradeAmount,
                            double innerVolume, double outerVolume, long id) {
        this.tradeTime = tradeTime;
        this.tradePrice = tradePrice;
        this.tradeAmount = tradeAmount;
        this.NP = innerVolume;
        this.WP = outerVolume;
        this.id = id;
    }

    public TradeGradeDetail(String tradeGrade, long tradeHand, String tradeFundsPercent,
                            boolean isBuy) {
        this.tradeGrade = tradeGrade;
        this.tradeHand = tradeHand;
        this.tradeFundsPercent = tradeFundsPercent;
        this.isBuy = isBuy;
    }
}
