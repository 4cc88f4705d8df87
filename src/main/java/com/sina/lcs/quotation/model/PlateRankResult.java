/*
 * Holds a plate ranking response as public fields that Gson fills from its annotated keys. The
 * field PlateEi is read from the key PlateRankEi, not from PlateEi.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlateRankResult implements Serializable {

    @SerializedName("PlateRankEi")
    public int PlateEi;

    @SerializedName("StockTotal")
    public int StockTotal;

    @SerializedName("PlateType")
    public int PlateType;

    @SerializedName("Datas")
    public List<PlateRankBean> Datas;

}
