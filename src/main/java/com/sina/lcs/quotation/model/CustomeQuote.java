/*
 * Quote snapshot for one instrument that can pass between Android components as a Parcelable and
 * can be written out as JSON. writeToParcel and the Parcel constructor must stay in step: both
 * handle innerId, id, quoteName, now, range, preClose, decimalDigits, low and high in that order.
 * CREATOR rebuilds instances through that constructor.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sina.lcs.lcs_quote_service.astock.model.Jsonable;

public class CustomeQuote implements android.os.Parcelable,Jsonable {

    public long innerId;
    public String id;
    public String quoteName;
    public double now;
    public double range;
    public double preClose;
    public int decimalDigits;
    public double low;
    public double high;
    public int rfType;

    /**
     * Leaves numbers at zero and strings null; callers fill the public fields directly.
     */
    public CustomeQuote() {

    }

    /**
     * Sets only innerId, id, quoteName, now and range; preClose, decimalDigits, low, high and
     * rfType stay zero.
     */
    public CustomeQuote(long innerId, String id, String quoteName, double now, double range) {
        this.innerId = innerId;
        this.id = id;
        this.quoteName = quoteName;
        this.now = now;
        this.range = range;
    }

    /**
     * Values are read by position, so adding or moving a field here without the same change in
     * writeToParcel shifts every later value; swapping now and range here, for instance, would
     * swap those two doubles.
     */
    protected CustomeQuote(Parcel in) {
        innerId = in.readLong();
        id = in.readString();
        quoteName = in.readString();
        now = in.readDouble();
        range = in.readDouble();
        preClose = in.readDouble();
        decimalDigits = in.readInt();
        low = in.readDouble();
        high = in.readDouble();
    }

    /**
     * Builds a new Gson on every call and serializes through the instrumentation wrapper, so every
     * non-static field appears in the output.
     */
    @Override
    public String toJson() {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, this);
    }

    public static final Creator<CustomeQuote> CREATOR = new Creator<CustomeQuote>() {
        @Override
        public CustomeQuote createFromParcel(Parcel in) {
            return new CustomeQuote(in);
        }

        @Override
        public CustomeQuote[] newArray(int size) {
            return new CustomeQuote[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(innerId);
        dest.writeString(id);
        dest.writeString(quoteName);
        dest.writeDouble(now);
        dest.writeDouble(range);
        dest.writeDouble(preClose);
        dest.writeInt(decimalDigits);
        dest.writeDouble(low);
        dest.writeDouble(high);
    }
}
