/*
 * Returns true for every touch, so the attached view consumes all events and nothing beneath it
 * receives them.
 */
package com.sina.lcs.quotation.fragment

import android.view.MotionEvent
import android.view.View

/**
 * k线界面，日k提示框触摸监听1，防止除点击区域外触摸区域
 */
object GuideOverlayTouchListener1 : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        return true
    }
}
