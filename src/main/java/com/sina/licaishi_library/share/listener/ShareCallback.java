/*
 * Generic single-method callback that receives one value of type T.
 */
package com.sina.licaishi_library.share.listener;

public interface ShareCallback<T> {
    void call(T folder);
}
