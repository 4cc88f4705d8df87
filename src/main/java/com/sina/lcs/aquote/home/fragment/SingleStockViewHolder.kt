/*
 * Holds one row view of the stock change list, with no extra state.
 */
package com.sina.lcs.aquote.home.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SingleStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
