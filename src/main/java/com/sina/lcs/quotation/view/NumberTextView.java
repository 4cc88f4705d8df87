/*
 * Text view whose one- and two-argument constructors chain into the three-argument one, so
 * FontUtils is applied to every instance however it is created, whether from code or from XML.
 */
package com.sina.lcs.quotation.view;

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
