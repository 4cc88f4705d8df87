/*
 * Shows a ranked list of up to nine sector rows in a custom layout and opens a detail screen when
 * a row is tapped. The view inflates its own layout at construction, and setContentData then fills
 * each numbered row from the matching list position. For each row it sets the name fields, formats
 * two rates as percentages and colours them by sign. It also attaches a click handler that
 * captures that row's bean. A tap first notifies any listener stored through setOnClickListener,
 * then reports a click event chosen by plateType, then starts InPlateRankActivity with the bean's
 * code and name.
 */
package com.sina.lcs.aquote.quote.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.util.TypeUtils
import com.pelredex.LcsEvent
import com.pelredex.LcsReporter
import com.sina.lcs.aquote.home.InPlateRankActivity
import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.PlateRankBean
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.lcs.stock_chart.constant.ColorValue

/**
 * Takes a nullable AttributeSet, so it can be built from XML or created in code with null
 * attributes. Row content stays empty until setContentData is called.
 */
class NewPlateContentLayout(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs) {
    /**
     * Holds the outside listener instead of attaching it to the layout itself. It is read at tap
     * time, so it can be set before or after setContentData and still fires.
     */
    private var onClickListener: View.OnClickListener? = null
    /**
     * Picks which analytics event a row tap reports; 1, 2 and 3 each have an event, and any other
     * value, including the default 0, reports nothing but still navigates.
     */
    private var plateType: Int = 0

    init {
        // Inflates with this view as parent and attaches the result, so findViewById in
        // setContentData resolves the numbered row ids from this layout. Those lookups depend on
        // the layout holding ids with suffixes 0 through 8.
        LayoutInflater.from(context).inflate(R.layout.quote_new_plate_content_custom, this)
    }
    /**
     * Calling it with no argument resets plateType to 0, which turns off click reporting for later
     * taps.
     */
    fun setPlateType(type: Int = 0) {
        plateType = type
    }
    /**
     * These colours are read from ColorValue once per instance, when the property initialisers
     * run. That happens after the init block, which does not use them.
     */
    private val red = ColorValue.COLOR_RISE
    private val green = ColorValue.COLOR_FALL
    private val black = ColorValue.COLOR_EQUAL


