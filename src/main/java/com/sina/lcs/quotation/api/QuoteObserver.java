/*
 * Adapts an RxJava 1 observer of FdResult into two callbacks: a null result or a nonzero errorCode
 * goes to onFailed, otherwise data goes to onSuccess. Any stream error becomes onFailed(-1).
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.lcs_quote_service.model.FdResult;

import rx.Observer;

public abstract class QuoteObserver <T> implements Observer<FdResult<T>> {

    @Override
    public void onNext(FdResult<T> result) {
        if (result == null) {
            onFailed(-1, "返回结果为空");
            return;
        }
        if (result.errorCode() != 0) {
            onFailed(result.errorCode(), result.msg);
            return;
        }
        onSuccess(result.data);
    }

    @Override
    public void onError(Throwable e) {
        onFailed(-1, "未知错误");
    }

    @Override
    public void onCompleted() {

    }

    protected abstract void onSuccess(T data);

    public abstract void onFailed(int code, String msg);

}
