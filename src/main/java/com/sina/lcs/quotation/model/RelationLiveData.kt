/*
 * Holds one live-session entry and passes it between components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, two ints among nine
 * strings, so adding or reordering a property means changing both in step.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 相关直播数据
 */
class RelationLiveData(var title: String? = "",
                       var p_uid: String? = "",
                       var is_live: Int = 0,
                       var circle_id: String? = "",
                       var circle_notice_id: String? = "",
                       var outline_node_title: String? = "",
                       var start_time: String? = "",
                       var image: String? = "",
                       var people_num: String? = "0",
                       var planner_name: String? = "",
                       var is_order: Int = 0) : Parcelable {

    /**
     * String properties are nullable, so a null written by writeString comes back as null rather
     * than the default empty string.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(p_uid)
        writeInt(is_live)
        writeString(circle_id)
        writeString(circle_notice_id)
        writeString(outline_node_title)
        writeString(start_time)
        writeString(image)
        writeString(people_num)
        writeString(planner_name)
        writeInt(is_order)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelationLiveData> = object : Parcelable.Creator<RelationLiveData> {
            override fun createFromParcel(source: Parcel): RelationLiveData = RelationLiveData(source)
            override fun newArray(size: Int): Array<RelationLiveData?> = arrayOfNulls(size)
        }
    }
}
