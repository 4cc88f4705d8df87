/*
 * Carries nine optional string fields for one market item and can be passed either as a Parcelable
 * or through Java serialization. writeToParcel writes the strings in declaration order, and
 * CREATOR.createFromParcel reads them back by position into the constructor. Both sequences must
 * therefore stay aligned with the parameter list, or values would land in the wrong fields.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class NMarketChanceModel(
        val chg: String? = null,
        val color: String? = null,
        val code: String? = null,
        val desc: String? = null,
        val name: String? = null,
        val price: String? = null,
        val rate: String? = null,
        val symbol: String? = null,
        val tag: String? = null) : Parcelable, Serializable {

    /**
     * A null field is written as a null string and read back as null, so no presence flags are
     * needed here, unlike the nested objects in MarketContentModel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chg)
        parcel.writeString(color)
        parcel.writeString(code)
        parcel.writeString(desc)
        parcel.writeString(name)
        parcel.writeString(price)
        parcel.writeString(rate)
        parcel.writeString(symbol)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NMarketChanceModel> {
        override fun createFromParcel(parcel: Parcel): NMarketChanceModel {
            return NMarketChanceModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<NMarketChanceModel?> {
            return arrayOfNulls(size)
        }
    }
}
