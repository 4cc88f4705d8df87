/*
 * A floating advertisement banner with an image and a close button, filled by setData with an
 * NRouter whose image Glide loads with a round transform. A tap on the image reports the click,
 * hands the router, serialized to JSON, to the navigator, and counts taps for the day through
 * SPUtil. A tap on close hides the view and stores a hide flag for the day. setFloatType and
 * setChannelInfo only decide whether a tap sends the extra stock-type event and how it labels the
 * user. Until setData has run, a tap only reports and does no navigation.
 */
package com.sina.lcs.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.pelredex.LcsEventClick
import com.pelredex.LcsReporter
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.optional.DateUtil
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.model.NRouter
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.licaishi.commonuilib.imageloader.GlideApp

class OptionFloatView : LinearLayout {
    private var floatView: ImageView? = null
    private var floatCloseView: ImageView? = null
    private var router: NRouter? = null
    /**
     * 0 unless setFloatType is called; only TYPE_FLOAT_STOCK (1) adds the extra event on tap.
     */
    private var curType = 0
    /**
     * Compared with "channel_index" to label the user as a channel or non-channel user in the
     * stock-type event.
     */
    private var mChannelInfo:String?=null

    constructor(context : Context): super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Every constructor calls this, so the child views and their listeners exist however the view
     * is built.
     */
    private fun init(context: Context){
        LayoutInflater.from(context).inflate(R.layout.layout_option_advertisement_float,this)
        floatView = findViewById(R.id.iv_float)
        floatCloseView = findViewById(R.id.iv_float_close)
        floatCloseView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                visibility = View.GONE
                // The key ends with the current date, so each day has its own hide flag.
                SPUtil.setParam("option_float_hide"+DateUtil.getCurDate(), true)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        floatView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Sent on every tap, even with no router, in which case the id and title are null.
                LcsReporter.report(LcsEventClick().messageId(router?.relation_id).messageTitle(router?.title))
                if (curType == TYPE_FLOAT_STOCK){
                    LcsEventClick().eventName("自选_悬浮广告位").messageTitle(router?.title).customParams(if(mChannelInfo == "channel_index") "渠道用户" else "非渠道用户").report()
                }
                val quotationHelper = QuotationHelper.getInstance()
                // Copied to a local so the compiler can treat it as non-null inside the block.
                val currentRouter = router
                if (currentRouter != null) {
                    quotationHelper.navigator.setBannerClickListener(
                        context,
                        floatView,
                        NBSGsonInstrumentation.toJson(
                            Gson(),
                            currentRouter
                        )
                    )
                    // Clears yesterday's counter key; keys from earlier days are not removed here.
                    SPUtil.remove("option_float_click_count"+DateUtil.getYesterday())
                    // Returns the default 0 when no count is stored for today.
                    val optionFloatClickCount = SPUtil.getParam("option_float_click_count"+DateUtil.getCurDate(), 0)
                    if (optionFloatClickCount == null) {
                        NBSActionInstrumentation.onClickEventExit()
                        throw TypeCastException("null cannot be cast to non-null type kotlin.Int")
                    }
                    val clickCount = optionFloatClickCount as Int
                    // The first tap of a day reads 0 and stores 1; the second reads 1 and sets the
                    // hide flag; later taps read 1 again, because the count never goes past 1. The
                    // view itself stays visible on these taps.
                    if (clickCount==0){
                        SPUtil.setParam("option_float_click_count"+DateUtil.getCurDate(), 1)
                    }else if(clickCount==1){
                        SPUtil.setParam("option_float_hide"+DateUtil.getCurDate(), true)
                    }
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * Keeps the router for tap handling and starts an asynchronous image load into floatView.
     */
    fun setData(router: NRouter){
        if (context == null){
            return
        }
        this.router = router
        var glideRequest = GlideApp.with(context)
            .load(router.image)
            .optionalTransform(RoundTransform(context))
        floatView?.let { glideRequest.into(it) }
    }

    fun setFloatType(type: Int){
        curType = type
    }

    fun setChannelInfo(channelInfo: String?){
        mChannelInfo = channelInfo
    }


    companion object{
        const val TYPE_FLOAT_STOCK: Int = 1; //自选
    }
}
