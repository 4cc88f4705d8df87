/*
 * Shows a market-overview screen: a plate chart of the Shanghai composite index with plate-change
 * markers, a live price line and four tabs (plate changes, single-stock changes, rise/fall
 * distribution, flash news). Chart data comes first from the launching intent, then from reloads
 * through a data view model whose observer repaints the chart and passes the previous close to the
 * plate list. A timer and pull-to-refresh both call loadData. Index price updates arrive through a
 * listener on the global stock cache after a dynamic subscription, and both are released in
 * onDestroy. Tapping a plate on the chart focuses it and switches to the plate tab.
 */
package com.sina.lcs.aquote.home;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsEventVisit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.bean.MultiQuotationHsModel;
import com.sina.lcs.aquote.home.fragment.PlateStockChangeFragment;
import com.sina.lcs.aquote.home.fragment.SingleStockChange;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.chart_views.PlateChartView;
import com.sina.lcs.ctj_chart.shape.KPlate;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.fragment.BaseWebViewFragmentCreator;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.IView;
import com.pelrezo.framework.network.httpserver.LcsReporterObserver;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.httpserver.TimerLoaderObserver;
import com.pelrezo.framework.util.OptionObserver;
import com.pelrezo.framework.util.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 引用盘口变化activity
 * PLATE_CHANGE (0)版块
 * SINGLE_CHANGE (1)个股
 * RISE_FALL_DIST (2)涨跌分布
 * FLASH_NEWS (3)快讯
 */
public class HandicapChangeActivity extends BaseActivity {

    /**
     * Intent extra holding the tab to open first; values at or beyond the number of tabs are
     * ignored and the plate tab stays selected.
     */
    public static final String TAB_POSITION = "tab_position";

    /**
     * Tab indices; they must match the order in which initData fills both titles and fragments.
     */
    public static final int PLATE_CHANGE = 0;
    public static final int SINGLE_CHANGE = 1;
    public static final int RISE_FALL_DIST = 2;
    public static final int FLASH_NEWS = 3;

    public NBSTraceUnit _nbs_trace;

    private TextView tv_price;
    private TextView tv_udr;
    private PlateChartView chart;
    private SmartRefreshLayout refresh_layout;

    private int pageOneHeight = 0;
    private int[] location = {1000, 1000};
    private TabLayout tab_layout;
    /**
     * True only while a pull-to-refresh is in progress, so toasts and finishRefresh happen for
     * user refreshes and not for timed reloads.
     */
    private AtomicBoolean mRefreshOnToast = new AtomicBoolean(false);

