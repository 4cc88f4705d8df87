/*
 * Carries one page of plate-change entries plus paging counters, and can travel through an Android
 * Parcel or Java serialization. writeToParcel and the Parcel constructor must agree field by
 * field: list size, each entry, then num, page, pages and total.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class PlateChanges(val data: MutableList<NHSStockModel.PlateChangesBean> = arrayListOf(),
                        val num: Int = 0,
                        val page: Int = 0,
                        val pages: Int = 0,
                        val total: Int = 0) : Parcelable, Serializable {
    // Items are read back one by one, matching the count + writeParcelable layout of writeToParcel
    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this(
            MutableList(source.readInt()) {
                source.readParcelable<NHSStockModel.PlateChangesBean>(PlateChanges::class.java.classLoader)
            } as MutableList<NHSStockModel.PlateChangesBean>,
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The count goes first so the reader knows how many entries to read; with two entries the
        // parcel holds 2, entry, entry, then the four ints.
        writeInt(data.size)
        data.forEach {
            writeParcelable(it, flags)
        }
        // These four writes must stay in the same order as the four trailing readInt calls in the
        // constructor.
        writeInt(num)
        writeInt(page)
        writeInt(pages)
        writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlateChanges> = object : Parcelable.Creator<PlateChanges> {
            override fun createFromParcel(source: Parcel): PlateChanges = PlateChanges(source)
            override fun newArray(size: Int): Array<PlateChanges?> = arrayOfNulls(size)
        }
    }

}
