/*
 * Shows one category of plates as a paged list ranked by price change, with taps on the change
 * header switching between rising and falling order. loadData is the single entry point: it resets
 * or advances page, queries CommonApi with the plate type, page, a page size of 20 and
 * currentRank, then fills or extends the adapter on the main thread. Pull-to-refresh, the
 * load-more footer, the retry button, the header toggle and the first resume all end in loadData.
 * The request outcome is routed to showContent or showError, which set the refresh layout, the
 * ProgressLayout state and the footer state. setmPlateRankType must be called before any load,
 * because loadData does nothing while the type is null.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.adapter.RecyclerViewDivider;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.quote.adapter.PlateRankAdapter;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.baseui.dx_recyclerview.FcRecycleView;
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter;
import com.sina.lcs.lcs_quote_service.model.PageResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.PlateRankBean;
import com.sina.lcs.quotation.model.PlateRankResult;
import com.android.uilib.view.ProgressLayout;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.ToastUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

/**
 * 板块详情列表
 */

public class PlateRankFragment extends BaseFragment implements LoadMoreCombinationFcAdapter.OnLoadMoreListener, OnRefreshListener {

    public NBSTraceUnit _nbs_trace;

    TextView mTvProfit; //涨跌幅
    TextView mTvRankName; //涨幅/跌幅
    FcRecycleView mRecyclerView;
    SmartRefreshLayout smartRefreshLayouts;
    ProgressLayout mProgressWidget;
    private PlateRankAdapter adapter;

    private DisposableSubscriber<PageResult<PlateRankResult>> subscriber;
    /**
     * Sent as the last argument of queryPlateRank and used to pick the header arrow; only
     * PROFIT_RANK and LOSS_RANK are ever assigned.
     */
    private int currentRank = 0; //当前排行方式 0 涨幅 1 跌幅
    private static final int PROFIT_RANK = 0; //涨幅
    private static final int LOSS_RANK = 1; //跌幅
    private boolean isLoading = false; //列表是否请求中
    private PlateRankType mPlateRankType;

    /**
     * One-based page index. It is reset to 1 by a first load, incremented by a load-more, and
     * decremented again when that load-more fails or returns no data.
     */
    private int page = 1;

    private AnimationDrawable animationDrawable;

    private LoadMoreCombinationFcAdapter loadMoreCombinationFcAdapter;

    public PlateRankFragment() {
        // Required empty public constructor
    }

    /**
     * Needed before the fragment resumes. While it is null, loadData returns at once, so the list
     * stays empty and no progress state changes.
     */
    public void setmPlateRankType(PlateRankType mPlateRankType) {
        this.mPlateRankType = mPlateRankType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.PlateRankFragment", container);
        View view = inflater.inflate(R.layout.quote_fragment_plate_rank, container, false);
        mTvProfit = view.findViewById(R.id.tv_profit);
        mTvRankName = view.findViewById(R.id.tv_rank_name);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        smartRefreshLayouts = view.findViewById(R.id.swipe_container_view);
        mProgressWidget = view.findViewById(R.id.progress_widget);
        view.findViewById(R.id.tv_profit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // 0 + 1 - currentRank swaps the two values: 0 becomes 1 and 1 becomes 0. The arrow
                // is then redrawn and the list reloaded from page 1, so the new order starts at
                // the top.
                currentRank = PROFIT_RANK + LOSS_RANK - currentRank;
                setupDrawable();
                loadData(true);
                //Event
                if (mPlateRankType == PlateRankType.ALL) {
                    new LcsEventClick().eventName("板块列表详情页_全部板块_涨跌幅").report();
                } else if (mPlateRankType == PlateRankType.INDUSTRY) {
                    new LcsEventClick().eventName("板块列表详情页_行业板块_涨跌幅").report();
                } else if (mPlateRankType == PlateRankType.CONCEPT) {
                    new LcsEventClick().eventName("板块列表详情页_概念板块_涨跌幅").report();
                } else if (mPlateRankType == PlateRankType.AREA) {
                    new LcsEventClick().eventName("板块列表详情页_地区板块_涨跌幅").report();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Runs after the findViewById calls because initView uses mRecyclerView,
        // smartRefreshLayouts and mTvProfit.
        initView();
        // Paired with the unregister call in onDestroy.
        BusProvider.getInstance().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.PlateRankFragment");
        return view;
    }

    private void initView() {
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mgr);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.mipmap.divide_line));
        adapter = new PlateRankAdapter(getActivity());
        // Opens InPlateRankActivity with the clicked row's plate code under "plate_key"; only the
        // concept type also reports an event first.
        adapter.setOnItemClickListener((v, position) -> {
            if (mPlateRankType == PlateRankType.CONCEPT) {
                new LcsEventClick().eventName("概念板块详情页_相关专题").report();
            }
            Intent intent = new Intent(getActivity(), InPlateRankActivity.class);
            intent.putExtra("plate_key", adapter.getItem(position).getPlateCode());
            startActivity(intent);
        });
        // Wraps the list adapter to add the load-more footer, whose callback reaches onLoadMore
        // and so loadData(false).
        loadMoreCombinationFcAdapter = new LoadMoreCombinationFcAdapter<>(getActivity(), adapter);
        loadMoreCombinationFcAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(loadMoreCombinationFcAdapter);
        initProgressWidget();
        // SmartRefreshLayout's own load-more is turned off, so paging comes only from the footer.
        // Pull-down still triggers onRefresh.
        smartRefreshLayouts.setEnableLoadMore(false);
        smartRefreshLayouts.setOnRefreshListener(this);
        setupDrawable();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.PlateRankFragment");
        super.onResume();
        // Loads only while the list is empty, so returning to the fragment keeps the loaded pages
        // and ranking instead of restarting at page 1.
        if (adapter.isEmpty()) {
            loadData(true);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.PlateRankFragment");
    }

