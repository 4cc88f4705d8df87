/*
 * Maps the protocol's numeric trade side to an enum that can travel in a Parcel.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Side of a trade in the tick list, as the quote protocol numbers it: 0 none, 1 外盘 (buy),
 * 2 内盘 (sell).
 */
public enum TypeOrderDirection implements Parcelable {
    Order_None, Order_In, Order_Out;

    /** The direction of a protocol value; an unknown value is Order_None. */
    public static TypeOrderDirection get(int value) {
        // 0 and any other unknown number, such as 3 or -1, fall to Order_None.
        switch (value) {
            case 1:
                return Order_In;
            case 2:
                return Order_Out;
            default:
                return Order_None;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal is written, not the protocol value, so reordering the constants would change
        // what existing parcels read back.
        dest.writeInt(ordinal());
    }

    public static final Creator<TypeOrderDirection> CREATOR = new Creator<TypeOrderDirection>() {
        @Override
        public TypeOrderDirection createFromParcel(Parcel in) {
            // An ordinal outside values() throws ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        @Override
        public TypeOrderDirection[] newArray(int size) {
            return new TypeOrderDirection[size];
        }
    };
}
