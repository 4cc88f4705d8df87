/*
 * Shows the Shanghai/Shenzhen market tab as a pull-to-refresh page whose content comes from three
 * parallel HTTP requests: stock quotation, float advert and market content distribution. All three
 * are handed to HSStockItemViewManager. Live index quotes arrive through QuotationApi
 * subscriptions and GlobalCommonStockCache callbacks, which both feed onQuoMsgListener; it filters
 * them against subscribeStockMarketsAndCodes and rebinds the index block. Subscriptions follow the
 * lifecycle: made in onResume, dropped in onPause, and dropped again in onDestroy along with the
 * cache listener. A 30-second timer, pull-to-refresh, refreshWithAnim and an event-bus message all
 * lead into loadData.
 */
package com.sina.lcs.aquote.home.fragment;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.adapter.HSStockItemViewManager;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.fragment.BaseStockFragment;
import com.sina.lcs.quotation.model.FloatAdvBean;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.lcs.view.ObservableScrollView;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.httpserver.TimerLoaderObserver;
import com.pelrezo.framework.network.net.utils.NetWorkUtils;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.OptionObserver;
import com.pelrezo.framework.util.ToastUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沪深
 *
 */

public class HSStockFragment extends BaseStockFragment implements HSStockItemViewManager.OnStockRankVisibleListener {
    private final String TAG = "HSStockFragment";

