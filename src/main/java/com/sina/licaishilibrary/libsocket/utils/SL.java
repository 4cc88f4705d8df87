/*
 * Logging wrappers that write error, info and warning messages under the tag "Socket" to the
 * Android log, but only while OkSocketOptions.isDebug() reports debug mode.
 */
package com.sina.licaishilibrary.libsocket.utils;

import android.util.Log;

import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;

public class SL {
    public static void e(String message) {
        if (OkSocketOptions.isDebug())
            Log.e("Socket", message);
    }

    public static void i(String message) {
        if (OkSocketOptions.isDebug())
            Log.i("Socket", message);
    }

    public static void w(String message) {
        if (OkSocketOptions.isDebug())
            Log.w("Socket", message);
    }
}
