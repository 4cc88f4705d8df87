/*
 * Shows one market comment in a bottom-free, full-width dialog and offers a jump to the related
 * live page. build puts the Serializable comment bean into the fragment arguments, and onCreate
 * reads it back into mCommentModel. Because the bean lives in the arguments, it can be restored
 * when the fragment is recreated. onStart makes the window transparent, as wide as the screen and
 * only as tall as its content. onViewCreated fills in the text and wires the close and open-live
 * buttons. Each lifecycle override wraps its super call in NBS tracing begin and end calls.
 */
package com.sina.lcs.aquote.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.pelredex.LcsEventClick
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.util.QuotationHelper

/**
 * 点评弹窗
 */
class MarketCommentDialog : DialogFragment() {

    companion object {
        private const val COMMENT_MODEL = "COMMENT_MODEL"

        /**
         * Callers should use this rather than the constructor, since onCreate requires the
         * arguments it sets.
         */
        fun build(commentInfo: NHSStockModel.MarketCommentBean): MarketCommentDialog {
            val dialog = MarketCommentDialog()
            val bundle = Bundle()
            bundle.putSerializable(COMMENT_MODEL, commentInfo)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var mCommentModel: NHSStockModel.MarketCommentBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val currentAPMName = MarketCommentDialog::class.java.name
        NBSTraceEngine.startTracingInFragment(currentAPMName)
        super.onCreate(savedInstanceState)
        // A dialog created without build has no arguments, so this throws; a missing or
        // wrong-typed value makes the cast below throw too.
        val bundle = arguments!!
        val serializable = bundle.getSerializable(COMMENT_MODEL)
        mCommentModel = serializable as NHSStockModel.MarketCommentBean
        NBSFragmentSession.fragmentOnCreateEnd(currentAPMName)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this::class.java.name, this::class.java.name)
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            val dm = DisplayMetrics()
            // Leaves only the apply block when there is no activity, so the window keeps the
            // transparent background but not the size changes.
            val windowManager = activity?.windowManager ?: return@apply
            windowManager.defaultDisplay.getMetrics(dm)
            val attribute = attributes
            attribute.gravity = Gravity.FILL
            // For example, on a 1080-pixel-wide display the dialog width becomes 1080 pixels,
            // while the height follows the content.
            attribute.width = dm.widthPixels
            attribute.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = attribute
        }
        NBSFragmentSession.fragmentStartEnd(this::class.java.name, this::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this::class.java.name, this::class.java.name, container)
        val onCreateView = inflater.inflate(R.layout.dialog_market_comment, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this::class.java.name, this::class.java.name)
        return onCreateView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreate having already set the model, which the fragment lifecycle guarantees
        // before the view is created.
        requireView().findViewById<TextView>(R.id.tv_content).text = mCommentModel!!.content
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The click is reported before the router check, so even clicks that only dismiss are
        // counted.
        requireView().findViewById<TextView>(R.id.tv_open_live).setOnClickListener {
            // 上报统计
            LcsEventClick().eventName("行情_市场点评_更多_去看直播")
                    .lcsId(mCommentModel?.planner_info?.planner_id)
                    .lcsName(mCommentModel?.planner_info?.name).report()
            // 转到对应页面
            val router: NHSStockModel.RouterBean? = mCommentModel!!.router
            // With no router, or an empty type or relation_id, the dialog just closes and no
            // navigation happens.
            if (router == null || TextUtils.isEmpty(router.type) || TextUtils.isEmpty(router.relation_id)) {
                dismiss()
                return@setOnClickListener
            }
            // 路由跳转
            val bundle = Bundle()
            bundle.putString("type", router!!.type)
            bundle.putString("relation_id", router.relation_id)
            // Navigation uses only the router's type and relation_id, and the dialog is dismissed
            // afterwards.
            QuotationHelper.getInstance().navigator.turnToBannerClick(context, bundle, 0, "")
            dismiss()
        }
    }

    override fun onPause() {
        // Passes whether the fragment was visible at the moment of pausing.
        NBSFragmentSession.getInstance()
            .fragmentSessionPause(this::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this::class.java.name, this::class.java.name)
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this::class.java.name, this::class.java.name)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {//带插桩代码后，要调用的方法
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
