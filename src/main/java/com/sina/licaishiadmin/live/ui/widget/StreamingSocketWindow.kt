/*
 * Shows a draggable floating window over other content that presents comments in one of three
 * layouts: icon only, one latest comment, or a scrolling list. Touches on the root view move the
 * window by changing its WindowManager layout params, and a release near the press point reports
 * "show_menu" to clickListener. Icon clicks switch layouts; each switch sets child visibility and
 * sizes, then resizes the window and, while mWindowStatus is 4, also moves it to a fixed spot near
 * the bottom-left. setComments and addComment fill the adapter and track the latest comment, which
 * feeds the single-line text.
 */
package com.sina.licaishiadmin.live.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.uilib.util.StatusBarUtil
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.live.FullScreenUtil
import com.sina.licaishiadmin.live.ui.adapter.ScreenRecordCommentsAdapter
import com.sina.licaishiadmin.video.DimensionUtils
import com.sina.licaishicircle.model.MCircleMSGModel

class StreamingSocketWindow(val context: Context, val clickListener: (String) -> Unit) : AbsFloatBase(context), View.OnClickListener {

    /**
     * Newest comment shown in the single-line view, and the only entry addComment checks for
     * duplicates.
     */
    private var mLatestComment: MCircleMSGModel? = null
    /**
     * Raw pointer position at the previous touch event, used to compute the per-event deltas
     * mXPlus and mYPlus.
     */
    private var mLastX = 0f
    private var mLastY = 0f
    private var mXPlus = 0f
    private var mYPlus = 0f
    /**
     * Raw pointer position at ACTION_DOWN; the largest distance from it decides whether a release
     * counts as a tap.
     */
    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * Largest absolute distance on each axis from the down point during the current gesture, reset
     * on every ACTION_DOWN.
     */
    private var mXMaxPlus = 0f
    private var mYMaxPlus = 0f
    /**
     * Layout state: 1 icon only, 2 single line, 3 list; 4 is the start value and is set again
     * after a tap. While it is 4, the next expand also moves the window.
     */
    private var mWindowStatus = 4
    private val mCommentsAdapter = ScreenRecordCommentsAdapter()
    /**
     * Tap threshold in raw pixels, compared on each axis separately.
     */
    private val MIN_OFFSET_MOVE = 50f

    init {
        mViewMode = WRAP_CONTENT_TOUCHABLE
        mRootView = View.inflate(mContext, R.layout.view_streaming_socket, null)
        val layoutParams = FloatWindowParamManager.getFloatLayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // With BOTTOM gravity, WindowManager measures y upward from the bottom edge. That is why
        // dragging subtracts the vertical delta from y.
        layoutParams.gravity = Gravity.START or Gravity.BOTTOM
        layoutParams.y = SinaUtils.dip2px(50f)
        // Must be assigned before initView, because the touch listener and the layout switches
        // write into mLayoutParams.
        mLayoutParams = layoutParams
        initView()
        initComment()
    }

