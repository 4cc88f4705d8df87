/*
 * Routes each bottom-bar action of the quotation detail screen back into the owning
 * QuotationDetailFragment. The stock comes from the fragment's view model, and the displayed name
 * comes from the lcs_title text view. Navigation goes through MyStockHelper and the navigator of
 * QuotationHelper, and delete confirmation is handed to DelCustomChooseCallback. The index-popup
 * pair toggles the top overlay and the bar's arrow in opposite directions, so show and dismiss
 * must stay mirror images. Every view lookup uses requireView(), which throws once the fragment's
 * view is gone.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.util.BundleHelper
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.widget.QuotationDetailBottomBar
import com.pelrezo.framework.util.SharedPreferencesUtil

internal class BottomBarCallback(private val fragment: QuotationDetailFragment) : QuotationDetailBottomBar.OnBottomBarCallback {
    override fun onClickDK(v: View) {
        fragment.onClickDK()

    }

    override fun getStockSymbol(): String { return fragment.mViewModel.stock.symbol }

    override fun getStockName(): String {
        // The name is the header's current text, not a view-model field, so it matches whatever
        // the title shows at click time.
        val findViewById: TextView = fragment.requireView().findViewById(R.id.lcs_title)
        return findViewById.text.toString()
    }

    override fun toQuestion() {
        fragment.mViewModel.jumpToQuestion(fragment.activity )
    }

    override fun share() {

        //分享功能
        if (fragment.mViewModel.aquote.value == null) { return }
        QuotationHelper.getInstance().navigator.share(fragment.activity , fragment.shareBitmap)    //呼起至分享activity  传递参数bitmap
    }

    override fun updateSelfChoose() {
        //修改自选分组
        MyStockHelper.turnToOptionGroupEditActivity(fragment.context!!, fragment.getRealCode(fragment.mViewModel.stock.symbol))
    }

    override fun delCustomChoose() {
        //从全部自选删除
        val showStr = "确认将“" + fragment.requireView().findViewById<TextView>(R.id.lcs_title).text + "”从您的全部自选分组中删除？"
        OptionDialogUtil.showDeleteStockDailog(fragment.activity, showStr, DelCustomChooseCallback(fragment))
    }

    override fun setTop() {
        //置顶功能
        MyStockHelper.turntoSelfTopActivity(fragment.context!!, fragment.getRealCode(fragment.mViewModel.stock.symbol), "-1")
    }

    override fun onClickAddChoose(view: View) {
        //加自选功能
        if (BundleHelper.stockName == null) {
            // Both branches hide the focus tip first and differ only in the name argument: an
            // empty string when BundleHelper.stockName is null, otherwise that name. The last
            // argument is the inverse of the fragment's isAdd state.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
            MyStockHelper.turntoAddCustomChooseActivity(fragment.context!!, fragment.getRealCode(fragment.mViewModel.stock.symbol), "", !fragment.isAdd)
        } else {
            fragment.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
            MyStockHelper.turntoAddCustomChooseActivity(fragment.context!!, fragment.getRealCode(fragment.mViewModel.stock.symbol), BundleHelper.stockName, !fragment.isAdd)
        }

        // The push guide is considered only when the stock was not yet added and the navigator
        // asks for it. The dialog is created once and kept on the fragment, so repeated clicks
        // reuse it.
        if (!fragment.isAdd && QuotationHelper.getInstance().navigator.isNeedShowPushGuide(fragment.context)) {
            if (fragment.pushNoticeDialog == null) {
                fragment.pushNoticeDialog = NewPushNoticeDialog(fragment.context, "打开系统通知，每日盘前情报早知道")
            }
            // This guards against adding the same dialog fragment twice and against showing it on
            // a finishing or destroyed activity.
            if (fragment.pushNoticeDialog != null && !fragment.pushNoticeDialog!!.isAdded &&
                    (fragment.activity != null && !fragment.activity!!.isFinishing) &&
                    (fragment.activity != null && !fragment.activity!!.isDestroyed)) {
                // The show time is stored in milliseconds under PG_LAST_SHOW_TIME just before
                // showing.
                SharedPreferencesUtil.setParam(fragment.context, "PG_LAST_SHOW_TIME", System.currentTimeMillis())
                fragment.pushNoticeDialog?.show(fragment.childFragmentManager, "NewPushNoticeDialog")
            }
        }
    }

    override fun onShowIndexPop(view: View) {
        // Opening sets the arrow to false and reveals the overlay; onDismissIndexPop reverses
        // both.
        if (fragment.requireView().findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container) != null) {
            fragment.requireView().findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).setIndexArrowDirection(false)
        }

        if (fragment.requireView().findViewById<FrameLayout>(R.id.tran_bg_top) != null) {
            fragment.requireView().findViewById<FrameLayout>(R.id.tran_bg_top).visibility = View.VISIBLE
        }
    }

    override fun onDismissIndexPop() {
        if (fragment.requireView().findViewById<FrameLayout>(R.id.tran_bg_top) != null) {
            fragment.requireView().findViewById<FrameLayout>(R.id.tran_bg_top).visibility = View.GONE
        }

        if (fragment.requireView().findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container) != null) {
            fragment.requireView().findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container).setIndexArrowDirection(true)
        }
    }

    /**
     * mockType is passed through unchanged together with the view model's symbol.
     */
    override fun onMockTrade(mockType: Int) {
        //跳转模拟界面
        QuotationHelper.getInstance().navigator.turnToSimulateAmongActivity(fragment.context, mockType, fragment.mViewModel.stock.symbol)
    }

}
