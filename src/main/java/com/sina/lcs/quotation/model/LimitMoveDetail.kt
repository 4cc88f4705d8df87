/*
 * Parcelable counts of the market's rise/fall spread. writeToParcel and the Parcel constructor
 * share one fixed layout: fourteen ints in constructor order, then a presence flag, then the
 * nested live data when the flag is 1.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 涨跌分布: limit-up/limit-down counts, rising/falling/flat counts, the counts per rise band
 * (rise_0 ... rise_4) and fall band (fall_1 ... fall_4), and the related live broadcast.
 */
class LimitMoveDetail(var limit_up: Int = 0,
                      var limit_down: Int = 0,
                      var rise: Int = 0,
                      var fall: Int = 0,
                      var flat: Int = 0,
                      var rise_0: Int = 0,
                      var rise_1: Int = 0,
                      var rise_2: Int = 0,
                      var rise_3: Int = 0,
                      var rise_4: Int = 0,
                      var fall_1: Int = 0,
                      var fall_2: Int = 0,
                      var fall_3: Int = 0,
                      var fall_4: Int = 0,
                      var relation_live_data: RelationLiveData? = null) : Parcelable {

    /**
     * Kotlin evaluates these arguments left to right, so each readInt takes the next int in write
     * order, and the flag is read before the nested object. Example: with no live data, the parcel
     * holds 15 ints and the last one is 0.
     */
    constructor(source: Parcel) : this(
            source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(),
            source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(),
            source.readInt(), source.readInt(), source.readInt(), source.readInt(),
            if (source.readInt() != 0) RelationLiveData.CREATOR.createFromParcel(source) else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(limit_up)
        writeInt(limit_down)
        writeInt(rise)
        writeInt(fall)
        writeInt(flat)
        writeInt(rise_0)
        writeInt(rise_1)
        writeInt(rise_2)
        writeInt(rise_3)
        writeInt(rise_4)
        writeInt(fall_1)
        writeInt(fall_2)
        writeInt(fall_3)
        writeInt(fall_4)
        // A null nested object cannot be written directly, so a 1/0 marker tells the reader
        // whether to call RelationLiveData.CREATOR.
        if (relation_live_data != null) {
            writeInt(1)
            // !! is needed because a mutable var property cannot be smart-cast after the null
            // check.
            relation_live_data!!.writeToParcel(this, flags)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LimitMoveDetail> = object : Parcelable.Creator<LimitMoveDetail> {
            override fun createFromParcel(source: Parcel): LimitMoveDetail = LimitMoveDetail(source)
            override fun newArray(size: Int): Array<LimitMoveDetail?> = arrayOfNulls(size)
        }
    }
}
