/*
 * Makes a tab's text bold when selected and normal otherwise. It wraps the text in a
 * SpannableString with one StyleSpan over its whole length. A null tab is ignored, and null text
 * becomes an empty span.
 */
package com.sina.lcs.quotation.fragment

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout

internal object ViewPageTabStyler : Function2<TabLayout.Tab?, Boolean, Unit> {
    override fun invoke(tab: TabLayout.Tab?, isSelected: Boolean) {
        if (tab == null) return
        val spannableString = SpannableString(tab.text ?: "")
        spannableString.setSpan(
            StyleSpan(if (isSelected) Typeface.BOLD else Typeface.NORMAL),
            0,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tab.text = spannableString

    }
}
