/*
 * Generic send-result callback; success and failure both receive a value of type T.
 */
package com.sina.licaishilibrary.interf;

public interface OnSendMessageCallBack<T> {
    void onSuccess(T o);

    void onFail(T o);
}
