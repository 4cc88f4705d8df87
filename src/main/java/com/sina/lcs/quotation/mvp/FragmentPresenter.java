/*
 * Adds no-op onResume, onPause and onDestroy hooks to BasePresenter, so fragment presenters
 * override only the steps they need.
 */
package com.sina.lcs.quotation.mvp;

public abstract class FragmentPresenter<M extends IModel, V extends IView> extends BasePresenter<M, V> {


    public FragmentPresenter(V view) {
        super(view);
    }


    public FragmentPresenter(M model, V view) {
        super(model, view);
    }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}


}
