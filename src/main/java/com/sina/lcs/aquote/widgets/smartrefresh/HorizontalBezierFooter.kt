/*
 * A pull-up footer for SmartRefreshLayout that draws a curved bulge above its inflated content
 * while the user drags. It also swaps two one-character labels and rotates an arrow as the load
 * state changes. onMoving sets mWaveHeight during a drag, and onReleased animates it back to zero.
 * dispatchDraw reads mWaveHeight through drawWave on every frame. The content height, measured
 * once in init, sets the baseline the curve rests on. The callback passed to
 * setLoadReleaseCallback runs when the state reaches LoadReleased.
 */
package com.sina.lcs.aquote.widgets.smartrefresh

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.ViewUtils

import kotlin.math.max
import kotlin.math.min

class HorizontalBezierFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : InternalAbstract(context, attrs, defStyleAttr), RefreshFooter {
    companion object {
        /**
         * The fraction of the view width that the curve spans, centred horizontally.
         */
        private var BEZIER_RATE = 0.6f
    }

    private val tv1: TextView
    private val tv2: TextView
    private val iv: ImageView
    private var releaseCallback: () -> Unit = {}
    /**
     * The natural height of the inflated content; the curve's baseline sits this far above the
     * view's bottom.
     */
    private var retangleHeight: Int
    protected var mBackPaint: Paint
    protected var mPath: Path
    private var maxWaveHeight: Float
    protected var mWaveHeight = 0f
    protected var mHeadHeight = 0f
    protected var mWavePulling: Boolean = false

    /**
     * Replaces any earlier callback; only the last one set is invoked.
     */
    fun setLoadReleaseCallback(callBack: () -> Unit) {
        releaseCallback = callBack
    }

    init {
        mSpinnerStyle = SpinnerStyle.Scale

        val contentView = LayoutInflater.from(context).inflate(R.layout.footer_horizontal_bezier, this, false)
        addView(contentView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        })

        tv1 = findViewById(R.id.tv_1)
        tv2 = findViewById(R.id.tv_2)
        iv = findViewById(R.id.iv)
        // A spec of 0 is UNSPECIFIED, so this yields the content's natural height before any
        // layout pass.
        contentView.measure(0, 0)
        retangleHeight = contentView.measuredHeight
        this.minimumHeight = ViewUtils.dp2px(100f).toInt()

        mBackPaint = Paint().apply {
            color = resources.getColor(R.color.gray_f5f5fa)
            isAntiAlias = true
        }
        mPath = Path()
        // The upper limit for mWaveHeight, whatever the drag distance.
        maxWaveHeight = ViewUtils.dp2px(40f).toFloat()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val width = this.width
        val height = this.height
        if (isInEditMode) {
            mHeadHeight = height.toFloat()
        }
        // The curve is drawn before the children, so the content paints over it.
        drawWave(canvas, width, height)
        super.dispatchDraw(canvas)
    }

    private fun drawWave(canvas: Canvas, viewWidth: Int, viewHeight: Int) {

        // With width 1000: left = 0.5 * 0.4 * 1000 = 200 and right = 200 + 600 = 800.
        val left = 0.5f * (1 - BEZIER_RATE) * viewWidth
        val right = left + BEZIER_RATE * viewWidth

        // At zero height nothing is drawn, so the idle footer shows only its content.
        if (mWaveHeight != 0f) {
            mPath.reset()
            // The curve starts 1dp below the content's top edge, so the filled shape overlaps that
            // edge.
            mPath.moveTo(left, (viewHeight - retangleHeight + ViewUtils.dp2px(1f)).toFloat())
            // The control point is raised by twice the wave height, so the apex of the quadratic
            // curve, at its midpoint, sits exactly mWaveHeight above the baseline.
            mPath.quadTo(viewWidth / 2f, viewHeight - retangleHeight - mWaveHeight * 2, right, (viewHeight - retangleHeight + ViewUtils.dp2px(1f)).toFloat())
            mPath.close()
            canvas.drawPath(mPath, mBackPaint)
        }
    }

    /**
     * 手指滑动
     *
     * @param offset        下拉高度
     * @param height        布局高度
     * @param maxDragHeight 最大下拉高度
     */
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // Once a drag has started, mWavePulling keeps later non-dragging moves updating the wave
        // until onReleased clears it.
        if (isDragging || mWavePulling) {
            mWavePulling = true
            mHeadHeight = height.toFloat()
            // For example, with retangleHeight 150 and offset 200: (200 - 150) * 0.8 = 40, then
            // capped at maxWaveHeight; offsets below the content height give 0.
            mWaveHeight = min(max(offset - retangleHeight, 0) * .8f, maxWaveHeight)
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // Clearing the flag lets the animator's updates apply; if a new drag sets it again, those
        // updates are ignored.
        mWavePulling = false
        mHeadHeight = height.toFloat()

        val interpolator = DecelerateInterpolator()
        // The wave eases from its current height to 0 over 500 ms, redrawing on each frame.
        ValueAnimator.ofFloat(mWaveHeight, 0f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                if (!mWavePulling) {
                    mWaveHeight = value
                    invalidate()
                }
            }

            this.interpolator = interpolator
            duration = 500
        }.start()
    }

    //不使用
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return false
    }

    //状态改变回调
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Only these three states act; any other state leaves the labels and the arrow as they
        // were last set.
        when (newState) {
            RefreshState.PullUpToLoad -> {
                tv1.text = "滑"
                tv2.text = "动"
                iv.animate().rotation(90F)
            }
            RefreshState.ReleaseToLoad -> {
                tv1.text = "释"
                tv2.text = "放"
                iv.animate().rotation(-90F)
            }
            RefreshState.LoadReleased -> {
                // The callback defaults to an empty lambda, so nothing happens unless
                // setLoadReleaseCallback was called.
                releaseCallback.invoke()
            }
            else -> {
            }
        }
    }
}
