/*
 * Builds its three lines in code: title, balance and total TextViews, stacked and centred, at 14,
 * 16 and 12 sp. setData can be called again at any time and only rewrites the three texts.
 */
package com.sina.lcs.quotation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.sina.lcs.quotation.model.Sgt

/**
 * One channel box of the 沪深港通 header (hgtView, sgtView, ggthView, ggtsView): its name, the
 * day's quota balance and total.
 */
class HgtBalanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val tvTitle = TextView(context)
    private val tvBalance = TextView(context)
    private val tvTotal = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        tvTitle.textSize = 14f
        tvBalance.textSize = 16f
        tvTotal.textSize = 12f
        addView(tvTitle)
        addView(tvBalance)
        addView(tvTotal)
    }

    /** prefix goes before the channel name (empty on the header). */
    fun setData(prefix: String, name: String, data: Sgt?) {
        tvTitle.text = prefix + name
        // A null data shows "--" after both labels instead of leaving them blank.
        tvBalance.text = "余额 " + (data?.balance ?: "--")
        tvTotal.text = "总额 " + (data?.total ?: "--")
    }
}
