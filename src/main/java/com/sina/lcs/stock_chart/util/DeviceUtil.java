package com.sina.lcs.stock_chart.util;

import android.content.res.Resources;

public class DeviceUtil {
    /**
     * dp 转 px
     * @param res
     * @param dpValue
     * @return
     */
    public static float dp2px(Resources res, float dpValue) {
        // Adding 0.5 is meant for rounding when the caller casts to int; the float itself is 0.5
        // larger than the exact value.
        return dpValue * res.getDisplayMetrics().density + 0.5f;
    }

    /**
     * sp 转px
     * @param res
     * @param spValue
     * @return
     */
    public static float sp2px(Resources res, float spValue) {
        return spValue * res.getDisplayMetrics().scaledDensity + 0.5f;
    }
}
