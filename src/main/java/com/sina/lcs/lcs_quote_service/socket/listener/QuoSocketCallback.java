/*
 * Generic result callback: onSuccess carries a typed result, onFailed an error code and message.
 */
package com.sina.lcs.lcs_quote_service.socket.listener;

public interface QuoSocketCallback<T> {

    public void onSuccess(T t);

    public void onFailed(int errcode,String errmsg);

}
