/*
 * Shows a ranked stock list under a row of ten tabs, with three column headers and a paged list
 * inside a refresh layout. Positions in titles, types and subtypes line up, so choosing a tab sets
 * the request type and subtype plus the header texts, then fetches a page from CommonApi and picks
 * the matching nested list out of the reply with getSelectedList. With canRefreshLoad true the
 * holder loads by itself and supports pull to refresh and load more; with false, as built by
 * getViewHolder, it only sets headers and columns and takes rows through onBind(list).
 * currentPosition, page, rank_type and rank_subtype are shared state read by the callbacks and the
 * public getters.
 */
package com.sina.lcs.aquote.viewholder

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelredex.LcsEvent
import com.pelredex.LcsEventClick
import com.pelredex.LcsReporter
import com.sina.lcs.aquote.adapter.BaseViewHolder
import com.sina.lcs.aquote.home.StockRankPageListActivity
import com.sina.lcs.aquote.widgets.RecyclerRadioGroup
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NPageStockModel
import com.sina.lcs.quotation.model.NStockModel
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 个股排行
 */
class StockRankVH(itemView: View, private var num: Int = 10, private var tabSelectedPosition: Int = 0, private var canRefreshLoad: Boolean = true) : BaseViewHolder<NHSStockModel>(itemView) {

    /**
     * Request type per tab position, matched to titles and subtypes by index and to the cases of
     * getSelectedList; tab 0 gives type 4 with subtype 1, which selects rise.rise_today.
     */
    private val types = arrayOf(4, 256, 1, 1, 2, 1024, 16, 32, 8, 64)

    /**
     * One-based page number sent to the server; reset to 1 on refresh, raised before each load
     * more and lowered again if that load fails.
     */
    private var page: Int = 1
    private lateinit var adapter: HSRankItemAdapter
    /**
     * Subtype per tab position, used by getSelectedList to choose a sublist: tab 3 gives type 1
     * with subtype 2, so down_three; tab 9 gives 64 with 8, which matches no week, month or season
     * case and falls to year.
     */
    private val subtypes = arrayOf(1, 1, 1, 2, 0, 0, 0, 0, 1, 8)
    /**
     * Type and subtype of the selected tab, copied from the arrays by initRequestParams and read
     * both by the request and by onNext when the reply arrives.
     */
    private var rank_type: Int = 0
    private var rank_subtype: Int = 0
    private var priceView: TextView? = null
    private var pricetPercentView: TextView? = null
    private var priceRateView: TextView? = null
    private val sustainRadioGroup: RecyclerRadioGroup = itemView.findViewById(R.id.radio_group_sustain)
    private val titles = arrayOf("涨幅榜", "跌幅榜", "连涨", "连跌", "涨停表现", "涨速", "换手", "量比", "振幅", "年创新高")
    private var refreshView: LcsRefreshLayout? = null
    private var progressView: ProgressLayout? = null
    private var rcListView: RecyclerView? = null
    /**
     * Header texts of the three columns for the selected tab; a null or empty entry hides that
     * header and the matching adapter column.
     */
    private var mTypeNames: Array<String?> = emptyArray()

    /**
     * Starts at -1 so the first onTabClicked counts as a tab change; after construction it holds a
     * valid index in both modes, which the getters, the more button and click reports rely on.
     */
    private var currentPosition = -1

    /**
     * Rows pushed from outside in the embedded mode replace the adapter's list. They are dropped
     * while the selected tab has subtype 0, that is positions 4 to 7, since rank_type is never 0
     * once initRequestParams has run.
     */
    fun onBind(list: List<NStockModel>) {
        if ((rank_type != 0) && (rank_subtype == 0)) return
        adapter.setDataList(list)
        showContent()
    }

    init {
        initView()
    }

