/*
 * Manages one view placed directly in the WindowManager as a floating window: it is added on the
 * first show and afterwards only toggled between visible, invisible and gone. The init block sets
 * the default mode and calls create(), which obtains the WindowManager. Subclasses must assign
 * mRootView and mLayoutParams before any show, hide or visibility check. mAdded records whether
 * addView succeeded, and remove uses it to detach the view and clear the pending posts on the
 * main-thread handler.
 */
package com.sina.licaishiadmin.live.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager

/**
 * 悬浮窗基类
 */
abstract class AbsFloatBase(internal var mContext: Context) {
    /**
     * Assigned by subclasses. The lateinit properties throw if read before they are set.
     */
    protected lateinit var mRootView: View
    protected lateinit var mWindowManager: WindowManager
    protected lateinit var mLayoutParams: WindowManager.LayoutParams
    internal var mViewMode: Int = 0 //视图模式
    /**
     * Set only after addView returns without an exception, so a failed add leaves it false and the
     * next show tries again.
     */
    private var mAdded: Boolean = false //视图是否已经被添加
    private var mInvisibleNeed: Boolean = false //是否使用隐藏模式
    internal var mHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Checks only the view's flag, whereas isVisibleToUser also requires the view to have been
     * added.
     */
    val visibility: Boolean
        get() = mRootView!!.visibility == View.VISIBLE

    fun setInvisibleNeed(invisibleNeed: Boolean) {
        this.mInvisibleNeed = invisibleNeed
    }

    /**
     * Sets the mode to 4 (wrap content, not touchable) before create(), so an overriding create
     * sees that value.
     */
    init {
        mViewMode = WRAP_CONTENT_NOT_TOUCHABLE
        create()
    }

    /**
     * 创建悬浮窗体
     */
    open fun create() {
        mWindowManager =
            mContext.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * 显示弹出框
     *
     */
    @Synchronized
    open fun show() {
        // Already in the window: only the visibility flag changes, which avoids adding the same
        // view twice.
        if (mAdded) {
            mRootView.visibility = View.VISIBLE
            return
        }
        mRootView.visibility = View.VISIBLE
        try {
            mWindowManager.addView(mRootView, mLayoutParams)
            mAdded = true
        } catch (e: Exception) {
            Log.e(TAG, "添加悬浮窗失败！！！！！！请检查悬浮窗权限")
            onAddWindowFailed(e)
        }

    }

    protected abstract fun onAddWindowFailed(e: Exception)

    /**
     * 隐藏弹出框
     */
    open fun hide() {
        mRootView!!.visibility = View.INVISIBLE
    }

    /**
     * 隐藏弹出框（不占位）
     */
    open fun gone() {
        mRootView!!.visibility = View.GONE
    }

    /**
     * 移除弹出框
     */
    open fun remove() {
        gone()
        // The view is removed only when it has been added or is attached, so calling remove()
        // twice, or before show(), does not throw.
        if (mAdded || mRootView.isAttachedToWindow()) {
            mWindowManager.removeViewImmediate(mRootView)
        }
        mAdded = false
        // Drops every runnable and message still queued on this handler, so nothing posted earlier
        // runs after the view is removed.
        mHandler?.removeCallbacksAndMessages(null)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findView(id: Int): T {
        return mRootView!!.findViewById<View>(id) as T
    }

    /**
     * If the view is visible, it becomes INVISIBLE when setInvisibleNeed(true) was called,
     * otherwise GONE. If it is hidden, show makes it VISIBLE and adds it to the window only if it
     * is not already there.
     */
    fun toggleVisibility() {
        if (visibility) {
            if (mInvisibleNeed) {
                hide()
            } else {
                gone()
            }
        } else {
            show()
        }
    }

    /**
     * 视图对于用户是否可见
     */
    fun isVisibleToUser(): Boolean {
        return mAdded && mRootView!!.visibility == View.VISIBLE
    }

    companion object {
        val TAG = "AbsFloatBase"
        /**
         * View-mode codes for mViewMode. Only WRAP_CONTENT_NOT_TOUCHABLE is assigned in this
         * class, as the default.
         */
        internal val FULLSCREEN_TOUCHABLE = 1 //全屏且可以点击
        internal val FULLSCREEN_NOT_TOUCHABLE = 2 //全屏且不可以点击
        internal val WRAP_CONTENT_TOUCHABLE = 3 //非全屏，是视图的大小，可以触摸的
        internal val WRAP_CONTENT_NOT_TOUCHABLE = 4 //非全屏，视图大小，不可以触摸的
    }
}
