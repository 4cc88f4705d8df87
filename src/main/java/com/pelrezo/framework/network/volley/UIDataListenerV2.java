/*
 * Same failure shape as UIDataListener; success also gets a json String.
 */
package com.pelrezo.framework.network.volley;

public interface UIDataListenerV2<T> {
    void onFailure(int errorCode, String errorMessage);
    void onSuccess(String json, T data);
}
