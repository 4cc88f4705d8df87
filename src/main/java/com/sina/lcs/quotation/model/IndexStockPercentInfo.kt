/*
 * Parcelable pair so samples can travel in a Bundle; both properties default to empty text but
 * stay nullable because Parcel.readString can return null.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One sample of the watch-list's rise/fall curve: time ("HH:mm") and value.
 */
class IndexStockPercentInfo(var time: String? = "", var value: String? = "") : Parcelable {

    /**
     * Reads in the same order writeToParcel writes, time then value; changing one side without the
     * other swaps or misreads the fields.
     */
    constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(time)
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexStockPercentInfo> = object : Parcelable.Creator<IndexStockPercentInfo> {
            override fun createFromParcel(source: Parcel): IndexStockPercentInfo = IndexStockPercentInfo(source)
            override fun newArray(size: Int): Array<IndexStockPercentInfo?> = arrayOfNulls(size)
        }
    }
}
