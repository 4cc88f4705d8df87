/*
 * Subclasses must supply onComplete, and this base ignores errors unless onError is overridden.
 * The disposable saved in onSubscribe lets a subclass dispose the subscription.
 */
package com.sina.lcs.quotation.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the progress of a DownloadManager download; the latest DownloadInfo stays in
 * downloadInfo so onComplete can find the saved file.
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {

    protected Disposable disposable;
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
    }
}
