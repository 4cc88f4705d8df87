/*
 * Lets models return any result as an Observable: an Observable is returned unchanged, and any
 * other value becomes a one-item stream via Observable.just, which rejects null.
 */
package com.sina.lcs.quotation.mvp;

import io.reactivex.Observable;

import java.io.Serializable;

public class BaseModel implements IModel, Serializable {

    protected Observable asObservable(Object result) {
        if (!(result instanceof Observable)) {
            return Observable.just(result);
        }
        return (Observable) result;
    }
}
