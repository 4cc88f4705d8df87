/*
 * Shows a pull-to-refresh page with three fixed SGE quote blocks (Au, Ag and mAu T+D), an optional
 * banner image and a list of instruments fetched from the server. onResume posts a delayed
 * runnable that registers a push-quote listener and then either does the first network load or
 * re-subscribes to real-time quotes; onPause removes the listener and unsubscribes. Pushed quotes
 * flow from onQuoMsgListener through updateQuotationOnVisibleViews to the blocks and to the
 * matching visible list row. The adapter's data decides which list codes are subscribed, so each
 * list reload unsubscribes the old set before replacing it.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.adapter.TDQuotationListAdapter;
import com.sina.lcs.aquote.home.model.AgTDStock;
import com.sina.lcs.aquote.home.model.GoldTDStock;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.MauTDStock;
import com.sina.lcs.aquote.home.model.TDBanner;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.viewholder.QuoteIndexBlocksVH;
import com.sina.lcs.aquote.viewholder.TDQuotationListViewHolder;
import com.sina.lcs.interfaces.VMOnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.TDQuotationDetailActivity;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.sina.lcs.viewmodels.VMDyna;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView;
import com.sina.licaishi.commonuilib.view.ScrollViewObservingChildView;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.DensityUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @description TDQuotationFragment
 * <p>
 * 行情-TD行情页面
 */

