/*
 * Shows full-size images in a pager that seems to loop without end. With two or more images,
 * getCount reports Integer.MAX_VALUE and instantiateItem maps any position back into mData by
 * modulo. Each page is an EnhancedImageView built in code and loaded through
 * GlideImageLoaderStrategy. Taps are forwarded to the listener without a position.
 */
package com.sina.licaishiadmin.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.sina.licaishiadmin.imageloader.GlideImageLoaderStrategy
import com.sina.licaishiadmin.live.ui.widget.EnhancedImageView
import com.sina.licaishiadmin.video.DimensionUtils

/**
 * 选择图片 无限循环viewpage
 */
class LivePicBigShowAdapter(data: ArrayList<String>, context: Context, itemClickListener: onBigItemClickListener) : PagerAdapter() {
  var mData: ArrayList<String> = ArrayList()
  var mContext: Context?
  var onItemClickListener: onBigItemClickListener? = null

  interface onBigItemClickListener {
    fun onItemClick()
  }

  init {
    mData.addAll(data)
    mContext = context
    onItemClickListener = itemClickListener
  }

  override fun isViewFromObject(view: View, outerView: Any): Boolean {
    return view == outerView
  }

  override fun getCount(): Int {
    var size = mData.size
    // 空列表或单张图片时不循环
    return if (size <= 1) size else {
      // With 3 images, position 1000 shows image 1000 % 3 = 1.
      Integer.MAX_VALUE
    }
  }

  override fun getItemPosition(`object`: Any): Int {
    return POSITION_NONE
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    // getCount returns 0 for an empty list, so this is never reached with a size of zero.
    val pos = position % mData.size
    val ehView = EnhancedImageView(mContext)
    ehView.setLayoutParams(ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT))
    // Pads only the right side by 100 dp; the left uses dp2px of 0.
    ehView.setPadding(DimensionUtils.dp2px(mContext, 0f), 0,
      DimensionUtils.dp2px(mContext, 100f), 0)
    GlideImageLoaderStrategy().loadImage(ehView, mData[pos])
    container.addView(ehView)
    // The listener is checked at tap time, not when the page is built.
    ehView.setOnEhClickListener(object : EnhancedImageView.onEhImageClickListener {
      override fun onEhClick() {
        if (onItemClickListener != null) {
          onItemClickListener!!.onItemClick()
        }
      }
    })
    // The view itself is the page key that isViewFromObject and destroyItem compare against.
    return ehView

  }

  override fun destroyItem(container: ViewGroup, position: Int, outerView: Any) {
    container.removeView(outerView as View)
  }
}
