/*
 * Holds one point of market capital flow: a trading day, two time strings, an amount mark string
 * and a float flow amount. Parceling writes the four strings and then the float, and
 * createFromParcel reads them in the same order.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

/**
 *大盘流入流出
 */
class StockMarketInfo(var tradingday: String?="",//交易日
                      var mintime: String? = "",//时间
                      var mintimetext: String?= "",//时间
                      var mark: String? = "",//金额后标识
                      var flowintotalcapital: Float = 0f//大盘资金流入流出

                      ): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tradingday)
				parcel.writeString(mintime)
				parcel.writeString(mintimetext)
				parcel.writeString(mark)
				// The float is written last, so the reader must take it after all four strings or
				// every value would shift.
				parcel.writeFloat(flowintotalcapital)
    }

    companion object CREATOR : Parcelable.Creator<StockMarketInfo> {
        override fun createFromParcel(parcel: Parcel): StockMarketInfo {
						// Strings default to "" in the constructor, but a null written earlier
						// reads back as null here.
						val tradingday = parcel.readString()
						val mintime = parcel.readString()
						val mintimetext = parcel.readString()
						val mark = parcel.readString()
						val flowintotalcapital = parcel.readFloat()
            return StockMarketInfo(tradingday,mintime,mintimetext,mark,flowintotalcapital)
        }

        override fun newArray(size: Int): Array<StockMarketInfo?> {
            return arrayOfNulls(size)
        }
    }
}
