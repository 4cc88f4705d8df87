/*
 * Holds what to send and the state of its last run. start clears the result fields and hands the
 * request to NetworkAgent, which fills mResponseString or mError, lets the accessories fill the
 * temp object and then calls back. Subclasses override requestUrl, requestHeader or requestParams
 * to change what is sent. The same object can be started again, and the stored callback is reused.
 */
package com.pelrezo.framework.network.net.core;

import android.content.Context;

import com.pelrezo.framework.network.net.plugins.RequestAccessory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * An HTTP request to an API with plug-ins (accessories): it sends requestUrl() with
 * requestHeader() and requestParams() (a GET, or a form POST with setRequestMethod(1)), keeps the
 * answer text, lets the accessories read it (parse, unwrap, map) and then calls the callback.
 */
public class BaseNetRequest<T> {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private final Context mContext;
    protected String mUrl;
    protected Map<String, String> mParams;
    private int mRequestMethod = METHOD_GET;
    /**
     * Kept sorted by priority, highest first; NetworkAgent walks the accessories in this order.
     */
    private final List<RequestAccessory> mAccessories = new ArrayList<>();
    /**
     * Set by request and reused by start. Calling start before any request call runs the request
     * with no callback, which NetworkAgent skips.
     */
    private OnNetCallback mCallback;

    String mResponseString;
    public Object mResponseObject;
    /**
     * Filled by accessories while the answer is read; getDataObject returns it cast to T.
     */
    private Object mTempObject;
    NetError mError;
    private boolean mCacheResult;
    private String mCacheKey;

    public BaseNetRequest(Context context, String url, Map<String, String> params) {
        mContext = context;
        mUrl = url;
        mParams = params;
    }

    public Context getContext() {
        return mContext;
    }

    public void installAccessory(RequestAccessory accessory) {
        mAccessories.add(accessory);
        // stable sort: equal priorities keep their installation order
        Collections.sort(mAccessories, new Comparator<RequestAccessory>() {
            @Override
            public int compare(RequestAccessory a, RequestAccessory b) {
                // Descending order: priorities 5, 1 and 3 end up as 5, 3, 1.
                return b.getPriority() - a.getPriority();
            }
        });
    }

    List<RequestAccessory> getAccessories() {
        // Returns a copy, so an accessory installed while the agent loops over the list does not
        // disturb that loop.
        return new ArrayList<>(mAccessories);
    }

    OnNetCallback getCallback() {
        return mCallback;
    }

    public void request(OnNetCallback<BaseNetRequest<T>> callback) {
        mCallback = callback;
        start();
    }

    /**
     * Sends (or sends again) the request with the callback given to request().
     */
    public void start() {
        // Clearing these first means a request that is sent again never shows data or an error
        // from its previous run.
        mResponseString = null;
        mResponseObject = null;
        mTempObject = null;
        mError = null;
        NetworkAgent.execute(this);
    }

    public void setRequestMethod(int method) {
        mRequestMethod = method;
    }

    public int getRequestMethod() {
        return mRequestMethod;
    }

    public String requestUrl() {
        return mUrl;
    }

    public Map<String, String> requestHeader() {
        // Returning null makes NetworkAgent fall back to Volley's default headers.
        return null;
    }

    public Map<String, String> requestParams() {
        return mParams;
    }

    /**
     * cache true keeps each successful answer text under key (see CacheUtil).
     */
    public void setCacheResult(boolean cache, String key) {
        mCacheResult = cache;
        mCacheKey = key;
    }

    boolean isCacheResult() {
        return mCacheResult;
    }

    String getCacheKey() {
        return mCacheKey;
    }

    public String getResponseString() {
        return mResponseString;
    }

    public Object getResponseObject() {
        return mResponseObject;
    }

    public Object getmResponseObject() {
        return mResponseObject;
    }

    public void setTempObject(Object object) {
        mTempObject = object;
    }

    public Object getTempObject() {
        return mTempObject;
    }

    /**
     * The data the accessories made of the answer.
     */
    @SuppressWarnings("unchecked")
    public T getDataObject() {
        // An unchecked cast: a wrong type fails only where the caller uses the value.
        return (T) mTempObject;
    }

    public NetError getError() {
        return mError;
    }

    public interface OnNetCallback<R> {
        void onSuccess(R request);

        void onFail(R request);
    }
}
