/*
 * All level methods log through one static tag. initTag replaces that tag, so anything logged
 * before initTag uses the bare prefix and anything logged after carries the app id.
 */
package com.sina.push.spns.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log helper of the push SDK; the tag carries the app id once the service knows it.
 */
public class LogUtil {

    private static final String TAG_PREFIX = "SinaPush";

    private static String tag = TAG_PREFIX;

    public static void initTag(String appId) {
        tag = TAG_PREFIX + "_" + appId;
    }

    public static void verbose(String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warning(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Returns the full stack trace as text, including causes, for callers that log a string rather
     * than a Throwable.
     */
    public static String parseException(Throwable tr) {
        StringWriter writer = new StringWriter();
        tr.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
