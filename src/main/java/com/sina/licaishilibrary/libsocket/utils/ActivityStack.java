/*
 * Static wrappers that forward to the framework's ActivityManager singleton. They let socket code
 * reach or close the top activity without keeping a reference to it.
 */
package com.sina.licaishilibrary.libsocket.utils;

import android.app.Activity;

import com.pelrezo.framework.ActivityManager;

/**
 * Static access to the app's stack of open activities (kept by the framework's ActivityManager).
 */
public class ActivityStack {

    /**
     * The top activity, or null when none is open.
     */
    public static Activity takeInstance() {
        return ActivityManager.getInstance().getTopActivity();
    }

    /**
     * Takes the top activity off the stack and closes it.
     */
    public static void popInstance() {
        ActivityManager.getInstance().finishActivity();
    }
}
