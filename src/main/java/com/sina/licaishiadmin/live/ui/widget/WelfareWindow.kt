/*
 * Floating, touchable panel 150dp tall that spans the screen width. It is pinned to the bottom and
 * raised 48dp, and it lists the given welfare entries in a RecyclerView through WelfarmAdapter.
 * When the adapter reports an add click with a product id, the window sends that product to
 * viewers through StreamingManager and then runs the no-argument callback.
 */
package com.sina.licaishiadmin.live.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.live.StreamingManager
import com.sina.licaishiadmin.live.model.PushAddrWelfareInfo
import com.sina.licaishiadmin.live.ui.adapter.WelfarmAdapter

class WelfareWindow(
    val context: Context,
    val callback: () -> Unit,
    welfareList: List<PushAddrWelfareInfo>
) : AbsFloatBase(context) {

    private lateinit var mAdapter: WelfarmAdapter

    init {
        mViewMode = AbsFloatBase.WRAP_CONTENT_TOUCHABLE
        val paramManager = FloatWindowParamManager.getFloatLayoutParam(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SinaUtils.dip2px(150F)
        )
        paramManager.gravity = Gravity.BOTTOM
        paramManager.y = SinaUtils.dip2px(48F)
        mLayoutParams = paramManager

        mRootView = View.inflate(mContext, R.layout.view_streaming_welfare, null)
        mAdapter = WelfarmAdapter(context, welfareList)
        val rvWelfare: RecyclerView = mRootView.findViewById(R.id.rv_welfare)
        rvWelfare.adapter = mAdapter
        mAdapter.setWelfareCallBack(object : WelfarmAdapter.WelfareCallBack {
            override fun welfareAddClick(productId: String) {
                // The send comes before the callback, so the caller is notified only after the
                // product id has been handed to StreamingManager.
                StreamingManager.sendWelfareToWatcher(productId)
                callback.invoke()
            }
        })
    }

    override fun onAddWindowFailed(e: Exception) {

    }
}
