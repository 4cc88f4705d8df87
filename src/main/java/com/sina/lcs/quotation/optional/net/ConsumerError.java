/*
 * accept is the Consumer that RxJava calls with the failure; subclasses supply only onError, and
 * both branches give it a code and a non-null message. Paired with ObservableConvert.handleResult,
 * the failure arrives on the main thread, so onError may update views directly.
 */
package com.sina.lcs.quotation.optional.net;

import io.reactivex.functions.Consumer;

/**
 * Error half of a watch-list request: turns the failure into a code and a message for onError.
 * A server refusal (ObservableConvert.ResultException) keeps the server's code and message; any
 * other failure (no network, bad reply) gives code -1 and a fixed network text.
 */
public abstract class ConsumerError<T extends Throwable> implements Consumer<T> {

    private static final String NETWORK_ERROR = "网络异常，请稍后重试";

    @Override
    public void accept(T t) {
        t.printStackTrace();
        if (t instanceof ObservableConvert.ResultException) {
            ObservableConvert.ResultException e = (ObservableConvert.ResultException) t;
            onError(e.getCode(), e.getMsg() != null ? e.getMsg() : NETWORK_ERROR);
        } else {
            onError(-1, NETWORK_ERROR);
        }
    }

    public abstract void onError(int errorCode, String message);
}