    /**
     * Parallel to titles: the fragment at index i is shown by the tab titled titles[i].
     */
    private ArrayList<Fragment> fragments = null;
    private ArrayList<String> titles = new ArrayList<>();
    private QuoteLogic logic;
    private PlateStockChangeFragment plateStockChangeFragment;
    private DataViewModel<MultiQuotationHsModel, DataWrapper<MultiQuotationHsModel>> mDataViewModel;
    private Fragment mNewsFlashFragment;
    private List<NHSStockModel.PlateChangesBean> mPlateChangesBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handicap_change);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_udr = (TextView) findViewById(R.id.tv_udr);
        chart = (PlateChartView) findViewById(R.id.chart);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setEnableLoadMore(false);

        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            super.onBackPressed();
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Reads the screen position after layout; before that the array keeps its initial values.
        refresh_layout.post(() -> refresh_layout.getLocationOnScreen(location));


        // Raising the flag before loadData makes the result callbacks show a toast and close the
        // refresh header.
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            mRefreshOnToast.set(true);
            loadData();
        });

        logic = new QuoteLogic();
        mPlateChangesBeans = new ArrayList<>();
        Intent intent = getIntent();
        // The intent's plate changes seed mPlateChangesBeans, which is the list first handed to
        // the chart.
        if (intent!=null){
            if (intent.getParcelableArrayListExtra("plateChangesBeans")!=null){
                mPlateChangesBeans.addAll(intent.getParcelableArrayListExtra("plateChangesBeans"));
            }
        }

        NHSStockModel.ChartsBean bean = getIntent().getParcelableExtra("chartsBean");
        chart.setChartsBeans(bean);
        chart.setPlateChangesBeans(mPlateChangesBeans);

        // tab_layout is only assigned in initData, but that runs later in onCreate, before any
        // click can arrive.
        chart.setOnClickListener(v -> {
            if (pageOneHeight == 0) {
                pageOneHeight = v.getHeight();
            }
            // Looks up the plate shape under the last touch point; taps outside every plate do
            // nothing.
            KPlate touched = chart.getPlateShapeIn(chart.getTouchX(), chart.getTouchY());
            if (touched == null) {
                return;
            }
            chart.focusOnPlateShape(touched);
            chart.invalidate();
            // Selecting the tab fires the tab listener, which moves the view pager to the plate
            // list.
            tab_layout.getTabAt(PLATE_CHANGE).select();
        });

        // Order matters here: the view model must exist before loadData can run, the cache
        // listener is registered before the subscription that feeds it, and the news fragment must
        // exist before initData adds it as the last page.
        initDataViewModel();
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
        subscribeQuote();
        initNewsFlashFragment();
        initData();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Only reports refresh results; chart and list updates are handled by the observer registered
     * in initDataViewModel.
     */
    private void loadData() {
        Observable<DataWrapper<MultiQuotationHsModel>> confObservable = RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .getHSStockQuotation(null, 256 + 128);
        mDataViewModel.loadAutoSwitchThread(confObservable, new IView<MultiQuotationHsModel, DataWrapper<MultiQuotationHsModel>>() {
            @Override
            public void onSuccess(DataWrapper<MultiQuotationHsModel> data) {
                Log.d("网络框架测试", "onSuccess()");
                // On timed reloads the flag is false, so success passes silently.
                if (mRefreshOnToast.get()){
                    ToastUtil.showSuccessMsg(HandicapChangeActivity.this);
                    mRefreshOnToast.set(false);
                    refresh_layout.finishRefresh();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Errors are surfaced only for a user refresh; timed reload failures leave the
                // current chart as it is.
                if (mRefreshOnToast.get()){
                    ToastUtil.showFailMsg(HandicapChangeActivity.this);
                    mRefreshOnToast.set(false);
                    refresh_layout.finishRefresh();
                }
            }
        });
    }

    /**
     * Registers the data observer, then builds a visit reporter and a timer that calls loadData,
     * and hands both to OptionObserver with this activity as owner.
     */
    public void initDataViewModel() {
        mDataViewModel = DataViewModel.build(this);
        mDataViewModel.observeDataChange(this, hsStockModel -> {
            Log.d("网络框架测试", "onChanged()");
            if (hsStockModel == null) {
                return;
            }
            NHSStockModel.ChartsBean chartsBeans = hsStockModel.charts;
            List<NHSStockModel.PlateChangesBean> plateChangesBeans = hsStockModel.plate_changes;
            // Each part is applied only when present, so a reply with charts but no plate changes
            // keeps the old markers.
            if (chartsBeans != null) {
                chart.setChartsBeans(chartsBeans);
            }
            if (plateChangesBeans != null) {
                // The field list is refilled in place so it stays the same object created in
                // onCreate.
                mPlateChangesBeans.clear();
                mPlateChangesBeans.addAll(plateChangesBeans);
                chart.setPlateChangesBeans(plateChangesBeans);
            }
            chart.invalidate();
            //传递数据给“版块异动”列表
            if (chartsBeans != null && plateStockChangeFragment != null) {
                plateStockChangeFragment.setComparePriceAndData(chartsBeans.getPre_close_price());
            }
        });

        LcsEventVisit lcsEventVisit = (LcsEventVisit) new LcsEventVisit().eventName("行情_大盘异动列表页").isFirst();
        LcsReporterObserver lcsReporterEvent = new LcsReporterObserver(lcsEventVisit, null);
        TimerLoaderObserver timerLoaderObserver = new TimerLoaderObserver(() -> loadData(), 60 * 1000);
        OptionObserver.setOptionObserver(this, timerLoaderObserver, lcsReporterEvent);
    }

    /**
     * Field initializer, so the listener exists before onCreate registers it; it runs for every
     * cached stock update and keeps only the Shanghai composite.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener = (market, code, mCommonStockInfo) -> {
        //市场一定是sh代码一定是大盘指数 000001
        if ((market + code).equalsIgnoreCase("sh000001")){
            //处理数据 更新TextView
            QuoteLogic.Result result = logic.handle(ConvertDataHelper.convertToAQuote(mCommonStockInfo));
            // Labels are updated only after initData has created the plate fragment, whose
            // formatter writes the change-rate text.
            if (plateStockChangeFragment != null) {
                plateStockChangeFragment.formatUDR(result.getUdr(), tv_udr, false);
                tv_price.setText(result.getPrice());
                // The price reuses the color formatUDR just gave tv_udr, so this must run after
                // that call.
                tv_price.setTextColor(tv_udr.getCurrentTextColor());
            }
        }
    };

    private void subscribeQuote() {
        QuotationApi quotationApi = QuotationApi.getInstance();
        // Starts dynamic quotes for the index; the updates reach the activity through the cache
        // listener registered in onCreate.
        quotationApi.subscribeDyna("sh", "000001", onUpdateCommonStockInfoListener);
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations from onCreate so the global cache and quote API no longer call
        // into a destroyed activity.
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
        unSubscribeQuote();
        super.onDestroy();

    }

    private void unSubscribeQuote() {
        QuotationApi quotationApi = QuotationApi.getInstance();
        quotationApi.unsubscribeDyna("sh", "000001");

    }

    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        super.onInitToolBar(toolbar);
        setTitle("市场纵览");
    }

    /**
     * 去上证指数详情页
     */
    public void toStockDetail(View view) {
        // Opens the index detail page and then reports the click event.
        StockDetailNavHelper.startStockDetailActivity(this, "sh000001", "上证指数");
        new LcsEventClick().eventName("大盘异动详情页_上证指数").report();
    }

    /**
     * Resolves the news fragment by route path; a null result falls back to a blank Fragment so
     * there are always four pages and the tab indices stay aligned.
     */
    private void initNewsFlashFragment() {
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/news/subject/newsflash")
                .navigation();
        mNewsFlashFragment = fragment != null ? fragment : new Fragment();
    }

    /**
     * Builds the tab titles, the four page fragments in the same order, the non-swiping pager and
     * its adapter, then selects the requested tab.
     */
    private void initData() {
        titles.add("板块异动");
        titles.add("个股异动");
        titles.add("涨跌分布");
        titles.add("快讯");

        // Kept in a field because the chart observer and the price listener both call into this
        // fragment.
        plateStockChangeFragment = new PlateStockChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("", (NHSStockModel.ChartsBean) this.getIntent().getParcelableExtra("chartsBean"));
        plateStockChangeFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(plateStockChangeFragment);
        fragments.add(new SingleStockChange());
        fragments.add(BaseWebViewFragmentCreator.create("http://wap.market.example/lcs/wap/marketSituation.html#/marketSituation/priceContrast", true));
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        // Swiping is turned off, so the tab strip is the only way to change pages.
        viewPager.setCanSroll(false);
        // A limit of 4 with four pages keeps every page alive once created, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        fragments.add(mNewsFlashFragment);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instances held in fragments rather than new ones.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps without animation to the page at the tab's index, relying on titles and
                // fragments sharing one order.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tab_layout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));

        for (String title : titles) {
            addTab(tab_layout, title);
        }

        // The default opens the plate tab; larger values are skipped by the size check below.
        int tab_position = getIntent().getIntExtra(TAB_POSITION, PLATE_CHANGE);
        if (tab_position < titles.size()) {
            tab_layout.getTabAt(tab_position).select();
        }

    }

    /**
     * Inflates the tab layout as the tab's custom view; its root must be a TextView, and
     * requireNonNull throws if no view was inflated.
     */
    private void addTab(TabLayout tabLayout, String title) {

        TabLayout.Tab tab = tabLayout.newTab();
        View customView = tab.setCustomView(R.layout.item_quotation_detail_fragment_bottom_tab).getCustomView();
        ((TextView) Objects.requireNonNull(customView)).setText(title);
        tabLayout.addTab(tab);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing before the normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        // The lifecycle overrides below only wrap the super calls with tracing markers and add no
        // screen logic.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
