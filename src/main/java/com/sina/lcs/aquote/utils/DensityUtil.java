package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class DensityUtil {

    private static final String TAG = DensityUtil.class.getSimpleName();
    /**
     * 获取屏幕宽
     *
     * @param resource {@link Resources}
     * @return 屏幕的宽（px）
     */
    public static float getScreenWidth(Resources resource) {
        return resource.getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高
     *
     * @param resource {@link Resources}
     * @return 屏幕的高（px）
     */
    public static float getScreenHeight(Resources resource) {
        return resource.getDisplayMetrics().heightPixels;
    }

    /**
     * dp转px
     *
     * @param resource {@link Resources}
     * @param dp       dp值
     * @return px
     */
    public static float dp2px(Resources resource, float dp) {
        // For example, 16dp at density 2.0 gives 32.0px.
        final float scale = resource.getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * sp转px
     *
     * @param resource {@link Resources}
     * @param sp       sp值
     * @return px
     */
    public static float sp2px(Resources resource, float sp) {
        // Uses scaledDensity, so the result follows the user's font size setting.
        final float scale = resource.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * 一个dp值转像素值
     */
    public static int convertDpToPx(Context context, int dp) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, r.getDisplayMetrics());
        // The cast truncates, e.g. 1.5 density and 3dp gives 4.5, returned as 4.
        return (int) px;
    }

    /**
     * Same as the Context version, using the view's resources.
     */
    public static int convertDpToPx(View contentView, int dp) {
        Resources r = contentView.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, r.getDisplayMetrics());
        return (int) px;
    }
}
