/*
 * Shows a centered, cancellable rules notice. Both the rules text and the arrow open the same link
 * page, and the accept button reports to a listener set from outside. The content view is inflated
 * in onCreate, and its window is sized to a fixed width when it starts.
 */
package com.sina.licaishiadmin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sina.licaishiadmin.R
import com.sina.licaishiadmin.constants.ProtocolConstants
import com.sina.licaishiadmin.util.ActivityUtils
import com.pelrezo.framework.util.DensityUtil

class LiveRuleNoticeDialog(context: Context) : Dialog(context, R.style.dialogStyle) {

    private var rootView: View? = null
    private var mListener: OnAcceptRuleListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's own layout size is dropped; the width is set on
        // the window in onStart instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_live_rules_notice, null, false)
        initView()
        initEvent()
        // The click handlers were attached to rootView first, so they are in place once it becomes
        // the content.
        setContentView(rootView!!)
    }

    fun initView() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    fun initEvent() {
        rootView?.findViewById<View>(R.id.tv_jump_rules)?.setOnClickListener {
            ActivityUtils.turn2LinkDetailActivity(context, ProtocolConstants.LIVE_RULE_NOTICE)
        }

        rootView?.findViewById<View>(R.id.iv_arrow)?.setOnClickListener {
            ActivityUtils.turn2LinkDetailActivity(context, ProtocolConstants.LIVE_RULE_NOTICE)
        }

        // The dialog does not close itself on accept; with no listener set, the tap does nothing.
        rootView?.findViewById<View>(R.id.tv_accept)?.setOnClickListener {
            mListener?.onAccept()
        }
    }

    override fun onStart() {
        super.onStart()
        val attributes = window.attributes
        // The fixed width of 270dp is converted to pixels for the current screen density, and the
        // height follows the content.
        attributes.width = (DensityUtil.convertDpToPixels(context, 270f)).toInt()
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.dimAmount = 0.5f
        attributes.gravity = Gravity.CENTER
    }

    /**
     * The listener is read only when accept is tapped, so it can be set before or after the dialog
     * is shown; passing null removes it.
     */
    fun setOnAcceptRunleListener(listener: OnAcceptRuleListener?) {
        mListener = listener
    }

    interface OnAcceptRuleListener {
        fun onAccept()
    }

}
