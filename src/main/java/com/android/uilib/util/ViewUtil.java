/*
 * Small static helpers for bulk view setup, click debouncing, screen hit tests and HTML text.
 */
package com.android.uilib.util;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ViewUtil {

    /**
     * Null entries are skipped, and a null listener leaves every view's existing listener in
     * place.
     */
    public static void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setViewVisibility(int visibility, View...views){
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }


    public static void setViewEnable(boolean enabled,View ...views){
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }


    /**
     * Shared across all callers, so one fast click anywhere in the app blocks any other check
     * within the interval.
     */
    private static long lastClickTime;
    private static final int CLICK_INTERVAL = 500;

    /**
     * 判断是否点击太快
     * @return
     */
    public static synchronized boolean isFastClick(){
        long time = System.currentTimeMillis();
        if(time - lastClickTime < CLICK_INTERVAL){
            return true;
        }

        lastClickTime = time;
        return false;
    }


    /**
     * 判断点击坐标是否在view上
     *
     * @param v  View对象
     * @param ev 点击事件
     * @return true在点击范围内
     */
    public static boolean inRangeOfView(View v, MotionEvent ev) {

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Returns false when the event x or y falls outside the rectangle from the view's
        // on-screen top-left corner to that corner plus its width and height; points exactly on an
        // edge count as inside.
        if (ev.getX() < (float) x || ev.getX() > (float) (x + v.getWidth())
                || ev.getY() < (float) y || ev.getY() > (float) (y + v.getHeight())) {
            return false;
        }
        return true;
    }

    /**
     * 判断点击坐标是否在view的竖直范围内
     *
     * @param v  View对象
     * @param ev 点击事件
     * @return true在点击范围内
     */
    public static boolean inVerticalRangeOfView(View v, MotionEvent ev) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int y = location[1];
        // Only the vertical band is tested, with both edges inclusive.
        if (ev.getY() < (float) y || ev.getY() > (float) (y + v.getHeight())) {
            return false;
        }
        return true;
    }


    /**
     * 获取view中心点
     */
    public static int[] getViewCenterLocation(View view) {
        int[] tempLoc = new int[2];
        view.getLocationOnScreen(tempLoc);
        // Integer halving rounds down: a view at (100, 200) sized 51×31 gives (125, 215).
        int x = tempLoc[0] + view.getWidth() / 2;
        int y = tempLoc[1] + view.getHeight() / 2;
        tempLoc[0] = x;
        tempLoc[1] = y;
        return tempLoc;
    }


    /**
     * @param textview textView对象
     * @param text     设置的文本
     */
    public static void setHtmlText2TextView(TextView textview, String text) {
        // Any Throwable from parsing or setting is swallowed, leaving the TextView's previous text
        // in place.
        try {
            textview.setText(Html.fromHtml(text));
        } catch (Throwable e) {

        }
    }

}
