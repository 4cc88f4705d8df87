/*
 * Loads a paged list of announcements for one symbol and category through CommonApi and passes
 * each outcome to an IView, along with the LoadType that started the request. The three public
 * load methods set loadType and the shared page counter, then call loadData. loadData runs the
 * request on an IO thread, delivers the result on the main thread and ties the subscription to
 * lifecycleOwner. Refresh and normal loads restart at page 1, while loadMore moves the counter
 * forward. The lifecycle callbacks do nothing.
 */
package com.sina.lcs.quotation.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.MAnnouncement;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.presenter.IPresenter;
import com.sina.lcs.stock_chart.view.IView;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AnnouncementV2Presenter implements IPresenter {

    private LifecycleOwner lifecycleOwner;
    private IView<MAnnouncement.Data> iView;

    private String symbol;
    private String category;

    /**
     * Holds the LoadType of the most recent load call. Each request also captures its own copy as
     * a parameter, so a late reply is reported with the type that started it.
     */
    private LoadType loadType;

    /**
     * The page number of the last request, starting at 1. Page size is fixed at 10 in loadData.
     */
    private int page = 1;

    public AnnouncementV2Presenter(LifecycleOwner lifecycleOwner, IView<MAnnouncement.Data> iView, String symbol, String category) {
        this.lifecycleOwner = lifecycleOwner;
        this.symbol = symbol;
        this.category = category;
        this.iView = iView;
    }

    /**
     * Only replaces the query values. It does not reset page or reload, so the new pair takes
     * effect on the next load call.
     */
    public void setArguments(String symbol, String category) {
        this.symbol = symbol;
        this.category = category;
    }

    private void loadData(String symbol, String category, final int page, final LoadType loadType) {
        // With an empty symbol or category, nothing is requested and the view gets no callback for
        // this load.
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(category)) return;

        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .getAnnouncement(symbol, category, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(result -> {


                    // A non-null result with a non-zero errorCode counts as a failure. A null
                    // result skips this branch and is handled as "no data" below.
                    if (result != null && result.errorCode() != 0) {
                        iView.showError(loadType);
                        return;
                    }
                    if (result != null
                            && result.data.getData()!= null
                            && !result.data.getData().isEmpty() ) {
                        iView.showDatas(result.data.getData(), loadType);
                    } else {
                        // Empty data means "empty" for a first load or refresh. For load-more,
                        // showDatas(null) is called instead, which lets the view treat it as the
                        // end of the list.
                        if (loadType == LoadType.TYPE_LOAD_NORMAL ||
                                loadType == LoadType.TYPE_LOAD_REFRESH) {
                            iView.showEmpty(loadType);
                        } else {
                            iView.showDatas(null, loadType);
                        }
                    }
                }, e -> {
                    Log.i("getAnnouncement", "loadData: " +e.getMessage());
                    iView.showError(loadType);
                });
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

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadPullToRefresh() {
        // 下拉刷新
        loadType = LoadType.TYPE_LOAD_REFRESH;
        page = 1;
        loadData(symbol, category, page, loadType);
    }

    @Override
    public void loadNormal() {
        // 首次加载
        loadType = LoadType.TYPE_LOAD_NORMAL;
        // Starts again from page 1, so a load after load-more calls replaces the list with the
        // first page.
        page = 1;
        loadData(symbol, category, page, loadType);
    }

    @Override
    public void loadMore(long timestamp) {
        // 分页加载
        loadType = LoadType.TYPE_LOAD_MORE;
        // The counter is raised before the request, so the first loadMore after a normal load asks
        // for page 2.
        page++;
        loadData(symbol, category, page, loadType);
    }
}
