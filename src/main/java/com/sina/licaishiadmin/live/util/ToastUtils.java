/*
 * Shows toasts from any thread. Text toasts are posted to the main looper and centered, and each
 * custom-view toast cancels the one before it, which is kept in a static field.
 */
package com.sina.licaishiadmin.live.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.sina.licaishiadmin.LCSApp;

public class ToastUtils {
    private static Toast mViewToast;
    /**
     * 显示Toast
     *
     */
    public static void show(final String content) {
        // Null or empty text shows nothing. Posting through a main-looper Handler lets background
        // threads call this.
        if (!TextUtils.isEmpty(content)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    //显示toast吐丝在主线程
                    Toast toast = Toast.makeText(LCSApp.applicationContext, content, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }

    }
    /**
     * 弹出自定义视图的Toast
     *
     * @param view 显示的视图
     */
    public static void showMessage(View view, int gravity, int xOffset, int yOffset) {
        if (view == null) {
            return;
        }
        try {
            // Cancels the previous custom toast before showing the new one. Unlike show, this runs
            // on the caller's thread, and any exception is swallowed.
            if (mViewToast != null) {
                mViewToast.cancel();
                mViewToast = null;
            }
            mViewToast = new Toast(LCSApp.applicationContext);
            mViewToast.setDuration(Toast.LENGTH_SHORT);
            mViewToast.setGravity(gravity, xOffset, yOffset);
            mViewToast.setView(view);
            mViewToast.show();
        } catch (Exception e) {
        }
    }
}