    /**
     * Order matters here: tabSelectedPosition is clamped before the radio group and request
     * parameters use it, and the lateinit adapter is created before onTabClicked or
     * setColoumVisiable touches it.
     */
    private fun initView() {
        // The refreshable form fills a LinearLayout parent, while the embedded form is a
        // wrap-height RecyclerView item.
        itemView.layoutParams = if (canRefreshLoad) LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) else RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        refreshView = itemView.findViewById(R.id.refresh_view)
        progressView = itemView.findViewById(R.id.progress_layout)
        rcListView = itemView.findViewById(R.id.recycler_view)
        priceView = itemView.findViewById(R.id.tv_price)
        pricetPercentView = itemView.findViewById(R.id.tv_percent)
        priceRateView = itemView.findViewById(R.id.tv_rate)
        itemView.findViewById<View?>(R.id.tv_to_more)?.setOnClickListener {
            val intent = Intent(itemView.context, StockRankPageListActivity::class.java)
            // The more page receives the tab index, not the request type.
            intent.putExtra("selected_type", currentPosition)
            itemView.context.startActivity(intent)
        }
        if (canRefreshLoad) {//是否启动上下拉刷新
            refreshView?.setOnRefreshListener {
                refresh()
            }
            refreshView?.setOnLoadMoreListener {
                loadMore()
            }
        } else {
            // Both gestures are turned off so the embedded list neither refreshes nor pages by
            // itself.
            refreshView?.setEnableRefresh(false)
            refreshView?.setEnableLoadMore(false)
        }
        // 获取当前的radio选择项.
        val selectPos: Int = tabSelectedPosition
        // An out-of-range start tab, such as -1 or 10 with ten titles, falls back to tab 0 before
        // it indexes the arrays.
        if (selectPos < 0 || titles.size <= selectPos) {
            tabSelectedPosition = 0
        }
        // init sub radio group.
        setupSubTitles(titles)
        // Selecting a radio item goes through onTabClicked, which reloads only on a change or an
        // empty list.
        sustainRadioGroup.setOnSelectedItemChangedListener(object : RecyclerRadioGroup.OnSelectedItemChangedListener {
            override fun onItemSelected(checkedPosition: Int) {
                onTabClicked(checkedPosition)
            }
        })

