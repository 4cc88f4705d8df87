/*
 * One trade record (update time, last price, traded volume and the two further values NP and WP)
 * that Gson reads by the mapped key names and that travels between Android components as a
 * Parcelable. The DateTime goes into the Parcel as a Serializable, and the number fields go in as
 * primitives.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * 成交明细
 */
public class TradeDetail implements Parcelable {
    @SerializedName(value = "UpdTime")
    public DateTime time; //成交时间
    @SerializedName(value = "LastPrice")
    public double pri; //成交价格

    @SerializedName(value = "TradeVol")
    public long vol; //成交量
    public double NP;
    public double WP;

    public TradeDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: time, price, volume, NP, WP.
        dest.writeSerializable(this.time);
        dest.writeDouble(this.pri);
        dest.writeLong(this.vol);
        dest.writeDouble(this.NP);
        dest.writeDouble(this.WP);
    }

    protected TradeDetail(Parcel in) {
        // readSerializable returns Object, so the value is cast back to DateTime.
        this.time = (DateTime) in.readSerializable();
        this.pri = in.readDouble();
        this.vol = in.readLong();
        this.NP = in.readDouble();
        this.WP = in.readDouble();
    }

    public static final Parcelable.Creator<TradeDetail> CREATOR = new Parcelable.Creator<TradeDetail>() {
        @Override
        public TradeDetail createFromParcel(Parcel source) {
            return new TradeDetail(source);
        }

        @Override
        public TradeDetail[] newArray(int size) {
            return new TradeDetail[size];
        }
    };
}
