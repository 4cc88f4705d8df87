/*
 * Shows a stock's order-book levels and a running list of trade details, and for some stocks a
 * fund-flow pie chart and table, switching between them with tabs or taps. The host calls
 * setArguments, then initData, then loadData, and forwards onResume, onPause and onDestroyView;
 * each later step reads state that the earlier ones set. Stocks for which
 * categoryInfo.isHkUsHsgt() is false get details through a ChartPresenter that calls back
 * showDatas, and they poll fund flow every 30 seconds while the third tab is shown. The other
 * stocks get book levels from a socket subscription and EventBus MmpEvent posts, and trade ticks
 * from a one-shot history request followed by a live tick subscription. All paths meet in
 * updateTradeInfo, which merges quotes and book data into snapResult, and in mTradeDetails, the
 * list the detail adapter is reset from.
 */
package com.sina.lcs.stock_chart.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.lcs_quote_service.event.MmpEvent;
import com.sina.lcs.lcs_quote_service.fd.MainUICallback;
import com.sina.lcs.lcs_quote_service.fd.Mmp;
import com.sina.lcs.lcs_quote_service.fd.SocketCallback;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.lcs_quote_service.model.TradeDetail;
import com.sina.lcs.lcs_quote_service.model.TradeFunds;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.lcs_quote_service.provider.SocketApi;
import com.sina.lcs.lcs_quote_service.provider.SocketSubscription;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.presenter.ChartPresenter;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.InterceptParentRecyclerView;
import com.sina.lcs.stock_chart.view.adapter.TradeGradeDetailAdp;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.sina.lcs.view.GradePriceViewHolder;
import com.sina.lcs.view.SpecialDivideItemDecoration;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

/**
 * 盘口、明细、大单
 *
 */
public class AvgExtView extends LinearLayout implements IView<TradeDetail>, View.OnClickListener {
    private static final String KEY_CATEGORY_INFO = "AvgExtFragment_category_info";
    private static final String KEY_PRE_CLOSE = "pre_close";

    private String TAG = "AvgExtFragment";
    /**
     * Built lazily by requestFundsDetail. Its showData fills the fund pie chart and the fund
     * table, and its other callbacks do nothing.
     */
    private IView view;
    private LifecycleOwner lifecycleOwner;
    private CategoryInfo categoryInfo;
    /**
     * Previous close, handed to the grade holder, to the detail adapter and to the price labels of
     * the US buy and sell panels.
     */
    private double preClPrice;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * view. It only carries dynaTickRun, and onDestroyView drops everything queued on it.
     */
    private Handler handler = new Handler();
    protected ChartPresenter presenter;
    /**
     * Last cumulative NP and WP seen by updateTradeInfo or showDatas. Each detail row stores the
     * difference from these, so both paths advance the same baseline. While either is -1,
     * updateTradeInfo builds no row but still stores the new values.
     */
    protected double np = 0;
    protected double wp = 0;
    /**
     * Posted by subscribeTick to start the live tick feed, and removed by requestDynaTick on entry
     * and by onPause.
     */
    private Runnable dynaTickRun = this::requestDynaTick;
    /**
     * Interval subscription from startRequestFundsDetailTask, disposed when another tab is chosen
     * and in onDestroyView.
     */
    private Disposable fundsDetailDisposable;

    /**
     * Adapter for the trade detail list. addTradeDetail builds one if it is still null, while
     * setTradeDetail returns without doing anything in that case.
     */
    protected TradeGradeDetailAdp adpTradeDetail;
    /**
     * Adapter for the eight-row fund table; its row height is set from the list height on every
     * fund update.
     */
    protected TradeGradeDetailAdp adpTradeFunds;
    /**
     * Shared by the grade view, both lists and the pie chart; a single tap on any of them moves to
     * the next tab.
     */
    protected GestureDetector recyclerViewGestureListener;

    /**
     * Order-book grade layout wrapped by gradePriceViewHolder; hidden for US stocks.
     */
    private View gradeLayout;
    private LinearLayout llAvgExtIndex;
    private LinearLayout ll_content;
    private InterceptParentRecyclerView rvTradeDetail;
    private LinearLayout llTradeFunds;
    private PieChart pieChartTradeFunds;
    private RecyclerView rvTradeFunds;
    /**
     * Tab labels. onTabClicked pairs child i here with child i of tabIndicator, so setArguments
     * removes the big-order label and its indicator together.
     */
    private LinearLayout tabContainer;
    private LinearLayout tabIndicator;
    private TextView fiveOrderText;
    private TextView detailText;
    private TextView bigOrderText;
    private View bigIndicator;
    //美股
    private LinearLayout usBuy;
    private LinearLayout usSell;
    private TextView tvUsBuyNum;
    private TextView tvUsBuyPrice;
    private TextView tvUsSellNum;
    private TextView tvUsSellPrice;

    /**
     * Starts at -1 so that the first onTabClicked(0) in initData is not ignored as a repeat of the
     * current tab.
     */
    private int selectedIndex = -1;
    private GradePriceViewHolder gradePriceViewHolder;
    private volatile boolean mIsMmping = false;          // 判断是否注册了mmp的订阅
    /**
     * True while the book subscription is dropped by onPause, so onResume subscribes again.
     */
    private boolean mmpPausedOff = false;
    private volatile boolean mIsTicking = false;          // 判断是否注册了tick's的订阅

    /**
     * Merged snapshot. For stocks that are not HK/US/HSGT each quote replaces it; for the others
     * book lists and the remaining quote fields are merged as laid out in updateTradeInfo.
     */
    protected QuoteData snapResult;
    /**
     * Set by setArguments; it chooses the layout order through adjustLayout and the event name in
     * statistic.
     */
    private boolean isLandscape = false;
    /**
     * Callback for the book subscription made in requestMmp. An error calls requestMmp again,
     * which only resubscribes when mIsMmping is false.
     */
    private SocketCallback<Mmp> onMmpReceivedCallback = new MainUICallback<Mmp>() {

        @Override
        protected void onError(){
            Log.d(TAG, "==onMmpReceivedCallback=onError==");
            requestMmp();
        }

        @Override
        protected void onSubOff() {
            Log.d(TAG, "==onMmpReceivedCallback=onSubOff==");
        }

        @Override
        public void success(Mmp mmp) {
            Log.d(TAG, "==onMmpReceivedCallback=success==");
            // Set before the null check, so any answer, even an empty one, makes later requestMmp
            // calls return early until subOffMmp, onResume or onDestroyView clears the flag.
            mIsMmping = true;
            if (mmp == null) {
                return;
            }
            // Book fields are read and written inside post, on the view's message queue, as
            // onMmpEvent also does. A missing or empty buy side leaves the previous book
            // untouched, though snapResult may already have been created empty.
            post(() -> {
                if (snapResult == null) {
                    snapResult = new QuoteData();
                }
                if (mmp.buyDatas == null) {
                    return;
                }
                if (mmp.buyDatas.isEmpty()) {
                    return;
                }
                // getDoubles and getVolDoubles keep at most five levels per side, in the order the
                // feed sends them.
                snapResult.BP = getDoubles(mmp.buyDatas);
                snapResult.SP = getDoubles(mmp.sellDatas);
                List<Long> bdVolList = getVolDoubles(mmp.buyDatas);
                List<Long> sdVolList = getVolDoubles(mmp.sellDatas);
                snapResult.BV = bdVolList;
                snapResult.SV = sdVolList;
                // isHkUs true makes updateTradeInfo copy these four lists into snapResult rather
                // than replace the snapshot.
                updateTradeInfo(snapResult, true);
            });
        }
    };
    private SocketCallback<List<Tick>> onTicksReceivedCallback = new MainUICallback<List<Tick>>() {

        @Override
        protected void onError(){
            Log.d(TAG, "==onTicksReceivedCallback=onError==");
        }

        @Override
        public void success(List<Tick> list) {
            Log.d(TAG, "==onTicksReceivedCallback=success==" + list.size());
            List<com.sina.lcs.stock_chart.model.TradeDetail> trades = Lists.reverse(ChartUtil.dfToTradeDetails(list));
            if (trades == null || trades.isEmpty()) {
                return;
            }
            List<TradeGradeDetail> details = getTradeGradeDetails(trades);
            if (details.isEmpty()) {
                return;
            }
            addTradeDetail(details, true);
        }
    };

