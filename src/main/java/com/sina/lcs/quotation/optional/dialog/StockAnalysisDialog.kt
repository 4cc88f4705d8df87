/*
 * Shows a dialog pinned to the bottom of the screen that lists analysed stocks, each row with its
 * name, live change rate and a nested list of signals. The information model arrives serialized in
 * the arguments from newInstance, and onCreate indexes its entries by symbol. initView builds the
 * outer list, subscribes to quotes for the symbols and fills the rows. Each quote update is
 * matched back to its row through that symbol index, written into the model's rate, and refreshes
 * only that row. Tapping a signal reports the click and navigates according to the signal's type.
 */
package com.sina.lcs.quotation.optional.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelredex.LcsEventClick
import com.pelredex.LcsReporter
import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.QuotationDetailActivity
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MOptionalModel
import com.sina.lcs.quotation.optional.SignalStockSubscribeHelper
import com.sina.lcs.quotation.optional.model.NSignalModel
import com.sina.lcs.quotation.optional.model.NStockAnalysisModel
import com.sina.lcs.quotation.optional.model.NStockInformationModel
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.stock_chart.util.DateUtil
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.pelrezo.framework.util.DensityUtil
import kotlinx.android.synthetic.main.fragment_stock_analysis_dialog.view.*

/**
 * 股票分析弹窗
 */
