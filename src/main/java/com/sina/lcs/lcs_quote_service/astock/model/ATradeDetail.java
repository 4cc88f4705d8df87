/*
 * One trade in a trade-detail list. Gson maps time, price and volume from their JSON keys. The
 * Parcelable methods move all five fields in the sequence time, pri, vol, NP, WP.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * 成交明细实体类
 */

public class ATradeDetail implements Parcelable {
    @SerializedName("UpdTime")
    public DateTime time;

    @SerializedName("LastPrice")
    public double pri;

    @SerializedName("TradeVol")
    public long vol;

    public double NP;
    public double WP;



    public ATradeDetail() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(time);
        dest.writeDouble(pri);
        dest.writeLong(vol);
        dest.writeDouble(NP);
        dest.writeDouble(WP);
    }

    /**
     * Reads in the same sequence writeToParcel writes. Changing one without the other shifts every
     * later value into the wrong field.
     */
    protected ATradeDetail(Parcel in) {
        time = (DateTime) in.readSerializable();
        pri = in.readDouble();
        vol = in.readLong();
        NP = in.readDouble();
        WP = in.readDouble();
    }

    /**
     * Android calls createFromParcel to rebuild a detail from the parcel. newArray returns an
     * array of nulls.
     */
    public static final Creator<ATradeDetail> CREATOR = new Creator<ATradeDetail>() {
        @Override
        public ATradeDetail createFromParcel(Parcel in) {
            return new ATradeDetail(in);
        }

        @Override
        public ATradeDetail[] newArray(int size) {
            return new ATradeDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
