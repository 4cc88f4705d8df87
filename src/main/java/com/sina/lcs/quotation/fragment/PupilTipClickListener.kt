/*
 * A click hides the view currently held in the shared Ref; a null element does nothing.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import kotlin.jvm.internal.Ref

internal class PupilTipClickListener(private val dkPopView: Ref.ObjectRef<View?>) : View.OnClickListener {

    override fun onClick(v: View?) {
        dkPopView.element?.visibility = View.GONE
    }
}
