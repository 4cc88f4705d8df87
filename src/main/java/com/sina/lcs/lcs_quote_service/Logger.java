/*
 * Static wrapper over android.util.Log that writes only while DEBUG is true, under the tag
 * Lcs-Quotation or, when a tag is given, Lcs-Quotation-<tag>.
 */
package com.sina.lcs.lcs_quote_service;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志类
 */
public class Logger {

    /**
     * Public and mutable, so any code can silence all logging at once; logging is on by default.
     */
    public static boolean DEBUG = true;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    private static final String TAG = "Lcs-Quotation";

    public static void i(String msg) {
        if (DEBUG)
            Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG)
            Log.i(getTag(tag), msg);
    }

    public static void d(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.d(getTag(tag), msg);
    }

    public static void e(String msg) {
        if (DEBUG)
            Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG)
            Log.e(getTag(tag), msg);
    }

    public static void w(String msg) {
        if (DEBUG)
            Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG)
            Log.w(getTag(tag), msg);
    }

    /**
     * Logs only the throwable's message at error level, with no stack trace; a null throwable or
     * an empty message writes nothing.
     */
    public static void p(Throwable e) {
        if (DEBUG) {
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * For the tag "Socket" this yields "Lcs-Quotation-Socket".
     */
    private static String getTag(String tag) {
        return TAG + "-" + tag;
    }
}