    private SmartRefreshLayout content_view;
    private ObservableScrollView observableScrollView;
    private HSStockItemViewManager manager;
    private boolean isLoadData = false;
    private QuoteLogic logic;
    /**
     * Market and code pairs to receive live quotes for. It starts with six fixed indices and grows
     * once with the index list from the first successful quotation response.
     */
    private HashSet<String[]> subscribeStockMarketsAndCodes = new HashSet<>();
    /**
     * Ensures the server index list is added to the subscriptions and handed to the manager only
     * once per fragment instance.
     */
    private boolean firstResponse = true;
    /**
     * Set by a user refresh so that the next quotation response or error shows a toast and ends
     * the refresh animation exactly once.
     */
    private AtomicBoolean isToast = new AtomicBoolean(false);
    private int[] locationOnScreen = new int[]{1000, 1000};
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_plate_fragment2;
    }

    @Override
    public void initData() {
        // Every 30000 ms the timer reloads quotes, but only when the network is up, the fragment
        // is visible and the hour is 9 to 15 inclusive. For example, 15:40 gives hour 15 and
        // reloads, while 16:05 gives 16 and is skipped.
        OptionObserver.setOptionObserver(this, new TimerLoaderObserver(
                () -> {
                    if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                        return;
                    }
                    if (!isVisible()) {
                        return;
                    }
                    int hourOfDay = DateUtil.getHourOfDay(null);
                    if (hourOfDay < 9 || hourOfDay > 15) {
                        return;
                    }
                    loadData(false, 0, "all");
                }, 30000
        ));
        // The layout's root view must be a SmartRefreshLayout, or this cast fails.
        content_view = (SmartRefreshLayout) rootView;
        content_view.setOnRefreshListener(refreshLayout -> refreshData());
        initView(content_view);

        logic = new QuoteLogic();

        // Clearing first means that running initData again starts from the six fixed pairs and
        // does not keep an earlier server index list.
        subscribeStockMarketsAndCodes.clear();
        subscribeStockMarketsAndCodes.add(new String[]{"sh", "000001"});
        subscribeStockMarketsAndCodes.add(new String[]{"sz", "399001"});
        subscribeStockMarketsAndCodes.add(new String[]{"sz", "399006"});
        subscribeStockMarketsAndCodes.add(new String[]{"sh", "000300"});
        subscribeStockMarketsAndCodes.add(new String[]{"sh", "000016"});
        subscribeStockMarketsAndCodes.add(new String[]{"sh", "000688"});

        // Registers the same listener the QuotationApi subscriptions use, so cached updates reach
        // the same index-block binding.
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onQuoMsgListener);
    }

    private void refreshData() {
        // The flag is set before the load starts, so the response handler knows this load came
        // from a user refresh.
        isToast.set(true);
        loadData(true, 0, "all");
        refreshStockRank();
    }

    public void refreshWithAnim(boolean showAnim) {
        // Does nothing until the view exists and the fragment is showing.
        if (getContext() == null || content_view == null || !isVisible()) {
            return;
        }

        if (showAnim && observableScrollView != null) {
            observableScrollView.smoothScrollTo(0, 0);
        }
        // After a 100 ms delay, the animated path calls autoRefresh, which triggers the refresh
        // listener and so refreshData. The non-animated path calls refreshData directly without
        // the pull animation.
        content_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showAnim) {
                    content_view.autoRefresh();
                } else {
                    refreshData();
                }
            }
        }, 100);
    }

    /**
     * Each quote update is compared case-insensitively against every subscribed pair. A match is
     * converted to an A-share quote, processed by QuoteLogic and bound to the index block, and the
     * loop stops at the first match.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener onQuoMsgListener = (market, code, mCommonStockInfo) -> {
        for (String[] ss : subscribeStockMarketsAndCodes) {
            if (ss[0].equalsIgnoreCase(market) && ss[1].equalsIgnoreCase(code)) {
                QuoteLogic.Result result = logic.handle(ConvertDataHelper.convertToAQuote(mCommonStockInfo));
                manager.getIndexBlocksVH().onBind(result);
                break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The leave event carries the time measured since startVisiting in onResume.
        LcsReporter.report(new LcsEventLeave().eventName("行情_沪深tab离开").remain(lcsTimeUtils.getVisitStringTime()));
        unSubscribeQuote();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, onResume skips visit timing, quote subscription and the first load, so
        // none of these happen until a later resume with a connection.
        if (!NetWorkUtils.isNetworkConnected(getActivity())) return;

        lcsTimeUtils.startVisiting();
        LcsReporter.report(new LcsEventVisit().eventName("行情_沪深tab访问"));

        subscribeQuote();
        // The initial load runs once per instance; later loads come from the timer, refreshes or
        // events.
        if (!isLoadData) {
            loadData(false, 0, "all");
            isLoadData = true;
        }
    }

    private void loadData(boolean isRefresh, int page, String type) {
        // The advert and content requests below read common parameters from this service, so all
        // three requests are skipped while it is absent.
        if (LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService() == null) {
            return;
        }
        //沪深股行情
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getHSStockQuotation(type, page + "", 0, 0, 0, 1, 5, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<DataWrapper<NHSStockModel>>autoDisposable(
                        AndroidLifecycleScopeProvider.<Lifecycle.Event>from(this)))
                .subscribe(new Consumer<DataWrapper<NHSStockModel>>() {
                    @Override
                    public void accept(DataWrapper<NHSStockModel> wrapper) throws Exception {
                        // The refresh animation is ended on any response, before the wrapper is
                        // checked.
                        if (isToast.get()) {
                            ToastUtil.showSuccessMsg();
                            isToast.set(false);
                            content_view.finishRefresh();
                        }
                        if (wrapper == null || wrapper.data == null) return;
                        if (!wrapper.isSuccessful()) {
                            if (isToast.get()) {
                                ToastUtil.showFailMsg();
                                isToast.set(false);
                                content_view.finishRefresh();
                            }
                            return;
                        }
                        // isRefresh is passed through so the manager can tell a user or event
                        // refresh from a timer or initial load.
                        manager.setHsStockModel(wrapper.data, isRefresh);
                        if (firstResponse) {
                            firstResponse = false;
                            // Each index symbol is split into a market and a code and added to the
                            // subscriptions. subscribeQuote then re-subscribes every pair,
                            // including the six fixed ones.
                            if (wrapper.data.getIndex_list() != null && !wrapper.data.getIndex_list().isEmpty()) {
                                //再订阅接口返回的指数列表
                                for (NHSStockModel.IndexListBean indexListBean : wrapper.data.getIndex_list()) {
                                    subscribeStockMarketsAndCodes.add(new String[]{ConvertDataHelper.getAStockMarket(indexListBean.getSymbol()), ConvertDataHelper.getAStockCode(indexListBean.getSymbol())});
                                }
                                subscribeQuote();
                                manager.setIndexList(getActivity(), wrapper.data.getIndex_list());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only affects the UI when a user refresh is pending: it
                        // shows a failure toast and stops the animation.
                        if (isToast.get()) {
                            ToastUtil.showFailMsg();
                            isToast.set(false);
                            content_view.finishRefresh();
                        }
                    }
                });


        //浮窗广告
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getFloatAdvBean("5", LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<DataWrapper<FloatAdvBean>>autoDisposable(
                        AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Observer<DataWrapper<FloatAdvBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DataWrapper<FloatAdvBean> floatAdvBeanDataWrapper) {
                        // Any unsuccessful or empty advert result, and any error, is passed on as
                        // null, so the manager is called in every outcome.
                        if (floatAdvBeanDataWrapper == null || !floatAdvBeanDataWrapper.isSuccessful() || floatAdvBeanDataWrapper.data == null) {
                            manager.setHsStockModel(null);
                        } else {
                            manager.setHsStockModel(floatAdvBeanDataWrapper.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        manager.setHsStockModel(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        //沪深京内容分布
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getMarketContentDistribution(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<DataWrapper<MarketContentModel>>autoDisposable(
                        AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Observer<DataWrapper<MarketContentModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataWrapper<MarketContentModel> marketContentModelDataWrapper) {
                        // A failed or empty result is replaced by an empty MarketContentModel
                        // instead of null, and onError does the same.
                        if (marketContentModelDataWrapper == null || !marketContentModelDataWrapper.isSuccessful() || marketContentModelDataWrapper.data == null) {
                            manager.setMarketContentDistribution(new MarketContentModel());
                        } else {
                            manager.setMarketContentDistribution(marketContentModelDataWrapper.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        manager.setMarketContentDistribution(new MarketContentModel());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void refreshStockRank() {
        manager.refreshRankModel();
    }

    /**
     * When offline, subscribing is skipped and the existing subscriptions are left unchanged.
     */
    private void subscribeQuote() {
        if (!NetWorkUtils.isNetworkConnected(getActivity())) return;
        Log.i(TAG, "subscribeQuote");
        for (String[] ss : subscribeStockMarketsAndCodes) {
            QuotationApi.getInstance().subscribeDyna(ss[0], ss[1], onQuoMsgListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onQuoMsgListener);
        unSubscribeQuote();
    }

    /**
     * Runs even when offline, so every pair in the set is unsubscribed.
     */
    private void unSubscribeQuote() {
        Log.i(TAG, "unSubscribeQuote");
        for (String[] ss : subscribeStockMarketsAndCodes) {
            QuotationApi.getInstance().unsubscribeDyna(ss[0], ss[1]);
        }
    }

    private void initView(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            // This event reloads with type "strategy_list" and marks the load as a refresh.
            case 400000:
                loadData(true, 0, "strategy_list");
                break;
            default:
                break;
        }
    }

    @Override
    public void onStockRankVisible() {
        // The dialog is shown only while the host activity is neither finishing nor destroyed,
        // because it is shown through that activity's fragment manager.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            showPushGuideDialog();
        }
    }

    /**
     * Created lazily and then reused, so repeated rank-visible callbacks show the same dialog
     * instance.
     */
    DialogFragment mDialogFragment = null;

    private void showPushGuideDialog() {
        // If the navigator returns null, the field stays null and creation is tried again on the
        // next call.
        if (mDialogFragment == null) {
            mDialogFragment = QuotationHelper.getInstance().getNavigator().createPushGuideDialog(getActivity());
        }
        if (mDialogFragment == null) {
            return;
        }
        // An already visible dialog is not shown a second time.
        if (mDialogFragment.isVisible()) {
            return;
        }
        QuotationHelper.getInstance().getNavigator().showPushGuideDialog(getActivity(), getActivity().getSupportFragmentManager(), mDialogFragment);
    }

}
