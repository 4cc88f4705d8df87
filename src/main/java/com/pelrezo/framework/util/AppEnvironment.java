/*
 * Reads the app's version name and display label from the PackageManager of the given context; the
 * version lookup gives a string back instead of null or an exception.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app: its version name and its label.
 */
public class AppEnvironment {

    /**
     * versionName of the app, or "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the CharSequence label into a String; a null label would become the
        // text "null".
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
