/*
 * Backs a horizontal thumbnail strip. Each page is an image loaded by Glide from a string in
 * dataList, with a marker shown only on the page at selectPosition. A tap stores the new
 * selection, reports it to the listener and calls notifyDataSetChanged. Because getItemPosition
 * returns POSITION_NONE, every page is then rebuilt and the marker moves. getPageWidth sizes pages
 * so that several thumbnails share one screen.
 */
package com.sina.licaishiadmin.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.sina.licaishiadmin.R
import com.pelrezo.framework.util.DensityUtil
import com.sina.licaishiadmin.video.DimensionUtils
import com.sina.licaishilibrary.ui.view.RoundedImageView

/**
 *
 *   @description:  缩略图选择适配器
 */
class LiveAddMiniAdapter(mData: ArrayList<String>, mContext: Context, itemCLickListener: onItemClick) : PagerAdapter() {
  var dataList: ArrayList<String> = ArrayList()
  var context: Context?
  var layoutInflater: LayoutInflater?
  var onItemCLickListener: onItemClick?
  var selectPosition: Int = 0

  fun addData(mData: ArrayList<String>) {
    // An empty list is ignored and the current thumbnails stay. This also keeps setPosition from
    // running its modulo on a size of zero.
    if (mData.size <= 0) return
    dataList.clear()
    dataList.addAll(mData)
    notifyDataSetChanged()
    // After the list is replaced, the selection goes back to the first thumbnail.
    setPosition(0)
  }

  init {
    dataList.addAll(mData)
    context = mContext
    onItemCLickListener = itemCLickListener
    layoutInflater = LayoutInflater.from(mContext)
  }

  interface onItemClick {
    fun onItemClick(position: Int)
  }

  override fun isViewFromObject(view: View, outerView: Any): Boolean {
    return view == outerView
  }

  override fun getCount(): Int {
    return dataList.size
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view = layoutInflater!!.inflate(R.layout.live_add_mini_layout, null)
    val riv = view.findViewById<RoundedImageView>(R.id.add_mini_riv)
    val selected = view.findViewById<ImageView>(R.id.add_mini_iv)
    context?.let { Glide.with(it).load(dataList[position]).into(riv) };
    // Only the page matching selectPosition shows the marker. Pages are rebuilt after each change,
    // so the marker follows the selection.
    if (position == selectPosition) {
      selected.visibility = View.VISIBLE
    } else {
      selected.visibility = View.GONE
    }
    riv.setOnClickListener {
      if (onItemCLickListener != null) {
        // The selection is stored before the callback and the refresh, so the rebuilt pages
        // already mark the tapped thumbnail.
        selectPosition = position
        onItemCLickListener!!.onItemClick(position)
        notifyDataSetChanged()
      }
    }
    container.addView(view)
    return view
  }

  fun setPosition(p: Int) {
    // Wraps p into the list range; with 5 items, p = 7 selects index 2. The list must be non-empty
    // here, because a size of 0 makes the modulo divide by zero.
    selectPosition = p % dataList.size
    notifyDataSetChanged()
  }

  override fun destroyItem(container: ViewGroup, position: Int, outerView: Any) {
    container.removeView(outerView as View)
  }

  override fun getPageWidth(position: Int): Float {
    // w1 is how many 66 dp slots fit in the screen width minus 10 dp, and the page width is its
    // reciprocal. If the helpers return 1080, 30 and 198 pixels, w1 = 1050 / 198 ≈ 5.30, so each
    // page takes about 0.189 of the pager.
    var w1: Float = (DensityUtil.getScreenWidth(context) - DensityUtil.convertDpToPixels(context, 10F)) / DimensionUtils.dp2px(context, 66f).toFloat()
    return 1 / w1
  }

  override fun getItemPosition(`object`: Any): Int {
    // Tells ViewPager that no existing page is still valid, so notifyDataSetChanged recreates all
    // of them.
    return POSITION_NONE
  }

}