    /**
     * isFrist true means page 1 replaces the list; false means the next page is appended. For
     * example, after a first load page is 1, a load-more requests page 2 with 20 rows, and a
     * failure puts page back to 1.
     */
    private void loadData(boolean isFrist) {

        if (mPlateRankType == null) {
            return;
        }

        if (!isLoading) {
            isLoading = true;
        }

        if (isFrist) {
            page = 1;
        } else {
            page++;
        }

        // The request runs on the io scheduler and is observed on the main thread so adapter and
        // view updates happen on the UI thread. AutoDispose ties the subscription to the fragment
        // lifecycle.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).queryPlateRank(mPlateRankType.getType(), page, 20, currentRank)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<PageResult<List<PlateRankBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PageResult<List<PlateRankBean>> listPageResult) {
                        if (PlateRankFragment.this == null) {
                            return;
                        }

                        // A response without data is handled like onError: a load-more's page
                        // steps back and showError ends the loading states.
                        if (listPageResult.data == null || listPageResult.data.data == null) {
                            if (!isFrist) {
                                page--;
                            }
                            showError();
                            return;
                        }

                        // An empty page marks the list as fully loaded; an empty first page also
                        // clears the list, and showContent ends the refresh and shows the empty
                        // state.
                        if (listPageResult.data.data.size() == 0) {
                            smartRefreshLayouts.setEnableLoadMore(false);
                            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL);
                            if (isFrist) {
                                adapter.refresh(listPageResult.data.data);
                            }
                            showContent();
                            return;
                        }

                        // The end of the list is only detected through an empty page. A last page
                        // with fewer than 20 rows still leaves the footer active, and the next
                        // request, returning nothing, then sets LOADED_ALL.
                        List<PlateRankBean> result = listPageResult.data.data;

                        if (isFrist) {
                            adapter.refresh(result);
                        } else {
                            adapter.add(result);
                        }

                        // LOADED_ALL is set here only when the adapter holds no items; otherwise
                        // NO_LOADING keeps further pages reachable through the footer.
                        if (adapter.getItemCount() == 0) {
                            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL);
                        } else {
                            loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
                        }
                        showContent();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // isLoading is cleared both here and in onComplete, so it ends false
                        // whether the request fails or finishes.
                        isLoading = false;
                        if (PlateRankFragment.this == null) {
                            return;
                        }
                        // A failed load-more steps page back, so a retry asks for the same page.
                        if (!isFrist) {
                            page--;
                        }
                        showError();
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                    }
                });
    }

    /**
     * Retry button of the ProgressLayout error view: it shows the progress state and reloads page
     * 1 in the current order.
     */
    private void initProgressWidget() {
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                mProgressWidget.showProgress();
                loadData(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sizes the arrow to 7 by 9 dp and shows the down arrow for PROFIT_RANK and the up arrow for
     * LOSS_RANK. setCompoundDrawables uses the drawable's own bounds, so setBounds must come first
     * or nothing is drawn.
     */
    private void setupDrawable() {
        int width = DensityUtil.convertDpToPx(getActivity(), 7);
        int height = DensityUtil.convertDpToPx(getActivity(), 9);
        Drawable drawable = getResources().getDrawable(currentRank == PROFIT_RANK ? R.mipmap.quote_list_arrow_down : R.mipmap.quote_list_arrow_up);
        drawable.setBounds(0, 0, width, height);
        mTvProfit.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Ends the pull-down refresh as successful, then shows the "暂无数据" empty state when the adapter
     * has no rows, or the list otherwise.
     */
    private void showContent() {
        setRefreshing(true);
        if (adapter.getItemCount() == 0) {
            mProgressWidget.showEmpty();
            mProgressWidget.setEmptyText("暂无数据");
        } else {
            mProgressWidget.showContent();
        }
    }

    /**
     * Ends the refresh as failed. With no rows the full error view with its retry button appears;
     * with rows the list stays visible and a toast reports the failure. Either way the footer goes
     * to ERROR.
     */
    private void showError() {
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            mProgressWidget.showError();
        } else {
            mProgressWidget.showContent();
            ToastUtil.showFailMsg();
        }
        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR);
    }


    /**
     * The flag is passed to finishRefresh as the success result. The call is skipped while
     * mProgressWidget is still null, that is, before onCreateView has bound the views.
     */
    private void setRefreshing(boolean refreshing) {
        if (mProgressWidget == null) {
            return;
        }
        smartRefreshLayouts.finishRefresh(refreshing);
    }

    /**
     * Undoes the bus registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (subscriber != null) {
            subscriber.dispose();
        }
    }

    /**
     * Footer callback: fetches the next page and appends it.
     */
    @Override
    public void onLoadMore() {
        loadData(false);
    }

    /**
     * Pull-down callback: reloads from page 1 in the current order.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    /**
     * Each lifecycle override places the super call between the NBS begin and end calls, so the
     * library's timing covers the framework work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.PlateRankFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.PlateRankFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
