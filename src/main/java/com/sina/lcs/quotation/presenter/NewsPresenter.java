/*
 * Loads a stock's news, announcements, points, funds, F10 data and research reports for an IView,
 * and hands each result to that view. onCreated starts a normal load, loadPullToRefresh resets the
 * page and loadMore advances it, and all three funnel into loadData. loadData picks a remote API
 * by the MessageType given at construction, runs the call on the io scheduler and delivers results
 * on the Android main thread. Each result becomes showDatas, showData, showEmpty or showError,
 * tagged with the LoadType. The view and the latest Disposable are shared state that onDestroy
 * clears, so every callback checks the view for null before using it.
 */
package com.sina.lcs.quotation.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteNewsApi;
import com.sina.lcs.lcs_quote_service.api.GGTApi;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.GmgAnnouncementModel;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.JXResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.api.NewsApi;
import com.sina.lcs.quotation.model.ReSearchReportModel;
import com.sina.lcs.quotation.util.GmgException;
import com.sina.lcs.quotation.util.GmgSubscriber;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.presenter.IPresenter;
import com.sina.lcs.stock_chart.view.IView;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情股票新闻与公告、快讯、基金 Presenter
 */

public class NewsPresenter implements IPresenter{

    /**
     * Target of every result callback. onDestroy sets it to null, and loadData and each callback
     * return early when it is null, so a response that arrives late is dropped.
     */
    private IView view;
    private MessageType type;
    /**
     * Shared paging and query input. loadPullToRefresh sets PageIndex to 0 and loadMore increments
     * it before loadData reads it, so PageIndex is zero-based here. When it is null, loadData does
     * nothing.
     */
    private Parameter.NewsRequestBody requestBody;
    /**
     * Holds the Disposable of the most recent request only. Lambda-based cases assign the value
     * returned by subscribe, and GmgSubscriber-based cases assign it in onSubscribe.
     */
    private Disposable subscription;
    /**
     * Market query value, sent only by the TYPE_NEWS_GG request.
     */
    private String marketReqParam;
    /**
     * Symbol query value, sent by the TYPE_ANNOUNCEMENT and TYPE_NEWS_GG requests.
     */
    private String symbolReqParam;
    /**
     * Only TYPE_POINT checks this, and it loads nothing when it is null. Only this four-argument
     * constructor can supply a non-null context, because the other two pass null.
     */
    private Context mContext;

    private Long endPublishTime;
    /**
     * Page counter used only by TYPE_NEWS_GG, separate from requestBody.PageIndex. It starts at 1,
     * a load-more advances it and a refresh resets it to 1.
     */
    private int page = 1;


    public NewsPresenter(IView view,MessageType type, Parameter.NewsRequestBody requestBody,Context mContext) {
        this.view = view;
        this.type = type;
        this.requestBody = requestBody;
        this.mContext = mContext;
    }

    /**
     * Delegates with a null context, so TYPE_POINT loads nothing for a presenter built this way.
     * This is the only constructor that sets the market and symbol values that the TYPE_NEWS_GG
     * and TYPE_ANNOUNCEMENT requests read.
     */
    public NewsPresenter(IView view,MessageType type, Parameter.NewsRequestBody requestBody,String marketReqParam,String symbolReqParam) {
        this(view, type, requestBody,null);
        this.marketReqParam = marketReqParam;
        this.symbolReqParam = symbolReqParam;
    }

    /**
     * Leaves the context, market and symbol null. It suits types that read only requestBody, such
     * as TYPE_NEWS, the F10 types or TYPE_NEWS_GMG.
     */
    public NewsPresenter(IView view,MessageType type, Parameter.NewsRequestBody requestBody) {
        this(view, type, requestBody,null);
    }

    @Override
    public void onCreated() {
        // The first load after creation goes through loadNormal, so it shows the loading state and
        // uses the current PageIndex.
        loadNormal();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Only the latest request can be cancelled here. Nulling the view afterwards makes any
        // callback still in flight a no-op.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        view = null;
    }

