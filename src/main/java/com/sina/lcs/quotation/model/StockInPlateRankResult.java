/*
 * Holds a plate summary and its list of StockRankBean rows as public fields that Gson fills from
 * the annotated keys.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StockInPlateRankResult implements Serializable {

    /**
     * The PlateName key lands in the field pretName, so callers must read pretName; this class has
     * no PlateName field.
     */
    @SerializedName("PlateName")
    public String pretName;    //板块名

    @SerializedName("PlateRate")
    public float PlateRate;  //板块涨跌幅

    @SerializedName("PlateEi")
    public int PlateEi;      //个股家数

    @SerializedName("StockTotal")
    public int StockTotal;     //板块股总数

    /**
     * The circulation, total value, volume and turnover figures are strings, so each needs parsing
     * before any arithmetic.
     */
    @SerializedName("PlateCirculation")
    public String PlateCirculation;  //流通市值

    @SerializedName("PlateTotalValue")
    public String PlateTotalValue;  //总市值

    @SerializedName("PlateVolume")
    public String PlateVolume;  //成交股数

    @SerializedName("PlateTurnover")
    public String PlateTurnover; //成交金额

    @SerializedName("Datas")
    public List<StockRankBean> Datas;
}
