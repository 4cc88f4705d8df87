package com.sina.licaishi.commonuilib.utils;

import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * View and number-display helpers shared by the UI library's callers.
 */
public class ViewUtils {

    private static final int CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /** Sets the listener on every non-null view. */
    public static void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * The fast-click check: true when the click may go ahead (at least 500 ms since the last one
     * that went ahead), false for a repeated tap inside that time.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** Two decimals, half up: 1.005 gives "1.01", -3 gives "-3.00". */
    public static String formatDouble(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount in yuan with its unit: 亿 from 1e8, 万 from 1e4, two decimals. */
    public static String formatData(double value) {
        double abs = Math.abs(value);
        if (abs >= 100000000) {
            return formatDouble(value / 100000000) + "亿";
        } else if (abs >= 10000) {
            return formatDouble(value / 10000) + "万";
        }
        return formatDouble(value);
    }

    /** dp to pixels with the screen's density (for sizes set in code without a Context). */
    public static int dp2px(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** dp to pixels with the given resources' density. */
    public static float dp2px(android.content.res.Resources resources, float dp) {
        return dp * resources.getDisplayMetrics().density;
    }
}
