/*
 * Stops a SwipeRefreshLayout's spinner when its request finishes; the other hooks do nothing.
 * LCSNetRequest.setSwipeRefreshLayout installs it and supplies the layout.
 */
package com.sina.licaishilibrary.net;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sina.licaishilibrary.R;
import com.pelrezo.framework.network.net.plugins.RequestAccessory;

public class LCSSwipeRefreshAccessory implements RequestAccessory<LCSNetRequest> {
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // Must be non-null, since the color call dereferences it at once. All four color slots use
        // the same red resource.
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
    }

    @Override
    public boolean onRequestStart(LCSNetRequest request) {
        return false;
    }

    @Override
    public void onRequestFinish(LCSNetRequest request) {
        // Before a layout is set, or when it is not refreshing, finish has no effect.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestCancelled(LCSNetRequest request) {

    }

    @Override
    public void onRequestFailed(LCSNetRequest request) {

    }

    @Override
    public boolean onRequestResponse(LCSNetRequest request) {
        return false;
    }

    @Override
    public void onRequestResponseHandledFinished(LCSNetRequest request) {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
