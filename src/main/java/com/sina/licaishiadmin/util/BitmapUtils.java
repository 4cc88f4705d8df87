/*
 * Converts dp to pixels for layout code. For example, 6dp at density 2.75 gives 16.5 + 0.5, which
 * truncates to 17px.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;

/**
 * Size conversion used when laying out banners and guide dots.
 */
public class BitmapUtils {

    /**
     * dp to whole pixels at the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
