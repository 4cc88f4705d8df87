/*
 * Reveals the focus tip panel with the bottom_pop_enter animation on the UI thread after
 * CheckFocusTipShowTask posts it. It first returns early when the activity is null, finishing or
 * destroyed, or when the panel is no longer in the fragment view, since the task posts it
 * asynchronously.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.sina.lcs.admin.TargetAppUtil
import com.sina.lcs.quotation.R

internal class CheckFocusTipShowRunnable(private val task: CheckFocusTipShowTask) : Runnable {

    override fun run() {
        val fragment = task.fragment

        if (fragment.activity == null) {
            return
        }

        if (fragment.activity != null && fragment.activity!!.isFinishing) {
            return
        }

        if (fragment.activity != null && fragment.activity!!.isDestroyed) {
            return
        }

        if (fragment.view?.findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl) == null) {
            return
        }

        val animation = AnimationUtils.loadAnimation(fragment.view?.context, R.anim.bottom_pop_enter)

        // In the admin app target the panel is set to GONE rather than VISIBLE. The enter
        // animation is still assigned below in both cases.
        if (TargetAppUtil.isAdminApp()) {
            fragment.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
        } else {
            fragment.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility = View.VISIBLE
        }

        fragment.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.animation = animation
    }
}
