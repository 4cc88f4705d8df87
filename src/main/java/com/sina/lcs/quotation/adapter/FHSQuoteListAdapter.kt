/*
 * Binds a multi-type RecyclerView list of market quotes: group headers, single stock rows, a
 * rise/fall/unchanged breakdown row and a top strip of index tiles. convert picks the binding by
 * each entity's runtime type and routes clicks to the listener lambdas the host sets through the
 * setters. currentIndex is shared by two rows: the top strip highlights the tile at that index,
 * and the breakdown row reads that index's counts. refreshRiseIndexes changes currentIndex and
 * rebinds both rows. Touch listeners keep isFingerDown current, so refreshStocks can hold back a
 * full redraw while the list is touched, and refreshStockQuotation replaces one stock row by
 * symbol.
 */
package com.sina.lcs.quotation.adapter

import android.graphics.Color
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelredex.LcsEventClick
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.HKIndex
import com.sina.lcs.lcs_quote_service.model.USIndex
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.HgtListActivity
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.WebViewActivity
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.item.FHSTopLevel1
import com.sina.lcs.quotation.model.FhsIndexData
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.widget.ColorItem
import com.sina.lcs.quotation.widget.QuoteRectangleLayout
import com.sina.lcs.quotation.widget.RiseFallView
import com.sina.lcs.stock_chart.db.ConvertDataHelper

/**
 * Adapter over a mutable list of MultiItemEntity; each entity's itemType must be one of the five
 * types registered in init, or the base adapter has no layout to inflate for it.
 */
