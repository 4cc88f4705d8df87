/*
 * A dialog fragment showing a circular progress ring with a percentage label, sized to a fixed
 * 156dp square centered on a transparent background, which neither outside touches nor the back
 * key can close. Callers update it through setProgress once its view exists, and can register one
 * callback that runs whenever the dialog is dismissed. Each lifecycle override wraps its
 * superclass call with tracing session calls placed before and after it, so the order of those
 * calls around super matters.
 */
package com.sina.lcs.quotation.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sina.lcs.quotation.R
import com.sina.lcs.view.CircularProgressView
import com.sina.licaishi.commonuilib.utils.ViewUtils

class ProgressLoadingDialog : DialogFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Holds at most one callback: a second setOnDismissListener call replaces the first, and null
     * means nothing runs on dismiss.
     */
    private var dismissCallback: (() -> Unit)? = null

    override fun onStart() {
        NBSFragmentSession.getInstance()
            .fragmentSessionStarted(javaClass.name, "com.sina.lcs.quotation.view.ProgressLoadingDialog")
        super.onStart()

        dialog?.apply {
            setCanceledOnTouchOutside(false)
        }

        // Together with the touch-outside setting, this also blocks the back key, so only code can
        // close the dialog.
        dialog?.setCancelable(false)

        // The window is null until the dialog exists, and the size and background changes are then
        // skipped.
        val window: Window? = dialog?.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)

            val params: WindowManager.LayoutParams = window.attributes

            params.gravity = Gravity.CENTER

            //弹窗固定为 156dp 见方
            params.width = ViewUtils.dp2px(156f)
            params.height = ViewUtils.dp2px(156f)

            // Assigning the attributes back is what pushes the new gravity and size to the window;
            // editing params alone doesn't notify it.
            window.attributes = params
        }
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.sina.lcs.quotation.view.ProgressLoadingDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,
            "com.sina.lcs.quotation.view.ProgressLoadingDialog", container)
        val view = inflater.inflate(R.layout.dialog_loading_progress, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,
            "com.sina.lcs.quotation.view.ProgressLoadingDialog")
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the superclass has handled the dismiss, so the dialog is already closing when
        // the callback sees it.
        dismissCallback?.invoke()
    }

    /**
     * Accepts only 1 to 100, so 0, negatives and values above 100 leave the display as it was; for
     * example setProgress(42) sets the ring to 42 and the label to "42%". requireView throws if no
     * view has been created yet.
     */
    fun setProgress(pos: Int) {
        if (pos <= 0 || pos > 100) return
        if (requireView().findViewById<CircularProgressView>(R.id.progress) == null) return
        requireView().findViewById<CircularProgressView>(R.id.progress).setProgress(pos)
        requireView().findViewById<TextView>(R.id.tv_progress).text = "$pos%"
    }

    fun setOnDismissListener(callback: (() -> Unit)) {
        dismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,
            "com.sina.lcs.quotation.view.ProgressLoadingDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,
            "com.sina.lcs.quotation.view.ProgressLoadingDialog")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
