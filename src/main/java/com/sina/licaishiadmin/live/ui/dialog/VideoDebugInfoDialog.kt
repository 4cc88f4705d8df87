/*
 * Dialog fragment with two buttons: cancel only dismisses, and confirm dismisses and then runs the
 * callback set through setCallback.
 */
package com.sina.licaishiadmin.live.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sina.licaishiadmin.R

/**
 * 直播调试说明：确认后按调试地址推流（观众看不到），取消则什么都不做
 */
class VideoDebugInfoDialog : DialogFragment() {

    /**
     * When this is null, confirm only dismisses. The field is not saved with the fragment's state,
     * so it must be set on every new instance.
     */
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_video_debug_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_debug_cancel).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.tv_debug_confirm).setOnClickListener {
            // The dismiss comes first, so the callback runs with the dialog already closing.
            dismissAllowingStateLoss()
            callback?.invoke()
        }
    }
}
