/*
 * Bundles capital flow series for three markets with live data, up/down ratio data and per-stock
 * percent data, and carries them through a Parcel. Each nullable field is written as a 1 or 0
 * presence flag. A list then adds its size and its items, while a single object adds only itself.
 * createFromParcel reads the flags and payloads in the same fixed order, so adding or reordering a
 * field means editing both methods in step.
 */
package com.sina.lcs.quotation.model

import android.os.Parcel
import android.os.Parcelable

/**
 *大盘流入、流出数据
 */
class StockMarketInOut(var shcapitalflow : ArrayList<StockMarketInfo>? = null,//上证流入、流出
                       var szcapitalflow: ArrayList<StockMarketInfo>? = null, //深证流入、流出
                       var chcapitalflow: ArrayList<StockMarketInfo>? = null,  //创业版流入、流出
                       var relation_live_data: RelationLiveData? = null, // 关联视频直播
                       var change_percent_info: ChangePercentInfo? = null, // 涨跌比数据
                       var change_percent_flow_data: MutableList<IndexStockPercentInfo>? = null //个股自选股涨跌情况
                       ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A non-null list writes 1, its size, then each item. Null writes only 0, so an empty list
        // and a null list stay distinct after reading. For example, two items give 1, 2, item,
        // item.
        if (shcapitalflow != null){
					parcel.writeInt(1)
					parcel.writeInt(shcapitalflow!!.size)
					shcapitalflow!!.forEach { it.writeToParcel(parcel, 0) }
				}else{
					parcel.writeInt(0)
				}
	
				if (szcapitalflow != null){
					parcel.writeInt(1)
					parcel.writeInt(szcapitalflow!!.size)
					szcapitalflow!!.forEach { it.writeToParcel(parcel, 0) }
				}else{
					parcel.writeInt(0)
				}
	
				if (chcapitalflow != null){
					parcel.writeInt(1)
					parcel.writeInt(chcapitalflow!!.size)
					chcapitalflow!!.forEach { it.writeToParcel(parcel, 0) }
				}else{
					parcel.writeInt(0)
				}
	
				// Single objects write the flag and then their own fields, with no size, so the
				// reader calls the creator once after a nonzero flag.
				if (relation_live_data != null) {
					parcel.writeInt(1)
					relation_live_data!!.writeToParcel(parcel, 0)
				} else {
					parcel.writeInt(0)
				}
				if (change_percent_info != null) {
					parcel.writeInt(1)
					change_percent_info!!.writeToParcel(parcel, 0)
				} else {
					parcel.writeInt(0)
				}
	
				// This list is written last, so its items are the final data in this object's part
				// of the parcel.
				if (change_percent_flow_data != null) {
					parcel.writeInt(1)
					parcel.writeInt(change_percent_flow_data!!.size)
					change_percent_flow_data!!.forEach { it.writeToParcel(parcel, 0) }
				} else {
					parcel.writeInt(0)
				}
    }

    companion object CREATOR : Parcelable.Creator<StockMarketInOut> {
        override fun createFromParcel(parcel: Parcel): StockMarketInOut {
            var shcapitalflow: ArrayList<StockMarketInfo>? = null
            var szcapitalflow: ArrayList<StockMarketInfo>? = null
            var chcapitalflow: ArrayList<StockMarketInfo>? = null
            var relation_live_data: RelationLiveData? = null
            var change_percent_info: ChangePercentInfo? = null
	          var change_percent_flow_data: MutableList<IndexStockPercentInfo>? = null
		        // Flags are consumed in write order: shcapitalflow, szcapitalflow, chcapitalflow,
		        // relation_live_data, change_percent_info, change_percent_flow_data. A 0 flag
		        // skips straight to the next flag.
		        if (parcel.readInt() != 0){
			          shcapitalflow = arrayListOf()
			          // The size is read once as the range end, before any item is read, which
			          // matches the size-then-items layout.
			          for (i in 0 until parcel.readInt()){
				            shcapitalflow.add(StockMarketInfo.CREATOR.createFromParcel(parcel))
			          }
		        }
		        if (parcel.readInt() != 0){
			          szcapitalflow = arrayListOf()
			          for (i in 0 until parcel.readInt()){
				            szcapitalflow.add(StockMarketInfo.CREATOR.createFromParcel(parcel))
			          }
		        }
		        if (parcel.readInt() != 0){
			          chcapitalflow = arrayListOf()
			          for (i in 0 until parcel.readInt()){
				            chcapitalflow.add(StockMarketInfo.CREATOR.createFromParcel(parcel))
			          }
		        }
		
            if(parcel.readInt() != 0){
                relation_live_data = RelationLiveData.CREATOR.createFromParcel(parcel)
            }
            if (parcel.readInt() != 0){
                // @Parcelize makes CREATOR in the class file only, so Kotlin fetches it by name.
                change_percent_info = (ChangePercentInfo::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>)
                        .createFromParcel(parcel) as ChangePercentInfo
            }
            if (parcel.readInt() != 0){
	              change_percent_flow_data = mutableListOf()
	              for (i in 0 until parcel.readInt()){
		                change_percent_flow_data.add(IndexStockPercentInfo.CREATOR.createFromParcel(parcel))
	              }
            }
            // Any field whose flag was 0 stays null here instead of becoming an empty list or an
            // empty object.
            return StockMarketInOut(shcapitalflow, szcapitalflow,chcapitalflow,relation_live_data,change_percent_info,change_percent_flow_data)
        }

        override fun newArray(size: Int): Array<StockMarketInOut?> {
            return arrayOfNulls(size)
        }
    }
}
