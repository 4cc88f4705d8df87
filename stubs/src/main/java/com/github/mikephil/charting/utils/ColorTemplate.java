// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** Marks "no colour": the item is not drawn. */
    public static final int COLOR_NONE = 0x00112233;
    public static final int COLOR_SKIP = 0x00112234;

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
