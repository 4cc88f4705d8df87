/*
 * Holds a code and a name and can travel through Java serialization or an Android Parcel. The
 * Parcel route writes code and then name, and the protected constructor reads them back in the
 * same order.
 */
package com.sina.licaishiadmin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Description : 股票代码
 */
public class SymbolsModel implements Serializable, Parcelable {
    public String code;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    public SymbolsModel() {
    }

    /**
     * Reads in the same order writeToParcel writes, code first and then name; swapping either side
     * swaps the two values.
     */
    protected SymbolsModel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    public static final Creator<SymbolsModel> CREATOR = new Creator<SymbolsModel>() {
        @Override
        public SymbolsModel createFromParcel(Parcel source) {
            return new SymbolsModel(source);
        }

        @Override
        public SymbolsModel[] newArray(int size) {
            return new SymbolsModel[size];
        }
    };
}
