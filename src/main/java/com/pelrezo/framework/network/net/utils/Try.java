/*
 * Gives two ways to report a caught Throwable: handleException logs it at warning level under the
 * tag "Try", and printStackTrace writes it to standard error.
 */
package com.pelrezo.framework.network.net.utils;

import android.util.Log;

/**
 * Where caught exceptions that the app carries on after are logged.
 */
public class Try {
    private static final String TAG = "Try";

    public static void handleException(Throwable e) {
        Log.w(TAG, e);
    }

    public static void printStackTrace(Throwable e) {
        e.printStackTrace();
    }
}
