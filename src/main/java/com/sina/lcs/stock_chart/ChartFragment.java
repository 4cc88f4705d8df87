/*
 * Shows a stock chart screen inside a pager with three fixed pages: an intraday chart, a five-day
 * intraday chart, and a K-line chart with a sub-indicator chart under it. A line-type tab bar
 * switches the pages; whether it sits at the top or the bottom depends on the "isLandscape"
 * argument. The buildFragment methods pack the category, line type, indicator names and optional
 * quote lists into arguments, which onCreateView, onViewCreated and initAvgExtView read back. A
 * tab change goes through onLineTypeChanged, which updates period and the indicator fields, moves
 * the pager and rebuilds the main and sub indicator menus. Data callbacks such as onReceiverData
 * drop results whose category, period or FQ type no longer match. Top labels, mark views, signal
 * pops and the bullet-screen presenter all read period, mainIndicatorType and secondIndicatorType.
 */
package com.sina.lcs.stock_chart;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.admin.TargetAppUtil;
import com.sina.lcs.aquote.home.fragment.GKPMainFragment;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.interfaces.OnRequestLandscapeListener;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.popupwindow.TradeSignalsPop;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.fragment.BaseChartFragment;
import com.sina.lcs.quotation.model.StockIssuePriceInfo;
import com.sina.lcs.quotation.presenter.DayKFeaturesPresenter;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.dataProvider.DataProvider;
import com.sina.lcs.stock_chart.events.ChangeChartPeriod;
import com.sina.lcs.stock_chart.fragment.AvgExtView;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.listener.ChartDragListener;
import com.sina.lcs.stock_chart.listener.CrossLineDataListener;
import com.sina.lcs.stock_chart.listener.IChartGestureListener;
import com.sina.lcs.stock_chart.listener.IRequestedOrientationListener;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.listener.OnIndexChangedListener;
import com.sina.lcs.stock_chart.model.Amount;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLabel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.SinaResult;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.renderer.KLineLeftYAxisRenderer;
import com.sina.lcs.stock_chart.service.ServiceAdapter;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.PreferencesUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.AvgVolumnChartView;
import com.sina.lcs.stock_chart.view.ChartLandscapeTabLayout;
import com.sina.lcs.stock_chart.view.ChartTabLayout;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.lcs.stock_chart.view.IndexChartView;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.AvgVolumnChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.IndexChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;
import com.sina.lcs.stock_chart.widget.AvgMarkView;
import com.sina.lcs.stock_chart.widget.KlineMarkView;
import com.sina.lcs.stock_chart.widget.LineTypeTab;
import com.sina.lcs.stock_chart.widget.LineTypeTabLayout;
import com.sina.lcs.stock_chart.widget.MainLineTypeWindow;
import com.sina.lcs.stock_chart.widget.SubLineTypeWindow;
import com.sina.lcs.view.FakeChartView;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.IView;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment implements every callback interface itself. The data provider, the K-line gesture
 * listener, the tab bar, the index switcher, the quote price source and drag events all report
 * back into this one object and share its period and indicator fields.
 */
@Deprecated
public class ChartFragment extends BaseChartFragment implements DataProvider.DataProviderListener, KlineChartGestureListener.OnPagingListener, IRequestedOrientationListener, OnChartTabListener, OnIndexChangedListener, DataProvider.QuotePriceListener, ChartDragListener, IChartGestureListener {

    private static final String TAG = "ChartFragment";
    public NBSTraceUnit _nbs_trace;
    /**
     * Read from the "CategoryInfo" argument in onViewCreated. Almost every method dereferences it
     * without a null check, so every builder must supply it.
     */
    protected CategoryInfo category;
    /**
     * Starts as avg and is replaced by the "lineType" argument when one is given. After that only
     * onLineTypeChanged assigns it. It drives the onReceiverData filter, getFqType,
     * hideHightlight, bindAvgMarkView and the permission tab rules.
     */
    private LineType period = LineType.avg;        // 当前的周期类型
    /**
     * Built by setTimerAxis from the category's bond category. onReceiverData and onError rebuild
     * it when it is still null, so a late category update can still get an axis.
     */
    private TimerAxis timerAxis;                   // 时间轴生成器
    private KlineChartAdapter klineChartAdapter;   // K线控件的数据配接器
    private IndexChartAdapter indexChartAdapter;   // 指标控件的数据配接器
    private AvgChartAdapter avgChartAdapter;// 分时图数据配接器
    /**
     * Receives the latest open price in onQuotePriceChanged, together with avg5VolumnAdapter.
     */
    private AvgVolumnChartAdapter avgVolumnAdapter;
    private AvgChartAdapter avg5ChartAdapter;// 五日分时图数据配接器
    private AvgVolumnChartAdapter avg5VolumnAdapter;
    /**
     * Shared by the main and the sub K-line chart. hideHightlight picks this one for every period
     * other than avg and avg5d.
     */
    private KlineChartGestureListener gestureListener;
    private AvgChartGestureListener avgChartGestureListener;
    private AvgChartGestureListener avg5ChartGestureListener;
    /**
     * Stays null until checkForLoadAmount succeeds. klineMarkView gets it both when the mark view
     * is created and again when the request returns, so either order of events works.
     */
    private List<Amount> amounts;

    /**
     * Made visible by showProgress and hidden by showContent or showError, each time on the UI
     * thread.
     */
    private ProgressBar progressBar;
    private KlineChartView klineChartView;
    private IndexChartView subKlineChartView;
    private AvgChartView avg5ChartView;
    /**
     * Stays null until the first error inflates its ViewStub. That null is also the once-only
     * guard in initNetRemindView.
     */
    private View netRemindView;
    /**
     * Holds a ChartLandscapeTabLayout in landscape and a LineTypeTabLayout in portrait. Both are
     * typed as ChartTabLayout so the rest of the class can treat them alike.
     */
    public ChartTabLayout lineTypeTabContainer;

    private ImageView imgMainKLineSetting;
    private ImageView imgSubKLineSetting;

    /**
     * Told to stop intercepting touch events while a crosshair or a chart drag is active, so an
     * enclosing scroll parent does not steal the gesture.
     */
    private ViewGroup chartParent;
    private ViewGroup avgChartViewContainer;
    private ViewGroup avg5ChartViewContainer;
    private ViewGroup klineChartViewContainer;
    AvgChartView avgChartView;
    private AvgVolumnChartView avgVolumnView;
    private AvgExtView avgExtView;
    private TextView tvAvgTopValue;

    private AvgVolumnChartView avg5VolumnView;
    /**
     * Page 0 is the intraday container, page 1 the five-day container and page 2 the K-line
     * container. This follows the order in which onCreateView fills viewCharts.
     */
    private NoScrollViewPager vp_charts;
    private TextView tvAvg5TopValue;
    private TextView tvKLineSubTypeChange;
    private TextView tvKlineSubValues;
    private TextView tvKlineMainTypeChange;
    private TextView tvKlineValues;
    /**
     * Created lazily the first time the main indicator label is tapped, then reused.
     */
    private MainLineTypeWindow lineTypePopWindow;
    private AvgMarkView avgMarkView;
    private KlineMarkView klineMarkView;

    /**
     * Makes sure the first onResume calls fetchNormal only once, not on every resume.
     */
    private boolean isInit;
    private RelativeLayout tab_container;
    private View layout_dk_no_permission;
    private View layout_dk_hint;
    /**
     * Created lazily on the first tap of the sub indicator label. Its selection listener is
     * attached only at creation.
     */
    private SubLineTypeWindow subLineTypeWindow;
    private OnMainOrSubSettingClickListener onMainOrSubSettingClickListener;

    private RelativeLayout subKlineNoPermission;
    private TextView tv_sub_dismiss;
    private View login;

    private boolean isIndividualDetailViewInit;

    /**
     * True while the last tab change selected the "DK" index name. It controls the DK hint and
     * no-permission layers and turns off the permission-gated menu entries.
     */
    private boolean isCurrentDk;
    /**
     * Blocks a second amount request while one is in flight. Both onNext and onError reset it.
     */
    private boolean isLoadingAmount;

    /**
     * Receives a Bundle with "sort_list", "sid", "sort_type" and "line_type_value" when a settings
     * icon above the main or sub chart is tapped.
     */
    public interface OnMainOrSubSettingClickListener {
        void onMainClick(Bundle data);

        void onSubClick(Bundle data);
    }

    /**
     * Without a listener, tapping a settings icon still sends its click report but opens nothing.
     */
    public void setOnMainOrSubSettingClickListener(OnMainOrSubSettingClickListener onMainOrSubSettingClickListener) {
        this.onMainOrSubSettingClickListener = onMainOrSubSettingClickListener;
    }


    // 历史复权状态
    private FQType fqType = FQType.QFQ;

    /**
     * Example: with mainIndicatorType "DK" the result is always QFQ. On a type 0 category whose
     * period ChartUtil accepts, it returns the stored fqType, QFQ by default. On any other
     * category type it returns BFQ.
     */
    private FQType getFqType() {
        if (mainIndicatorType.equals("DK"))
            return FQType.QFQ;
        return hasFqType(period) ? fqType : FQType.BFQ;
    }

    /**
     * Only type 0 categories consult ChartUtil.hasFQType. Every other type reports no FQ support,
     * so getFqType falls back to BFQ for them.
     */
    private boolean hasFqType(LineType period) {
        if (category.type == 0)
            return ChartUtil.hasFQType(period, category.id);
        else
            return false;
    }

