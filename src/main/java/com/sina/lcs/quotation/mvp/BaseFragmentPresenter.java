/*
 * Keeps visibility state that callers pass in. onHiddenChanged and setUserVisibleHint store their
 * first argument, and onUserVisible and onUserInvisible set or clear the flag that isVisible
 * reports. The first-visible and first-invisible hooks are empty, so subclasses can override them.
 */
package com.sina.lcs.quotation.mvp;

public class BaseFragmentPresenter<M extends IModel, V extends IView> extends FragmentPresenter<M, V> {

    private boolean isHidden;    // 隐藏会调用 hidden true mean hidden
    private boolean isVisibleToUser;
    private boolean isVisible;

    public BaseFragmentPresenter(V view) {
        super(view);
    }

    public BaseFragmentPresenter(M model, V view) {
        super(model, view);
    }

    /**
     * Only hidden is stored; the manager flag does not affect the state.
     */
    protected void onHiddenChanged(boolean hidden, boolean manager) {
        this.isHidden = hidden;
    }

    /**
     * Only the hint is stored; hasRestored does not affect the state.
     */
    protected void setUserVisibleHint(boolean isUserVisibleHint, boolean hasRestored) {
        this.isVisibleToUser = isUserVisibleHint;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void onUserVisible() {
        isVisible = true;
    }

    public void onUserInvisible() {
        isVisible = false;
    }

    public void onFirstUserVisible() {

    }

    public void onFirstUserInvisible() {

    }

}
