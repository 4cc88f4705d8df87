/*
 * onViewCreated wires the view-model LiveData (quote, watch-list state, AI score, B/S points and
 * day-K signal) to the views and starts the requests for the stock, while the init methods set up
 * the content views. Each quote refreshes the order-book header and the HK/US header through
 * EventBus; once the content exists, it also refreshes the title and the HS colour. onPause
 * cancels the focus-tip timer and drops the live subscription that subscribeCurrentStock made, and
 * onDestroyView undoes the stock observer and frees the trend WebView. HS stocks get
 * PankouFragment, AStockChartFragment, danmu and HsQuotationAdapter tabs; HK and US stocks get
 * their own pankou, HKUSStockChartFragment and GmgQuotationAdapter.
 */
package com.sina.lcs.quotation.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sina.lcs.QuotationApi
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel
import com.sina.lcs.lcs_quote_service.event.StockEvent
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.GmgQuotationAdapter
import com.sina.lcs.quotation.adapter.HsQuotationAdapter
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel
import com.sina.lcs.quotation.widget.QuotationDetailBottomBar
import com.sina.lcs.stock_chart.AStockChartFragment
import com.sina.lcs.stock_chart.ChartFragment
import com.sina.lcs.stock_chart.HKUSStockChartFragment
import com.sina.lcs.stock_chart.model.CategoryInfo
import com.sina.lcs.stock_chart.model.LineType
import com.sina.lcs.stock_chart.util.QuoteUtil
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView
import com.pelrezo.framework.util.SharedPreferencesUtil
import java.util.Timer
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * 个股详情：标题、盘口、分时/K线图、资讯等标签页和底部操作栏。
 *
 * Hosted by QuotationDetailActivity, which fills the shared QuotationDetailViewModel (stock, symbol,
 * market and instrument) before adding this fragment. The content lives in a ViewStub that
 * ResumeInitRunnable inflates on the first resume; the helper classes beside this one (bottom bar
 * callback, danmu and chart listeners, focus-tip tasks, observers) call back into the members here.
 */
class QuotationDetailFragment : Fragment() {

    /**
     * Scoped to the activity, so the activity and every fragment of the page share one instance
     * and its stock.
     */
    lateinit var mViewModel: QuotationDetailViewModel

    /** Minute/K-line chart of the stock; null until showChartFragment ran. */
    var chartFragment: BaseChartFragment? = null

    /** Order-book header of an HS stock; HK and US stocks use their own pankou pages. */
    var handicapFragment: PankouFragment? = null

    /** Page of the day-K trend (多空) opened by onClickDK; made after the first layout. */
    var dkTrendWebView: FixedWebView? = null

    /** Set once the ViewStub content has been inflated and wired. */
    var initialContent = false

    /** Whether the stock is in one of the user's watch-list groups. */
    var isAdd = false

    var pushNoticeDialog: NewPushNoticeDialog? = null

    /** Rise/fall colour of the HS title bar, worked out by aOrAIndexTypeLayout. */
    var quotationColor = 0

    /** Picture of the page handed to the share screen. */
    var shareBitmap: Bitmap? = null

    /**
     * Tabs above the bottom pager; while this is null, initViewPage only sets the adapter.
     */
    var tab_layout: IndicatorLineTabLayout? = null

    /**
     * Holds the two focus-tip tasks. It is replaced on each resume and cancelled on pause, so
     * tasks never pile up across visits.
     */
    private var focusTipTimer: Timer? = null

