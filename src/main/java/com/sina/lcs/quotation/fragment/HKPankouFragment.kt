/*
 * Shows a stock's quote panel. The stock comes from the fragment arguments, and a cached copy from
 * QuotationHelper replaces it when one exists. Each figure is filled into a text view through an
 * FdStockUtils formatter. While the fragment is resumed it listens on the default EventBus, and
 * each matching StockEvent replaces the held stock and redraws the panel. A click on either arrow
 * row or on the details block toggles the extra details section. Create the fragment through
 * buildFragment, because onViewCreated requires the arguments to be present.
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
 * 类描述： 港股盘口行情详情
 */
class HKPankouFragment : BaseFragment<BaseFragmentPresenter<*, *>?>(), View.OnClickListener {

    private var stock: Stock? = null
    /**
     * Records whether the extra details section is shown. It starts false, so the first click
     * shows the section.
     */
    private var isExpan: Boolean = false

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lcs_gmg_lin_arrow, R.id.lcs_gmg_lin_arrow1, R.id.lcs_gmg_more_uk_details -> {
                // Visibility and the arrow icon are chosen from the flag before it flips. From
                // false, a click shows the section with the discount arrow and sets the flag to
                // true; the next click hides it and restores the default arrow.
                requireView().findViewById<ConstraintLayout>(R.id.lcs_gmg_more_uk_details).visibility = if (isExpan) View.GONE else View.VISIBLE
                requireView().findViewById<ImageView>(R.id.lcs_gmg_ic_arrow_show)?.setImageResource(if (isExpan) R.drawable.lcs_quotation_arrow_default else R.drawable.lcs_quotation_discount_arrow)
                isExpan = !isExpan
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lcs_quotation_pankou_hk, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if no arguments were set, which happens when the fragment was not made by
        // buildFragment.
        stock = arguments!!.getParcelable(KEY_STOCK)

        // A cached stock from QuotationHelper takes precedence. When the helper returns null, the
        // parcelled copy from the arguments stays.
        val localStock = QuotationHelper.getInstance().getStock(stock)
        if (localStock != null) {
            stock = localStock
        }

        requireView().findViewById<LinearLayout>(R.id.lcs_gmg_lin_arrow).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.lcs_gmg_lin_arrow1).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.lcs_gmg_more_uk_details).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Drawing before registering shows the current figures at once, without waiting for an
        // event.
        updateUI()
        // Registering here and unregistering in onPause keeps events to the resumed period. The
        // pairing also prevents a second registration, which EventBus rejects with an exception.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    fun updateUI() {
        // The stock is copied into a local, so the posted block draws the stock held at call time
        // even if an event replaces the field before the block runs.
        val s = stock

        s?.let {
            // The post defers all view writes to the view's UI thread, so an event delivered on
            // another thread still updates the views safely. The !! throws if the view does not
            // exist yet or has been destroyed.
            view!!.post {
                // The price, the change and the change percent all share this one colour.
                val colorId = FdStockUtils.getPriceColor(context, s);
                requireView().findViewById<TextView>(R.id.tv_current_price).text = FdStockUtils.formatClosePrice(s)
                requireView().findViewById<TextView>(R.id.tv_current_price).setTextColor(colorId)
                requireView().findViewById<TextView>(R.id.tv_change).text = FdStockUtils.formatUpDrop(s)
                requireView().findViewById<TextView>(R.id.tv_change).setTextColor(colorId)
                requireView().findViewById<TextView>(R.id.tv_change_percent).text = FdStockUtils.formatUpDropPercent(s)
                requireView().findViewById<TextView>(R.id.tv_change_percent).setTextColor(colorId)

                requireView().findViewById<TextView>(R.id.tv_jk).text = FdStockUtils.formatOpenPrice(s)
                requireView().findViewById<TextView>(R.id.tv_jk).setTextColor(FdStockUtils.getOpenPriceColor(context, s))
                requireView().findViewById<TextView>(R.id.tv_zs).text = FdStockUtils.formatPreClose(s)
                requireView().findViewById<TextView>(R.id.tv_cjl).text = FdStockUtils.formatVolumn(s)
                requireView().findViewById<TextView>(R.id.tv_hsl).text = FdStockUtils.formatTurnoverRate(s)
                requireView().findViewById<TextView>(R.id.tv_zuigao).text = FdStockUtils.formatHightest(s)
                requireView().findViewById<TextView>(R.id.tv_zuigao).setTextColor(FdStockUtils.getHighPriceColor(context, s))
                requireView().findViewById<TextView>(R.id.tv_zuidi).text = FdStockUtils.formatLowest(s)
                requireView().findViewById<TextView>(R.id.tv_zuidi).setTextColor(FdStockUtils.getLowPriceColor(context, s))
                requireView().findViewById<TextView>(R.id.tv_cje).setText(FdStockUtils.formatAmount(s))

                requireView().findViewById<TextView>(R.id.tv_zsz).setText(FdStockUtils.formatTotalMarketPrice(s))
                requireView().findViewById<TextView>(R.id.tv_syl).setText(FdStockUtils.formatPeRatio(s))
                requireView().findViewById<TextView>(R.id.tv_zgb).setText(FdStockUtils.formatSharesOut(s))

                requireView().findViewById<TextView>(R.id.tv_52low).setText(FdStockUtils.format52Lowest(s))
                requireView().findViewById<TextView>(R.id.tv_52high).setText(FdStockUtils.format52Hightest(s))
                requireView().findViewById<TextView>(R.id.tv_ms).setText(FdStockUtils.formatTradingUnit(s))
                requireView().findViewById<TextView>(R.id.tv_gx).setText(FdStockUtils.formatTtmdivshr(s))
                requireView().findViewById<TextView>(R.id.tv_mgsy).setText(FdStockUtils.formatTtmepsxclx(s))

                requireView().findViewById<TextView>(R.id.tv_zf).setText(FdStockUtils.formatAmplitude(s))
                requireView().findViewById<TextView>(R.id.tv_gxsyl).setText(FdStockUtils.formatGuxiProfit(s))
                requireView().findViewById<TextView>(R.id.tv_msje).setText(getMsje(s))
            }

        }
    }

    /**
     * Multiplies the trading unit by the last price and truncates the result to an Int. For
     * example, 500 × 3.27 gives 1635.0, which becomes 1635. A null quotation or a null last price
     * makes !! throw inside the try block, and the method then returns "--".
     */
    fun getMsje(s: Stock): String {
        val value: Int
        try {
            value = (s.tradingUnit * s.dynaQuotation?.lastPrice!!).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return "--"
        }

        return value.toString()
    }

    @Subscribe
    fun onStockEvent(event: StockEvent) {
        // Events of type 7 are dropped before any other check runs.
        if (event.type == 7) {
            return
        }

        // An event is ignored while this fragment holds no stock or when the event carries none.
        if (stock == null || event.stock == null) {
            return
        }

        // Only the market code is compared, and case is ignored, so an event for any other stock
        // leaves this panel untouched. The event's stock replaces this fragment's, so updateUI
        // draws its new figures even when the fragment held its parcelled copy.
        if (TextEqualsIgnoreCases.equals(event.stock.marketCode, stock?.marketCode)) {
            stock = event.stock
            updateUI()
        }
    }

    companion object {

        /**
         * Key under which buildFragment stores the stock and from which onViewCreated reads it
         * back.
         */
        val KEY_STOCK = "stock"


        /**
         * Stores the stock as a Parcelable in a new arguments Bundle. onViewCreated later
         * unparcels it.
         */
        fun buildFragment(stock: Stock): HKPankouFragment {
            val usPankouFragment = HKPankouFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK, stock)
            usPankouFragment.arguments = bundle
            return usPankouFragment
        }
    }
}
