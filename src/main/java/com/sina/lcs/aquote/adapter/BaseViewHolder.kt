/*
 * Generic ViewHolder whose onBind does nothing unless a subclass overrides it. It also declares a
 * callback for requesting rank data.
 */
package com.sina.lcs.aquote.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

 open class BaseViewHolder<T> : RecyclerView.ViewHolder {
    constructor(itemView: View) : super(itemView) {

    }
    open fun onBind(t: T?) {

    }

    interface OnRankDataListener {
        fun getData(curRankingType: Int, rankType: Int)
    }
}
