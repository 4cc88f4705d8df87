/*
 * Serializable financial snapshot for one security: market values, fund flows, yields and profit
 * figures.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

/**
 * 行情信息  财务信息结构
 */
public class QuotationInfo implements Serializable {
    public String market;
    public String code;
    public double flowMoney;//流通市值

    public double flowAMoney;//流通市值A
    public double flowBMoney;//流通市值B
    public int status;
    public double totalMoney;//总市值
    public String letter;
    public double perShareMoney;//每股市值
    public double in;//流入资金
    public double out;//流出资金
    public double todayYearProfit;//今日年化收益率
    public double nearIncome;//最近日每万份收益
    public String type;
    public String moneyUnit;
    public double nearYearProfit;//近一年累计收益率
    public double nearQuarterProfit;//近一个季度累计收益率
    public double nearProfit;//近一个月累计收益率
    /**外盘第一档委卖价格*/
    public double firstSellMoney;
    public double q4ProfitSum;//近4季度利润(亿元)
    public double perDayVolume;//日均成交亿元
    public double yearTotalProfit;//	年收益
    /**近一年分红(每股)占净资产份额(%)*/
    public double nearShareProfitPercent;

    /**
     * Concatenates market then code; a null part appears as the text null.
     */
    public String getMarketCode() {
        return market + code;
    }
}
