/*
 * Holds one quote record for Gson, with each field mapped from a short JSON key by SerializedName;
 * the trade date and data time are kept as unparsed strings.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.google.gson.annotations.SerializedName;

public class FdzqQuotation {

    @SerializedName("HiPri")
    public double high;
    @SerializedName("LoPri")
    public double low;
    /**最新*/
    @SerializedName("ClPri")
    public double close;
    @SerializedName("OpPri")
    public double open;

    /**均价*/
    @SerializedName("AvPri")
    public double avg;
    /**昨日收*/
    @SerializedName("PreClPri")
    public double preClose;

    /**成交额*/
    @SerializedName("Tuov")
    public double amount;
    /**当日成交量*/
    @SerializedName("DayVol")
    public long totalVolumn;
    /**当日成交金额*/
    @SerializedName("DayTuov")
    public double totalAmount;

    @SerializedName("TrdDy")
    public String tradeDate;

    @SerializedName("DataTime")
    public String dataTime;
    /**
     * Kline time is kept as a long, apart from the string tradeDate and dataTime.
     */
    @SerializedName("KlTm")
    public long time;
    @SerializedName("Vol")
    public long volumn;
}
