/*
 * Static helpers that read the display metrics of the given context's resources.
 */
package com.sina.licaishiadmin.login;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * Screen sizes and toasts for the one-key login page.
 */
public class AbScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10.5 dp at density 1.5 is
        // 15.75, which gives 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The screen width in pixels, or in dp when isDp is true.
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dp width is truncated; for example, 1080 px at density 2.75 gives 392.
        return isDp ? (int) (dm.widthPixels / dm.density) : dm.widthPixels;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
