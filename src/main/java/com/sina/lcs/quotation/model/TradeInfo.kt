/*
 * Holds a header title and header date as nullable strings, and parcels them as two strings
 * written and read in the same order.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

class TradeInfo(var trade_title: String?= null,//头部标题
                var trade_time: String?= null//头部日期


                ) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeString(trade_title)
				parcel.writeString(trade_time)
    }

    companion object CREATOR : Parcelable.Creator<TradeInfo> {
        override fun createFromParcel(parcel: Parcel): TradeInfo {
						// The title must be read before the time, matching writeToParcel. Nulls
						// round-trip as null.
						val trade_title = parcel.readString()
						val trade_time = parcel.readString()
            return TradeInfo(trade_title,trade_time)
        }

        override fun newArray(size: Int): Array<TradeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