    /**
     * Callers adjust requestBody.PageIndex before calling, and the branch for the type then
     * decides whether to send it as-is or plus one. The endPublishTime argument is not read by any
     * branch.
     */
    public void loadData(long endPublishTime,final LoadType reqType) {
        if(view == null || requestBody == null)
            return;
        // Only a normal load asks the view to show its loading state. Refresh and load-more calls
        // skip this step.
        if(reqType == LoadType.TYPE_LOAD_NORMAL)
            view.showLoading(reqType);


        switch (type)
        {
            //个股新闻
            case TYPE_NEWS:
                // Sends PageIndex + 1, so the first page after a refresh (PageIndex 0) is
                // requested as page 1, and one loadMore requests page 2.
                subscription = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                        .requestStockNews(requestBody.InstCode,requestBody.PageIndex + 1,requestBody.Num)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stockNewBean -> {
                                    if(view == null || stockNewBean == null)
                                        return;
                                    // A non-zero errorCode shows the error state. A success with
                                    // missing or empty data shows the empty state instead.
                                    if(stockNewBean.errorCode() != 0)
                                    {
                                        view.showError(reqType);
                                    }else
                                    {
                                        if(stockNewBean.data == null || stockNewBean.data.getDatas() == null || stockNewBean.data.getDatas().isEmpty())
                                            view.showEmpty(reqType);
                                        else
                                            view.showDatas(stockNewBean.data.getDatas(),reqType);
                                    }


                        }, throwable -> {
                            if(view != null)
                            {
                                view.showError(reqType);
                            }
                        });
                break;

            case TYPE_POINT:
                // Returns before any request is made. For a normal load, showLoading has already
                // been called at this point.
                if (mContext == null) {
                    return;
                }
                // Uses a fixed page size of 15 rather than requestBody.Num, and the same PageIndex
                // + 1 paging as TYPE_NEWS.
                subscription = RetrofitUtil.getApiServer(CommonApi.class, Domain.APIC1)
                        .getProductPoints(requestBody.InstCode,requestBody.PageIndex + 1,15)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(productPointBeanResult -> {
                            if(view == null)
                                return;
                            if(productPointBeanResult.getCode() != 0)
                                view.showError(reqType);
                            else
                            {
                                if(productPointBeanResult.getData() == null ||
                                        productPointBeanResult.getData().getData() == null || productPointBeanResult.getData().getData().isEmpty())
                                {
                                    view.showEmpty(reqType);
                                }else
                                {
                                    view.showDatas(productPointBeanResult.getData().getData(),reqType);
                                }
                            }
                        }, throwable -> {
                            Log.i("showDatas","loadData: " + throwable.getMessage());
                            if(view != null)
                                view.showError(reqType);
                        });
                break;

            case TYPE_ANNOUNCEMENT:
                // Sends PageIndex without adding one. The map step turns a non-success result into
                // a thrown exception carrying its msg, and that exception reaches the throwable
                // consumer. Because observeOn comes before map, the map runs on the main thread.
                subscription = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                        .getProductAnnouncements(symbolReqParam,requestBody.PageIndex,requestBody.Num)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(cjyResultModelResult -> {
                            if(!cjyResultModelResult.isSuccess())
                                throw new RuntimeException(cjyResultModelResult.msg);
                            return cjyResultModelResult.data;
                        })
                        .subscribe(productAnnouncements -> {
                            if(view == null)
                                return;
                            if(productAnnouncements == null)
                                view.showError(reqType);
                            else
                            {
                                // A non-null result still needs its inner data list. An empty list
                                // shows the empty state, and any other list is passed to the view.
                                if(productAnnouncements.data.isEmpty())
                                    view.showEmpty(reqType);
                                else
                                    view.showDatas(productAnnouncements.data,reqType);
                            }
                        }, throwable -> {
                            if(view != null)
                                view.showError(reqType);
                        });
                break;

            case TYPE_FUNDS:
                // Posts the whole requestBody as the request. The map comes before subscribeOn, so
                // it runs on the io thread and throws with the error code as its message when the
                // result is not a success.
                subscription = RetrofitUtil.getApiServer(NewsApi.class, Domain.stockhq_aliyun_caixun99)
                        .getProductFunds(requestBody)
                        .map(productFundsResult -> {
                            if(!productFundsResult.isSuccess())
                                throw new RuntimeException(Integer.toString(productFundsResult.errorCode));
                            return productFundsResult.datas;
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(productFunds -> {
                            if(view == null)
                                return;
                            if(productFunds == null)
                                view.showError(reqType);
                            else
                            {
                                if(productFunds.isEmpty())
                                    view.showEmpty(reqType);
                                else
                                    view.showDatas(productFunds,reqType);
                            }
                        }, throwable -> {
                            // Any failure in this branch, including a non-success result thrown by
                            // the map, reaches this consumer, and it shows the empty state.
                            if(view != null)
                                view.showEmpty(reqType);
                        });
                break;

            case TYPE_F10:
                // Returns one F10 object, so success goes to showData (singular) rather than
                // showDatas, and no empty state exists. A null payload shows the error state.
                subscription = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                        .getProductF10(requestBody.InstCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(productF10Result -> {
                            if(!productF10Result.isSuccess())
                                throw new RuntimeException(productF10Result.msg);
                            return productF10Result.data;
                        })
                        .subscribe(productF10 -> {
                            if(view == null)
                                return;
                            if(productF10 == null)
                                view.showError(reqType);
                            else
                                view.showData(productF10,reqType);
                        }, throwable -> {
                            if(view != null)
                                view.showError(reqType);
                        });
                break;

            case TYPE_F10_STOCKER_STOCK:
                // Follows the same single-object pattern as TYPE_F10. A failed isSuccess check is
                // thrown in map and ends in showError.
                subscription = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                        .getProductF10StockerStocks(requestBody.InstCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(productF10StockerStockResult -> {
                            if(!productF10StockerStockResult.isSuccess())
                                throw new RuntimeException(productF10StockerStockResult.msg);
                            return productF10StockerStockResult.data;
                        })
                        .subscribe(productF10StockerStock -> {
                            if(view == null)
                                return;
                            if(productF10StockerStock == null)
                                view.showError(reqType);
                            else
                                view.showData(productF10StockerStock,reqType);
                        }, throwable -> {
                            if(view != null)
                                view.showError(reqType);
                        });
                break;

            case TYPE_F10_DIVIDEND_DISTRIBUTION:
                // Sends PageIndex unchanged, as TYPE_ANNOUNCEMENT does. The list is inside the
                // result's data field, so emptiness is checked on that inner list.
                subscription = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                        .getProductF10DividendDistributions(requestBody.InstCode,requestBody.PageIndex,requestBody.Num)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(productF10DividendDistributionResult -> {
                            if(!productF10DividendDistributionResult.isSuccess())
                                throw new RuntimeException(productF10DividendDistributionResult.msg);
                            return productF10DividendDistributionResult.data;
                        })
                        .subscribe(productF10DividendDistribution -> {
                            if(view == null)
                                return;
                            if(productF10DividendDistribution == null)
                                view.showError(reqType);
                            else
                            {
                                if(productF10DividendDistribution.data.isEmpty())
                                    view.showEmpty(reqType);
                                else
                                    view.showDatas(productF10DividendDistribution.data,reqType);
                            }
                        }, throwable -> {
                            if(view != null)
                                view.showError(reqType);
                        });
                break;

            case TYPE_NEWS_GG:

                // Load-more advances the counter and refresh resets it to 1. A normal load sends
                // its current value.
                if (reqType == LoadType.TYPE_LOAD_MORE) {
                    page++;
                } else if (reqType == LoadType.TYPE_LOAD_REFRESH) {
                    page = 1;
                }
                // Pages by this presenter's own page counter instead of requestBody.PageIndex, at
                // 20 items per page. Unlike the lambda cases, the Disposable reaches the
                // subscription field through onSubscribe.
                RetrofitUtil.getApiServer(GGTApi.class, Domain.cms_fdzq)
                        .getGgtNews(0, "fdzqapp", marketReqParam, 20, page, symbolReqParam)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GmgSubscriber<FdResult<JXResult<GmgNewsModel>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                subscription = d;
                            }

                            @Override
                            public void onNext(FdResult<JXResult<GmgNewsModel>> data) {
                                if (view == null) {
                                    return;
                                }
                                // A null response is treated as an error here, whereas
                                // TYPE_NEWS_GMG treats a null response as empty.
                                if(data == null) {
                                    view.showError(reqType);
                                }
                                else
                                {
                                    if(data.data != null && data.data.list != null && !data.data.list.isEmpty()) {
                                        view.showDatas(data.data.list, reqType);
                                    } else {
                                        view.showEmpty(reqType);
                                    }
                                }

                            }

                            @Override
                            public void onError(GmgException e) {
                                super.onError(e);
                                if (view != null) {
                                    view.showError(reqType);
                                }
                            }
                        });
                break;
            case TYPE_NEWS_GMG:

                // Sends PageIndex + 1 as the page and Num as the page size.
                RetrofitUtil.getApiServer(FdzqQuoteNewsApi.class, Domain.apifdfw_fdzq)
                        .getStockNewsList(requestBody.market, requestBody.Num,requestBody.PageIndex + 1,requestBody.InstCode,"fdzqapp")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GmgSubscriber<FdResult<JXResult<GmgNewsModel>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                subscription = d;
                            }
                            @Override
                            public void onNext(FdResult<JXResult<GmgNewsModel>> data) {
                                if (view == null) {
                                    return;
                                }
                                // A non-zero status shows the error state. A null response skips
                                // this test and falls into the else branch, where it shows the
                                // empty state.
                                if(data != null && data.status != 0) {
                                    view.showError(reqType);
                                }
                                else
                                {
                                    if(data != null && data.data != null && data.data.list != null && !data.data.list.isEmpty()) {
                                        view.showDatas(data.data.list, reqType);
                                    } else {
                                        view.showEmpty(reqType);
                                    }
                                }

                            }

                            @Override
                            public void onError(GmgException e) {
                                super.onError(e);
                                if (view != null) {
                                    view.showError(reqType);
                                }
                            }
                        });

                break;
            case TYPE_ANNOUNCEMENT_GMG:
                // Unlike TYPE_NEWS_GMG, sends PageIndex without adding one.
                RetrofitUtil.getApiServer(FdzqQuoteApi.class, Domain.apitrade_fdzq)
                        .getStockAnnouncementList(requestBody.market,  requestBody.Num,requestBody.PageIndex,requestBody.InstCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GmgSubscriber<FdResult<JXResult<GmgAnnouncementModel>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                subscription = d;
                            }
                            @Override
                            public void onNext(FdResult<JXResult<GmgAnnouncementModel>> data) {
                                if (view == null) {
                                    return;
                                }
                                if(data != null && data.status != 0) {
                                    view.showError(reqType);
                                }
                                else
                                {
                                    // Reads the lists field of the announcement result rather than
                                    // the list field that the news results use.
                                    if(data != null && data.data != null && data.data.lists != null && !data.data.lists.isEmpty()) {
                                        view.showDatas(data.data.lists, reqType);
                                    } else {
                                        view.showEmpty(reqType);
                                    }
                                }

                            }

                            @Override
                            public void onError(GmgException e) {
                                super.onError(e);
                                if (view != null) {
                                    view.showError(reqType);
                                }
                            }
                        });
                break;

            case TYPE_F4_1_RESEARCH_REPORT:
                // Codes longer than six characters lose their first two characters. For example,
                // an eight-character code such as "SH600000" becomes "600000", and a six-character
                // code is sent unchanged.
                String symbol = requestBody.InstCode;
                if(requestBody.InstCode.length() > 6)
                    symbol = requestBody.InstCode.substring(2,requestBody.InstCode.length());
                String languge = "2";
                // The language argument is "2" unless requestBody.Num is 0, in which case it is
                // "0".
                if(requestBody.Num == 0)
                {
                    languge = "0";
                }

                // This local page shadows the TYPE_NEWS_GG counter field and does not change it.
                // It is PageIndex + 1, so PageIndex 2 requests page 3.
                int page = requestBody.PageIndex + 1;
                Log.d("ResearchReportTAG","page=" + page);
                // The page number and the fixed page size of 10 are both sent as strings.
                RetrofitUtil.getApiServer(CommonApi.class, Domain.APIC1)
                        .getResearchReport(symbol,languge,page + "","10")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GmgSubscriber<FdResult<ReSearchReportModel>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                subscription = d;
                            }
                            @Override
                            public void onNext(FdResult<ReSearchReportModel> data) {
                                if (view == null) {
                                    return;
                                }

                                // An error only when a response exists with a non-zero errorCode.
                                // A null response falls through to the empty branch below.
                                if(data!=null && data.errorCode() != 0) {
                                    view.showError(reqType);
                                } else {
                                    // Emptiness is decided by the reported total being 0, not by
                                    // the size of the data list.
                                    if (data != null
                                            && data.data != null
                                            && data.data.getDatalist() != null
                                            && data.data.getDatalist().getData() != null
                                            && data.data.getDatalist().getTotal() != 0) {
                                        List<ReSearchReportModel.DatalistBean.DataBean> models = new ArrayList<>();
                                        // The month summary is used only when its rating text is
                                        // non-empty and its total, parsed as an int, is above
                                        // zero.
                                        if (data.data.getMonth_count() != null
                                                && !TextUtils.isEmpty(data.data.getMonth_count().getRating())
                                                && Integer.parseInt(data.data.getMonth_count().getTotal()) > 0) {
                                            // A summary row of type 0 goes at the top on normal
                                            // and refresh loads only. Load-more pages are appended
                                            // to an existing list and so do not repeat it.
                                            if(reqType != LoadType.TYPE_LOAD_MORE) {
                                                ReSearchReportModel.DatalistBean.DataBean temp = new ReSearchReportModel.DatalistBean.DataBean();
                                                temp.setType(0);
                                                temp.setTatal(data.data.getMonth_count().getTotal());
                                                temp.setRating(data.data.getMonth_count().getRating());
                                                models.add(temp);
                                            }
                                        }
                                        // The report rows follow the optional summary row. For
                                        // example, two reports with a valid summary give three
                                        // items on a refresh but only two on a load-more.
                                        models.addAll(data.data.getDatalist().getData());
                                        view.showDatas(models, reqType);
                                    } else {
                                        view.showEmpty(reqType);
                                    }
                                }
                            }
                            @Override
                            public void onError(GmgException e) {
                                super.onError(e);
                                if (view != null) {
                                    view.showError(reqType);
                                }
                            }
                        });
                break;

            default:
                // Any MessageType without a case here makes loadData throw instead of loading
                // nothing.
                throw new IllegalArgumentException("Unsupported fragment type");
        }//end of switch
    }

    @Override
    public void loadPullToRefresh() {
        // Resets shared paging before the load. TYPE_NEWS_GG ignores PageIndex and resets its own
        // counter inside loadData instead.
        requestBody.PageIndex = 0;
        loadData(System.currentTimeMillis(),LoadType.TYPE_LOAD_REFRESH);
    }


    @Override
    public void loadNormal() {
        // Leaves PageIndex as it is, so a normal load re-fetches the current page and shows the
        // loading state.
        loadData(System.currentTimeMillis(),LoadType.TYPE_LOAD_NORMAL);
    }

    @Override
    public void loadMore(long endPublishTime) {
        // Increments PageIndex before loadData reads it. Each type then maps the new value to its
        // own page number, for example 1 becomes page 2 for TYPE_NEWS.
        requestBody.PageIndex++;
        loadData(endPublishTime,LoadType.TYPE_LOAD_MORE);
    }
}
