/*
 * Reports true only when the application object exists and its manifest flags mark it debuggable;
 * before that object is set, the answer is false.
 */
package com.pelrezo.framework.network.net.utils;

import android.content.pm.ApplicationInfo;

import com.pelrezo.framework.FrameworkApp;

/**
 * Tells whether the app runs as a developer build, where extra failure toasts are shown.
 */
public class LXTDeviceManger {

    public static boolean isLXTDevice() {
        FrameworkApp app = FrameworkApp.getInstance();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
