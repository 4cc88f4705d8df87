/*
 * Attaches a click handler through OnSingleClickListener, passing each onSingleClick on to the
 * given block with the clicked view.
 */
package com.sina.lcs.utils

import android.view.View

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener

/**
 * 设置单击监听。
 */
fun View.setSingleClickListener(block: (View) -> Unit) {
    // Replaces any click listener already set on this view.
    setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            block(v)
        }

    })
}
