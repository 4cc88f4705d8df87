/*
 * Static helpers for views. Some apply one setting to many views and skip null entries. One
 * debounces taps through a single shared timestamp. Others test or compute positions in screen
 * coordinates. The HTML and background setters swallow every Throwable, so a failure leaves the
 * view unchanged.
 */
package com.sina.licaishilibrary.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 提供View的批量设置的一些常用方法
 */
public class ViewUtil {

    /**
     * 批量设置控件的点击监听器（空值过滤）
     */
    public static void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            // A null listener is skipped as well, so passing null never clears an existing
            // listener.
            if (view != null && listener != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 批量设置控件的可视化状态
     */
    public static void setViewVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 批量设置控件的可点击状态
     */
    public static void setViewEnable(boolean enable, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enable);
            }
        }
    }

    /**
     * Shared by every caller in the process. A tap on one screen can therefore mark a tap on
     * another screen as fast.
     */
    private static long lastClickTime;
    private static final int CLICK_INTERVAL = 500;

    /**
     * 判断短时间内的连续点击是否有效
     *
     * @return 如果是小于CLICK_INTERVAL时间间隔内的点击  则返回true 否则返回false
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only taps that are accepted update the timestamp. With taps at 0, 400 and 800 ms, the
        // results are false, true, false, since 800 is 500 or more after 0. The first call always
        // returns false because the timestamp starts at 0.
        if (time - lastClickTime < CLICK_INTERVAL) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * 判断某一点是否落在 view范围里
     */
    public static boolean inRangeOfView(View view, MotionEvent event){
        int[] location = new int[2] ;
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The view's bounds come from getLocationOnScreen and the edges count as inside. The
        // event's getX and getY are compared against them without any conversion.
        if(event.getX() < x || event.getX() > (x + view.getWidth()) || event.getY() < y || event.getY() > (y + view.getHeight())){
            return false;
        }
        return true;
    }

    /**
     * 判断某一点是否落在 view范围里(只判断纵向坐标)
     */
    public static boolean inVerticalRangeOfView(View view, MotionEvent event){
        int[] location = new int[2] ;
        view.getLocationOnScreen(location);
        int y = location[1];
        if(event.getY() < y || event.getY() > (y + view.getHeight())){
            return false;
        }
        return true;
    }

    /**
     * 获取view的中心点坐标 （屏幕坐标系下）
     *
     * @param view 控件
     * @return 数组（size=2） [0] X轴坐标 [1] Y轴坐标
     */
    public static int[] getViewCenterLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Integer division rounds down, so a view 101 pixels wide gives an offset of 50.
        location[0] += view.getWidth() / 2;
        location[1] += view.getHeight() / 2;
        return location;
    }

    /**
     * 设置TextView的HTML内容
     */
    public static void setHtmlText2TextView(TextView tv, String htmlStr){
        try {
            // Any Throwable from parsing or setting the text is ignored, and the view keeps its
            // previous text.
            tv.setText(Html.fromHtml(htmlStr));
        } catch (Throwable e){

        }
    }

    public static void setBackgroundDrawableForButton(Button button, int drawable){
        if(button != null){
            try {
                // The resource id is resolved through the button's own context. An id that cannot
                // be loaded throws, the error is swallowed, and the background is left as it was.
                button.setBackgroundDrawable(button.getContext().getResources().getDrawable(drawable));
            } catch (Throwable e){

            }
        }
    }

    public static void setBackgroundDrawableForButton(Button button, Drawable drawable){
        if(button != null){
            try {
                button.setBackgroundDrawable(drawable);
            }catch (Throwable e){

            }
        }
    }

    public static void setBackgroundDrawableForTextView(TextView textView, int drawable){
        if(textView != null){
            try {
                // Same as the Button version: a null view is skipped, and a resource that cannot
                // be loaded leaves the background unchanged.
                textView.setBackgroundDrawable(textView.getContext().getResources().getDrawable(drawable));
            } catch (Throwable e){

            }
        }
    }

    public static void setBackgroundDrawableForTextView(TextView textView, Drawable drawable){
        if(textView != null){
            try {
                textView.setBackgroundDrawable(drawable);
            }catch (Throwable e){

            }
        }
    }
}
