/*
 * Converts dp to pixels with the display metrics of the given Resources; for example, 10dp at
 * density 3 gives 30px.
 */
package com.sina.lcs.quotation.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Size conversions for views drawn in code.
 */
public class DisplaySizeUtil {

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
