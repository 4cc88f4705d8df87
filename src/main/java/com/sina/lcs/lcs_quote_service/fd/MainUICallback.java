/*
 * Delivers SocketCallback results on the Android main thread by posting each onSuccess payload to
 * a main-looper Handler, where the subclass's success receives it.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Handler;
import android.os.Looper;

public abstract class MainUICallback<T> extends SocketCallback<T>{
    Handler handler = new Handler(Looper.getMainLooper());
    @Override
    protected void onSuccess(final T data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                success(data);
            }
        });
    }

    public abstract void success(T data);
}
