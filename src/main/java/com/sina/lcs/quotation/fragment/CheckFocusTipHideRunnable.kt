/*
 * Hides the focus tip panel on the UI thread after CheckFocusTipHideTask posts it, and attaches
 * the bottom_pop_exit animation. It does nothing when the fragment has no view or the panel cannot
 * be found.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.sina.lcs.quotation.R

internal class CheckFocusTipHideRunnable(private val task: CheckFocusTipHideTask) : Runnable {

    override fun run() {
        val fragment = task.fragment
        if (fragment.view?.findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl) == null) {
            return
        }
        val animation = AnimationUtils.loadAnimation(fragment.view?.context, R.anim.bottom_pop_exit)
        // The panel is set to GONE before the exit animation is assigned.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
        fragment.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.animation = animation
    }
}
