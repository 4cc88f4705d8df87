/*
 * Shows calendar entries as cards. Each card has a date, a colour-coded type label, a title that
 * opens a web page, and up to two stock chips showing their change rate. Holder binds one bean and
 * handles its own clicks; each visible chip carries its StockListBean as a view tag, so onClick
 * can open that stock's detail page. refresh updates only the changed rows when the new list has
 * the same size, and otherwise replaces the list outright.
 */
package com.sina.lcs.aquote.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.LuckyCalendarBean
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.stock_chart.util.DateUtil

class CalendarCoverAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<CalendarCoverAdapter.Holder> {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_cover_calendar, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(position, list[position])
    }

    /**
     * The list is held by reference, not copied. refresh either writes entries into it or swaps it
     * for the caller's list.
     */
    var list: ArrayList<LuckyCalendarBean>

    constructor(list: ArrayList<LuckyCalendarBean>) {
        this.list = list
    }

    class Holder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.tv_title -> {
                    QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(itemView.context, "http://calendar.example/FE_vue_wap/opportunityCalendar.html")
                }
                R.id.fl_stock_left, R.id.fl_stock_right -> {

                    // The tag is set in setSymbol, and only on chips made visible with a non-empty
                    // name.
                    val any = v.getTag() as LuckyCalendarBean.StockListBean
                    StockDetailNavHelper.startStockDetailActivity(v.getContext(), any.symbol)

                }
                else -> {
                }
            }
        }

        fun bind(pos: Int, bean: LuckyCalendarBean) {
            // Only the first card gets a 15dp left margin. Other cards are set back to 0, because
            // holders are reused across positions.
            val lp = itemView.layoutParams
            (lp as androidx.recyclerview.widget.RecyclerView.LayoutParams).leftMargin =
                    if (pos == 0) DimensionUtil.dp2px(itemView.context, 15f) else 0
            itemView.layoutParams = lp



            // If formatting fails, the error is ignored and the time view keeps its previous text.
            try {
                val time: String = DateUtil.simpleFormat(bean.time)
                itemView.findViewById<TextView>(R.id.tv_time).setText(time)
            } catch (e: Exception) {
            }

            val tv_type = itemView.findViewById<TextView>(R.id.tv_type)
            tv_type.text = bean.type_name

            itemView.findViewById<TextView>(R.id.tv_title).setText(bean.getTitle())
            itemView.findViewById<TextView>(R.id.tv_title).setOnClickListener(this)

            // getOrNull gives null when the entry has fewer than two stocks, and a null bean hides
            // that chip.
            setSymbol(itemView.findViewById(R.id.fl_stock_left), itemView.findViewById(R.id.tv_stock_left), bean.getStock_list()?.getOrNull(0))
            setSymbol(itemView.findViewById(R.id.fl_stock_right), itemView.findViewById(R.id.tv_stock_right), bean.getStock_list()?.getOrNull(1))

            itemView.apply {
                // Types outside "1" to "6" leave the label's colour and background as they already
                // were.
                when (bean.type) {
                    "1", "3" -> {
                        tv_type.setTextColor(tv_type.resources.getColor(R.color.orange_ff8618))
                        tv_type.setBackground(tv_type.resources.getDrawable(R.drawable.bg_rectangle_r2dp_26ff8618))
                    }

                    "2", "4" -> {
                        tv_type.setTextColor(tv_type.resources.getColor(R.color.red_f74143))
                        tv_type.setBackground(tv_type.resources.getDrawable(R.drawable.bg_rectangle_r2dp_26f74143))
                    }

                    "5", "6" -> {
                        tv_type.setTextColor(tv_type.resources.getColor(R.color.blue_1482f0))
                        tv_type.setBackground(tv_type.resources.getDrawable(R.drawable.bg_rectangle_r2dp_261482f0))
                    }
                }
            }
        }

        private fun setSymbol(fl: FrameLayout, tv: TextView, bean: LuckyCalendarBean.StockListBean?) {
            val name = bean?.name ?: ""
            if (!TextUtils.isEmpty(name)) {
                fl.setVisibility(View.VISIBLE)
                fl.setOnClickListener(this)
                fl.setTag(bean)
                val len = name.length
                // Non-null here, because name can only be non-empty when bean is non-null.
                val rate = bean!!.getRate()
                // Non-zero rates get a sign: 1.5 gives +1.50%, -0.3 gives -0.30%, and 0 gives
                // 0.00%.
                val s_rate: String = if (rate != 0f) java.lang.String.format("%+.2f%%", rate) else java.lang.String.format("%.2f%%", rate)
                // Red for a rise, green for a fall, dark grey for zero.
                val color = if (rate > 0.0f) "#F11E1E" else if (rate < 0.0f) "#00A13E" else "#333333"

                val s_all = "$name $s_rate"
                val ssb = SpannableStringBuilder(s_all)
                // The span starts at the space after the name and covers the rate. For example,
                // name "ABCD" with rate 1.5 gives "ABCD +1.50%", coloured from index 4 to 11.
                ssb.setSpan(ForegroundColorSpan(Color.parseColor(color)), len, s_all.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                tv.text = ssb
            } else {
                fl.setVisibility(View.GONE)
            }
        }
    }

    fun refresh(list: ArrayList<LuckyCalendarBean>) {
        // When the sizes match, entries are compared with equals at each index, and only differing
        // rows are replaced and notified. For example, three old and three new entries where only
        // index 1 differs trigger just notifyItemChanged(1).
        if (this.list.size == list.size) {
            for (i in list.indices) {
                if (!list[i].equals(this.list[i])) {
                    this.list[i] = list[i]
                    notifyItemChanged(i)
                }
            }
        } else {
            // When the size differs, the new list replaces the reference and every row is rebound.
            this.list = list
            notifyDataSetChanged()
        }
    }
}
