/*
 * Helpers that apply a click listener, visibility or enabled state to several views at once,
 * skipping null views. It also has a tap debouncer, hit tests of a touch event against a view's
 * screen bounds, a view-center lookup, and HTML text setting across API levels. The only shared
 * state is the last accepted click time used by isFastClick.
 */
package com.sina.licaishiadmin.util;

import android.os.Build;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ViewUtil {

    /**
     * Minimum gap in milliseconds between two accepted clicks. lastClickTime is static and shared
     * by every caller, so a tap on one view also throttles taps on others.
     */
    private static final int CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * A null listener leaves every view untouched instead of clearing existing listeners.
     */
    public static void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views){
            if (view != null && listener != null){
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setViewVisibility(int visible, View... views){
        for (View view : views){
            if (view != null) view.setVisibility(visible);
        }
    }

    public static void setViewEnable(boolean enable, View... views){
        for (View view : views){
            if (view != null) view.setEnabled(enable);
        }
    }

    /**
     * 判断是否快速点击
     * @return 如果点击频率小于最小点击间隔返回true，否则返回false
     */
    public static synchronized boolean isFastClick() {
        // Only accepted clicks update lastClickTime. With a click accepted at 0 ms, taps at 300 ms
        // and 450 ms are rejected and a tap at 600 ms is accepted.
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean inRangeOfView(View view, MotionEvent ev){
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        final int x = xy[0];
        final int y = xy[1];

        // Compares the event's getX/getY with the view's on-screen rectangle, counting the edges
        // as inside.
        return !(ev.getX() < x ||
                ev.getX() > (x + view.getWidth()) ||
                ev.getY() < y ||
                ev.getY() > (y + view.getHeight()));
    }

    public static boolean inVerticalRangeOfView(View view, MotionEvent ev){
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        final int y = xy[1];

        return !(ev.getY() < y ||
                ev.getY() > (y + view.getHeight()));
    }

    public static int[] getViewCenterLocation(View view){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Integer division drops half a pixel for odd sizes; for example, a view at (10, 20) sized
        // 101x50 gives (60, 45).
        location[0] = location[0] + (view.getWidth()/2);
        location[1] = location[1] + (view.getHeight()/2);
        return location;
    }

    public static void setHtmlText(TextView view, String html){
        // API 24 and above take a flags argument, passed here as 0; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            view.setText(Html.fromHtml(html, 0));
        } else {
            view.setText(Html.fromHtml(html));
        }
    }
}
