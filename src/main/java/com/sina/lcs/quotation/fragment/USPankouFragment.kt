/*
 * Shows a quote panel for a single stock passed in through the fragment arguments, with an
 * expandable detail block and an extra pre-market or post-market price row. The stock is read in
 * onViewCreated, swapped for the copy QuotationHelper returns if there is one, and replaced again
 * whenever a matching StockEvent arrives. The fragment listens for events only between onResume
 * and onPause. Each update first checks that a stock is held, then posts its view writes to the
 * root view, so they run on the main thread. The details block is shown or hidden by clicks,
 * tracked by a single flag.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.utils.TextEqualsIgnoreCases

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @explain 美股盘口数据
 */
class USPankouFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), View.OnClickListener {

    /**
     * Whether the detail block is currently shown; starts false to match a collapsed layout and is
     * flipped after every toggle click.
     */
    private var isExpan = false

    /**
     * Current stock being shown; null until onViewCreated runs, and both update methods do nothing
     * while it is null.
     */
    private var stock: Stock? = null

    companion object {
        val KEY_STOCK = "stock"
        /**
         * Stores the stock under KEY_STOCK so that onViewCreated can read it back; a fragment
         * created without this call has no arguments and crashes at the arguments!! read.
         */
        fun buildFragment(stock: Stock): USPankouFragment {
            val fragment = USPankouFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK, stock)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * All three clickable areas share one toggle. The visibility and icon are chosen from the old
     * flag value before it is flipped. For example, with isExpan false the block becomes VISIBLE,
     * the icon becomes the discount arrow, and isExpan becomes true. The icon lookup is nullable,
     * so a layout without that ImageView skips the icon change.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lcs_gmg_lin_arrow, R.id.lcs_gmg_lin_arrow1, R.id.lcs_gmg_more_uk_details -> {
                requireView().findViewById<ConstraintLayout>(R.id.lcs_gmg_more_uk_details).visibility = if (isExpan) View.GONE else View.VISIBLE
                requireView().findViewById<ImageView?>(R.id.lcs_gmg_ic_arrow_show)?.setImageResource(if (isExpan) R.drawable.lcs_quotation_arrow_default else R.drawable.lcs_quotation_discount_arrow)
                isExpan = !isExpan
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lcs_quotation_pankou_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was not built with buildFragment, since the arguments would be
        // null.
        stock = arguments!!.getParcelable(KEY_STOCK)
        // Prefers the copy that QuotationHelper returns for this stock; if that call gives null,
        // the parcelled argument stays in use.
        QuotationHelper.getInstance().getStock(stock)?.let { stock = it }

        requireView().findViewById<LinearLayout>(R.id.lcs_gmg_lin_arrow).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.lcs_gmg_lin_arrow1).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.lcs_gmg_more_uk_details).setOnClickListener(this)
    }

    /**
     * Draws from the stock already held before registering, so the screen is filled even if no
     * event arrives. Registering here and unregistering in onPause limits event delivery to the
     * resumed period and keeps the two calls paired.
     */
    override fun onResume() {
        super.onResume()
        updateUI()
        updatePanPrePostUI()
        EventBus.getDefault().register(this)
    }


    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Main price, change and change percent share the colour from getPriceColor. Open, high and
     * low each get their own colour. All other fields keep the layout's text colour.
     */
    fun updateUI() {
        stock?.let { stock ->
            requireView().post {
                val color = FdStockUtils.getPriceColor(QuotationHelper.getInstance().context, stock)
                requireView().findViewById<TextView>(R.id.tv_current_price).text = FdStockUtils.formatClosePrice(stock)
                requireView().findViewById<TextView>(R.id.tv_current_price).setTextColor(color)
                requireView().findViewById<TextView>(R.id.tv_change).text = FdStockUtils.formatUpDrop(stock)
                requireView().findViewById<TextView>(R.id.tv_change).setTextColor(color)
                requireView().findViewById<TextView>(R.id.tv_change_percent).text = FdStockUtils.formatUpDropPercent(stock)
                requireView().findViewById<TextView>(R.id.tv_change_percent).setTextColor(color)
                requireView().findViewById<TextView>(R.id.tv_jk).text = FdStockUtils.formatOpenPrice(stock)
                requireView().findViewById<TextView>(R.id.tv_jk).setTextColor(FdStockUtils.getOpenPriceColor(QuotationHelper.getInstance().context, stock))
                requireView().findViewById<TextView>(R.id.tv_zs).text = FdStockUtils.formatPreClose(stock)
                requireView().findViewById<TextView>(R.id.tv_cjl).text = FdStockUtils.formatVolumn(stock)
                requireView().findViewById<TextView>(R.id.tv_hsl).text = FdStockUtils.formatTurnoverRate(stock)
                requireView().findViewById<TextView>(R.id.tv_zuigao).text = FdStockUtils.formatHightest(stock)
                requireView().findViewById<TextView>(R.id.tv_zuigao).setTextColor(FdStockUtils.getHighPriceColor(QuotationHelper.getInstance().context, stock))
                requireView().findViewById<TextView>(R.id.tv_zuidi).text = FdStockUtils.formatLowest(stock)
                requireView().findViewById<TextView>(R.id.tv_zuidi).setTextColor(FdStockUtils.getLowPriceColor(QuotationHelper.getInstance().context, stock))
                requireView().findViewById<TextView>(R.id.tv_cje).text = FdStockUtils.formatAmount(stock)
                requireView().findViewById<TextView>(R.id.tv_zsz).text = FdStockUtils.formatTotalMarketPrice(stock)
                requireView().findViewById<TextView>(R.id.tv_syl).text = FdStockUtils.formatPeRatio(stock)
                requireView().findViewById<TextView>(R.id.tv_zgb).text = FdStockUtils.formatSharesOut(stock)
                requireView().findViewById<TextView>(R.id.tv_gx).text = FdStockUtils.formatTtmdivshr(stock)
                requireView().findViewById<TextView>(R.id.tv_mgsy).text = FdStockUtils.formatTtmepsxclx(stock)
                requireView().findViewById<TextView>(R.id.tv_zf).text = FdStockUtils.formatAmplitude(stock)
                requireView().findViewById<TextView>(R.id.tv_gxsyl).text = FdStockUtils.formatGuxiProfit(stock)
            }
        }
    }

    /**
     * Works out a style value that tells the FdStockUtils helpers which session's figures to use.
     * Only a positive style fills the row's texts.
     */
    fun updatePanPrePostUI() {
        stock?.let { stock ->
            requireView().post {
                // 0: none, 1: pre-market, 2: post-market
                val style: Int
                // Status 13 shows the container first, but every branch of the chain below sets
                // the visibility again, so the chain decides the final state.
                if (stock.status == 13) {
                    requireView().findViewById<ConstraintLayout>(R.id.pan_pre_post_container).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.pan_pre_post_container).visibility = View.GONE
                }
                // Example: status 4 with a post-market lastPrice of 12.5 shows "盘后" with style 2.
                // Status 12 with a pre-market lastPrice of 0 hides the row with style 0. A null
                // dynaQuotation or a null session block also falls through to hidden.
                if ((stock.status == 4 || stock.status == 13)
                        && stock.dynaQuotation != null
                        && stock.dynaQuotation.postData != null
                        && stock.dynaQuotation.postData.lastPrice > 0) {
                    requireView().findViewById<ConstraintLayout>(R.id.pan_pre_post_container).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_pan_text).setText("盘后")
                    style = 2
                } else if (stock.status == 12
                        && stock.dynaQuotation != null
                        && stock.dynaQuotation.preData != null
                        && stock.dynaQuotation.preData.lastPrice > 0) {
                    requireView().findViewById<ConstraintLayout>(R.id.pan_pre_post_container).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_pan_text).setText("盘前")
                    style = 1
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.pan_pre_post_container).visibility = View.GONE
                    style = 0
                }
                // Price, change and percent share one colour for the chosen session. The time is
                // formatted as HH:mm with the "美东时间" suffix appended.
                if (style > 0) {
                    val color = FdStockUtils.getPriceColor(QuotationHelper.getInstance().context, this.stock, style)
                    requireView().findViewById<TextView>(R.id.tv_pan_price).text = FdStockUtils.formatClosePrice(stock, false, style)
                    requireView().findViewById<TextView>(R.id.tv_pan_price).setTextColor(color)
                    requireView().findViewById<TextView>(R.id.tv_pan_updrop).text = FdStockUtils.formatUpDrop(stock, false, style)
                    requireView().findViewById<TextView>(R.id.tv_pan_updrop).setTextColor(color)
                    requireView().findViewById<TextView>(R.id.tv_pan_updrop_percent).text = FdStockUtils.formatUpDropPercent(stock, false, style)
                    requireView().findViewById<TextView>(R.id.tv_pan_updrop_percent).setTextColor(color)
                    requireView().findViewById<TextView>(R.id.tv_pan_time).text = FdStockUtils.formatTime(stock, "HH:mm", style) + " 美东时间"
                }
            }
        }
    }

    /**
     * Ignores events until a stock is held, and ignores events whose stock is null. The marketCode
     * match ignores case. On a match the held stock is replaced by the event's stock. Type 7
     * refreshes only the pre/post-market row, while every other type refreshes both areas.
     */
    @Subscribe
    fun onStockEvent(event: StockEvent) {
        if (stock == null || event.stock == null) return
        if (TextEqualsIgnoreCases.equals(event.stock.marketCode, stock?.marketCode)) {
            stock = event.stock
            if (event.type != 7) {
                updateUI()
            }
            updatePanPrePostUI()
        }
    }

}