        val linearLayoutManager = LinearLayoutManager(itemView.context)
        progressView?.showContent()
        rcListView?.layoutManager = linearLayoutManager
        adapter = HSRankItemAdapter()
        adapter.setCallBack(object : HSRankItemAdapter.HSRankItemClickCallBack {
            override fun onItemClick(symbol: String?, stockName: String?) {
                var event = LcsEvent()
                // The click report is named from currentPosition, so it follows the tab shown,
                // while symbol and name come from the row.
                LcsReporter.reportClick(event.eventName(getEventName(currentPosition)).symbo(symbol).stockName(stockName))
            }
        })
        rcListView?.adapter = adapter
        // Defaults match tab 0's headers; both paths below replace them through initRequestParams.
        mTypeNames = arrayOf("最新价", null, "今日涨幅")
        // With refresh disabled (embedded use), no request is made here. Only the parameters,
        // headers and columns are set, and rows arrive through onBind(list).
        if (canRefreshLoad) onTabClicked(tabSelectedPosition) else {
            initRequestParams(tabSelectedPosition)
            // Each header that is null or empty turns its column off; for tab 0 the flags are
            // true, false, true.
            adapter.setColoumVisiable(*mTypeNames.map { !TextUtils.isEmpty(it) }.toBooleanArray())
            // The embedded path skips onTabClicked, so the position is recorded here directly.
            currentPosition = tabSelectedPosition
        }
    }

    /**
     * getTypeNames also sends an analytics event, so every call here, including the one during
     * construction, reports the tab. Indexing types and subtypes throws for a position outside 0
     * to 9.
     */
    private fun initRequestParams(selectedPosition: Int) {
        rank_type = types[selectedPosition]
        rank_subtype = subtypes[selectedPosition]
        mTypeNames = getTypeNames(selectedPosition)
        setTypeNames(mTypeNames)
    }

    /**
     * A null or empty title array hides the group; otherwise it is built with the
     * tabSelectedPosition item checked.
     */
    private fun setupSubTitles(subTitles: Array<String>?) {
        if (subTitles == null || subTitles.isEmpty()) {
            sustainRadioGroup.visibility = View.GONE
        } else {
            sustainRadioGroup.visibility = View.VISIBLE
            sustainRadioGroup.setup(subTitles, R.layout.quotation_item_stock_rank_randio, tabSelectedPosition)
        }
    }

    fun refresh() {
        loadData(true)
    }

    fun loadMore() {
        loadData(false)
    }

    //tab标签被选中/tab刷新
    private fun onTabClicked(selectPos: Int) {
        // Reloads when the tab changed or when the list is still empty, so tapping the current tab
        // again only retries after an empty or failed load. On a change the old tab's rows and
        // footer are cleared first so they do not show under the new headers. currentPosition is
        // set after loadData starts; the reply comes back on the main thread later, so onNext
        // already sees the new position.
        if (adapter.itemCount == 0 || selectPos != currentPosition) {
            if (selectPos != currentPosition) {
                adapter.removeFooter()
                adapter.setDataList(emptyList())
            }
            initRequestParams(selectPos)
            loadData(true)
            currentPosition = selectPos
        }
    }

    /**
     * Header texts for a tab, with null where a column is not shown; any position outside 0 to 9
     * gives an empty array, which setTypeNames turns into three hidden headers.
     */
    private fun getTypeNames(pos: Int): Array<String?> {
        return when (pos) {
            0 -> {//涨幅榜
                LcsEventClick().eventName("行情_股票排行_涨幅榜").report()
                arrayOf("最新价", null, "今日涨幅")
            }
            1 -> {//跌幅榜
                LcsEventClick().eventName("行情_股票排行_跌幅榜").report()
                arrayOf("最新价", null, "今日跌幅")
            }

            2 -> {//连涨
                LcsEventClick().eventName("行情_股票排行_连涨").report()
                arrayOf("最新价", "连续涨幅", "连涨天数")
            }
            3 -> {//连跌
                LcsEventClick().eventName("行情_股票排行_连跌").report()
                arrayOf("最新价", "连续跌幅", "连跌天数")
            }
            4 -> {//涨停表现
                LcsEventClick().eventName("行情_股票排行_涨停表现").report()
                arrayOf("最新价", "今日涨幅", "涨停历史")
            }
            5 -> {//涨速
                LcsEventClick().eventName("行情_股票排行_涨速").report()
                arrayOf("最新价", null, "涨速")
            }
            6 -> {//换手
                LcsEventClick().eventName("行情_股票排行_换手").report()
                arrayOf("最新价", "今日涨幅", "换手率")
            }
            7 -> {//量比
                LcsEventClick().eventName("行情_股票排行_量比").report()
                arrayOf("最新价", "今日涨幅", "量比")
            }
            8 -> {//振幅
                LcsEventClick().eventName("行情_股票排行_振幅").report()
                arrayOf("最新价", "今日涨幅", "今日振幅")
            }
            9 -> {//年创新高
                LcsEventClick().eventName("行情_股票排行_年创新高").report()
                arrayOf("最新价", "今日涨幅", "最大涨幅")
            }
            else -> arrayOf()
        }
    }

    private fun setTypeNames(params: Array<String?>) {
        itemView.run {
            // getOrNull keeps a short array from throwing: a missing entry hides its header just
            // as null does.
            setTypeName(priceView, params.getOrNull(0))
            setTypeName(pricetPercentView, params.getOrNull(1))
            setTypeName(priceRateView, params.getOrNull(2))
        }
    }

    private fun setTypeName(tv: TextView?, param: String?) {
        // TextUtils.isEmpty treats null and empty alike, so either hides the view instead of
        // showing blank text.
        if (TextUtils.isEmpty(param)) {
            tv?.visibility = View.GONE
        } else {
            tv?.visibility = View.VISIBLE
            tv?.text = param
        }
    }

    private fun showContent() {
        // The empty state is chosen from the adapter's item count after the rows have been
        // applied.
        if (adapter.itemCount == 0) {
            progressView?.showEmpty()
            progressView?.setEmptyText("暂无数据")
        } else {
            progressView?.showContent()
        }
    }

    /**
     * The page moves before the request, so load more asks for the next page; the reply updates
     * the refresh layout, adapter and progress view on the main thread.
     */
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        // itemView.context must be a LifecycleOwner or the cast throws; AutoDispose ties the
        // subscription to that lifecycle so it is disposed when the lifecycle ends.
        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APP)
                .getStockRankList(rank_type, rank_subtype, page, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(itemView.context as LifecycleOwner)))
                .subscribe(object : Observer<FdResult<NHSStockModel.RankingBean>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {

                        // Both indicators are closed on failure so the refresh layout does not
                        // stay spinning. A failed load-more restores the page, and the empty
                        // state shows if no rows remain.
                        refreshView?.finishLoadMore()
                        refreshView?.finishRefresh()
                        if (!isRefresh) page--
                        showContent()

                    }

                    // Both indicators close on any reply. An unsuccessful result, null data, or a
                    // type getSelectedList does not know leaves rows and progress state as they
                    // were.
                    override fun onNext(result: FdResult<NHSStockModel.RankingBean>) {
                        refreshView?.finishLoadMore()
                        refreshView?.finishRefresh()

                        if (result.isSuccess && result.data != null) {
                            val selectedList = getSelectedList(result.data, rank_type, rank_subtype)

                            if (selectedList != null) {
                                if (selectedList.data != null && selectedList.data.isEmpty()) {
                                    selectedList.data = emptyList()
                                }
                                // When the returned page equals the page count this is the last
                                // page: a footer is added and load more is switched off; any other
                                // page turns load more back on.
                                if (selectedList.page == selectedList.pages) {
                                    adapter.addFooter()
                                    refreshView?.setEnableLoadMore(false)
                                } else {
                                    refreshView?.setEnableLoadMore(true)
                                }

                                if (isRefresh) {
                                    // Position 5 is the speed tab, whose rows the adapter shows in
                                    // its speed form.
                                    if (currentPosition == STOCK_SPEED)//涨速
                                        adapter.isGrowSpeed(true)
                                    else
                                        adapter.isGrowSpeed(false)
                                    adapter.removeFooter()
                                    adapter.setDataList(selectedList.data)

                                    // Column visibility is reapplied from the headers of the tab
                                    // that is current when the reply arrives.
                                    adapter.setColoumVisiable(
                                            !TextUtils.isEmpty(mTypeNames.getOrNull(0)),
                                            !TextUtils.isEmpty(mTypeNames.getOrNull(1)),
                                            !TextUtils.isEmpty(mTypeNames.getOrNull(2)))

                                } else {
                                    // Load more appends the new page to the rows already shown.
                                    adapter.add(selectedList.data)
                                }

                                showContent()
                            }

                        }
                    }

                    override fun onComplete() {

                    }
                })
    }


    /**
     * Both getters index by currentPosition, so they read the type and subtype of the tab on
     * screen, e.g. 1024 and 0 for tab 5.
     */
    fun getStockType(): Int = types[currentPosition]
    fun getStockSubType(): Int = subtypes[currentPosition]

    companion object {
        /**
         * A tab position compared against currentPosition, not a request type; the speed request
         * type is 1024.
         */
        const val STOCK_SPEED = 5

        /**
         * Builds the embedded form: tab 0, no self-loading, with num rows per page, 10 by default.
         */
        fun getViewHolder(parent: ViewGroup, num: Int = 10): StockRankVH {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.lcs_quotation_layout_stock_rank, parent, false)
            return StockRankVH(itemView, num, 0, false)
        }

        /**
         * Picks the list for a type and subtype from the ranking bean. A null bean or an unmatched
         * type gives null; within a type, a subtype with no case falls to the last branch, e.g.
         * type 4 with subtype 0 gives rise_five. Types 128 and 512 appear only here, not in types.
         */
        fun getSelectedList(hsStockModel: NHSStockModel.RankingBean?, type: Int?, subType: Int?): NPageStockModel? {

            return when (type) {
                64 -> {//创新高
                    when (subType) {
                        1 -> hsStockModel?.let { it.new_high?.week }
                        2 -> hsStockModel?.let { it.new_high?.month }
                        4 -> hsStockModel?.let { it.new_high?.season }
                        else -> hsStockModel?.let { it.new_high?.year }
                    }
                }
                128 -> {//创新低
                    when (subType) {
                        1 -> hsStockModel?.let { it.new_low?.week }
                        2 -> hsStockModel?.let { it.new_low?.month }
                        4 -> hsStockModel?.let { it.new_low?.season }
                        else -> hsStockModel?.let { it.new_low?.year }
                    }
                }
                1 -> {//连涨、连跌
                    when (subType) {
                        1 -> hsStockModel?.let { it.up_down?.up_three }
                        else -> hsStockModel?.let { it.up_down?.down_three }
                    }
                }
                2 -> {//涨停
                    hsStockModel?.let { it.limit_up }
                }
                4 -> {//涨幅榜
                    when (subType) {
                        1 -> hsStockModel?.let { it.rise?.rise_today }
                        else -> hsStockModel?.let { it.rise?.rise_five }
                    }
                }
                256 -> {//跌幅榜
                    when (subType) {
                        1 -> hsStockModel?.let { it.fall?.fall_today }
                        else -> hsStockModel?.let { it.fall?.fall_five }
                    }
                }
                8 -> {//振幅
                    when (subType) {
                        1 -> hsStockModel?.let { it.swing?.swing_today }
                        else -> hsStockModel?.let { it.swing?.swing_five }
                    }
                }
                16 -> {//换手率
                    hsStockModel?.let { it.turnover_rate }
                }
                32 -> {//量比
                    hsStockModel?.let { it.quantity }
                }

                1024 -> {//涨速
                    hsStockModel?.let { it.speed_up }
                }

                512 -> {//科创板
                    when (subType) {
                        1 -> hsStockModel?.let { it.star_market?.rise }
                        2 -> hsStockModel?.let { it.star_market?.fall }
                        4 -> hsStockModel?.let { it.star_market?.turnover_rate }
                        8 -> hsStockModel?.let { it.star_market?.swing }
                        else -> hsStockModel?.let { it.star_market?.rise }
                    }
                }

                else -> null
            }
        }
    }

    /**
     * Binding the whole model does nothing; rows come from onBind(list) or from this holder's own
     * loads.
     */
    override fun onBind(t: NHSStockModel?) {

    }

    /**
     * Analytics name for row clicks per tab position; any other position gives an empty name.
     */
    private fun getEventName(pos:Int) = when(pos) {
        0 -> "行情_股票排行_个股_涨幅榜"
        1 -> "行情_股票排行_个股_跌幅榜"
        2 -> "行情_股票排行_个股_连涨"
        3 -> "行情_股票排行_个股_连跌"
        4 -> "行情_股票排行_个股_涨停表现"
        5 -> "行情_股票排行_个股_涨速"
        6 -> "行情_股票排行_个股_换手"
        7 -> "行情_股票排行_个股_量比"
        8 -> "行情_股票排行_个股_振幅"
        9 -> "行情_股票排行_个股_年创新高"
        else -> ""
    }
}
