/*
 * A text view that centres its text both ways. Gravity.CENTER is set after the attributes are
 * applied, so it overrides any gravity given in XML.
 */
package com.android.uilib.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the centred dialogs and toasts: its lines are centred.
 */
public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
