package com.sina.lcs.quotation.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and model and collects Rx subscriptions so they can all be disposed together.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter<M, V>{
    protected V view;
    protected M model;
    private CompositeDisposable compositeSubscription;
    private Object disposableLocker = new Object();

    public BasePresenter(V view) {
        this.view = view;
    }

    public BasePresenter(M model, V view) {
        this(view);
        this.model = model;
    }

    /**
     * Lazily creates the container under the lock; once disposed, later disposables are not added
     * and are disposed at once.
     */
    public void addSubscription(Disposable disposable) {
        synchronized (disposableLocker) {
            if (compositeSubscription == null) {
                compositeSubscription = new CompositeDisposable();
            }
            if (!compositeSubscription.isDisposed()) {
                compositeSubscription.add(disposable);
            } else if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    /**
     * Disposal is final: after this call the container stays disposed and addSubscription disposes
     * anything new.
     */
    public void unscbscribe() {
        synchronized (disposableLocker) {
            if (compositeSubscription != null && !compositeSubscription.isDisposed()) {
                compositeSubscription.dispose();
            }
        }
    }
}
