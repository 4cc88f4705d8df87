/*
 * Holds one stock quote snapshot with prices and amounts as text, plus an integer trading state
 * and an optional list of order-book levels. Java serialization uses a fixed serialVersionUID, so
 * adding or removing fields still loads older data with defaults, while changing a field's type
 * breaks reading it. The public id and symbol are accessed directly, and all other fields go
 * through getters and setters.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;
import java.util.List;

public class MStockHqModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;
    public String symbol;

    /**
     * Lets reflective mappers and callers create an empty quote. state_type then starts at -1 and
     * every other field at null.
     */
    public MStockHqModel() {
    }


    /**
     * 2 零股盘中；
     * 3 收盘；
     * 0 盘前,  其他未知   >=1 开盘中 正式数据
     */
    private int state_type = -1;
    private String time;
    private String code;             //代码
    private String type;             //市场 sh - 上海 sz - 深圳
    private String stock_hq;        //   股票行情  1 - 停牌， 2 - '--| 无法交易
    private String name;             //名称
    /**
     * Stored as the received text, so a caller must parse it before doing arithmetic, and a
     * non-numeric placeholder can appear unchanged.
     */
    private String cur_price;        //现价
    private String drift_price;      //涨跌额
    private String drift_rate;       //涨跌幅
    private String volume;           //成交量
    private String total_fund;       //总市值
    private String yesterdayClosingPrice;   //昨日收盘价
    private String state_code;
    private String state_fmt;

    public String getTime() {
        return time;
    }

    /**
     * Returns -1 until set, which the field's javadoc treats as one of the unknown states
     * alongside any other unlisted value.
     */
    public int getState_type() {
        return state_type;
    }

    public void setState_type(int mStatusType) {
        this.state_type = mStatusType;
    }

    public String getState_code() {
        return state_code;
    }

    public void setState_code(String mStatusCode) {
        this.state_code = mStatusCode;
    }

    public String getState_fmt() {
        return state_fmt;
    }

    public void setState_fmt(String mStatusFmt) {
        this.state_fmt = mStatusFmt;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStock_hq() {
        return stock_hq;
    }

    public void setStock_hq(String stock_hq) {
        this.stock_hq = stock_hq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCur_price() {
        return cur_price;
    }

    public void setCur_price(String cur_price) {
        this.cur_price = cur_price;
    }

    public String getDrift_price() {
        return drift_price;
    }

    public void setDrift_price(String drift_price) {
        this.drift_price = drift_price;
    }

    public String getDrift_rate() {
        return drift_rate;
    }

    public void setDrift_rate(String drift_rate) {
        this.drift_rate = drift_rate;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getTotal_fund() {
        return total_fund;
    }

    public void setTotal_fund(String total_fund) {
        this.total_fund = total_fund;
    }

    public String getYesterdayClosingPrice() {
        return yesterdayClosingPrice;
    }

    public void setYesterdayClosingPrice(String mYesterdayClosingPrice) {
        this.yesterdayClosingPrice = mYesterdayClosingPrice;
    }

    /**
     * The accessors drop the m prefix. A mapper that reads fields directly, such as Gson, sees the
     * key mTradeBuySellList, while a getter-based one sees tradeBuySellList.
     */
    private List<MTradeBuySellModel> mTradeBuySellList;

    public List<MTradeBuySellModel> getTradeBuySellList() {
        return mTradeBuySellList;
    }

    public void setTradeBuySellList(List<MTradeBuySellModel> mTradeBuySellList) {
        this.mTradeBuySellList = mTradeBuySellList;
    }
}
