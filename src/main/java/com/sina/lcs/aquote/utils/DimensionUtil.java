/*
 * Static helpers that read sizes from the context's resources and display metrics.
 */
package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes for the market screens: dp to px, screen width, status bar height.
 */
public class DimensionUtil {

    public static int dp2px(Context context, float dp) {
        // The cast truncates: 10dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier yields 0 when the system has no such dimen, so the height falls back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
