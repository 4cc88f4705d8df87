/*
 * Describes one stock's change event and passes it through a Parcel or Java serialization.
 * writeToParcel emits c_time, chg, code, color, name, symbol, tag and volume in that order, and
 * the Parcel constructor reads them back in the same positions.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class SingleStockModel(val c_time: Int = 0,
                            val chg: String = "",
                            val code: String = "",
                            val color: Int = 0,
                            val name: String = "",
                            val symbol: String = "",
                            val tag: String = "",//异动标签
                            val volume: String = "") : Parcelable, Serializable {
    /**
     * Reads are positional: the first and fourth values are ints and the rest are strings, so
     * inserting a field shifts every later read.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(c_time)
        writeString(chg)
        writeString(code)
        writeInt(color)
        writeString(name)
        writeString(symbol)
        writeString(tag)
        writeString(volume)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleStockModel> = object : Parcelable.Creator<SingleStockModel> {
            override fun createFromParcel(source: Parcel): SingleStockModel = SingleStockModel(source)
            override fun newArray(size: Int): Array<SingleStockModel?> = arrayOfNulls(size)
        }
    }
}
