/*
 * Adapts RxJava Observer error handling to this app's server protocol: any Throwable reaching
 * onError becomes a Result. That Result is parsed from the JSON error body of an HttpException or
 * RetrofitException, or taken from a GmgException, and otherwise stays a default. The Result then
 * goes to onDealWithResult, which may call a session hook, and finally the failure reaches the
 * overridable onError(GmgException). Subclasses supply onNext and override only the empty hooks
 * they need.
 */
package com.sina.lcs.quotation.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sina.lcs.lcs_quote_service.retrofit.RetrofitException;
import com.sina.lcs.stock_chart.model.Result;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

abstract public class GmgSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }


    @Override
    public final void onError(Throwable throwable) {
        // Default result with code 1 is kept when no body can be parsed, so it matches none of the
        // session codes.
        Result result = new Result();
        result.code =1;
        try {
            throwable.printStackTrace();
            if (throwable instanceof HttpException || throwable instanceof RetrofitException) {

                    String errorStr = null;
                    try {
                        ResponseBody responseBody = null;
                        if (throwable instanceof HttpException) {
                            responseBody = ((HttpException) throwable).response().errorBody();
                        } else if (throwable instanceof RetrofitException && ((RetrofitException) throwable).getResponse() != null) {
                            responseBody = ((RetrofitException) throwable).getResponse().errorBody();
                        }

                        if (responseBody != null) {
                            // string() consumes the body stream, so it is read only once here.
                            errorStr = responseBody.string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(errorStr)) {

                        Gson gson = new Gson();
                        // Malformed JSON makes fromJson throw, which the outer catch prints,
                        // leaving result as the code-1 default because the assignment never
                        // happens.
                        result = gson.fromJson(errorStr, Result.class);
                    }
                } else if (throwable instanceof GmgException) {
                    // This may be null; login handling is then skipped and onError(GmgException)
                    // still runs.
                    result = ((GmgException) throwable).errorResult;

            }
        } catch (Throwable t) {
            t.printStackTrace();
        }finally {
            // Running in finally means the subclass callback is reached on every path, including
            // when body parsing throws.
            try {
                if (result != null) {
                    onDealWithResult(result);
                }
                onError(new GmgException(throwable, result));
            } catch (Throwable t1) {
                t1.printStackTrace();
            }
        }
    }

    /**
     * Only these three codes trigger a hook; NEED_BIND_PHONE, PAY_EXPIRED and every other code
     * produce no callback.
     */
    protected final void onDealWithResult(Result result) {
        if (result.code == CodeConfig.NEED_LOGIN) {
            onNeedLogin();
        }else if(result.code == CodeConfig.LOGIN_KICK){
            onKick();
        }else if(result.code == CodeConfig.TOKEN_EXPIRED){
            onTokenExpired();
        }
    }

    protected void onNeedLogin() {

    }

    protected void onKick() {

    }

    protected void onTokenExpired() {

    }

    /**
     * Default only logs; override it to react, using getErrorMsg for display text.
     */
    public void onError(GmgException e) {
        Log.d("NBSubscriber","--onError");
    }

    @Override
    public void onComplete() {

    }
}