    /** Lets the pages of the bottom pager give their nested scrolling to the detail page. */
    interface NestedScrollListener {
        fun turnOnChildNestedScroll()
        fun turnOffChildNestedScroll()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(requireActivity()).get(QuotationDetailViewModel::class.java)
        // After a process restart the activity's view model is new: take the stock back from the
        // arguments.
        val args = arguments
        // Runs only when the stock is null: a view model the activity has already filled keeps its
        // values, and the arguments are ignored.
        if (mViewModel.stock == null && args != null) {
            mViewModel.stock = args.getParcelable(KEY_STOCK)
            mViewModel.symbol = args.getString(KEY_SYMBOL)
            mViewModel.marketOfInstrument = args.getString(KEY_MARKET_OF_INSTRUMENT)
            mViewModel.instrument = args.getString(KEY_INSTRUMENT)
            mViewModel.lineType = args.getParcelable(KEY_LINE_TYPE)
            mViewModel.autoShowDKTrendPop = args.getBoolean(KEY_SHOW_DK_TREND_POP)
            mViewModel.autoShowSignalPop = args.getBoolean(KEY_SHOW_SIGNAL_POP)
            // isIndex is not stored in the arguments, so it is derived again from the stock's
            // market code.
            mViewModel.isIndex = QuoteUtil.getQuotationType(mViewModel.stock.marketCode) == QuotationType.INDEX
        }
        // Set outside the restore branch, so it is true again on every new fragment, restored or
        // not.
        mViewModel.showDKNotifyPop = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lcs_quotation_fragment_quotation_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gray until a quote lets aOrAIndexTypeLayout pick red or green.
        quotationColor = ContextCompat.getColor(requireContext(), R.color.equal_gray)
        mViewModel.getCategoryInfo()

        val activity = requireActivity()
        // These observers use viewLifecycleOwner, so they stop with the views and are not added
        // twice when the view is recreated.
        mViewModel.bsPointViewModel.observe(viewLifecycleOwner, BsPointObserver(activity, this))
        mViewModel.dayKSignalModel.observe(viewLifecycleOwner, DayKSignalObserver(this))
        mViewModel.aquote.observe(viewLifecycleOwner, Observer {
            // The order-book header shows each quote the stock's observer hands on.
            handicapFragment?.onRtnDynaQuotation(it, mViewModel.stock.dynaQuotation, mViewModel.stock.statistics)
            // The HK/US header draws the stock this quote has just filled.
            if (!mViewModel.stock.isHsExchange) EventBus.getDefault().post(StockEvent(mViewModel.stock, StockEvent.TYPE_DYNA))
            // The quote may bring the name that a page opened by its code alone lacked.
            if (initialContent) initTitle()
            // The HS title bar colour follows every quote, but only once the content exists to
            // hold it.
            if (mViewModel.stock.isHsExchange && initialContent) {
                aOrAIndexTypeLayout()
                requireView().findViewById<View>(R.id.title_bar)?.setBackgroundColor(quotationColor)
            }
        })
        // focus == true maps null to false, so an unknown state shows as not added; the button is
        // updated only once the pager exists.
        mViewModel.quoteIsFocus.observe(viewLifecycleOwner, Observer { focus ->
            isAdd = focus == true
            val pager = view.findViewById<ViewPager2>(R.id.view_page)
            if (pager != null) {
                view.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setChooseBtn(isAdd, pager)
            }
        })
        // A null score leaves the bottom bar's score as it was.
        mViewModel.mStockScore.observe(viewLifecycleOwner, Observer { score ->
            if (score != null) {
                view.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.setScore(score.score, false)
            }
        })

