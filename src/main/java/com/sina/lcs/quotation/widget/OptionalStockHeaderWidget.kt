/*
 * Lays out three equal-width text columns in code; only the rate column reacts to taps. The widget
 * never changes its own order: a tap passes the stored sortType to the listener, and the arrow
 * moves only when the caller sets a new order. Until then the header shows the plain title, since
 * sortType starts at Normal.
 */
package com.sina.lcs.quotation.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.sina.lcs.quotation.util.QuoteSortType

/**
 * Column header of a stock list (名称代码 / 最新价 / 涨跌幅). Tapping the 涨跌幅 column hands the
 * current order to the listener, which flips it and reloads; the arrow shows the order set with
 * setCurrentTitleBarRaiseAndDownState (↓ highest first, ↑ lowest first).
 */
class OptionalStockHeaderWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val tvName = column("名称代码", Gravity.START or Gravity.CENTER_VERTICAL)
    private val tvPrice = column("最新价", Gravity.END or Gravity.CENTER_VERTICAL)
    private val tvRate = column("涨跌幅", Gravity.END or Gravity.CENTER_VERTICAL)
    private var sortType = QuoteSortType.Normal
    private var tabClickListener: ((QuoteSortType) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        // Gives 12dp of side padding and half that above and below; at density 2 that is 24px and
        // 12px.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        addView(tvName)
        addView(tvPrice)
        addView(tvRate)
        // Does nothing until setTabClickListener is called.
        tvRate.setOnClickListener { tabClickListener?.invoke(sortType) }
        showSortType()
    }

    fun setTabClickListener(listener: (QuoteSortType) -> Unit) {
        tabClickListener = listener
    }

    fun setCurrentTitleBarRaiseAndDownState(quoteSortType: QuoteSortType) {
        sortType = quoteSortType
        showSortType()
    }

    private fun showSortType() {
        // Normal, or any order besides the two named, shows the title without an arrow.
        tvRate.text = when (sortType) {
            QuoteSortType.HighDown -> "涨跌幅↓"
            QuoteSortType.DownHigh -> "涨跌幅↑"
            else -> "涨跌幅"
        }
    }

    private fun column(text: String, gravity: Int): TextView {
        val tv = TextView(context)
        tv.text = text
        tv.textSize = 13f
        tv.setTextColor(Color.parseColor("#666666"))
        tv.gravity = gravity
        // Zero width with weight 1 splits the row into equal thirds, whatever the text lengths.
        tv.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        return tv
    }
}
