/*
 * Shows chat messages in an 80dp floating strip across the bottom of the screen, backed by a
 * RecyclerView with a ScreenRecordCommentsAdapter. init installs the adapter. receiveNewMsg
 * appends one message and scrolls to it, setMsgList replaces the list, and getMsgList reads it
 * back. The close button only invokes onCloseCallback and leaves removal to the caller.
 */
package com.sina.licaishiadmin.live.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.live.ui.adapter.ScreenRecordCommentsAdapter
import com.sina.licaishicircle.model.MCircleMSGModel

/**
 * @Description: 聊天室窗口类
 */
class ChatListWindow(
    val context: Context,
    private val onCloseCallback: () -> Unit
) : AbsFloatBase(context) {

    init {
        mViewMode = WRAP_CONTENT_TOUCHABLE
        mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SinaUtils.dip2px(80f)
        ).apply {
            gravity = Gravity.BOTTOM
        }
        mRootView = View.inflate(mContext, R.layout.view_streaming_chat_list, null)
        mRootView.findViewById<ImageView>(com.sina.licaishi_library.R.id.iv_close).setOnClickListener {
            onCloseCallback.invoke()
        }
        val adapter = ScreenRecordCommentsAdapter(true)
        mRootView.findViewById<RecyclerView>(R.id.rv_chat).apply {
            // stackFromEnd anchors items to the bottom, so a short list sits against the bottom
            // edge.
            layoutManager = LinearLayoutManager(this@ChatListWindow.context)
            (layoutManager as LinearLayoutManager).stackFromEnd = true
        }.run {
            // The unqualified adapter here is the local val, because local variables take
            // precedence over the RecyclerView receiver's property.
            this.adapter = adapter
        }
    }

    fun receiveNewMsg(msg: MCircleMSGModel) {
        // Does nothing when no adapter is set. itemCount is read after addData, so the scroll
        // lands on the new message.
        mRootView.findViewById<RecyclerView>(R.id.rv_chat).adapter?.run {
            this as ScreenRecordCommentsAdapter
            addData(msg)
            (mRootView.findViewById<RecyclerView>(R.id.rv_chat).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                itemCount - 1,
                0
            )
        }
    }

    fun setMsgList(chatList: List<MCircleMSGModel>) {
        mRootView.findViewById<RecyclerView>(R.id.rv_chat).adapter?.run {
            this as ScreenRecordCommentsAdapter
            setData(chatList)
        }
    }

    /**
     * Returns null when the RecyclerView has no adapter.
     */
    fun getMsgList() = mRootView.findViewById<RecyclerView>(R.id.rv_chat).adapter?.run {
        this as ScreenRecordCommentsAdapter
        comments
    }

    override fun onAddWindowFailed(e: Exception) {

    }
}
