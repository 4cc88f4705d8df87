/*
 * Shows a bottom-anchored dialog listing welfare items and, when the user taps an item's grant
 * button, sends that item's id through LivePusherApi.grantWelface and closes. The caller hands the
 * list in with setWelfaceList before the view is created, and initView reads it once to choose
 * between the empty state and a RecyclerView. WelfaceAdapter passes the listener to each
 * WelfaceHolder as a WeakReference. Each holder reports the id of the item it currently shows. The
 * dialog's anonymous listener makes the network call and reports the outcome with a toast.
 */
package com.sina.licaishiadmin.live.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.android.uilib.view.ProgressLayout
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.api.LivePusherApi
import com.sina.licaishiadmin.imageloader.ImageLoaderManager
import com.sina.licaishiadmin.live.model.PushAddrWelfareInfo
import com.sina.licaishiadmin.live.util.ToastUtils
import com.sina.licaishiadmin.video.DimensionUtils
import com.pelrezo.framework.network.volley.UIDataListener
import java.lang.ref.WeakReference

class WelfaceDialog : DialogFragment() {
    /**
     * Read only in initView, so a list set after the view exists is not shown until the view is
     * created again.
     */
    private var mWelfaceList: List<PushAddrWelfareInfo>? = null
    /**
     * Styles the window each time the dialog starts: a full-width sheet at the bottom with no
     * dimming behind it.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            context?.let {
                val drawable = ContextCompat.getDrawable(it, R.drawable.bg_shape_welface)
                window.setBackgroundDrawable(drawable)
                val params = window.attributes
                params.dimAmount = 0F
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // 78 + 133 = 211 dp in total, converted to pixels for the current display. Each
                // list row is fixed at 78 dp in WelfaceHolder.
                params.height = DimensionUtils.dp2px(it, 78F + 133F)
                window.attributes = params
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.diloag_welface, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<ImageView>(R.id.iv_close_welface)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // A null list and an empty list both take the else branch and show the ProgressLayout's
        // empty state.
        if (mWelfaceList != null && mWelfaceList!!.size > 0) {
            requireView().findViewById<ProgressLayout>(R.id.pl_loadding)?.showContent()
            val rc_welface_list = requireView().findViewById<RecyclerView>(R.id.rc_welface_list)
            rc_welface_list?.let {
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = WelfaceAdapter(mWelfaceList, object : OnGrantwelfaceListener {
                    override fun onGrantWelface(id: String?) {
                        // A null id is sent as an empty string rather than skipping the request.
                        LivePusherApi.grantWelface(
                            id?:"",
                            object : UIDataListener<JSONObject> {
                                override fun onSuccess(result: JSONObject?) {
                                    ToastUtils.show("福利发送成功")
                                }

                                override fun onFailure(reasonCode: Int, errorMessage: String?) {
                                    ToastUtils.show(errorMessage?:"")
                                }
                            })
                        // Runs right after the request starts, without waiting for its result. The
                        // callbacks only show toasts, so they do not need the dialog to still be
                        // open.
                        dismissAllowingStateLoss()
                    }
                })

            }
        } else {
            requireView().findViewById<ProgressLayout>(R.id.pl_loadding)?.showEmpty()
        }
    }

    /**
     * Call before the dialog is shown, because initView reads the list only when the view is
     * created.
     */
    fun setWelfaceList(welfaceList: List<PushAddrWelfareInfo>?) {
        this.mWelfaceList = welfaceList
    }

    class WelfaceAdapter : RecyclerView.Adapter<WelfaceHolder> {
        var mWelfaceList: List<PushAddrWelfareInfo>? = null
        var listener: OnGrantwelfaceListener

        constructor(
            welfaceList: List<PushAddrWelfareInfo>?,
            listener: OnGrantwelfaceListener
        ) {
            this.mWelfaceList = welfaceList
            this.listener = listener
        }

        /**
         * The holder gets only a weak reference, but the adapter's listener field keeps a strong
         * one, so the reference stays valid while the adapter is alive.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelfaceHolder {
            return WelfaceHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_welface, parent, false),
                WeakReference(listener)
            )
        }

        override fun getItemCount(): Int {
            return mWelfaceList?.size ?: 0
        }

        /**
         * getItemCount returns 0 for a null list, so binding only happens when the list exists.
         */
        override fun onBindViewHolder(holder: WelfaceHolder, position: Int) {
            holder.onBind(mWelfaceList?.get(position))
        }

    }

    class WelfaceHolder : RecyclerView.ViewHolder {
        var iv_icon: ImageView? = null
        var tv_title: TextView? = null
        var tv_grant: TextView? = null
        var mInfo: PushAddrWelfareInfo? = null

        constructor(
            itemView: View,
            listenerRef: WeakReference<OnGrantwelfaceListener>?
        ) : super(itemView) {
            // Replaces the inflated layout params so every row is exactly 78 dp high and as wide
            // as the list.
            itemView?.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dp2px(
                    itemView.context, 78F))
            iv_icon = itemView?.findViewById(R.id.iv_icon)
            tv_title = itemView?.findViewById(R.id.tv_title)
            tv_grant = itemView?.findViewById(R.id.tv_grant)
            // Reads mInfo when the click happens, so a recycled holder reports the item it is
            // bound to now, not the one it was created for.
            tv_grant?.setOnClickListener {
                listenerRef?.get()?.onGrantWelface(mInfo?.id)
            }
        }

        /**
         * A null info sets mInfo to null, so a later click sends a null id, which the dialog turns
         * into an empty string.
         */
        fun onBind(info: PushAddrWelfareInfo?) {
            this.mInfo = info
            info?.let {
                ImageLoaderManager.getInstance().loadImage(iv_icon, it.image)
                tv_title?.setText(it.name?:"")
            }
        }
    }

    interface OnGrantwelfaceListener {
        fun onGrantWelface(id: String?)
    }
}
