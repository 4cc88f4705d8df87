/*
 * Base for request callbacks: success and error forward to the subclass's onSuccess and onError.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.util.Log;

/**
 * 网络请求回调
 *
 * @param <T>
 */
public abstract class CallBack<T> {

    private static final String TAG = "CallBack";

    final void success(T response) {
        onSuccess(response);
    }

    final void error(ErrorCode errMsg, String msg) {
        onError(errMsg, msg);
    }

    /**
     * Ignores the packet it is given: it logs a parse error and always reports ErrorCode.OTHER.
     */
    public final void onCallBack(AQuotePucket quotePucket) {
        Log.d(TAG, "     |---onCallBack:");
        Log.e(TAG, "~~~~~~~数据报解析错误，请检查解析命令配置");
        error(ErrorCode.OTHER, "请求失败");
    }

    public abstract void onSuccess(T response);

    public abstract void onError(ErrorCode msgType, String errMsg);
}
