/*
 * Shows toast messages from any thread through one shared instance. Each request is posted to the
 * main thread, and a single Toast is reused, so a new message replaces the text on screen instead
 * of stacking. init must supply the Context first, and until then requests are dropped silently.
 */
package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    private volatile static ToastUtil mToastUtil;

    private Toast mToast = null;

    private static final String TAG = "ToastUtil";

    /**
     * Bound to the main looper, so showToast can be called off the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context;
    }

    public static ToastUtil getInstance() {
        // Every call takes the class lock, so the instance is created only once even under
        // concurrent first calls.
        synchronized (ToastUtil.class) {
            if (mToastUtil == null) {
                mToastUtil = new ToastUtil();
            }
            return mToastUtil;
        }
    }

    public void showToast(String tips) {
        showToast(tips, Toast.LENGTH_SHORT);
    }

    public void showToast(final String tips, final int timeout) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The context is checked when the posted task runs, not when showToast is
                    // called.
                    if (context == null) {
                        return;
                    }
                    if (mToast == null) {
                        mToast = Toast.makeText(context, tips, timeout);
                        mToast.show();
                    } else {
                        mToast.setText(tips);
                        mToast.setDuration(timeout);
                        mToast.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
