/*
 * Binds stock change entries to rows of a footer-capable RecyclerView adapter. Each row shows a
 * time, name, colored tag and volume, and a tap opens the stock detail screen. The list given to
 * the constructor is held and changed in place: setData replaces it whole and add appends to it,
 * and each sends the matching RecyclerView notification so the rows stay in step with the list.
 */
package com.sina.lcs.aquote.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.FooterAdapter
import com.sina.lcs.quotation.model.SingleStockModel
import com.sina.lcs.stock_chart.constant.ColorValue

import com.sina.lcs.quotation.util.StockDetailNavHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SingleStockAdapter(val dataList: MutableList<SingleStockModel>) :
    FooterAdapter<SingleStockViewHolder>() {

    /**
     * One formatter is reused for every bind and renders only hours and minutes, so the date part
     * of each time is dropped.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.CHINA)

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): SingleStockViewHolder {
        return SingleStockViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.lcs_quotation_item_signal_stock_change, parent, false)
        )
    }

    override fun getChildItemCount(): Int {
        return dataList.size
    }

    fun setData(data: MutableList<SingleStockModel>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The parameter shadows the field, hence this.dataList. addAll returns false for an empty
     * page, so nothing is notified. Otherwise the new range starts at the old size: 20 rows plus
     * 20 more gives an insert at position 20 of 20 rows.
     */
    fun add(dataList: MutableList<SingleStockModel>) {
        val oldSize = this.dataList.size
        if (this.dataList.addAll(dataList)) {
            notifyItemRangeInserted(oldSize, this.dataList.size - oldSize)
        }
    }

    override fun onBindChildViewHolder(holder: SingleStockViewHolder, position: Int) {
        val model = dataList[holder.adapterPosition]

        // The listener captures the model read for this bind, so a recycled row opens the stock it
        // was last bound to.
        holder.itemView.setOnClickListener {
            StockDetailNavHelper.startStockDetailActivity(it.context, model.symbol, model.name)
        }

        // c_time is in seconds
        holder.itemView.findViewById<TextView>(R.id.tv_stock_time).text = dateFormat.format(Date(model.c_time * 1000L))
        holder.itemView.findViewById<TextView>(R.id.tv_stock_name).text = model.name
        // The color code picks the tag style: -1 uses the green background with the fall color, 1
        // uses the rise style, and any other value, such as 0, uses the grey background with the
        // equal color.
        when (model.color) {
            -1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag)
                        .background = holder.itemView.resources.getDrawable(R.drawable.quote_bg_stock_green)
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).setTextColor(ColorValue.COLOR_FALL)
            }
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag)
                        .background = holder.itemView.resources.getDrawable(R.drawable.quote_bg_stock_new)
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).setTextColor(ColorValue.COLOR_RISE)
            }
            else -> {
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag)
                        .background = holder.itemView.resources.getDrawable(R.drawable.quote_bg_stock_grey)
                holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).setTextColor(ColorValue.COLOR_EQUAL)

            }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_stock_tag).text = model.tag
        holder.itemView.findViewById<TextView>(R.id.tv_stock_num).text = model.volume
    }

}
