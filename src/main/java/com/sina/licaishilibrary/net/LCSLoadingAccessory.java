/*
 * Shows a progress dialog on the given activity when a request starts and dismisses it when the
 * request finishes, both gated by isShowLoading and a non-null activity. The remaining hooks do
 * nothing.
 */
package com.sina.licaishilibrary.net;

import android.app.Activity;

import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.pelrezo.framework.network.net.plugins.RequestAccessory;

public class LCSLoadingAccessory<T> implements RequestAccessory<T> {
    /**
     * Defaults to true here, but LCSNetRequest turns it off right after construction, so loading
     * shows only after showLoading(true).
     */
    private boolean isShowLoading = true;

    public LCSLoadingAccessory(Activity activity) {
        mActivity = activity;
    }

    private Activity mActivity ;

    /**
     * Same effect as setShowLoading.
     */
    public void showLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public void setShowLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onRequestFinish(T request) {
        if (mActivity != null && isShowLoading) {
            ProgressDialogUtil.dismiss(mActivity);
        }
    }

    @Override
    public boolean onRequestStart(T request) {
        if (isShowLoading && mActivity != null) {
            ProgressDialogUtil.showLoading(mActivity);
        }
        return false;
    }

    @Override
    public void onRequestCancelled(T request) {
    }

    @Override
    public void onRequestFailed(T request) {
    }

    @Override
    public boolean onRequestResponse(T request) {
        return false;
    }

    @Override
    public void onRequestResponseHandledFinished(T request) {
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
