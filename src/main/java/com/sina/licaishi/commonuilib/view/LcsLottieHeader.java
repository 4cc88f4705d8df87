/*
 * A pull-down refresh header for SmartRefreshLayout: a LinearLayout that inflates a title text
 * view and an update-time text view and returns itself as the header view. The refresh layout
 * drives it through RefreshHeader callbacks. onInitialized fills the update time if it is still
 * empty. onStateChanged swaps the title among the public label strings as the drag passes through
 * states. onFinish shows the finish or failed label and returns how long the layout keeps the
 * header open. onMoving only logs the drag values, and the other callbacks do nothing.
 */
package com.sina.licaishi.commonuilib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sina.licaishi.commonuilib.R;
import com.pelrezo.framework.util.DateUtils;

/**
 * 下拉头部
 */
@SuppressLint("RestrictedApi")
@SuppressWarnings({"unused", "WeakerAccess", "RedundantCast", "UnusedReturnValue"})
public class LcsLottieHeader extends LinearLayout implements RefreshHeader{

    // The labels are public static fields that are not final, so assigning one changes the text
    // for every instance of this header; REFRESHING and LOADING start with the same text.
    public static String REFRESH_HEADER_PULLDOWN = "下拉刷新";
    public static String REFRESH_HEADER_REFRESHING = "加载中...";
    public static String REFRESH_HEADER_LOADING = "加载中...";
    public static String REFRESH_HEADER_RELEASE = "松开刷新";
    public static String REFRESH_HEADER_FINISH= "刷新完成";
    public static String REFRESH_HEADER_FAILED= "刷新失败";

    private String TAG = "LcsClassicHeader";

    // Returned from onFinish as the delay in milliseconds the refresh layout waits, with the
    // finish or failed label showing, before it closes the header.
    protected int mFinishDuration = 500;
    private TextView tvTitleText;
    private TextView tvUpdateTime;

    public LcsLottieHeader(Context context) {
        super(context);
        initView(context,null);
    }

    public LcsLottieHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public LcsLottieHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    public LcsLottieHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }

    // Inflates layout_refresh_header with this view as parent, so its contents become children of
    // this LinearLayout; every constructor calls this, and attrs is not read.
    private void initView(Context context, AttributeSet attrs) {
        View rootView = View.inflate(context, R.layout.layout_refresh_header, this);
        tvTitleText = rootView.findViewById(R.id.tv_title);
        tvUpdateTime = rootView.findViewById(R.id.tv_update_time);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Only fills the time while the view is still empty, so a time already present, such as
        // one written by onFinish, is kept.
        if (tvUpdateTime != null && TextUtils.isEmpty(tvUpdateTime.getText())) {
            tvUpdateTime.setText("最后更新：今天 " + DateUtils.format2H_M(0));
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Logs each drag frame's values under TAG at debug level; nothing on screen changes while
        // the header moves.
        Log.d(TAG,"isDragging=" + isDragging);
        Log.d(TAG,"percent=" + percent);
        Log.d(TAG,"offset=" + offset);
        Log.d(TAG,"height=" + height);
        Log.d(TAG,"maxDragHeight=" + maxDragHeight);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // On success both the title and the time are updated; on failure only the title changes,
        // so the last successful time stays visible.
        if (success){
            tvTitleText.setText(REFRESH_HEADER_FINISH);
            tvUpdateTime.setText("最后更新：今天 " + DateUtils.format2H_M(0));
        } else {
            tvTitleText.setText(REFRESH_HEADER_FAILED);
        }

        return mFinishDuration;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh share the pull-down label, so the header shows it again once
        // back at rest; states not listed leave the title unchanged, which keeps the label set by
        // onFinish in place while the header closes.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                tvTitleText.setText(REFRESH_HEADER_PULLDOWN);
                break;
            case Refreshing:
                tvTitleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            case ReleaseToRefresh:
                tvTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Loading:
                tvTitleText.setText(REFRESH_HEADER_LOADING);
                break;
            default:
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        // The header itself is the view the refresh layout adds.
        return this;
    }

    @Deprecated
    @Override
    public void setPrimaryColors(int... colors) {

    }
}
