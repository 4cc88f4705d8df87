/*
 * Shows the price header for one quote: current price, change, change percent, and the high, low,
 * open and turnover figures. In onViewCreated it reads the stock, category and optional AQuote
 * from the fragment arguments, then picks one of two layouts: HK/US stocks, or A-shares and
 * indices. updateUI fills the fields from one of two sources. HK/US non-index stocks are formatted
 * from Stock through FdStockUtils; everything else is drawn from AQuote through DataHelper.
 * Refreshes come from onResume, from EventBus StockEvent posts that match the market code, and
 * from onRtnDynaQuotation pushes. onRspSignal feeds a vertically flipping list of signal texts.
 */
package com.sina.lcs.quotation.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.pelredex.LcsEventClick
import com.pelredex.LcsReporter
import com.sina.lcs.aquote.utils.DensityUtil
import com.sina.lcs.interfaces.QuotationColorChangeListener
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.view.AutoSizeTextView
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.lcs.stock_chart.constant.ColorValue
import com.sina.lcs.stock_chart.model.CategoryInfo
import com.sina.lcs.stock_chart.model.DayKSignalModel
import com.sina.lcs.stock_chart.util.BigDecimalUtil
import com.sina.lcs.stock_chart.util.DataHelper
import com.sina.lcs.stock_chart.util.ItemFlipper
import com.sina.lcs.stock_chart.util.QuoteUtil
import com.sina.lcs.utils.TextEqualsIgnoreCases

import java.math.BigDecimal
import java.math.RoundingMode

import org.greenrobot.eventbus.Subscribe

class PankouFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), QuotationColorChangeListener {
    private var stock: Stock? = null
    private lateinit var tv_change: NumberTextView
    private lateinit var tv_change_percent: NumberTextView
    private lateinit var tv_current_price: NumberTextView
    private var rv_flipper: RecyclerView? = null
    private var itemFlipper: ItemFlipper? = null
    /**
     * True when the A-share/A-index views (the `_a` ids) were bound. While it is true, updateUI
     * leaves the text colors of the price, change and percent views unchanged.
     */
    private var aOrAIndexType: Boolean = false
    //股票、指数
    var isIndex: Boolean = false
    //是否是港股
    var isHK: Boolean = false
    //是否是美股
    var isUS: Boolean = false
    /**
     * Latest pushed quote. It is seeded from KEY_QUOTATION, replaced by onRtnDynaQuotation, and
     * read only by the AQuote branch of updateUI.
     */
    private var aQuote: AQuote? = null
    /**
     * Included block holding the open, previous close, high, low, volume and amount views. It is
     * looked up before either layout method runs, so aStockOrAIndexStockLayout can bind its
     * children.
     */
    private  var vg_a_stock_or_a_index_handicap: View? = null
    private var onExpandHandicapPopListener: View.OnClickListener? = null
    fun setOnExpandHandicapPopListener(onExpandHandicapPopListener: View.OnClickListener) {
        this.onExpandHandicapPopListener = onExpandHandicapPopListener
    }

    /**
     * Supplies the stock name for click reporting and decides whether the AI score page may open.
     * When it is unset, non-index clicks always fall through to the toast.
     */
    private var pankouFragmentListener: PankouFragmentListener? = null

    fun setPankouFragmentListener(pankouFragmentListener: PankouFragmentListener) {
        this.pankouFragmentListener = pankouFragmentListener
    }
    /**
     * Shared by the analyse icon and every flipper row. Only the A layout assigns it internally;
     * for HK/US it stays null unless a caller sets this public property.
     */
    var turnToAiScoreActivityListener: View.OnClickListener? = null
    private var category: CategoryInfo? = null
    interface PankouFragmentListener{
        fun hasAiScore(): Boolean
        fun getStockName():String?
    }

