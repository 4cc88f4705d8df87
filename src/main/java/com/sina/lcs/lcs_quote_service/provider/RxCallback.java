/*
 * Adapts a socket response callback to either an RxJava 1 Subscriber or an RxJava 2
 * ObservableEmitter, whichever constructor was used. Success delivers one value and then
 * completes; failure sends a generic error. Both paths then cancel the attached
 * SocketSubscription.
 */
package com.sina.lcs.lcs_quote_service.provider;

import com.sina.lcs.lcs_quote_service.fd.SocketCallback;

import io.reactivex.ObservableEmitter;

import rx.Subscriber;

class RxCallback<T> extends SocketCallback<T> {
    private Subscriber<? super T> subscriber;
    private ObservableEmitter<? super T> emitter;
    private SocketSubscription subscription;

    /**
     * Must be called after construction for the cleanup in onSuccess and onError to run. If a
     * reply arrives before it is set, no unsubscribe happens.
     */
    public void setSubscription(SocketSubscription subscription) {
        this.subscription = subscription;
    }

    public RxCallback(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    public RxCallback(ObservableEmitter<? super T> emitter) {
        this.emitter = emitter;
    }

    @Override
    protected void onSuccess(T t) {
        try {
            if (subscriber != null) {
                subscriber.onNext(t);
                subscriber.onCompleted();
            }
            if (emitter != null) {
                emitter.onNext(t);
                emitter.onComplete();
            }
        } catch (Throwable e) {
            if (subscriber != null) {
                subscriber.onError(e);
            }
            if (emitter != null) {
                emitter.onError(e);
            }
        } finally {
            if (this.subscription != null) {
                this.subscription.unsubscribe();
            }
        }
    }

    @Override
    protected void onError() {
        super.onError();
        if (emitter != null) {
            // Every failure becomes the same Exception("error"), with no cause from the socket
            // layer.
            emitter.onError(new Exception("error"));
        }
        if (subscriber != null) {
            subscriber.onError(new Exception("error"));
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
