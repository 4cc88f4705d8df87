/*
 * Quote for one US index: code, name, change and change percent, previous close, date, volume,
 * open, high, low, price and turnover amount. The class is Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor handle the twelve fields in one
 * shared order.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

//美股指数
public class USIndex implements Parcelable {

    public String code;
    public String name;
    public double upDropPercent;
    public double upDrop;
    public double preClose;
    public DateTime date;
    /**
     * volume is a double here rather than a long, so it goes through writeDouble and readDouble.
     */
    public double volume;
    public double open;
    public double high;
    public double low;
    public double price;
    public double cje; //成交金额

    public USIndex() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two strings go first, then three doubles, then the DateTime as a Serializable, then six
        // more doubles; the constructor below reads them in this same order.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeDouble(this.upDropPercent);
        dest.writeDouble(this.upDrop);
        dest.writeDouble(this.preClose);
        dest.writeSerializable(this.date);
        dest.writeDouble(this.volume);
        dest.writeDouble(this.open);
        dest.writeDouble(this.high);
        dest.writeDouble(this.low);
        dest.writeDouble(this.price);
        dest.writeDouble(this.cje);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; any change in order would put
     * values into the wrong fields without any error.
     */
    protected USIndex(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.upDropPercent = in.readDouble();
        this.upDrop = in.readDouble();
        this.preClose = in.readDouble();
        this.date = (DateTime) in.readSerializable();
        this.volume = in.readDouble();
        this.open = in.readDouble();
        this.high = in.readDouble();
        this.low = in.readDouble();
        this.price = in.readDouble();
        this.cje = in.readDouble();
    }

    public static final Parcelable.Creator<USIndex> CREATOR = new Parcelable.Creator<USIndex>() {
        @Override
        public USIndex createFromParcel(Parcel source) {
            return new USIndex(source);
        }

        @Override
        public USIndex[] newArray(int size) {
            // Returns an array of the requested size with null entries, for the framework to fill.
            return new USIndex[size];
        }
    };
}