    /**
     * Only inflates the layout. Every view lookup and data binding waits for onViewCreated, where
     * the arguments are read.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,"com.sina.lcs.quotation.fragment.PankouFragment",container)
        val rootView = inflater.inflate(R.layout.lcs_quotation_fragment_pankou_hsgt, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,"com.sina.lcs.quotation.fragment.PankouFragment")
        return rootView
    }
    /**
     * Children of vg_a_stock_or_a_index_handicap. They stay null when that include is missing or
     * when the HK/US layout was chosen, and are written only by the A-share tail of updateUI.
     */
    private var tvOpen: NumberTextView? = null
    private var tvPreClose: NumberTextView? = null
    private var tvHigh: NumberTextView? = null
    private var tvLow: NumberTextView? = null
    private var tvDealVolume: NumberTextView? = null
    private var tvAmountOfDeal: NumberTextView? = null
    /**
     * Switches to the A-share top bar, binds the handicap children and wires its clicks. It must
     * run after vg_a_stock_or_a_index_handicap is assigned, or the tv* fields stay null.
     */
    private fun aStockOrAIndexStockLayout(){
         // Reports the click first. Indices then go to the AI-and-trend screen; stocks go to the
         // score page only when the listener says a score exists, and otherwise show a short
         // toast.
         turnToAiScoreActivityListener = object : View.OnClickListener {
             override fun onClick(v: View?) {
                 NBSActionInstrumentation.onClickEventEnter(v, this)
                 LcsReporter.report(LcsEventClick().eventName("个股详情页_诊股近期市场表现").stockName(pankouFragmentListener?.getStockName()).symbo(stock?.symbol))
                if(isIndex){
                    QuotationHelper.getInstance().navigator.turnToAIandTrendNewActivity(activity)
                }else{
                    if(pankouFragmentListener!=null&&pankouFragmentListener!!.hasAiScore()){
                        // The page address is built from stock?.symbol, so a null stock would put
                        // the text "null" into the query.
                        QuotationHelper.getInstance().navigator.turnToAiScoreActivity(context,"http://quote.example/FE_vue_wap/investingStock.html#/stockDetail?symbol=${stock?.symbol}",stock?.name)
                    }else{
                        Toast.makeText(context,"该股暂无知了评分",Toast.LENGTH_SHORT).show()
                    }
                }
                 NBSActionInstrumentation.onClickEventExit()
             }
        }
        view?.findViewById<LinearLayout>(R.id.ll_top)?.visibility=View.GONE
        view?.findViewById<LinearLayout>(R.id.ll_top_a_all)?.visibility=View.VISIBLE
        view?.findViewById<RelativeLayout>(R.id.ll_top_a)?.setBackgroundColor(Color.parseColor("#9C9DA2"))
        view?.findViewById<ImageView>(R.id.iv_analyse)?.setOnClickListener(turnToAiScoreActivityListener)
       val include= vg_a_stock_or_a_index_handicap
        if(include!=null){
            tvOpen=include.findViewById(R.id.tv_open)
            tvPreClose=include.findViewById(R.id.tv_pre_close)
            tvHigh=include.findViewById(R.id.tv_high)
            tvLow=include.findViewById(R.id.tv_low)
            tvDealVolume=include.findViewById(R.id.tv_deal_volume)
            tvAmountOfDeal=include.findViewById(R.id.tv_amount_of_deal)
        }
        // Tapping the A-share bar has no behaviour of its own; it forwards the tapped view to
        // whatever expand listener was registered.
        view?.findViewById<RelativeLayout>(R.id.ll_top_a)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                onExpandHandicapPopListener?.onClick(v)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * Mirror of the A layout for HK/US stocks: the plain top bar is shown, the A bar hidden, and
     * taps on it are forwarded to the expand listener.
     */
    private fun hkOrUsStockLayout(){
        //香港和美股显示正常的PANKOUfRAGMENT
        view?.findViewById<LinearLayout>(R.id.ll_top)?.visibility=View.VISIBLE
        view?.findViewById<LinearLayout>(R.id.ll_top_a_all)?.visibility=View.GONE
        view?.findViewById<LinearLayout>(R.id.ll_top)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                onExpandHandicapPopListener?.onClick(v)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must come from buildFragment; without them the `!!` throws. KEY_QUOTATION
        // is optional, so aQuote can be null here.
        stock = arguments!!.getParcelable(KEY_STOCK)
        category=arguments!!.getParcelable(KEY_CATEGORY)
        aQuote=arguments!!.getParcelable(KEY_QUOTATION)
        if (stock != null) {
            // Market flags are derived before any layout choice. If stock is null, all three stay
            // false and the A layout is used.
            isIndex=QuoteUtil.getQuotationType(stock!!.marketCode)==QuotationType.INDEX
            this.isHK=stock!!.isHkExchange
            this.isUS=stock!!.isUsExchange
        }
        vg_a_stock_or_a_index_handicap = view.findViewById(R.id.vg_a_stock_or_a_index_handicap)
        rv_flipper = view.findViewById(R.id.rv_flipper)
        // HK and US instruments, indices included, use the plain layout with a 27sp price. All
        // others bind the `_a` views and get a 25dp price converted to pixels.
        if (isHK||isUS) {
            aOrAIndexType=false
            hkOrUsStockLayout()
            tv_current_price = view.findViewById(R.id.tv_current_price)
            tv_change = view.findViewById(R.id.tv_change)
            tv_change_percent = view.findViewById(R.id.tv_change_percent)
            tv_current_price.textSize=27f
        } else {
            aOrAIndexType=true
            //是A股或者是是A股指数
            tv_current_price = view.findViewById(R.id.tv_current_price_a)
            tv_change = view.findViewById(R.id.tv_change_a)
            tv_change_percent = view.findViewById(R.id.tv_change_percent_a)
            aStockOrAIndexStockLayout()
            tv_current_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.convertDpToPx(context,25).toFloat())
        }
        // The touch listener returns false, so touches are not consumed and still reach the
        // RecyclerView.
        rv_flipper?.setOnTouchListener { v: View?, event: MotionEvent? -> false }
        rv_flipper?.layoutManager = LinearLayoutManager(activity)
        // Prefers the helper's copy of this stock when one exists; the argument copy is kept when
        // the lookup returns null.
        QuotationHelper.getInstance().getStock(stock)?.let { stock = it }
        if (stock?.isHsExchange==true) {
            view.findViewById<LinearLayout>(R.id.ll_top)?.setBackgroundColor(resources.getColor(R.color.equal_gray))
        }
        // The A bar always starts neutral grey, while the plain bar is greyed only for HS stocks.
        // A later onChange can recolour either bar.
        view.findViewById<RelativeLayout>(R.id.ll_top_a)?.setBackgroundColor(resources.getColor(R.color.equal_gray))
        // Initial paint and trend colour only happen when a quote was passed in. For HS stocks, a
        // last price of 10.2 against a previous close of 10.0 gives red_rise, 9.8 gives
        // green_fall, and 10.0 keeps the grey.
        if (aQuote!=null) {
                updateUI()
            if(stock?.isHsExchange==true){
                if (aQuote?.LsPri!! > aQuote?.PreClPri!!) {
                    onChange(resources.getColor(R.color.red_rise))
                }else if(aQuote?.LsPri!! < aQuote?.PreClPri!!){
                    onChange(resources.getColor(R.color.green_fall))
                }
            }
        }
    }

