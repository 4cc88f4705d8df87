/*
 * Trading-session details read from JSON: Gson maps the short keys named in @SerializedName onto
 * the fields. emptyIndex and nxtrade carry no annotation, so Gson matches them by their own field
 * names. preclose is a float, so a previous close keeps only float precision, unlike the double
 * prices in AQuote.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

public class ACategoryInfo implements Serializable{
    @SerializedName("Ei")
    public long id;

    /**
     * <p><b>descrption：</b>交投日期(时间) 2016-11-11 09:41:00</p>
     */
    @SerializedName("TrdDy")
    public DateTime tradeDate;

    /**
     * <p><b>descrption：</b>交投日期 2016-11-11 节前，节后用到</p>
     */
    @SerializedName("TrdDys")
    public String[] tradeDates;

    /**
     * <p><b>descrption：</b>停盘时间相关信息
     *           1= 停盘到现在收盘
     *          -1=，已经收盘到停盘
     *           0=非停盘
     *           自己新加</p>
     */
    public int emptyIndex;

    /**
     * <p><b>descrption：</b>更新时间 </p>
     */
    @SerializedName("Klm")
    public long updatetime;

    /**
     * <p><b>descrption：</b>昨收</p>
     */
    @SerializedName("PreClPri")
    public float preclose;

    /**
     * <p><b>descrption：</b>节前节后</p>
     */
    public String nxtrade;

}
