/*
 * Starts every request at once and counts mPending down as each one calls back; the last to end
 * picks onFail or onSuccess. Accessories are asked first and can stop the batch. On failure they
 * are told before the callback, and after the callback all of them are told the batch finished.
 */
package com.pelrezo.framework.network.net.batchrequest;

import android.content.Context;

import com.pelrezo.framework.network.net.core.BaseNetRequest;
import com.pelrezo.framework.network.net.plugins.RequestAccessory;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs several requests together: the callback is called once all have ended, with onFail when
 * any failed (getFailedRequest() gives the first that did).
 */
public class BatchRequest {
    private final Context mContext;
    private final BaseNetRequest[] mRequests;
    private final List<RequestAccessory> mAccessories = new ArrayList<>();
    /**
     * Reset to null on each request call; only the first failure sets it.
     */
    private BaseNetRequest mFailedRequest;
    private int mPending;

    public BatchRequest(Context context, BaseNetRequest[] requests) {
        mContext = context;
        mRequests = requests;
    }

    public Context getContext() {
        return mContext;
    }

    public void installAccessory(RequestAccessory accessory) {
        mAccessories.add(accessory);
    }

    public BaseNetRequest getFailedRequest() {
        return mFailedRequest;
    }

    @SuppressWarnings("unchecked")
    public void request(final OnBatchRequestCallback callback) {
        for (RequestAccessory accessory : mAccessories) {
            // An accessory that returns true stops the batch before any request starts, and the
            // callback is then not called.
            if (accessory.onRequestStart(this)) {
                return;
            }
        }
        mFailedRequest = null;
        // The count is set before any request starts, so a request that calls back at once cannot
        // end the batch early.
        mPending = mRequests.length;
        for (final BaseNetRequest request : mRequests) {
            request.request(new BaseNetRequest.OnNetCallback<BaseNetRequest>() {
                @Override
                public void onSuccess(BaseNetRequest r) {
                    onRequestEnded(callback);
                }

                @Override
                public void onFail(BaseNetRequest r) {
                    if (mFailedRequest == null) {
                        mFailedRequest = r;
                    }
                    onRequestEnded(callback);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void onRequestEnded(OnBatchRequestCallback callback) {
        // Example: three requests set mPending to 3. The first two ends bring it to 2 and then 1
        // and return; the third brings it to 0 and reports.
        if (--mPending > 0) {
            return;
        }
        if (mFailedRequest != null) {
            for (RequestAccessory accessory : mAccessories) {
                accessory.onRequestFailed(this);
            }
            callback.onFail(this);
        } else {
            callback.onSuccess(this);
        }
        for (RequestAccessory accessory : mAccessories) {
            accessory.onRequestFinish(this);
        }
    }

    public interface OnBatchRequestCallback {
        void onSuccess(BatchRequest request);

        void onFail(BatchRequest request);
    }
}
