/*
 * Rank entry for turnover ranking, adding change percent, change state and turnover ratio to the
 * base fields.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class TurnoverRateRank extends RankResult implements Serializable{
    //涨跌幅
    public double upDownPercent;
    //涨跌状态
    public int upDownType;
    //换手率
    public double turnoverRatio;
}