class FHSQuoteListAdapter(
    data: MutableList<MultiItemEntity>,
    private val recycleview: RecyclerView
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Tag string for this class; the log calls below use their own literal tags.
     */
    private val TAG = "FHSQuoteListAdapter"
    /**
     * Filled once in init from the quotation service and can be overridden later through setVip.
     */
    private var isVip = false
    /**
     * Invoked with the resolved Stock when a stock row or an SH/SZ index tile is tapped; null
     * means taps do nothing.
     */
    private var itemClickListener: ((Stock) -> Unit)? = null
    /**
     * Invoked with the group's Industry when the right-hand area of a group header is tapped.
     */
    private var titleClickListener: ((Industry) -> Unit)? = null
    /**
     * Invoked only when the already selected HKINDEX tile is tapped again; a tap on any other
     * HKINDEX tile changes the selection instead.
     */
    private var hkIndexClickListener: ((HKIndex) -> Unit)? = null
    /**
     * Same rule as the HK listener, for USINDEX tiles.
     */
    private var usIndexClickListener: ((USIndex) -> Unit)? = null



    //記錄滾動狀態
    private var recycleviewScrollState: Int = 0



    /**
     * Runs once at construction, before any binding.
     */
    init {
        // isVip is true only when the service's targetApp equals 1; any other value leaves it
        // false.
        isVip = LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.targetApp == 1

        // Maps item type ids 1 to 5 to their layouts; the base adapter inflates by the entity's
        // itemType, so these ids must match what the entities report.
        addItemType(1, R.layout.lcs_quotation_item_group_fhs)
        addItemType(2, R.layout.lcs_quotation_optional_quote_list)
        addItemType(3, R.layout.lcs_quotation_item_top_fhs)
        addItemType(4, R.layout.lcs_quotation_item_group_tab)
        addItemType(5, R.layout.lcs_quotation_stock_tips)

    }


    /**
     * Rise count for the breakdown row; convert overwrites it on each bind, so the getter returns
     * whatever the last bind read for currentIndex.
     */
    private var rise = 0.00f
    public fun getRise(): Float{
        return rise
    }
    public fun  setRise(rise: Float){
        this.rise = rise
    }



    /**
     * Fall count, written during the same bind as rise.
     */
    private var fall = 0.00f
    public fun getFall(): Float{
        return fall
    }
    public fun  setFall(fall: Float){
        this.fall = fall
    }



    /**
     * Unchanged count, written during the same bind as rise and fall.
     */
    private var equal = 0.00f
    public fun getEqual(): Float{
        return equal
    }
    public fun  setEqual(equal: Float){
        this.equal = equal
    }

    /**
     * Kotlin cannot generate an accessor here because the field and this method share a name, so
     * both are written out by hand.
     */
    public fun isVip(): Boolean{
        return isVip
    }
    public fun setVip(vip: Boolean){
        this.isVip = vip
    }

    /**
     * Receives the newly selected top-tile position from refreshRiseIndexes, so the host can load
     * data for that market index.
     */
    private var marketClickListener: ((Int) -> Unit)? = null

    public fun getItemClickListener(): ((Stock) -> Unit)? {
        return itemClickListener
    }
    public fun setItemClickListener(itemClickListener: ((Stock) -> Unit)?){
        this.itemClickListener = itemClickListener
    }

    public fun getTitleClickListener(): ((Industry) -> Unit)? {
        return titleClickListener
    }
    public fun setTitleClickListener(titleClickListener: ((Industry) -> Unit)?){
        this.titleClickListener = titleClickListener
    }

    public fun getHkIndexClickListener(): ((HKIndex) -> Unit)? {
        return hkIndexClickListener
    }
    public fun setHkIndexClickListener(hkIndexClickListener: ((HKIndex) -> Unit)?){
        this.hkIndexClickListener = hkIndexClickListener
    }

    public fun getUsIndexClickListener(): ((USIndex) -> Unit)? {
        return usIndexClickListener
    }
    public fun setUsIndexClickListener(usIndexClickListener: ((USIndex) -> Unit)?){
        this.usIndexClickListener = usIndexClickListener
    }

    public fun getMarketClickListener(): ((Int) -> Unit)? {
        return marketClickListener
    }
    public fun setMarketClickListener(marketClickListener: ((Int) -> Unit)?){
        this.marketClickListener = marketClickListener
    }





    /**
     * Called by the base adapter for each bind. An entity of none of the four checked types binds
     * nothing; a null item falls through every branch the same way.
     */
    override fun convert(
        helper: BaseViewHolder?,
        item: MultiItemEntity?
    ) {

        // Group header: shows the industry name and wires the header's two tap areas.
        if (item is FHSLevel0) { //标题

            // helper is nullable in this override, so each view lookup is a safe call and is
            // skipped when helper is null.
            helper?.getView<TextView>(R.id.tv_group_title)?.run {
                text = item.industry.name
            }

            //点击事件
            helper?.getView<View>(R.id.view_right_click)?.also { view ->
                view.setOnClickListener {
                    // The event is reported before the listener runs, so the report is sent even
                    // when no listener is set.
                    statistic(item.industry.name, true)
                    titleClickListener?.invoke(item.industry)
                }
            }

            // The icon only reflects isExpanded; nothing in this adapter toggles that state.
            helper?.getView<ImageView>(R.id.iv_state)?.let {
                when (item.isExpanded()) {
                    true -> {
                        it.setImageResource(R.drawable.lcs_quotation_group_state_open)
                    }
                    false -> {
                        it.setImageResource(R.drawable.lcs_quotation_group_state_close)
                    }
                }
            }


            // 折叠与展开功能已取消，这里只拦截点击
            helper?.getView<View>(R.id.view_left_click)?.also { view ->
                view.setOnClickListener {
                }
            }



        } else if (item is FHSLevel1) {

            // Stock row. The same steps also exist in convertNormalChild, so a change to one needs
            // the same change in the other.
            val tvStockName = helper?.getView<TextView>(R.id.tv_stock_name)
            val tvLastestQuotedPrice = helper?.getView<TextView>(R.id.tv_lastest_quoted_price)
            val tvStockId = helper?.getView<TextView>(R.id.tv_stock_id)
            val tvQuotedChange = helper?.getView<TextView>(R.id.tv_quoted_price_change)
            val view = helper?.getView<View>(R.id.v_bottom_cut_transparent);
            val iv = helper?.getView<ImageView>(R.id.iv);

            // Resolves the row's stored result into a Stock through QuotationHelper; every field
            // the row shows is read from this object.
            var stock = QuotationHelper.getInstance().getStock(item.result)

            Log.d("更新港美股行情列表item", "name:"+stock.name+",price:"+stock.dynaQuotation?.lastPrice)

            // A Stock without dynamic quotation data is filled from the global common-stock cache,
            // keyed by market plus symbol, before the price views read it.
            if(stock.dynaQuotation==null){
                ConvertDataHelper.setValuesForStock(stock,GlobalCommonStockCache.getInstance().getInfo(MCommonStockInfo.CombineKey(stock.market,stock.symbol)))
                Log.w("更新港美股行情列表item-重新赋值", "name:"+stock.name+",price:"+stock.dynaQuotation?.lastPrice)
            }

            // tvStockName is nullable, so a null helper leaves these texts unset.
            tvStockName?.text = stock?.name
            tvStockId?.text = stock.symbol

            // Three helpers bind the market label, the last price and the change percent from the
            // same stock object.
            bindIconImageView(iv, stock)
            bindStockCurrentPrice(tvLastestQuotedPrice, stock)
            bindStockUpDownPercent(tvQuotedChange, stock)

            // The symbol is stored as the row view's tag, so code that holds the view can tell
            // which stock it shows.
            helper?.itemView?.tag = stock.symbol

            // The transparent spacer at the bottom shows only after the last row of a group; the
            // !! throws if the row layout has no such view.
            if (item.isLastInGroup) {
                view!!.visibility = View.VISIBLE
            } else {
                view!!.visibility = View.GONE
            }

            // helper!! throws on a null holder, unlike the safe calls above.
            helper!!.itemView?.setOnClickListener {
                itemClickListener?.invoke(stock)
            }

            // isFingerDown is true after DOWN or MOVE and false after any other action, such as UP
            // or CANCEL. Returning false leaves the event unconsumed, so the click listener still
            // fires.
            helper.itemView?.setOnTouchListener { _, event ->
                isFingerDown = (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE)
                false
            }


        } else if (item is FHSLevel2) { //指数列表排行榜
            //涨跌的颜色
            val risePiece: Int =
                ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_rise_bg)
            // Colours are looked up from resources on every bind of this row.
            val fallPiece: Int =
                ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_fall_bg)
            val equalPiece: Int =
                ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_equal_bg)
            val riseText: Int = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_red)
            val fallText: Int = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_green)

            // Opaque black, used as the text colour of the unchanged slice.
            val KZSind = Color.rgb(0, 0, 0)

            // Any exception thrown in this block is printed and stops the rest of this row's
            // binding, leaving later views as a recycled holder had them.
            try {

                // Picks the index pair from currentIndex: 0 reads dji or hsi, 1 reads ixic or
                // hscei, 2 reads inx or hscci, with isUs choosing the first of each pair. Any
                // other value leaves rise, fall and equal as the previous bind set them. Example:
                // currentIndex 1 with isUs false reads hscei.
                if(currentIndex==0){
                    rise = if (item.isUs) item.marketIndexItem.dji.rise
                    else item.marketIndexItem.hsi.rise

                    fall = if (item.isUs) item.marketIndexItem.dji.fall
                    else item.marketIndexItem.hsi.fall

                    equal = if (item.isUs) item.marketIndexItem.dji.equal
                    else item.marketIndexItem.hsi.equal

                }else if(currentIndex==1){
                    rise = if (item.isUs) item.marketIndexItem.ixic.rise
                    else item.marketIndexItem.hscei.rise

                    fall = if (item.isUs) item.marketIndexItem.ixic.fall
                    else item.marketIndexItem.hscei.fall

                    equal = if (item.isUs) item.marketIndexItem.ixic.equal
                    else item.marketIndexItem.hscei.equal

                }else if(currentIndex==2){
                    rise = if (item.isUs) item.marketIndexItem.inx.rise
                    else item.marketIndexItem.hscci.rise

                    fall = if (item.isUs) item.marketIndexItem.inx.fall
                    else item.marketIndexItem.hscci.fall

                    equal = if (item.isUs) item.marketIndexItem.inx.equal
                    else item.marketIndexItem.hscci.equal

                }

                //涨的数据
                val upItem = ColorItem(
                    risePiece, rise,
                    mContext.resources.getString(R.string.lcs_quotation_quote_up, rise.toInt()),
                    riseText,
                    3
                )
                // The label truncates the float count, so a fall of 57.9f is shown through the
                // format string as 57.
                val downItem = ColorItem(
                    fallPiece, fall,
                    mContext.resources.getString(R.string.lcs_quotation_quote_down, fall.toInt()),
                    fallText,
                    5
                )


                // The unchanged slice has an empty label, so only its size and colour reach the
                // view.
                val sindItem = ColorItem(
                    equalPiece, equal,
                    "",
                    KZSind,
                    5
                )

                // The rise/fall view receives all three slices at once; their float values are the
                // sizes.
                helper?.getView<RiseFallView>(R.id.cv_up_down)?.apply {
                    setData(upItem, downItem, sindItem)
                }


                //打开ETF界面
                helper?.getView<LinearLayout>(R.id.lcs_gmg_open_etf)?.also { view ->
                    view.setOnClickListener {

                        // isUs picks both the help page and its title, and also which click event
                        // is reported before the page opens.
                        val url =
                            if (item.isUs) "http://quote.example/wap/EFTHelp?type=us" else "http://quote.example/wap/EFTHelp?type=hk"
                        val title =
                            if (item.isUs) "了解美股ETF" else "了解港股ETF"
                        if (item.isUs) {
                            LcsEventClick()
                                .eventName("行情_美股页_点击 了解ETF")
                                .report()
                        } else {
                            LcsEventClick()
                                .eventName("行情_港股页_点击了解ETF")
                                .report()
                        }
                        //open web页面
                        mContext.startActivity(WebViewActivity.build(mContext, url, title))
                    }

                }

                //打开沪港通界面
                helper?.getView<LinearLayout>(R.id.lcs_gmg_open_hsgt)?.also { view ->
                    view.setOnClickListener {
                        LcsEventClick()
                            .eventName("行情_港股页_点击深沪港通")
                            .report()
                        //open 沪港界面
                        HgtListActivity.startAction(mContext)
                    }

                }

                //根据国家市场的不同 隐藏ETF模块
                if (item.isUs) {
                    helper?.getView<LinearLayout>(R.id.ll_etf_hsg)?.also { view ->
                        view.visibility = View.GONE
                    }

                } else {
                    helper?.getView<LinearLayout>(R.id.ll_etf_hsg)?.also { view ->
                        view.visibility = View.VISIBLE
                    }
                }
            } catch (t: Exception) {
                // Only the stack trace is printed; no error is shown to the user.
                t.printStackTrace()
            }


        } else if (item is FHSTopLevel1) { //顶部指数
            // Top index strip: each child of this layout is one tile. Tile i binds indexList[i],
            // so indexList needs at least as many entries as there are children, or the lookup
            // throws outside any try.
            helper?.getView<LinearLayout>(R.id.fhs_top_index)?.also { layout ->

                var count = layout.childCount
                // 0..(count - 1) is empty when the layout has no children, so nothing is bound
                // then.
                for (i in 0..(count - 1)) {

                    // The cast throws if an entry is not FhsIndexData.
                    var fhsIndex = item.indexList[i] as FhsIndexData
                    // The colour comes from the sign of upDrop and is shared by the price, change
                    // and percent texts of this tile.
                    var color = FdStockUtils.getPriceColor(mContext, fhsIndex.upDrop.toFloat())

                    //指数名称
                    (layout?.getChildAt(i) as QuoteRectangleLayout)?.run {
                        this.getStockNameText().apply {
                            this.text = fhsIndex.name
                            // The tile at currentIndex gets the dark name colour and all other
                            // tiles the grey one, which marks the selected index.
                            this.setTextColor(Color.parseColor(if( i==currentIndex) "#1a1a1a" else "#999999"))
                        }
                    }

                    //指数开盘价
                    (layout?.getChildAt(i) as QuoteRectangleLayout)?.run {
                        this.getCurrentPriceText().apply {
                            this.text = FdStockUtils.formatNum(fhsIndex.price, false, 2)
                            this.setTextColor(color)
                        }
                    }

                    //涨跌点数
                    (layout?.getChildAt(i) as QuoteRectangleLayout)?.run {
                        this.getUpDownText().apply {
                            this.text = FdStockUtils.formatNumber(fhsIndex.upDrop, false, 2, true)
                            this.setTextColor(color)
                        }
                    }

                    //涨跌百分比
                    (layout?.getChildAt(i) as QuoteRectangleLayout)?.run {
                        this.getUpDownPercentText().apply {
                            this.text = FdStockUtils.formatPercent(fhsIndex.upDropPercent, false, 2)
                            this.setTextColor(color)
                        }
                    }

                    (layout?.getChildAt(i) as QuoteRectangleLayout).setOnClickListener {
                        // SH and SZ are matched ignoring case. exchange is cleared before toStock,
                        // as the inline comment notes that exchange is null for index data.
                        if ("SH".equals(fhsIndex.market, true) || "SZ".equals(
                                fhsIndex.market,
                                true
                            )
                        ) {//指数数据的交易所为null
                            // This assignment changes the FhsIndexData object held in indexList,
                            // not a copy.
                            fhsIndex.exchange = null
                            itemClickListener?.invoke(fhsIndex.toStock())
                        }

                        // HKINDEX and USINDEX are matched case-sensitively, unlike SH and SZ.
                        if ("HKINDEX".equals(fhsIndex.market)) {//处理港股的指数点击事件
                            // Two-step tap: the first tap on an unselected tile selects it, and a
                            // tap on the selected tile opens it. Example: with currentIndex 0,
                            // tapping tile 2 calls refreshRiseIndexes(2); tapping tile 2 again
                            // invokes the HK index listener.
                            if(currentIndex==i) {
                                hkIndexClickListener?.invoke(fhsIndex.toHkIndex())
                            }else{
                                // Rebinds the strip and the breakdown row so both show the new
                                // index.
                                refreshRiseIndexes(i)

                            }
                        }

                        // Handles USINDEX tiles the same way as HKINDEX tiles.
                        if ("USINDEX".equals(fhsIndex.market)) {//处理美股的指数点击事件
                            if(currentIndex==i) {
                                usIndexClickListener?.invoke(fhsIndex.toUsIndex())
                            }else{
                                refreshRiseIndexes(i)

                            }
                        }


                    }

                    (layout?.getChildAt(i) as QuoteRectangleLayout).setOnTouchListener { _, event ->
                        isFingerDown = (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE)
                        // Returns false so the tile's click listener still gets the event.
                        false
                    }
                }
            }
        }
    }


    /**
     * 顶部指数的行情布局的处理
     */
    private fun convertFHSTopChild(
        helper: BaseViewHolder?,
        item: FHSTopLevel1
    ) {
        // Binds the top strip with the same per-tile logic as the FHSTopLevel1 branch of convert.
        val layout = helper?.getView<LinearLayout>(R.id.fhs_top_index)
        layout?.apply {

            var count = getChildCount()
            // Tile i reads indexList[i], so the same length rule as in convert applies here.
            for (i in 0..(count - 1)) {

                // The cast throws if an entry is not FhsIndexData.
                var fhsIndex = item.indexList[i] as FhsIndexData
                var color = FdStockUtils.getPriceColor(mContext, fhsIndex.upDrop.toFloat())

                //指数名称
                (getChildAt(i) as QuoteRectangleLayout)?.run {
                    this.getStockNameText().apply {
                        this.text = fhsIndex.name
                        this.setTextColor(Color.parseColor(if( i==currentIndex) "#1a1a1a" else "#999999"))
                    }
                }

                //指数开盘价
                (getChildAt(i) as QuoteRectangleLayout)?.run {
                    this.getCurrentPriceText().apply {
                        this.text = FdStockUtils.formatNum(fhsIndex.price, false, 2)
                        this.setTextColor(color)
                    }
                }

                //涨跌点数
                (getChildAt(i) as QuoteRectangleLayout)?.run {
                    this.getUpDownText().apply {
                        this.text = FdStockUtils.formatNumber(fhsIndex.upDrop, false, 2, true)
                        this.setTextColor(color)
                    }
                }

                //涨跌百分比
                (getChildAt(i) as QuoteRectangleLayout)?.run {
                    this.getUpDownPercentText().apply {
                        this.text = FdStockUtils.formatPercent(fhsIndex.upDropPercent, false, 2)
                        this.setTextColor(color)
                    }
                }
                (getChildAt(i) as QuoteRectangleLayout).setOnClickListener {
                    // SH and SZ tiles clear exchange and are passed as a Stock, as in convert.
                    if ("SH".equals(fhsIndex.market, true) || "SZ".equals(
                            fhsIndex.market,
                            true
                        )
                    ) {//指数数据的交易所为null
                        fhsIndex.exchange = null
                        itemClickListener?.invoke(fhsIndex.toStock())
                    }

                    // Tapping the selected tile opens it, and tapping any other tile selects it.
                    if ("HKINDEX".equals(fhsIndex.market)) {//处理港股的指数点击事件
                        if(currentIndex==i) {
                            hkIndexClickListener?.invoke(fhsIndex.toHkIndex())
                        }else{
                            refreshRiseIndexes(i)

                        }
                    }
                    if ("USINDEX".equals(fhsIndex.market)) {//处理美股的指数点击事件
                        if(currentIndex==i) {
                            usIndexClickListener?.invoke(fhsIndex.toUsIndex())
                        }else{
                            refreshRiseIndexes(i)

                        }
                    }


                }

                (getChildAt(i) as QuoteRectangleLayout).setOnTouchListener { _, event ->
                    isFingerDown = (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE)
                    false
                }
            }
        }
    }


    /**
     * Logs each bound position, then lets the base adapter dispatch to convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        Log.d("测试列表滑动","position:"+position)
        super.onBindViewHolder(holder, position)
    }


    /**
     * 处理普通的子文类 stock 展示行情的处理
     */
    private fun convertNormalChild(
        helper: BaseViewHolder?,
        item: FHSLevel1
    ) {
        // Binds a stock row with the same steps as the FHSLevel1 branch of convert.
        val tvStockName = helper?.getView<TextView>(R.id.tv_stock_name)
        val tvLastestQuotedPrice = helper?.getView<TextView>(R.id.tv_lastest_quoted_price)
        val tvStockId = helper?.getView<TextView>(R.id.tv_stock_id)
        val tvQuotedChange = helper?.getView<TextView>(R.id.tv_quoted_price_change)
        val view = helper?.getView<View>(R.id.v_bottom_cut_transparent);
        val iv = helper?.getView<ImageView>(R.id.iv);

        // The stock is resolved again on each bind, not cached in the holder.
        var stock = QuotationHelper.getInstance().getStock(item.result)

        Log.d("更新港美股行情列表item", "name:"+stock.name+",price:"+stock.dynaQuotation?.lastPrice)

        // Fills missing quotation data from the global cache before any price is bound.
        if(stock.dynaQuotation==null){
            ConvertDataHelper.setValuesForStock(stock,GlobalCommonStockCache.getInstance().getInfo(MCommonStockInfo.CombineKey(stock.market,stock.symbol)))
            Log.w("更新港美股行情列表item-重新赋值", "name:"+stock.name+",price:"+stock.dynaQuotation?.lastPrice)
        }

        tvStockName?.text = stock?.name
        tvStockId?.text = stock.symbol

        bindIconImageView(iv, stock)
        bindStockCurrentPrice(tvLastestQuotedPrice, stock)
        bindStockUpDownPercent(tvQuotedChange, stock)

        helper?.itemView?.tag = stock.symbol

        // The !! throws if the row layout lacks the spacer view.
        if (item.isLastInGroup) {
            view!!.visibility = View.VISIBLE
        } else {
            view!!.visibility = View.GONE
        }


        helper!!.itemView?.setOnClickListener {
            itemClickListener?.invoke(stock)
        }

        // Keeps isFingerDown current and does not consume the event.
        helper.itemView?.setOnTouchListener { _, event ->
            isFingerDown = (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE)
            false
        }
    }


    /**
     * Sets the US label for US-exchange stocks and the HK label for HK-exchange stocks.
     */
    private fun bindIconImageView(iconImage: ImageView?, stock: Stock?) {
        stock?.run {
            // US is checked first, so a stock flagged for both exchanges gets the US label.
            when (isUsExchange) {
                true -> iconImage?.setImageResource(R.drawable.lcs_quotation_label_us)
                false -> {
                    when (isHkExchange) {
                        true -> {
                            iconImage?.setImageResource(R.drawable.lcs_quotation_label_hk)
                        }
                        // Any other stock leaves the image as it was last set on this view.
                        false -> {}
                    }
                }
            }
        }
    }

    /**
     * The percent is computed from the last price against the previous close, to two decimals.
     */
    private fun bindStockUpDownPercent(changePercent: TextView?, result: Stock?) {
        // A missing stock or quotation becomes 0 here rather than failing.
        val currentPrice: Float = result?.dynaQuotation?.lastPrice?.toFloat() ?: 0.0F
        // The base is preClosePrice even though the local is named todayOpenPrice; a missing value
        // becomes 0.
        val todayOpenPrice: Float = result?.statistics?.preClosePrice?.toFloat() ?: 0.0F
        val formatUpDropPercent: String =
            FdStockUtils.getUpDropPercent(currentPrice, todayOpenPrice, 2)
        // The text and colour are set only when the TextView and its context are present.
        changePercent?.context?.apply {
            val color: Int = FdStockUtils.getPriceColor(this, result)
            changePercent?.text = formatUpDropPercent
            changePercent?.setTextColor(color)
        }
    }

    /**
     * Shows the last price to three decimals, coloured by the stock's price direction.
     */
    private fun bindStockCurrentPrice(currentPrice: TextView?, result: Stock?) {
        // A missing price becomes 0.0, which is passed to formatNum like any other value.
        val value: Double = result?.dynaQuotation?.lastPrice ?: 0.0
        val formatedLastPrice: String = FdStockUtils.formatNum(value, false, 3)
        currentPrice?.context?.apply {
            val color: Int = FdStockUtils.getPriceColor(this, result)
            currentPrice?.text = formatedLastPrice
            currentPrice?.setTextColor(color)
        }
    }

    /**
     * Called when a row enters the window; it sets the row's divider from the entity at its
     * current adapter position.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition can be NO_POSITION (-1) when the holder is attached while pending
        // changes are applied. Such a holder is skipped here.
        val position = holder.adapterPosition
        // Skipping here avoids indexing data with -1.
        if (position == RecyclerView.NO_POSITION) return
        // position was just checked not to be NO_POSITION and is used directly as an index into
        // data.
        val item = data[position]
        //处理控制分割线的
        val view = holder.getView<View>(R.id.v_bottom_cut_line)

        // Only stock rows whose layout has the divider are changed; other rows are left alone.
        if (item is FHSLevel1 && view != null) {
            setNormalChildDivider(view, item.isLastInGroup)
        }

    }

    /**
     * 设置正常的子类
     */
    private fun setNormalChildDivider(divider: View, isLastInGroup: Boolean) {
        // INVISIBLE hides the last row's divider but keeps its space, unlike the GONE used for the
        // spacer.
        if (isLastInGroup) { // 最后一个就是组的最底下
            divider.visibility = View.INVISIBLE
        } else {
            divider.visibility = View.VISIBLE
        }
    }


    /**
     * 处理深沪港条的展开布局数据
     */
    private fun convertOpenNormalChild(
        helper: BaseViewHolder?,
        item: FHSLevel2
    ) {
        //涨跌的颜色
        val risePiece: Int = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_rise_bg)
        val fallPiece: Int = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_fall_bg)
        val equalPiece: Int =
            ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_equal_bg)
        val riseText: Int = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_red)
        val fallText: Int = ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_green)
        val KZSind = Color.rgb(0, 0, 0)
        // Any failure below is printed and ends this binding early, as in convert.
        try {
            // currentIndex 0, 1 and 2 select the index pair, with isUs choosing the US side. Any
            // other value keeps the previous counts.
            if(currentIndex==0){
                rise = if (item.isUs) item.marketIndexItem.dji.rise
                else item.marketIndexItem.hsi.rise

                fall = if (item.isUs) item.marketIndexItem.dji.fall
                else item.marketIndexItem.hsi.fall

                equal = if (item.isUs) item.marketIndexItem.dji.equal
                else item.marketIndexItem.hsi.equal

            }else if(currentIndex==1){
                rise = if (item.isUs) item.marketIndexItem.ixic.rise
                else item.marketIndexItem.hscei.rise

                fall = if (item.isUs) item.marketIndexItem.ixic.fall
                else item.marketIndexItem.hscei.fall

                equal = if (item.isUs) item.marketIndexItem.ixic.equal
                else item.marketIndexItem.hscei.equal

            }else if(currentIndex==2){
                rise = if (item.isUs) item.marketIndexItem.inx.rise
                else item.marketIndexItem.hscci.rise

                fall = if (item.isUs) item.marketIndexItem.inx.fall
                else item.marketIndexItem.hscci.fall

                equal = if (item.isUs) item.marketIndexItem.inx.equal
                else item.marketIndexItem.hscci.equal

            }

            //涨的数据
            val up: ColorItem = ColorItem(
                risePiece, rise,
                mContext.resources.getString(R.string.lcs_quotation_quote_up, rise.toInt()),
                riseText,
                3
            )
            //跌的数据
            val down: ColorItem = ColorItem(
                fallPiece, fall,
                mContext.resources.getString(R.string.lcs_quotation_quote_down, fall.toInt()),
                fallText,
                5
            )

            //平的数据
            val sind: ColorItem = ColorItem(equalPiece, equal, "", KZSind, 5)

            //涨跌平的饼的处理 +  幅度的展示
            helper?.getView<RiseFallView>(R.id.cv_up_down)?.apply {
                // Passes the rise, fall and unchanged slices to the view together.
                setData(up, down, sind)
            }

            //打开ETF界面
            helper?.getView<LinearLayout>(R.id.lcs_gmg_open_etf)?.also { view ->
                view.setOnClickListener {

                    // The help page and title depend on isUs, as in convert.
                    val url =
                        if (item.isUs) "http://quote.example/wap/EFTHelp?type=us" else "http://quote.example/wap/EFTHelp?type=hk"
                    val title =
                        if (item.isUs) "了解美股ETF" else "了解港股ETF"
                    if (item.isUs) {
                        LcsEventClick()
                            .eventName("行情_美股页_点击 了解ETF")
                            .report()
                    } else {
                        LcsEventClick()
                            .eventName("行情_港股页_点击了解ETF")
                            .report()
                    }
                    //open web页面
                    mContext.startActivity(WebViewActivity.build(mContext, url, title))
                }

            }

            //打开沪港通界面
            helper?.getView<LinearLayout>(R.id.lcs_gmg_open_hsgt)?.also { view ->
                view.setOnClickListener {
                    LcsEventClick()
                        .eventName("行情_港股页_点击深沪港通")
                        .report()
                    //open 沪港界面
                    HgtListActivity.startAction(mContext)
                }

            }

            //根据国家市场的不同 隐藏ETF模块
            if (item.isUs) {
                helper?.getView<LinearLayout>(R.id.ll_etf_hsg)?.also { view ->
                    view.visibility = View.GONE
                }

            } else {
                helper?.getView<LinearLayout>(R.id.ll_etf_hsg)?.also { view ->
                    view.visibility = View.VISIBLE
                }
            }
        } catch (t: Exception) {
            // The exception is printed and not rethrown.
            t.printStackTrace()
        }


    }

    /**
     * Reports a click event for five known group names, adding the "_更多" suffix when more is true.
     * Any other name reports nothing.
     */
    internal fun statistic(name: String, more: Boolean) {
        // The match is on the exact displayed name string.
        when (name) {
            "纽交所" -> {
                LcsEventClick()
                    .eventName(if (more) "行情_美股页_纽交所_更多" else "行情_美股页_纽交所")
                    .report()
            }

            "美交所" -> {
                LcsEventClick()
                    .eventName(if (more) "行情_美股页_美交所_更多" else "行情_美股页_美交所")
                    .report()
            }

            "纳斯达克" -> {
                LcsEventClick()
                    .eventName(if (more) "行情_美股页_纳斯达克_更多" else "行情_美股页_纳斯达克")
                    .report()
            }

            "主板涨幅榜" -> {
                LcsEventClick()
                    .eventName(if (more) "行情_港股页_主板涨幅榜_更多" else "行情_港股页_主板涨幅榜")
                    .report()
            }

            "主板跌幅榜" -> {
                LcsEventClick()
                    .eventName(if (more) "行情_港股页_主板跌幅榜_更多" else "行情_港股页_主板跌幅榜")
                    .report()
            }
        }
    }

    /**
     * Binds a group header with the same steps as the FHSLevel0 branch of convert.
     */
    private fun convertTitle(
        helper: BaseViewHolder?,
        item: FHSLevel0
    ) {
        helper?.getView<TextView>(R.id.tv_group_title)?.run {
            text = item.industry.name
        }

        //点击事件
        helper?.getView<View>(R.id.view_right_click)?.also { view ->
            view.setOnClickListener {
                statistic(item.industry.name, true)
                titleClickListener?.invoke(item.industry)
            }
        }

        // Shows the open icon when isExpanded is true and the closed icon otherwise.
        helper?.getView<ImageView>(R.id.iv_state)?.let {
            when (item.isExpanded()) {
                true -> {
                    it.setImageResource(R.drawable.lcs_quotation_group_state_open)
                }
                false -> {
                    it.setImageResource(R.drawable.lcs_quotation_group_state_close)
                }
            }
        }


        // 折叠与展开功能已取消，这里只拦截点击
        helper?.getView<View>(R.id.view_left_click)?.also { view ->
            view.setOnClickListener {
            }
        }

    }

    /**
     * Rebinds position 0, which this adapter treats as the top index strip.
     */
    fun refreshTopIndexes() {
        // Only position 0 is rebound; the breakdown row keeps its current counts.
        notifyItemChanged(0)
    }
    /**
     * Selected top tile. It drives the name highlight in the strip and which index's counts the
     * breakdown row reads; starts at the first tile.
     */
    private var currentIndex =0
    /**
     * Makes position the selected tile, rebinds positions 1 and 0, then reports position to
     * marketClickListener.
     */
    fun refreshRiseIndexes(position: Int) {
        // notifyItemChanged only schedules rebinding, so it runs on a later layout pass, after
        // currentIndex has been set below.
        notifyItemChanged(1)
        notifyItemChanged(0)
        // The value is not range-checked; in the breakdown row, values other than 0, 1 and 2 keep
        // the previous counts.
        currentIndex=position
        marketClickListener?.invoke(position)
    }

    /**
     * Set by refreshStocks when a full refresh is held back.
     */
    private var needRefresh = false

    /**刷新各市场股票的最新价格
     *  */
    fun refreshStocks() {
        // 列表静止且手指未按下时才整体刷新，否则标记待刷新
        if (recycleviewScrollState == RecyclerView.SCROLL_STATE_IDLE && !isFingerDown) {

            // Rebinds every row, so each stock row resolves its Stock again.
            notifyDataSetChanged()

        } else {
            // During a scroll or a touch only the flag is set, so no rows are rebound now.
            needRefresh = true
        }
    }

    /**
     * 刷新单项数据
     */
    fun refreshStockQuotation(stock: Stock) {
        // i follows the entity's index in mData, so it is the adapter position passed to
        // notifyItemChanged.
        var i = 0
        // Linear scan over every entity until the first stock row whose symbol matches.
        for (entity in mData) {
            if (entity is FHSLevel1) {
                // The cast throws if a non-null result is not a Stock. Rows with a null result are
                // skipped.
                if (entity.result != null && (entity?.result as Stock).symbol == stock.symbol) {

                    // A new FHSLevel1 replaces the old entity; only title and isLastInGroup are
                    // copied over, and result becomes the stock passed in.
                    var level1 = FHSLevel1()
                    level1.title = entity.title
                    level1.isLastInGroup = entity.isLastInGroup
                    level1.result = stock

                    // The list entry is replaced in place, so the list's size and the positions of
                    // other rows stay the same.
                    mData[i] = level1
                    Log.d("更新股票行情", "po:"+i+",name:"+stock.name+",price:"+stock.dynaQuotation?.lastPrice)

                      // Only the matched row is rebound, and the loop stops at the first match;
                      // when no symbol matches, nothing changes.
                      notifyItemChanged(i)
                    break
                }
            }
            // Counts every entity, not only stock rows, so i stays in step with list positions.
            i++
        }


    }




    /**
     * Written by the touch listeners of stock rows and index tiles; refreshStocks reads it to hold
     * back a full refresh while a finger is down or moving.
     */
    private var isFingerDown = false



}
