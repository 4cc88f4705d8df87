package com.sina.lcs.stock_chart.presenter;

/**
 * 图表通用presenter接口(采用mvp结构)
 *
 */
public interface IPresenter {

    //创建时加载
    void onCreated();

    //恢复
    void onResume();

    //检测加载更多
    void loadMore(long requestTime);

    //检测加载正规
    void loadNormal();

    //检测下拉刷新
    void loadPullToRefresh();

    //暂停
    void onPause();

    //资源销毁
    void onDestroy();
}
