/*
 * RecyclerView adapter over a mutable comment list, where index 0 is drawn at the top. setData and
 * setDataReverse replace the whole list and refresh every row. addData and addDataFirst insert one
 * item and notify only that position, so the list can animate the new row. Rows come from
 * ScreenRecordCommentViewHolder, which binds the comment; this class only sets the row's text
 * colour.
 */
package com.sina.licaishiadmin.live.ui.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishiadmin.live.ui.widget.ScreenRecordSmallView
import com.sina.licaishicircle.model.MCircleMSGModel

/**
 * 直播间评论列表：旧的在上、新的在下。
 * [darkText] is for the light chat-list window; the camera screen and the streaming window draw
 * white text over the video.
 */
class ScreenRecordCommentsAdapter(private val darkText: Boolean = false) :
    RecyclerView.Adapter<ScreenRecordSmallView.ScreenRecordCommentViewHolder>() {

    /**
     * Public and mutable: a caller that changes it directly must notify the adapter itself.
     */
    val comments: MutableList<MCircleMSGModel> = ArrayList()

    /**
     * Replaces the list with a page in display order (oldest first).
     */
    fun setData(list: List<MCircleMSGModel>?) {
        comments.clear()
        if (list != null) {
            comments.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces the list with a page given newest first.
     */
    fun setDataReverse(list: List<MCircleMSGModel>?) {
        // reversed() builds a new list and leaves the caller's page in its own order. For example,
        // a page [c3, c2, c1] is shown as c1, c2, c3 from top to bottom.
        setData(list?.reversed())
    }

    /**
     * Appends a new comment at the bottom.
     */
    fun addData(msg: MCircleMSGModel?) {
        if (msg == null) {
            return
        }
        comments.add(msg)
        // After the add, the new item's index is size − 1; for example, a sixth comment is at
        // index 5.
        notifyItemInserted(comments.size - 1)
    }

    /**
     * Puts a comment at the top.
     */
    fun addDataFirst(msg: MCircleMSGModel?) {
        if (msg == null) {
            return
        }
        comments.add(0, msg)
        notifyItemInserted(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenRecordSmallView.ScreenRecordCommentViewHolder {
        val holder = ScreenRecordSmallView.ScreenRecordCommentViewHolder(parent)
        (holder.itemView as TextView).setTextColor(if (darkText) Color.parseColor("#333333") else Color.WHITE)
        return holder
    }

    override fun onBindViewHolder(holder: ScreenRecordSmallView.ScreenRecordCommentViewHolder, position: Int) {
        holder.bindComment(comments[position])
    }

    override fun getItemCount(): Int = comments.size
}