class StockAnalysisDialog : DialogFragment() {
    private val TAG = "StockAnalysisDialog"
    // Adapter logic for the outer stock list; it is created in initView and also receives
    // single-row refreshes from quote updates.
    private var mIntermediary: AnalysisIntermediary? = null
    private var mAdapter: RecyclerViewHeaderFooterAdapter<Any>? = null
    // Read from the arguments in onCreate; both the rows and the quote updates work on its data
    // list.
    private var mInformationModel: NStockInformationModel? = null
    // Reused as the subscription list, and cleared on each prepareJson call.
    private var mOptionalModels = mutableListOf<MOptionalModel>()
    // Maps each symbol to its index in the data list. A repeated symbol keeps its later index, so
    // [A, B, A] gives A→2 and B→1, and only the last A row receives price updates.
    private var mapSymbols = hashMapOf<String, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mInformationModel = it.getSerializable("arg_information_data") as? NStockInformationModel
        }
        mapSymbols.clear()
        // Indexed once here, so the positions stay valid only as long as the data list is not
        // reordered.
        mInformationModel?.data?.forEachIndexed { index, nStockAnalysisModel ->
            nStockAnalysisModel.symbol?.let {
                mapSymbols[it] = index
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets bottom gravity on the dialog window before the content is inflated; the method does
        // nothing when the dialog has no window.
        validateBottomAnim()
        return inflater.inflate(R.layout.fragment_stock_analysis_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView sets up the list and the quote subscription first, then the date header and the
        // close button are filled in.
        initView()
        initData()
        setViewListener()
    }

    fun initView() {
        val layoutManager = LinearLayoutManager(context!!,
                LinearLayoutManager.VERTICAL, false)
        view!!.mRecyclerView.layoutManager = layoutManager
        mIntermediary = AnalysisIntermediary(context!!)
        mAdapter = RecyclerViewHeaderFooterAdapter<Any>(layoutManager, mIntermediary)
        // The intermediary holds a back-reference to its adapter, set here before any data is
        // pushed at the end of initView.
        mIntermediary?.mAdapter = mAdapter
        view!!.mRecyclerView.adapter = mAdapter
        // Keeps to a single decoration so the 20dp spacing is not added twice.
        if (view!!.mRecyclerView.itemDecorationCount == 0) {
            view!!.mRecyclerView.addItemDecoration(ListDeco())
        }
        // Starts the quote subscription before the rows are filled; later updates only touch model
        // entries that mapSymbols points to.
        prepareJson()
        mIntermediary?.refreshData(mInformationModel?.data)
    }

    inner class ListDeco : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Adds 20dp below every row, the last one included.
            outRect.bottom = DensityUtil.convertDpToPixels(parent.context, 20f).toInt()
        }
    }


    private fun initData() {
        view!!.mTvDate.text = DateUtil.getDatePlusDayOfWeek()
    }

    private fun setViewListener() {
        view!!.mIvClose.setOnClickListener {
            // Reports the close click before the dialog is dismissed.
            LcsReporter.reportClick(LcsEventClick().eventName("自选_自选情报")
                    .customParams("关闭"))
            dismiss()
        }
    }


    // Builds one MOptionalModel with stockType 1 per data entry. An entry with a null symbol
    // returns from the whole method, so the list stays partial and scribeStockQuote is not
    // reached.
    private fun prepareJson() {
        mInformationModel?.let {
            mOptionalModels.clear()
            it.data?.forEach { model ->
                val mOptionalModel = MOptionalModel()
                model.symbol?.let {
                    mOptionalModel.symbol = it
                    mOptionalModel.stockType = 1
                    mOptionalModels.add(mOptionalModel)
                } ?: return
            }
        }
        // With a null information model, the subscription is made with the list emptied or left as
        // it was.
        scribeStockQuote(mOptionalModels)
    }


    // Configures the shared subscribe helper for type-1 stocks and subscribes. Only per-item
    // updates change the UI; whole-list updates are just logged.
    private fun scribeStockQuote(stocks: List<MOptionalModel>) {
        SignalStockSubscribeHelper.getInstance()
                .setStockType(1)
                .setStocks(stocks as ArrayList)
                .setIsSun(false)
                .setOnUpdatePriceListener(object : SignalStockSubscribeHelper.OnUpdatePriceListener {
                    override fun onUpdatePrice(list: MutableList<out MOptionalModel>) {
                        Log.d(TAG, "onUpdatePrice")
                    }

                    override fun onItemUpdatePrice(mOptionalModel: MOptionalModel) {
                        mOptionalModel.let {
                            // Updates for symbols not present in this dialog are ignored.
                            if (mapSymbols.containsKey(it.symbol)) {
                                Log.d(TAG, "onItemUpdatePrice symbol=${it.symbol}")
                                mapSymbols[it.symbol]!!.let { index ->
                                    if (mInformationModel?.data?.get(index)?.rate != it.drift_rate) {
                                        mInformationModel?.data?.get(index)?.rate = it.drift_rate
                                        mIntermediary?.refreshItemData(mInformationModel?.data?.get(index), index)
                                    }
                                }
                            }
                        }
                    }
                })
                .subscribeQuote()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The transparent background and full-size layout work together with the bottom gravity
        // from validateBottomAnim.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * 底部弹出
     */
    private fun validateBottomAnim() {
        // Without a window there is nothing to position, so the method returns early.
        val window = dialog?.window ?: return
        window.decorView
                .setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams = window.attributes
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
    }

    // Holds one stock row: the name, the rate text and the nested signal list.
    inner class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mStockName: TextView = itemView.findViewById<TextView>(R.id.tv_stock_name)
        val mStockRate: TextView = itemView.findViewById<TextView>(R.id.tv_stock_rate)
        val mRecyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
    }


    // Binds NStockAnalysisModel entries to stock rows; each row gets its own nested signal list.
    inner class AnalysisIntermediary constructor(context: Context) : BaseIntermediary<NStockAnalysisModel>(context) {

        override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
            return ListViewHolder(LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_mystock_analysis, viewGroup, false))
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            val holder = viewHolder as ListViewHolder
            val item = this.getItem(position) ?: return
            // Rows whose item or symbol is null return early and keep whatever an earlier bind put
            // in them.
            item.symbol ?: return
            holder.mStockName.text = item.symbol_name
            // A null rate leaves the rate view as it was; otherwise the formatted rate is coloured
            // by QuoteUtil.
            item.rate?.let {
                QuoteUtil.setStockColor(holder.mStockRate, updateStockRate(it))
            }

            // Each bind creates a fresh layout manager, intermediary and adapter for the nested
            // list instead of reusing the previous ones.
            val layoutManager = LinearLayoutManager(context!!,
                    LinearLayoutManager.VERTICAL, false)
            holder.mRecyclerView.layoutManager = layoutManager
            val intermediary = SignalIntermediary(context!!)
            // Must be set before any signal row binds, because the lateinit symbol is read in the
            // signal click handler.
            intermediary.symbol = item.symbol!!
            val adapter = RecyclerViewHeaderFooterAdapter<Any>(layoutManager, intermediary)
            intermediary.setAdapter(adapter)
            holder.mRecyclerView.adapter = adapter
            // Reads the signals from mInformationModel by position, which is the same list that
            // initView passed to refreshData.
            mInformationModel?.data?.let {
                it[position]?.signal?.let { mSignalModels ->
                    refreshSignData(holder, intermediary, mSignalModels)

                    // The row click that opens the quote detail is only set when the entry has a
                    // signal list.
                    viewHolder.itemView.setOnClickListener {
                        mContext.startActivity(QuotationDetailActivity.buildIntent(mContext, item.symbol))

                    }
                }
            }
        }

        // 列表正在计算布局时延后刷新
        fun refreshSignData(holder: ListViewHolder, intermediary: SignalIntermediary, mSignalModels: List<NSignalModel>) {
            // While the nested list is computing its layout, the refresh is posted again every 100
            // ms until that pass has finished.
            if (holder.mRecyclerView.isComputingLayout) {
                holder.mRecyclerView.postDelayed(object : Runnable {
                    override fun run() {
                        refreshSignData(holder, intermediary, mSignalModels)
                    }
                }, 100)
                return
            }
            intermediary.refreshData(mSignalModels)
        }

        /**
         * Formats the rate for display: "1.5" becomes "+1.5%", "-0.3" becomes "-0.3%", "0" becomes
         * "0%", and empty text becomes "--". Text that is not a number makes toFloat throw.
         */
        private fun updateStockRate(curRate: String): String {
            return if (!TextUtils.isEmpty(curRate)) {
                var rate = when {
                    curRate.toFloat() > 0 -> "+$curRate"
                    else -> curRate
                }
                rate + "%"
            } else {
                "--"
            }
        }
    }

    // Holds one signal row with its tag and guidance text.
    inner class SignalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tv_sign_title)
        val descView = itemView.findViewById<TextView>(R.id.tv_sign_desc)
    }

    // Binds the NSignalModel entries of one stock; symbol ties its clicks to that stock.
    inner class SignalIntermediary constructor(context: Context) : BaseIntermediary<NSignalModel>(context) {
        lateinit var symbol:String
        override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
            return SignalViewHolder(LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_option_signal, viewGroup, false))
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            val holder = viewHolder as SignalViewHolder
            // A null item leaves the row without text or a click handler.
            val item = this.getItem(position)
            item?.let {
                holder.titleView.text = it.tag
                holder.descView.text = it.optional_guidance
                viewHolder.itemView.setOnClickListener {
                    LcsReporter.reportClick(LcsEventClick().eventName("自选_自选情报_内容详情")
                            .symbo(symbol).stockName(item.name).customParams(item.tag))
                    // Any type other than "1", "2" or "3" reports the click but does not navigate.
                    when (item.type) {
                        "1" -> {//分时
                            // The line-type text is empty here, and the two flags are the reverse
                            // of the ones used for type "3".
                            StockDetailNavHelper.startStockDetailActivityWithLineType(mContext, symbol, "",true,false)
                        }
                        "2" -> {//龙虎榜
                            QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(mContext, "http://stock.example/lcs/wap/dragonAndTiger.html#/stockDetail?symbol=$symbol")
                        }
                        "3" -> {//日k
                            StockDetailNavHelper.startStockDetailActivityWithLineType(mContext, symbol, "日K",false,true)
                        }
                    }
                }
            }

        }
    }

    companion object {
        /**
         * These codes are the same strings that SignalIntermediary's click handler switches on.
         */
        const val TYPE_PUPIL_TREND = "1"
        const val TYPE_WINNER = "2"
        const val TYPE_TECH_SIGNAL = "3"

        @JvmStatic
        fun newInstance(param1: NStockInformationModel): StockAnalysisDialog {
            val dialog = StockAnalysisDialog()
            val bundle = Bundle()
            // This key must match the one that onCreate reads back from the arguments.
            bundle.putSerializable("arg_information_data", param1)
            dialog.arguments = bundle
            return dialog
        }
    }


}

// Argument key under which the stock information data is passed.
private const val ARG_INFORMATION_DATA = "arg_information_data"
