/*
 * On failure it gets a code and a message; on success, typed data.
 */
package com.pelrezo.framework.network.volley;

public interface UIDataListener<T> {
    void onFailure(int errorCode, String errorMessage);
    void onSuccess(T data);
}
