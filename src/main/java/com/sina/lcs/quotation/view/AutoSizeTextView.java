/*
 * Fixes the text to one line and turns on uniform autosizing with the default sizes, so a long
 * value shrinks rather than wrapping or clipping.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * One-line text of the order-book cells that shrinks its text size until the value fits the cell.
 */
public class AutoSizeTextView extends AppCompatTextView {

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        // Passes the platform TextView style, so the view looks like a plain TextView when
        // inflated.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
