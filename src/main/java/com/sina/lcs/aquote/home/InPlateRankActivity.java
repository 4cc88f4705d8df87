/*
 * Shows the stocks of one plate ranked in a toggleable order, fetched 20 per page from
 * CommonApi.queryStockInPlateRank. The plate code comes from the launch intent; a code starting
 * with "GN" opens a web page instead and the activity finishes. Loads start on first resume,
 * pull-to-refresh, the retry button or a rank toggle, all restarting from page 1, and on the
 * load-more wrapper's callback, which appends the next page. Each reply updates StockRankAdapter,
 * the wrapper's footer state and the ProgressLayout. The shared page counter advances after every
 * successful reply except one that ends the list while it fits on screen.
 */
package com.sina.lcs.aquote.home;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.adapter.RecyclerViewDivider;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.quote.adapter.StockRankAdapter;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.baseui.dx_recyclerview.FcRecycleView;
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.StockInPlateRankResult;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 板块内的个股排行列表，可切换排序方向。
 */
public class InPlateRankActivity extends BaseActivity implements
        LoadMoreCombinationFcAdapter.OnLoadMoreListener, OnRefreshListener {

    /**
     * Intent extra keys read by initIntent: PLATE_CODE selects the plate and PLATE_NAME supplies
     * the first title.
     */
    public static final String PLATE_NAME = "plate_name_key";
    public static final String PLATE_CODE = "plate_key";

    private static final String TAG = InPlateRankActivity.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    private LoadMoreCombinationFcAdapter loadMoreCombinationFcAdapter;//带加载更多的适配器
    /**
     * 排名规则
     */
    private static final int PROFIT_RANK = 0;
    /**
     * Sent as the rank argument of each request; the header click flips it between 0 (PROFIT_RANK,
     * down arrow) and 1 (up arrow).
     */
    private int currentRank = PROFIT_RANK;

    TextView mTvProfit;

    FcRecycleView mRecyclerView;

    SmartRefreshLayout smartRefreshLayouts;
    ProgressLayout mProgressWidget;

    private AnimationDrawable animationDrawable;

    /**
     * Next page to request, starting at 1; refreshing loads reset it to 1 and onNext advances it.
     */
    private int page = 1;
    private StockRankAdapter adapter;

    /**
     * Plate code sent with every request.
     */
    private String mPlateKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntent runs before the views are bound so the title and plate code are set first;
        // initView and later loads rely on the views bound below.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_in_plate_rank);
        initIntent();
        mTvProfit = (TextView) findViewById(R.id.tv_profit);
        mRecyclerView = (FcRecycleView) findViewById(R.id.recycler_view);
        smartRefreshLayouts = (SmartRefreshLayout) findViewById(R.id.swipe_container_view);
        mProgressWidget = (ProgressLayout) findViewById(R.id.progress_widget);
        mProgressWidget.showProgress();
        findViewById(R.id.tv_profit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Flips 0 to 1 and 1 to 0, then swaps the arrow and reloads from page 1 in the new
                // order.
                currentRank = 1 - currentRank;
                setupDrawable();
                loadData(true);
                LcsEventClick click = new LcsEventClick();
                click.eventName("行业板块详情页_涨跌幅").report();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Paired with the unregister call in onDestroy.
        BusProvider.getInstance().register(this);
        initView();
        showSearchView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onSearchClicked() {
        super.onSearchClicked();
        LcsEventClick click = new LcsEventClick();
        click.eventName("行业板块详情页_搜索").report();
    }

    /**
     * Reads the plate code and name; a code beginning with "GN" is passed as plate_id to a web
     * page opened through the navigator, and this activity then finishes.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            mPlateKey = getIntent().getStringExtra(PLATE_CODE);
            String plateName = getIntent().getStringExtra(PLATE_NAME);
            if (!TextUtils.isEmpty(plateName)) {
                setTitle(plateName);
            }
            if (mPlateKey.startsWith("GN")) {
                String url = "http://quotes.example/FE_vue_wap/plateIndexPage.html#/plateIndexPage?plate_id=" + mPlateKey;
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(this, url);
                InPlateRankActivity.this.finish();
            }
        } else {
            Log.w(TAG, "initIntent: Intent is NULL!");
        }
    }

    /**
     * StockRankAdapter is wrapped in LoadMoreCombinationFcAdapter so paging comes from the wrapper
     * calling onLoadMore; the refresh layout's own load-more is turned off and it only handles
     * pull-to-refresh.
     */
    private void initView() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layout);
        RecyclerViewDivider divideLine = new RecyclerViewDivider(this,
                LinearLayoutManager.HORIZONTAL, R.mipmap.divide_line);
        mRecyclerView.addItemDecoration(divideLine);
        adapter = new StockRankAdapter(this, HSRankType.RISE);
        // The position indexes the inner adapter's data, whose row supplies the stock id for the
        // detail screen.
        adapter.setOnItemClickListener((view, position) -> StockDetailNavHelper.startStockDetailActivity(this, adapter.getDatas().get(position).getStockId()));
        loadMoreCombinationFcAdapter = new LoadMoreCombinationFcAdapter<>(this, adapter);
        loadMoreCombinationFcAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(loadMoreCombinationFcAdapter);
        smartRefreshLayouts.setEnableLoadMore(false);
        smartRefreshLayouts.setOnRefreshListener(this);

        initProgressWidget();
        setupDrawable();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Loads only while the list is empty, so returning from a detail screen keeps the pages
        // already loaded.
        if (adapter.isEmpty()) {
            loadData(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    //请求板块内数据列表
    private void loadData(final boolean isRefresh) {
        // A refresh restarts at page 1; a load-more sends the current page, which the last
        // successful reply already advanced.
        if (isRefresh) {
            page = 1;
        }
        // Requests 20 rows on an IO thread, handles the reply on the main thread, and AutoDispose
        // ties the subscription to this activity's lifecycle.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).queryStockInPlateRank(mPlateKey, currentRank, page, 20)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Observer<FdResult<StockInPlateRankResult>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(FdResult<StockInPlateRankResult> stockRankBean) {
                if (InPlateRankActivity.this == null) {
                    return;
                }

                // A reply without data is treated as an empty page.
                List<StockRankBean> list = new ArrayList<>();
                if (stockRankBean.data != null) {
                    if (stockRankBean.data != null) {
                        list = stockRankBean.data.Datas;
                        setTitle(stockRankBean.data.pretName);
                    }
                }
                if (isRefresh) {
                    adapter.refresh(list);
                } else {
                    adapter.add(list);
                }

                // The list is complete when there is no data or the adapter holds StockTotal rows.
                // If those rows at 50 dp each fit in the screen height minus the visible frame's
                // top and fixed 44 dp and 56 dp, the footer is hidden: 10 rows need 500 dp, which
                // fits a 700 dp screen whose frame starts 25 dp down (700 - 25 - 44 - 56 = 575).
                // Taller lists show LOADED_ALL.
                if (stockRankBean.data == null || adapter.getItemCount() == stockRankBean.data.StockTotal) {
                    Rect ret = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(ret);
                    if (adapter.getItemCount() * DensityUtil.dp2px(getResources(), 50f) < getResources().getDisplayMetrics().heightPixels - ret.top - DensityUtil.dp2px(getResources(), 44f) - DensityUtil.dp2px(getResources(), 56f)) {
                        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.EMPTY);
                        showContent();
                        // Returns before page++, so this case leaves the page counter unchanged.
                        return;
                    } else {
                        loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL);
                    }
                } else {
                    // Fewer than StockTotal rows are held, so more pages remain and page advances
                    // for the next load-more.
                    loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
                }
                showContent();
                page++;
            }

            @Override
            public void onError(Throwable throwable) {
                if (InPlateRankActivity.this == null) {
                    return;
                }
                // Errors do not advance page, so the next load repeats the same request.
                showError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The ProgressLayout's refresh button shows the spinner again and reloads from page 1.
     */
    private void initProgressWidget() {
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mProgressWidget.showProgress();
                loadData(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sizes the arrow to 7 by 9 dp and puts it right of the profit header; setBounds is needed
     * because setCompoundDrawables draws with bounds already set.
     */
    private void setupDrawable() {
        int w = DensityUtil.convertDpToPx(this, 7);
        int h = DensityUtil.convertDpToPx(this, 9);
        int drawableId = (currentRank == PROFIT_RANK) ? R.mipmap.quote_list_arrow_down :
                R.mipmap.quote_list_arrow_up;
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, w, h);
        mTvProfit.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Runs after each successful reply: ends pull-to-refresh as successful and shows the empty
     * text when no rows are held.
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
     * Ends pull-to-refresh as failed; with no rows the error view replaces the list, otherwise the
     * rows stay and a toast reports the failure, and the footer shows ERROR either way.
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
     * The flag is passed as finishRefresh's success argument.
     */
    private void setRefreshing(boolean isRefreshing) {
        if (smartRefreshLayouts != null) {
            smartRefreshLayouts.finishRefresh(isRefreshing);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // Called by the load-more wrapper; appends the page currently held in page.
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads from page 1 in the current order.
        loadData(true);
    }

    /**
     * This and the remaining lifecycle overrides only wrap the super calls with tracing hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
