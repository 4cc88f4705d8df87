/*
 * Shows stock quotes grouped by industry in a RecyclerView with three row kinds: FHSLevel0 title
 * rows, FHSLevel1 stock rows and FHSLevel2 "more" rows. convert picks a binder by the item's
 * class. A scroll listener added in init and the touch listener on stock rows record the scroll
 * state and whether a finger is down. refreshStocks reads both and holds back a full redraw until
 * the list is idle. refreshStockQuotation swaps in a new quote for one stock and redraws only that
 * row.
 */
package com.sina.lcs.quotation.adapter

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper

class HSTQuoteListAdapter(data: MutableList<MultiItemEntity>, recycleview: RecyclerView) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    private val TAG = "FHSQuoteListAdapter"

    /**
     * Called from a "more" row's ll_more click with that row's industry.
     */
    var titleClickListener: ((Industry) -> Unit)? = null
    /**
     * Called when a stock row is clicked, with the Stock that row was bound from.
     */
    var itemClickListener: ((Stock) -> Unit)? = null
    /**
     * Starts at 0, which is SCROLL_STATE_IDLE, so refreshStocks redraws at once until the first
     * scroll happens.
     */
    private var recycleviewScrollState = 0
    private var recycleview: RecyclerView? = null
    /**
     * Set when refreshStocks holds back a redraw; only the scroll listener clears it, once the
     * list is idle and no finger is down.
     */
    private var needRefresh = false
    /**
     * Only stock-row touch listeners write this: true on ACTION_DOWN or ACTION_MOVE, false on any
     * other action such as UP or CANCEL.
     */
    var isFingerDown = false

    init {
        // The listener is added to the constructor parameter itself; the field is set just below
        // and is not read in this class.
        recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recycleviewScrollState = newState
                if (recycleviewScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If the list goes idle while a finger is still down, the redraw stays pending
                    // until a later scroll-state change or refreshStocks call finds the list idle.
                    if (needRefresh && !isFingerDown) {
                        notifyDataSetChanged()
                        needRefresh = false
                    }
                }
            }
        })
        this.recycleview = recycleview
        // Types 1 and 4 share one layout, so convertTitle and convertMoreChild each set the
        // divider and ll_more visibility rather than relying on the layout.
        addItemType(1, R.layout.lcs_quotation_group_hst_more)
        addItemType(2, R.layout.lcs_quotation_optional_quote_list)
        addItemType(4, R.layout.lcs_quotation_group_hst_more)
    }

    override fun convert(baseViewHolder: BaseViewHolder?, item: MultiItemEntity) {
        // Binding is chosen by class, not item type; an item of any other class is left unbound.
        when (item) {
            is FHSLevel0 -> convertTitle(baseViewHolder, item)
            is FHSLevel1 -> convertNormalChild(baseViewHolder, item)
            is FHSLevel2 -> convertMoreChild(baseViewHolder, item)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)

        // adapterPosition can be NO_POSITION (-1) while an update is pending, or lie past data
        // for extra rows; listItem is then null.
        val pos = holder.adapterPosition
        val listItem = data.getOrNull(pos)
        val divider: View? = holder.getView(R.id.v_bottom_cut_line)
        // Only stock rows reach the divider step, and only when the layout has v_bottom_cut_line.
        if (listItem is FHSLevel1 && divider != null) {
            setNormalChildDivider(divider, listItem.isLastInGroup)
        }
    }

    private fun convertNormalChild(baseViewHolder: BaseViewHolder?, item: FHSLevel1) {
        val tvStockName: TextView? = baseViewHolder?.getView(R.id.tv_stock_name)
        val tvCurrentStockPrice: TextView? =
            baseViewHolder?.getView(R.id.tv_lastest_quoted_price)
        val tvStockExId: TextView? = baseViewHolder?.getView(R.id.tv_stock_id)
        val tvStockPriceChange: TextView? = baseViewHolder?.getView(R.id.tv_quoted_price_change)
        val ivIconImage: ImageView? = baseViewHolder?.getView(R.id.iv)
        // The row binds the Stock that QuotationHelper returns for item.result; that same object
        // goes to itemClickListener.
        val stock = QuotationHelper.getInstance().getStock(item.result)

        tvStockName?.text = stock.name
        tvStockExId?.text = stock.symbol
        bindIconImageView(ivIconImage, stock)
        bindStockCurrentPrice(tvCurrentStockPrice, stock)
        bindStockUpDownPercent(tvStockPriceChange, stock)

        baseViewHolder?.itemView?.tag = stock.symbol
        baseViewHolder?.itemView?.setOnClickListener { it: View ->
            itemClickListener?.invoke(stock)
        }
        // Returning false leaves the event unhandled, so the click listener above still fires.
        baseViewHolder?.itemView?.setOnTouchListener { v, event ->
            isFingerDown = event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE
            false
        }
    }

    private fun convertMoreChild(baseViewHolder: BaseViewHolder?, item: FHSLevel2) {
        val divider: View? = baseViewHolder?.getView(R.id.v_bottom_cut_line)
        val moreItem: View? = baseViewHolder?.getView(R.id.ll_more)
        // Same layout as the title row with opposite visibility: no divider, ll_more shown.
        divider?.visibility = View.GONE
        moreItem?.visibility = View.VISIBLE
        moreItem?.setOnClickListener { it: View ->
            titleClickListener?.invoke(item.industry)
        }
    }

    private fun setNormalChildDivider(divider: View, lastInGroup: Boolean) {
    }

    private fun convertTitle(baseViewHolder: BaseViewHolder?, item: FHSLevel0) {
        val divider: View? = baseViewHolder?.getView(R.id.v_bottom_cut_line)
        val moreItem: View? = baseViewHolder?.getView(R.id.ll_more)
        divider?.visibility = View.VISIBLE
        moreItem?.visibility = View.GONE
    }

    private fun bindIconImageView(iconImage: ImageView?, result: Stock?) {
        result?.let {
            // US and HK are checked before the market string; SH and SZ match in any letter case.
            // Any other stock gets no setImageResource call.
            when {
                it.isUsExchange -> {
                    iconImage?.setImageResource(R.drawable.lcs_quotation_label_us)
                }
                it.isHkExchange -> {
                    iconImage?.setImageResource(R.drawable.lcs_quotation_label_hk)
                }
                "SH".equals(it.market, true) -> {
                    iconImage?.setImageResource(R.drawable.lcs_quotation_label_sh)
                }
                "SZ".equals(it.market, true) -> {
                    iconImage?.setImageResource(R.drawable.lcs_quotation_label_sz)
                }
                else -> {}
            }
        }
    }

    private fun bindStockCurrentPrice(currentPrice: TextView?, result: Stock?) {
        val dq = result?.dynaQuotation
        // A stock without dynaQuotation is shown as price 0.0.
        val p = if (result != null && dq != null) dq.lastPrice else 0.0
        val priceStr = FdStockUtils.formatNum(p, false, 3)
        // A null TextView returns here before any text or color is set.
        val color = FdStockUtils.getPriceColor(currentPrice?.context ?: return, result)
        currentPrice.text = priceStr
        currentPrice.setTextColor(color)
    }

    private fun bindStockUpDownPercent(changePercent: TextView?, result: Stock?) {
        val dq: DynaQuotation? = result?.dynaQuotation
        val last = if (result != null && dq != null) dq.lastPrice.toFloat() else 0f
        // Missing quote or statistics give 0f for last or previous close before the percent is
        // computed.
        val pre = result?.statistics?.preClosePrice?.toFloat() ?: 0f
        val percent = FdStockUtils.getUpDropPercent(last, pre, 2)
        val color = FdStockUtils.getPriceColor(changePercent?.context ?: return, result)

        changePercent.text = percent
        changePercent.setTextColor(color)
    }

    /**
     * 列表滚动中或手指按下时推迟刷新，待滚动停止后再刷新
     */
    fun refreshStocks() {
        // For example, a call during a fling (state not IDLE) only sets needRefresh; the listener
        // redraws when the state returns to IDLE.
        if (recycleviewScrollState != RecyclerView.SCROLL_STATE_IDLE || isFingerDown) {
            needRefresh = true
        } else {
            notifyDataSetChanged()
        }
    }

    fun refreshStockQuotation(stock: Stock) {
        // pos is advanced for every item, not only stock rows, so it always equals the item's
        // index in data.
        var pos = 0
        data.forEach {
            if (it is FHSLevel1) {
                // A row whose result is null never matches.
                if (it.result != null && it.result.symbol == stock.symbol) {
                    // A new FHSLevel1 is built with title and isLastInGroup copied from the old
                    // row and the new stock as result.
                    val element = FHSLevel1().apply {
                        title = it.title
                        isLastInGroup = it.isLastInGroup
                        result = stock
                    }
                    data[pos] = element
                    Log.d("更新股票行情", "po:$pos,name:${stock.name},price:${stock.dynaQuotation?.lastPrice}")
                    notifyItemChanged(pos)
                    // Only the first row with the symbol is replaced. If no row matches, nothing
                    // is changed or redrawn.
                    return
                }
            }
            pos++
        }
    }
}
