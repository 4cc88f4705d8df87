/*
 * Reads the display metrics of the context's resources.
 */
package com.sina.lcs.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for the chart pages.
 */
public class ScreenUtils {

    /** The longer side of the screen in pixels, whatever the orientation. */
    public static float getMaxLength(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking the larger side makes the result the same in both orientations, e.g. 1080x2340
        // gives 2340 in portrait and landscape.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
