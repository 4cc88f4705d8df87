/*
 * Reports a request's outcome: an error code with a message, or typed data.
 */
package com.pelrezo.framework.network.volley;

public interface RequestCallback<T> {
    void onRequestError(int errorCode, String errorMessage);
    void onRequestSuccess(T data);
}
