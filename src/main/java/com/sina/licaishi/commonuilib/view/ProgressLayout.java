/*
 * A FrameLayout that switches between a content child from XML and three state views it inflates
 * itself: empty, error and progress. After inflation it checks the child count, adds the three
 * hidden state views, takes its first XML child as content, and wires the refresh view. Each show
 * method makes its view visible and hides the one shown before. showProgress also starts a 5000 ms
 * timer that calls the fail listener unless another show method ends loading first. Clicking the
 * refresh view shows progress and calls the refresh listener.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishi.commonuilib.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ProgressLayout extends FrameLayout {

    private View contentView;

    // The view currently shown; it starts as contentView, and showView compares against it to skip
    // repeated calls.
    private View showView;
    private View emptyView;
    private View errorView;
    private View progressView;

    private View refresh;// 刷新

    private onLoadingFailListener onLoadingFailListener;
    private OnRefreshListener onRefreshListener;
    // True from showProgress until any other show method or the timeout check resets it.
    private boolean isLoading = false;
    private Timer loadingTimer;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public ProgressLayout(@NonNull Context context) {
        this(context, null);
    }

    public ProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // The state views are created only in onFinishInflate, which runs when the layout is inflated
    // from XML.
    public ProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        emptyView = inflater.inflate(R.layout.lcs_common_lib_switcher_empty_view_no_swipe, null, false);
        errorView = inflater.inflate(R.layout.lcs_common_lib_switcher_error_view, null, false);
        progressView = inflater.inflate(R.layout.lcs_common_lib_switcher_progress_view, null, false);

        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        progressView.setVisibility(GONE);

        // Read before the state views are added, so index 0 is still the XML content child.
        showView = contentView = getChildAt(0);

        addView(emptyView);
        addView(errorView);
        addView(progressView);

        // Searched in the whole subtree, including the state views just added; a view with id
        // tv_refresh must exist there.
        refresh = findViewById(R.id.tv_refresh);
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a refresh listener a click does nothing, not even showing progress.
                if (onRefreshListener != null) {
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

        // At this point only XML children are counted, since init has not yet added the state
        // views.
        if (getChildCount() == 0) {
            throw new IllegalStateException("Content child must be provided");
        }

        if (getChildCount() > 2) {
            throw new IllegalStateException("supports only one content child");
        }

        init();
    }

    public void setOnEmptyViewClickListener(OnClickListener onEmptyViewClickListener) {
        // emptyView is set in init, so this works only after onFinishInflate has run.
        if (emptyView == null) {
            throw new IllegalStateException("Empty view should be provided in layout");
        }
        emptyView.setOnClickListener(onEmptyViewClickListener);
    }

    public void setOnLoadingFailListener(onLoadingFailListener listener) {
        onLoadingFailListener = listener;
    }


    private void showView(View view) {
        // Showing the current view again changes nothing.
        if (view == showView) {
            return;
        }
        if (showView != null) {
            showView.setVisibility(GONE);
        }
        // The old view is hidden before the new one is shown, so only one of them is visible at a
        // time.
        view.setVisibility(VISIBLE);
        showView = view;
    }

    public void showContent() {
        isLoading = false;
        showView(contentView);
    }

    public void showProgress() {
        isLoading = true;
        showView(progressView);
        // After 5000 ms, if no show call has ended loading, the fail listener is called; the
        // Timer thread hands the check to the UI thread, where isLoading is set and the listener
        // may update views. An earlier load's timer is cancelled, and its check if already handed
        // over is ignored, so each load has its own 5000 ms.
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        final Timer timer = loadingTimer = new Timer();
        loadingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoading && loadingTimer == timer) {
                            isLoading = false;
                            if (onLoadingFailListener != null) {
                                onLoadingFailListener.onLoadingFail();
                            }
                        }
                    }
                });
            }
        }, 5000);
    }

    public void showEmpty() {
        isLoading = false;
        showView(emptyView);
    }

    public void showError() {
        isLoading = false;
        showView(errorView);
    }

    public void setEmptyText(String text){
        // Looks up tv_empty_view anywhere in the tree; if none is found the call does nothing.
        TextView tvRefresh = (TextView) this.findViewById(R.id.tv_empty_view);
        if (tvRefresh != null){
            tvRefresh.setText(text);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface onLoadingFailListener {
        void onLoadingFail();
    }
}
