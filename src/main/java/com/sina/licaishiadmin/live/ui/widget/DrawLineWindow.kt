/*
 * Shows the streaming line layout in a touchable floating window, anchored top-left, sized to the
 * screen width and to the real screen height minus 50dp. create() runs the base setup first, then
 * sets the mode, layout params and root view; it adds no listeners, and a failed add is ignored.
 */
package com.sina.licaishiadmin.live.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.live.FullScreenUtil
import com.sina.licaishiadmin.video.DimensionUtils

class DrawLineWindow(context: Context) : AbsFloatBase(context) {

    override fun create() {
        super.create()
        mViewMode = WRAP_CONTENT_TOUCHABLE

        val layoutParams = FloatWindowParamManager.getFloatLayoutParam(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.START or Gravity.TOP

        // Width uses the first entry from DimensionUtils.getScreenSize, falling back to the
        // default display width when that result is null or empty.
        layoutParams.width = DimensionUtils.getScreenSize(mContext)?.getOrNull(0) ?: mWindowManager.defaultDisplay.width
        layoutParams.height = FullScreenUtil.getRealScreenHeight() - DimensionUtils.dp2px(mContext, 50F)

        layoutParams.x = 0
        layoutParams.y = 0
        mLayoutParams = layoutParams

        mRootView = android.view.View.inflate(mContext, R.layout.view_streaming_line, null)

    }

    override fun onAddWindowFailed(e: Exception) {
    }

}