    /**
     * Colour callback from QuotationColorChangeListener. It paints both top bars, whichever of
     * them is currently visible.
     */
    override fun onChange(color: Int) {
        view?.findViewById<LinearLayout>(R.id.ll_top)?.setBackgroundColor(color)
        view?.findViewById<RelativeLayout>(R.id.ll_top_a)?.setBackgroundColor(color)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,"com.sina.lcs.quotation.fragment.PankouFragment")
        super.onResume()
        // Repaints on every resume so values pushed while the fragment was paused show up.
        // updateUI returns early if the view is gone.
        updateUI()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,"com.sina.lcs.quotation.fragment.PankouFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name,isVisible)
        super.onPause()
    }

    override fun onDestroy() {
        // Stops the flipper so it does not keep cycling the RecyclerView after the fragment is
        // destroyed.
        if (itemFlipper != null) {
            itemFlipper!!.stop()
        }
        super.onDestroy()
    }

    /**
     * Rounds half-up via BigDecimal built from the exact binary double: scale(1.25, 1) gives 1.3
     * and scale(-1.25, 1) gives -1.3.
     */
    fun scale(`val`: Double, scale: Int): Double {
        val bd = BigDecimal(`val`)
        return bd.setScale(scale, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * Each new signal model replaces the previous flipper. The old one is stopped first, so two
     * never run over the same RecyclerView.
     */
    fun onRspSignal(model: DayKSignalModel) {
        if (itemFlipper != null) {
            itemFlipper!!.stop()
        }
        // Rows are single-line, right-aligned 12sp TextViews, each holding one app_article from
        // stock_wave. Tapping a row runs the same listener as the analyse icon.
        itemFlipper = object : ItemFlipper(rv_flipper) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val textView = TextView(parent.context)
                textView.setOnClickListener(turnToAiScoreActivityListener)
                textView.textSize = 12f
                if(isHK||isUS)textView.setTextColor(Color.WHITE)
                else textView.setTextColor(Color.parseColor("#FFFF7902"))
                // Fixed 15dp row height converted to pixels: at density 3.0 that is 45px.
                val height = (15 * parent.resources.displayMetrics.density).toInt()
                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                lp.gravity = Gravity.RIGHT
                textView.layoutParams = lp
                textView.isSingleLine = true
                textView.maxLines = 1
                textView.gravity = Gravity.RIGHT
                return object : RecyclerView.ViewHolder(textView) {}
            }

            override fun getDataSize(): Int {
                return model.stock_wave.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val textView = holder.itemView as TextView
                val bean = model.stock_wave[position]
                textView.text = bean.app_article
            }
        }
        // The flipper is created for any list but only started, and its range refreshed, when
        // there are at least two entries. An empty or single-entry model never starts it.
        if (model.stock_wave.size > 1) {
            itemFlipper?.start()
            rv_flipper?.adapter?.notifyItemRangeChanged(0, model.stock_wave.size)
        }
    }

    /**
     * Needs onViewCreated to have bound the lateinit price views. The view check covers early
     * calls from events or pushes, since they return before any lateinit access.
     */
    fun updateUI() {
        val rootView = view ?: return

        // Non-HS, non-index stocks (HK/US stocks) are formatted from Stock. HS stocks and every
        // index, including HK/US indices, take the AQuote branch.
        if (!stock?.isHsExchange!!&&!isIndex) {
            val stock = stock ?: return
            val color = FdStockUtils.getPriceColor(context, stock)
            tv_current_price.text = FdStockUtils.formatClosePrice(stock)
            // Text colour follows the price trend only in the HK/US layout; the A layout keeps the
            // colours from its XML.
            if (!aOrAIndexType) {
                tv_current_price.setTextColor(color)
            }
            tv_change.text = subString(FdStockUtils.formatUpDrop(stock))
            if (!aOrAIndexType) {
                tv_change.setTextColor(color)
            }
            tv_change_percent.text = FdStockUtils.formatUpDropPercent(stock)
            // Turns a positive percent into a signed one for display, for example "1.23%" becomes
            // "+1.23%".
            tv_change_percent.text=formatUDR(tv_change_percent.text.toString())
            if (!aOrAIndexType) {
                tv_change_percent.setTextColor(color)
            }
            //最高、最低、开盘、成交额
            rootView.findViewById<AutoSizeTextView>(R.id.tv_zuigao).text = FdStockUtils.formatHightest(stock)
            rootView.findViewById<AutoSizeTextView>(R.id.tv_zuigao).setTextColor(FdStockUtils.getHighPriceColor(context, stock))
            rootView.findViewById<AutoSizeTextView>(R.id.tv_zuidi).text = FdStockUtils.formatLowest(stock)
            rootView.findViewById<AutoSizeTextView>(R.id.tv_zuidi).setTextColor(FdStockUtils.getLowPriceColor(context, stock))
            rootView.findViewById<AutoSizeTextView>(R.id.tv_jk).text = FdStockUtils.formatOpenPrice(stock)
            rootView.findViewById<AutoSizeTextView>(R.id.tv_jk).setTextColor(FdStockUtils.getOpenPriceColor(context, stock))
            rootView.findViewById<AutoSizeTextView>(R.id.tv_cje).text = FdStockUtils.formatAmount(stock)
        } else {
            // With no pushed quote there is nothing to draw, so the method returns and the
            // previous values stay on screen.
            val aQuote=aQuote?:return
                    val status=aQuote.Status
                    val price=aQuote.LsPri
                    val preClosePx=aQuote.PreClPri
                    // The colour flag passed is !aOrAIndexType, the same HK/US-only colouring rule
                    // as the Stock branch.
                    DataHelper.setNum(tv_current_price,price, preClosePx, !aOrAIndexType)
                    // Change figures are computed only for status "00" or for indices; any other
                    // status shows "--" in both fields.
                    if (TextUtils.equals("00", status) || isIndex) {
                        // Change equals last price minus previous close: 10.50 minus 10.00 gives
                        // 0.50, drawn against a 0.0 baseline.
                        val `val` = price - preClosePx
                        DataHelper.setNum(tv_change, `val`, 0.0, !aOrAIndexType)
                        val rate = DataHelper.calculatePercent(`val`, preClosePx)
                        // An empty rate from calculatePercent, for example when the percent cannot
                        // be derived, shows "--" instead of a number.
                        if (TextUtils.isEmpty(rate)) {
                            DataHelper.setText(tv_change_percent, "--")
                        } else {
                            DataHelper.setRate(tv_change_percent, rate, 0.0, !aOrAIndexType)
                            tv_change_percent.text = formatUDR(tv_change_percent.text.toString()) // 数据里包含"%"
                        }
                    } else {
                        tv_change.text = "--"
                        tv_change_percent.text = "--"
                    }

                    //               港股和美股的指数
              if( isIndex&&stock!!.isHkExchange){
                  // HK and US indices reuse the plain layout's cells. The labels are rewritten on
                  // every update, and the method returns before the A-share handicap block.
                  rootView.findViewById<TextView>(R.id.tv_zuigao_text).text="最高"
                  rootView.findViewById<TextView>(R.id.tv_zuidi_text).text="最低"
                  rootView.findViewById<TextView>(R.id.tv_jk_text).text="今开"
                  rootView.findViewById<TextView>(R.id.tv_cje_text).text="成交额"
                  // A non-positive open is drawn in the neutral equal colour instead of being
                  // compared with the previous close.
                  if(aQuote.OpPri>0)DataHelper.setNum(rootView.findViewById<AutoSizeTextView>(R.id.tv_jk),aQuote.OpPri,preClosePx, true)
                  else DataHelper.setNumColor(rootView.findViewById<AutoSizeTextView>(R.id.tv_jk),aQuote.OpPri, ColorValue.COLOR_EQUAL)

                  // setFormatBigNum both writes the cell and returns its text. A text that parses
                  // to 0.0 is replaced by "--"; non-numeric text, such as one with a unit suffix,
                  // is left as written.
                  val amount= DataHelper.setFormatBigNum(rootView.findViewById<AutoSizeTextView>(R.id.tv_cje), aQuote.TotalTuov)
                  try{
                      val d= amount.toDouble()
                      if(d==0.0)rootView.findViewById<AutoSizeTextView>(R.id.tv_cje).text="--"
                  }catch (e:NumberFormatException){

                  }
                  DataHelper.setNum(rootView.findViewById<AutoSizeTextView>(R.id.tv_zuigao), aQuote.HiPri, preClosePx, true)
                  DataHelper.setNum(rootView.findViewById<AutoSizeTextView>(R.id.tv_zuidi), aQuote.LoPri, preClosePx, true)
                  return
              }else if(isIndex&&this.stock!!.isUsExchange){
                  rootView.findViewById<TextView>(R.id.tv_zuigao_text).text="最高"
                  rootView.findViewById<TextView>(R.id.tv_zuidi_text).text="最低"
                  rootView.findViewById<TextView>(R.id.tv_jk_text).text="今开"
                  rootView.findViewById<TextView>(R.id.tv_cje_text).text="成交额"
                  if(aQuote.OpPri>0)DataHelper.setNum(rootView.findViewById<AutoSizeTextView>(R.id.tv_jk),aQuote.OpPri,preClosePx, true)
                  else DataHelper.setNumColor(rootView.findViewById<AutoSizeTextView>(R.id.tv_jk),aQuote.OpPri, ColorValue.COLOR_EQUAL)
                  val amount=DataHelper.setFormatBigNum(rootView.findViewById<AutoSizeTextView>(R.id.tv_cje), aQuote.TotalTuov)
                  try{
                      val d= amount.toDouble()
                      if(d==0.0)rootView.findViewById<AutoSizeTextView>(R.id.tv_cje).text="--"
                  }catch (e:NumberFormatException){

                  }
                  DataHelper.setNum(rootView.findViewById<AutoSizeTextView>(R.id.tv_zuigao), aQuote.HiPri, preClosePx, true)
                  DataHelper.setNum(rootView.findViewById<AutoSizeTextView>(R.id.tv_zuidi), aQuote.LoPri, preClosePx, true)
                  return
              }
                // Reached by HS stocks and by indices that are neither HK nor US. The values go
                // into the handicap include, and the trailing false keeps their colours unchanged.
                DataHelper.setNum(tvHigh,aQuote.HiPri, preClosePx, false)
                DataHelper.setNum(tvLow,aQuote.LoPri, preClosePx, false)
                DataHelper.setNum(tvOpen,aQuote.OpPri, preClosePx, false)
                DataHelper.setFormatBigNum(tvAmountOfDeal, aQuote.TotalTuov)
                 // For HS categories the volume is divided by 100 before formatting: 123456
                 // becomes 1234.56, shown with two decimals and the category's volume unit.
                 tvDealVolume?.text=QuoteUtil.formatCommitNumber(if (QuoteUtil.isHsExchange(category?.id)) aQuote.TotalVol/100.0 else aQuote.TotalVol.toDouble(), 2, category?.volumnUnit)
               // The previous close is shown with two decimals, for example 10.0 as "10.00".
               tvPreClose?.text=BigDecimalUtil.format(preClosePx,2)

        }

    }

    /**
     * Removes every "+" from a non-empty string, so "+0.12" becomes "0.12". Empty text and text
     * without a "+" come back unchanged.
     */
    fun subString(str: String): String {
        var str = str
        if (!TextUtils.isEmpty(str)) {
            str = if (str.contains("+")) {
                str.replace("+", "")
            } else str
        }
        return str
    }

    //更新数据
    @Subscribe
    fun onStockEvent(event: StockEvent) {
        // Events of type 7 are ignored by this view.
        if (event.type == 7) {
            return
        }
        if (null == stock || null == event.stock) {
            return
        }
        // Only an event for the same market code, compared with TextEqualsIgnoreCases, replaces
        // the held stock and triggers a repaint.
        if (TextEqualsIgnoreCases.equals(event.stock!!.marketCode, stock!!.marketCode)) {
            stock = event.stock
            updateUI()
        }
    }

    /**
     * Push entry point. The quote is replaced even when null, which makes the AQuote branch return
     * early. The dyna quotation and statistics are attached only when a stock is held.
     */
    fun onRtnDynaQuotation(quote: AQuote?, dynaQuotation: DynaQuotation?, statistics: Stock.Statistics?) {
        aQuote=quote
        stock?.dynaQuotation = dynaQuotation
        stock?.statistics = statistics
        updateUI()
    }

    /**
     * Both getters return lateinit views, so reading them before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    val priceTextView: TextView
        get() = tv_current_price
    val uDRTextView: TextView
        get() = tv_change_percent

    /**
     * Adds a leading "+" only to unsigned values whose number, with "%" removed, is above zero.
     * "0.00%" stays as it is, and text that cannot be parsed, such as "--", is returned unchanged.
     */
    private fun formatUDR(value: String): String {
        var value = value
        if (!value.contains("+") && !value.contains("-")) {
            try {
                if (value.replace("%", "").toDouble() > 0) {
                    value = "+$value"
                }
            } catch (e: NumberFormatException) {
            }
        }
        return value
    }
    companion object {
        val KEY_QUOTATION="quotation"
        val KEY_STOCK = "stock"
        val KEY_CATEGORY = "Category"
        /**
         * The only way to supply the keys that onViewCreated reads. A null quote leaves
         * KEY_QUOTATION out, so the first paint waits for onResume or a push.
         */
        fun buildFragment(stock: Stock, categoryInfo: CategoryInfo,aquote: AQuote?):PankouFragment{
            val fragment = PankouFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_STOCK, stock)
            bundle.putParcelable(KEY_CATEGORY,categoryInfo)
            if(aquote!=null)
            bundle.putParcelable(KEY_QUOTATION,aquote)
            fragment.arguments = bundle
            return fragment
        }


    }

    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var _nbs_trace: NBSTraceUnit? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name,"com.sina.lcs.quotation.fragment.PankouFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name,"com.sina.lcs.quotation.fragment.PankouFragment")
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }


}
