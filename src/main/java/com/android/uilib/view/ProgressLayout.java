/*
 * A FrameLayout that wraps one content child from XML and swaps it, one state at a time, with
 * inflated empty, error and progress views. onFinishInflate checks the children and calls init.
 * init inflates the three state views hidden, records the first child as the content, and wires a
 * tap on the error view to show progress and ask the OnRefreshListener to reload. Every show
 * method goes through showView, which hides the current view and reveals the next.
 */
package com.android.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ProgressLayout extends FrameLayout {

    private View showView;

    private View contentView;

    private View emptyView;

    private View errorView;

    private View progressView;

    /**
     * This listener is optional; without it, taps on the error view do nothing.
     */
    private OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public ProgressLayout(Context context) {
        this(context,null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * No setup happens here, because the state views are created only in onFinishInflate.
     */
    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(){
        LayoutInflater inflater = LayoutInflater.from(getContext());

        //初始化"空界面","加载错误界面","加载等待界面"
        emptyView = inflater.inflate(R.layout.common_empty_layout, null, false);
        errorView = inflater.inflate(R.layout.common_error_layout, null, false);
        progressView = inflater.inflate(R.layout.base_progress_layout, null, false);

        //一开始设置为View.GONE
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

        // The content is child 0; the state views are added after it, so they are drawn above it
        // in the FrameLayout.
        contentView = getChildAt(0);
        //一开始将内容主View设为显示View
        showView = contentView;

        //将"空界面" "加载错误界面","加载等待界面"添加为子view
        addView(emptyView);
        addView(errorView);
        addView(progressView);

        // 点击刷新重新加载
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onRefreshListener != null) {
                    // Progress is shown before the callback, and the layout stays on it until one
                    // of the show methods is called.
                    showProgress();
                    onRefreshListener.onRefresh();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            throw new IllegalStateException("Content child must be provided");
        }
        // A count of two passes this check, and only child 0 is treated as the content.
        if (getChildCount() > 2) {
            throw new IllegalStateException("supports only one content child");
        }
        init();
    }

    //监听emptyView的点击事件
    public void setOnEmptyViewClickListener(OnClickListener listener) {
        // emptyView stays null until onFinishInflate has run.
        if (emptyView == null) {
            throw new IllegalStateException("Empty view should be provided in layout");
        }
        emptyView.findViewById(R.id.tv_empty).setOnClickListener(listener);
    }

    //切换显示的View，隐藏当前显示的View
    private void showView(View nextView) {
        // Switching to the view already shown would hide it and then show it again, so it returns
        // early.
        if (nextView == showView) {
            return;
        }
        if (showView != null) {
            showView.setVisibility(GONE);
        }
        nextView.setVisibility(VISIBLE);
        showView = nextView;
    }

    //显示内容主View
    public void showContent() {
        showView(contentView);
    }

    //显示加载等待View
    public void showProgress() {
        showView(progressView);
    }

    //显示空内容View
    public void showEmpty() {
        showView(emptyView);
    }
    public void showEmpty(String emptyText) {
        showView(emptyView);
        setEmptyText(emptyText);
    }

    //显示加载错误界面
    public void showError() {
        showView(errorView);
    }
    public void showError(String errorText) {
        showView(errorView);
        setErrorText(errorText);
    }

    // 设置 empty 文案
    public void setEmptyText(String text) {
        // findViewById searches this whole layout, and nothing is done if no view has this id.
        TextView emptyset = findViewById(R.id.tv_empty);
        if (emptyset != null) {
            emptyset.setText(text);
        }
    }

    // 设置 error 文案
    public void setErrorText(String text) {
        TextView emptyset = findViewById(R.id.tv_error);
        if (emptyset != null) {
            emptyset.setText(text);
        }
    }

    // 刷新加载的回调接口
    public interface OnRefreshListener {
        /**
         * Called on the UI thread from the error view's click, right after the progress view is
         * shown.
         */
        void onRefresh();
    }

}
