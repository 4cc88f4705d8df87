/*
 * Binds recommended strategy stocks into RecyclerView rows: getViewHolder inflates a row and
 * caches its views in StrategyStockViewHolder, and onBindViewHolder fills in each NStrategyStock's
 * name, price, change percent, trading status, add button and up to three circular avatars.
 * Tapping the row opens stock details. Tapping the button opens details for a stock already added,
 * or otherwise starts the add flow for the stored group id. A successful add changes the bound
 * model, refreshes that item, notifies the registered CallBack and posts an EventBus message.
 */
package com.sina.lcs.quotation.optional.ui.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelredex.LcsEvent
import com.pelredex.LcsReporter
import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.optional.StockUtil
import com.sina.lcs.quotation.optional.model.NStrategyStock
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.pelrezo.framework.network.volley.MessageEvent

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

/**
 * mGroupId is the group id passed to MyStockHelper when a stock is added, so it must be current
 * before the user taps an add button.
 */
class StrategyStockIntermediary(private var mGroupId: String, context: Context) : BaseIntermediary<NStrategyStock>(context) {
    /**
     * Optional listener. A null value just means successful adds are not reported outward.
     */
    private var mCallBack: CallBack? = null

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_strategy_stock, parent, false)
        return StrategyStockViewHolder(view)
    }

    fun setCallBack(callBack: CallBack) {
        this.mCallBack = callBack
    }

    /**
     * Stores the new group id before delegating to the base refreshData, so rows bound afterwards
     * add stocks to this group.
     */
    fun refreshData(groupId: String, list: Collection<NStrategyStock>?) {
        Log.d("refreshItemDataV2", "refreshData")
        this.mGroupId = groupId
        this.refreshData(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewHolder = holder as StrategyStockViewHolder
        val model = getItem(position)
        model?.let {
            // A plain "0" is widened so the percent shows as "0.00%".
            if (model.changepercent == "0") {
                model.changepercent = "0.00"
            }
            var percent = model.changepercent + "%"
            var price = ""
            // A price of "0" is treated as having no quote, so both price and percent show "--".
            if (model.price.equals("0")) {
                percent = "--"
                price = "--"
            } else if (model.price != "--") {
                price = "--"
                // "#.00" always gives two decimals and drops a zero integer part, so 9.5 becomes
                // "9.50" and 0.5 becomes ".50".
                val format = DecimalFormat("#.00")
                try {
                    price = format.format(model.price?.toDouble())
                } catch (e: java.lang.Exception) {
                }

            }
            viewHolder.mTvStockName.text = model.name
            viewHolder.mTvDesc.text = model.stock_relation?.text

            QuoteUtil.setStockColor(viewHolder.mTvPrice, viewHolder.mTvPercent, price, percent)
            // This runs after setStockColor, so for an abnormal state its texts replace the ones
            // just set on the price and percent views.
            if (!StockUtil.isStockNormalByQuote(model.stockType, model.state_code)) {
                // When the state text equals this literal, the price stays visible and only the
                // percent view shows the status. Any other abnormal state hides the price and
                // shows the state text instead.
                if ("停牌" == StockUtil.getStockInfoByQuote(model.state_code, model.stockType)) {
                    viewHolder.mTvPercent.text = "停牌"
                    viewHolder.mTvPrice.text = price
                } else {
                    viewHolder.mTvPrice.text = "--"
                    viewHolder.mTvPercent.text = StockUtil.getStockInfoByQuote(model.state_code, model.stockType)
                }
            }

            // The background, label and text color all depend on is_user_stock == 1, so the three
            // must be changed together.
            viewHolder.mTvAddStock.background = ContextCompat.getDrawable(mContext, if (model.is_user_stock == 1) R.drawable.bg_shape_strategy_added_option else R.drawable.bg_shape_strategy_add_option)
            viewHolder.mTvAddStock.text = if (model.is_user_stock == 1) "已添加" else "+ 自选"
            viewHolder.mTvAddStock.setTextColor(Color.parseColor(if (model.is_user_stock == 1) "#8D8F97" else "#FF2319"))

            holder.itemView.setOnClickListener {
                StockDetailNavHelper.startStockDetailActivity(mContext, model.symbol)
            }

            // The listener is replaced on every bind, so it always acts on this position's model.
            holder.mTvAddStock.setOnClickListener {
                if (model.symbol.isNullOrEmpty()) return@setOnClickListener
                if (model.is_user_stock == 1) {
                    StockDetailNavHelper.startStockDetailActivity(mContext, model.symbol)
                    LcsReporter.reportClick(LcsEvent().eventName("自选_空态_策略推荐卡片股_股票_股票详情").stockName(model.name).symbo(model.symbol))
                } else {
                    LcsReporter.reportClick(LcsEvent().eventName("自选_空态_策略推荐卡片股_股票_加自选").stockName(model.name).symbo(model.symbol))
                    // The add flow receives the current group id. On success the model is marked
                    // as added in place, and the row is redrawn so the button switches to its
                    // added look.
                    model.symbol?.let { stockSymbol ->
                        MyStockHelper.turntoAddCustomChooseActivity(mContext, mGroupId, stockSymbol, true, false, object : MyStockHelper.CallBack {
                            override fun onCallback(isSuccess: Boolean, symbol: String) {
                                if (isSuccess) {
                                    model.is_user_stock = 1
                                    refreshItemData(model, position)
                                    mCallBack?.onUpdate(position, model)
                                    // notify other screens that the stock was added
                                    EventBus.getDefault().post(MessageEvent(2000005, symbol))
                                }
                            }
                        })
                    }
                }
            }



            // Only the container's visibility depends on stock_relation. The avatar views are set
            // only when an image list exists.
            if (model.stock_relation == null) {
                viewHolder.mImgList.visibility = View.GONE
            } else {
                viewHolder.mImgList.visibility = View.VISIBLE
            }
            model.stock_relation?.image?.let {
                // The first min(size, 3) URLs fill the avatars in order, and unused avatar slots
                // are hidden. For example, two URLs show avatars 1 and 2 and hide avatar 3.
                if (it.size >= 3) {
                    // The elvis return exits onBindViewHolder entirely. Since this is the last
                    // step, a null URL only leaves the remaining avatars untouched.
                    setImageView(viewHolder.mLcsAvatar1, model.stock_relation?.image?.get(0) ?: return)
                    setImageView(viewHolder.mLcsAvatar2, model.stock_relation?.image?.get(1) ?: return)
                    setImageView(viewHolder.mLcsAvatar3, model.stock_relation?.image?.get(2) ?: return)
                } else if (it.size >= 2) {
                    setImageView(viewHolder.mLcsAvatar1, model.stock_relation?.image?.get(0) ?: return)
                    setImageView(viewHolder.mLcsAvatar2, model.stock_relation?.image?.get(1) ?: return)
                    viewHolder.mLcsAvatar3.visibility = View.GONE
                } else {
                    // An empty list makes getOrNull return null, so binding ends here without
                    // changing any avatar's visibility.
                    setImageView(viewHolder.mLcsAvatar1, model.stock_relation?.image?.getOrNull(0) ?: return)
                    viewHolder.mLcsAvatar2.visibility = View.GONE
                    viewHolder.mLcsAvatar3.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Makes the view visible first, because it may have been hidden by an earlier bind of a
     * shorter image list.
     */
    private fun setImageView(imageView: ImageView, url: String) {
        imageView.visibility = View.VISIBLE
        LcsImageLoader.loadCircleImage(imageView, url)
    }

    /**
     * The views are looked up once per inflated row and reused on every rebind.
     */
    inner class StrategyStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImgList = itemView.findViewById<View>(R.id.rl_img)
        val mTvDesc = itemView.findViewById<TextView>(R.id.tv_title)

        val mTvStockName = itemView.findViewById<TextView>(R.id.tv_stock_name)
        val mTvPrice = itemView.findViewById<TextView>(R.id.tv_price)
        val mTvPercent = itemView.findViewById<TextView>(R.id.tv_percent)
        val mTvAddStock = itemView.findViewById<TextView>(R.id.tv_add_stock)

        val mLcsAvatar1 = itemView.findViewById<ImageView>(R.id.iv_lcs_avatar1)
        val mLcsAvatar2 = itemView.findViewById<ImageView>(R.id.iv_lcs_avatar2)
        val mLcsAvatar3 = itemView.findViewById<ImageView>(R.id.iv_lcs_avatar3)
    }

    /**
     * onUpdate is called only after a successful add, with the row position and the already
     * updated model.
     */
    interface CallBack {
        fun onUpdate(position: Int, model: NStrategyStock)
    }
}
