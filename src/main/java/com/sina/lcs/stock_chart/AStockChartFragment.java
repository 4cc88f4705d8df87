/*
 * Drives a single stock's quote-chart screen on top of BaseChartFragment, adding the landscape
 * layout, day-K signal features, a danmu overlay on the intraday (avg) chart and live buy/sell
 * grade details. Live quotes flow from the vmDyna LiveData through onRtnDyna into the grade
 * statistic holder, and ticks from tickList flow into its details list. When the base class
 * creates a chart page, the callback set in onViewCreated wires day-K or avg features for that
 * page and stores it in a field. Because of this, danmuPresenter, dayKFeaturesPresenter and the
 * page fields stay null until then, and every later use checks them. The fragment registers with
 * EventBus in onViewCreated and unregisters in onDestroy; its subscriber refreshes the day-K
 * presenter.
 */
package com.sina.lcs.stock_chart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.admin.TargetAppUtil;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.popupwindow.TradeSignalsPop;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseChartFragment;
import com.sina.lcs.quotation.presenter.DayKFeaturesPresenter;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.view.AvgChartPage;
import com.sina.lcs.quotation.view.KLineChartPage;
import com.sina.lcs.stock_chart.events.ChangeChartPeriod;
import com.sina.lcs.stock_chart.listener.IChartGestureListener;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.viewmodels.VMDyna;
import com.pelrezo.framework.network.volley.MessageEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also implements IChartGestureListener, so the day-K page reports taps back to onSingleTap once
 * initDayKFeatures has registered this fragment on it.
 */
public class AStockChartFragment extends BaseChartFragment implements IChartGestureListener {
    /**
     * Stays null unless the avg page is created in portrait for a type-0 category outside the
     * admin app, and even then only after a one-second delay. Every danmu call below therefore
     * guards against null.
     */
    public DanmuPresenter danmuPresenter = null;



