/*
 * Shows a ranked stock list loaded page by page from a Retrofit API through RxJava, with
 * pull-to-refresh and a ProgressLayout that switches between loading, empty, error and content
 * states. onCreate binds the views, then initView installs the adapter and listeners and starts
 * the first load. Refresh and the retry button reset the page to 1 and replace the list, while
 * other loads append. Tapping the rate header toggles currentRank and re-sorts the rows already
 * loaded by five-day turnover rate. The remaining overrides wrap lifecycle calls with tracing
 * hooks.
 */
package com.sina.lcs.aquote.quote;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.StrongStockAdapter;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NPageStockModel;
import com.sina.lcs.quotation.model.NStockModel;
import com.android.uilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StockRankActivity extends BaseActivity implements LoadMoreCombinationFcAdapter.OnLoadMoreListener, OnRefreshListener {

    private static final String TAG = StockRankActivity.class.getSimpleName();
    public static final String RANK_TYPE = "rank_type";
    /**
     * 排序方式：
     * 盈利率
     */
    private static final int PROFIT_RANK = 0;
    /**
     * 排序方式：
     * 亏损率
     */
    private static final int LOSS_RANK = 1;
    /**
     * 当前排序方式
     */
    private int currentRank = PROFIT_RANK;
    /**
     * 页码
     */
    private int page = 1;
    /**
     * 每页的条数
     */
    private int page_num = 20;

    private StrongStockAdapter adapter;
    private Disposable disposable;
    private List<NStockModel> mDataList = new ArrayList<>();

    private LoadMoreCombinationFcAdapter loadMoreCombinationFcAdapter;
    TextView mTvRate;
    SmartRefreshLayout smartRefreshLayouts;
    RecyclerView mRecyclerView;
    ProgressLayout mProgressWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns is the last call, so the
        // traced span covers view binding and issuing the first request.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initIntent();
        setContentView(R.layout.quote_activity_stock_rank);
        mTvRate = findViewById(R.id.tv_rate);
        mRecyclerView = findViewById(R.id.recycler_view);
        smartRefreshLayouts = findViewById(R.id.swipe_container_view);
        mProgressWidget = findViewById(R.id.progress_widget);
        mProgressWidget.showProgress();
        // Load-more from the refresh layout is switched off; initView wires only pull-to-refresh
        // to it.
        smartRefreshLayouts.setEnableLoadMore(false);
        mTvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onRateClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // initView must come after the findViewById calls, since it uses the recycler, the refresh
        // layout, the progress layout and the rate header.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void onRateClicked() {
        // Flips between PROFIT_RANK (0) and LOSS_RANK (1); the first tap after launch selects
        // LOSS_RANK.
        currentRank = 1 - currentRank;
        setupDrawable(false);
        // Sorts a copy of the rows already loaded, ascending by five-day turnover rate, then
        // reverses it for LOSS_RANK. Example: "3.5%", "-1.2%" and "8%" sort to -1.2, 3.5, 8, so
        // the first tap shows 8, 3.5, -1.2. Collections.sort is stable, so equal rates keep their
        // prior order before the reversal.
        if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
            List<NStockModel> modelList = new ArrayList<>(adapter.getDataList());
            Collections.sort(modelList, new Comparator<NStockModel>() {
                @Override
                public int compare(NStockModel o1, NStockModel o2) {
                    Log.d("setupDrawable", "compare");
                    float f1 = 0;
                    float f2 = 0;
                    // Each value is parsed on its own and stays 0 if it fails to parse. Unparsable
                    // rows therefore compare as equal to a rate of 0.
                    try {
                        f1 = Float.parseFloat(o1.getFive_turnover_rate().replace("%", ""));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        f2 = Float.parseFloat(o2.getFive_turnover_rate().replace("%", ""));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    return Float.compare(f1, f2);
                }
            });
            if (currentRank == LOSS_RANK) {
                Collections.reverse(modelList);
            }
            // mDataList is cleared and refilled with the sorted copy, then handed to the adapter
            // as its list.
            mDataList.clear();
            mDataList.addAll(modelList);
            adapter.setDataList(mDataList);
        }
    }


    private void initIntent() {
    }


    /**
     * The adapter is created before loadData, whose callbacks read it. The first load passes
     * isRefresh false with page 1, so it appends to the empty adapter, and a failure steps page
     * back to 1.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StrongStockAdapter(StrongStockAdapter.five_strong_page);
        mRecyclerView.setAdapter(adapter);
        smartRefreshLayouts.setOnRefreshListener(this);
        initProgressWidget();
        setupDrawable(true);
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        // page++ sends the current page and then advances it; a failed load-more steps it back.
        // onRefresh sets page back to 1 before calling this. Each call replaces disposable, and
        // onDestroy disposes only the latest one.
        disposable = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).
                queryStrongStock(page_num, page++)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataWrapper<NPageStockModel>>() {
                    @Override
                    public void accept(DataWrapper<NPageStockModel> nStockModelDataWrapper) throws Exception {
                        if (StockRankActivity.this == null) return;
                        // A response with no data returns without finishing the refresh or leaving
                        // the progress state.
                        if (nStockModelDataWrapper.data == null) {
                            return;
                        }
                        NPageStockModel data = nStockModelDataWrapper.data;
                        // A refresh replaces the list; any other load appends the page's rows.
                        if (isRefresh) {
                            adapter.setDataList(data.getData());
                        } else {
                            adapter.add(data.getData());
                        }
                        showContent();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (StockRankActivity.this == null) return;
                        // Only appending loads undo the page++ of the request. After a failed
                        // refresh page stays at 2, and the next refresh or retry sets it back to
                        // 1.
                        if (!isRefresh) page--;
                        showError();
                    }
                });
    }

    /**
     * The retry button in the progress layout reloads from page 1 as a refresh, so the list is
     * replaced rather than appended.
     */
    private void initProgressWidget() {
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mProgressWidget.showProgress();
                page = 1;
                loadData(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Ends any pull-to-refresh as a success, then shows the empty state with its text when the
     * adapter holds no rows.
     */
    private void showContent() {
        setRefreshing(true);
        if (adapter.getItemCount() == 0) {
            mProgressWidget.showEmpty();
            mProgressWidget.setEmptyText("暂无数据");
            return;
        }
        mProgressWidget.showContent();
    }

    /**
     * Ends pull-to-refresh as a failure. If rows are already shown they stay visible and a toast
     * reports the failure; otherwise the error view with its retry button appears.
     */
    private void showError() {
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            mProgressWidget.showError();
        } else {
            mProgressWidget.showContent();
            ToastUtil.showFailMsg();
        }
    }

    private void setRefreshing(boolean loadSucc) {
        if (smartRefreshLayouts != null) {
            smartRefreshLayouts.finishRefresh(loadSucc);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    @Override
    protected void onInitToolBar(Toolbar tb) {
        super.onInitToolBar(tb);
        setTitle("近五日强势榜");
    }


    @Override
    public void onLoadMore() {
        loadData(false);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets the header arrow to the unselected icon but leaves currentRank as it was, so the
        // next tap toggles from the previous order. Example: after LOSS_RANK, the next tap sorts
        // ascending again.
        page = 1;
        setupDrawable(true);
        loadData(true);
    }


    /**
     * 设置排序按钮的样式
     *
     * @param isDefaultTextColor 是不是默认颜色样式
     */
    private void setupDrawable(boolean isDefaultTextColor) {
        Drawable drawable;
        // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size, so
        // the bounds are set below to 7 by 9 dp converted to pixels.
        int width = DensityUtil.convertDpToPx(StockRankActivity.this, 7);
        int height = DensityUtil.convertDpToPx(StockRankActivity.this, 9);
        // The default style shows the unselected arrow; otherwise the up arrow marks PROFIT_RANK
        // and the down arrow marks LOSS_RANK.
        if (isDefaultTextColor) {
            drawable = getResources().getDrawable(R.mipmap.quote_list_arrow_unselected);
        } else {
            drawable = getResources().getDrawable(currentRank == PROFIT_RANK ? R.mipmap.quote_list_arrow_up : R.mipmap.quote_list_arrow_down);
        }
        drawable.setBounds(0, 0, width, height);
        mTvRate.setCompoundDrawables(null, null, drawable, null);
    }

    public NBSTraceUnit _nbs_trace;


    /**
     * These overrides only forward to the superclass, each with a tracing hook before the super
     * call and, for most, another after it.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i,getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }



    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }



    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }



    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }



    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
