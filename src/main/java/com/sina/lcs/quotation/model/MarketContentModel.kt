/*
 * Bundles four optional market sections into one Parcelable so they can be passed together through
 * a Parcel. For each section, in a fixed order, writeToParcel writes an int flag (1 if present, 0
 * if absent) followed by that section's own parcel data. CREATOR.createFromParcel reads the same
 * four flags in the same order and hands each present section to that type's CREATOR. The write
 * order and the read order must stay identical, or each later section would be decoded from the
 * wrong part of the Parcel.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

class MarketContentModel : Parcelable {
    var north_capital_flow: NorthCapitalFlow? = null
    var limit_move_detail: LimitMoveDetail? = null
    var stock_market_in_out: StockMarketInOut? = null
    var trade_info: TradeInfo? = null

    constructor(north_capital_flow: NorthCapitalFlow? = null, limit_move_detail: LimitMoveDetail? = null, stock_market_in_out: StockMarketInOut? = null, trade_info: TradeInfo? = null) {
        this.north_capital_flow = north_capital_flow
        this.limit_move_detail = limit_move_detail
        this.stock_market_in_out = stock_market_in_out
        this.trade_info = trade_info
    }

    /**
     * The no-argument form leaves every section null, which writeToParcel encodes as four 0 flags
     * and nothing else.
     */
    constructor() : this(null, null, null, null)

    /**
     * For example, if only trade_info is set, this writes 0, 0, 0, 1 and then the trade_info
     * payload; reading it back takes three null branches before parsing that payload.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (north_capital_flow != null) {
            parcel.writeInt(1)
            north_capital_flow!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (limit_move_detail != null) {
            parcel.writeInt(1)
            limit_move_detail!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (stock_market_in_out != null) {
            parcel.writeInt(1)
            stock_market_in_out!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (trade_info != null) {
            parcel.writeInt(1)
            trade_info!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarketContentModel> {
        override fun createFromParcel(parcel: Parcel): MarketContentModel {
            // Each field is preceded by a presence flag written in writeToParcel
            return MarketContentModel(
                    if (parcel.readInt() != 0) NorthCapitalFlow.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) LimitMoveDetail.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) StockMarketInOut.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) TradeInfo.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<MarketContentModel?> {
            return arrayOfNulls(size)
        }
    }
}
