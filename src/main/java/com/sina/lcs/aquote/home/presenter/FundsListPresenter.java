/*
 * Fetches several ranking lists from CommonApi and pushes them into an IFundsView. The custom
 * ranking takes two steps: the stock list from getStockList("-1") supplies symbols, then a second
 * request ranks those symbols. The stock and plate rankings are single paged requests. Each path
 * shows loading, then hides it and shows rows, an empty view or an error; the empty view needs the
 * view to be a FundsListFragment. onDestroy disposes tracked requests and nulls view, which is why
 * every callback checks view first.
 */
package com.sina.lcs.aquote.home.presenter;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.sina.lcs.aquote.home.fragment.FundsListFragment;
import com.sina.lcs.aquote.home.view.IFundsView;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FundsListPresenter implements IPresenter {
    /**
     * Becomes null in onDestroy; each callback checks it for null before use.
     */
    private IFundsView view;
    /**
     * Holds the list, stock-rank and plate-rank subscriptions for onDestroy; the symbol-based
     * query is scoped by AutoDispose instead.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Lifecycle scope for AutoDispose in the symbol-based rank query.
     */
    private LifecycleOwner lifecycleOwner;

    public FundsListPresenter(IFundsView view, LifecycleOwner lifecycleOwner) {
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Step one of the custom ranking: reads the symbols of list "-1" in list order and forwards
     * them with reportDate and sortField to the three-argument overload. A null or empty list
     * shows the empty view and sends no second request. For example, three entries give a
     * three-symbol array and one rank query.
     */
    public void getCustomStockFundsRank(long reportDate, int sortField) {
        view.showLoading();
        Disposable disposable = IMOptStockImpl
                .getOptionStockController()
                .getStockList("-1")
                .subscribe(new ConsumerResult<MGroupStocksModel>() {
                    @Override
                    public void accept(MGroupStocksModel mGroupStocksModel) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        if (mGroupStocksModel != null && mGroupStocksModel.list.size() != 0) {
                            List<String> symbolArrays = new ArrayList<>();
                            for (MStocksModel model : mGroupStocksModel.list) {
                                symbolArrays.add(model.symbol);
                            }
                            getCustomStockFundsRank(reportDate, sortField, symbolArrays);
                        } else {
                            ((FundsListFragment) view).showEmptyView();
                        }
                    }
                }, new ConsumerResult<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.hideLoading();
                            // Empty text: the view gets its error state without a message.
                            view.showError("");
                        }
                    }
                });
        // Tracked so onDestroy can cancel a list fetch still in flight.
        compositeDisposable.add(disposable);
    }

    /**
     * Step two: sends the symbols as an array to queryCustomStockFinanceRank on the APP domain,
     * running on the io scheduler and delivering results on the main thread. AutoDispose disposes
     * the subscription when the lifecycle owner reaches its matching end event, so it is not added
     * to compositeDisposable.
     */
    public void getCustomStockFundsRank(long reportDate, int sortField, List<String> symbolArrays) {
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .queryCustomStockFinanceRank(symbolArrays.toArray(new String[]{}), reportDate, sortField)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(resultData -> {
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    if (resultData == null) {
                        view.showError("服务器返回错误...");
                        return;
                    }
                    // errorCode 0 with rows shows them, e.g. five entries call showDatas(list, 5).
                    // errorCode 0 with no rows and errorCode -2 both show the empty view. Any
                    // other code shows the server error text.
                    if (resultData.errorCode() == 0) {
                        if (resultData.data == null || resultData.data.isEmpty()) {
                            ((FundsListFragment) view).showEmptyView();
                        } else {
                            view.showDatas(resultData.data, resultData.data.size());
                        }
                    } else if (resultData.errorCode() == -2) {
                        ((FundsListFragment) view).showEmptyView();
                    }else {
                        view.showError("服务器返回错误...");
                    }
                }, throwable -> {
                    // Call failures are logged with their message, then a blank error is shown.
                    Log.i("showDatas", "loadData: " + throwable.getMessage());
                    if (view != null) {
                        view.hideLoading();
                        view.showError("");
                    }
                });
    }

    /**
     * Paged stock ranking: reportDate, sortField, page and pageSize go in one
     * StockFinanceRankRequestBody sent to the stockhq_aliyun_caixun99 domain.
     */
    public void getStockFundsRank(long reportDate, int sortField, int page, int pageSize) {
        view.showLoading();
        Parameter.StockFinanceRankRequestBody body = new Parameter.StockFinanceRankRequestBody(reportDate, sortField, page, pageSize);
        Disposable disposable = RetrofitUtil.getApiServer(CommonApi.class, Domain.stockhq_aliyun_caixun99)
                .queryStockFinanceRank(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    if (resultData == null || resultData.errorCode != 0) {
                        view.showError("服务器返回错误...");
                        return;
                    }
                    // The count passed is the response's dataSize, not the length of datas.
                    view.showDatas(resultData.datas, resultData.dataSize);
                }, throwable -> {
                    Log.i("showDatas", "loadData: " + throwable.getMessage());
                    if (view != null) {
                        view.hideLoading();
                        view.showError("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Paged plate ranking: PostParamBuilder builds the request from the five arguments, and the
     * same plateType later chooses which list of the response to show.
     */
    public void getPlateFinanceRank(int plateType, int reportType, int sort, int page, int pageSize) {
        view.showLoading();
        Parameter parameter = PostParamBuilder
                .buildPlateFinanceParameter(plateType, reportType, sort, page, pageSize);
        Disposable disposable = RetrofitUtil.getApiServer(CommonApi.class, Domain.stockhq_aliyun_caixun99)
                .queryPlateFinanceRank(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> {
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    if (resultData == null || resultData.errorCode != 0) {
                        view.showError("服务器返回错误...");
                        return;
                    }
                    List<Finance> financeList = null;
                    // 1 selects the industry list, 2 the concept list, 3 the region list. Any
                    // other plateType leaves financeList null and ends in the error below. For
                    // example, plateType 2 shows getConceptPlate() with the response's dataSize.
                    if (plateType == 1) {
                        financeList = resultData.data.getIndustryPlate();
                    } else if (plateType == 2) {
                        financeList = resultData.data.getConceptPlate();
                    } else if (plateType == 3) {
                        financeList = resultData.data.getRegionPlate();
                    }
                    if (financeList == null) {
                        view.showError("服务器返回错误...");
                        return;
                    }
                    view.showDatas(financeList, resultData.dataSize);
                }, throwable -> {
                    // String.valueOf turns a null message into the text "null" before logging.
                    Log.e("FundsListFragment", String.valueOf(throwable.getMessage()));
                    if (view != null) {
                        view.hideLoading();
                        view.showError("");
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The IPresenter load and lifecycle hooks do nothing here; data is requested only through the
     * query methods above.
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
     * Disposes the tracked requests once and nulls the field, so a repeated call skips disposal
     * and only clears view again.
     */
    @Override
    public void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        view = null;
    }
}
