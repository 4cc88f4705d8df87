/*
 * Holds a date, an optional list of strings and an optional nested RelationLiveData, and writes
 * them into a Parcel. The date is written directly. The list and the nested object each get a 1/0
 * presence flag so that null can be told apart from real data, and the nested object writes itself
 * right after its flag. CREATOR.createFromParcel reads the same sequence, so the two methods must
 * be changed together.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

class NorthCapitalFlow : Parcelable {
    var date: String? = null
    var list: ArrayList<String>? = null
    var relation_live_data: RelationLiveData? = null

    constructor(date: String? = null, list: ArrayList<String>? = null, relation_live_data: RelationLiveData? = null) {
        this.date = date
        this.list = list
        this.relation_live_data = relation_live_data
    }

    constructor() : this(null, null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // The list is encoded as a flag, then its size, then each element; an empty list writes 1
        // and 0 and is read back as an empty list, not null.
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list!!.size)
            for (i in list!!) {
                parcel.writeString(i)
            }
        } else {
            parcel.writeInt(0)
        }
        if (relation_live_data != null) {
            parcel.writeInt(1)
            relation_live_data!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NorthCapitalFlow> {
        override fun createFromParcel(parcel: Parcel): NorthCapitalFlow {
            val date = parcel.readString()
            var list: ArrayList<String>? = null
            if (parcel.readInt() != 0) {
                var length = parcel.readInt()
                list = ArrayList(length)
                // Counts down from the stored size; for example, a size of 3 reads exactly three
                // strings before the nested-object flag.
                while (length != 0) {
                    list.add(parcel.readString())
                    length--
                }
            }
            var relation_live_data: RelationLiveData? = null
            if (parcel.readInt() != 0) {
                relation_live_data = RelationLiveData.CREATOR.createFromParcel(parcel)
            }

            return NorthCapitalFlow(date, list, relation_live_data)
        }

        override fun newArray(size: Int): Array<NorthCapitalFlow?> {
            return arrayOfNulls(size)
        }
    }
}