        // Paired with unRegisterStockObserver in onDestroyView, so there is one registration per
        // view.
        mViewModel.registerStockObserver()
        val symbol = mViewModel.stock.symbol
        // The watch-list lookup needs the prefixed HK code; getRealCode leaves HS and US symbols
        // unchanged.
        mViewModel.findStockGroupAndRefreshBtn(activity, getRealCode(symbol))
        // AI score and signals are requested only for HS stocks that are not indices; HK and US
        // stocks fetch their detail instead.
        if (mViewModel.stock.isHsExchange && !mViewModel.isIndex) {
            mViewModel.getStockScore(activity, symbol)
            mViewModel.reqStockInfoSignal(activity, symbol)
        }
        if (!mViewModel.stock.isHsExchange) {
            mViewModel.getStockDetail(activity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted to the view's queue, so it runs after onResume returns; it is posted again on
        // every resume.
        view?.post(ResumeInitRunnable(this))
        // The "add to watch-list" tip comes up after a while on the page and goes again later.
        focusTipTimer?.cancel()
        // Both tasks share one Timer thread and run 10 s and 20 s after this resume; a pause
        // before then cancels whichever has not run yet.
        focusTipTimer = Timer().also {
            it.schedule(CheckFocusTipShowTask(this), FOCUS_TIP_SHOW_DELAY)
            it.schedule(CheckFocusTipHideTask(this), FOCUS_TIP_HIDE_DELAY)
        }
    }

    override fun onPause() {
        super.onPause()
        focusTipTimer?.cancel()
        focusTipTimer = null
        // Undoes subscribeCurrentStock with the same market and instrument; when either is empty,
        // both calls are skipped.
        unsubscribeCurrentStock()
    }

    override fun onDestroyView() {
        // Runs before super, while the view still exists for the bottom-bar lookup below.
        mViewModel.unRegisterStockObserver()
        view?.findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)?.onDestroyView()
        // A WebView must be destroyed explicitly to free its native resources; with the field
        // null, onClickDK returns early.
        dkTrendWebView?.destroy()
        dkTrendWebView = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so leaving the sort screen in any way refreshes both tab
        // rows.
        if (requestCode == START_SETTING_ACTIVITY_CODE) {
            // The indicator order may have changed on the sort screen.
            chartFragment?.updateMainSortTabs()
            chartFragment?.updateSubSortTabs()
        }
    }

    /** The watch-list service names HK stocks with their "hk" prefix, which the activity removed. */
    fun getRealCode(symbol: String): String {
        // For example, 00700 becomes hk00700, while HK00700 is kept as it is because the check
        // ignores case.
        if (mViewModel.stock.isHkExchange && !symbol.startsWith("hk", ignoreCase = true)) {
            return "hk$symbol"
        }
        return symbol
    }

    fun initTitle() {
        val root = requireView()
        val stock = mViewModel.stock
        // An empty name shows the symbol instead; the quote observer calls this again, so a name
        // that arrives later replaces it.
        root.findViewById<TextView>(R.id.lcs_title)?.text =
            if (TextUtils.isEmpty(stock.name)) mViewModel.symbol else stock.name
        root.findViewById<TextView>(R.id.lcs_sub_title)?.text = stock.displayCode
        // The listeners are set again on each call, replacing the earlier ones rather than adding
        // more.
        root.findViewById<View>(R.id.ic_back)?.setOnClickListener { activity?.finish() }
        root.findViewById<View>(R.id.ic_search)?.setOnClickListener {
            StockDetailNavHelper.startStockSearchActivity(activity)
        }
    }

    /** Puts the order-book header matching the stock's exchange above the chart. */
    fun initPankouData() {
        val stock = mViewModel.stock
        val fragment: Fragment = when {
            stock.isHsExchange -> {
                // Falls back to a category built from the stock when the view model has none yet.
                val category = mViewModel.categoryInfo.value ?: CategoryInfo.buildCategoryByStock(stock)
                PankouFragment.buildFragment(stock, category, mViewModel.aquote.value).also { pankou ->
                    pankou.isIndex = mViewModel.isIndex
                    // The listener reads the view model and the title view at call time, not when
                    // it is created.
                    pankou.setPankouFragmentListener(object : PankouFragment.PankouFragmentListener {
                        override fun hasAiScore(): Boolean = mViewModel.mStockScore.value != null

                        override fun getStockName(): String? =
                            requireView().findViewById<TextView>(R.id.lcs_title)?.text?.toString()
                    })
                    // Only the HS branch keeps a reference, so handicapFragment stays null for HK
                    // and US stocks and the quote observer's call to it does nothing.
                    handicapFragment = pankou
                }
            }
            stock.isHkExchange -> HKPankouFragment.buildFragment(stock)
            else -> USPankouFragment.buildFragment(stock)
        }
        // replace swaps out any earlier header, so calling this again does not stack headers;
        // commitAllowingStateLoss lets it run even after the state has been saved.
        childFragmentManager.beginTransaction().replace(R.id.fl_pankou_container, fragment).commitAllowingStateLoss()
    }

