/*
 * Holds one page of stock movement records along with its paging counts, and can be passed through
 * an Android Parcel or by Java serialization. writeToParcel writes the list size, then each
 * SingleStockModel, then num, page, pages and total. createFromParcel reads these back in exactly
 * that order, so the two methods must be changed together.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * 股票异动数据
 */
data class StockChanges(val data : MutableList<SingleStockModel> = mutableListOf(),
													val num: Int = 0, 					            //每页数量
													val page: Int = 0,										//页码
													val pages: Int = 0,										//总页码
													val total: Int = 0										//总数量
) : Parcelable, Serializable{
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(data.size)
		data.forEach { it.writeToParcel(parcel, 0) }
		parcel.writeInt(num)
		parcel.writeInt(page)
		parcel.writeInt(pages)
		parcel.writeInt(total)
	}

	companion object CREATOR : Parcelable.Creator<StockChanges> {
		override fun createFromParcel(parcel: Parcel): StockChanges {
			val data1 = mutableListOf<SingleStockModel>()
			// The range end is read once, before the loop runs, so the count comes before the
			// items. For example, a stored size of 2 reads two records and then the four paging
			// ints.
			for (i in 0 until parcel.readInt()){
				data1.add(SingleStockModel.CREATOR.createFromParcel(parcel))
			}
			val num = parcel.readInt()
			val page = parcel.readInt()
			val pages = parcel.readInt()
			val total = parcel.readInt()
			return StockChanges(data1,num,page,pages,total)
		}

		override fun newArray(size: Int): Array<StockChanges?> {
			return arrayOfNulls(size)
		}
	}
}
