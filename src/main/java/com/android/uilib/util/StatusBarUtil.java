/*
 * Static helpers that put content under the status bar. immersive makes the window draw the bar
 * background itself, in a chosen colour, and lays the content out from the top of the screen.
 * setPaddingSmart pushes a view down by the bar height read from the system dimension.
 */
package com.android.uilib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar helpers: the content drawn under a transparent (or coloured) status bar,
 * and views padded down by its height.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system resource is missing, so the padding then stays as it was.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void immersive(Activity activity) {
        immersive(activity, Color.TRANSPARENT);
    }

    /** The content is laid out under the status bar, which takes the given colour. */
    public static void immersive(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status is cleared and system bar backgrounds enabled, as setStatusBarColor
        // needs both to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Keeps the existing flags and adds the two layout flags, so the content starts behind the
        // bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setTransparent(Activity activity) {
        immersive(activity, Color.TRANSPARENT);
    }

    /** Adds the status bar height to the view's top padding (and to its height when it is fixed). */
    public static void setPaddingSmart(Context context, View view) {
        if (view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed pixel height grows; match-parent and wrap heights are negative constants
        // and stay. Example: a 56 px bar with a 24 px status bar becomes 80 px, keeping 56 px for
        // its content below the padding.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
        }
        // Each call adds the height again, so calling twice on one view pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
