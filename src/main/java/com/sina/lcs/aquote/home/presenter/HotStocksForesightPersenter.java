/*
 * Loads one hot-stocks list from CommonApi.getHotStocksForesight on the APIC1 domain and passes it
 * to a HotStocksForesightView. The call runs on the io scheduler and reports on the main thread
 * through a DisposableSubscriber. That subscriber is kept so onDestroy can cancel it and null the
 * view, which is why the callbacks check view first.
 */
package com.sina.lcs.aquote.home.presenter;

import com.sina.lcs.aquote.home.view.HotStocksForesightView;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.HotStocksForesightBean;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class HotStocksForesightPersenter implements IPresenter {

    private HotStocksForesightView view;
    /**
     * Subscriber of the most recent request; set to null once disposed.
     */
    private DisposableSubscriber<HotStocksForesightBean> disposableSubscriber;

    public HotStocksForesightPersenter(HotStocksForesightView view) {
        this.view = view;
    }

    /**
     * Sends "1" as the query argument. A null bean or a nonzero code shows the "数据为空" error;
     * otherwise getData() goes to showDatas.
     */
    public void getHotStocksForesight(){
        view.showLoading();
        disposableSubscriber = RetrofitUtil
                .getApiServer(CommonApi.class, Domain.APIC1)
                .getHotStocksForesight("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<HotStocksForesightBean>() {
                    @Override
                    public void onNext(HotStocksForesightBean hotStocksForesightBean) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        if (hotStocksForesightBean == null || hotStocksForesightBean.getCode() != 0) {
                            view.showError("数据为空");
                            return;
                        }
                        view.showDatas(hotStocksForesightBean.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (view != null) {
                            view.hideLoading();
                            // Concatenating "" makes a null message arrive as the text "null"
                            // rather than as null.
                            view.showError(t.getMessage() + "");
                        }
                    }

                    // Nothing left to do here: onNext already handled the result.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The IPresenter hooks are unused; loading starts only from getHotStocksForesight.
     */
    @Override
    public void loadNormal() {

    }

    @Override
    public void loadPullToRefresh() {

    }

    @Override
    public void loadMore(long pageFlag) {

    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The null check lets repeated calls skip disposal.
     */
    @Override
    public void onDestroy() {
        if (disposableSubscriber != null && !disposableSubscriber.isDisposed()) {
            disposableSubscriber.dispose();
            disposableSubscriber = null;
        }
        view = null;
    }
}