    /**
     * Overrides the View method only to store the listener, so taps on the layout's own background
     * do nothing. The stored listener runs only from the per-row handlers set in the private
     * overload below.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    /**
     * Binds list position i to the views whose ids end in i, for i from 0 to 8. Positions above 8
     * fall through the when block with no else branch and are ignored.
     */
    fun setContentData(list: List<PlateRankBean?>?) {
        // A null or empty list returns before touching any view, so rows keep whatever they showed
        // before. A shorter list than last time also leaves its unused rows unchanged.
        if ((list?.isEmpty() == true) || (list == null)) {
            return
        }
        val size = list.size
        // Uses a labelled loop so that a null entry can skip only its own row with continue@loop
        // and still fill the rows after it.
        loop@ for (i in 0 until size) {
            val bean = list[i]
            when (i) {
                0 -> {
                    // A null bean leaves row 0's text, colours and earlier click handler as they
                    // were. The same holds for each numbered branch below.
                    if (null==bean ) continue@loop
                    // Replaces row 0's click handler, so binding the same row again does not stack
                    // handlers. A tap opens the bean bound most recently.
                    setOnClickListener(findViewById(R.id.tv_click0),bean)

                    findViewById<TextView>(R.id.tv_group_name0)
                            .text = bean.plateName
                    findViewById<TextView>(R.id.tv_category_price_float0)
                            .text = bean.topName
                    findViewById<NumberTextView>(R.id.tv_plate_range0)
                            .text = QuoteUtil.formatPercent(bean.plateRate * 100.0, 2)
                    // The colour follows the sign of plateRate: exactly zero (including -0f) gives
                    // black, positive gives red, and anything else gives green. NaN fails both
                    // tests and so shows green.
                    findViewById<NumberTextView>(R.id.tv_plate_range0).setTextColor(
                            if (bean.plateRate == 0f){
                                black
                            }else if (bean.plateRate >0){
                                red
                            }else
                                green)

                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent0)
                            .text = QuoteUtil.formatPercent(TypeUtils.castToDouble(bean.topRate*100), 2)

                    // Uses the same sign rule as the plate rate, applied to topRate: zero gives
                    // black, positive gives red, and negative or NaN gives green.
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent0).setTextColor(
                            if (bean.topRate == 0f){
                                black
                            }else if (bean.topRate >0){
                                red
                            }else
                                green)

                }
                1 -> {
                    if (null==bean ) continue@loop
                    // Row 1 repeats row 0's binding against the ids ending in 1. Keep each
                    // branch's id suffix equal to its index, or one row's data would land in
                    // another row's views.
                    setOnClickListener(findViewById(R.id.tv_click1),bean)

                    findViewById<TextView>(R.id.tv_group_name1)
                            .text = bean.plateName
                    findViewById<TextView>(R.id.tv_category_price_float1)
                            .text = bean.topName
                    findViewById<NumberTextView>(R.id.tv_plate_range1)
                            .text = QuoteUtil.formatPercent(bean.plateRate * 100.0, 2)
                    findViewById<NumberTextView>(R.id.tv_plate_range1).setTextColor(
                            if (bean.plateRate == 0f) {
                                black
                            } else if (bean.plateRate > 0) {
                                red
                            } else green
                    )
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent1)
                            .text = QuoteUtil.formatPercent(TypeUtils.castToDouble(bean.topRate*100), 2)
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent1).setTextColor(
                            if (bean.topRate == 0f) {
                                black
                            } else if (bean.topRate > 0) {
                                red
                            } else green
                    )
                }
                2 -> {
                    if (null==bean ) continue@loop
                    // Row 2 binds the same way against the ids ending in 2. Any change to
                    // formatting or colour has to be made in all nine branches to keep the rows
                    // consistent.
                    setOnClickListener(findViewById(R.id.tv_click2),bean)

                    findViewById<TextView>(R.id.tv_group_name2)
                            .text = bean.plateName
                    findViewById<TextView>(R.id.tv_category_price_float2)
                            .text = bean.topName
                    findViewById<NumberTextView>(R.id.tv_plate_range2)
                            .text = QuoteUtil.formatPercent(bean.plateRate * 100.0, 2)
                    findViewById<NumberTextView>(R.id.tv_plate_range2).setTextColor(
                            if (bean.plateRate == 0f) {
                                black
                            } else if (bean.plateRate > 0) {
                                red
                            } else green
                    )
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent2)
                            .text = QuoteUtil.formatPercent(TypeUtils.castToDouble(bean.topRate*100), 2)
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent2).setTextColor(
                            if (bean.topRate == 0f) {
                                black
                            } else if (bean.topRate > 0) {
                                red
                            } else green
                    )
                }
                3 -> {
                    if (null==bean ) continue@loop
                    // Row 3 binds against the ids ending in 3 and skips a null bean the same way.
                    setOnClickListener(findViewById(R.id.tv_click3),bean)

                    findViewById<TextView>(R.id.tv_group_name3)
                            .text = bean.plateName
                    findViewById<TextView>(R.id.tv_category_price_float3)
                            .text = bean.topName
                    findViewById<NumberTextView>(R.id.tv_plate_range3)
                            .text = QuoteUtil.formatPercent(bean.plateRate * 100.0, 2)
                    findViewById<NumberTextView>(R.id.tv_plate_range3).setTextColor(
                            if (bean.plateRate == 0f) {
                                black
                            } else if (bean.plateRate > 0) {
                                red
                            } else green
                    )
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent3)
                            .text = QuoteUtil.formatPercent(TypeUtils.castToDouble(bean.topRate*100), 2)

                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent3).setTextColor(
                            if (bean.topRate == 0f) {
                                black
                            } else if (bean.topRate > 0) {
                                red
                            } else green
                    )
                }
                4 -> {
                    if (null==bean ) continue@loop
                    // Row 4 binds against the ids ending in 4.
                    setOnClickListener(findViewById(R.id.tv_click4),bean)

                    findViewById<TextView>(R.id.tv_group_name4)
                            .text = bean.plateName
                    findViewById<TextView>(R.id.tv_category_price_float4)
                            .text = bean.topName
                    findViewById<NumberTextView>(R.id.tv_plate_range4)
                            .text = QuoteUtil.formatPercent(bean.plateRate * 100.0, 2)
                    findViewById<NumberTextView>(R.id.tv_plate_range4).setTextColor(
                            if (bean.plateRate == 0f) {
                                black
                            } else if (bean.plateRate > 0) {
                                red
                            } else green
                    )
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent4)
                            .text = QuoteUtil.formatPercent(TypeUtils.castToDouble(bean.topRate*100), 2)
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent4).setTextColor(
                            if (bean.topRate == 0f) {
                                black
                            } else if (bean.topRate > 0) {
                                red
                            } else green
                    )
                }
                5 -> {
                    if (null==bean ) continue@loop
                    // Row 5 binds against the ids ending in 5.
                    setOnClickListener(findViewById(R.id.tv_click5),bean)

                    findViewById<TextView>(R.id.tv_group_name5)
                            .text = bean.plateName
                    findViewById<TextView>(R.id.tv_category_price_float5)
                            .text = bean.topName
                    findViewById<NumberTextView>(R.id.tv_plate_range5)
                            .text = QuoteUtil.formatPercent(bean.plateRate * 100.0, 2)
                    findViewById<NumberTextView>(R.id.tv_plate_range5).setTextColor(
                            if (bean.plateRate == 0f) {
                                black
                            } else if (bean.plateRate > 0) {
                                red
                            } else green
                    )
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent5)
                            .text = QuoteUtil.formatPercent(TypeUtils.castToDouble(bean.topRate*100), 2)
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent5).setTextColor(
                            if (bean.topRate == 0f) {
                                black
                            } else if (bean.topRate > 0) {
                                red
                            } else green
                    )
                }
                6 -> {
                    if (null==bean ) continue@loop
                    // Row 6 binds against the ids ending in 6.
                    setOnClickListener(findViewById(R.id.tv_click6),bean)

                    findViewById<TextView>(R.id.tv_group_name6)
                            .text = bean.plateName
                    findViewById<TextView>(R.id.tv_category_price_float6)
                            .text = bean.topName
                    findViewById<NumberTextView>(R.id.tv_plate_range6)
                            .text = QuoteUtil.formatPercent(bean.plateRate * 100.0, 2)
                    findViewById<NumberTextView>(R.id.tv_plate_range6).setTextColor(
                            if (bean.plateRate == 0f) {
                                black
                            } else if (bean.plateRate > 0) {
                                red
                            } else green
                    )
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent6)
                            .text = QuoteUtil.formatPercent(TypeUtils.castToDouble(bean.topRate*100), 2)
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent6).setTextColor(
                            if (bean.topRate == 0f) {
                                black
                            } else if (bean.topRate > 0) {
                                red
                            } else green
                    )
                }
                7 -> {
                    if (null==bean ) continue@loop
                    // Row 7 binds against the ids ending in 7.
                    setOnClickListener(findViewById(R.id.tv_click7),bean)

                    findViewById<TextView>(R.id.tv_group_name7)
                            .text = bean.plateName
                    findViewById<TextView>(R.id.tv_category_price_float7)
                            .text = bean.topName
                    findViewById<NumberTextView>(R.id.tv_plate_range7)
                            .text = QuoteUtil.formatPercent(bean.plateRate * 100.0, 2)
                    findViewById<NumberTextView>(R.id.tv_plate_range7).setTextColor(
                            if (bean.plateRate == 0f) {
                                black
                            } else if (bean.plateRate > 0) {
                                red
                            } else green
                    )
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent7)
                            .text = QuoteUtil.formatPercent(TypeUtils.castToDouble(bean.topRate*100), 2)
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent7).setTextColor(
                            if (bean.topRate == 0f) {
                                black
                            } else if (bean.topRate > 0) {
                                red
                            } else green
                    )
                }
                8 -> {
                    if (null==bean ) continue@loop
                    // Row 8 binds against the ids ending in 8. This is the last index handled,
                    // which caps the displayed rows at nine.
                    setOnClickListener(findViewById(R.id.tv_click8),bean)

                    findViewById<TextView>(R.id.tv_group_name8)
                            .text = bean.plateName
                    findViewById<TextView>(R.id.tv_category_price_float8)
                            .text = bean.topName
                    findViewById<NumberTextView>(R.id.tv_plate_range8)
                            .text = QuoteUtil.formatPercent(bean.plateRate * 100.0, 2)
                    findViewById<NumberTextView>(R.id.tv_plate_range8).setTextColor(
                            if (bean.plateRate == 0f) {
                                black
                            } else if (bean.plateRate > 0) {
                                red
                            } else green
                    )
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent8)
                            .text = QuoteUtil.formatPercent(TypeUtils.castToDouble(bean.topRate*100), 2)
                    findViewById<NumberTextView>(R.id.tv_category_price_float_percent8).setTextColor(
                            if (bean.topRate == 0f) {
                                black
                            } else if (bean.topRate > 0) {
                                red
                            } else green
                    )
                }
            }
        }

    }



    /**
     * Overloads the public setOnClickListener with a private two-argument version. Calls with a
     * View and a bean resolve here, while the one-argument call from outside still reaches the
     * override above.
     */
    private fun setOnClickListener(clickView: View, plateRankBean: PlateRankBean) {

        // The lambda captures plateRankBean at bind time, while onClickListener and plateType are
        // read when the tap happens. Changing either field after binding therefore still affects
        // later taps.
        clickView.setOnClickListener {
            if (null != onClickListener) {
                // The stored listener always receives null as its View argument, so a listener
                // must not depend on that parameter. It runs before reporting and navigation.
                onClickListener!!.onClick(null)
            }
            // Only the values 1, 2 and 3 match a branch. The when block has no else, so other
            // types skip reporting and go straight to starting the activity.
            when (plateType) {
                1 -> { // 行业
                    LcsReporter.reportClick(LcsEvent().eventName("行情_板块tab_行业板块_点击板块"))
                }
                2 -> { // 概念
                    LcsReporter.reportClick(LcsEvent().eventName("行情_板块tab_概念板块_点击板块"))
                }
                3 -> { // 地区
                    LcsReporter.reportClick(LcsEvent().eventName("行情_板块tab_地区板块_点击板块"))
                }
            }
            // Builds the intent from the view's own context, and starts it with that same context.
            val intent = Intent(context, InPlateRankActivity::class.java)
            // The code and name are passed under the literal keys plate_key and plate_name_key.
            // Renaming either key changes what the started activity receives under it.
            intent.putExtra("plate_key", plateRankBean.plateCode)
            intent.putExtra("plate_name_key", plateRankBean.plateName)
            context.startActivity(intent)
        }
    }

}
