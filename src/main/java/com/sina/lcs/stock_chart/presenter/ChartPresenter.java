/*
 * Loads trade-detail data over the network and drives an IView through loading, error, empty and
 * data states. loadData picks the request by the MessageType given at construction, runs it on an
 * IO thread and delivers the result on the Android main thread. onDestroy disposes the request and
 * drops the view, so every callback checks for a null view.
 */
package com.sina.lcs.stock_chart.presenter;

import com.sina.lcs.lcs_quote_service.api.CaiXun99Api;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.view.IView;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 图表通用presenter(采用mvp结构)
 *
 */

public class ChartPresenter implements IPresenter {

    //view回调接口
    private IView view;

    //当前表类型
    private MessageType type;

    //当前数据请求参数
    private Parameter.TradeDetailDataRequestBody requestBody;

    //数据请求订阅管理
    private Disposable subscription;

    public ChartPresenter(IView view, MessageType type, Parameter.TradeDetailDataRequestBody requestBody) {
        this.view = view;
        this.type = type;
        this.requestBody = requestBody;
    }

    //数据请求
    public void loadData(final long requestTime, final LoadType type) {
        // Nothing happens without a view or a request body; otherwise the loading state is shown
        // before the type is checked.
        if (view != null && requestBody != null) {
            view.showLoading(type);
            // The switch reads the MessageType field, while the view callbacks get the LoadType
            // argument of the same name.
            switch (this.type) {
                case AVG_EXT_INDEX_TRADE_DETAIL:
                    subscription = RetrofitUtil
                            .getApiServer(CaiXun99Api.class, Domain.stockhq_aliyun_caixun99)
                            .getTradeDetail(requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(tResult -> {
                                // A failed result is turned into an exception so it reaches the
                                // error callback below.
                                if (!tResult.isSuccess()) {
                                    throw new RuntimeException(tResult.errorMsg);
                                }
                                return tResult.datas;
                            })
                            .subscribe(tradeDetailRemoteDataList -> {
                                if (view != null) {
                                    // A null list shows the error state and an empty list the
                                    // empty state.
                                    if (tradeDetailRemoteDataList == null)
                                        view.showError(type);
                                    else if (tradeDetailRemoteDataList.isEmpty())
                                        view.showEmpty(type);
                                    else
                                        view.showDatas(tradeDetailRemoteDataList, type);
                                }
                            }, throwable -> {
                                if (view != null) {
                                    view.showError(type);
                                }
                            });
                    break;
                default:
                    // Any other MessageType throws after showLoading has already run.
                    throw new IllegalArgumentException("Unsupported fragment type");
            }
        }
    }

    //执行一次正规加载
    @Override
    public void onCreated() {
        loadNormal();
    }

    //恢复
    @Override
    public void onResume() {

    }

    //检测加载更多
    @Override
    public void loadMore(long requestTime) {

    }

    //执行一次正规加载
    @Override
    public void loadNormal() {
        loadData(System.currentTimeMillis(), LoadType.TYPE_LOAD_NORMAL);
    }

    //检测下拉刷新
    @Override
    public void loadPullToRefresh() {

    }

    //暂停
    @Override
    public void onPause() {

    }

    //销毁
    @Override
    public void onDestroy() {
        // Disposal stops pending callbacks, and nulling the view also guards any that still run.
        if (subscription != null) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
                subscription = null;
            }
        }
        view = null;
    }
}
