package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

/**
 * Rank entry for price-change ranking, adding change percent and state, price-to-book,
 * price-to-earnings and turnover ratios to the base fields.
 */
public class UpDownRank extends RankResult implements Serializable{
    //涨跌幅
    public double  upDownPercent;
    //涨跌状态
    public int upDownType;
    // 市净率
    public double pbRatio;
    // 市盈率
    public double peRatio;
    // 换手率
    public double turnoverRatio;
}
