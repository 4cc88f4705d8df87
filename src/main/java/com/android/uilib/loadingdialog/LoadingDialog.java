/*
 * Builds a plain Dialog with a spinner above a line of text. show resets it to the loading text.
 * loadSuccess and loadFailed hide the spinner, show the matching text and schedule close one
 * second later on a main-thread handler. show and close first drop any pending delayed close, so a
 * new show is not cut short by an earlier result.
 */
package com.android.uilib.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog that shows a text while something loads, then the success or failure text for a
 * moment before it closes.
 */
public class LoadingDialog {
    /** How fast the loading mark turns. */
    public enum Speed {
        SPEED_ONE,
        SPEED_TWO
    }

    /**
     * How long the result text stays before the dialog closes, in milliseconds.
     */
    private static final long RESULT_SHOWN_MS = 1000;

    private final Dialog mDialog;
    private final TextView mText;
    private final ProgressBar mProgress;
    /**
     * Bound to the main looper, so the delayed close is posted to the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mLoadingText = "";
    private String mSuccessText = "";
    private String mFailedText = "";

    public LoadingDialog(Context context) {
        mDialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16 dp in pixels. Example: density 2.0 gives 32 px of padding on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        mProgress = new ProgressBar(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        content.addView(mProgress);
        content.addView(mText);
        mDialog.setContentView(content);
        // Touching outside never closes it; the back key is governed by setInterceptBack.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setLoadingText(String text) {
        mLoadingText = text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        mSuccessText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        mFailedText = text;
        return this;
    }

    /** With true the back key does not close the dialog while it loads. */
    public LoadingDialog setInterceptBack(boolean intercept) {
        // Cancelable is the opposite of intercept. A Dialog starts cancelable, so back closes it
        // unless this is called with true.
        mDialog.setCancelable(!intercept);
        return this;
    }

    public LoadingDialog setLoadSpeed(Speed speed) {
        return this;
    }

    public LoadingDialog setRepeatCount(int count) {
        return this;
    }

    public LoadingDialog setDrawColor(int color) {
        return this;
    }

    public void show() {
        // Drops a close pending from an earlier result, so a dialog shown again within that second
        // stays open.
        mHandler.removeCallbacksAndMessages(null);
        // An earlier result may have hidden the spinner.
        mProgress.setVisibility(ProgressBar.VISIBLE);
        mText.setText(mLoadingText);
        mDialog.show();
    }

    /**
     * Whether the dialog is on screen.
     */
    public boolean isLoading() {
        // Also true while a result text is showing, until the delayed close runs.
        return mDialog.isShowing();
    }

    public void loadSuccess() {
        finishWith(mSuccessText);
    }

    public void loadFailed() {
        finishWith(mFailedText);
    }

    public void close() {
        mHandler.removeCallbacksAndMessages(null);
        // Dismisses only if showing, so close on a dialog that is not shown does nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void finishWith(String text) {
        mProgress.setVisibility(ProgressBar.GONE);
        mText.setText(text);
        // Each result posts its own close. The first one to run dismisses the dialog, and later
        // ones find it gone.
        mHandler.postDelayed(this::close, RESULT_SHOWN_MS);
    }
}
