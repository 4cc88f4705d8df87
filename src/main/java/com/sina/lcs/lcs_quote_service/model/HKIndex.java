/*
 * Index quote snapshot that Android can pass through a Parcel. writeToParcel and the Parcel
 * constructor must list the fields in the same order, since Parcel data carries no field names.
 * CREATOR rebuilds instances through that protected constructor and sizes arrays for bulk reads.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

public class HKIndex implements Parcelable {
    public String code;
    public String name;
    public double upDropPercent;
    public double upDrop;
    public double preClose;
    public DateTime date;
    //hq info
    public double volume;
    public double open;
    public double high;
    public double low;
    public double price;
    public double cje;

    public HKIndex() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeDouble(this.upDropPercent);
        dest.writeDouble(this.upDrop);
        dest.writeDouble(this.preClose);
        // The Joda DateTime goes through Java serialization inside the Parcel, so a null date is
        // written and read back as null.
        dest.writeSerializable(this.date);
        dest.writeDouble(this.volume);
        dest.writeDouble(this.open);
        dest.writeDouble(this.high);
        dest.writeDouble(this.low);
        dest.writeDouble(this.price);
        dest.writeDouble(this.cje);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; a new field must be added
     * at the same position in both methods.
     */
    protected HKIndex(Parcel in) {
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

    public static final Creator<HKIndex> CREATOR = new Creator<HKIndex>() {
        @Override
        public HKIndex createFromParcel(Parcel source) {
            return new HKIndex(source);
        }

        @Override
        public HKIndex[] newArray(int size) {
            return new HKIndex[size];
        }
    };
}
