/*
 * Builds a popup that lists a stock's quote figures, with one of four layouts chosen by whether
 * the stock is an index, a Hong Kong stock, a US stock or none of these. The constructor sets the
 * flags and inflates the layout, and initView then binds whichever TextViews that layout has. Two
 * setData overloads fill the views: one from an AQuote snapshot, the other from a Stock on non-HS
 * exchanges. Views missing from the chosen layout stay null, and the ?. calls skip them. An
 * optional listener hears about showAtLocation and dismiss.
 */
package com.sina.lcs.quotation.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.sina.lcs.aquote.utils.DensityUtil
import com.sina.lcs.lcs_quote_service.Logger
import com.sina.lcs.lcs_quote_service.astock.model.AQuote
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.QuotationType
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.stock_chart.constant.ColorValue
import com.sina.lcs.stock_chart.util.DataHelper
import com.sina.lcs.stock_chart.util.QuoteUtil
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * stock picks the layout and the bound views, while categoryID picks the branch that
 * setData(AQuote) writes. The two can disagree, and then writes fall on null views.
 */
class PankouPopWindow(context: Context?, val stock: Stock, val categoryID: String) : PopupWindow(context) {

    /**
     * These are set once in init and read by initView, setData and getMsje. They are tested in the
     * order index, HK, US, so a stock matching more than one takes the first.
     */
    private var isIndex = false
    private var isHK = false
    private var isUS = false
    /**
     * setData(AQuote) sets this to true; nothing in this class sets it back to false.
     */
    public var isZDTValid: Boolean = false

    /**
     * Each of these is null until initView binds it, and it stays null when the inflated layout
     * has no view with that id.
     */
    private var tv_zuoshou: TextView? = null
    private var tv_zongshou: TextView? = null
    private var tv_zhengfu: TextView? = null
    private var tv_huanshou: TextView? = null
    private var tv_liangbi: TextView? = null
    private var tv_dieting: TextView? = null
    private var tv_zhangting: TextView? = null
    private var tv_neipan: TextView? = null
    private var tv_waipan: TextView? = null
    private var tv_shiyinglv: TextView? = null
    private var tv_shiyingdong: TextView? = null
    private var tv_shiyingjing: TextView? = null
    private var tv_junjia: TextView? = null
    private var tv_mgsy: TextView? = null
    private var tv_weibi: TextView? = null
    private var tv_liutongzhi: TextView? = null
    private var tv_zongguben: TextView? = null
    private var tv_liutonggu: TextView? = null
    private var tv_zongshizhi: TextView? = null
    private var tv_shangzhang: TextView? = null
    private var tv_pinpan: TextView? = null
    private var tv_xiadie: TextView? = null
    private var tv_mgjz: TextView? = null
    private var tv_meigushouyi: TextView? = null
    private var tv_guxi: TextView? = null
    private var tv_guxilv: TextView? = null
    private var tv_meishougushu: TextView? = null
    private var tv_meishoujine: TextView? = null
    private var tv_52zhouzuigao: TextView? = null
    private var tv_52zhouzuidi: TextView? = null
    private var tv_chengjiaoliang: TextView? = null
    private var tv_shiyingttm: TextView? = null