    /** Title colour of an HS stock or index: red above the previous close, green below, else gray. */
    fun aOrAIndexTypeLayout() {
        val context = context ?: return
        val quote = mViewModel.aquote.value
        // Compares the last price with the previous close. For example, with PreClPri 10.0, an
        // LsPri of 10.5 gives red, 9.8 gives green, and 10.0 or no quote gives gray.
        quotationColor = when {
            quote == null -> ContextCompat.getColor(context, R.color.equal_gray)
            quote.LsPri > quote.PreClPri -> ContextCompat.getColor(context, R.color.red_rise)
            quote.LsPri < quote.PreClPri -> ContextCompat.getColor(context, R.color.green_fall)
            else -> ContextCompat.getColor(context, R.color.equal_gray)
        }
        // Passed to the HS order book so its colours match the title bar; it is null for HK and US
        // stocks.
        handicapFragment?.onChange(quotationColor)
    }

    /** Pre-market / after-hours line of a US stock. */
    fun updatePanPrePostUI() {
        // Posted to the view's queue, so nothing is updated while there is no view.
        view?.post(PanPrePostUpdateRunnable(mViewModel.stock, this))
    }

    fun showChartFragment(categoryInfo: CategoryInfo) {
        // A null line type falls back to LineType.avg.
        val lineType = mViewModel.lineType ?: LineType.avg
        val chart: BaseChartFragment = if (mViewModel.stock.isHsExchange) {
            AStockChartFragment.BuildFragment(categoryInfo, lineType)
        } else {
            HKUSStockChartFragment.buildFragment(categoryInfo, lineType)
        }
        // Passed as a Ref holder, so the listener reads whatever element holds at the time it
        // runs.
        val chartRef = Ref.ObjectRef<Fragment>()
        chartRef.element = chart
        chart.setOnRequestLandscapeListener(ShowChartLandscapeListener(this, chartRef))
        // Only ChartFragment subclasses take the indicator-setting listener; other charts get
        // none.
        if (chart is ChartFragment) {
            chart.setOnMainOrSubSettingClickListener(ChartSettingClickListener(this))
        }
        chartFragment = chart
        childFragmentManager.beginTransaction().replace(R.id.fl_chart_container, chart).commitAllowingStateLoss()
    }

    /** Danmu (弹幕) bar under the chart: on/off switch, input and the highlights page. HS only. */
    fun initDanmuComponent() {
        val root = requireView()
        val danmuBar = root.findViewById<View>(R.id.ll_danmu_container) ?: return
        // Hidden for non-HS stocks, indices and the admin app; the rest of the setup is then
        // skipped, so the listeners stay unset.
        if (!mViewModel.stock.isHsExchange || mViewModel.isIndex || com.sina.lcs.admin.TargetAppUtil.isAdminApp()) {
            danmuBar.visibility = View.GONE
            return
        }
        danmuBar.visibility = View.VISIBLE
        val flSwitch = root.findViewById<FrameLayout>(R.id.fl_danmu_switch)
        val ivSwitch = root.findViewById<ImageView>(R.id.iv_danmu_switch)
        // Defaults to open when the preference has never been written.
        val open = SharedPreferencesUtil.getParam(root.context, "key_open_danmu", true) as Boolean
        // The current state is kept in the switch's tag, where the click listener can find it.
        flSwitch.tag = open
        ivSwitch?.setImageResource(if (open) R.drawable.icon_opened_danmu else R.drawable.icon_closed_danmu)
        flSwitch.setOnClickListener(DanmuSwitchClickListener(flSwitch, ivSwitch, root, this))
        root.findViewById<View>(R.id.tv_danmu_input)?.setOnClickListener(DanmuInputClickListener(root.findViewById(R.id.fl_danmu_anchor), this))
        root.findViewById<View>(R.id.iv_danmu_share)?.setOnClickListener(DanmuShareClickListener(root, this))
    }

