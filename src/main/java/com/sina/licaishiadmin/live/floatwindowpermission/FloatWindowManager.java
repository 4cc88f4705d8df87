/*
 * Checks for the permission to draw over other apps, and asks for it when it is missing, through a
 * lazily created process-wide singleton. Below Android M the check passes at once. From M on, a
 * missing grant sends the user to the system overlay settings page for this package.
 */
package com.sina.licaishiadmin.live.floatwindowpermission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限：录屏直播的工具窗口要浮在其他应用之上
 */
public class FloatWindowManager {

    private static volatile FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                // The second check runs under the lock, and the volatile field lets it see an
                // instance that another thread has already built.
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the app may draw over other apps; otherwise opens the system page where
     * the user grants it and returns false, so the caller stops and the user starts again.
     */
    public boolean applyFloatWindow(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        return false;
    }
}
