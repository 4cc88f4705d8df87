/*
 * Shows an empty-state layout when a request fails or succeeds without data, once showEmptyLayout
 * has switched it on; six server codes are instead handed to ModuleProtocolUtils.dealLoginState.
 * LCSNetRequest installs one instance per request and supplies its reload listener.
 */
package com.sina.licaishilibrary.net;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.net.plugins.RequestAccessory;
import com.pelrezo.framework.network.volley.MessageEvent;

public class LCSEmptyLayoutAccessory implements RequestAccessory<LCSNetRequest> {
    /**
     * Never cleared here: once switched on it stays on for the request.
     */
    private boolean isShowEmptyLayout;
    private String mEmptyLayoutReason;
    private View.OnClickListener mOnReloadClickListener;

    public void showEmptyLayout(String reason, View.OnClickListener onClickListener) {
        isShowEmptyLayout = true;
        mEmptyLayoutReason = reason;
        mOnReloadClickListener = onClickListener;
    }

    public void showEmptyLayout(String reason) {
        showEmptyLayout(reason, null);
    }

    @Override
    public void onRequestFinish(LCSNetRequest request) {

    }

    @Override
    public boolean onRequestStart(LCSNetRequest request) {
        return false;
    }

    @Override
    public void onRequestCancelled(LCSNetRequest request) {
    }

    @Override
    public void onRequestFailed(LCSNetRequest request) {
        Object responseObject = request.getmResponseObject();
        // A non-DataWrapper response goes straight to the empty-layout path.
        if (null != responseObject && responseObject instanceof DataWrapper) {
            DataWrapper wrapper = (DataWrapper) responseObject;
            int vaildType = -1;
            // Only the six listed codes set vaildType; others leave -1. E.g. "-1031" yields 3 and
            // is sent as integer -1031 with the wrapper's message.
            switch (wrapper.code) {
                case "-1001":
                    vaildType = 1;
                    break;
                case "-1032":
                    vaildType = 4;
                    break;
                case "-1031":
                    vaildType = 3;
                    break;
                case "-1030":
                    vaildType = 2;
                    break;
                case "-701":
                    vaildType = 0;
                    break;
                case "-2004":
                    vaildType = 5;
                    break;
            }

            // True for any matched code; returning early means no empty layout for them. The cast
            // assumes the context is an Activity.
            if (vaildType == 0 || vaildType == 1 || vaildType == 2 || vaildType == 3 || vaildType == 4 || vaildType == 5) {
                MessageEvent messageEvent = new MessageEvent(Integer.valueOf(wrapper.code), wrapper.getMsg());
                ModuleProtocolUtils.dealLoginState((Activity) (request.getContext()), messageEvent, true);
                return;
            }

        }
        if (isShowEmptyLayout) {
            // The failure text is the error's message, not mEmptyLayoutReason, with the default
            // text when empty.
            String msg = request.getError().getErrorMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = "数据请求失败";
            }
            showEmptyLayout(request, msg);
        }
    }



    @Override
    public boolean onRequestResponse(LCSNetRequest request) {
        return false;
    }

    @Override
    public void onRequestResponseHandledFinished(LCSNetRequest request) {
        // A null temp object counts as empty, such as code "0" with null data in
        // LCSResponseAccessory.
        boolean dataIsEmpty = request.getTempObject() == null;
        boolean reasonIsEmpty = TextUtils.isEmpty(mEmptyLayoutReason);
        if (isShowEmptyLayout && dataIsEmpty) {
            // A null or empty reason, as from showEmptyLayout(), falls back to the default text.
            showEmptyLayout(request, reasonIsEmpty ? "数据请求失败" : mEmptyLayoutReason);
        }
    }

    private void showEmptyLayout(LCSNetRequest request, String reason) {
        // Other context types show nothing.
        if (request.getContext() instanceof SinaBaseActionBarActivity) {
            ((SinaBaseActionBarActivity) (request.getContext())).showEmptyLayout(reason, mOnReloadClickListener);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