    private fun initView() {
        mRootView.findViewById<ImageView>(R.id.iv_msg_open).setOnClickListener(this)
        mRootView.findViewById<ImageView>(R.id.iv_msg_collapse).setOnClickListener(this)
        mRootView.findViewById<ImageView>(R.id.iv_msg_expand).setOnClickListener(this)
        mRootView.findViewById<ImageView>(R.id.iv_msg_close).setOnClickListener(this)
        mRootView.findViewById<ImageView>(R.id.iv_msg_list_close).setOnClickListener(this)
        // Dragging moves the window; a release without noticeable movement counts as a tap and opens the menu
        mRootView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                var action = event?.action
                if (action == MotionEvent.ACTION_DOWN) {
                    mXPlus = 0f
                    mYPlus = 0f
                    mXMaxPlus = 0f
                    mYMaxPlus = 0f
                    mDownX = event!!.rawX
                    mDownY = event.rawY
                    mLastX = event.rawX
                    mLastY = event.rawY
                } else if (action == MotionEvent.ACTION_MOVE) {
                    mXPlus = event!!.rawX - mLastX
                    mYPlus = event.rawY - mLastY
                    // Keeps the maximum distance rather than the final one. A finger that moves 60
                    // px and comes back is still a drag; one that strays 40 px on each axis is a
                    // tap.
                    if (Math.abs(event.rawX - mDownX) > mXMaxPlus) {
                        mXMaxPlus = Math.abs(event.rawX - mDownX)
                    }
                    if (Math.abs(event.rawY - mDownY) > mYMaxPlus) {
                        mYMaxPlus = Math.abs(event.rawY - mDownY)
                    }
                    // Uses the deltas just computed. mLastX and mLastY are updated only
                    // afterwards, so the next move measures from this event.
                    updateViewPosition()
                    mLastX = event.rawX
                    mLastY = event.rawY
                } else if (action == MotionEvent.ACTION_UP) {
                    if (mXMaxPlus < MIN_OFFSET_MOVE && mYMaxPlus < MIN_OFFSET_MOVE) {
                        clickListener("show_menu")
                        mWindowStatus = 4
                    }
                }
                return true
            }
        })
    }

    private fun updateViewPosition() {
        // Example: the finger goes from rawY 500 to 530, so mYPlus is 30 and y drops by 30. With
        // bottom gravity, the window moves 30 px down, following the finger.
        mLayoutParams.x += mXPlus.toInt()
        mLayoutParams.y -= mYPlus.toInt()
        mWindowManager.updateViewLayout(mRootView, mLayoutParams)
    }

    private fun initComment() {
        mRootView.findViewById<RecyclerView>(R.id.rv_comments).adapter = this.mCommentsAdapter
    }

    override fun onAddWindowFailed(e: Exception) {
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Both the open icon in the icon-only layout and the collapse icon in the list layout lead
        // to the single-line layout.
        if (id == R.id.iv_msg_open || id == R.id.iv_msg_collapse) {
            setMsgSingleLineWidget()
        } else if (id == R.id.iv_msg_expand) {
            setMsgListWidget()
        } else if (id == R.id.iv_msg_close || id == R.id.iv_msg_list_close) {
            setMsgNoneWidget()
        }
    }

    private fun setMsgNoneWidget() {
        mRootView.findViewById<ImageView>(R.id.iv_msg_open).visibility = View.VISIBLE
        mRootView.findViewById<ImageView>(R.id.iv_msg_close).visibility = View.GONE
        mRootView.findViewById<ImageView>(R.id.iv_msg_list_close).visibility = View.GONE
        mRootView.findViewById<ImageView>(R.id.iv_msg_expand).visibility = View.GONE
        mRootView.findViewById<ImageView>(R.id.iv_msg_collapse).visibility = View.GONE
        mRootView.findViewById<ListContLayout>(R.id.fl_list_container).visibility = View.GONE
        mRootView.findViewById<TextView>(R.id.tv_new_comment).visibility = View.GONE
        mRootView.findViewById<RecyclerView>(R.id.rv_comments).visibility = View.GONE
        // Sizes are in px from dip2px. The window itself is then set to 58 x 41 dp, a little
        // larger than the 54 x 35 dp widget.
        setViewLayoutParams(mRootView.findViewById<LinearLayout>(R.id.ll_record_widget), SinaUtils.dip2px(54f), SinaUtils.dip2px(35f))
        setViewLayoutParams(mRootView.findViewById<ListContLayout>(R.id.fl_list_container), SinaUtils.dip2px(242f), SinaUtils.dip2px(19f))
        setWindowWidget(58, 41)
        mWindowStatus = 1
    }

    private fun setMsgSingleLineWidget() {
        mRootView.findViewById<ImageView>(R.id.iv_msg_open).visibility = View.GONE
        mRootView.findViewById<ImageView>(R.id.iv_msg_close).visibility = View.VISIBLE
        mRootView.findViewById<ImageView>(R.id.iv_msg_list_close).visibility = View.GONE
        mRootView.findViewById<ImageView>(R.id.iv_msg_expand).visibility = View.VISIBLE
        mRootView.findViewById<ImageView>(R.id.iv_msg_collapse).visibility = View.GONE
        mRootView.findViewById<ListContLayout>(R.id.fl_list_container).visibility = View.VISIBLE
        mRootView.findViewById<TextView>(R.id.tv_new_comment).visibility = View.VISIBLE
        mRootView.findViewById<RecyclerView>(R.id.rv_comments).visibility = View.GONE
        setViewLayoutParams(mRootView.findViewById<LinearLayout>(R.id.ll_record_widget), SinaUtils.dip2px(312f), SinaUtils.dip2px(35f))
        setViewLayoutParams(mRootView.findViewById<ListContLayout>(R.id.fl_list_container), SinaUtils.dip2px(242f), SinaUtils.dip2px(19f))
        // Only from the start or after-tap state does the window also jump to 10 dp from the left
        // and 50 dp from the bottom. Otherwise it keeps its dragged position.
        if (mWindowStatus != 4) {
            setWindowWidget(316, 57)
        } else {
            setWindowWidget(316, 57, 10, 50)
        }
        mWindowStatus = 2
    }

    private fun setMsgListWidget() {
        mRootView.findViewById<ImageView>(R.id.iv_msg_open).visibility = View.GONE
        mRootView.findViewById<ImageView>(R.id.iv_msg_close).visibility = View.GONE
        mRootView.findViewById<ImageView>(R.id.iv_msg_list_close).visibility = View.VISIBLE
        mRootView.findViewById<ImageView>(R.id.iv_msg_expand).visibility = View.GONE
        mRootView.findViewById<ImageView>(R.id.iv_msg_collapse).visibility = View.VISIBLE
        mRootView.findViewById<ListContLayout>(R.id.fl_list_container).visibility = View.VISIBLE
        mRootView.findViewById<TextView>(R.id.tv_new_comment).visibility = View.GONE
        mRootView.findViewById<RecyclerView>(R.id.rv_comments).visibility = View.VISIBLE
        // The list layout is taller than the single-line one: the widget grows to 100 dp and the
        // list container to 80 dp, inside a 122 dp window.
        setViewLayoutParams(mRootView.findViewById<LinearLayout>(R.id.ll_record_widget), SinaUtils.dip2px(312f), SinaUtils.dip2px(100f))
        setViewLayoutParams(mRootView.findViewById<ListContLayout>(R.id.fl_list_container), SinaUtils.dip2px(242f), SinaUtils.dip2px(80f))
        if (mWindowStatus != 4) {
            setWindowWidget(316, 122)
        } else {
            setWindowWidget(316, 122, 10, 50)
        }
        mWindowStatus = 3
    }

    /**
     * A negative width or height leaves that dimension unchanged, so MATCH_PARENT and WRAP_CONTENT
     * cannot be set through this method. Reassigning layoutParams makes the view request a new
     * layout.
     */
    private fun setViewLayoutParams(view: View, w: Int, h: Int) {
        var layoutparams: ViewGroup.LayoutParams = view.layoutParams
        if (w >= 0) {
            layoutparams.width = w
        }
        if (h >= 0) {
            layoutparams.height = h
        }
        view.layoutParams = layoutparams
    }

    /**
     * Resizes the window from dp values and keeps its current x and y, so a dragged window stays
     * where the user put it.
     */
    private fun setWindowWidget(width: Int, height: Int) {
        updateWindowParam(mLayoutParams.x, mLayoutParams.y,
            DimensionUtils.dp2px(mContext, width.toFloat()), DimensionUtils.dp2px(mContext, height.toFloat()))
    }

    private fun setWindowWidget(width: Int, height: Int, marginLeft: Int, marginBottom: Int) {
        val left = DimensionUtils.dp2px(mContext, marginLeft.toFloat())

        // Example: density 3 and marginBottom 50 dp (150 px) give y = 150, measured up from the
        // bottom edge. On notch screens the status bar height is added.
        var top = DimensionUtils.dp2px(mContext, marginBottom.toFloat())
        if (FullScreenUtil.mIsNotchScreen) {
            top += StatusBarUtil.getStatusBarHeight(mContext)
        }
        updateWindowParam(left, top, DimensionUtils.dp2px(mContext, width.toFloat()), DimensionUtils.dp2px(mContext, height.toFloat()))
    }

    /**
     * Writes position and size together and applies them in a single updateViewLayout call.
     */
    private fun updateWindowParam(xvalue: Int, yvalue: Int, width: Int, height: Int) {
        mLayoutParams.x = xvalue
        mLayoutParams.y = yvalue
        mLayoutParams.width = width
        mLayoutParams.height = height
        mWindowManager.updateViewLayout(mRootView, mLayoutParams)
    }

    /**
     * A null or empty list returns early and keeps the previous comments and text. Otherwise the
     * last element becomes the latest comment, whatever order the adapter stores.
     */
    fun setComments(comments: List<MCircleMSGModel>?) {
        if (comments.isNullOrEmpty()) return
        mLatestComment = comments!!.last()
        mCommentsAdapter.setDataReverse(comments)
        setSingleLineComment()
    }

    fun addComment(msg: MCircleMSGModel?) {
        if (msg == null) return
        // Duplicates are caught only when the id equals the current latest comment's id and is not
        // empty. A message with an empty cmn_id is always added, and a repeat of an older comment
        // is not caught.
        if (mLatestComment != null && !TextUtils.isEmpty(msg.cmn_id) && msg.cmn_id == mLatestComment!!.cmn_id) {
            return
        }
        mLatestComment = msg
        mCommentsAdapter.addDataFirst(msg)
        setSingleLineComment()
    }

    fun getMLatestComment(): MCircleMSGModel? {
        return mLatestComment
    }

    /**
     * Changing the latest comment here does not refresh the single-line text; it only affects the
     * next duplicate check in addComment.
     */
    fun setMLatestComment(mLatestComment: MCircleMSGModel?) {
        this.mLatestComment = mLatestComment
    }

    private fun setSingleLineComment() {
        // The check uses content even for reward messages, whose displayed text does not use
        // content. A reward with empty content therefore leaves the old text in place.
        if (TextUtils.isEmpty(mLatestComment?.content)) return
        val textview = mRootView.findViewById<TextView>(R.id.tv_new_comment)
        setCommentTv(textview, mLatestComment)
    }

    private fun setCommentTv(tv: TextView, comment: MCircleMSGModel?) {
        if (comment == null) return
        // A null name becomes empty, so the coloured span has length 0 and only the message part
        // shows.
        var sendNameHeader = comment.name ?: ""
        var str: SpannableString
        if (comment.isReward) {  //是否打赏
            var gift = "礼物"
            comment.discussion_reward?.run {
                if (!TextUtils.isEmpty(this.title)) {
                    gift = this.title
                }
            }
            // Example: name "A" and a reward with an empty title give "A:  送出礼物".
            str = SpannableString("$sendNameHeader:  送出$gift")
        } else {
            str = SpannableString("$sendNameHeader:  ${comment.content}")
        }
        // Colours only the sender name, characters 0 to the name's length; the colon and the
        // message keep the TextView's own colour.
        str.setSpan(ForegroundColorSpan(Color.parseColor("#FF9900")), 0, sendNameHeader.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv.text = str
    }
}
