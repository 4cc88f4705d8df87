/*
 * Converts between dp, sp and pixels using the display metrics of the context's resources, and
 * reads the screen size and status bar height from the same resources.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Unit conversions (dp, sp, px) and screen sizes.
 */
public class DensityUtil {

    public static float convertDpToPixels(Context context, float dp) {
        // applyDimension multiplies dp by density without rounding, so 10 dp at density 2.75 gives
        // 27.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float convertPixelsToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 15 sp at a
        // scaledDensity of 1.5 gives 22.5 + 0.5, which is 23.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getScreenMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getScreenMetrics(context).heightPixels;
    }

    /**
     * Height of the status bar in pixels, from the system dimension; 0 when it has none.
     */
    public static int getStatusBarHeight1(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