    init {
        // The width is the screen width less 60dp. For example, a 1080 px wide screen at density 3
        // gives 1080 - 180 = 900 px.
        width = (DensityUtil.getScreenWidth(context?.resources) - DensityUtil.convertDpToPx(context, 60)).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isIndex = (QuoteUtil.getQuotationType(stock.getMarketCode())
                == QuotationType.INDEX)
        isHK = stock.isHkExchange()
        isUS = stock.isUsExchange()

        // Index is checked before the exchange flags, so an index quoted in Hong Kong still gets
        // the index layout.
        if (isIndex) {
            contentView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_aindex_pop, null)
        } else if (isHK) {

            contentView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_hk_pop, null)

        } else if (isUS) {
            contentView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_us_pop, null)
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_pankou_pop, null)
        }
        // A focusable window with a background drawable lets touches outside the popup close it.
        // The transparent drawable keeps the layout's own look.
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This must follow the contentView assignment above, because initView looks up every view
        // inside contentView.
        initView()
        // A tap anywhere on the content closes the popup through the overridden dismiss, so the
        // listener also hears onHide.
        contentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }


    /**
     * The views common to all layouts are bound first, then the group-specific ones. In the
     * non-index, non-HK, non-US case this also starts a network request, so each call sends one
     * more request.
     */
    fun initView() {
        tv_zhangting = contentView.findViewById(R.id.tv_zhangting)
        tv_dieting = contentView.findViewById(R.id.tv_dieting)

        tv_neipan = contentView.findViewById(R.id.tv_neipan)
        tv_waipan = contentView.findViewById(R.id.tv_waipan)

        tv_junjia = contentView.findViewById(R.id.tv_junjia)
        tv_zongguben = contentView.findViewById(R.id.tv_zongguben)
        tv_liutonggu = contentView.findViewById(R.id.tv_liutonggu)

        tv_shiyinglv = contentView.findViewById(R.id.tv_shiyinglv)
        tv_shiyingdong = contentView.findViewById(R.id.tv_shiyingdong)
        tv_shiyingjing = contentView.findViewById(R.id.tv_shiyingjing)

        tv_huanshou = contentView.findViewById(R.id.tv_huanshou)
        tv_weibi = contentView.findViewById(R.id.tv_weibi)
        tv_liutongzhi = contentView.findViewById(R.id.tv_liutongzhi)
        tv_zongshizhi = contentView.findViewById(R.id.tv_zongshizhi)

        tv_zhengfu = contentView.findViewById(R.id.tv_zhengfu)
        tv_liangbi = contentView.findViewById(R.id.tv_liangbi)
        tv_zongshou = contentView.findViewById(R.id.tv_zongshou)
        tv_zuoshou = contentView.findViewById(R.id.tv_zuoshou)

        if (isIndex) {
            tv_pinpan = contentView.findViewById(R.id.tv_pinpan)
            tv_shangzhang = contentView.findViewById(R.id.tv_shangzhang)
            tv_xiadie = contentView.findViewById(R.id.tv_xiadie)
        } else if (isHK || isUS) {
            tv_meigushouyi = contentView.findViewById(R.id.tv_meigushouyi)
            tv_guxi = contentView.findViewById(R.id.tv_guxi)
            tv_guxilv = contentView.findViewById(R.id.tv_guxilv)
            tv_meishougushu = contentView.findViewById(R.id.tv_meishougushu)
            tv_meishoujine = contentView.findViewById(R.id.tv_meishoujine)
            tv_52zhouzuigao = contentView.findViewById(R.id.tv_52zhouzuigao)
            tv_52zhouzuidi = contentView.findViewById(R.id.tv_52zhouzuidi)
            tv_chengjiaoliang = contentView.findViewById(R.id.tv_chengjiaoliang)
        } else {
            tv_mgsy = contentView.findViewById(R.id.tv_mgsy)
            tv_mgjz = contentView.findViewById(R.id.tv_mgjz)
            // The two per-share fields are filled later, when the request returns; until then they
            // show whatever the layout holds.
            val symbol: String = stock.symbol
            getMGSY_MGJZ(symbol)
        }

    }

    /**
     * A null quote leaves every view unchanged. The branch is chosen by categoryID, and the index
     * branch writes views that initView binds only for index stocks.
     */
    fun setData(aQuote: AQuote?) {
        if (aQuote == null) {
            return
        }
        if (isIndex) {
            // rise / flat / fall counts; valid as soon as any of them is set
            if (aQuote.Z.toInt() != 0 || aQuote.P.toInt() != 0 || aQuote.D.toInt() != 0) {
                isZDTValid = true
            }
        } else {
            // Non-index quotes count as valid as soon as one arrives, whatever their counts.
            isZDTValid = true
        }

        try {
            val preClosePrice: Double = aQuote.PreClPri

            if (QuoteUtil.getQuotationType(categoryID) == QuotationType.INDIVIDUAL) {
                // The limit prices and NP/WP are shown only when Status equals "00"; any other
                // status shows "--" in those four views.
                if (TextUtils.equals("00", aQuote.Status)) {
                    // A negative limit price is passed as null with the equal color; otherwise the
                    // price is drawn in the rise color. The fall color is used for the lower limit
                    // below.
                    DataHelper.setNumColor(
                            tv_zhangting,
                            if (aQuote.ULP < 0) null else aQuote.ULP,
                            if (aQuote.ULP < 0) ColorValue.COLOR_EQUAL else ColorValue.COLOR_RISE
                    )
                    DataHelper.setNumColor(
                            tv_dieting,
                            if (aQuote.LLP < 0) null else aQuote.LLP,
                            if (aQuote.LLP < 0) ColorValue.COLOR_EQUAL else ColorValue.COLOR_FALL
                    )
                    // The values are divided by 100 before formatting; for example, NP 250000 is
                    // formatted as 2500.
                    DataHelper.setFormatBigNum(tv_neipan, aQuote.NP / 100)
                    DataHelper.setFormatBigNum(tv_waipan, aQuote.WP / 100)
                } else {
                    tv_zhangting?.setText("--")
                    tv_dieting?.setText("--")
                    tv_neipan?.setText("--")
                    tv_waipan?.setText("--")
                }
                // The share counts are multiplied by 10000 before big-number formatting; for
                // example, TotStock 12.5 becomes 125000.0.
                DataHelper.setFormatBigNum(tv_zongguben, aQuote.TotStock.toDouble() * 10000.0)
                DataHelper.setFormatBigNum(tv_liutonggu, aQuote.CirStock.toDouble() * 10000.0)
                DataHelper.setFormatNum(tv_shiyinglv, aQuote.NAV)
                DataHelper.setFormatNum(tv_junjia, aQuote.AvPri)
                DataHelper.setFormatNum(tv_shiyingjing, aQuote.PES)
            } else {
                DataHelper.setText(tv_shangzhang, aQuote.Z)
                DataHelper.setText(tv_pinpan, aQuote.P)
                DataHelper.setText(tv_xiadie, aQuote.D)
            }
            // This and the two market-value fields are written for both quote types.
            DataHelper.setFormatNum(tv_shiyingdong, aQuote.PED)

            DataHelper.setFormatBigNum(tv_liutongzhi, aQuote.CirVal)
            DataHelper.setFormatBigNum(tv_zongshizhi, aQuote.TotVal)

            // The same "00" status check gates the trading figures; any other status puts "--" in
            // each of the six views.
            if (TextUtils.equals("00", aQuote.Status)) {
                // The ratio is scaled to a percent, formatted without a view, and given a "%"
                // suffix. For example, SA 0.0345 is formatted from 3.45 and then shown with "%".
                DataHelper.setText(tv_zhengfu, DataHelper.setFormatNum(null, aQuote.SA * 100) + "%")
                DataHelper.setFormatNum(tv_liangbi, aQuote.VolumeRatio)
                DataHelper.setFormatBigStockNum(tv_zongshou, aQuote.TotalVol, 0)
                DataHelper.setNum(tv_zuoshou, preClosePrice)
                DataHelper.setText(tv_huanshou, DataHelper.setFormatNum(null, aQuote.TuovRate * 100) + "%")
                DataHelper.setText(tv_weibi, DataHelper.setFormatNum(null, aQuote.Committee * 100) + "%")
            } else {
                tv_zhengfu?.setText("--")
                tv_liangbi?.setText("--")
                tv_zongshou?.setText("--")
                tv_zuoshou?.setText("--")
                tv_weibi?.setText("--")
                tv_huanshou?.setText("--")
            }
        } catch (e: Exception) {
            Logger.p(e)
        }

    }

    /**
     * The F10 data is fetched on the io scheduler and applied on the main thread, where TextViews
     * may be touched. Failures are only logged, and the two views keep their earlier text.
     */
    private fun getMGSY_MGJZ(symbol: String) {
        RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APP)
                .getProductF10(symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { if (!it.isSuccess) null else it.data }
                .subscribe({
                    // Each value falls back to "" when the data, its FMainIndex or the field is
                    // null.
                    DataHelper.setMoney(tv_mgsy, it?.FMainIndex?.Basiceps ?: "")
                    DataHelper.setMoney(tv_mgjz, it?.FMainIndex?.Naps ?: "")
                },
                        {
                            // The tag is the popup class's simple name, because javaClass here
                            // refers to the enclosing instance.
                            Log.e(javaClass.simpleName, it?.message ?: "")
                        })
    }

    /**
     * This returns at once for HS-exchange stocks. Otherwise it fills the HK/US views from
     * FdStockUtils formatting; views absent from the layout are null and skipped.
     */
    fun setData(stock: Stock) {
        if (stock.isHsExchange) return
        try {
            tv_zuoshou?.setText(FdStockUtils.formatPreClose(stock))
            tv_chengjiaoliang?.setText(FdStockUtils.formatVolumn(stock))
            tv_zhengfu?.setText(FdStockUtils.formatAmplitude(stock))
            tv_huanshou?.setText(FdStockUtils.formatTurnoverRate(stock))
            tv_zongshizhi?.setText(FdStockUtils.formatTotalMarketPrice(stock))
            tv_zongguben?.setText(FdStockUtils.formatSharesOut(stock))
            tv_shiyinglv?.setText(FdStockUtils.formatPeRatio(stock))

            tv_meigushouyi?.setText(FdStockUtils.formatTtmepsxclx(stock))
            tv_guxi?.setText(FdStockUtils.formatTtmdivshr(stock))
            tv_guxilv?.setText(FdStockUtils.formatGuxiProfit(stock))
            // The 52-week range and lot figures are written only for Hong Kong stocks. On the US
            // layout these views keep the text the layout gives them.
            if (isHK) {
                tv_52zhouzuidi?.setText(FdStockUtils.format52Lowest(stock))
                tv_52zhouzuigao?.setText(FdStockUtils.format52Hightest(stock))
                tv_meishougushu?.setText(FdStockUtils.formatTradingUnit(stock))
                tv_meishoujine?.setText(getMsje(stock))
            }
        } catch (e: Exception) {
            Logger.p(e)
        }

    }


    /**
     * The trade amount per lot is tradingUnit times lastPrice, truncated to a whole number. For
     * example, 500 × 3.27 = 1635.0 gives "1635".
     */
    fun getMsje(stock: Stock): String {
        try {
            val tradingUnit = stock.tradingUnit
            // A missing dynaQuotation or lastPrice is turned into an exception, so the catch
            // returns "--".
            val lastPrice = stock.dynaQuotation?.lastPrice ?: throw NullPointerException()
            return (tradingUnit * lastPrice).toInt().toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "--"
    }

    /**
     * The listener is told after the window has closed. This covers every path that calls
     * dismiss(), including the content click and outside touches.
     */
    override fun dismiss() {
        super.dismiss()
        if (popVisibleListener != null) {
            popVisibleListener!!.onHide()
        }
    }

    /**
     * Only this show method notifies the listener; showAsDropDown is not overridden here and gives
     * no onVisible.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        if (popVisibleListener != null) {
            popVisibleListener!!.onVisible()
        }
    }

    /**
     * This may stay null, and both notifications check it first. Set it before showing the popup
     * so that onVisible is not missed.
     */
    private var popVisibleListener: OnPopVisibleListener? = null

    fun setOnPopVisibleListener(popVisibleListener: OnPopVisibleListener?) {
        this.popVisibleListener = popVisibleListener
    }

    /**
     * The two callbacks mirror showAtLocation and dismiss.
     */
    interface OnPopVisibleListener {
        fun onVisible()

        fun onHide()
    }

}
