/*
 * Holds a subscription date and an issue price as nullable strings, and moves them through a
 * Parcel by writing and reading both in the same order.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * 网下发行申购配售信息
 */
class StockIssuePriceInfo(var ipo_date: String?= null,//申购日期
                          var ipo_price: String?= null //发行价格

                      ) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ipo_date)
        parcel.writeString(ipo_price)
    }

    companion object CREATOR : Parcelable.Creator<StockIssuePriceInfo> {
        override fun createFromParcel(parcel: Parcel): StockIssuePriceInfo {
						// The read order must match writeToParcel, date then price. A null that
						// was written reads back as null, so missing values survive the round
						// trip.
						val ipo_date = parcel.readString()
						val ipo_price = parcel.readString()
            return StockIssuePriceInfo(ipo_date,ipo_price)
        }

        override fun newArray(size: Int): Array<StockIssuePriceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
