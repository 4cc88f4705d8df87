/*
 * Renders a news item off-screen into a bitmap: either setData overload fills the text and a
 * relative time, then reSize measures and lays out the unattached root so it gets a size, and
 * getBitmap draws it onto a white canvas.
 */
package com.sina.licaishiadmin.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.model.DiscoverTopLinModel
import com.pelrezo.framework.util.DateUtils

class TopNewsView(val context: Context){

    private val mRootView: View = LayoutInflater.from(context).inflate(R.layout.share_card_7_24_hours, null)


    private val code_url = "https://url.cn/5wfEQ73"

    fun setData(model: DiscoverTopLinModel.DataBean) {
        mRootView.findViewById<TextView>(R.id.tv_share_text).text = model.content
                ?: ""

        mRootView.findViewById<TextView>(R.id.tv_share_time).text = DateUtils.format2DynamicTime(model.created_time)

        reSize()

    }

    fun setData(content: String?, time: String?) {
        mRootView.findViewById<TextView>(R.id.tv_share_text).text = content
                ?: ""
        mRootView.findViewById<TextView>(R.id.tv_share_time).text = DateUtils.format2DynamicTime(time)

        reSize()

    }

    private fun reSize() {
        // Width is fixed at 375dp; with an UNSPECIFIED height mode the view takes the height its
        // content needs, and 176dp is only a hint.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewUtils.dp2px(375f), View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewUtils.dp2px(176f), View.MeasureSpec.UNSPECIFIED)
        mRootView.measure(widthMeasureSpec, heightMeasureSpec)
        mRootView.layout(0, 0, mRootView.measuredWidth, mRootView.measuredHeight)
    }

    fun getBitmap(): Bitmap {
        // Width and height stay zero until setData has run reSize, and createBitmap rejects zero
        // sizes; RGB_565 has no alpha, so the white fill gives the background.
        val bmp = Bitmap.createBitmap(mRootView.width, mRootView.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        mRootView.draw(canvas)
        return bmp
    }
}
