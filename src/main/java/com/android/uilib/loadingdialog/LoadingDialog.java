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
 * A small loading dialog: a spinner with the loading text while shown; {@link #loadSuccess()} and
 * {@link #loadFailed()} show the success or failure text and close it after a short moment.
 */
public class LoadingDialog {

    /** How fast the drawing runs; {@link #SPEED_TWO} is the slower one. */
    public enum Speed {
        SPEED_ONE, SPEED_TWO
    }

    private final Dialog dialog;
    private final TextView textView;
    private final ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String loadingText = "加载中...";
    private String successText = "加载成功";
    private String failedText = "加载失败";
    private Speed speed = Speed.SPEED_ONE;
    private int repeatCount;

    public LoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setText(loadingText);
        layout.addView(progressBar);
        layout.addView(textView);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        textView.setText(text);
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    /** When true, the back key does not close the dialog. */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        dialog.setCancelable(!interceptBack);
        return this;
    }

    public LoadingDialog setLoadSpeed(Speed speed) {
        this.speed = speed;
        return this;
    }

    public LoadingDialog setRepeatCount(int count) {
        repeatCount = count;
        return this;
    }

    public LoadingDialog setDrawColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public void show() {
        progressBar.setVisibility(ProgressBar.VISIBLE);
        textView.setText(loadingText);
        dialog.show();
    }

    public boolean isLoading() {
        return dialog.isShowing();
    }

    public void loadSuccess() {
        finish(successText);
    }

    public void loadFailed() {
        finish(failedText);
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void finish(String text) {
        progressBar.setVisibility(ProgressBar.GONE);
        textView.setText(text);
        handler.postDelayed(this::close, speed == Speed.SPEED_TWO ? 1000 : 500);
    }
}
