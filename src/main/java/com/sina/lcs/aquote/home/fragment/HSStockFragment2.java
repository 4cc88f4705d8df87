/*
 * Shows the home list of stock-market sections in a pull-to-refresh RecyclerView, filled by one
 * quotation request and a follow-up content request. On resume, a runnable delayed by 50 ms builds
 * the section view holders and the adapter, seeds four placeholder sections, and makes the first
 * load. A timer given 30 000 ms reloads while the fragment is visible and online and the hour is
 * between 9 and 15. Each successful load adds the remaining section holders to the shared map,
 * hands the sections to the adapter, then fetches data for the "beixiang" holder. Pull-to-refresh
 * also refreshes the ranking holder, and scrolling to the last item shows a push-guide dialog
 * once.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.lcs.aquote.bean.MultiQuotationHsModel;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.IndexAllActivity;
import com.sina.lcs.aquote.home.PlateRankActivity;
import com.sina.lcs.aquote.home.adapter.QuotationHsAdapter;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.aquote.viewholder.AdvertisementVH;
import com.sina.lcs.aquote.viewholder.HandicapChangeVH;
import com.sina.lcs.aquote.viewholder.HotPlateVH;
import com.sina.lcs.aquote.viewholder.HsQuoteIndexBlocksVH;
import com.sina.lcs.aquote.viewholder.MarketChanceViewHolder;
import com.sina.lcs.aquote.viewholder.MarketCommentVH;
import com.sina.lcs.aquote.viewholder.MarketSurveyVH3;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.aquote.viewholder.StockRankVH;
import com.sina.lcs.aquote.viewholder.StrongStockVH;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.fragment.BaseStockFragment;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DateUtil;
import com.sina.lcs.utils.LcsTimeUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.IView;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.httpserver.TimerLoaderObserver;
import com.pelrezo.framework.network.net.utils.NetWorkUtils;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.OptionObserver;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HSStockFragment2 extends BaseStockFragment {
    private final String TAG = "HSStockFragment";
    private RecyclerView rcList;
    private SmartRefreshLayout content_view;
    private long startTime;
    /**
     * Makes sure the resume runnable issues its first load only once for each fragment instance,
     * however often the fragment resumes.
     */
    private boolean isLoadData = false;
    /**
     * Set only by a user-driven refresh, so that exactly the next response shows a toast and stops
     * the refresh animation; whichever callback runs first clears it, and timer or resume loads
     * stay silent.
     */
    private AtomicBoolean isToast = new AtomicBoolean(false);

    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    private LinearLayoutManager layoutManager;
    /**
     * Once true, scrolling never triggers the push-guide dialog again for this fragment instance.
     */
    private boolean hasShowDialog = false;
    private DialogFragment mDialogFragment = null;
    private QuotationHsAdapter quotationHsAdapter;

    /**
     * Holds the four default sections only long enough to hand them to the adapter; it is emptied
     * right after.
     */
    List<MultiQuotationHsModel> hsModels;
    boolean isInitAdapter = false;

    /**
     * Keyed by the same strings used in MultiQuotationHsModel.type, with one holder instance per
     * section; refreshBeiXiang and refreshStockRank look holders up here to push data straight
     * into them.
     */
    private HashMap<String, RecyclerView.ViewHolder> viewHolderHashMap = new HashMap<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        startTime = System.currentTimeMillis();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_plate_fragment2;
    }

    @Override
    public void initData() {
        // Each tick is skipped when offline or not visible, so a hidden tab makes no requests. The
        // hour test is inclusive, so a tick in hour 15 still loads while one in hour 8 or 16 does
        // not; these reloads pass false for isPullToRefresh.
        OptionObserver.setOptionObserver(this, new TimerLoaderObserver(() -> {
            if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                return;
            }
            if (!isVisible()) {
                return;
            }
            // periodic reload only during trading hours
            int hourOfDay = DateUtil.getHourOfDay(null);
            if (hourOfDay >= 9 && hourOfDay <= 15) {
                loadData(false, 0, "all");
            }
        }, 30 * 1000));
        initView();
    }


    private void initView() {
        // The layout's root view must itself be a SmartRefreshLayout, or this cast throws.
        content_view = (SmartRefreshLayout) rootView;
        content_view.setEnableRefresh(true);
        content_view.setEnableLoadMore(false);
        // Pulling down runs refreshData, which turns on the toast flag; loadData's callbacks then
        // call finishRefresh to end the animation.
        content_view.setOnRefreshListener(refreshLayout -> refreshData());

        rcList = rootView.findViewById(R.id.rc_list);
        rcList.setHasFixedSize(true);
        // Reporting a full screen height as extra layout space makes the manager lay out and bind
        // sections about one screen beyond the visible area.
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return DensityUtil.getScreenHeight(getActivity());
            }
        };
        rcList.setLayoutManager(layoutManager);
        rcList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a finished scroll counts, and only until the dialog has been shown once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !hasShowDialog) {
                    int index = layoutManager.findLastVisibleItemPosition();
                    // Fires when the last visible position is the adapter's last position; with 8
                    // items that means position 7 is on screen. A last visible index of 0 is
                    // excluded, so a list showing only its first item cannot trigger it.
                    if (index != 0 && index == quotationHsAdapter.getItemCount() - 1) {
                        hasShowDialog = true;
                        showPushGuideDialog();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * Called from both the resume runnable and the first successful response; the flag keeps the
     * setup to one run. Holders must be in the map before the adapter is built with it, and the
     * placeholder sections are passed in the same way as a pull refresh.
     */
    private void initViewHolderAndAdapterIfNedd() {
        if (!isInitAdapter) {
            isInitAdapter = true;
            initViewHolderStepup1();
            quotationHsAdapter = new QuotationHsAdapter(viewHolderHashMap);
            rcList.setAdapter(quotationHsAdapter);
            initDefaultData();
            quotationHsAdapter.updateData(hsModels, true);
            hsModels.clear();
        }
    }


    /**
     * Builds four empty models whose types match keys registered in initViewHolderStepup1, so the
     * list shows those section frames before any data arrives.
     */
    private void initDefaultData() {
        if (hsModels == null)
            hsModels = new ArrayList<>();
        hsModels.clear();
        MultiQuotationHsModel marketModel = new MultiQuotationHsModel();
        marketModel.type = "market_index";
        hsModels.add(marketModel);

        MultiQuotationHsModel untundrModel = new MultiQuotationHsModel();
        untundrModel.type = "market";
        hsModels.add(untundrModel);

        MultiQuotationHsModel aboutModel = new MultiQuotationHsModel();
        aboutModel.type = "hot_plate";
        hsModels.add(aboutModel);

        MultiQuotationHsModel strongModel = new MultiQuotationHsModel();
        strongModel.type = "strong_stock";
        hsModels.add(strongModel);
    }

    /**
     * Clearing first means a rerun replaces every holder. All holders are created against rcList,
     * so initView must have run before this.
     */
    private void initViewHolderStepup1() {
        viewHolderHashMap.clear();
        //股市行情
        viewHolderHashMap.put("market_index", new HsQuoteIndexBlocksVH(rcList, toStockDetailActivityListener, null));
        //广告
        viewHolderHashMap.put("market_banner", new AdvertisementVH(rcList));
        viewHolderHashMap.put("market_comment", new MarketCommentVH(rcList.getContext(), getChildFragmentManager()));

        viewHolderHashMap.put("market", new MarketSurveyVH3(rcList.getContext(),
                toFundPlateListener
                , toUDCompareH5ActivityListener));

        viewHolderHashMap.put("hot_plate", new HotPlateVH(rcList.getContext(),
                toMoreConceptPlateListener
                , toConceptStockListListener));

        viewHolderHashMap.put("strong_stock", new StrongStockVH(rcList));
    }

    private boolean otherVHInit = false;

    /**
     * Runs once, on the first successful quotation response; the containsKey checks keep any
     * holder already in the map rather than replacing it.
     */
    private void initOtherViewHolderIfNeed() {
        if (otherVHInit)
            return;
        otherVHInit = true;

        if (!viewHolderHashMap.containsKey("beixiang")) {
            //倍相
            viewHolderHashMap.put("beixiang", new QuotationCommentPublishVH(rcList));
        }

        if (!viewHolderHashMap.containsKey("plate_changes"))
            //异动板块
            viewHolderHashMap.put("plate_changes", new HandicapChangeVH(rcList));

        if (!viewHolderHashMap.containsKey("stock_signal"))
            //买卖信号
            viewHolderHashMap.put("stock_signal", new MarketChanceViewHolder(rcList));

        if (!viewHolderHashMap.containsKey("stock_ranking"))
            viewHolderHashMap.put("stock_ranking", StockRankVH.Companion.getViewHolder(rcList, 10));

    }

    /**
     * Sets the toast flag before loading so the response reports its result and ends the pull
     * animation. The ranking holder is refreshed separately because it is not filled by the
     * quotation response.
     */
    private void refreshData() {
        isToast.set(true);
        loadData(true, 0, "all");
        refreshStockRank();
    }

    /**
     * Does nothing unless the fragment is attached, its views exist and it is visible. With
     * showAnim it jumps to the top and then starts the layout's auto refresh, which reaches
     * refreshData through the refresh listener; without it, refreshData runs directly. Both paths
     * wait 100 ms.
     */
    public void refreshWithAnim(boolean showAnim) {
        if(getContext() != null
                && content_view != null
                && isVisible()){
            if(showAnim && rcList != null){
                rcList.stopScroll();
                rcList.scrollToPosition(0);
            }
            content_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(showAnim){
                        content_view.autoRefresh();
                    }else {
                        refreshData();
                    }
                }
            }, 100);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        // Cancelling the pending runnable keeps a pause that comes within 50 ms of resume from
        // loading or reporting a visit.
        mHandler.removeCallbacks(mRunnable);
        // The leave event carries the time measured since the runnable called startVisiting.
        LcsReporter.report(new LcsEventLeave().eventName("行情_沪深tab离开").remain(lcsTimeUtils.getVisitStringTime()));
    }

    /**
     * Read inside the runnable rather than at post time, because the fragment may have paused
     * during the 50 ms delay.
     */
    private boolean isResume = false;

    private Handler mHandler = new Handler();
    private Runnable mRunnable = () -> {
        // The adapter is built even when offline, so the placeholder sections appear without a
        // network. Visit timing, the visit event and the one-time first load only happen when
        // still resumed and online.
        initViewHolderAndAdapterIfNedd();
        if (isResume && NetWorkUtils.isNetworkConnected(getActivity())) {
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("行情_沪深tab访问"));
            if (!isLoadData) {
                loadData(false, 0, "all");
                isLoadData = true;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // Removing before posting means repeated resumes leave at most one pending runnable.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 50);
    }


    /**
     * isPullToRefresh is forwarded unchanged to the adapter's updateData; maxnum is sent as a
     * decimal string, so 0 becomes "0", and zhishu is passed through as it stands.
     */
    private void loadData(boolean isPullToRefresh, int maxnum, String zhishu) {
        DataViewModel.<List<MultiQuotationHsModel>, DataWrapper<List<MultiQuotationHsModel>>>build(getActivity())
                .loadAutoSwitchThread(
                        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                                .getHSStockQuotationNew(zhishu, "" + maxnum, 0, 0, 0, 1, 5, 1),
                        new IView<List<MultiQuotationHsModel>, DataWrapper<List<MultiQuotationHsModel>>>() {
                            @Override
                            public void onError(int errCode, String msg) {
                                // Only a user-driven refresh shows the failure toast and stops the
                                // animation; for timer and resume loads an error changes nothing
                                // on screen.
                                if (isToast.get()) {
                                    ToastUtil.showFailMsg();
                                    isToast.set(false);
                                    content_view.finishRefresh();
                                }
                            }

                            @Override
                            public void onSuccess(DataWrapper<List<MultiQuotationHsModel>> dataWrapper) {
                                if (isToast.get()) {
                                    ToastUtil.showSuccessMsg();
                                    isToast.set(false);
                                    content_view.finishRefresh();
                                }
                                // This runs before updateData, even when the response carries no
                                // data. That way the map already holds holders for the extra
                                // section types before the adapter sees them. The timer's first load can
                                // answer before the resume runnable has built the adapter, so it is built here first.
                                initViewHolderAndAdapterIfNedd();
                                initOtherViewHolderIfNeed();
                                // Only a successful response with data updates the adapter, and
                                // only then is the "beixiang" request chained. Timer reloads
                                // during the trading window therefore refetch it on every
                                // successful tick.
                                if (dataWrapper != null && dataWrapper.isSuccessful() && dataWrapper.data != null) {
                                    quotationHsAdapter.updateData(dataWrapper.data, isPullToRefresh);
                                    loadBeixiangData();
                                }
                            }
                        }
                );
    }

    /**
     * 加载倍相数据
     */
    private void loadBeixiangData() {
        // Errors rebind the holder with a new empty MarketContentModel. A successful response
        // without data leaves the holder as it was.
        DataViewModel.<MarketContentModel, DataWrapper<MarketContentModel>>build(getActivity())
                .loadAutoSwitchThread(
                        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                                .getMarketContentDistribution(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams()),
                        new IView<MarketContentModel, DataWrapper<MarketContentModel>>() {
                            @Override
                            public void onError(int errCode, String msg) {
                                refreshBeiXiang(new MarketContentModel());
                            }

                            @Override
                            public void onSuccess(DataWrapper<MarketContentModel> dataWrapper) {
                                if (dataWrapper != null && dataWrapper.isSuccessful() && dataWrapper.data != null) {
                                    refreshBeiXiang(dataWrapper.data);
                                }
                            }
                        }
                );
    }

    /**
     * Binds directly on the holder in the map without going through the adapter. The holder exists
     * by now because initOtherViewHolderIfNeed runs before any call of loadBeixiangData, and the
     * instanceof test skips a holder of another type.
     */
    private void refreshBeiXiang(MarketContentModel marketContentModel) {
        if (viewHolderHashMap.containsKey("beixiang")) {
            RecyclerView.ViewHolder viewHolder = viewHolderHashMap.get("beixiang");
            if (viewHolder != null && viewHolder instanceof QuotationCommentPublishVH) {
                ((QuotationCommentPublishVH) viewHolder).onBind(marketContentModel);
            }
        }
    }

    /**
     * Before the first successful load the "stock_ranking" key is absent, so a pull refresh at
     * that point refreshes nothing here.
     */
    private void refreshStockRank() {
        if (viewHolderHashMap.containsKey("stock_ranking")) {
            RecyclerView.ViewHolder viewHolder = viewHolderHashMap.get("stock_ranking");
            if (viewHolder != null && viewHolder instanceof StockRankVH) {
                ((StockRankVH) viewHolder).refresh();
            }
        }
    }

    /**
     * 弹出推送引导框
     */
    private void showPushGuideDialog() {
        // Returns without effect once the activity is finishing or destroyed. The dialog is
        // created the first time it is needed and reused after that, and it is not shown again
        // while already visible.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (mDialogFragment == null)
                mDialogFragment = QuotationHelper.getInstance().getNavigator().createPushGuideDialog(getActivity());
            if (mDialogFragment != null && mDialogFragment.isVisible()) {
                return;
            }
            QuotationHelper.getInstance().getNavigator().showPushGuideDialog(getActivity(), getActivity().getSupportFragmentManager(), mDialogFragment);
        }
    }

    /**
     * Five index symbols map to event names. Any other symbol leaves title null, and the click is
     * still reported with that null name. A bean tagged as the footer opens the full index list;
     * every other bean opens the detail screen for its symbol.
     */
    private HsQuoteIndexBlocksVH.OnItemClickListener<QuoteLogic.Result> toStockDetailActivityListener = (context, bean) -> {
        String title = null;
        switch (bean.getSymbol()) {
            case "sh000001":
                title = "行情首页沪深tab_上证指数";
                break;
            case "sz399001":
                title = "行情首页沪深tab_深证指数";
                break;
            case "sz399006":
                title = "行情首页沪深tab_创业板指";
                break;
            case "sh000300":
                title = "行情首页沪深tab_沪深300";
                break;
            case "sh000016":
                title = "行情首页沪深tab_上证50";
                break;
        }
        LcsReporter.report(new LcsEventClick().eventName(title));

        if ("TYPE_ITEM_TYPE_FOOTER".equals(bean.getTag())) {
            context.startActivity(new Intent(context, IndexAllActivity.class));
            new LcsEventClick().eventName("行情_沪深_更多指数").report();
        } else {
            StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());
        }


    };

    private View.OnClickListener toFundPlateListener = v -> {
        // The extra tells the funds list which market to show.
        Intent intent = new Intent(v.getContext(), FundsListActivity.class);
        intent.putExtra("CURRENT_TYPE", "沪深");
        v.getContext().startActivity(intent);

        new LcsEventClick().eventName("行情首页沪深tab_资金净流入").report();
    };

    private View.OnClickListener toUDCompareH5ActivityListener = v -> {
        // Opens a fixed web page through the navigator and then reports the click.
        QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(
                v.getContext(), "http://m.market-portal.example/lcs/wap/marketSituation.html#/marketSituation/priceContrast");

        new LcsEventClick().eventName("行情首页沪深tab_涨跌停对比").report();
    };

    private View.OnClickListener toMoreConceptPlateListener = v -> {

        new LcsEventClick().eventName("行情首页沪深tab_热点板块_查看全部").report();
        Intent intent = new Intent(v.getContext(), PlateRankActivity.class);
        // The extra selects the concept plate ranking.
        intent.putExtra("plate_type", PlateRankType.CONCEPT.getType());
        v.getContext().startActivity(intent);
    };

    private View.OnClickListener toConceptStockListListener = v -> {
        // The plate comes from the clicked view's tag, so a view without a tag does nothing. The
        // plate code is appended as the page's plate_id query parameter.
        NHSStockModel.PlateBean.DataBean conceptData = (NHSStockModel.PlateBean.DataBean) v.getTag();
        if (conceptData != null) {
            new LcsEventClick().eventName("行情首页沪深tab_热点板块_前三板块").report();

            QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://m.market-portal.example/FE_vue_wap/plateIndexPage.html#/plateIndexPage?plate_id=" + conceptData.getPlate_code());
        }
    };

}