    /**
     * 通过构造器创建Fragment
     * -- KLine build begin --
     */
    public static ChartFragment buildFragment(CategoryInfo category) {
        // Only the category is stored. onViewCreated then keeps the avg period and the MA and
        // VOLUME indicators, and isLandscape stays false because its key is absent.
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putParcelable("CategoryInfo", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 通过构造器创建Fragment，可指定初始的周期类型
     */
    public static ChartFragment buildFragment(CategoryInfo category, LineType defaultLine) {
        // A null defaultLine is stored as null, and onViewCreated then keeps the avg default.
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putParcelable("CategoryInfo", category);
        args.putParcelable("lineType", defaultLine);
        fragment.setArguments(args);
        return fragment;
    }

    public static ChartFragment buildFragment(CategoryInfo category, boolean isLandscape, QuoteData quoteData, List<TradeGradeDetail> gradeQuotes,
                                              List<TradeGradeDetail> tradeDetails, List<TradeGradeDetail> fundDetails,
                                              LineType defaultLine, String defaultMainIndexType, String defaultSubIndexType) {
        // The lists are cast to Serializable, so each must be a serializable List type such as
        // ArrayList, or the cast throws ClassCastException. Null lists are left out and read back
        // as null by initAvgExtView. quoteData becomes the fallback quote price there.
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putParcelable("CategoryInfo", category);
        args.putSerializable("quoteData", quoteData);
        args.putParcelable("lineType", defaultLine);
        args.putString("mainIndicatorType", defaultMainIndexType);
        args.putString("secondIndicatorType", defaultSubIndexType);
        if (gradeQuotes != null)
            args.putSerializable("gradeQuotes", (Serializable) gradeQuotes);
        if (fundDetails != null)
            args.putSerializable("fundDetails", (Serializable) fundDetails);
        if (tradeDetails != null)
            args.putSerializable("tradeDetails", (Serializable) tradeDetails);
        args.putBoolean("isLandscape", isLandscape);
        fragment.setArguments(args);
        return fragment;
    }

    public static ChartFragment buildFragment(CategoryInfo category, boolean isLandscape) {
        // Same as the single-argument builder, plus the orientation flag that onCreateView uses to
        // pick the tab layout and margins.
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putParcelable("CategoryInfo", category);
        args.putBoolean("isLandscape", isLandscape);
        fragment.setArguments(args);
        return fragment;
    }
    /* -- KLine build end -- */


    /**
     * 设置：更新界面信息内容
     */
    /* -- KLine set begin -- */
    @Override
    public void updateCategoryEi(int ei) {
        // Safe before onViewCreated has set the category: the update is simply dropped then.
        if (category != null)
            category.ei = ei;
    }

    public void setPeriod(LineType lineType, String indexName) {
        // Does not assign period itself; the tab container receives the click. period only changes
        // when onLineTypeChanged runs.
        lineTypeTabContainer.performClick(lineType, indexName);
    }
    /* -- KLine set end -- */


    /**
     * 获取：获得界面信息内容
     */
    /* -- KLine get begin -- */
    public LineType getPeriod() {
        return period;
    }
    /* -- KLine get end -- */


    private boolean isLandscape = false;
    /**
     * Reset to "VOLUME" on every line type change. It is the current entry in the sub-chart tap
     * cycle in onSingleTap.
     */
    private String secondIndicatorType = "VOLUME"; //副图指标
    /**
     * Can hold tab names such as "MA", "BOLL", "CBX", "TDX" or "多空". updateTopValue compares
     * main-chart label updates against it.
     */
    private String mainIndicatorType = "MA"; //主图指标

    /**
     * Order of entries shown in the main indicator window. updateMainSortTabs rebuilds it from
     * preferences, and adjustMainSortTabs adds or removes the permission-gated and signal entries.
     */
    private ArrayList<String> mainSortTabs = new ArrayList<>();
    /**
     * Kept in stored order. onSingleTap and the sub settings icon both work on a reversed copy, so
     * the tap cycle and the settings list agree.
     */
    private ArrayList<String> subSortTabs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tracing begin and end calls bracket the whole method, so the end call has to stay
        // just before the return.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sina.lcs.stock_chart.ChartFragment", container);
        // Without arguments isLandscape keeps its false default, but onViewCreated will still fail
        // later because it reads the category from arguments.
        if (getArguments() != null) {
            if (getArguments().getBoolean("isLandscape", false)) {
                isLandscape = true;
            } else {
                isLandscape = false;
            }
        }
        // The root is inflated without attaching, so the fragment manager adds it.
        View root = inflater.inflate(R.layout.fragment_stock_chart, container, false);
        vp_charts = root.findViewById(R.id.vp_charts);
        // 初始化分时图和K线图布局
        avgChartViewContainer = (ViewGroup) inflater.inflate(R.layout.stub_stock_avg_view, null);
        // The page views are inflated with a null parent, which drops their root layout params.
        // Explicit MATCH_PARENT params are set so each page fills the pager.
        avgChartViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        avg5ChartViewContainer = (ViewGroup) inflater.inflate(R.layout.lcs_chart_stub_stock_avg5_view, null);
        avg5ChartViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        klineChartViewContainer = (ViewGroup) inflater.inflate(R.layout.stock_kline_view, null);
        klineChartViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 是否可以滑动
        vp_charts.setCanSroll(false);
        // In landscape the pager gets a 35dp bottom margin, which leaves room for the bottom tab
        // container filled below.
        if(isLandscape){
            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) vp_charts.getLayoutParams();
            childParams.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,35,getResources().getDisplayMetrics());
            vp_charts.setLayoutParams(childParams);
        }
        // The order in which views are added fixes the page indices that initChartVisiable and the
        // init methods pass to setCurrentItem.
        final List<View> viewCharts = new ArrayList<>();
        viewCharts.add(avgChartViewContainer);
        viewCharts.add(avg5ChartViewContainer);
        viewCharts.add(klineChartViewContainer);
        // Each page is a fixed, pre-inflated view. The adapter returns that view as its key, and
        // isViewFromObject compares by identity.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewCharts.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same View instance comes back for a position every time. Adding it while it
                // still has a parent would throw, which the offscreen limit below avoids.
                View view = viewCharts.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view but keeps it in viewCharts, so the same instance can be added
                // again later.
                container.removeView(viewCharts.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        vp_charts.setAdapter(adapter);
        // A limit of 3 covers the two neighbours of any page. The pager never destroys a page, so
        // the fields found inside the containers stay attached.
        vp_charts.setOffscreenPageLimit(3);


        // Landscape puts a landscape tab layout into the bottom container and hides its KP entry.
        // Portrait uses the top container and shows the line type mark view.
        if(isLandscape){
            tab_container = root.findViewById(R.id.tab_container_bottom);
            tab_container.setVisibility(View.VISIBLE);
            lineTypeTabContainer = new ChartLandscapeTabLayout(getActivity());
            ((ChartLandscapeTabLayout) lineTypeTabContainer).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab_container.addView((ChartLandscapeTabLayout) lineTypeTabContainer);
            lineTypeTabContainer.setKPVisiable(false);
        }else {
            tab_container = root.findViewById(R.id.tab_container_top);
            root.findViewById(R.id.line_type_mark).setVisibility(View.VISIBLE);
            lineTypeTabContainer = new LineTypeTabLayout(getActivity());
            ((LineTypeTabLayout) lineTypeTabContainer).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab_container.addView((LineTypeTabLayout) lineTypeTabContainer);
        }

        progressBar = root.findViewById(R.id.chart_module_progress_bar);
        // fl_chart is the parent asked not to intercept touches during crosshair and drag
        // gestures.
        chartParent = root.findViewById(R.id.fl_chart);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sina.lcs.stock_chart.ChartFragment");
        return root;
    }

    @Override
    public  void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice. A recreated view would call this
        // again, while unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Unlike onCreateView, arguments are assumed present here. Builders always set them.
        category = getArguments().getParcelable("CategoryInfo");
        LineType defaultLine = getArguments().getParcelable("lineType");
        // A missing line type or indicator argument leaves the field defaults (avg, MA, VOLUME) in
        // place.
        if (defaultLine != null) {
            period = defaultLine;
        }
        String defaultMainIndicator = getArguments().getString("mainIndicatorType");
        if (defaultMainIndicator != null) {
            mainIndicatorType = defaultMainIndicator;
        }
        String defaultSubIndicator = getArguments().getString("secondIndicatorType");
        if (defaultSubIndicator != null) {
            secondIndicatorType = defaultSubIndicator;
        }

        // For category types 1 and 2 whose quotation type is INDEX, the 5-minute tab is hidden.
        if ((category.type == 1 || category.type == 2) && QuoteUtil.getQuotationType(category.id) == QuotationType.INDEX) {
            setHKUSINDEXTabStyle();
        }
        // The five-day tab is hidden only for HK, US or HSGT symbols that are not individual
        // stocks.
        lineTypeTabContainer.set5AVGVisiable(!category.isHkUsHsgt() || QuoteUtil.getQuotationType(category.id) == QuotationType.INDIVIDUAL);
        lineTypeTabContainer.setMinite(category.isHkUsHsgt());
        lineTypeTabContainer.setOnLineTypeChangeListener(this);

        // The DK tab shows only when the target app value is 1, the symbol is not HK, US or HSGT,
        // and the quotation type is INDIVIDUAL.
        lineTypeTabContainer.setDKVisiable(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getTargetApp() == 1 && !category.isHkUsHsgt() && (QuoteUtil.getQuotationType(category.id) == QuotationType.INDIVIDUAL));
        // 初始化数据配接器
        klineChartAdapter = new KlineChartAdapter();
        indexChartAdapter = new IndexChartAdapter();

        // All adapters must exist before initAvgExtView and the three init chart methods run,
        // because those methods bind these adapters to the views.
        avgChartAdapter = new AvgChartAdapter(category.preClose);
        avgVolumnAdapter = new AvgVolumnChartAdapter();
        avg5ChartAdapter = new AvgChartAdapter(category.preClose);
        avg5VolumnAdapter = new AvgVolumnChartAdapter();

        // 设置手势事件监听器
        gestureListener = new KlineChartGestureListener();
        // Only the K-line listener reports paging, drag and gesture events back to the fragment.
        // The intraday listeners get no callbacks attached here.
        gestureListener.setPagingListener(this);
        gestureListener.setChartDragListener(this);
        gestureListener.setChartGesTureListener(this);

        avgChartGestureListener = new AvgChartGestureListener();
        avg5ChartGestureListener = new AvgChartGestureListener();

        // Order matters here. The tab selection is synced first, then the amount and detail
        // requests start. setTimerAxis must run before the chart init methods, because they hand
        // getTimerAxis() to each adapter.
        setLineTypeTabContainerTabLocation();
        initOtherData();
        setTimerAxis();

        // The intraday extension panel is prepared before the intraday chart. initAvgChartView's
        // margin rule depends on the same category checks.
        initAvgExtView(category.preClose);

        // 初始化分时图和K线图控件
        initAvgChartView();
        initAvg5ChartView();
        initKLineChartView();

