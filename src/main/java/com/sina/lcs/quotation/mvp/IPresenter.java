/*
 * Generic marker type implemented by BasePresenter; it declares no methods.
 */
package com.sina.lcs.quotation.mvp;

public interface IPresenter<M, V> {
}
