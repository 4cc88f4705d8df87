/*
 * Presenter contract: first load, pull-to-refresh and paged loadMore triggers, plus four lifecycle
 * callbacks.
 */
package com.sina.lcs.aquote.home.presenter;

public interface IPresenter {

    /**
     * 第一次刷新数据
     */
    void loadNormal();

    /**
     * 下拉刷新的时候调用
     */
    void loadPullToRefresh();

    /**
     * 加载更多的时候调用
     */
    void loadMore(long pageFlag);

    void onCreated();

    void onResume();

    void onPause();

    void onDestroy();

}