public class TDQuotationFragment extends Fragment {
    private LcsRefreshLayout refreshLayout;
    private ScrollViewObservingChildView scrollView;
    private AutoScaleRoundImageView ivBanner;
    private TDQuotationListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView rv;
    private QuoteIndexBlocksVH quoteIndexBlocksVH;
    private View rootView;
    /**
     * False until the first resume-triggered load; after that, resumes only re-subscribe instead
     * of fetching again. Pull-to-refresh and refreshWithAnim reload without touching this flag.
     */
    private boolean loadedData = false;
    private VMOnQuoMsgListener onQuoMsgListener = new VMOnQuoMsgListener() {
        @Override
        protected void onRtnDyna(long beginBuildTimestamp, String market, String code, VMDyna vmDyna) {
            // Passes the global cache entry for the combined market/code key to the views instead
            // of the pushed vmDyna itself.
            updateQuotationOnVisibleViews(market, code, GlobalCommonStockCache.getInstance().getInfo(MCommonStockInfo.CombineKey(market, code)));
        }
    };
    /**
     * Read by mRunnable; onPause clears it and removes the callback, so a pause within the 100 ms
     * delay keeps the listener from being re-added.
     */
    private boolean isResume = false;
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isResume) {
                QuoListenerManager.getInstance().addListener(onQuoMsgListener);
                if (!loadedData) {
                    loadedData = true;
                    loadBanner();
                    loadTDStockList();
                } else {
                    // subscribeStock matches views by id, so the blocks' itemView must carry the
                    // id ll_market_blocks for the three SGE codes to be subscribed.
                    subscribeStock(quoteIndexBlocksVH.itemView);
                    subscribeStock(rv);
                }
            }
        }
    };
    /**
     * Created lazily and kept, so the same instance can be passed to removeCallbacks to cancel a
     * pending auto refresh.
     */
    private Runnable autoRefreshRunnable = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so init runs only once; on reuse it is
        // detached from its old parent first, because Android throws when adding a view that
        // already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tdquotation, container, false);
            init(rootView);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void init(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // Both loads run on pull-to-refresh, but only the list load ends the refresh animation, in
        // onNext or onError.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadBanner();
            loadTDStockList();
        });

        LinearLayout llContainer = view.findViewById(R.id.ll_container);
        scrollView = view.findViewById(R.id.sv);
        ivBanner = view.findViewById(R.id.iv_banner);
        // Must run before updateMarketBlocksQuotationWithGlobalCache, which binds into the
        // quoteIndexBlocksVH created here.
        addMarketBlocks(llContainer);
        updateMarketBlocksQuotationWithGlobalCache();
        initRecyclerView(view);
    }

    private void addMarketBlocks(LinearLayout parent) {
        QuoteLogic.Result ag = new QuoteLogic.Result("Ag(T+D)", "白银(T+D)");
        QuoteLogic.Result gold = new QuoteLogic.Result("Au(T+D)", "黄金(T+D)");
        QuoteLogic.Result mau = new QuoteLogic.Result("mAu(T+D)", "mAu(T+D)");
        // On a block click the symbol picks which parcelable stock goes under "key_td_stock"; a
        // symbol matching none of the three cases still starts the detail activity, just without
        // that extra.
        quoteIndexBlocksVH = new QuoteIndexBlocksVH(parent, (context, result) -> {
            Intent intent = new Intent(context, TDQuotationDetailActivity.class);
            switch (result.getSymbol()) {
                case "Au(T+D)":
                    intent.putExtra("key_td_stock", new GoldTDStock());
                    break;
                case "mAu(T+D)":
                    intent.putExtra("key_td_stock", new MauTDStock());
                    break;
                case "Ag(T+D)":
                    intent.putExtra("key_td_stock", new AgTDStock());
                    break;
            }
            context.startActivity(intent);
        }, new QuoteLogic.Result[]{gold, ag, mau});

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 10 dp converted to pixels, e.g. 30 px at density 3, applied as the bottom margin only;
        // the blocks are then inserted as the first child of the container.
        int marginTopBottom = (int) DensityUtil.convertDpToPixels(getContext(), 10);
        layoutParams.bottomMargin = marginTopBottom;
        quoteIndexBlocksVH.itemView.setLayoutParams(layoutParams);
        parent.addView(quoteIndexBlocksVH.itemView, 0);
    }

    private void initRecyclerView(View view) {
        rv = view.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(view.getContext());
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll on its own inside the enclosing
        // scroll view.
        rv.setNestedScrollingEnabled(false);

        adapter = new TDQuotationListAdapter((v) -> {
            Intent intent = new Intent(getContext(), TDQuotationDetailActivity.class);
            // Expects the clicked row view's tag to hold a Parcelable stock; any other tag type
            // throws ClassCastException at this cast.
            intent.putExtra("key_td_stock", (Parcelable) v.getTag());
            startActivity(intent);
        });
        rv.setAdapter(adapter);
    }

    private void loadTDStockList() {
        // The main module's app version is sent with the request; the call runs on the io
        // scheduler, delivers on the main thread and is disposed with the fragment's lifecycle.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .getTDInstrumentList(QuotationHelper.getInstance().getNavigator().getMainModuleAppVersion(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<FdResult<List<TDStock>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FdResult<List<TDStock>> listFdResult) {
                        refreshLayout.finishRefresh();
                        // Order matters: unsubscribeStock reads the adapter's current data, so the
                        // old codes must be released before refresh replaces them, and subscribing
                        // afterwards picks up the new codes.
                        unsubscribeStock(rv);
                        adapter.refresh(listFdResult.data);
                        subscribeStock(rv);
                        // The fetched list is also stored in the shared cache after the
                        // subscriptions are updated.
                        GlobalCommonStockCache.getInstance().setTDStocks(listFdResult.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list keeps its previous rows and subscriptions; only the
                        // refresh indicator is stopped.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadBanner() {
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .getTdBannerInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<FdResult<TDBanner>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FdResult<TDBanner> tdBannerFdResult) {
                        // The banner is hidden when the response, its data or its Android section
                        // is null, and below when the image address is empty.
                        if (tdBannerFdResult == null || tdBannerFdResult.data == null || tdBannerFdResult.data.getAndroid() == null) {
                            ivBanner.setVisibility(View.GONE);
                            return;
                        }
                        TDBanner.Android android = tdBannerFdResult.data.getAndroid();
                        if (TextUtils.isEmpty(android.getImage())) {
                            ivBanner.setVisibility(View.GONE);
                        } else {
                            // Glide loads the image into a SimpleTarget, and the drawable is set
                            // only when the resource is ready.
                            GlideApp.with(ivBanner.getContext())
                                    .load(android.getImage())
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource,
                                                                    Transition<? super Drawable> transition) {
                                            ivBanner.setImageDrawable(resource);
                                        }
                                    });
                            // A click listener is attached only when a router is present.
                            if (android.getRouter() != null) {
                                ivBanner.setOnClickListener(v -> {
                                    // Reports the click with the remark as title and "TD" when
                                    // is_td equals 1, otherwise "非TD", then passes the four router
                                    // fields in a Bundle to the navigator.
                                    LcsReporter.report(new LcsEventClick().eventName("TD行情_banner").messageTitle(android.getRemark()).customParams(android.getIs_td() == 1 ? "TD" : "非TD"));
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", android.getRouter().getType());
                                    bundle.putString("url", android.getRouter().getUrl());
                                    bundle.putString("relation_id", android.getRouter().getRelation_id());
                                    bundle.putString("path", android.getRouter().getPath());
                                    QuotationHelper.getInstance().getNavigator().turnToBannerClick(ivBanner.getContext(), bundle, 0, "");
                                });
                            }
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

    private void updateMarketBlocksQuotationWithGlobalCache() {

        // Each block is bound only if the cache already holds its info with a non-null dyna;
        // blocks without cached data are left as they are.
        MCommonStockInfo gold = GlobalCommonStockCache.getInstance().getInfo(GoldTDStock.getKey());
        if (gold != null && gold.getDyna() != null) {
            quoteIndexBlocksVH.onBind(new QuoteLogic().handle("黄金(T+D)", "Au(T+D)", gold, true));
        }
        MCommonStockInfo ag = GlobalCommonStockCache.getInstance().getInfo(AgTDStock.getKey());
        if (ag != null && ag.getDyna() != null) {
            quoteIndexBlocksVH.onBind(new QuoteLogic().handle("白银(T+D)", "Ag(T+D)", ag, true));
        }
        MCommonStockInfo mau = GlobalCommonStockCache.getInstance().getInfo(MauTDStock.getKey());
        if (mau != null && mau.getDyna() != null) {
            quoteIndexBlocksVH.onBind(new QuoteLogic().handle("mAu(T+D)", "mAu(T+D)", mau, true));
        }
    }

    @Override
    public void onResume() {
        isResume = true;
        // Removing before posting means several resumes within 100 ms run the runnable once.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 100);
        super.onResume();
    }

    private void subscribeStock(View view) {
        // Dispatches on view id; any other view is ignored. Every item in the adapter's data is
        // subscribed, not only visible rows.
        if (view.getId() == R.id.rv) {
            ArrayList<TDStock> data = adapter.getData();
            if (data != null && !data.isEmpty()) {
                for (TDStock td : data) {
                    QuotationApi.getInstance().subscribeDyna(td.getMarket(), td.getCode());
                }
            }
        } else if (view.getId() == R.id.ll_market_blocks) {
            // Block codes are hard-coded under market "SGE" and must match those used in
            // updateMarketBlocksQuotation.
            QuotationApi.getInstance().subscribeDyna("SGE", "Au(T+D)");
            QuotationApi.getInstance().subscribeDyna("SGE", "Ag(T+D)");
            QuotationApi.getInstance().subscribeDyna("SGE", "mAu(T+D)");
        }
    }

    @Override
    public void onPause() {
        isResume = false;
        // Cancels a pending resume runnable before tearing down the listener and both subscription
        // groups.
        mHandler.removeCallbacks(mRunnable);
        QuoListenerManager.getInstance().removeListener(onQuoMsgListener);
        unsubscribeStock(quoteIndexBlocksVH.itemView);
        unsubscribeStock(rv);
        super.onPause();
    }

    private void unsubscribeStock(View view) {
        if (view.getId() == R.id.rv) {
            ArrayList<TDStock> data = adapter.getData();
            if (data != null && !data.isEmpty()) {
                for (TDStock td : data) {
                    QuotationApi.getInstance().unsubscribeDyna(td.getMarket(), td.getCode());
                }
            }
        } else if (view.getId() == R.id.ll_market_blocks) {
            QuotationApi.getInstance().unsubscribeDyna("SGE", "Au(T+D)");
            QuotationApi.getInstance().unsubscribeDyna("SGE", "Ag(T+D)");
            QuotationApi.getInstance().unsubscribeDyna("SGE", "mAu(T+D)");
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed on destroy as well as on pause.
        QuoListenerManager.getInstance().removeListener(onQuoMsgListener);
        super.onDestroy();
    }

    /**
     * 刷新行情
     */
    private void updateQuotationOnVisibleViews(String market, String code, MCommonStockInfo mCommonStockInfo) {
        updateMarketBlocksQuotation(market, code, mCommonStockInfo);
        updateStockListQuotation(market, code, mCommonStockInfo);
    }

    private void updateMarketBlocksQuotation(String market, String code, MCommonStockInfo mCommonStockInfo) {
        // 黄金
        if (TextEqualsIgnoreCases.equals(market, "SGE") && TextEqualsIgnoreCases.equals(code, "Au(T+D)")) {
            quoteIndexBlocksVH.onBind(new QuoteLogic().handle("黄金(T+D)", "Au(T+D)", mCommonStockInfo, true));
        }
        // 白银
        if (TextEqualsIgnoreCases.equals(market, "SGE") && TextEqualsIgnoreCases.equals(code, "Ag(T+D)")) {
            quoteIndexBlocksVH.onBind(new QuoteLogic().handle("白银(T+D)", "Ag(T+D)", mCommonStockInfo, true));
        }
        // mau
        if (TextEqualsIgnoreCases.equals(market, "SGE") && TextEqualsIgnoreCases.equals(code, "mAu(T+D)")) {
            quoteIndexBlocksVH.onBind(new QuoteLogic().handle("mAu(T+D)", "mAu(T+D)", mCommonStockInfo, true));
        }
    }

    private void updateStockListQuotation(String market, String code, MCommonStockInfo mCommonStockInfo) {
        // Only visible positions are scanned, e.g. first 2 and last 6 checks positions 2 to 6;
        // rows scrolled off screen are not rebound here.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            TDStock stock = adapter.getData(i);
            // Null entries are skipped; the first row matching both market and code is rebound and
            // the scan stops.
            if (stock != null && TextEqualsIgnoreCases.equals(market, stock.getMarket()) && TextEqualsIgnoreCases.equals(code, stock.getCode())) {
                RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(i);
                if (viewHolder == null) {
                    // If the matching position has no bound view holder yet, the update is dropped
                    // for this push.
                    return;
                }
                ((TDQuotationListViewHolder) viewHolder).bind(stock, mCommonStockInfo);
                break;
            }
        }
    }

    public void refreshWithAnim(boolean animator) {
        // Does nothing when detached, before init has created the refresh layout, or while the
        // fragment is hidden.
        if (getContext() == null || refreshLayout == null || !isVisible()) {
            return;
        }
        if (animator) {
            if (rv != null) {
                // Both the list and the outer scroll view are sent to the top before the delayed
                // auto refresh.
                rv.scrollTo(0, 0);
            }
            if (scrollView != null) {
                scrollView.smoothScrollTo(0, 0);
            }
            if (autoRefreshRunnable == null) {
                autoRefreshRunnable = () -> refreshLayout.autoRefresh();
            }
            // Cancelling first means repeated calls within 100 ms trigger one auto refresh.
            refreshLayout.removeCallbacks(autoRefreshRunnable);
            refreshLayout.postDelayed(autoRefreshRunnable, 100);
        } else {
            // Without animation both loads start after 100 ms directly; this posted lambda is a
            // new instance each time and is not cancelled by later calls.
            refreshLayout.postDelayed(() -> {
                loadBanner();
                loadTDStockList();
            }, 100);
        }
    }

}
