/*
 * A text view that passes itself to FontUtils from its constructor; the other constructors chain
 * to it, so every instance gets the font helper's treatment.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sina.lcs.utils.FontUtils;

public class NumberTextView extends AppCompatTextView {
    public NumberTextView(Context context) {
        this(context,null);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.getInstance(context).on(this);
    }


}
