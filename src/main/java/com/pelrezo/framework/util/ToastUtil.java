/*
 * Shows short custom toasts built from inflated layouts, keeping the current one in a static field
 * so each new toast cancels the one before it. Plain messages go through createCommonToast, which
 * uses a black layout near the bottom. Refresh results go through createRefreshToast, which uses a
 * red layout near the top for success and a black one near the bottom for failure. The many show
 * and refresh wrappers only choose the context, message and success flag, and those without a
 * Context fall back to the FrameworkApp instance.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.R;

public class ToastUtil {

    /**
     * Holds the last toast shown by either create method, so a refresh toast also replaces a
     * pending common one and the other way round.
     */
    private static Toast mViewToast;
    private static Toast mTextToast;


    /**
     * The message overloads pass the caller's context as is, while the refresh wrappers switch to
     * the application context.
     */
    public static void showMessage(Context mContext, String message) {
        createCommonToast(mContext, message);
    }

    public static void showMessage(Context mContext, int resId) {
        createCommonToast(mContext, resId);
    }

    public static void showMessage(int resId) {
        showMessage(FrameworkApp.getInstance(), resId);
    }

    public static void showMessage(String message) {
        showMessage(FrameworkApp.getInstance(), message);
    }

    private static Context getContext(){
        return FrameworkApp.getInstance();
    }

    /**
     * Failures during inflation or display are caught and only printed, so the caller gets no
     * toast but no exception. Such failures include a null context or a layout without tv_msg.
     */
    public static void createRefreshToast(final Context context, String msg, boolean isSuccessRefresh) {
        // Cancelling and dropping the previous toast first makes rapid calls replace the message
        // instead of queueing several.
        if (mViewToast != null) {
            mViewToast.cancel();
            mViewToast = null;
        }
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout;

            if (isSuccessRefresh) {
                layout = inflater.inflate(
                        R.layout.layout_refresh_red_toast, null);
            } else {
                layout = inflater.inflate(
                        R.layout.layout_refresh_black_toast, null);
            }

            TextView text = (TextView) layout.findViewById(R.id.tv_msg);

            text.setText(msg);

            mViewToast = new Toast(context);
            // A success toast sits 200 px below the top edge. A failure toast uses the same bottom
            // offset of 300 as the common toast.
            if (isSuccessRefresh) {
                mViewToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
            } else {
                mViewToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 300);
            }
            mViewToast.setView(layout);
            mViewToast.setDuration(Toast.LENGTH_SHORT);
            mViewToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void createCommonToast(final Context context, String msg) {
        if (mViewToast != null) {
            mViewToast.cancel();
            mViewToast = null;
        }
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout;

            layout = inflater.inflate(
                    R.layout.layout_common_black_toast, null);

            TextView text = (TextView) layout.findViewById(R.id.tv_msg);

            text.setText(msg);

            mViewToast = new Toast(context);
            mViewToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 300);

            mViewToast.setView(layout);
            mViewToast.setDuration(Toast.LENGTH_SHORT);
            mViewToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the String version, except the text is set from a string resource id.
     */
    public static void createCommonToast(final Context context, int resId) {
        if (mViewToast != null) {
            mViewToast.cancel();
            mViewToast = null;
        }
        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout;

            layout = inflater.inflate(
                    R.layout.layout_common_black_toast, null);

            TextView text = (TextView) layout.findViewById(R.id.tv_msg);

            text.setText(resId);

            mViewToast = new Toast(context);
            mViewToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 300);

            mViewToast.setView(layout);
            mViewToast.setDuration(Toast.LENGTH_SHORT);
            mViewToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * con must not be null, because getApplicationContext runs before createRefreshToast's try
     * block and a null throws to the caller. Only the two-argument showSuccessMsg and showFailMsg
     * overloads check for null.
     */
    public static void refreshOK(Context con, String msg) {
        createRefreshToast(con.getApplicationContext(), msg, true);
    }

    public static void refreshOK(String msg) {
        createRefreshToast(FrameworkApp.getInstance(), msg, true);
    }

    public static void refreshErr(Context con, String msg) {
        createRefreshToast(con.getApplicationContext(), msg, false);
    }

    public static void refreshErr(String msg) {
        createRefreshToast(FrameworkApp.getInstance(), msg, false);
    }


    /**
     * 成功刷新吐丝
     *
     * @param msg 展示的文案
     */
    public static void showRedMsg(Context context, String msg) {
        createRefreshToast(context.getApplicationContext(), msg, true);
    }

    /**
     * Uses the same default text as showSuccessMsg(), with the red success layout at the top.
     */
    public static void showRedMsg(Context context) {
        createRefreshToast(context.getApplicationContext(), "已为你获取最新内容", true);
    }

    /**
     * 成功刷新吐丝
     */
    public static void showSuccessMsg() {
        showSuccessMsg("已为你获取最新内容");

    }

    /**
     * 成功刷新吐丝
     *
     * @param msg 展示的文案
     */
    public static void showSuccessMsg(String msg) {
        createRefreshToast(getContext(), msg, true);
    }

    /**
     * A null context falls back to the application instance instead of throwing.
     */
    public static void showSuccessMsg(Context context, String msg) {
        if (context == null) {
            createRefreshToast(getContext(), msg, true);
        } else {
            createRefreshToast(context.getApplicationContext(), msg, true);
        }
    }

    public static void showSuccessMsg(Context context) {
        createRefreshToast(context.getApplicationContext(), "已为你获取最新内容", true);
    }

    /**
     * 刷新失败吐丝
     */
    public static void showFailMsg(String msg) {
        createRefreshToast(getContext(), msg, false);
    }

    public static void showFailMsg(Context context, String msg) {
        if (context == null) {
            createRefreshToast(getContext(), msg, false);
        } else {
            createRefreshToast(context.getApplicationContext(), msg, false);
        }
    }

    public static void showFailMsg(Context context) {
        createRefreshToast(context.getApplicationContext(), "网络不给力\n请检查你的网络情况", false);
    }

    /**
     * Delegates to the String overload, which uses the application instance and the black failure
     * layout at the bottom.
     */
    public static void showFailMsg() {
        showFailMsg("网络不给力\n请检查你的网络情况");
    }


}
