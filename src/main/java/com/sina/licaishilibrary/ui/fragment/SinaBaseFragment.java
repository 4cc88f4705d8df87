/*
 * Builds every page inside a shared frame. onCreateView inflates the base layout, puts the
 * subclass's layout into its content area and finds the four state views. onViewCreated then calls
 * initData, so subclasses look up their views there through findViewById. The show methods switch
 * the state views so that one is visible, while the progress dialog is separate and tied to the
 * host activity. EventBus registration runs from onCreate to onDestroy, outliving the view, so an
 * event can reach onReceiverMessageEvent when no view exists.
 */
package com.sina.licaishilibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelrezo.framework.network.volley.MessageEvent;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishilibrary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment of the app's pages: its layout (getContentViewLayoutId) inside a content area that
 * can show a progress, empty or reload view instead. initData runs once the view exists; a tap on
 * the empty view calls reloadData. The fragment is on EventBus from onCreate to onDestroy; its
 * messages arrive in onReceiverMessageEvent.
 */
public abstract class SinaBaseFragment extends Fragment {

    /**
     * Null before onCreateView; findViewById and isBaseFragmentVisible check for that.
     */
    protected View mRootView;
    /** The fragment's whole view (the same as mRootView), as subclasses look views up in it. */
    protected View contentView;
    protected View base_content_layout;
    protected View base_progress_layout;
    protected View base_empty_layout;
    protected View base_reload_layout;
    /** True between onPause and onResume. */
    private boolean isPause;

    public abstract int getContentViewLayoutId();

    public abstract void initData();

    public abstract void reloadData();

    public abstract void onReceiverMessageEvent(MessageEvent event);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may register itself too (CircleFragment), so registering twice is avoided.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.base_fragment_layout, container, false);
        contentView = mRootView;
        FrameLayout content = mRootView.findViewById(R.id.base_all_content_layout_id);
        // Here attachToRoot is true, so the page's views become children of the content
        // FrameLayout and take its layout params.
        inflater.inflate(getContentViewLayoutId(), content, true);
        base_content_layout = mRootView.findViewById(R.id.base_content_layout);
        base_progress_layout = mRootView.findViewById(R.id.base_progress_layout);
        base_empty_layout = mRootView.findViewById(R.id.base_empty_layout);
        base_reload_layout = mRootView.findViewById(R.id.base_reload_layout);
        // A tap on the empty view returns to the content view and calls reloadData; no method here
        // replaces this listener.
        base_empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentLayout();
                reloadData();
            }
        });
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs on every new view, so when the view is recreated it runs again and must
        // not assume first-time state.
        initData();
    }

    @Override
    public void onResume() {
        isPause = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    /**
     * Returns null before onCreateView instead of throwing, so lookups made too early give null
     * views.
     */
    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /**
     * Makes shown the only visible state view and sets the others to GONE; null views are skipped.
     */
    private void showOnly(View shown) {
        View[] all = {base_content_layout, base_progress_layout, base_empty_layout, base_reload_layout};
        for (View v : all) {
            if (v != null) {
                v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showContentLayout() {
        showOnly(base_content_layout);
    }

    public void showEmptyLayout(String emptyStr) {
        showEmptyLayout(emptyStr, null, 0);
    }

    /** The empty view with its text, a second line and an image (0 keeps the default). */
    public void showEmptyLayout(String emptyStr, String secondStr, int imageRes) {
        if (base_empty_layout == null) {
            return;
        }
        showOnly(base_empty_layout);
        ((TextView) base_empty_layout.findViewById(R.id.listview_empty_text)).setText(emptyStr);
        TextView second = base_empty_layout.findViewById(R.id.listview_empty_subtext);
        second.setText(secondStr);
        second.setVisibility(TextUtils.isEmpty(secondStr) ? View.GONE : View.VISIBLE);
        if (imageRes != 0) {
            ((ImageView) base_empty_layout.findViewById(R.id.listview_empty_image)).setImageResource(imageRes);
        }
    }

    /** The reload view; a tap on it calls the listener. */
    public void showReloadLayout(View.OnClickListener listener) {
        if (base_reload_layout == null) {
            return;
        }
        showOnly(base_reload_layout);
        // Here the listener goes on the whole reload view, and each call replaces the previous
        // one.
        base_reload_layout.setOnClickListener(listener);
    }

    /** Shows the title in the hosting activity's action bar. */
    public void setTitle(String title) {
        // getActivity is null when the fragment is detached, and the title is then dropped.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void showProgressBar() {
        ProgressDialogUtil.showLoading(getActivity());
    }

    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(getActivity());
    }

    public void startActivityNoAnim(Intent intent) {
        startActivity(intent);
        if (getActivity() != null) {
            // Passing 0, 0 cancels the transition for this start; startActivity itself needs an
            // attached host, so the null check guards only the transition.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /** Resumed, the shown page, and its view shown: not under a hidden tab. */
    public boolean isBaseFragmentVisible() {
        // All four must hold: a resumed fragment whose user-visible hint is false, or whose view
        // sits inside a GONE parent so isShown fails, counts as not visible.
        return !isPause && getUserVisibleHint() && mRootView != null && mRootView.isShown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onReceiverMessageEvent(event);
    }
}
