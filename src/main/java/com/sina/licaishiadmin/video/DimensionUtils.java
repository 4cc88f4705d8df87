/*
 * Static pixel helpers that read the context's display metrics, the window service and the
 * platform's bar dimensions each time they are called.
 */
package com.sina.licaishiadmin.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Sizes in pixels: dp conversion, the screen (usable and real), the status and navigation bars.
 */
public class DimensionUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds like BitmapUtils.dip2px: 3dp at density 1.5 gives 4.5 + 0.5, so 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The height the app can use (without the navigation bar). */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The real screen size {width, height}, bars included; null if the display can't be read. */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        Point size = new Point();
        // getRealSize includes the system bars, unlike heightPixels in getScreenHeight.
        wm.getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getHeightOfNavigationBar(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        // Looks up a platform dimension by name in the "android" package. getIdentifier returns 0
        // when the name is not found, and then the height is reported as 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
