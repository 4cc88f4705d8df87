/*
 * Static helpers that read the device serial and find the foreground app's package from
 * ActivityManager.
 */
package com.sina.push.spns.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Device and process helpers of the push SDK.
 */
public class SinaPushUtil {

    /**
     * The hardware serial the push registration reports; "unknown" where the system hides it.
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceSerial(Context context) {
        return Build.SERIAL;
    }

    /**
     * Package of the app process now in the foreground; the caller's own package when none is.
     */
    public static String getRunningPacketName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list falls through to the caller's own package.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The first foreground process that lists any package wins, and only the first
                // package of that process is reported.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null && process.pkgList.length > 0) {
                    return process.pkgList[0];
                }
            }
        }
        return context.getPackageName();
    }
}