    // 在fragment创建时设置一些状态
    public static AStockChartFragment BuildFragment(CategoryInfo stockInfo) {
        // Puts only the category in the arguments; no default period and no landscape flag are
        // written, unlike the other two overloads.
        AStockChartFragment fragment = new AStockChartFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_category", stockInfo);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * 根据传入的k线周期跳转到对应k线
     */
    public static AStockChartFragment BuildFragment(CategoryInfo stockInfo, LineType defaultLineType) {
        AStockChartFragment fragment = new AStockChartFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_category", stockInfo);
        args.putParcelable("key_default_period", defaultLineType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据传入的k线周期跳转到对应k线
     * 以及是否为横屏模式
     */
    public static AStockChartFragment BuildFragment(CategoryInfo stockInfo, LineType defaultLineType, boolean isLandscape) {
        AStockChartFragment fragment = new AStockChartFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_category", stockInfo);
        args.putParcelable("key_default_period", defaultLineType);
        // Adds the landscape flag on top of the category and default period that the two-argument
        // overload also writes.
        args.putBoolean("key_is_landscape", isLandscape);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Set in initAvgFeatures when the base class creates the avg page.
     */
    private AvgChartPage avgChartPage;
    /**
     * Set in initDayKFeatures; onSingleTap, onRspSignal and onRspMiracleBandData do nothing with
     * it while it is null.
     */
    private KLineChartPage dayKChartPage;
    /**
     * Only created in portrait, so in landscape every presenter branch in this class is skipped.
     */
    private DayKFeaturesPresenter dayKFeaturesPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_a_stock_chart;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, not onDestroyView. If the view is
        // recreated without the fragment being destroyed, it is already registered, so
        // registration is skipped.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Index quotes show no grade details. Nulling the holder makes the tick observer and the
        // private onRtnDyna skip their updates.
        if (mChartViewModel.category.getQuotationType() == QuotationType.INDEX) {
            vgGradesDetailsContainer.setVisibility(View.GONE);
            vhGradeDetailsStatistic = null;
        }

        ImageView iv_shrink_screen = view.findViewById(R.id.iv_fullscreen);
        // The landscape request passes four nulls.
        iv_shrink_screen.setOnClickListener(view1 -> {
           if (onRequestLandscapeListener != null) {
               onRequestLandscapeListener.onRequestLandscape(null,null,null,null);
           }
        });
        // 在admin中永远隐藏全屏按钮
        if (TargetAppUtil.INSTANCE.isAdminApp()) {
            iv_shrink_screen.setVisibility(View.GONE);
        }

        // In landscape the fullscreen button and both mark views are hidden, and the tab bar is
        // moved to the bottom.
        if (mChartViewModel.landscape) {
            iv_shrink_screen.setVisibility(View.GONE);
            avgMarkView.setVisibility(View.GONE);
            klineMarkView.setVisibility(View.GONE);
            fitLandscapeLayout(view);
        }

        // Runs for each chart page the base class creates. The casts below rely on a k1d page
        // being a KLineChartPage and an avg page being an AvgChartPage.
        setOnCreateChartPageListener((lineType, chartPage) -> {
            if ( mChartViewModel.landscape) {
                float density = tabLayout.getResources().getDisplayMetrics().density;
                // Example: density 3 and heightPixels 1080 give h = 1080 - 420 = 660, k =
                // (int)(660 * 0.627) = 413, so resetSize(413, 247).
                int h = (int) (tabLayout.getResources().getDisplayMetrics().heightPixels -(140 * density));
                int k = (int) (h * 0.627);
                chartPage.resetSize(k,h-k);
            }
            if (lineType == LineType.k1d) {
                initDayKFeatures((KLineChartPage) chartPage);
            } else if (lineType == LineType.avg) {
                initAvgFeatures(view, (AvgChartPage) chartPage);
            }
        });

        // 初始化
        mChartViewModel.vmDyna.observe(getViewLifecycleOwner(), data -> onRtnDyna(data));
        mChartViewModel.getStockCacheData();
        mChartViewModel.tickList.observe(getViewLifecycleOwner(), data -> {
            if (vhGradeDetailsStatistic != null) {
                vhGradeDetailsStatistic.setDetails(mChartViewModel.category.getMarketOfInstrument(),mChartViewModel.category.getInstrument(),data);
            }
        });
    }

    /**
     * Reparents the tab bar into the RelativeLayout with id container and pins it to the bottom at
     * a fixed 38dp height. It then sets the chart container's height to the screen height minus
     * 100dp, with a bottom margin equal to the tab's height.
     */
    private void fitLandscapeLayout(View view) {
        float density = tabLayout.getResources().getDisplayMetrics().density;
        //将tab移到底部
        FrameLayout fl_tab_container = view.findViewById(R.id.fl_tab_container);
        // The tab must be detached first, because Android refuses to add a view that still has a
        // parent.
        fl_tab_container.removeView(tabLayout);
        //tab固定38dp一行
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tabLayoutParams.height = (int) (38 * density);
        tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLayout.setLayoutParams(tabLayoutParams);
        tabLayout.setBackgroundColor(Color.parseColor("#FAFAFCFF"));

        RelativeLayout container = view.findViewById(R.id.container);
        container.addView(tabLayout);

        FrameLayout fl_chart_container = view.findViewById(R.id.fl_chart_container);
        // The cast assumes the chart container sits directly inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_chart_container.getLayoutParams();
        layoutParams.setMargins(0,0,0, tabLayout.getHeight());
        layoutParams.height = (int) (tabLayout.getResources().getDisplayMetrics().heightPixels - (100 * density));
        fl_chart_container.setLayoutParams(layoutParams);
    }

    /**
     * 初始化日k特性
     */
    private void initDayKFeatures(KLineChartPage chartPage) {
        dayKChartPage = chartPage;
        chartPage.setIChartGestureListener(this);
        DayKSignalModel.MagicalRangeBean magicalRangeBean = null;
        if (mQuoDetailViewModel.dayKSignalModel.getValue() != null ) {
            magicalRangeBean = mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range();
            if (magicalRangeBean != null ) chartPage.getChartView().setMagicalRangeBeans(magicalRangeBean.getBeat_date());
        }

        if (!mChartViewModel.landscape) {
            dayKFeaturesPresenter = new DayKFeaturesPresenter(getActivity(), mChartViewModel.category.getStock().symbol, mQuoDetailViewModel.stock.name, chartPage.getView(), mChartViewModel.landscape);
            dayKFeaturesPresenter.init(getContext(), magicalRangeBean, getCurrentPeriod());
            // Forwards presenter clicks: a signal opens the trade-signal pop, a trend sets
            // controlShadowFrame to true, and the show/hide hooks toggle showVFrame.
            dayKFeaturesPresenter.setDayKFeaturesPresenterListener(new DayKFeaturesPresenter.DayKFeaturesPresenterListener() {
                @Override
                public void onClickSignal() {
                    showTradeSignalPop();
                }

                @Override
                public void onClickTrend() {
                    // 点击了多空趋势
                    LcsReporter.report(new LcsEventClick()
                            .eventName("技术信号详情页_多空趋势")
                            .symbo(mChartViewModel.category.getStock().symbol)
                            .stockName(mQuoDetailViewModel.stock.name));
                    // This path posts true, while the "trend" route inside the trade-signal pop
                    // posts false.
                    mQuoDetailViewModel.controlShadowFrame.setValue(true);
                }

                @Override
                public void showShadowFrame() {
                    mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
                }

                @Override
                public void hideShadowFrame() {
                    mQuoDetailViewModel.showVFrame.setValue(View.GONE);
                }
            });
        }
    }

    /**
     * Danmu is only set up in portrait for a type-0 category outside the admin app. The presenter
     * is created inside a 1000 ms postDelayed runnable, so lifecycle and highlight callbacks in
     * that first second find danmuPresenter null and skip it.
     */
    private void initAvgFeatures(View view, AvgChartPage chartPage) {
        avgChartPage = chartPage;
        if (!mChartViewModel.landscape) {
            // 弹幕
            if (mChartViewModel.category.getType() == 0 && !TargetAppUtil.INSTANCE.isAdminApp()) {
                view.postDelayed(() -> {
                    RecyclerView recyclerView = view.findViewById(R.id.dm_view);
                    recyclerView.setVisibility(View.VISIBLE);
                    danmuPresenter = new DanmuPresenter(this, recyclerView);
                    danmuPresenter.setDanmuPresenterListener(new DanmuPresenter.DanmuPresenterListener() {
                        @Override
                        public void onOpenDanmu() {
                            // While danmu is open the avg chart stops drawing its animated circle.
                            // Closing it turns the circle back on and invalidates the view so the
                            // circle is redrawn at once.
                            chartPage.getAvgChartView().setCanDrawAnimCircle(false);
                        }

                        @Override
                        public void onCloseDanmu() {
                            chartPage.getAvgChartView().setCanDrawAnimCircle(true);
                            chartPage.getAvgChartView().invalidate();
                        }
                    });
                    danmuPresenter.reqDanmuData(mChartViewModel.category.getStock().symbol, mQuoDetailViewModel.stock.name, 1);
                }, 1000);
            }
        }
    }

    @Override
    public void onShowTradeSignalPop() {
        showTradeSignalPop();
    }


    /**
     * 接收个股实时数据。
     *
     * @param dyna 实时数据对象
     */
    @Override
    public void onRtnDyna(MCommonStockInfo dyna) {
        // The base handling always runs. The grade update only runs when the quote belongs to the
        // same market and instrument as this chart.
        super.onRtnDyna(dyna);
        if (mChartViewModel.isSameMarketAndInstrument(dyna)){
            onRtnDyna(dyna.getDyna());
        }
    }

    /**
     * Pushes the buy and sell prices and volumes into the grade holder. This does nothing for
     * index quotes, where the holder was nulled.
     */
    private void onRtnDyna(VMDyna dyna) {
        if (vhGradeDetailsStatistic != null) {
            vhGradeDetailsStatistic.setGrades(mChartViewModel.category.getMarketOfInstrument(), mChartViewModel.category.getInstrument(),dyna.getBuyPrice(), dyna.getSellPrice(), dyna.getBuyVolume(), dyna.getSellVolume());
        }
    }

    @Override
    public void onLineTypeChanged(LineType lineType, LineType oldLineType, String user) {
        super.onLineTypeChanged(lineType, oldLineType, user);
        // Grade details are shown only on the intraday (avg) chart of an individual stock. The
        // container null checks cover the case where the layout does not provide it.
        if (lineType == LineType.avg && mChartViewModel.category.getQuotationType() == QuotationType.INDIVIDUAL) {
            if (vgGradesDetailsContainer != null) vgGradesDetailsContainer.setVisibility(View.VISIBLE);
        } else{
            if (vgGradesDetailsContainer != null) vgGradesDetailsContainer.setVisibility(View.GONE);
        }
        // Danmu follows the avg chart: it pauses and hides when another period is chosen and
        // resumes when avg returns. This happens only in portrait, while the window is visible,
        // and when the period actually changed.
        if (!mChartViewModel.landscape && mChartViewModel.windowVisible && lineType != oldLineType && danmuPresenter != null) {
            if(lineType != LineType.avg) {
                danmuPresenter.getController().pause();
                danmuPresenter.getDanmuView().setVisibility(View.GONE);
            } else {
                danmuPresenter.getController().resume();
                danmuPresenter.getDanmuView().setVisibility(View.VISIBLE);
            }
        }


        if (dayKFeaturesPresenter != null)
            dayKFeaturesPresenter.onLineTypeChange(lineType);

        // In landscape the new period and user are broadcast as a ChangeChartPeriod event carrying
        // lineType.value.
        if (mChartViewModel.landscape) {
            ChangeChartPeriod event = new ChangeChartPeriod(lineType.value, user);
            EventBus.getDefault().post(event);
        }
    }



    /**
     * 暂停推送个股详情实时数据。
     */
    @Override
    public void onPause() {
        // Quote and tick subscriptions are dropped before super.onPause. onResume restores them in
        // the mirror order, before super.onResume.
        mChartViewModel.unSubscribeQuoMsg();
        unsubscribeTick();

        if (!mChartViewModel.landscape && danmuPresenter != null ) {
            danmuPresenter.getController().pause();
            danmuPresenter.getDanmuView().setVisibility(View.GONE);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        mChartViewModel.subscribeQuoMsg();
        subscribeTick();
        // Danmu resumes only if the avg chart is showing, so returning to a K-line period keeps it
        // hidden.
        if (!mChartViewModel.landscape && getCurrentPeriod() == LineType.avg && danmuPresenter != null ) {
            danmuPresenter.getController().resume();
            danmuPresenter.getDanmuView().setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the danmu controller, unsubscribes from quotes and unregisters from EventBus
        // before the base teardown.
        if (danmuPresenter != null) danmuPresenter.getController().stop();
        mChartViewModel.unSubscribeQuoMsg();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onShowAvgHighLight() {
        super.onShowAvgHighLight();
        // The danmu overlay is paused and hidden while the avg highlight is shown.
        // onHideAvgHighLight brings it back only if avg is still the current period.
        if (!mChartViewModel.landscape && mChartViewModel.windowVisible && danmuPresenter != null) {
            danmuPresenter.getController().pause();
            danmuPresenter.getDanmuView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowKLineHighLight() {
        super.onShowKLineHighLight();
    }

    @Override
    public void onHideAvgHighLight() {
        super.onHideAvgHighLight();
        if (!mChartViewModel.landscape && mChartViewModel.windowVisible && getCurrentPeriod() == LineType.avg && danmuPresenter != null) {
            danmuPresenter.getController().resume();
            danmuPresenter.getDanmuView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideKLineHighLight() {
        super.onHideKLineHighLight();
    }

    @Override
    public void showTradeSignalPop() {
        // With no signal model or an empty signal list, a basic pop is shown with symbol, name and
        // orientation. Otherwise the first signal and the advanced-learning items are passed, with
        // a click handler for them. In both cases showVFrame is VISIBLE while the pop is up and
        // GONE on dismiss.
        LcsReporter.report(new LcsEventClick().eventName("个股详情页_技术指标"));

        DayKSignalModel dayKSignalModel = mQuoDetailViewModel.dayKSignalModel.getValue();
        String stockName = mQuoDetailViewModel.stock.name;

        if (dayKSignalModel == null || dayKSignalModel.getSignal().isEmpty()) {
            TradeSignalsPop pop = new TradeSignalsPop(getContext(), mChartViewModel.category.getStock().symbol, stockName,mChartViewModel.landscape);
            pop.showAtLocation(getView(), Gravity.BOTTOM, 0, -pop.getHeight());
            mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
            pop.setOnDismissListener(() -> mQuoDetailViewModel.showVFrame.setValue(View.GONE));

        } else {
            TradeSignalsPop pop = new TradeSignalsPop(getContext(), mChartViewModel.category.getStock().symbol, stockName, dayKSignalModel
                    .getSignal().get(0), dayKSignalModel.getAdvanced_learning(),mChartViewModel.landscape, view -> {
                // Each advanced-learning view carries its bean as the view tag; a view without a
                // tag is ignored. Route types other than planner, trend and course do nothing.
                DayKSignalModel.AdvancedLearningBean tag = (DayKSignalModel.AdvancedLearningBean) view.getTag();
                if (tag == null) return;
                switch (tag.getRoute().getType()) { //(planner:名师解答 trend:多空趋势 course：10分钟课堂)
                    case "planner":
                        LcsReporter.report(new LcsEventClick()
                                .eventName("技术信号详情页_名师解答")
                                .symbo(mChartViewModel.category.getStock().symbol)
                                .stockName(stockName));
                        // Opens the home screen with questions, passing symbol, relation id, index
                        // and speech array.
                        QuotationHelper.getInstance().getNavigator().turnToLcsHomeActivityWithQuestions(view.getContext(), mChartViewModel.category.getStock().symbol, tag.getRoute().getRelation_id(), tag.getRoute().getIndex(), tag.getRoute().getSpeechArray(), true);
                        break;
                    case "trend":
                        LcsReporter.report(new LcsEventClick()
                                .eventName("技术信号详情页_多空趋势")
                                .symbo(mChartViewModel.category.getStock().symbol)
                                .stockName(stockName));
                        mQuoDetailViewModel.controlShadowFrame.setValue(false);
                        break;

                    case "course":
                        LcsReporter.report(new LcsEventClick()
                                .eventName("技术信号详情页_10分钟课堂")
                                .symbo(mChartViewModel.category.getStock().symbol)
                                .stockName(stockName)
                                .messageId(tag.getRoute().getRelation_id()));
                        QuotationHelper.getInstance().getNavigator().turnToCourseDetailActivity(view.getContext(), tag.getRoute().getRelation_id());
                        break;
                }
            });
            // The pop is anchored to the bottom of the fragment's view, with a y offset of minus
            // the pop's height.
            pop.showAtLocation(getView(), Gravity.BOTTOM, 0, -pop.getHeight());
            mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
            pop.setOnDismissListener(() -> mQuoDetailViewModel.showVFrame.setValue(View.GONE));
        }
    }

    @Override
    public void sendDanmu(String str) {
        // Each danmu entry point is a no-op until the delayed presenter exists.
        if (danmuPresenter != null) danmuPresenter.sendDanmu(str);
    }
    @Override
    public void openDanmu() {
        if (danmuPresenter != null) danmuPresenter.openDanmu();
    }
    @Override
    public void closeDanmu() {
        if (danmuPresenter != null) danmuPresenter.closeDanmu();
    }


    @Override
    public List<String> getDanmuHotWordList() {
        if (danmuPresenter != null) {
            return danmuPresenter.getPreList();
        } else {
            // Falls back to the base class list when no presenter has been created.
            return super.getDanmuHotWordList();
        }
    }

    @Override
    public void onRspMiracleBandData(DayKSignalModel.MagicalRangeBean magicalRangeBean) {
        // A null range is ignored. Otherwise the presenter is re-initialised with the range and
        // the current period, and the beat dates are set on the day-K chart. If day-K is showing,
        // onLineTypeChange is called so the change is applied without switching periods.
        LineType type = getCurrentPeriod();
        if(magicalRangeBean != null ) {
            if (dayKFeaturesPresenter != null) {
                dayKFeaturesPresenter.init(getContext(), magicalRangeBean, type);
            }

            if (dayKChartPage != null ) {
                dayKChartPage.getChartView().setMagicalRangeBeans(magicalRangeBean.getBeat_date());
            }

            if (type == LineType.k1d && dayKFeaturesPresenter != null) {
                dayKFeaturesPresenter.onLineTypeChange(type);
            }
        }
    }

    @Override
    public int curSignalMsg() {
        // Both delegate to the tab bar; curSignalMsg assumes tabLayout is set, while showSignalMsg
        // tolerates null.
        return tabLayout.curSignalMsg();
    }
    @Override
    public boolean displaySignalInfo() {
        return QuoteUtil.getQuotationType(mChartViewModel.category.getStock().getMarketCode()) == QuotationType.INDIVIDUAL && mChartViewModel.category.getStock().isHsExchange(); //沪深个股
    }

    @Override
    public void onRspSignal(@NonNull DayKSignalModel dayKSignalModel) {
        // The tab badge uses the count of the first signal only; a null or empty list leaves the
        // badge unchanged.
        if (dayKSignalModel.getSignal() != null && !dayKSignalModel.getSignal().isEmpty()) {
            tabLayout.showSignalMsg(dayKSignalModel.getSignal().get(0).getCount());
        }
        if (dayKChartPage != null ) dayKChartPage.onRspSignal(dayKSignalModel);
    }
    @Override
    public void showSignalMsg(int count) {
        if(tabLayout != null) tabLayout.showSignalMsg(count);
    }

    @Override
    public int getTabYInWindow() {
        // Index 1 holds the y coordinate. If tabLayout is null the array stays zero-filled, so 0
        // is returned.
        int[] location = new int[2];
        if (tabLayout != null) {
            tabLayout.getLocationInWindow(location);
        }
        return location[1];
    }

    /**
     * Delivered on the main thread because the handlers touch views and presenters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Event type 9001 reloads signal data for the current symbol through a fresh
        // DayKSignalPresenter. The loaded magical range is then passed to refresh with the current
        // period. Nothing happens without a features presenter.
        if (9001 == messageEvent.getEventType() ) {
            if (dayKFeaturesPresenter != null) {
                DayKSignalPresenter presenter = new DayKSignalPresenter(this,
                        dayKSignalModel -> dayKFeaturesPresenter.refresh(getActivity(), dayKSignalModel.getMagical_range(), getCurrentPeriod()));
                presenter.loadData(mChartViewModel.category.getStock().symbol);
            }
        } else if (2001 == messageEvent.getEventType()) {
            // Event type 2001 is expected to carry a map with a "type" and a boolean "result". For
            // "miracleBand", a true result marks the presenter's range bean as subscribed (1), and
            // gotPermission is then called whatever the result.
            Map<String, Object> data = (Map<String, Object>) messageEvent.getData();
            if (data != null) {
                Object type = data.get("type");
                if ("miracleBand".equals(type)) {
                    boolean result = (boolean) data.get("result");
                    if (dayKFeaturesPresenter != null) {
                        if (result) {
                            if (dayKFeaturesPresenter.getMagicalRangeBean() != null)
                                dayKFeaturesPresenter.getMagicalRangeBean().setIs_subscription(1);
                        }
                        dayKFeaturesPresenter.gotPermission();
                    }
                }
            }
        }
    }

    @Override
    public void onSingleTap(MotionEvent event, String source) {
        // Taps are ignored until a day-K page exists. The checks run in order (signal marker,
        // long/short trend tag, then a magic-range beat point), and the first hit wins.
        if (dayKChartPage == null) return;

        if (dayKChartPage.getChartView().innerSignalPosition(event)) { //点击了信号标记。
            showTradeSignalPop();
        } else if (dayKChartPage.getChartView().innerDKTagPosition(event)) { //点击了多空趋势标记。
            // The reported event name depends on whether the chart is in landscape or portrait.
            LcsReporter.report(new LcsEventClick()
                    .eventName(mChartViewModel.landscape?"个股详情页_横屏_多空信号":"个股详情页_竖屏_多空信号")
                    .stockName(mQuoDetailViewModel.stock.name)
                    .symbo(mChartViewModel.category.getStock().symbol));
            mQuoDetailViewModel.controlShadowFrame.setValue(true);
        } else {
            DayKSignalModel.MagicalRangeBean.BeatDateBean beatDateBean = dayKChartPage.getChartView().innerMiracleBandPosition(event);
            if (beatDateBean != null) {
                if (dayKFeaturesPresenter != null) {
                    dayKFeaturesPresenter.handleTheKeyPointClickEvent(beatDateBean);
                }
            }
        }
    }

}