    fun initBottomView() {
        val bottomBar = requireView().findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container) ?: return
        bottomBar.setActivity(activity)
        bottomBar.setStock(mViewModel.stock)
        bottomBar.setOnBottomBarCallback(BottomBarCallback(this))
        val pager = requireView().findViewById<ViewPager2>(R.id.view_page)
        // The watch-list button needs the pager; without one, the button keeps its earlier state
        // until quoteIsFocus fires with the pager present.
        if (pager != null) bottomBar.setChooseBtn(isAdd, pager)
    }

    /** Day-K guide overlay (shown once) and the B/S remind bar. */
    fun initViewListener() {
        val root = requireView()
        root.findViewById<View>(R.id.guide_overlay_1)?.setOnTouchListener(GuideOverlayTouchListener1)
        root.findViewById<View>(R.id.guide_overlay_2)?.setOnTouchListener(GuideOverlayTouchListener2)
        val guide = root.findViewById<View>(R.id.fl_guide)
        if (guide != null) {
            // A stored true flag keeps the guide hidden. Only the know button writes the flag, so
            // a guide left without tapping comes back next time. The guide is also skipped for
            // non-HS stocks and indices.
            val shown = SharedPreferencesUtil.getParam(root.context, KEY_DK_GUIDE_SHOWN, false) as Boolean
            if (!shown && mViewModel.stock.isHsExchange && !mViewModel.isIndex) {
                guide.visibility = View.VISIBLE
                root.findViewById<View>(R.id.tv_guide_know)?.setOnClickListener {
                    guide.visibility = View.GONE
                    SharedPreferencesUtil.setParam(root.context, KEY_DK_GUIDE_SHOWN, true)
                }
            } else {
                guide.visibility = View.GONE
            }
        }
        // Passed in a Ref so PupilTipClickListener can reach the pop-up view found here.
        val dkPopView = Ref.ObjectRef<View?>()
        dkPopView.element = root.findViewById(R.id.fl_dk_pop)
        root.findViewById<View>(R.id.iv_dk_pop_close)?.setOnClickListener(PupilTipClickListener(dkPopView))
        root.findViewById<View>(R.id.tv_remind)?.setOnClickListener { it.visibility = View.GONE }
    }

    /** Whether the day-K guide overlay is on screen (other pop-ups wait for it). */
    fun showGuide(): Boolean {
        // Returns false when there is no view or no guide, because the null comparison fails.
        return view?.findViewById<View>(R.id.fl_guide)?.visibility == View.VISIBLE
    }

    /** Tabs of news, announcements, funds... under the chart. */
    fun initViewPage() {
        val root = requireView()
        val pager = root.findViewById<ViewPager2>(R.id.view_page) ?: return
        val titles: List<String>
        // Titles come from the adapter, so the tab labels and the pages stay in the same order.
        if (mViewModel.stock.isHsExchange) {
            val adapter = HsQuotationAdapter(requireActivity(), mViewModel.stock)
            pager.adapter = adapter
            titles = adapter.titles
        } else {
            val adapter = GmgQuotationAdapter(requireActivity(), mViewModel.stock)
            pager.adapter = adapter
            titles = adapter.titles
        }
        val tabs = tab_layout ?: return
        // attach() builds one tab per adapter page; titles[position] relies on the adapter having
        // one title per page.
        TabLayoutMediator(tabs, pager) { tab, position -> tab.text = titles[position] }.attach()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) = ViewPageTabStyler(tab, true)
            override fun onTabUnselected(tab: TabLayout.Tab?) = ViewPageTabStyler(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // The tab already selected at attach gets no onTabSelected call, so it is styled here
        // directly.
        ViewPageTabStyler(tabs.getTabAt(tabs.selectedTabPosition), true)
    }

