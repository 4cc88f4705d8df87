/*
 * Builds the WindowManager.LayoutParams for a floating overlay window. It picks the window type by
 * Android version, fills in the given size, and sets flags so the window never takes focus and
 * lets touches outside its bounds pass through.
 */
package com.sina.licaishiadmin.live.ui.widget;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

import com.sina.licaishiadmin.LCSApp;

public class FloatWindowParamManager {

    public static final String TAG = "FloatWindowParamManager";

    public static WindowManager.LayoutParams getFloatLayoutParam(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps,
        // so the older types are used only below O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;// 兼容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; // 适配刘海屏
            }
        } else {
            // KitKat up to Lollipop MR1 use TYPE_TOAST, and other pre-O versions use TYPE_PHONE;
            // for example, API 21 gets TOAST while API 24 gets PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        params.packageName = LCSApp.applicationContext.getPackageName();
        params.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // Not focusable keeps key input with the window underneath, and not touch modal sends
        // touches outside this window on to the windows behind it.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        params.width = width;
        params.height = height;
        // A translucent format lets transparent pixels of the overlay show what lies beneath it.
        params.format = PixelFormat.TRANSLUCENT;
        return params;

    }
}
