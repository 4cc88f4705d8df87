/*
 * Empty marker interface that CircleDetailListContract.Presenter extends.
 */
package com.sina.licaishicircle.sections.circledetail.presenter;

public interface BasePresenter {

}
