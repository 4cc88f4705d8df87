/*
 * One point of a time-share or index series. Gson fills prices, volume, turnover and times from
 * the short keys named in @SerializedName, and the other fields from their own names. copy and
 * avgCopy build new points from this one with different sets of fields, and isCurrent turns the
 * int flag into a boolean.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * 分时数据实体类，主要指数数据实体
 */

public class AQuoteData{
    public int index;
    public String symbol;
    /**
     * <p><b>descrption：</b>开盘价</p>
     */
    @SerializedName("OpPri")
    public float open;
    /**
     * <p><b>descrption：</b>最高价</p>
     */
    @SerializedName("HiPri")
    public float high;
    /**
     * <p><b>descrption：</b>最低价</p>
     */
    @SerializedName("LoPri")
    public float low;
    /**
     * <p><b>descrption：</b>收盘价</p>
     */
    @SerializedName("ClPri")
    public float close;
    /**
     * <p><b>descrption：</b>均价</p>
     */
    @SerializedName("AvPri")
    public float avg;
    /**
     * <p><b>descrption：</b>交易量</p>
     */
    @SerializedName("Vol")
    public float volume;
    /**
     * <p><b>descrption：</b>交易金额</p>
     */
    @SerializedName("Tuov")
    public float Tuov;

    @SerializedName("KlTm")
    public DateTime updateTime;
    public float snapVolume;
    /**
     * <p><b>descrption：</b>涨跌百分比</p>
     */
    public  String percent;
    @SerializedName("TrdDy")
    public DateTime tradeDate;
    /**
     * Starts as true, so a point built by Gson or by new keeps true unless the JSON or a caller
     * sets false.
     */
    public boolean status = true;
    /**
     * <p><b>descrption：</b>涨跌幅</p>
     */
    public float updrop;
    public float totalVolume;
    public float totalTuov;
    public int IsCurrent;
    public float DayVol;
    public boolean crossTradeDate;
    /**
     * <p><b>descrption：</b>1012-数据专属字段-成交量</p>
     */
    @SerializedName("value")
    public float value;

    private boolean quotePrice;


    /**
     * Copies only some fields. symbol, snapVolume, totalVolume, totalTuov, IsCurrent and
     * quotePrice are not copied, so the copy holds 0, null or false for them. The DateTime and
     * String values are shared by reference, and both types are immutable.
     */
    public AQuoteData copy(){
        AQuoteData data = new AQuoteData();
        data.open = this.open;
        data.index = this.index;
        data.percent = this.percent;
        data.updateTime = this.updateTime;
        data.updrop = this.updrop;
        data.high = this.high;
        data.low = this.low;
        data.close = this.close;
        data.status = this.status;

        data.avg = this.avg;
        data.volume = this.volume;
        data.Tuov = this.Tuov;
        data.tradeDate = this.tradeDate;
        data.crossTradeDate = this.crossTradeDate;
        data.value = this.value;
        data.DayVol = this.DayVol;
        return data;
    }

    /**
     * Works like copy, but the result takes modifyUpdateTime as its updateTime. volume, Tuov,
     * crossTradeDate and value are also left out, so they stay 0 or false in the result.
     */
    public AQuoteData avgCopy(DateTime modifyUpdateTime){
        AQuoteData data = new AQuoteData();
        data.open = this.open;
        data.index = this.index;
        data.percent = this.percent;
        data.updateTime = modifyUpdateTime;
        data.updrop = this.updrop;
        data.high = this.high;
        data.low = this.low;
        data.close = this.close;
        data.status = this.status;

        data.avg = this.avg;
        data.tradeDate = this.tradeDate;
        data.DayVol = this.DayVol;
        return data;
    }

    /**
     * True only when IsCurrent is exactly 1; values such as 0, 2 or -1 all give false.
     */
    public boolean isCurrent() {
        return IsCurrent ==1;
    }

    public boolean isQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(boolean quotePrice) {
        this.quotePrice = quotePrice;
    }
}