    /** Opens the day-K trend (多空) page made in ResumeInitRunnable in the pop-up above the chart. */
    fun onClickDK() {
        val root = view ?: return
        val pop = root.findViewById<FrameLayout>(R.id.fl_dk_pop) ?: return
        val content = root.findViewById<FrameLayout>(R.id.fl_dk_pop_content) ?: return
        val webView = dkTrendWebView ?: return
        // A WebView can have only one parent, so it is first removed from any earlier container;
        // if it is already in content, it is left alone.
        if (webView.parent !== content) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            content.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        pop.visibility = View.VISIBLE
    }

    /** Buy/sell point reminder of the stock (B/S 点提醒). */
    fun updateRemindView(bsPointViewModel: BSPointViewModel) {
        val remind = view?.findViewById<TextView>(R.id.tv_remind) ?: return
        // A null or empty record hides the bar.
        if (TextUtils.isEmpty(bsPointViewModel.record)) {
            remind.visibility = View.GONE
        } else {
            remind.text = bsPointViewModel.record
            remind.visibility = View.VISIBLE
        }
    }

    /** Live quotes of the stock while the page is shown. */
    fun subscribeCurrentStock() {
        val market = mViewModel.marketOfInstrument
        val instrument = mViewModel.instrument
        // Skipped when either key is empty, the same check unsubscribeCurrentStock uses.
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            QuotationApi.getInstance().subscribeDyna(market, instrument)
        }
    }

    private fun unsubscribeCurrentStock() {
        val market = mViewModel.marketOfInstrument
        val instrument = mViewModel.instrument
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            QuotationApi.getInstance().unsubscribeDyna(market, instrument)
        }
    }

    companion object {
        const val KEY_INSTRUMENT = "key_instrument"
        const val KEY_MARKET_OF_INSTRUMENT = "key_market_of_instrument"
        /**
         * Shared with MainOrSubSettingClickListener, which starts the sort screen from this
         * fragment under this code.
         */
        const val START_SETTING_ACTIVITY_CODE = 1001

        private const val KEY_STOCK = "key_stock"
        private const val KEY_SYMBOL = "key_symbol"
        private const val KEY_LINE_TYPE = "key_line_type"
        private const val KEY_SHOW_DK_TREND_POP = "key_show_dk_trend_pop"
        private const val KEY_SHOW_SIGNAL_POP = "key_show_signal_pop"
        private const val KEY_DK_GUIDE_SHOWN = "key_dk_guide_shown"
        /**
         * Milliseconds from each resume to the show task and to the hide task of the focus tip.
         */
        private const val FOCUS_TIP_SHOW_DELAY = 10_000L
        private const val FOCUS_TIP_HIDE_DELAY = 20_000L

        /**
         * The arguments carry what onCreate needs to rebuild the view model after a process
         * restart; null strings and a null line type are stored as null.
         */
        @JvmStatic
        fun buildFragment(marketOfInstrument: String?, instrument: String?, stock: Stock, symbol: String?,
                          lineType: LineType?, autoShowDKTrendPop: Boolean, autoShowSignalPop: Boolean): QuotationDetailFragment {
            val fragment = QuotationDetailFragment()
            val args = Bundle()
            args.putString(KEY_MARKET_OF_INSTRUMENT, marketOfInstrument)
            args.putString(KEY_INSTRUMENT, instrument)
            args.putParcelable(KEY_STOCK, stock)
            args.putString(KEY_SYMBOL, symbol)
            args.putParcelable(KEY_LINE_TYPE, lineType)
            args.putBoolean(KEY_SHOW_DK_TREND_POP, autoShowDKTrendPop)
            args.putBoolean(KEY_SHOW_SIGNAL_POP, autoShowSignalPop)
            fragment.arguments = args
            return fragment
        }
    }
}
