/*
 * Success receives a String named json together with the typed data.
 */
package com.pelrezo.framework.network.volley;

/**
 * 新的请求回调，增加对原来逻辑的支持
 */
public interface RequestCallbackV2<T> {
    void onRequestError(int errorCode, String errorMessage);

    void onRequestSuccess(String json, T data);
}
