/*
 * Base RecyclerView adapter that keeps its items in mDataList and sends the matching notification
 * for each change: replace all, append, remove one or refresh one.
 */
package com.sina.lcs.aquote.adapter

import androidx.recyclerview.widget.RecyclerView

import kotlin.Unit

open abstract class BaseAdapter<T, H : RecyclerView.ViewHolder> : RecyclerView.Adapter<H>() {
    var mDataList: MutableList<T> = ArrayList()
    open var itemClick: ((data: T) -> Unit)? = null
    open fun setDataList(dataList: List<T>) {
        mDataList.clear()
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    open fun addMoreDataList(datas: List<T>) {
        val size = mDataList.size
        mDataList.addAll(datas)
        // Notifies from the old size. For example, 10 items plus 5 new ones inserts positions 10
        // to 14.
        notifyItemRangeInserted(size, datas.size)
    }

    override fun getItemCount(): Int {
        return mDataList.size;
    }


    fun deleteItem(position: Int): T? {

        // A position at or past the end returns null and changes nothing.
        if (position < mDataList.size) {
            var data: T? = mDataList.removeAt(position)
            notifyItemRemoved(position)
            return data
        }
        return null
    }

    open fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Ids equal positions, so an item's id shifts when an earlier item is removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
