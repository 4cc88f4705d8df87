/*
 * Ranked stock list that Gson fills from the Datas and StockTotal keys; StockTotal is read as its
 * own count and is not derived from Datas.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllStockRankRsult implements Serializable {

    @SerializedName("Datas")
    public List<StockRankBean> Datas;

    @SerializedName("StockTotal")
    public int StockTotal;

}
