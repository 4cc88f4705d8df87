/*
 * Rx observer base that turns every error into a RetrofitException before passing it to the
 * overridable onError.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import rx.Observer;

public abstract class RetrofitObserver<T> implements Observer<T> {
    private static final String TAG = "RetrofitObserver";

    public void onCompleted() {
    }

    /**
     * Final, so every error takes this path; anything a subclass handler throws is caught and
     * printed rather than passed back to Rx.
     */
    final public void onError(Throwable e) {
        e.printStackTrace();
        try {
            if (e instanceof RetrofitException)
                onError((RetrofitException) e);
            else
                onError(RetrofitException.from(e));
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    protected void onError(RetrofitException e) {
    }
}
