/*
 * Shows a horizontally paged carousel of LuckyCalendarBean cards as one RecyclerView row, with two
 * ways to open the same opportunity-calendar web page: tapping the "more" view, or dragging past
 * the last card. bind builds the adapter on its first call and only refreshes it afterwards. The
 * initialized flag makes the refresh-layout setup run once per holder.
 */
package com.sina.lcs.aquote.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.pelredex.LcsEventClick
import com.sina.lcs.aquote.adapter.CalendarCoverAdapter
import com.sina.lcs.aquote.widgets.smartrefresh.HorizontalBezierFooter
import com.sina.lcs.aquote.widgets.smartrefresh.SmartRefreshHorizontal
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.LuckyCalendarBean
import com.sina.lcs.quotation.util.QuotationHelper

class CalendarVH(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener {

    companion object {
        /**
         * attachToRoot is false so that RecyclerView, not the inflater, adds the row to the
         * parent.
         */
        fun get(viewGroup: ViewGroup) : CalendarVH {
            return CalendarVH(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.item_quotation_calendar, viewGroup, false))
        }
    }

    /**
     * Java callers see isInitialized(), and the private setter leaves bind as the only place that
     * flips it.
     */
    @get:JvmName("isInitialized")
    var initialized = false
        private set
    var adapter: CalendarCoverAdapter? = null

    /**
     * Reports the click event before navigating; the footer release callback below opens the same
     * page without reporting.
     */
    override fun onClick(v: View?) {
        LcsEventClick().eventName("行情首页沪深tab_机会日历_查看全部").report()
        QuotationHelper.getInstance().navigator.
            turnToLinkDetailActivity(itemView.context,"http://quote.example/FE_vue_wap/opportunityCalendar.html")
    }

    fun bind(list: List<LuckyCalendarBean>) {
        val coverRecyclerView = itemView.findViewById<RecyclerView>(R.id.cover_view)

        // PagerSnapHelper is attached only here because attaching a second SnapHelper to the same
        // RecyclerView throws an IllegalStateException.
        if (adapter==null){
            // The adapter gets its own ArrayList copy rather than the caller's list.
            adapter = CalendarCoverAdapter(ArrayList(list))
            coverRecyclerView.adapter = adapter
            PagerSnapHelper().attachToRecyclerView(coverRecyclerView)
        } else {
            adapter?.refresh(ArrayList(list))
        }

        itemView.findViewById<TextView>(R.id.tv_more).setOnClickListener(this)



        val refreshLayout = itemView.findViewById<SmartRefreshHorizontal>(R.id.refresh_layout)
        // Recomputed on every bind, so with a single card (size 1) the pull-past-end gesture is
        // turned off.
        refreshLayout.setEnableLoadMore(list.size>1)
        // Footer callback and listeners are set once, even though bind runs on every rebind.
        if (!initialized) {
            initialized = true
            refreshLayout.setEnableRefresh(false)
            val footer = refreshLayout.refreshFooter

            if (footer is HorizontalBezierFooter) {
                footer.setLoadReleaseCallback {
                    QuotationHelper.getInstance().navigator.
                        turnToLinkDetailActivity(itemView.context,"http://quote.example/FE_vue_wap/opportunityCalendar.html")
                }
            }

            // Finishing at once resets the footer; the navigation comes from the footer's release
            // callback, not from this listener.
            refreshLayout.setOnLoadMoreListener { refreshLayout.finishLoadMore() }
        }
    }
}
