/*
 * Empty marker interface whose type parameter the contract binds to its Presenter.
 */
package com.sina.licaishicircle.sections.circledetail.presenter;

public interface BaseView<T> {
}
