/*
 * Fetches day-K signal data for a symbol, passes each response body to a listener and keeps the
 * latest result for later reads through getModel. A second call tells the server that guidance was
 * closed for a symbol and ignores the outcome. Both requests run on the io scheduler, deliver on
 * the main thread and are disposed with the given lifecycle.
 */
package com.sina.lcs.stock_chart;

import androidx.lifecycle.LifecycleOwner;

import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DayKSignalPresenter {
    /**
     * Last response body, returned by getModel; null until a response arrives.
     */
    private DayKSignalModel model;//缓存一下
    private LifecycleOwner lifecycleOwner;
    private DayKSignalPresenterListener listener;

    public DayKSignalPresenter(LifecycleOwner lifecycleOwner, DayKSignalPresenterListener listener) {
        this.listener = listener;
        this.lifecycleOwner = lifecycleOwner;
    }

    public void loadData(String symbol) {
        // Errors and completion are ignored, so a failed request leaves the cached model
        // unchanged.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).reqStockInfoSignal(symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new Observer<FdResult<DayKSignalModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FdResult<DayKSignalModel> fdResult) {
                        // The listener only hears non-null bodies, but the cache is overwritten on
                        // any non-null result, so a response without data sets it back to null.
                        if (listener != null && fdResult != null && fdResult.data != null) {
                            listener.onRspData(fdResult.data);
                        }
                        if (fdResult != null) {
                            model = fdResult.data;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void reportClose(String symbol) {
        // The outcome and any error are ignored.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).requestCloseGuidance(symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(rsp -> {
                }, e -> {
                });
    }

    public DayKSignalModel getModel() {
        return model;
    }

    public interface DayKSignalPresenterListener {
        void onRspData(DayKSignalModel model);
    }
}