    public AvgExtView(Context context) {
        this(context, null);
    }

    public AvgExtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and binds the children in initView. categoryInfo is still
     * null here, so nothing that reads it may run before setArguments.
     */
    public AvgExtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.fragment_avg_ext_index, this);
        initView();
    }

    /**
     * Must run before initData and loadData, which both read categoryInfo. For stocks where
     * isHkUsHsgt() is true the big-order tab and its indicator are removed, leaving two tabs. US
     * stocks also hide the whole tab header and the grade layout, and show the single buy and sell
     * panels above the detail list.
     */
    public void setArguments(CategoryInfo categoryInfo, double preClosePrice, boolean isLandscape, QuoteData snapResult) {
        this.categoryInfo = categoryInfo;
        this.preClPrice = preClosePrice;
        this.isLandscape = isLandscape;
        this.snapResult = snapResult;
        // In landscape the divider, tab header and content are re-added at the end in that order;
        // see adjustLayout.
        if (isLandscape){
            adjustLayout();


        }

        if (categoryInfo.isHkUsHsgt()) {
            bigOrderText.setVisibility(GONE);
            bigIndicator.setVisibility(GONE);
            // Removing the label rather than only hiding it matters, because onTabClicked walks
            // every child of tabContainer and the tap gesture cycles tabs by index.
            tabContainer.removeView(bigOrderText);
            tabIndicator.removeView(bigIndicator);
            contentViews.remove(rvTradeFunds);
            if (categoryInfo.isUsHsgt()) {
                findViewById(R.id.layout_ext_tab).setVisibility(GONE);

                contentViews.remove(gradeLayout);
                usBuy.setVisibility(VISIBLE);
                usSell.setVisibility(VISIBLE);
                gradeLayout.setVisibility(GONE);
                rvTradeDetail.setVisibility(VISIBLE);
            }
        } else {
            bigOrderText.setVisibility(VISIBLE);
            bigIndicator.setVisibility(VISIBLE);
        }

    }

    /**
     * Builds the grade holder and both adapters from the given starting rows, skipping null lists.
     * The grade holder must exist before setRecyclerViewGesture and onTabClicked, which both use
     * its view. It ends by drawing snapResult as a quote update.
     */
    public void initData(LifecycleOwner lifecycleOwner, List<TradeGradeDetail> gradeDetails,
                         List<TradeGradeDetail> tradeDetails, List<TradeGradeDetail> tradeFunds) {
        this.lifecycleOwner = lifecycleOwner;
        gradePriceViewHolder = new GradePriceViewHolder(categoryInfo.isHkUsHsgt(), preClPrice, gradeLayout);
        if (gradeDetails != null) {
            gradePriceViewHolder.setData(gradeDetails);
        }

        LinearLayoutManager tradeDetailLayoutManger = new LinearLayoutManager(getContext());
        rvTradeDetail.setLayoutManager(tradeDetailLayoutManger);

        /*
         * RecyclerView滑动事件不被 ScrollView 拦截dispatchTouchEvent
         */
        rvTradeDetail.getParent().requestDisallowInterceptTouchEvent(true);
        // With nested scrolling off, the list does not hand its scrolls to a nested-scrolling
        // parent.
        rvTradeDetail.setNestedScrollingEnabled(false);
        adpTradeDetail = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_DETAIL);
        if (tradeDetails != null) {
            // false is passed for moveToEnd here, as it is for the fund table below.
            adpTradeDetail.setItems(tradeDetails, false);
        }
        adpTradeDetail.setPreClPri(preClPrice);
        adpTradeDetail.setHKUS(categoryInfo.isHkUsHsgt());
        rvTradeDetail.setAdapter(adpTradeDetail);

        LinearLayoutManager tradeFundsLayoutManger = new LinearLayoutManager(getContext());
        rvTradeFunds.setLayoutManager(tradeFundsLayoutManger);
        adpTradeFunds = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_FUNDS);
        if (tradeFunds != null) {
            adpTradeFunds.setItems(tradeFunds, false);
        }
        rvTradeFunds.setAdapter(adpTradeFunds);

        setRecyclerViewGesture();

        // US stocks have no tab header, so no tab is selected and selectedIndex stays -1.
        if (!categoryInfo.isUsHsgt()) {
            onTabClicked(0);
        }
        // isHkUs is false here. For HK/US/HSGT stocks snapResult is passed as its own quote, so
        // the book copy in updateTradeInfo keeps the same lists.
        updateTradeInfo(snapResult);
    }

    /**
     * HK/US/HSGT stocks start the book subscription and the tick history; the others create the
     * presenter. Needs setArguments and initData first, since the tick callbacks use
     * adpTradeDetail.
     */
    public void loadData() {
        if (categoryInfo.isHkUsHsgt()) {
            requestMmp();
            subscribeTick();
        } else {
            startRequestTradeDetail();
        }

    }

    /**
     * 订阅港美股买卖盘（mmp）
     */
    private void requestMmp() {

        // Blocks a second subscription while one is active. onResume clears the flag first, so a
        // resume always resubscribes.
        if (mIsMmping) {
            return;
        }
        Log.d(TAG, "==requestMmp================================================================================================");

        // Unsubscribes first and issues the new subscription from whichever of the three outcomes
        // arrives. The new request is therefore made only after the unsubscribe has answered.
        SocketApi.subOffMMPOfHQ(categoryInfo.getStock(), new MainUICallback<Mmp>() {

            @Override
            protected void onError(){
                Log.d(TAG, "==requestMmp=onSubOffMMPOfHQ=onError==");
                SocketApi.requestMMPOfHQ(categoryInfo.getStock(), true, onMmpReceivedCallback);
            }

            @Override
            protected void onSubOff() {
                Log.d(TAG, "==requestMmp=onSubOffMMPOfHQ=onSubOff=");
                SocketApi.requestMMPOfHQ(categoryInfo.getStock(), true, onMmpReceivedCallback);
            }

            @Override
            public void success(Mmp mmp) {
                Log.d(TAG, "==requestMmp=onSubOffMMPOfHQ=success=");
                SocketApi.requestMMPOfHQ(categoryInfo.getStock(), true, onMmpReceivedCallback);
            }
        });
    }

    /**
     * 取消订阅mmp
     */
    private void subOffMmp() {
        // Clears mIsMmping in every outcome, but only once the socket answers. onResume and
        // onDestroyView clear it directly instead of waiting for that answer.
        SocketApi.subOffMMPOfHQ(categoryInfo.getStock(), new MainUICallback<Mmp>() {

            @Override
            protected void onError(){
                Log.d(TAG, "==subOffMmp=onSubOffMMPOfHQ=onError==");
                mIsMmping = false;
            }

            @Override
            protected void onSubOff() {
                Log.d(TAG, "==subOffMmp=onSubOffMMPOfHQ=onSubOff=");
                mIsMmping = false;
            }

            @Override
            public void success(Mmp mmp) {
                Log.d(TAG, "==subOffMmp=onSubOffMMPOfHQ=success=");
                mIsMmping = false;
            }
        });
    }

    private void requestTick() {
        if (mIsTicking) {
            return;
        }
        SocketApi.subOffTick(categoryInfo.getStock(), adpTradeDetail.getHKAndUSLastDetailId(), new MainUICallback<List<Tick>>() {

            @Override
            protected void onError(){
                Log.d(TAG, "==requestTick=onError==");
                requestTickHist();
            }

            @Override
            protected void onSubOff() {
                Log.d(TAG, "==requestTick=onError==");
                requestTickHist();
            }

            @Override
            public void success(List<Tick> list) {
                Log.d(TAG, "==requestTick=success==" + list.size() + "==List=" + JSON.toJSONString(list));
                requestTickHist();
            }
        });
    }

    private void requestTickHist() {
        SocketApi.requestTickHistV2(categoryInfo.getStock(), new MainUICallback<List<Tick>>() {

            @Override
            protected void onError(){
                mIsTicking = true;
                Log.d(TAG, "==requestTickHist=onSubOffMMPOfHQ=onError==");
                SocketApi.requestTick(categoryInfo.getStock(), adpTradeDetail.getHKAndUSLastDetailId(), onTicksReceivedCallback);
            }

            @Override
            public void success(List<Tick> list) {
                Log.d(TAG, "==requestTickHist=onSubOffMMPOfHQ=success=");
                mIsTicking = true;
                showTick(Lists.reverse(ChartUtil.dfToTradeDetails(list)));
                SocketApi.requestTick(categoryInfo.getStock(), adpTradeDetail.getHKAndUSLastDetailId(), onTicksReceivedCallback);
            }
        });
    }

    /**
     * 取消订阅tick
     */
    private void subOffTick() {
        SocketApi.subOffTick(categoryInfo.getStock(), adpTradeDetail.getHKAndUSLastDetailId(), new MainUICallback<List<Tick>>() {

            @Override
            protected void onError(){
                Log.d(TAG, "==subOffTick=onSubOffMMPOfHQ=onError==");
                mIsTicking = false;
            }

            @Override
            protected void onSubOff() {
                Log.d(TAG, "==subOffTick=onError==");
                mIsTicking = false;
            }

            @Override
            public void success(List<Tick> list) {
                Log.d(TAG, "==subOffTick=onSubOffMMPOfHQ=success=");
                mIsTicking = false;
            }
        });
    }

    /**
     * A vertical LinearLayout appends added children at the end. Removing the divider, the tab
     * header and the content and adding them back places them after any other children, in that
     * order.
     */
    private void adjustLayout(){
        View view1 = findViewById(R.id.divider);
        RelativeLayout header = (RelativeLayout) findViewById(R.id.layout_ext_tab);
        removeView(ll_content); removeView(view1); removeView(header);

        addView(view1); addView(header); addView(ll_content);
    }

    /**
     * Only HK/US/HSGT stocks register for MmpEvent. When onPause has dropped the book feed,
     * mIsMmping is cleared here before requestMmp, because subOffMmp's callback may not have run
     * yet and requestMmp would otherwise return at once.
     */
    public void onResume() {
        if (categoryInfo.isHkUsHsgt()) {
            EventBus.getDefault().register(this);
            if (mmpPausedOff) {
                mmpPausedOff = false;
                mIsMmping = false;
                requestMmp();
            }
        }
    }

    /**
     * Cancels a pending live-tick start, stops receiving MmpEvent, and drops the book subscription
     * and both tick subscriptions. mmpPausedOff tells onResume to subscribe to the book again.
     */
    public void onPause() {
        if (categoryInfo.isHkUsHsgt()) {
            handler.removeCallbacks(dynaTickRun);
            EventBus.getDefault().unregister(this);
            subOffMmp();
            mmpPausedOff = true;
            if (tickHistorySub != null) {
                tickHistorySub.unsubscribe();
            }
            if (tickSub != null) {
                tickSub.unsubscribe();
            }

        }
    }

    /**
     * tick's动态订阅
     */
    private void requestDynaTick() {
        // Removing pending copies and cancelling the old tickSub before replacing it keeps a
        // single live tick subscription. The adapter's last detail id is passed with the request.
        handler.removeCallbacks(dynaTickRun);
        if (tickSub != null) {
            tickSub.unsubscribe();
        }
        tickSub = SocketApi.requestTick(categoryInfo.getStock(), adpTradeDetail.getHKAndUSLastDetailId(), new MainUICallback<List<Tick>>() {

            @Override
            protected void onError(){
                Log.d(TAG, "==requestDynaTick=onError==");
            }

            @Override
            public void success(List<Tick> ticks) {
                Log.d(TAG, "==requestDynaTick=success==" + ticks.size() + "==List=" + JSON.toJSONString(ticks));
                // Each answer first redraws the last quote and resets the adapter to
                // mTradeDetails. It then appends the new ticks with positive volume in ChartUtil
                // order, because they are reversed here and walked from the end in
                // getTradeGradeDetails.
                updateTradeInfo(mQuoteData, mIsHkUs);
                adpTradeDetail.setItems(mTradeDetails, true);
                List<com.sina.lcs.stock_chart.model.TradeDetail> trades = Lists.reverse(ChartUtil.dfToTradeDetails(ticks));

                if (trades == null || trades.isEmpty()) {
                    return;
                }
                List<TradeGradeDetail> details = getTradeGradeDetails(trades);
                if (details.isEmpty()) {
                    return;
                }
                addTradeDetail(details, true);
            }
        });
    }

    /**
     * One-shot history request. It is cancelled after its first success or error, so that only
     * tickSub stays live.
     */
    private SocketSubscription tickHistorySub;
    /**
     * Live tick subscription owned by requestDynaTick and cancelled by onPause, onDestroyView and
     * each new subscribeTick.
     */
    private SocketSubscription tickSub;

    /**
     * Content panes; setArguments removes entries for HK/US/HSGT and US stocks.
     */
    private ArrayList<View> contentViews = new ArrayList<>();

    /**
     * Binds every child view and wires the listeners. The tap gesture and the US panel clicks read
     * categoryInfo or the adapters only when they fire, so they need setArguments and initData
     * before the first touch.
     */
    private void initView() {
        gradeLayout = findViewById(R.id.layout_grade);
        llAvgExtIndex = (LinearLayout) findViewById(R.id.ll_avg_ext_index);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rvTradeDetail = (InterceptParentRecyclerView) findViewById(R.id.rv_trade_detail);
        llTradeFunds = (LinearLayout) findViewById(R.id.ll_trade_funds);
        pieChartTradeFunds = (PieChart) findViewById(R.id.pie_chart_trade_funds);
        rvTradeFunds = (RecyclerView) findViewById(R.id.rv_trade_funds);

        tabContainer = (LinearLayout) findViewById(R.id.ll_tab_container);
        tabIndicator = (LinearLayout) findViewById(R.id.ll_tab_indicator);
        fiveOrderText = (TextView) findViewById(R.id.tv_five_order);
        detailText = (TextView) findViewById(R.id.tv_detail);
        bigOrderText = (TextView) findViewById(R.id.tv_big_order);
        bigIndicator = findViewById(R.id.view_indicator_fund);

        contentViews.add(gradeLayout);
        contentViews.add(rvTradeDetail);
        contentViews.add(llTradeFunds);

        SpecialDivideItemDecoration specialDivideItemDecoration = new SpecialDivideItemDecoration(Integer.MAX_VALUE);
        rvTradeFunds.addItemDecoration(specialDivideItemDecoration);

        usBuy = (LinearLayout) findViewById(R.id.layout_us_buy);
        usSell = (LinearLayout) findViewById(R.id.layout_us_sell);
        tvUsBuyNum = (TextView) findViewById(R.id.tv_buy_amount);
        tvUsBuyPrice = (TextView) findViewById(R.id.tv_buy_price);
        tvUsSellNum = (TextView) findViewById(R.id.tv_sell_amount);
        tvUsSellPrice = (TextView) findViewById(R.id.tv_sell_price);


        fiveOrderText.setOnClickListener(this);
        detailText.setOnClickListener(this);
        bigOrderText.setOnClickListener(this);

        setPieChart(pieChartTradeFunds);
        pieChartTradeFunds.getLegend().setEnabled(false);
        recyclerViewGestureListener = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // Tap cycling. With three tabs the index runs 0, 1, 2 and back to 0, so
                // selectedIndex 2 gives 0. HK/HSGT stocks have two tabs and toggle between 0 and
                // 1, going from -1 to 1. US stocks have no tabs and only consume the tap.
                if (!categoryInfo.isHkUsHsgt()) {
                    int tmpIndex = selectedIndex == 2 ? 0 : selectedIndex + 1;
                    onTabClicked(tmpIndex);
                } else if (!categoryInfo.isUsHsgt()) {
                    int tmpIndex = selectedIndex == 1 ? 0 : 1;
                    onTabClicked(tmpIndex);
                }
                return true;
            }
        });

        // A click on the detail list resets the adapter to mTradeDetails, with moveToEnd set.
        rvTradeDetail.setOnClickListener(v -> adpTradeDetail.setItems(mTradeDetails, true));

        // Taps on either US panel redraw the last quote with its stored flag and reset the detail
        // list, the same refresh the tick callbacks perform.
        usBuy.setOnClickListener(v -> {
            updateTradeInfo(mQuoteData, mIsHkUs);
            adpTradeDetail.setItems(mTradeDetails, true);
        });
        usSell.setOnClickListener(v -> {
            updateTradeInfo(mQuoteData, mIsHkUs);
            adpTradeDetail.setItems(mTradeDetails, true);
        });
    }

    public QuoteData getSnapResult() {
        return snapResult;
    }

    /**
     * Eight slice colours, taken in order by setPieChartData: the first four for the buy entries
     * and the last four for the sell entries.
     */
    private static final Integer[] TRADE_FUNDS_COLORS = {
            Color.parseColor("#FFFF7575"),
            Color.parseColor("#FFFF4B4B"),
            Color.parseColor("#FFEB3838"),
            Color.parseColor("#FFD62727"),
            Color.parseColor("#FF52EB79"),
            Color.parseColor("#FF23C34B"),
            Color.parseColor("#FF0DA332"),
            Color.parseColor("#FF078226"),
    };

    /**
     * Shows percent values with no rotation, no tap highlight, no entry labels, no hole or
     * translucent ring and no legend. The rotation angle sets where the first slice starts, and
     * the entries follow from there in list order.
     */
    private void setPieChart(PieChart pieChart) {
        pieChart.setUsePercentValues(true);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setExtraOffsets(0, 0, 0, 0);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setTransparentCircleRadius(0);
        pieChart.getLegend().setEnabled(false);
        pieChart.setRotationAngle(-90);
        pieChart.highlightValues(null);
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Each AvgExtView instance keeps its own last quote, last book flag and detail rows.
     */
    private QuoteData mQuoteData;
    /**
     * Flag of the last updateTradeInfo call. The refresh paths replay it with mQuoteData, so a
     * book update is redrawn as a book update.
     */
    private boolean mIsHkUs;
    /**
     * Master list of detail rows. Tab switches, list clicks and tick refreshes reset the adapter
     * from it, and setTradeDetail and addTradeDetail keep it in step with what they show.
     */
    private List<TradeGradeDetail> mTradeDetails = new ArrayList<>();

    /**
     * 更新盘口信息
     */
    public void updateTradeInfo(QuoteData data) {
        updateTradeInfo(data, false);

    }

    /**
     * Stores the call for replay, merges the input into snapResult, derives at most one new detail
     * row from cumulative volume, NP and WP, and builds the ten grade rows. US stocks show only
     * the best level of each side in their panels; the others hand the rows to the grade holder.
     * Only stocks that are not HK/US/HSGT append the derived row.
     */
    public void updateTradeInfo(QuoteData quoteData, boolean isHkUs) {
        mQuoteData = quoteData;
        mIsHkUs = isHkUs;
        if(quoteData != null){
            // These counts only feed the log line. A missing sell side reuses the buy count.
            int buyV = 0;
            int buyP = 0;
            int sellV = 0;
            int sellP = 0;
            if(quoteData.BV != null){
                buyV = quoteData.BV.size();
            }
            if(quoteData.BP != null){
                buyP = quoteData.BP.size();
            }
            if(quoteData.SV != null){
                sellV = quoteData.SV.size();
            } else {
                sellV = buyV;
            }
            if(quoteData.SP != null){
                sellP = quoteData.SP.size();
            } else {
                sellP = sellV;
            }
            Log.d(TAG, "=====updateTradeInfo==0 : " + buyP+" | 0 : " + sellP+"=="+isHkUs+"\n===");
        } else {
            Log.d(TAG, "=====updateTradeInfo==Null-Quote==" + isHkUs);
        }
        // The call is recorded above even when quoteData is null, so later replays of a null quote
        // also stop here.
        if (getContext() == null) {
            return;
        }
        if (quoteData == null) {
            return;
        }

        // Stocks that are not HK/US/HSGT carry the book inside the quote, so the quote simply
        // replaces the snapshot.
        if (!categoryInfo.isHkUsHsgt()) {
            snapResult = quoteData;
        } else if (!isHkUs) {
            if (snapResult == null) {
                snapResult = quoteData;
            } else {
                quoteData.SP = snapResult.SP;
                quoteData.BP = snapResult.BP;
                quoteData.SV = snapResult.SV;
                quoteData.BV = snapResult.BV;
                snapResult = quoteData;
            }
        } else {
            // Book update: only the four lists change in the existing snapshot, or the update
            // itself becomes the snapshot when none exists yet.
            if (snapResult != null) {
                snapResult.SP = quoteData.SP;
                snapResult.BP = quoteData.BP;
                snapResult.SV = quoteData.SV;
                snapResult.BV = quoteData.BV;
            } else {
                snapResult = quoteData;
            }
        }
        List<Double> BP = snapResult.BP;
        List<Long> BV = snapResult.BV;
        List<Double> SP = snapResult.SP;
        List<Long> SV = snapResult.SV;

        TradeGradeDetail detail = null;
        // A row is built only when the snapshot has volume. Example: np 1000.0 and a snapshot NP
        // of 1500.0 give a row value of 500.0, and the volume is divided by 100 before display. np
        // and wp then take the snapshot values, even when no row was built.
        if (snapResult.TradeVol > 0) {
            if (np != -1 && wp != -1) {
                detail = new TradeGradeDetail(snapResult.tradeDate, String.valueOf(snapResult.LsPri),
                        String.valueOf(snapResult.TradeVol / 100), snapResult.NP - np, snapResult.WP - wp);
            }
            np = snapResult.NP;
            wp = snapResult.WP;
        }
        List<TradeGradeDetail> tradeGradeDetails = new ArrayList<>();

        // Levels are paired by index, so only as many are shown as the shorter of the price and
        // volume lists holds.
        int count = Math.min(SP == null ? 0 : SP.size(), SV == null ? 0 : SV.size());
        for (int i = 0; i < count; i++) {
            String title = "卖" + (i + 1);
            // 卖价要从高到低排列
            String priceStr = SP == null ? "" : SP.get(i) + "";
            // HK/US/HSGT volumes are shown as received. Others are divided by 100 with long
            // integer division, so 12345 shows as 123.
            String volStr = SV == null ? "" : (
                    categoryInfo.isHkUsHsgt() ? SV.get(i) : SV.get(i) / 100
            ) + "";
            // Inserting each sell level at the front reverses the levels: three levels give 卖3,
            // 卖2, 卖1 from the top.
            tradeGradeDetails.add(0, new TradeGradeDetail(title, priceStr, volStr));
        }
        int size = tradeGradeDetails.size();
        // Padding also goes to the front and carries the numbering on. With three levels, 卖4 and
        // then 卖5 are inserted, so the top reads 卖5 down to 卖1. With more than five sell levels no
        // padding is added.
        for (int i = 0; i < 5 - size; i++) {
            String title = "卖" + (size + i + 1);
            tradeGradeDetails.add(0, new TradeGradeDetail(title, "", ""));
        }
        count = Math.min(BP == null ? 0 : BP.size(), BV == null ? 0 : BV.size());
        for (int i = 0; i < count; i++) {
            String title = "买" + (i + 1);
             // 填充买价，从高到低，已经是这样的顺序了
            String priceStr = BP == null ? "" : BP.get(i) + "";
            String volStr = BV == null ? "" : (
                    categoryInfo.isHkUsHsgt() ? BV.get(i) : BV.get(i) / 100
            ) + "";
            // Buy rows are appended in feed order, below the sell rows.
            tradeGradeDetails.add(new TradeGradeDetail(title, priceStr, volStr));
        }
        size = tradeGradeDetails.size();
        // Padding brings the total to ten rows, numbered from the real buy count. With five sell
        // rows and two buy levels, 买3 to 买5 are added.
        for (int i = 0; i < 10 - size; i++) {
            String title = "买" + (count + i + 1);
            tradeGradeDetails.add(new TradeGradeDetail(title, "", ""));
        }

        // The US panels are filled only when all four lists hold at least one level. Book updates
        // use three decimals and quotes use two.
        if (categoryInfo.isUsHsgt()) {
            if (BP != null && !BP.isEmpty() && BV != null && !BV.isEmpty() && SP != null && !SP.isEmpty() && SV != null && !SV.isEmpty()) {
                DataHelper.setNum(tvUsBuyPrice, tvUsBuyPrice, BP.get(0), isHkUs ? 3 : 2, preClPrice, true, 1, 0, 2);
                DataHelper.setFormatBigNum(tvUsBuyNum, BV.get(0), 0);
                DataHelper.setNum(tvUsSellPrice, tvUsSellPrice, SP.get(0), isHkUs ? 3 : 2, preClPrice, true, 1, 0, 2);
                DataHelper.setFormatBigNum(tvUsSellNum, SV.get(0), 0);
                tvUsSellNum.setTextColor(getResources().getColor(R.color.tab_trade));
                tvUsBuyNum.setTextColor(getResources().getColor(R.color.tab_trade));
            }

        } else {
            // After padding the list holds at least ten rows, so the check always passes, and the
            // grade holder is updated one message-queue turn later.
            post(() -> {
                if (!tradeGradeDetails.isEmpty()) {
                    Log.d(TAG, "=====updateTradeInfo==SET-adpTradeGrade==");
                    gradePriceViewHolder.setData(tradeGradeDetails);
                }
            });
        }

        // detail may be null here, in which case setTradeDetail only scrolls to the last row.
        if (!categoryInfo.isHkUsHsgt()) {
            setTradeDetail(null, detail, true);
        }
    }

    /**
     * 正常展示数据
     */
    private void subscribeTick() {
        // Cancels both tick subscriptions, then requests tick history, passing 0. Success redraws
        // the last quote, resets the list, shows the history, cancels the history request and
        // starts the live feed one second later. An error does the same without history and starts
        // the live feed at once. A sub-off only redraws.
        if (tickHistorySub != null) {
            tickHistorySub.unsubscribe();
        }
        if (tickSub != null) {
            tickSub.unsubscribe();
        }
        tickHistorySub = SocketApi.requestTickHistory(categoryInfo.getStock(), 0, new MainUICallback<List<Tick>>() {
            @Override
            protected void onError(){
                super.onError();
                Log.d(TAG, "==subscribeTick=onError");
                if (tickHistorySub != null) {
                    tickHistorySub.unsubscribe();
                }
                updateTradeInfo(mQuoteData, mIsHkUs);
                adpTradeDetail.setItems(mTradeDetails, true);
                // The live feed then starts from whatever last detail id the adapter holds at that
                // moment.
                handler.post(dynaTickRun);
            }

            @Override
            public void success(List<Tick> data) {
                Log.d(TAG, "==subscribeTick=success:size=" + data.size());
                updateTradeInfo(mQuoteData, mIsHkUs);
                adpTradeDetail.setItems(mTradeDetails, true);
                List<com.sina.lcs.stock_chart.model.TradeDetail> trades = Lists.reverse(ChartUtil.dfToTradeDetails(data));
                showTick(trades);
                if (tickHistorySub != null) {
                    tickHistorySub.unsubscribe();
                }
                handler.postDelayed(dynaTickRun, 1000);
            }

            @Override
            protected void onSubOff(){
                super.onSubOff();
                Log.d(TAG, "==subscribeTick=onSubOff");
                updateTradeInfo(mQuoteData, mIsHkUs);
                adpTradeDetail.setItems(mTradeDetails, true);
            }
        });

    }

    private void subscribeTickV2() {
        if (tickHistorySub != null) {
            tickHistorySub.unsubscribe();
        }
        if (tickSub != null) {
            tickSub.unsubscribe();
        }
        tickHistorySub = SocketApi.requestTickHistV2(categoryInfo.getStock(), new MainUICallback<List<Tick>>() {

            @Override
            protected void onError(){
                if (tickHistorySub != null) {
                    tickHistorySub.unsubscribe();
                }
                handler.post(dynaTickRun);
            }

            @Override
            public void success(List<Tick> data) {
                List<com.sina.lcs.stock_chart.model.TradeDetail> trades = Lists.reverse(ChartUtil.dfToTradeDetails(data));
                showTick(trades);
                if (tickHistorySub != null) {
                    tickHistorySub.unsubscribe();
                }
                handler.postDelayed(dynaTickRun, 1000);
            }
        });
    }

    private void showTick(List<com.sina.lcs.stock_chart.model.TradeDetail> trades) {
        if (trades == null || trades.isEmpty()) {
            // Drops empty input and ticks without volume. While the adapter reports a negative
            // last detail id the history replaces the list; otherwise it is appended.
            return;
        }
        List<TradeGradeDetail> details = getTradeGradeDetails(trades);
        if (details.isEmpty()) {
            return;
        }
        // 添加到适配器
        if (adpTradeDetail.getHKAndUSLastDetailId() < 0) {
            setTradeDetail(details, null, true);
        } else {
            addTradeDetail(details, true);
        }

    }

    /**
     * 将trades转为TradeGradeDetail交给adpTradeDetail
     *
     * @param trades 交易详情
     * @return TradeGradeDetail
     */
    private List<TradeGradeDetail> getTradeGradeDetails(List<com.sina.lcs.stock_chart.model.TradeDetail> trades) {
        // Walks the list from the end, so with the callers' reversed input the rows keep
        // ChartUtil's order. Ticks with zero or negative volume are skipped. The up and down flags
        // come from comparing the trade type with BUY and SELL; a type that is neither leaves both
        // at 0.
        List<TradeGradeDetail> ticks = new ArrayList<>();
        int size = trades.size();

        // 解析取得的时间
        DateFormat inputFormatter = new SimpleDateFormat("HH:mm");
        for (int i = size - 1; i >= 0; i--) {

            com.sina.lcs.stock_chart.model.TradeDetail trade = trades.get(i);
            if (trade.volume > 0) {
                boolean up = com.sina.lcs.stock_chart.model.TradeDetail.Type.BUY.getValue().equals(trade.type.getValue());
                boolean down = com.sina.lcs.stock_chart.model.TradeDetail.Type.SELL.getValue().equals(trade.type.getValue());
                // 将当前的trade转TradeGradeDetail
                DateTime dateTime;
                try {
                    // Only hour and minute are parsed, so the time falls on the epoch day in the
                    // default time zone. A time that fails to parse is replaced by the current
                    // time.
                    Date parse = inputFormatter.parse(trade.getTime());
                    dateTime = new DateTime(parse.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    dateTime = new DateTime();
                }
                // Volume is divided by 100 for display, and the trade id is kept on the row.
                ticks.add(new TradeGradeDetail(dateTime, String.valueOf(trade.price),
                        String.valueOf(trade.volume / 100), down ? 1 : 0, up ? 1 : 0, trade.id));
            }
        }
        return ticks;
    }

    private void setRecyclerViewGesture() {
        // The grade view returns true, so it keeps getting the whole touch sequence the detector
        // needs to see a tap. The lists and the pie chart return false, so their own scrolling and
        // touch handling still run.
        gradePriceViewHolder.getView().setOnTouchListener((v, event) -> {
            recyclerViewGestureListener.onTouchEvent(event);
            return true;
        });
        rvTradeDetail.setOnTouchListener((v, event) -> {
            recyclerViewGestureListener.onTouchEvent(event);
            return false;
        });
        pieChartTradeFunds.setOnTouchListener((v, event) -> {
            recyclerViewGestureListener.onTouchEvent(event);
            return false;
        });
        rvTradeFunds.setOnTouchListener((v, event) -> {
            recyclerViewGestureListener.onTouchEvent(event);
            return false;
        });
    }

    private void stopRequestFundsDetailTask() {
        // Does nothing when no poll was started or it is already disposed.
        if (fundsDetailDisposable != null && !fundsDetailDisposable.isDisposed()) {
            fundsDetailDisposable.dispose();
        }
    }


    /**
     * 请求交易详情
     */
    private void startRequestTradeDetail() {
        // A stock with an empty code gets no presenter, and so no trade details. The presenter
        // reports back to this view through showDatas.
        if (TextUtils.isEmpty(categoryInfo.code)) {
            return;
        }

        presenter = new ChartPresenter(this, MessageType.AVG_EXT_INDEX_TRADE_DETAIL,
                PostParamBuilder.buildTradeDetailDataRequestBody(categoryInfo.code));
        presenter.onCreated();
    }

    /**
     * 定时器，每30秒请求一次资金详情
     */
    private void startRequestFundsDetailTask() {
        // The first request fires at once, then every 30 seconds. With no scheduler given,
        // Observable.interval emits on RxJava's computation scheduler, which is why the fund
        // callback posts its view updates. Each call replaces the stored disposable, and
        // onTabClicked's repeat check stops a second start while tab 2 is already selected.
        fundsDetailDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribe(aLong -> requestFundsDetail());
    }

    /**
     * 请求资金详情
     */
    private void requestFundsDetail() {
        // Skips stocks with an empty code. It needs the lifecycleOwner from initData, because the
        // request is bound to it with AutoDispose. A response whose success flag is false becomes
        // an error carrying its message.
        if (TextUtils.isEmpty(categoryInfo.code)) {
            return;
        }
        if (view == null) {
            view = new IView<TradeFunds>() {
                @Override
                public void showData(TradeFunds data, LoadType type) {
                    pieChartTradeFunds.post(() -> setPieChartData(pieChartTradeFunds, data));
                    // Rows are the four buy sizes and then the four sell sizes, each with its
                    // share of the sum of all eight. The pie chart is filled on its own message
                    // queue.
                    List<TradeGradeDetail> tradeFundsDetails = new ArrayList<>();
                    TradeFunds.BuyBean buy = data.Buy;
                    long inSum = buy.MaxOrd + buy.BigOrd + buy.MidOrd + buy.MinOrd;
                    TradeFunds.SellBean sell = data.Sell;
                    long outSum = sell.MaxOrd + sell.BigOrd + sell.MidOrd + sell.MinOrd;
                    long sum = inSum + outSum;
                    tradeFundsDetails.add(new TradeGradeDetail("特大", buy.MaxOrd, DataHelper.calculatePercent(buy.MaxOrd, sum, 0), true));
                    tradeFundsDetails.add(new TradeGradeDetail("大单", buy.BigOrd, DataHelper.calculatePercent(buy.BigOrd, sum, 0), true));
                    tradeFundsDetails.add(new TradeGradeDetail("中单", buy.MidOrd, DataHelper.calculatePercent(buy.MidOrd, sum, 0), true));
                    tradeFundsDetails.add(new TradeGradeDetail("小单", buy.MinOrd, DataHelper.calculatePercent(buy.MinOrd, sum, 0), true));
                    tradeFundsDetails.add(new TradeGradeDetail("特大", sell.MaxOrd, DataHelper.calculatePercent(sell.MaxOrd, sum, 0), false));
                    tradeFundsDetails.add(new TradeGradeDetail("大单", sell.BigOrd, DataHelper.calculatePercent(sell.BigOrd, sum, 0), false));
                    tradeFundsDetails.add(new TradeGradeDetail("中单", sell.MidOrd, DataHelper.calculatePercent(sell.MidOrd, sum, 0), false));
                    tradeFundsDetails.add(new TradeGradeDetail("小单", sell.MinOrd, DataHelper.calculatePercent(sell.MinOrd, sum, 0), false));
                    rvTradeFunds.post(() -> {
                        if (!tradeFundsDetails.isEmpty()) {
                            adpTradeFunds.setItemHeight(80);
                            // The last call sets the row height to one eighth of the list height,
                            // so the eight rows fill the list. The height is read inside the post,
                            // on the main thread.
                            adpTradeFunds.setItemHeight(rvTradeFunds.getHeight() / 8);
                            adpTradeFunds.setItems(tradeFundsDetails, true);
                        }
                    });
                }

                @Override
                public void showDatas(List<TradeFunds> datas, LoadType type) {
                }

                @Override
                public void showLoading(LoadType type) {
                }

                @Override
                public void showError(LoadType type) {
                }

                @Override
                public void showEmpty(LoadType type) {
                }
            };
        }
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).queryTradeFundsDetail(categoryInfo.code).map(result -> {
            if (result.isSuccess()) {
                return result.data;
            } else {
                throw new RuntimeException(result.msg);
            }
        }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner))).subscribe(data -> {
            if (view == null) {
                return;
            }
            if (data == null) {
                view.showError(LoadType.TYPE_LOAD_MORE);
            } else {
                view.showData(data, LoadType.TYPE_LOAD_MORE);
            }
        }, throwable -> {
            if (view != null) view.showError(LoadType.TYPE_LOAD_MORE);
        });
    }

    /**
     * Builds eight slices in the same order as TRADE_FUNDS_COLORS, with the buy and sell entries
     * sharing labels. Values are not drawn on the slices, and a zero selection shift keeps every
     * slice in place. Clearing highlights and invalidating redraws the chart with the new data.
     */
    public void setPieChartData(PieChart chart, TradeFunds tradeFunds) {
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(tradeFunds.Buy.MaxOrd, "特大"));
        entries.add(new PieEntry(tradeFunds.Buy.BigOrd, "大单"));
        entries.add(new PieEntry(tradeFunds.Buy.MidOrd, "中单"));
        entries.add(new PieEntry(tradeFunds.Buy.MinOrd, "小单"));
        entries.add(new PieEntry(tradeFunds.Sell.MaxOrd, "特大"));
        entries.add(new PieEntry(tradeFunds.Sell.BigOrd, "大单"));
        entries.add(new PieEntry(tradeFunds.Sell.MidOrd, "中单"));
        entries.add(new PieEntry(tradeFunds.Sell.MinOrd, "小单"));

        PieDataSet dataSet = new PieDataSet(entries, "今日资金");
        dataSet.setDrawIcons(false);
        dataSet.setColors(Arrays.asList(TRADE_FUNDS_COLORS));
        dataSet.setSelectionShift(0f);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * Posts to the detail list's queue. A non-empty batch replaces both the adapter items and
     * mTradeDetails; a single row is appended to mTradeDetails and the adapter is reset from it.
     * Either way the list then scrolls to its last row. Nothing happens before initData has built
     * the adapter.
     */
    private void setTradeDetail(List<TradeGradeDetail> orders, TradeGradeDetail order, boolean moveToEnd) {
        if (adpTradeDetail == null) {
            return;
        }
        rvTradeDetail.post(() -> {
            if (orders != null && !orders.isEmpty()) {
                adpTradeDetail.clear(false);
                adpTradeDetail.setItems(orders, moveToEnd);
                mTradeDetails.clear();
                mTradeDetails.addAll(orders);
            }
            if (order != null) {
                // 添加到适配器
                mTradeDetails.add(order);
                adpTradeDetail.setItems(mTradeDetails, moveToEnd);
            }
            int size = adpTradeDetail.getItemCount() - 1;
            if (size >= 0) {
                rvTradeDetail.scrollToPosition(size);
            }
        });
    }

    /**
     * Runs at once rather than being posted. It builds the adapter if none exists, appends the
     * batch to mTradeDetails, resets the adapter from the whole list and scrolls to the last row.
     */
    private void addTradeDetail(List<TradeGradeDetail> orders, boolean moveToEnd) {
        if (adpTradeDetail == null) {
            adpTradeDetail = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_DETAIL);
            adpTradeDetail.setPreClPri(preClPrice);
            adpTradeDetail.setHKUS(categoryInfo.isHkUsHsgt());
            rvTradeDetail.setAdapter(adpTradeDetail);
        }
        if (orders != null) {
            mTradeDetails.addAll(orders);
            adpTradeDetail.setItems(mTradeDetails, moveToEnd);
            adpTradeDetail.notifyDataSetChanged();
        }
        int size = adpTradeDetail.getItemCount() - 1;
        if (size >= 0) {
            rvTradeDetail.scrollToPosition(size);
        }
    }

    public TradeGradeDetailAdp getAdpTradeDetail() {
        return adpTradeDetail;
    }

    public TradeGradeDetailAdp getAdpTradeFunds() {
        return adpTradeFunds;
    }

    /**
     * Needs initData, which creates the grade holder.
     */
    public List<TradeGradeDetail> getGradeDetails() {
        return gradePriceViewHolder.getData();
    }


    /**
     * Clears every pending Runnable on this handler, the socket feeds and the fund poll, and
     * resets both flags so a new view subscribes again.
     */
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        stopRequestFundsDetailTask();
        if (categoryInfo != null && categoryInfo.isHkUsHsgt()) {
            subOffMmp();
        }
        if (tickHistorySub != null) {
            tickHistorySub.unsubscribe();
        }
        if (tickSub != null) {
            tickSub.unsubscribe();
        }
        // Cleared directly, since subOffMmp clears mIsMmping only when the socket answers.
        mIsMmping = false;
        mIsTicking = false;
    }

    /**
     * Registered only for HK/US/HSGT stocks, between onResume and onPause. The event is checked on
     * the view's queue. Events without a market code or book, and events for another stock (codes
     * compared ignoring case), are ignored; any other book is applied as in the socket callback.
     */
    @Subscribe
    public void onMmpEvent(MmpEvent mmpEvent) {
        if (mmpEvent == null) {
            return;
        }

        Log.d(TAG, "==onMmpEvent=" + mmpEvent.marketCode);

        post(() -> {
            if (Strings.isNullOrEmpty(mmpEvent.marketCode) || mmpEvent.mmp == null) {
                return;
            }
            if (!TextEqualsIgnoreCases.equals(mmpEvent.marketCode, categoryInfo.getStock().getMarketCode())) { //不是当前股票
                return;
            }
            Log.d(TAG, "==onMmpEvent=already to refresh ui");
            Mmp mmp = mmpEvent.mmp;
            if (snapResult == null) {
                snapResult = new QuoteData();
            }
            if (mmp.buyDatas == null) {
                return;
            }
            if (mmp.buyDatas.isEmpty()) {
                return;
            }
            snapResult.BP = getDoubles(mmp.buyDatas);
            snapResult.SP = getDoubles(mmp.sellDatas);
            List<Long> bdVolList = getVolDoubles(mmp.buyDatas);
            List<Long> sdVolList = getVolDoubles(mmp.sellDatas);
            snapResult.BV = bdVolList;
            snapResult.SV = sdVolList;
            updateTradeInfo(snapResult, true);
        });
    }

    /**
     * Takes at most the first five levels in feed order and skips null entries. getVolDoubles
     * skips the same entries, so prices and volumes stay paired. Seven levels give five values,
     * three give three, and an empty list gives an empty one.
     */
    private List<Double> getDoubles(List<Mmp.Data> datas) {
        ArrayList<Double> result = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) { //先拿五个
            if (i < datas.size()) {
                Mmp.Data mmpData = datas.get(i);
                if (mmpData == null) {
                    continue;
                }
                result.add(mmpData.price);
            }
        }

        return result;
    }

    /**
     * Volume counterpart of getDoubles, with the same five-level cap and null skipping.
     */
    private List<Long> getVolDoubles(List<Mmp.Data> datas) {
        ArrayList<Long> result = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) { //先拿五个
            if (i < datas.size()) {
                Mmp.Data mmpData = datas.get(i);
                if (mmpData == null) {
                    continue;
                }
                result.add(mmpData.volume);
            }
        }

        return result;
    }

    @Override
    public void showData(TradeDetail tradeDetail, LoadType type) {

    }

    @Override
    public void showDatas(List<TradeDetail> datas, LoadType type) {
        // Handles presenter results for stocks that are not HK/US/HSGT. Trades are walked from the
        // last to the first. Each trade with positive volume becomes a row whose values are its NP
        // and WP minus those of the trade handled before it, after which np and wp move on.
        // Example: np 200 and a trade NP of 350 give 150. The batch then replaces the detail list.
        List<TradeGradeDetail> details = new ArrayList<>();

        int size = datas.size();
        for (int i = size - 1; i >= 0; i--) {
            TradeDetail trade = datas.get(i);
            if (trade.vol > 0) {
                // 将当前的trade转TradeGradeDetail
                double nv = trade.NP - np;
                double pv = trade.WP - wp;
                np = trade.NP;
                wp = trade.WP;
                details.add(new TradeGradeDetail(trade.time, String.valueOf(trade.pri),
                        String.valueOf(trade.vol / 100), nv, pv));

            }
        }
        setTradeDetail(details, null, true);
    }

    @Override
    public void showLoading(LoadType type) {

    }

    @Override
    public void showError(LoadType type) {

    }

    @Override
    public void showEmpty(LoadType type) {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The five-order label maps to 0, the detail label to 1, and any other view, the big-order
        // label, to 2.
        int position = v.getId() == fiveOrderText.getId() ? 0 : v.getId() == detailText.getId() ? 1 : 2;
        onTabClicked(position);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reports a click event named by orientation, with the tab name as parameter. It runs for
     * every tap, including a repeat of the current tab.
     */
    private void statistic(int position) {
        switch (position) {
            case 0:
                if (isLandscape){
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_横屏_分时_盘口信息内容").customParams("五档"));
                } else {
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_分时_盘口信息内容").customParams("五档"));
                }
                break;
            case 1:
                if (isLandscape){
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_横屏_分时_盘口信息内容").customParams("明细"));
                } else {
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_分时_盘口信息内容").customParams("明细"));
                }
                break;
            case 2:
                if (isLandscape){
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_横屏_分时_盘口信息内容").customParams("统计"));
                } else {
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_分时_盘口信息内容").customParams("统计"));
                }
                break;
        }
    }

    /**
     * Selects a tab. For stocks that are not HK/US/HSGT, the 30-second fund poll runs only while
     * tab 2 is shown. Each label gets the checked or normal theme colours, the matching indicator
     * child is shown or made invisible, and the pane for the chosen tab is shown. Tab 1 also
     * resets the detail list from mTradeDetails.
     */
    private void onTabClicked(int position) {

        statistic(position);
        // Repeats of the current tab are reported by statistic but change nothing else.
        if (position == selectedIndex) {
            return;
        }
        if (!categoryInfo.isHkUsHsgt()) {
            if (position == 2) {
                startRequestFundsDetailTask();
            } else {
                stopRequestFundsDetailTask();
            }
        }

        selectedIndex = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // Every child is cast to TextView, so the tab container may hold only labels.
            TextView tv = (TextView) tabContainer.getChildAt(i);
            int color = i == selectedIndex ? ThemeConfig.themeConfig.individualDetailConfig.tabTextColorChecked : ThemeConfig.themeConfig.individualDetailConfig.tabTextColorNormal;
            int backgroundColor = i == selectedIndex ? ThemeConfig.themeConfig.individualDetailConfig.tabBackGroundNormal : ThemeConfig.themeConfig.individualDetailConfig.tabBacgGroundChecked;
            tv.setTextColor(color);
            tv.setBackgroundColor(backgroundColor);

            if (position == 1) {
                gradePriceViewHolder.getView().setVisibility(View.GONE);
                rvTradeDetail.setVisibility(View.VISIBLE);
                llTradeFunds.setVisibility(View.GONE);
                adpTradeDetail.setItems(mTradeDetails, true);
            } else if (position == 2) {
                gradePriceViewHolder.getView().setVisibility(View.GONE);
                rvTradeDetail.setVisibility(View.GONE);
                llTradeFunds.setVisibility(View.VISIBLE);
            } else {
                gradePriceViewHolder.getView().setVisibility(View.VISIBLE);
                rvTradeDetail.setVisibility(View.GONE);
                llTradeFunds.setVisibility(View.GONE);
            }

            View view = tabIndicator.getChildAt(i);
            if (view != null) {
                view.setVisibility(i == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
