/*
 * Shows a small floating button, anchored bottom-left, that the user can drag sideways or tap to
 * reopen the menu. onTouch records where the touch went down and moves the window's x on each move
 * event. On release it invokes the callback only when the finger stayed within 10 px on both axes.
 */
package com.sina.licaishiadmin.live.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.video.DimensionUtils

/**
 *  直播窗收缩的状态
 */
class FoldedMenuWindow(context: Context, private val onOpenMenuCallback: () -> Unit) : AbsFloatBase(context),
        View.OnTouchListener {

    /**
     * Touch offset inside the view: subtracting it from the raw screen x keeps the button under
     * the same spot of the finger while dragging.
     */
    private var xInView: Float = 0.toFloat()
    private var yInView: Float = 0.toFloat()
    /**
     * Screen position at touch-down, with the status bar height taken off y. Later positions are
     * compared with it to tell a tap from a drag.
     */
    private var xDownInScreen: Float = 0.toFloat()
    private var yDownInScreen: Float = 0.toFloat()
    private var xInScreen: Float = 0.toFloat()
    private var yInScreen: Float = 0.toFloat()
    /**
     * Set on DOWN and cleared once movement reaches 10 px. Once cleared it stays false until the
     * next DOWN, even if the finger comes back.
     */
    private var isClickEvt: Boolean = false

    init {
        mViewMode = AbsFloatBase.WRAP_CONTENT_TOUCHABLE

        val layoutParams = FloatWindowParamManager.getFloatLayoutParam(SinaUtils.dip2px(54F), SinaUtils.dip2px(35F))
        layoutParams.x = SinaUtils.dip2px(13.5F)
        layoutParams.y = SinaUtils.dip2px(8F)
        layoutParams.gravity = Gravity.START or Gravity.BOTTOM
        mLayoutParams = layoutParams
        mRootView = View.inflate(context, R.layout.folded_menu_view, null)
        mRootView.setOnTouchListener(this)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isClickEvt = true
                xInView = event.x
                yInView = event.y
                xDownInScreen = event.rawX
                yDownInScreen = event.rawY - DimensionUtils.getStatusBarHeight(mContext)
                xInScreen = event.rawX
                yInScreen = event.rawY - DimensionUtils.getStatusBarHeight(mContext)
            }
            MotionEvent.ACTION_MOVE -> {
                xInScreen = event.rawX
                yInScreen = event.rawY - DimensionUtils.getStatusBarHeight(mContext)
                // 手指移动的时候更新小悬浮窗的位置
                if (Math.abs(xInScreen - xDownInScreen) >= 10f ||
                        Math.abs(yInScreen - yDownInScreen) >= 10f) {
                    isClickEvt = false
                }
                // Only x changes, so the window slides sideways and y stays at its 8dp offset. For
                // example, rawX 300 with xInView 20 gives x = 280.
                mLayoutParams.x = (xInScreen - xInView).toInt()
                mWindowManager.updateViewLayout(mRootView, mLayoutParams)
            }
            MotionEvent.ACTION_UP -> {
                xInScreen = event.rawX
                yInScreen = event.rawY - DimensionUtils.getStatusBarHeight(mContext)
                // The release position is checked as well, so a jump between the last MOVE and UP
                // still cancels the tap.
                if (Math.abs(xInScreen - xDownInScreen) >= 10f ||
                        Math.abs(yInScreen - yDownInScreen) >= 10f) {
                    isClickEvt = false
                }
                if (isClickEvt) {
                    onOpenMenuCallback.invoke()
                }
            }
        }
        // Returning true consumes the DOWN, so the MOVE and UP events of the same gesture are
        // delivered here.
        return true
    }

    override fun onAddWindowFailed(e: Exception) {
    }
}
