/*
 * Pairs stock changes with plate changes and parcels them by writing each child's fields inline,
 * with no class names.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class SinglePlateModel(val stock_changes: StockChanges = StockChanges(),
                            val plate_changes: PlateChanges = PlateChanges()) : Parcelable, Serializable {

    constructor(source: Parcel) : this(
            StockChanges.CREATOR.createFromParcel(source),
            PlateChanges.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Order matters: the constructor reads StockChanges first and PlateChanges second straight
        // from the same parcel, so swapping these calls would misread both.
        stock_changes.writeToParcel(dest, 0)
        plate_changes.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SinglePlateModel> = object : Parcelable.Creator<SinglePlateModel> {
            override fun createFromParcel(source: Parcel): SinglePlateModel = SinglePlateModel(source)
            override fun newArray(size: Int): Array<SinglePlateModel?> = arrayOfNulls(size)
        }
    }
}