        // The bullet-screen list is used only in portrait for type 0 categories, and only outside
        // the admin app.
        if(!isLandscape && category.getType() == 0){
            if(!TargetAppUtil.INSTANCE.isAdminApp()) {
                RecyclerView danmuView = avgChartViewContainer.findViewById(R.id.dm_view);
                danmuView.setVisibility(View.VISIBLE);
                // The presenter is created one second later. Until then danmuPresenter is null,
                // which is why onResume, onPause, onDestroy and the highlight callbacks all check
                // it.
                danmuView.postDelayed(()->{
                    danmuPresenter = new DanmuPresenter(this, danmuView);
                    // The presenter only reports the bullet screen opening and closing; the chart
                    // has nothing to change then.
                    danmuPresenter.setDanmuPresenterListener(new DanmuPresenter.DanmuPresenterListener() {
                        @Override
                        public void onOpenDanmu() {
                        }

                        @Override
                        public void onCloseDanmu() {
                        }
                    });
                    // The request needs the symbol and mQuoDetailViewModel.stock.name. The view
                    // model has to hold a stock by the time the delay fires.
                    danmuPresenter.reqDanmuData(category.getStock().symbol,mQuoDetailViewModel.stock.name,1);
                },1000);
            }
        }
        // The features presenter exists only in portrait. In landscape its buttons are hidden and
        // the field stays null, so every later use checks for null.
        if(!isLandscape) {
            dayKFeaturesPresenter = new DayKFeaturesPresenter(getActivity(), category.getStock().symbol, mQuoDetailViewModel.stock.name, klineChartViewContainer, isLandscape);
        }else {
            klineChartViewContainer.findViewById(R.id.ll_feature_buttons).setVisibility(View.GONE);
        }
        if(dayKFeaturesPresenter != null){
            // Signal taps open the trade signal pop. Trend taps report and set controlShadowFrame.
            // The shadow callbacks switch showVFrame between VISIBLE and GONE.
            dayKFeaturesPresenter.setDayKFeaturesPresenterListener(new DayKFeaturesPresenter.DayKFeaturesPresenterListener() {

                @Override
                public void onClickSignal() {
                    showTradeSignalPop();
                }

                @Override
                public void onClickTrend() {
                    LcsReporter.report(new LcsEventClick().eventName("技术信号详情页_多空趋势").symbo(category.getStock().symbol).stockName(mQuoDetailViewModel.stock.name));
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

    private void setHKUSINDEXTabStyle() {
        // Hides the 5-minute line type tab.
        lineTypeTabContainer.set5mVisiable(false);
    }

    @Override
    public void onRspMiracleBandData(DayKSignalModel.MagicalRangeBean magicalRangeBean) {
        // A null band is ignored. Otherwise the presenter is initialised, the beat dates reach the
        // K-line chart, and on daily K the presenter is told the line type again so it refreshes
        // for the data that just arrived.
        if (magicalRangeBean != null) {
            if(dayKFeaturesPresenter != null)
             dayKFeaturesPresenter.init(getContext(), magicalRangeBean, period);
            if(klineChartView != null){
                klineChartView.setMagicalRangeBeans(magicalRangeBean.getBeat_date());
            }
            if (period == LineType.k1d) {
                if (dayKFeaturesPresenter != null)
                    dayKFeaturesPresenter.onLineTypeChange(period);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The extension panel has its own view lifecycle calls, forwarded here and in onResume and
        // onPause.
        if (avgExtView != null) {
            avgExtView.onDestroyView();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sina.lcs.stock_chart.ChartFragment");
        super.onResume();
        // isInit is never reset, so returning to the fragment does not start a new normal fetch.
        if (!isInit) {
            isInit = true;
            fetchNormal();
        }
        if (avgExtView != null) {
            avgExtView.onResume();
        }
        // Bullet screens resume only in portrait, and only while the chart view model says the
        // window is visible.
        if(!isLandscape && (mChartViewModel.windowVisible && danmuPresenter != null)) {
            danmuPresenter.getController().resume();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sina.lcs.stock_chart.ChartFragment");
    }

    @Override
    public void onPause() {
        // The pause is recorded with the fragment's current visibility before the superclass pause
        // runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(ChartFragment.this.getClass().getName(), ChartFragment.this.isVisible());
        super.onPause();
        if (avgExtView != null) {
            avgExtView.onPause();
        }
        if(!isLandscape && danmuPresenter != null) {
            danmuPresenter.getController().pause();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onViewCreated. Intraday drawing and the bullet-screen
        // controller are stopped so nothing keeps running after the fragment is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (avgChartView != null) avgChartView.stopDraw();
        if (avg5ChartView != null) avg5ChartView.stopDraw();
        if(danmuPresenter != null) danmuPresenter.getController().stop();
    }

    @Override
    public void statistic(LineType lineType) {
        // Only daily, weekly, 1, 5, 15 and 60 minute and five-day tabs are reported. The switch
        // has no default, so avg and any other type send nothing.
        switch (lineType) {
            case k1d:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击日k"));
                break;
            case k1w:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击周k"));
                break;
            case k1m:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击分钟_1分钟"));
                break;
            case k5m:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击分钟_5分钟"));
                break;
            case k15m:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击分钟_15分钟"));
                break;
            case k60m:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击分钟_60分钟"));
                break;
            case avg5d:
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_K线图 tab_点击五日"));
                break;

        }
    }

    @Override
    public void onLineTypeChanged(LineType currentLineType, LineType lastLineType, String currentIndexName) {
        Log.i(TAG, "onLineTypeChanged() :currentLineType=" + currentLineType.name + ",currentIndexName=" + currentIndexName +",isLandscape="+isLandscape);
        if(dayKFeaturesPresenter != null)
            dayKFeaturesPresenter.onLineTypeChange(currentLineType);
        // The bullet-screen controller is touched only when the line type really changed. It
        // pauses when leaving the intraday chart and resumes when switching back to avg.
        if (!isLandscape && mChartViewModel.windowVisible){

            if (currentLineType != lastLineType && danmuPresenter != null) {
                if(currentLineType != LineType.avg){
                    danmuPresenter.getController().pause();
                }else{
                    danmuPresenter.getController().resume();
                }
            }
        }
        // Only the five-day chart may draw its animated circle, and it is redrawn immediately when
        // it becomes current.
        if(avg5ChartView != null) {
            if(currentLineType != LineType.avg5d){
                avg5ChartView.setCanDrawAnimCircle(false);
            }else {
                avg5ChartView.setCanDrawAnimCircle(true);
                avg5ChartView.invalidate();
            }
        }
        if(klineChartView != null){
            klineChartView.dismissNoticeView();
        }
        // Only the landscape instance posts ChangeChartPeriod, carrying the new line type value
        // and index name.
        if (isLandscape) {
            EventBus.getDefault().post(new ChangeChartPeriod(currentLineType.value, currentIndexName));
        }
        statistic(currentLineType);

        // "DK" is a display mode of the K-line adapter on top of MA. The name is replaced by "MA"
        // here, so after a tab change mainIndicatorType never holds "DK".
        if ("DK".equals(currentIndexName)) {
            klineChartAdapter.setShowDK(true);
            isCurrentDk = true;
            currentIndexName = "MA";
        } else {
            isCurrentDk = false;
            klineChartAdapter.setShowDK(false);
        }

        // The index settings are loaded for the new line type. hideHightlight still reads the old
        // period at this point, so it clears the crosshair of the chart being left.
        updateIndexConfig(currentLineType, currentIndexName);
        hideHightlight();

        mainIndicatorType = currentIndexName;
        secondIndicatorType = "VOLUME";
        this.period = currentLineType;

        // Leaving the five-day chart empties both five-day adapters, so switching back starts from
        // a clean chart.
        if (lastLineType == LineType.avg5d) { //从五日图切换出来，清空五日图数据
            avg5ChartAdapter.clear();
            avg5VolumnAdapter.clear();
        }

        // The page switch comes before fetchNormal, so the spinner appears over the newly shown
        // chart.
        initChartVisiable(currentLineType);
        fetchNormal();

        // On daily K the shadow frame is hidden.
        if (currentLineType == LineType.k1d) {
            mQuoDetailViewModel.showShadowFrame.setValue(View.GONE);
        }
        // Both menus are rebuilt only after period is assigned, because the permission and signal
        // entries depend on period.name.
        updateMainSortTabs();
        updateSubSortTabs();

        //当前是日K时，主动刷新主图指标及信号信息
        if (period == LineType.k1d) {
            // On daily K the main indicator is applied again and the first signal's count and time
            // reach the chart. A time that does not parse as a long leaves the earlier signal info
            // unchanged.
            if (klineChartView != null) {
                updateMainLineType(this.mainIndicatorType);
                if (mQuoDetailViewModel.dayKSignalModel.getValue() != null) {
                    DayKSignalModel dayKSignalModel = mQuoDetailViewModel.dayKSignalModel.getValue();
                    if (dayKSignalModel != null && dayKSignalModel.getSignal() != null && !dayKSignalModel.getSignal().isEmpty()) {
                        DayKSignalModel.SignalBean signalBean = dayKSignalModel.getSignal().get(0);
                        try {
                            klineChartView.setSignalInfo(signalBean.getCount(), Long.parseLong(signalBean.getTime()));
                        } catch (NumberFormatException e) {
                        }
                    }

                }
            }
        } else {
            // Any other period clears the price label and resets the signal info to zero.
            if(null!=klineChartView)
            {
                klineChartView.setExtraLabel(null);
                klineChartView.setSignalInfo(0,0);
            }
        }
    }

    @Override
    public boolean displaySignalInfo() {
        // Signal info applies only to individual stocks whose stock reports an HS exchange.
        // adjustMainSortTabs uses this check to decide whether "多空" is offered.
        return QuoteUtil.getQuotationType(category.getStock().getMarketCode()) == QuotationType.INDIVIDUAL && category.getStock().isHsExchange();
    }

    protected void setTimerAxis() {
        // The second argument to buildFromBondCategory is always false here.
        timerAxis = TimerAxis.buildFromBondCategory(this.category.getBondCategory(), false);
    }

    protected TimerAxis getTimerAxis() {
        return timerAxis;
    }

    /**
     * 数据加载完毕
     *
     * @param data        加载的数据
     * @param categoryId  类别编号
     * @param lineType    周期类型
     * @param requestType 请求类型
     * @param fqType      复权类型
     */
    @Override
    public void onReceiverData(List<QuoteData> data, String categoryId, LineType lineType, QueryType requestType, FQType fqType) {
        // 1.有效性及一致性检查
        if (data == null || !this.category.id.equals(categoryId) ||
                this.getFqType() != fqType || this.period != lineType) {
            // Results for another category, another FQ type or another period are dropped. A
            // response that arrives after the user switched tabs cannot draw on the wrong chart.
            return;
        }
        // An empty FUTURE result changes nothing. An empty HISTORY result only hides the spinner.
        // An empty NORMAL result still goes on to the update step.
        if ((requestType == QueryType.FUTURE) && data.isEmpty()) {
            return;
        } else if ((requestType == QueryType.HISTORY) && data.isEmpty()) {
            showContent();
            return;
        }

        // 2.获得时间轴
        if (this.timerAxis == null) {
            // A missing bond category from the server means the axis was never built, so it is
            // built here with the default.
            setTimerAxis();     //后台未返回bond_category在此处加上默认值
        }

        // 3.画图
        if (period == LineType.avg) {
            // The update goes to the chart that matches the current period. Any type other than
            // avg and avg5d counts as K-line.
            updateAvgChartView();
        } else if (period == LineType.avg5d) {
            updateAvg5ChartView();
        } else {
            updateChartView(requestType);
        }

        showContent();
    }

    /**
     * Example: avg5d selects page 1, avg selects page 0, and k1d or any minute K-line selects page
     * 2. Smooth scrolling is off, so the switch happens at once.
     */
    private void initChartVisiable(LineType lineType) {
        switch (lineType) {
            case avg5d:
                vp_charts.setCurrentItem(1, false);
                break;
            case avg:
                vp_charts.setCurrentItem(0, false);
                break;
            default:
                vp_charts.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * 异步加载数据（正常加载）
     */
    protected void fetchNormal() {
        // Shows the spinner through showProgress and logs the period. showContent, called from
        // onReceiverData, hides the spinner again.
        showProgress(QueryType.NORMAL);
        Log.i(TAG, "加载数据：周期-" + period.name);
    }

    /**
     * 显示图表
     */
    private void showContent() {
        // The work is posted to the UI thread because data callbacks may arrive on another thread.
        // getActivity() must still be attached here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                if (netRemindView != null)
                    netRemindView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示错误
     */
    private void showError() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped once the view is gone, because the reminder stub is looked up in the
                // root view.
                if (getView() != null) {
                    initNetRemindView(getView());
                    netRemindView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showProgress(final QueryType type) {
        FragmentActivity activity = getActivity();
        // Returns quietly when the fragment is detached, so a late fetch cannot touch dead views.
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (netRemindView != null)
                    netRemindView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initNetRemindView(View view) {
        // A ViewStub can be inflated only once. The non-null field marks that the reminder already
        // exists.
        if (netRemindView != null)
            return;

        ViewStub netRemindStub = view.findViewById(R.id.stub_net_reminder);
        View root = netRemindStub.inflate();

        ThemeConfig.Common common = ThemeConfig.themeConfig.common;
        netRemindView = root.findViewById(R.id.rl_net_remind);
        netRemindView.setBackgroundColor(common.net_remind_background);

        ImageView iv_remind = netRemindView.findViewById(R.id.iv_net_remind);
        iv_remind.setImageDrawable(getResources().getDrawable(common.net_remind_image));
        // Tapping the reminder starts fetchNormal again, which hides the reminder and shows the
        // spinner.
        netRemindView.setOnClickListener((View v) -> fetchNormal());
    }

    /**
     * 初始化klineChartView
     */
    private void initKLineChartView() {
        // initMarkView runs first so klineMarkView can be bound below. The block runs only while
        // both chart fields are null, so these views and listeners are set up once.
        initMarkView();
        if (klineChartView == null && subKlineChartView == null) {
            klineChartView = klineChartViewContainer.findViewById(R.id.chart_module_kline_chart_view);

            TextView noticeGuideView = klineChartViewContainer.findViewById(R.id.tv_notice_guide);

            // Tapping the notice guide opens the trade signal pop and hides the guide itself.
            noticeGuideView.setOnClickListener(v -> {
                showTradeSignalPop();
                ((TextView) v).setVisibility(View.GONE);
            });
            klineChartView.setTv_notice_guide(noticeGuideView);
            FakeChartView fake_view = klineChartViewContainer.findViewById(R.id.fake_view);
            klineChartView.setFake_view(fake_view);
            layout_dk_no_permission = klineChartViewContainer.findViewById(R.id.layout_dk_no_permission);
            layout_dk_hint = klineChartViewContainer.findViewById(R.id.layout_dk_hint);
            ImageView img_fullscreen = klineChartViewContainer.findViewById(R.id.img_fullscreen);
            // The fullscreen button passes the extension panel's snapshot, grade details and trade
            // and fund items to the landscape listener. When there is no panel it passes nulls.
            if(!isLandscape && !isAdminApp()){
                img_fullscreen.setVisibility(View.VISIBLE);
                img_fullscreen.setOnClickListener(v->{
                    if (onRequestLandscapeListener != null) {
                        onRequestLandscapeListener.onRequestLandscape(avgExtView == null ? null : avgExtView.getSnapResult(),
                                avgExtView == null ? null : avgExtView.getGradeDetails(),
                                avgExtView == null ? null : avgExtView.getAdpTradeDetail().getItems(),
                                avgExtView == null ? null : avgExtView.getAdpTradeFunds().getItems());
                    }
                });
            }

            // The empty listener makes the no-permission layer clickable, so taps on it do not
            // reach the chart underneath.
            layout_dk_no_permission.setOnClickListener(v -> {

            });
            login = klineChartViewContainer.findViewById(R.id.tv_dk_login);
            subKlineChartView = klineChartViewContainer.findViewById(R.id.chart_sub_kline_chart_view);
            subKlineNoPermission = klineChartViewContainer.findViewById(R.id.layout_sub_view_dismiss);
            tv_sub_dismiss = klineChartViewContainer.findViewById(R.id.tv_sub_dismiss);
            tvKlineMainTypeChange = klineChartViewContainer.findViewById(R.id.tv_chart_main_type);
            tvKlineValues = klineChartViewContainer.findViewById(R.id.tv_chart_main_value);
            imgMainKLineSetting = klineChartViewContainer.findViewById(R.id.iv_chart_main_setting);
            imgSubKLineSetting = klineChartViewContainer.findViewById(R.id.iv_chart_sub_setting);
            // Landscape hides both settings icons and gives the main values text a 10dp left
            // margin.
            if(isLandscape) {
                imgMainKLineSetting.setVisibility(View.GONE);
                imgSubKLineSetting.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics());
                tvKlineValues.setLayoutParams(layoutParams);
            }

            View mainLineValueView = klineChartViewContainer.findViewById(R.id.main_line_value);

            View subKlineValueView = klineChartViewContainer.findViewById(R.id.sub_kline_value);
            tvKLineSubTypeChange = klineChartViewContainer.findViewById(R.id.tv_chart_sub_type);
            tvKlineSubValues = klineChartViewContainer.findViewById(R.id.tv_chart_sub_value);
            tvKlineMainTypeChange.setOnClickListener((v)-> showMainLineTypeChangeView(v));
            tvKLineSubTypeChange.setOnClickListener((v)-> showSubLineTypeChangeView(v));

            // The tab list is copied, so the receiver cannot change mainSortTabs. sort_type 1
            // marks the main chart request and 3 the sub chart one.
            imgMainKLineSetting.setOnClickListener(v -> {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_主图设置"));
                if (onMainOrSubSettingClickListener != null) {
                    ArrayList<String> editMainSortTabs = new ArrayList<>(mainSortTabs);
                    Bundle data = new Bundle();
                    data.putStringArrayList("sort_list", editMainSortTabs);
                    data.putString("sid", category.id);
                    data.putInt("sort_type", 1);
                    data.putString("line_type_value", period.value);
                    onMainOrSubSettingClickListener.onMainClick(data);
                }
            });


            // The sub list is passed reversed, in the same order onSingleTap cycles through it.
            imgSubKLineSetting.setOnClickListener(v -> {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_附图设置"));
                if (onMainOrSubSettingClickListener != null) {
                    ArrayList<String> editMainSortTabs = new ArrayList<>(subSortTabs);
                    Collections.reverse(editMainSortTabs);
                    Bundle data = new Bundle();
                    data.putStringArrayList("sort_list", editMainSortTabs);
                    data.putInt("sort_type", 3);
                    data.putString("sid", category.id);
                    data.putString("line_type_value", period.value);
                    onMainOrSubSettingClickListener.onSubClick(data);
                }
            });



            // Posted so layout has run and getHitRect returns real bounds. The parent gets a
            // TouchDelegate with a larger tap area for the indicator label.
            mainLineValueView.post(()-> {
                    Rect rect = new Rect();
                    tvKlineMainTypeChange.getHitRect(rect);
                    // Example: a hit rect of (0, 0, 80, 40) becomes (0, 20, 280, 60). The tap area
                    // moves 20 px down and grows 200 px to the right.
                    rect.top += 20;
                    rect.bottom += 20;
                    rect.right += 200;
                    TouchDelegate touchDelegate = new TouchDelegate(rect, tvKlineMainTypeChange);
                    if (tvKlineMainTypeChange.getParent() instanceof View) {
                        ((View) tvKlineMainTypeChange.getParent()).setTouchDelegate(touchDelegate);
                    }
            });

            subKlineValueView.post(()-> {
                    Rect rect = new Rect();
                    tvKLineSubTypeChange.getHitRect(rect);
                    rect.top += 20;
                    rect.bottom += 20;
                    rect.right += 200;
                    TouchDelegate touchDelegate = new TouchDelegate(rect, tvKLineSubTypeChange);
                    if (tvKLineSubTypeChange.getParent() instanceof View) {
                        ((View) tvKLineSubTypeChange.getParent()).setTouchDelegate(touchDelegate);
                    }
            });

            // The K-line mark view follows this chart. It shows the A-share style only for
            // category type 0.
            if (klineMarkView != null) {
                klineMarkView.bindChartView(klineChartView);
                klineMarkView.setAQuote(category.getType() == 0);
            }
            setIndexTabContainerLoc(secondIndicatorType);
            // The main and sub K-line charts share one gestureListener instance, and each gets a
            // tag that onSingleTap compares against.
            klineChartView.setOnChartGestureListener(gestureListener);// 设置手势监听器
            klineChartView.setTag("klineChartView");
            klineChartAdapter.setTimerAxis(getTimerAxis());
            klineChartView.setChartAdapter(klineChartAdapter);// 配置配接器

            subKlineChartView.setOnChartGestureListener(gestureListener);// 设置手势监听器
            indexChartAdapter.setTimerAxis(getTimerAxis());
            subKlineChartView.setTag("subKlineChartView");
            subKlineChartView.setChartAdapter(indexChartAdapter);// 配置配接器
            // Each chart reports its top labels to updateTopValue through a listener that targets
            // its own pair of text views.
            klineChartView.setOnDrawTopLabelsListener(mKlineMainDrawTopListener);
            subKlineChartView.setOnDrawTopLabelsListener(mKlineSubDrawTopListener);
            // Any K-line period jumps to page 2 as soon as the views exist.
            if (period != LineType.avg && period != LineType.avg5d) {
                vp_charts.setCurrentItem(2);
            }
            // 500 ms later onLineTypeChanged runs again with a null last type. That sets the DK
            // state, the page, the menus and the daily K extras for the starting period.
            klineChartView.postDelayed(()-> {
                onLineTypeChanged(period, null, mainIndicatorType);
            },500);
        }

        // These two checks sit outside the once-only block, so each call recomputes them. DK
        // without a login shows the no-permission layer, and DK always shows the hint.
        if (isCurrentDk && !QuotationHelper.getInstance().getNavigator().isLogin(getActivity())) {
            layout_dk_no_permission.setVisibility(View.VISIBLE);
        } else {
            layout_dk_no_permission.setVisibility(View.GONE);
        }

        if (isCurrentDk) {
            layout_dk_hint.setVisibility(View.VISIBLE);
        } else {
            layout_dk_hint.setVisibility(View.GONE);
        }
    }

    private void createMainLineTypeWindow() {
        // In landscape the GKP entry is hidden. Each pick is reported with an orientation-specific
        // event name and then applied by updateMainLineType.
        lineTypePopWindow = new MainLineTypeWindow(getContext());
        if (isLandscape) {
            lineTypePopWindow.hideGKP();
        }
        lineTypePopWindow.setListener(mainIndexTab -> {
            if (isLandscape) {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_横屏_k线图指标切换").customParams(mainIndexTab));
            }else {
                LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_k线图指标切换").customParams(mainIndexTab));
            }
            updateMainLineType(mainIndexTab);
        });
    }

    @Override
    public LineType getCurrentPeriod() {
        return period;
    }

    private void showMainLineTypeChangeView(View view) {
        // The tab list and current selection are set before every show, because mainSortTabs
        // changes with period and permissions.
        if (lineTypePopWindow == null) {
            createMainLineTypeWindow();
        }
        lineTypePopWindow.setType(mainSortTabs);
        lineTypePopWindow.setCurrentSelectedTab(klineChartAdapter.getCurrentIndex());
        lineTypePopWindow.showAsDropDown(view);
    }

    private void showSubLineTypeChangeView(View view) {
        if (subLineTypeWindow == null) {
            // The window and its listener are made once. Landscape shows it as a drop-down under
            // the tapped label; portrait shows it over the fragment root.
            subLineTypeWindow = new SubLineTypeWindow(isLandscape,getContext());
            subLineTypeWindow.setListener(subIndexTab -> {
                if (isLandscape) {
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_横屏_k线图指标切换").customParams(subIndexTab));
                }else {
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_竖屏_k线图指标切换").customParams(subIndexTab));
                }
                updateSubLineType(subIndexTab);
            });
        }
        if (isLandscape) {
            subLineTypeWindow.showLandscape(subSortTabs,indexChartAdapter.getCurrentIndex(),view);
        }else {
            // showVFrame is set around showVertical, turning the frame on and then off again.
            mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
            subLineTypeWindow.showVertical(subSortTabs,indexChartAdapter.getCurrentIndex(),getView());
            mQuoDetailViewModel.showVFrame.setValue(View.GONE);
        }


    }

    /**
     * 初始化分时图显示
     */
    private void initAvgChartView() {
        initMarkView();

        // Returns early if already set up, or if there is no root view yet.
        if (avgChartView != null || avgVolumnView != null) {
            return;
        }

        if (getView() == null)
            return;

        avgChartView = avgChartViewContainer.findViewById(R.id.chart_avg_view);
        avgVolumnView = avgChartViewContainer.findViewById(R.id.avg_volumn_chart_view);
        tvAvgTopValue = avgChartViewContainer.findViewById(R.id.tv_avg_sub_value);

        ImageView img_fullscreen = avgChartViewContainer.findViewById(R.id.img_fullscreen);
        if(!isLandscape && !isAdminApp()){
            img_fullscreen.setVisibility(View.VISIBLE);
            img_fullscreen.setOnClickListener(v->{
                if (onRequestLandscapeListener != null) {
                    onRequestLandscapeListener.onRequestLandscape(avgExtView == null ? null : avgExtView.getSnapResult(),
                            avgExtView == null ? null : avgExtView.getGradeDetails(),
                            avgExtView == null ? null : avgExtView.getAdpTradeDetail().getItems(),
                            avgExtView == null ? null : avgExtView.getAdpTradeFunds().getItems());
                }
            });
        }

        // The intraday chart and its volume chart share avgChartGestureListener, and both adapters
        // get the same category and timer axis.
        avgChartView.setOnChartGestureListener(avgChartGestureListener);
        avgChartAdapter.setCategoryInfo(category);
        avgChartAdapter.setTimerAxis(getTimerAxis());
        avgChartView.setChartAdapter(avgChartAdapter);
        bindAvgMarkView();


        avgVolumnView.setOnChartGestureListener(avgChartGestureListener);
        avgVolumnAdapter.setTimerAxis(getTimerAxis());
        avgVolumnAdapter.setCategoryInfo(category);
        avgVolumnView.setChartAdapter(avgVolumnAdapter);
        // When there is no extension panel (not an A-share individual stock), the intraday chart
        // gets a 5dp end margin.
        if (!(category.getQuotationType() == QuotationType.INDIVIDUAL && category.getType() != 1 && category.getType() != 2)){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) avgChartView.getLayoutParams();
            layoutParams.setMarginEnd(DensityUtil.convertDpToPx(getContext(), 5));
            avgChartView.setLayoutParams(layoutParams);
        }
        avgVolumnView.setOnDrawTopLabelsListener(mAvgSubDrawTopListener);


        isIndividualDetailViewInit = true;
        // The pager moves to page 0 only when the current period is avg. The tab click below runs
        // for every period.
        if (period == LineType.avg) {
            vp_charts.setCurrentItem(0);
        }
        lineTypeTabContainer.performClick(period, mainIndicatorType);
    }


    /**
     * 初始化五日分时图显示
     */
    private void initAvg5ChartView() {
        initMarkView();
        // Unlike initAvgChartView, this does not check getView().
        if (avg5ChartView != null || avg5VolumnView != null) {
            return;
        }
        avg5ChartView = avg5ChartViewContainer.findViewById(R.id.chart_avg5_view);
        avg5VolumnView = avg5ChartViewContainer.findViewById(R.id.avg5_volumn_chart_view);
        tvAvg5TopValue = avg5ChartViewContainer.findViewById(R.id.tv_avg5_sub_value);


        // The five-day chart and its volume chart share avg5ChartGestureListener.
        avg5ChartView.setOnChartGestureListener(avg5ChartGestureListener);
        avg5ChartAdapter.setTimerAxis(getTimerAxis());
        avg5ChartAdapter.setCategoryInfo(category);
        avg5ChartView.setChartAdapter(avg5ChartAdapter);
        bindAvgMarkView();

        ImageView img_fullscreen_avg5 = avg5ChartViewContainer.findViewById(R.id.img_fullscreen);
        if(!isLandscape && !isAdminApp()){
            img_fullscreen_avg5.setVisibility(View.VISIBLE);
            img_fullscreen_avg5.setOnClickListener(v->{
                if (onRequestLandscapeListener != null) {
                    onRequestLandscapeListener.onRequestLandscape(avgExtView == null ? null : avgExtView.getSnapResult(),
                            avgExtView == null ? null : avgExtView.getGradeDetails(),
                            avgExtView == null ? null : avgExtView.getAdpTradeDetail().getItems(),
                            avgExtView == null ? null : avgExtView.getAdpTradeFunds().getItems());
                }
            });
        }


        avg5VolumnView.setOnChartGestureListener(avg5ChartGestureListener);
        avg5VolumnAdapter.setTimerAxis(getTimerAxis());
        avg5VolumnAdapter.setCategoryInfo(category);
        avg5VolumnView.setChartAdapter(avg5VolumnAdapter);
        avg5VolumnView.setOnDrawTopLabelsListener(mAvg5SubDrawTopListener);
        // The pager moves to page 1 only when the current period is avg5d.
        if (period == LineType.avg5d) {
            vp_charts.setCurrentItem(1);
        }
        lineTypeTabContainer.performClick(period, mainIndicatorType);
    }


    @Override
    public int curSignalMsg() {
        return lineTypeTabContainer.curSignalMsg();
    }

    private void initAvgExtView(double lastPrice) {
        // The panel exists only for INDIVIDUAL quotes whose category type is neither 1 nor 2.
        // Elsewhere avgExtView stays null and every user checks for that.
        if (category.getQuotationType() != QuotationType.INDIVIDUAL) {
            return;
        }

        if (category.getType() == 1 || category.getType() == 2){
            return;
        }

        avgExtView = (AvgExtView) avgChartViewContainer.findViewById(R.id.avg_ext_view);
        avgExtView.setVisibility(View.VISIBLE);
        // These lists were stored by the full builder. Any that were not passed come back null.
        List<TradeGradeDetail> gradeQuotes = (List<TradeGradeDetail>) getArguments().getSerializable("gradeQuotes");
        List<TradeGradeDetail> fundDetails = (List<TradeGradeDetail>) getArguments().getSerializable("fundDetails");
        List<TradeGradeDetail> tradeDetails = (List<TradeGradeDetail>) getArguments().getSerializable("tradeDetails");
        QuoteData quoteData = (QuoteData) getArguments().getSerializable("quoteData");
        // A live quote that already arrived through onQuotePriceChanged takes precedence over the
        // argument copy.
        if(quotePrice == null){
            quotePrice =quoteData;
        }
        // The panel is configured, given its initial lists and quote, and only then asked to load.
        avgExtView.setArguments(category,lastPrice,isLandscape,quoteData);
        avgExtView.initData(this,gradeQuotes, tradeDetails, fundDetails);
        avgExtView.updateTradeInfo(quotePrice);
        avgExtView.loadData();
    }

    private void initMarkView() {
        // Runs once, and only after the root view exists, because the mark layout goes into
        // tab_container.
        if (avgMarkView != null || klineMarkView != null || getView() == null) {
            return;
        }

        View markLayout = LayoutInflater.from(getActivity()).inflate(R.layout.stub_stock_mark_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligned to the top of the pager so the mark views sit over the charts.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.vp_charts);
        markLayout.setLayoutParams(layoutParams);

        tab_container.addView(markLayout);

        avgMarkView = (AvgMarkView) markLayout.findViewById(R.id.avg_mark_view);

        klineMarkView = (KlineMarkView)markLayout.findViewById(R.id.kline_mark_view);
        klineMarkView.setType(category.getQuotationType());
        klineMarkView.setAmounts(amounts);

        // Setting a click listener makes each mark view clickable, so taps on a visible mark do
        // not fall through to the chart.
        avgMarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        klineMarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // In landscape both mark views get zero size and forward crosshair data to
        // crossLineDataListener instead.
        if(isLandscape){
            ViewGroup.LayoutParams layoutParams1 = klineMarkView.getLayoutParams();
            layoutParams1.width = 0;
            layoutParams1.height = 0;
            klineMarkView.setLayoutParams(layoutParams1);
            klineMarkView.setCrossLineDataListener(crossLineDataListener);
            ViewGroup.LayoutParams layoutParams2 = avgMarkView.getLayoutParams();
            layoutParams2.width = 0;
            layoutParams2.height = 0;
            avgMarkView.setLayoutParams(layoutParams2);
            avgMarkView.setCrossLineDataListener(crossLineDataListener);
        }
        // The issue price request starts only when the mark views exist, since its result is
        // stored on klineMarkView.
        stockIssuePriceInfo();
    }

    private void stockIssuePriceInfo() {
        // Without a symbol no request is made.
        if (category == null || category.getStock() == null || TextUtils.isEmpty(category.getStock().symbol)) {
            return;
        }
        // The context is cast to FragmentActivity for the view model scope. Errors are ignored and
        // leave the mark view without issue price info.
        DataViewModel.<StockIssuePriceInfo, DataWrapper<StockIssuePriceInfo>>build((FragmentActivity) getContext())
                .loadAutoSwitchThread(RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getStockIssuePriceInfo(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams(), category.getStock().symbol), new IView<StockIssuePriceInfo, DataWrapper<StockIssuePriceInfo>>() {
                    @Override
                    public void onSuccess(DataWrapper<StockIssuePriceInfo> stockIssuePriceInfoDataWrapper) {
                        if (klineMarkView != null && stockIssuePriceInfoDataWrapper != null)
                            klineMarkView.setIssuePriceInfo(stockIssuePriceInfoDataWrapper.data);
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }

    @Override
    public void setCrossLineDataListener(CrossLineDataListener crossLineDataListener) {
        // The listener is stored for mark views created later by initMarkView and passed at once
        // to any that already exist.
        this.crossLineDataListener = crossLineDataListener;
        if(klineMarkView != null) {
            klineMarkView.setCrossLineDataListener(crossLineDataListener);
        }
        if(avgMarkView != null) {
            avgMarkView.setCrossLineDataListener(crossLineDataListener);
        }
    }

    private void bindAvgMarkView() {
        // The mark view is bound to the chart of the current period. For a K-line period the
        // binding stays as it was.
        if (avgMarkView != null) {
            avgMarkView.setAQuote(category.getType() == 0);
            if (period == LineType.avg) {
                if (avgChartView != null) {
                    avgMarkView.bindChartView(avgChartView);
                }
            } else if (period == LineType.avg5d) {
                if (avg5ChartView != null) {
                    avgMarkView.bindChartView(avg5ChartView);
                }
            }
        }
    }

    /**
     * 更新分时图画面
     */
    protected void updateAvgChartView() {
        LineType lineType = LineType.avg;
    }

    /**
     * 更新五日分时图画面
     */
    protected void updateAvg5ChartView() {
        if (period == LineType.avg5d) {
            Log.i(TAG, "更新5日分时界面");
        }
    }

    protected void updateChartView(QueryType queryType) {
        updateChartView(queryType, false);
    }

    protected void updateChartView(QueryType queryType, boolean force) {
        Log.i(TAG, "准备更新K线界面,data.size=" + null);
    }

    public String getMainIndicatorType() {
        return mainIndicatorType;
    }

    public String getSecondIndicatorType() {
        return secondIndicatorType;
    }

    @Override
    public void onError(String categoryId, LineType lineType, QueryType queryType, FQType fqType) {
        // Errors also build a missing timer axis, as onReceiverData does.
        if (timerAxis == null) {
            setTimerAxis();
        }
        // Only a NORMAL query failure shows the network reminder. History or future paging
        // failures are silent.
        if (queryType == QueryType.NORMAL) {
            showError();
        }
    }

    @Override
    public void clearData(LineType lineType, FQType fqType) {
        if (lineType == period) {
            getFqType();
        }
    }

    @Override
    public void onQueryHistory() {
        Log.i(TAG, "=====onQueryHistory=====");
    }

    @Override
    public void onQueryFuture() {
        Log.i(TAG, "=====onQueryFuture=====");
    }

    @Override
    public boolean onRequestedOrientation(MotionEvent e) {
        Log.i(TAG, "=====onRequestedOrientation=====");
        // Returns false for every event.
        return false;
    }

    @Override
    public void onShowAvgHighLight() {
        Log.i(TAG, "=====onShowHighLight=====");

        // avgMarkView must already exist, which initMarkView makes sure of once the view is up.
        avgMarkView.setVisibility(View.VISIBLE);
        chartParent.requestDisallowInterceptTouchEvent(true);
        if(crossLineDataListener != null){
            crossLineDataListener.onShow();
        }
        // While the intraday crosshair is shown, bullet screens are paused and hidden in portrait.
        // onHideAvgHighLight restores them.
        if(!isLandscape && mChartViewModel.windowVisible && (danmuPresenter != null)){
            danmuPresenter.getController().pause();
            danmuPresenter.getDanmuView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowKLineHighLight() {
        Log.i(TAG, "=====onShowHighLight=====");
        // The K-line mark view is shown and the parent stops intercepting, mirroring the intraday
        // case without the bullet-screen handling.
        klineMarkView.setVisibility(View.VISIBLE);
        chartParent.requestDisallowInterceptTouchEvent(true);
        if(crossLineDataListener != null){
            crossLineDataListener.onShow();
        }
    }

    @Override
    public void onHideAvgHighLight() {
        Log.i(TAG, "=====onHideHighLight=====");


        // Undoes onShowAvgHighLight: the mark view is hidden, intercepting is allowed again, and
        // bullet screens come back.
        avgMarkView.setVisibility(View.GONE);
        chartParent.requestDisallowInterceptTouchEvent(false);
        if(crossLineDataListener != null){
            crossLineDataListener.onHide();
        }
        if(!isLandscape && mChartViewModel.windowVisible && (danmuPresenter != null)){
            danmuPresenter.getController().resume();
            danmuPresenter.getDanmuView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideKLineHighLight() {
        Log.i(TAG, "=====onHideHighLight=====");
        klineMarkView.setVisibility(View.GONE);
        chartParent.requestDisallowInterceptTouchEvent(false);
        if(crossLineDataListener != null){
            crossLineDataListener.onHide();
        }
    }

    @Override
    public void onIndexSwitched(View view, String lastIndexName, String currIndexName) {
        // An index switch from the tab container goes through the same path as a menu pick.
        updateSubLineType(currIndexName);
    }

    private void updateSubLineType(String subIndexName) {
        // The field and adapter are updated before the label text, and stored preferences are
        // applied before the index data is recomputed.
        secondIndicatorType = subIndexName;
        indexChartAdapter.setIndexName(subIndexName);
        updateTopValue(null, subIndexName, tvKLineSubTypeChange, tvKlineSubValues);

        int[] indexValues = PreferencesUtil.getIndexSetting(getActivity(), category.id, period, subIndexName);
        if (indexValues != null && indexValues.length > 0) {
            IndexFactory.getIndexLine(category.id, subIndexName).getIndexConfig().setIndexValues(indexValues);
        }

        hideHightlight();

        // Without GKP permission, "ZJLX" and "GKPGZ" get a placeholder image instead of data, and
        // the values text is hidden.
        if (!QuotationHelper.getInstance().getNavigator().hasGKPPermission() && ("ZJLX".equals(subIndexName) || "GKPGZ".equals(subIndexName))) {
            if ("ZJLX".equals(subIndexName)) {
                subKlineNoPermission.setBackground(getResources().getDrawable(R.drawable.pic_gkp_zj));
            } else {
                subKlineNoPermission.setBackground(getResources().getDrawable(R.drawable.pic_gkp_gz));
            }
            subKlineNoPermission.setVisibility(View.VISIBLE);
            // Tapping the placeholder calls onSingleTap with a null event and the sub chart tag,
            // which moves to the next sub indicator.
            subKlineNoPermission.setOnClickListener(v->{
                this.onSingleTap(null,"subKlineChartView");
            });
            tv_sub_dismiss.setOnClickListener(v -> {
                jumpGKPH5();
            });
            tvKlineSubValues.setVisibility(View.INVISIBLE);
        } else {
            // With permission, or for any other name, the index is computed from the sub adapter's
            // data with the current FQ type, then redrawn.
            IndexFactory.getIndexLine(category.id, subIndexName).setDatas(category.id, period, indexChartAdapter.getData(), getFqType());
            indexChartAdapter.notifyDataSetChanged();
            tvKlineSubValues.setVisibility(View.VISIBLE);
            subKlineNoPermission.setVisibility(View.GONE);
        }
    }

    private boolean canLookPermissionIndex() {
        // Every condition must hold: period.name is "日K", the symbol is not HK, US or HSGT, it is
        // an individual stock, DK mode is off, the screen is portrait, the user is logged in and
        // has GKP permission.
        return ("日K".equals(period.name) && !category.isHkUsHsgt()
                && QuoteUtil.getQuotationType(category.id) == QuotationType.INDIVIDUAL && !isCurrentDk && !isLandscape)
                && QuotationHelper.getInstance().getNavigator().isLogin(getActivity()) && QuotationHelper.getInstance().getNavigator().hasGKPPermission();
    }

    private void adjustSubSortTabs() {
        // contains checks keep both entries unique. Without access both are removed, so a stored
        // list cannot keep them either.
        if (canLookPermissionIndex()) {
            if (subSortTabs.contains("ZJLX") == false) {
                subSortTabs.add("ZJLX");
            }
            if (subSortTabs.contains("GKPGZ") == false) {
                subSortTabs.add("GKPGZ");
            }
        } else {
            if (subSortTabs.contains("ZJLX") == true) {
                subSortTabs.remove("ZJLX");
            }
            if (subSortTabs.contains("GKPGZ") == true) {
                subSortTabs.remove("GKPGZ");
            }
        }
    }

    private void adjustMainSortTabs() {
        // "CBX" and "TDX" follow the same rule as the sub chart permission entries. "多空" goes
        // first only on daily K when displaySignalInfo holds.
        if (canLookPermissionIndex()) {
            if (mainSortTabs.contains("CBX") == false) {
                mainSortTabs.add("CBX");
            }
            if (mainSortTabs.contains("TDX") == false) {
                mainSortTabs.add("TDX");
            }
        } else {
            if (mainSortTabs.contains("CBX") == true) {
                mainSortTabs.remove("CBX");
            }
            if (mainSortTabs.contains("TDX") == true) {
                mainSortTabs.remove("TDX");
            }
        }

        if ("日K".equals(period.name) && (displaySignalInfo())) {
            if (!mainSortTabs.contains("多空")) {
                mainSortTabs.add(0, "多空");
            }
        } else {
            if (mainSortTabs.contains("多空")) {
                mainSortTabs.remove("多空");
            }
        }
    }

    @Override
    public void updateSubSortTabs() {
        // Example: with no stored list and no access the result is DMI, OBV, WR, CCI, BIAS, RSI,
        // KDJ, MACD, VOLUME. With access, ZJLX and GKPGZ are inserted after KDJ. A stored array of
        // one item or none counts as missing.
        String[] tabs = PreferencesUtil.getStringArray(getActivity(), "kline_sub_sort_" + category.id);
        subSortTabs.clear();
        if (tabs.length > 1) {
            List<String> tabsList = Arrays.asList(tabs);
            // The field is replaced by a new mutable copy, because Arrays.asList would not allow
            // the add and remove calls in adjustSubSortTabs.
            subSortTabs = new ArrayList<String>(tabsList);
            adjustSubSortTabs();
        } else {
            subSortTabs.add("DMI");
            subSortTabs.add("OBV");
            subSortTabs.add("WR");
            subSortTabs.add("CCI");
            subSortTabs.add("BIAS");
            subSortTabs.add("RSI");
            subSortTabs.add("KDJ");
            adjustSubSortTabs();
            subSortTabs.add("MACD");
            subSortTabs.add("VOLUME");
        }
    }

    private double [] getPriceRange(DayKSignalModel data) {
        // Each value stays NaN when its string is empty or not a number. The array order is zl,
        // trade, zc.
        double zl=Double.NaN,trade=Double.NaN,zc=Double.NaN;
        if(null!=data&&null!=data.getSub())
        {
            if(!TextUtils.isEmpty(data.getSub().getZl()))
                try {
                    zl=Double.parseDouble(data.getSub().getZl());
                }catch (NumberFormatException e){}
            if(!TextUtils.isEmpty(data.getSub().getTrade()))
                try {
                    trade=Double.parseDouble(data.getSub().getTrade());
                }catch (NumberFormatException e){}
            if(!TextUtils.isEmpty(data.getSub().getZc()))
                try {
                    zc=Double.parseDouble(data.getSub().getZc());
                }catch (NumberFormatException e){}
        }
        return new double[]{zl,trade,zc};
    }

    private void updateMainLineType(String mainIndexName) {

        // Without GKP permission, picking "CBX" or "TDX" only shows the GKP alert. Nothing
        // changes, not even mainIndicatorType.
        if (!QuotationHelper.getInstance().getNavigator().hasGKPPermission()) {
            if ("CBX".equals(mainIndexName) || "TDX".equals(mainIndexName)) {
                showMainGKPAlert();
                return;
            }
        }

        mainIndicatorType = mainIndexName;
        klineChartAdapter.setIndexName(mainIndexName);
        updateTopValue(null, mainIndexName, tvKlineMainTypeChange, tvKlineValues);

        // The label is set before the index data, so the top text shows the new name while the
        // data is recomputed.
        int[] indexValues = PreferencesUtil.getIndexSetting(getActivity(), category.id, period, mainIndexName);
        KLineLeftYAxisRenderer.ExtraLabel label=null;
        if (indexValues != null && indexValues.length > 0) {
            IndexFactory.getIndexLine(category.id, mainIndexName).getIndexConfig().setIndexValues(indexValues);
        }
        // "多空" takes its data from the daily signal model in the view model, not from the K-line
        // adapter. The signal count passed to the chart here is the size of the signal list.
        if(mainIndexName.equals("多空"))
        {
            DayKSignalModel dayKSignalModel = mQuoDetailViewModel.dayKSignalModel.getValue();
            if(dayKSignalModel!=null)    {
                List<DayKSignalModel> data =new ArrayList<>();
                data.add(dayKSignalModel);
                IndexFactory.getIndexLine(category.id, mainIndexName).setDatas(category.id, period, data, getFqType());
                if (dayKSignalModel != null && dayKSignalModel.getSignal() != null && !dayKSignalModel.getSignal().isEmpty()) {
                    try {
                        klineChartView.setSignalInfo(dayKSignalModel.getSignal().size(), Long.parseLong(dayKSignalModel.getSignal().get(0).getTime()));
                    } catch (NumberFormatException e) {
                    }
                }
            }
            if(dayKSignalModel!=null) {  // 按多空趋势展示价格标签
                double[] price=getPriceRange(dayKSignalModel);
                DayKSignalModel.StockTrendBean stockTrendBean=dayKSignalModel.getStock_trend();
                // When is_show is "zl" the label uses price[0]; otherwise it uses price[1]. An
                // empty is_show leaves the label null.
                if(!TextUtils.isEmpty(dayKSignalModel.getStock_trend().getIs_show())){
                boolean isZl=dayKSignalModel.getStock_trend().getIs_show().equals("zl");

                    // Each trend title picks a red, green or blue color and a matching icon. A
                    // title not listed leaves the label null, so the chart shows no label.
                    switch (stockTrendBean.getTitle()) {
                        case "多头强势":
                            label = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#F74143"),
                                    isZl?price[0]:price[1], null, getResources().getDrawable(R.drawable.icon_quotation_dtqs));
                            break;
                        case "多头转强":
                            label = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#F74143"),
                                    isZl?price[0]:price[1], null, getResources().getDrawable(R.drawable.icon_quotation_dtzq));
                            break;
                        case "空头渐强":
                        case "空头转强":
                            label = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#19BD7A"),
                                    isZl?price[0]:price[1], null, getResources().getDrawable(R.drawable.icon_quotation_ktjq));
                            break;
                        case "空头强势":
                            label = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#19BD7A"),
                                    isZl?price[0]:price[1], null, getResources().getDrawable(R.drawable.icon_quotation_ktqs));
                            break;

                        case "多空不明":
                            label = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#2D83E0"),
                                    isZl?price[0]:price[1], null, getResources().getDrawable(R.drawable.icon_quotation_dkbm));
                            break;
                    }
                }
                // A null label removes any label drawn earlier.
                klineChartView.setExtraLabel(label);
            }
        }else {
            // Every other main index is computed from the K-line adapter's data, and any trend
            // label is cleared.
            List data = klineChartAdapter.getData();
            IndexFactory.getIndexLine(category.id, mainIndexName).setDatas(category.id, period, data, getFqType());
            klineChartView.setExtraLabel(null);
        }
        klineChartAdapter.notifyDataSetChanged();
        hideHightlight();
    }

    public void showMainGKPAlert() {
        // The alert's listener opens the GKP page only when the target is "H5".
        GKPMainFragment fragment = new GKPMainFragment();
        fragment.setmListener(target -> {
            if (target.equals("H5")) {
                jumpGKPH5();
            }
        });
        fragment.show(getChildFragmentManager(), "gkp_main");
    }

    public void jumpGKPH5(){
        // Goes to the promo page only when isToLogin returns false.
        if (!QuotationHelper.getInstance().getNavigator().isToLogin(getActivity())) {
            QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(getActivity(), "http://promo.example/wap/weixinPlannerAd?p_uid=10000");
        }
    }

    @Override
    public void updateMainSortTabs() {
        // Example: with no stored list on daily K for a signal-capable stock with access, the
        // result is 多空, CBX, TDX, MA, BOLL. Without access it is 多空, MA, BOLL. On other periods it
        // is MA, BOLL.
        String[] tabs = PreferencesUtil.getStringArray(getActivity(), "kline_main_sort_" + category.id);
        mainSortTabs.clear();
        if (tabs.length > 1) {
            List<String> tabsList = Arrays.asList(tabs);
            mainSortTabs = new ArrayList<String>(tabsList);
            adjustMainSortTabs();
        } else {
            adjustMainSortTabs();
            mainSortTabs.add("MA");
            mainSortTabs.add("BOLL");
        }
    }

    private void hideHightlight() {
        // The highlight is hidden through the gesture listener of the active period, so callers
        // must run this before changing period if the old chart is meant.
        if (period == LineType.avg) {
            if (avgChartGestureListener != null) {
                avgChartGestureListener.hideHighlight();
            }
        } else if (period == LineType.avg5d) {
            if (avg5ChartGestureListener != null) {
                avg5ChartGestureListener.hideHighlight();
            }
        } else if (gestureListener != null) {
            gestureListener.hideHighlight();
        }
    }

    private void setLineTypeTabContainerTabLocation() {
        if (lineTypeTabContainer == null) {
            return;
        }
        // Puts the tab bar selection in line with the starting period and main indicator before
        // the charts are built.
        lineTypeTabContainer.switchSelected(period, mainIndicatorType);
    }

    private void setIndexTabContainerLoc(String subIndexName) {
        if (indexChartAdapter == null) {
            return;
        }
        if (subIndexName != null && subIndexName.isEmpty()) {

        }
    }

    @Override
    public void onChartDragStart() {
        // A drag keeps the touch sequence inside the chart and closes the notice view.
        chartParent.requestDisallowInterceptTouchEvent(true);
        klineChartView.dismissNoticeView();
    }

    @Override
    public void onChartDragEnd() {
        chartParent.requestDisallowInterceptTouchEvent(false);
    }

    private QuoteData quotePrice;
    @Override
    public void onQuotePriceChanged(QuoteData quoteData) {
        // The newest quote is stored for initAvgExtView and the open price goes to both volume
        // adapters.
        quotePrice = quoteData;
        if(avgVolumnAdapter != null){
            avgVolumnAdapter.setOpenPrice(quoteData.open);
        }
        if(avg5VolumnAdapter != null){
            avg5VolumnAdapter.setOpenPrice(quotePrice.open);
        }
        // Only the chart of the current period is updated. K-line periods get a FUTURE update so
        // the last bar can move.
        if (ChartUtil.isAvgLineType(period)) { //分时或五日分时更新最后一条
            if (period == LineType.avg) {
                updateAvgChartView();
            } else {
                updateAvg5ChartView();
            }
        } else {    //K线更新最后一条
            updateChartView(QueryType.FUTURE);
            if (ChartUtil.isMinuteLineType(period)) {

            }
        }
        // The extension panel receives every live quote after the charts.
        if(avgExtView != null) {
            avgExtView.updateTradeInfo(quoteData);
        }
    }

    private void initOtherData() {
        // Both requests start before the charts are built. Each one returns early if it does not
        // apply to the category.
        checkForLoadAmount();
        getStockDetail();
    }

    private void updateIndexConfig(LineType currentLineType, String currentIndexName) {
        // Preferences saved for this category, period and index replace the index's default
        // parameters. A missing or empty array keeps the defaults.
        int[] indexValues = PreferencesUtil.getIndexSetting(getActivity(), category.id, currentLineType, currentIndexName);
        if (indexValues != null && indexValues.length > 0) {
            IndexFactory.getIndexLine(category.id, currentIndexName).getIndexConfig().setIndexValues(indexValues);
        }
    }

    public void checkForLoadAmount() {
        // Only type 0 categories that have no amounts yet make a request. A failed or unsuccessful
        // result leaves amounts empty, so the next call tries again.
        if (category.type == 0 && (amounts == null || amounts.isEmpty())) {
            if (isLoadingAmount)
                return;

            isLoadingAmount = true;
            ServiceAdapter.getSinaStockService().getAmountBySymbol(category.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SinaResult<List<Amount>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SinaResult<List<Amount>> listSinaResult) {
                            isLoadingAmount = false;
                            if (listSinaResult.isSuccess()) {
                                // A successful result reaches the mark view at once if it exists.
                                // Otherwise initMarkView picks it up later.
                                ChartFragment.this.amounts = listSinaResult.result.data;
                                if (klineMarkView != null) {
                                    klineMarkView.setAmounts(ChartFragment.this.amounts);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            isLoadingAmount = false;
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void getStockDetail() {
        // Only non-type-0 categories whose shareOut is not positive yet fetch stock detail.
        if (category.type == 0 || category.shareOut > 0) {
            return;
        }

        Stock stock = category.getStock();
        // AutoDispose ties the request to this fragment's lifecycle. An error is only logged.
        RetrofitUtil.getApiServer(FdzqQuoteApi.class, Domain.apistock_fdzq).getStockDetail("", stock.getCode(), stock.exchange).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(resp -> {
            if (resp.isSuccess()) {
                StockDetail stockDetail = resp.data;
                String shareOut = stockDetail.sharesOut;
                if (!TextUtils.isEmpty(shareOut)) {
                    // An empty sharesOut leaves category.shareOut unchanged.
                    category.shareOut = Double.valueOf(shareOut);
                }
            }
        }, e -> Log.e(TAG, "getStockDetail error", e));
    }

    private boolean belongToMainIndex(String mainIndexName) {
        // These five names count as main-chart indices. updateTopValue only accepts their labels
        // while they are the current main indicator.
        return mainIndexName.equals("MA") || mainIndexName.equals("BOLL") || mainIndexName.equals("CBX") || mainIndexName.equals("TDX") || mainIndexName.equals("多空");
    }

    private void updateTopValue(List<IndexLabel> labels, String indexSubName, TextView tvTypeView, TextView tvValueView) {

        //主图指标只在与当前主图指标一致时更新顶部数据
        if (belongToMainIndex(indexSubName)) {
            // A main-chart label for an index other than mainIndicatorType is ignored, so a late
            // draw of the old index cannot overwrite the header.
            if (!indexSubName.equals(mainIndicatorType)) {
                return;
            }
        }

        // Some codes are replaced by display names. The VOLUME check below compares against the
        // replaced name.
        if ("TDX".equals(indexSubName)) {
            indexSubName = "通道线";
        } else if ("CBX".equals(indexSubName)) {
            indexSubName = "成本线";
        } else if ("MA".equals(indexSubName)) {
            indexSubName = "MA(均线)";
        } else if ("ZJLX".equals(indexSubName)) {
            indexSubName = "资金流量";
        } else if ("GKPGZ".equals(indexSubName)) {
            indexSubName = "高控盘共振(解盘)";
        } else if ("VOLUME".equals(indexSubName)) {
            indexSubName = "成交量";
        }
        // Example: labels "MA5:10.2" and "MA10:10.5" give the text "MA5:10.2 MA10:10.5 " and start
        // offsets 0 and 9. The first span covers 0 to 9 and the last runs to the text length, 19.
        int[] index = new int[0];
        StringBuilder sb = new StringBuilder();
        if (labels != null) {
            index = new int[labels.size()];// 实际参数的下标
            for (IndexLabel label : labels) {
                index[labels.indexOf(label)] = sb.length();// 保留每个参数的起始下标
                sb.append(label.text + " ");
            }
        }
        Log.i("OnDrawTopLabel", sb.toString());
        SpannableString ss = new SpannableString(sb.toString());
        int i = 0;
        // Volume values are drawn in one fixed grey color, with no per-label spans.
        if ("成交量".equals(indexSubName)) {
            tvValueView.setTextColor(Color.parseColor("#333333"));
        } else {
            for (i = 0; i < index.length; i++) {
                // 为每个参数设置颜色
                int endIndex = i + 1 >= index.length ? sb.length() : index[i + 1];
                ss.setSpan(new ForegroundColorSpan(labels.get(i).color), index[i],
                        endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // The intraday listeners pass a null type view, so only their values text changes.
        if (tvTypeView != null) {
            tvTypeView.setText(indexSubName);
        }
        if (tvValueView != null) {
            tvValueView.setText(ss);
        }
    }

    /**
     * 单击图表
     */
    @Override
    public void onSingleTap(MotionEvent position, String tag) {
        // The sub chart cycles through the reversed sub list. Example: VOLUME (index 0) moves to
        // MACD, and the last entry or a name missing from the list (index -1) moves to index 0.
        // The list must not be empty.
        if ("subKlineChartView".equals(tag)) {
            ArrayList<String> tabs = new ArrayList<>(subSortTabs);
            Collections.reverse(tabs);
            String lastType = secondIndicatorType;
            int lastTypeIndex = tabs.indexOf(lastType);
            int nextIndex = lastTypeIndex + 1;
            if (nextIndex < tabs.size()) {

            } else {
                nextIndex = 0;
            }
            String nextType = tabs.get(nextIndex);
            updateSubLineType(nextType);
        }
        // After any sub chart cycling, the tap position is checked in order: the signal marker
        // opens the pop, the DK tag sets the shadow frame, and a miracle band point goes to the
        // features presenter.
        if (klineChartView.innerSignalPosition(position)) {
            showTradeSignalPop();
        } else if (klineChartView.innerDKTagPosition(position)) {
            LcsReporter.report(new LcsEventClick().eventName(isLandscape?"个股详情页_横屏_多空信号":"个股详情页_竖屏_多空信号").stockName(mQuoDetailViewModel.stock.name).symbo(category.getStock().symbol));
            mQuoDetailViewModel.controlShadowFrame.setValue(true);
        } else {
            DayKSignalModel.MagicalRangeBean.BeatDateBean beatDateBean = klineChartView.innerMiracleBandPosition(position);
            if (beatDateBean != null) {
                if(dayKFeaturesPresenter != null)
                    dayKFeaturesPresenter.handleTheKeyPointClickEvent(beatDateBean);
            }
        }
    }

    @Override
    public void showTradeSignalPop() {
        LcsReporter.report(new LcsEventClick().eventName("个股详情页_技术指标"));
        DayKSignalModel dayKSignalModel = mQuoDetailViewModel.dayKSignalModel.getValue();
        // With signals, the pop shows the first signal and the learning entries. Without them, a
        // plain pop opens and the shadow frame is shown through showVFrame.
        if (dayKSignalModel != null && dayKSignalModel.getSignal() != null && !dayKSignalModel.getSignal().isEmpty()) {
            TradeSignalsPop pop = new TradeSignalsPop(getContext(), category.getStock().symbol, mQuoDetailViewModel.stock.name, dayKSignalModel.getSignal().get(0), dayKSignalModel.getAdvanced_learning(), isLandscape, v -> {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                DayKSignalModel.AdvancedLearningBean advancedLearningBean = (DayKSignalModel.AdvancedLearningBean) tag;
                // The tapped view's tag carries the learning entry. "planner" and "course" open
                // pages, "trend" clears controlShadowFrame, and any other route type only closes
                // nothing.
                switch (advancedLearningBean.getRoute().getType()) {
                    case "planner":
                        LcsReporter.report(new LcsEventClick().eventName("技术信号详情页_名师解答").symbo(category.getStock().symbol).stockName(mQuoDetailViewModel.stock.name));
                        QuotationHelper.getInstance().getNavigator().turnToLcsHomeActivityWithQuestions(v.getContext(), category.getStock().symbol, advancedLearningBean.getRoute().getRelation_id(), advancedLearningBean.getRoute().getIndex(), advancedLearningBean.getRoute().getSpeechArray(), true);
                        break;
                    case "course":
                        LcsReporter.report(new LcsEventClick().eventName("技术信号详情页_10分钟课堂").symbo(category.getStock().symbol).stockName(mQuoDetailViewModel.stock.name).messageId(advancedLearningBean.getRoute().getRelation_id()));
                        QuotationHelper.getInstance().getNavigator().turnToCourseDetailActivity(v.getContext(), advancedLearningBean.getRoute().getRelation_id());
                        break;
                    case "trend":
                        LcsReporter.report(new LcsEventClick().eventName("技术信号详情页_多空趋势").symbo(category.getStock().symbol).stockName(mQuoDetailViewModel.stock.name));
                        mQuoDetailViewModel.controlShadowFrame.setValue(false);
                        break;
                }
            });
            pop.showAtLocation(getView(), Gravity.BOTTOM, 0, -pop.getHeight());
            mQuoDetailViewModel.controlShadowFrame.setValue(true);
            // Closing the pop always hides the shadow frame again.
            pop.setOnDismissListener(() -> mQuoDetailViewModel.showVFrame.setValue(View.GONE));
        } else {
            TradeSignalsPop pop = new TradeSignalsPop(getContext(), category.getStock().symbol, mQuoDetailViewModel.stock.name, isLandscape);
            pop.showAtLocation(getView(), Gravity.BOTTOM, 0, -pop.getHeight());
            mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
            pop.setOnDismissListener(() -> mQuoDetailViewModel.showVFrame.setValue(View.GONE));
        }
    }

    @Override
    public void onShowTradeSignalPop() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // For event type 9001 the DK no-permission layer is hidden and the daily signals are
        // loaded again so the features presenter can refresh.
        if (9001 == messageEvent.getEventType()) {
            if (layout_dk_no_permission != null) {
                layout_dk_no_permission.setVisibility(View.GONE);
            }
            if (dayKFeaturesPresenter != null) {
                DayKSignalPresenter dayKSignalPresenter = new DayKSignalPresenter(this, signalBean -> {
                    dayKFeaturesPresenter.refresh(getActivity(), signalBean.getMagical_range(), period);

                });
                dayKSignalPresenter.loadData(category.getStock().symbol);
            }
        } else if (2001 == messageEvent.getEventType()) {
            // For event type 2001 with type "miracleBand", a true result marks the band as
            // subscribed before the presenter is told permission arrived.
            Map<String,Object> map= (Map<String, Object>) messageEvent.getData();
            if(map==null)return;
            String type= (String) map.get("type");
            if("miracleBand".equals(type)){

                boolean isHasPermission= (boolean) map.get("result");
                if(dayKFeaturesPresenter!=null)
                {
                    if(isHasPermission&&(dayKFeaturesPresenter.getMagicalRangeBean())!=null)
                    {
                        dayKFeaturesPresenter.getMagicalRangeBean().setIs_subscription(1);
                    }
                    dayKFeaturesPresenter.gotPermission();
                }

            }
        }


    }

    @Override
    public void showSignalMsg(int signalCount) {
        // A tab container that does not exist yet simply drops the count.
        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.showSignalMsg(signalCount);
        }
    }


    @Override
    public  void onRspSignal(DayKSignalModel dayKSignalModel){
        // The badge shows the first signal's count. On daily K with "多空" as main indicator the
        // price label and data are rebuilt, and the chart is redrawn.
        if (dayKSignalModel.getSignal() != null && !dayKSignalModel.getSignal().isEmpty()) {
            lineTypeTabContainer.showSignalMsg(dayKSignalModel.getSignal().get(0).getCount());
        }
        if (period == LineType.k1d) {
            if (mainIndicatorType.equals("多空")) {
                updateMainLineType(mainIndicatorType);
            }
            if (klineChartView != null) {
                if (dayKSignalModel.getSignal() != null && !dayKSignalModel.getSignal().isEmpty()) {
                    DayKSignalModel.SignalBean signalBean = dayKSignalModel.getSignal().get(0);
                    try {
                        klineChartView.setSignalInfo(signalBean.getCount(), Long.parseLong(signalBean.getTime()));
                    } catch (NumberFormatException e) {
                    }
                }
                klineChartView.invalidate();
            }

        }
    }
    @Override
    public int getTabYInWindow() {
        // Returns the tab container's y in the window, or 0 when the container does not exist yet.
        int[] locations = new int[2];
        if (tab_container != null) {
            tab_container.getLocationInWindow(locations);
        }
        return locations[1];
    }

    @Override
    public void setDisplayPeriodAndIndexName(LineType lineType, String indexName) {
        this.setPeriod(lineType, indexName);
    }

    @Override
    public void sendDanmu(String content) {
        // Until the delayed presenter exists, sent content is dropped.
        if(danmuPresenter != null) {
            danmuPresenter.sendDanmu(content);
        }
    }

    @Override
    public List<String> getDanmuHotWordList() {
        // Falls back to the base class list until the presenter exists.
        if(danmuPresenter != null) {
            return danmuPresenter.getPreList();
        }
        return super.getDanmuHotWordList();
    }

    @Override
    public LineTypeTab getDayKTab() {
        return lineTypeTabContainer.getLineTypeTab1d();
    }

    @Override
    public void setOnRequestLandscapeListener(OnRequestLandscapeListener onRequestLandscapeListener) {
        // Read by the fullscreen buttons in the three page containers when they are tapped.
        this.onRequestLandscapeListener = onRequestLandscapeListener;
    }

    private boolean isAdminApp(){
        return true;
    }

    /**
     * Stays null in landscape, for non-type-0 categories and in the admin app, and for the first
     * second otherwise.
     */
    public DanmuPresenter danmuPresenter = null;
    private DayKFeaturesPresenter dayKFeaturesPresenter;

    /**
     * Each listener joins one chart's top label draw to updateTopValue with that chart's own type
     * and value text views.
     */
    private ChartView.OnDrawTopLabelsListener mKlineMainDrawTopListener = (labels, indexSubName) -> updateTopValue(labels, indexSubName, tvKlineMainTypeChange, tvKlineValues);
    private ChartView.OnDrawTopLabelsListener mKlineSubDrawTopListener = (labels, indexSubName) -> updateTopValue(labels, indexSubName, tvKLineSubTypeChange, tvKlineSubValues);
    private ChartView.OnDrawTopLabelsListener mAvgSubDrawTopListener = (labels, indexSubName) -> updateTopValue(labels, indexSubName, null, tvAvgTopValue);
    private ChartView.OnDrawTopLabelsListener mAvg5SubDrawTopListener = (labels, indexSubName) -> updateTopValue(labels, indexSubName, null, tvAvg5TopValue);

    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public void onCreate(Bundle fragmentSavedInstanceState) {
        // Tracing starts before the superclass onCreate and the session records the end after it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(fragmentSavedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }


    @Override
    public void onStart() {
        // onStart is bracketed by tracing calls the same way as onCreate and onResume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(ChartFragment.this.getClass().getName(), "com.sina.lcs.stock_chart.ChartFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.stock_chart.ChartFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is recorded for tracing before the superclass handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


}
