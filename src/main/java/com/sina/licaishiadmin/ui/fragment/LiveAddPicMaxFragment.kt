/*
 * Shows one picture of a numbered set with an "index/total" label, loads it through the Glide
 * strategy and reports taps with the shown index. newInstance stores its arguments in companion
 * fields and only then builds the fragment, whose init copies them into instance fields.
 * onCreateView inflates the view once and keeps it, refreshStatu redraws it from the current
 * fields, and onDestroyView detaches the kept view so it can be returned again.
 */
package com.sina.licaishiadmin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.imageloader.GlideImageLoaderStrategy
import com.sina.licaishilibrary.ui.view.BugImageView

class LiveAddPicMaxFragment : Fragment() {
    var contentView: View? = null
    var picImage: BugImageView? = null
    var picIndexTv: TextView? = null
    var onItemCLickListener: onPicItemClickListener? = null
    var position = 1
    var maxPosition = 1
    var url = ""

    companion object {
        // Values handed over to the next instance created by newInstance
        var onItemClick: onPicItemClickListener? = null
        var mPosition: Int = 1
        var mMaxPostion: Int = 1
        var mUrl = ""
        fun newInstance(position: Int, url: String, max: Int, listener: onPicItemClickListener): LiveAddPicMaxFragment {
            // The stored position is one-based, so index 0 with max 5 is labelled 1/5.
            mPosition = position + 1
            mUrl = url
            mMaxPostion = max
            onItemClick = listener
            return LiveAddPicMaxFragment()
        }
    }

    /**
     * Runs on every construction, so an instance built without newInstance takes whatever values
     * the last newInstance call left.
     */
    init {
        onItemCLickListener = onItemClick
        position = mPosition
        maxPosition = mMaxPostion
        url = mUrl
    }

    interface onPicItemClickListener {
        fun onItemCLick(position: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The inflated view is kept across view destruction and reused without rebinding, so
        // changed fields show only after refreshStatu.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.live_add_max_item_layout, container, false)
            picIndexTv = contentView!!.findViewById(R.id.live_add_max_item_tv)
            picImage = contentView!!.findViewById(R.id.live_add_max_item_iv)
            picIndexTv!!.let {
                it.text = "$position/$maxPosition"
            }
            val imageLoaderStrategy = GlideImageLoaderStrategy()
            imageLoaderStrategy.loadImage(picImage, url)
            picImage!!.let {
                it.setOnClickListener {

                    if (onItemCLickListener != null) {
                        onItemCLickListener!!.onItemCLick(position)

                    }

                }
            }

        }
        return contentView
    }

    fun refreshStatu() {
        try {
            // Before onCreateView there is no view, so the call does nothing; any exception while
            // updating is printed and dropped.
            if(contentView==null) return
            contentView!!.visibility = View.VISIBLE
            picIndexTv!!.let {
                it.text = "$position/$maxPosition"
            }
            val imageLoaderStrategy = GlideImageLoaderStrategy()
            imageLoaderStrategy.loadImage(picImage, url)
            picIndexTv!!.invalidate()
            picImage!!.invalidate()
        } catch (error: Exception) {
            error.printStackTrace()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the kept view from its old parent lets the next onCreateView return it without
        // it still having a parent.
        if (contentView != null && contentView!!.parent != null) {
            val parent = contentView!!.parent as ViewGroup
            parent.removeView(contentView)
        }
    }

}
