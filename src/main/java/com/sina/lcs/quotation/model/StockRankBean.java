/*
 * Holds one ranked stock row that Gson fills from the JSON keys named in each @SerializedName and
 * that Android passes between components as a Parcel. Because a no-arg constructor exists, Gson
 * builds through it, so a missing SecurityCode or SecurityName key leaves the "--" placeholder in
 * place. writeToParcel and the Parcel constructor must walk the same six fields in the same order:
 * rate, lsPri, updTm, preClPri, stockName, stockId.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockRankBean extends BaseBean implements Parcelable, Serializable {

    /**
     * Both text fields start as "--", so a row lacking its code or name shows a placeholder
     * instead of null.
     */
    @SerializedName("SecurityCode")
    private String stockId = "--";

    @SerializedName("SecurityName")
    private String stockName = "--";

    @SerializedName("Rate")
    private float rate;

    @SerializedName("LsPri")
    private float lsPri;

    @SerializedName("UpdTm")
    private long updTm;

    @SerializedName("PreClPri")
    private float preClPri;

    public StockRankBean() {

    }

    /**
     * Reads in exactly the order writeToParcel writes; changing the order on only one side makes
     * every later read take the wrong value.
     */
    protected StockRankBean(Parcel in) {
        rate = in.readFloat();
        lsPri = in.readFloat();
        updTm = in.readLong();
        preClPri = in.readFloat();
        stockName = in.readString();
        stockId = in.readString();
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getLsPri() {
        return lsPri;
    }

    public void setLsPri(float lsPri) {
        this.lsPri = lsPri;
    }

    public long getUpdTm() {
        return updTm;
    }

    public void setUpdTm(long updTm) {
        this.updTm = updTm;
    }

    public float getPreClPri() {
        return preClPri;
    }

    public void setPreClPri(float preClPri) {
        this.preClPri = preClPri;
    }

    /**
     * Rebuilds each bean through the Parcel constructor; newArray only allocates an empty typed
     * array of the requested size.
     */
    public static final Creator<StockRankBean> CREATOR = new Creator<StockRankBean>() {
        @Override
        public StockRankBean createFromParcel(Parcel in) {
            return new StockRankBean(in);
        }

        @Override
        public StockRankBean[] newArray(int size) {
            return new StockRankBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(rate);
        dest.writeFloat(lsPri);
        dest.writeLong(updTm);
        dest.writeFloat(preClPri);
        // Strings go last, name before code, matching the reads of stockName then stockId.
        dest.writeString(stockName);
        dest.writeString(stockId);
    }
}
