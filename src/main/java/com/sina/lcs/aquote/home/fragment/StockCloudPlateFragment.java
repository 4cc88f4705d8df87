/*
 * Shows a tree map of sector boards for one category (industry, concept or region), fetched from
 * the quote API and drawn into a container with a legend underneath. Arguments read in onAttach
 * set the category, the entry source and the starting indicator. Three drop-down pickers then
 * change the time span, the indicator and how many boards are shown. Time and count changes send a
 * new request, while an indicator change redraws from the cached sourceData. Each draw runs
 * getTreeModel, which also recomputes the shared boundary array that the legend then reads.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.StockCloudInPlateActivity;
import com.sina.lcs.aquote.home.StockCloudPlateActivity;
import com.sina.lcs.aquote.utils.TreeMapColorUtil;
import com.sina.lcs.aquote.widgets.MapLayoutView;
import com.sina.lcs.aquote.widgets.TreeMapItem;
import com.sina.lcs.aquote.widgets.TreeMapLegendView;
import com.sina.lcs.aquote.widgets.treemap.TreeModel;
import com.sina.lcs.lcs_quote_service.model.PageResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.BaseStockCloudPlateRankModel;
import com.sina.lcs.quotation.model.StockCloudPlateRankModel;
import com.android.uilib.view.ProgressLayout;
import com.sina.licaishi.commonuilib.dialog.CommonPopWindow;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.httpserver.TimerLoaderObserver;
import com.pelrezo.framework.util.OptionObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the three picker headers share one onClick that dispatches on
 * view id.
 */
public class StockCloudPlateFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "StockCloudPlateFragment";
    public static final String CATEGROY_TYPE = "categroyType";//分类，1 行业板块, 2 概念板块，3地域板块
    public static final int CATEGROY_HY = 1;
    public static final int CATEGROY_GN = 2;
    public static final int CATEGROY_DQ = 3;
    public static final String CATEGROY_FROM = "categroyFrom";//来源
    /**
     * When opened from the stock cloud entry (value 1), the tab and bottom bars are hidden, the
     * board count starts at 20, and tapping any tile opens the plate overview instead of the
     * tapped plate.
     */
    public static final int from_plate_home = 1;
    public static final String SHOW_TYPE = "showType";//展示指标，0 涨跌幅，1 资金净流入
    public static final int SHOW_TYPE_ZDF = 0;
    public static final int SHOW_TYPE_ZJ = 1;
    public NBSTraceUnit _nbs_trace;
    protected ProgressLayout mProgressWidget;
    protected int categroyType;
    protected int from;//1,股票云图入口进入
    protected int showType = SHOW_TYPE_ZDF;
    protected FrameLayout treeMapContainer;
    protected TreeMapLegendView legendView;
    protected TextView legeeDesc;
    /**
     * Last list received from the server, kept so that switching the indicator can redraw without
     * a new request; it stays null until the first successful response.
     */
    protected List<? extends BaseStockCloudPlateRankModel> sourceData;
    /**
     * Optional listener told of every picker choice; see OnTabSeletedListener for what its
     * arguments mean.
     */
    private OnTabSeletedListener onTabSelectedListener;
    /**
     * Guards onResume so the loading spinner is shown only on the first resume.
     */
    protected boolean isInit = false;

    /**
     * Runs before onCreateView, so the picker titles built there already see these argument
     * values. Bundle.getInt yields 0 for a missing key, which leaves showType at SHOW_TYPE_ZDF and
     * categroyType at 0.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            categroyType = args.getInt(CATEGROY_TYPE);
            from = args.getInt(CATEGROY_FROM);
            showType = args.getInt(SHOW_TYPE);
            // The stock cloud entry shows the top 20 boards instead of the default 30; this has to
            // be set before initCountPopWindow runs in onCreateView.
            if (from == from_plate_home) {//股票云图
                countType = 20;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment", container);
        View view = inflater.inflate(R.layout.quote_fragment_stock_cloud_layout, container, false);
        treeMapContainer = view.findViewById(R.id.treemap_container);
        mProgressWidget = view.findViewById(R.id.progress_widget);
        legendView = view.findViewById(R.id.legend);
        legeeDesc = view.findViewById(R.id.legeeDesc);
        timeLayout = view.findViewById(R.id.time_layout);
        percentLayout = view.findViewById(R.id.percent_layout);
        countLayout = view.findViewById(R.id.count_layout);
        timeLayout.setOnClickListener(this);
        percentLayout.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        timeTitle = view.findViewById(R.id.time_title);
        percentTitle = view.findViewById(R.id.percent_title);
        countTitle = view.findViewById(R.id.count_title);
        timeArrow = view.findViewById(R.id.time_arrow);
        percentArrow = view.findViewById(R.id.percent_arrow);
        countArrow = view.findViewById(R.id.count_arrow);
        popublackbg = view.findViewById(R.id.popublackbg);
        // From the stock cloud entry the tab and bottom bars are hidden, but the header views
        // found above are still bound and wired.
        if (from == from_plate_home) {
            view.findViewById(R.id.tab_bar).setVisibility(View.GONE);
            view.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        }
        initProgressWidget();
        initDatePopWindow();
        initPercentPopWindow();
        initCountPopWindow();
        // Hands loadTreeMapData and a 30,000 ms interval to a TimerLoaderObserver tied to this
        // fragment; apart from it, only the retry button and the time and count pickers call
        // loadTreeMapData.
        OptionObserver.setOptionObserver(this, new TimerLoaderObserver(this::loadTreeMapData, 30 * 1000));
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment");
        super.onResume();
        // Later resumes keep whatever progress state the last load left.
        if (!isInit) {
            isInit = true;
            mProgressWidget.showProgress();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment");
    }

    private void initProgressWidget() {
        // The refresh button on the error view shows the spinner again and repeats the request
        // with the current category, time span and count.
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                //错误页面 点击后点操作
                mProgressWidget.showProgress();
                loadTreeMapData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setOnTabSelectedListener(OnTabSeletedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    /**
     * type tells which picker changed: 0 for time, with value the item index 0 to 2; 1 for the
     * indicator, with value the new showType; 2 for the count, with value 10, 30 or 50.
     */
    public interface OnTabSeletedListener {
        void onSelected(int type, int value);

    }

    private TextView timeTitle;
    private TextView percentTitle;
    private TextView countTitle;
    private ImageView timeArrow;
    private ImageView percentArrow;
    private ImageView countArrow;
    private View popublackbg;
    private View timeLayout;
    private View percentLayout;
    private View countLayout;
    private CommonPopWindow datePopWindow;
    private CommonPopWindow percentPopWindow;
    private CommonPopWindow countPopWindow;
    protected int qryTm = 1;//qryTm:时间纬度，今日=1，近5日=5，近10日=10
    protected int countType = 30;//默认前30个

    //统计日期 今日1，5日5，10日10
    private void initDatePopWindow() {
        List<CommonPopWindow.CommonPopItem> list = new ArrayList<>();
        list.add(new CommonPopWindow.CommonPopItem(0, "今日"));
        list.add(new CommonPopWindow.CommonPopItem(1, "近5日"));
        list.add(new CommonPopWindow.CommonPopItem(2, "近10日"));
        // Maps qryTm to a picker index: 10 gives 2, 5 gives 1, and any other value, including the
        // default 1, gives 0.
        int curTimeId = qryTm == 10 ? 2 : (qryTm == 5 ? 1 : 0);
        setCurText(timeTitle, list, curTimeId);
        // Item ids are indexes into this array, so a pick of id 1 sets qryTm to 5 and id 2 sets it
        // to 10.
        int[] qryTmValues = new int[]{1, 5, 10};
        datePopWindow = new CommonPopWindow(getActivity(), list, curTimeId, new CommonPopWindow.OnPopItemClickListener() {
            @Override
            public void onItemClick(CommonPopWindow.CommonPopItem data) {
                if (data != null) {
                    // Ids outside 0 to 2 are ignored, leaving qryTm unchanged and sending no
                    // request.
                    if (data.id >= 0 && data.id < qryTmValues.length) {
                        qryTm = qryTmValues[data.id];
                        timeTitle.setText(data.title);
                        //重新加载数据
                        loadTreeMapData();
                        if (onTabSelectedListener != null) {
                            onTabSelectedListener.onSelected(0, data.id);
                        }
                    }
                }
                // Header styling and the dim backdrop are restored on every pick, valid or not.
                changeTimeLayout(false);
            }
        });

    }

    //指标 涨跌幅、资金净流入
    private void initPercentPopWindow() {
        List<CommonPopWindow.CommonPopItem> list = new ArrayList<>();
        list.add(new CommonPopWindow.CommonPopItem(0, "涨跌幅"));
        list.add(new CommonPopWindow.CommonPopItem(1, "资金净流入"));
        // Indicator item ids equal SHOW_TYPE_ZDF and SHOW_TYPE_ZJ, so showType doubles as the
        // selected id.
        setCurText(percentTitle, list, showType);
        percentPopWindow = new CommonPopWindow(getActivity(), list, showType, new CommonPopWindow.OnPopItemClickListener() {
            @Override
            public void onItemClick(CommonPopWindow.CommonPopItem data) {
                if (data != null) {
                    // The new indicator must be stored before redrawing, because addMapView reads
                    // the showType field.
                    showType = data.id;
                    percentTitle.setText(data.title);
                    // This uses the last loaded sourceData, so nothing is redrawn until a load
                    // has finished.
                    if (sourceData != null) {
                        addMapView();
                    }
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onSelected(1, data.id);
                    }
                }
                changePercentLayout(false);
            }
        });

    }

    //个数 前10个、前30个、前50个
    private void initCountPopWindow() {
        // Unlike the time picker, these item ids are the board counts themselves, so a pick copies
        // its id straight into countType.
        List<CommonPopWindow.CommonPopItem> list = new ArrayList<>();
        list.add(new CommonPopWindow.CommonPopItem(10, "前10"));
        list.add(new CommonPopWindow.CommonPopItem(30, "前30"));
        list.add(new CommonPopWindow.CommonPopItem(50, "前50"));
        // With countType 20 from the stock cloud entry no item matches, so setCurText leaves the
        // title text as laid out.
        setCurText(countTitle, list, countType);
        countPopWindow = new CommonPopWindow(getActivity(), list, 30, new CommonPopWindow.OnPopItemClickListener() {
            @Override
            public void onItemClick(CommonPopWindow.CommonPopItem data) {
                if (data != null) {
                    countType = data.id;
                    countTitle.setText(data.title);
                    //重新加载数据
                    loadTreeMapData();
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onSelected(2, data.id);
                    }
                }
                changeCountLayout(false);
            }
        });

    }

    /**
     * Sets the title to the first item whose id equals id; if none matches, the title is left
     * unchanged.
     */
    private void setCurText(TextView title, List<CommonPopWindow.CommonPopItem> list, int id) {
        for (CommonPopWindow.CommonPopItem item : list) {
            if (item.id == id) {
                title.setText(item.title);
                break;
            }
        }
    }

    //请求后台数据 股票云图
    protected void loadTreeMapData() {
        // The third query argument is fixed at 0. The request runs on the io scheduler and results
        // arrive on the main thread, and AutoDispose disposes the subscription at the matching end
        // of this fragment's lifecycle.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .queryStockCloudPlateRank(categroyType, qryTm, 0, countType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<PageResult<List<StockCloudPlateRankModel>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull PageResult<List<StockCloudPlateRankModel>> result) {
                        // A null page or null payload shows the empty state; any exception while
                        // drawing is caught and printed, leaving the content view shown.
                        if (result != null && result.data != null) {
                            try {
                                // The whole list is cached, not the trimmed one, so a later redraw
                                // trims it again with the current countType.
                                sourceData = result.data.data;
                                mProgressWidget.showContent();
                                addMapView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mProgressWidget.showEmpty();
                            mProgressWidget.setEmptyText("暂无数据");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(TAG, "onError: " + e.toString());
                        // The error view's refresh button, wired in initProgressWidget, retries
                        // the load.
                        mProgressWidget.showError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    protected void addMapView() {
        addMapView(sourceData);
    }

    /**
     * Clears the previous map first so only one MapLayoutView sits in the container. Lists longer
     * than countType are cut to their first countType entries: 45 boards with countType 30 draw
     * entries 0 to 29.
     */
    protected void addMapView(List<? extends BaseStockCloudPlateRankModel> source) {
        treeMapContainer.removeAllViews();
        if (source.size() > countType) {
            treeMapContainer.addView(generatorTreeMapView(source.subList(0, countType)));
        } else {
            treeMapContainer.addView(generatorTreeMapView(source));
        }
        legeeDesc.setText(showType==SHOW_TYPE_ZDF?"地图面积越大代表市值越大，地图红绿颜色深浅代表涨跌幅大小":"地图面积越大代表市值越大，地图红绿颜色深浅代表资金流入/流出 ");
        // Must come after the map is built, because getTreeModel replaces boundary with this
        // data's range.
        legendView.generatorLeegend(showType, boundary[0], boundary[1]);
    }

    /**
     * Filled by getTreeModel: index 0 holds the largest non-negative value (at least 0), index 1
     * the most negative value (at most 0).
     */
    protected double boundary[] = new double[2];

    /**
     * Builds a map view from the tree model of the current indicator and attaches the shared tile
     * click listener.
     */
    private MapLayoutView generatorTreeMapView(List<? extends BaseStockCloudPlateRankModel> source) {
        MapLayoutView treeMapView = new MapLayoutView(getActivity(), getTreeModel(showType, source));
        treeMapView.setOnItemClickListener(getOnTreeMapItemClickListener());
        return treeMapView;
    }

    protected MapLayoutView.OnTreeMapItemClickListener getOnTreeMapItemClickListener() {
        return new MapLayoutView.OnTreeMapItemClickListener<StockCloudPlateRankModel>() {
            // The outer listener is told first, with a null view. From the stock cloud entry any
            // tile opens the plate overview with categroyType - 1 (category 1 to 3 becomes 0 to 2)
            // and 0; otherwise the tapped board's label and plate code open its own screen.
            @Override
            public void onClick(StockCloudPlateRankModel data) {
                //通知外部设置的点击监听
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }
                if (from == from_plate_home) {
                    StockCloudPlateActivity.startAction(getActivity(), categroyType - 1, 0);
                } else {
                    StockCloudInPlateActivity.startAction(getActivity(), data.getLabel(), data.getPlateCode());
                }

            }
        };
    }

    /**
     * External listener notified on any tile tap, before navigation.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Makes two passes: the first finds the value range in a fresh boundary array, the second
     * builds one child per board with its size, text and colour value. A null or empty list
     * returns a root with boundary {0, 0} and no children.
     */
    protected TreeModel getTreeModel(int showType, List<? extends BaseStockCloudPlateRankModel> list) {
        boundary = new double[2];
        TreeModel root = new TreeModel();
        if (list == null || list.size() <= 0) {
            root.setBoundary(boundary);
            return root;
        }
        double value;
        for (BaseStockCloudPlateRankModel info : list) {
            // Indicator 0 uses the rate scaled to percent; any other indicator uses getTuov as it
            // is.
            if (showType == 0) {
                value = info.getRate() * 100;
            } else {
                value = info.getTuov();
            }
            if (value >= 0) {
                if (value > boundary[0]) {
                    boundary[0] = value;
                }
            } else {
                if (value < boundary[1]) {
                    boundary[1] = value;
                }
            }
        }
        // For rate only, the range is made symmetric around 0. Example: rates 0.02, -0.035 and
        // 0.01 give values 2, -3.5 and 1, so boundary becomes {2, -3.5} and then {3.5, -3.5}. For
        // the other indicator it stays uneven, e.g. {500, -200}; if all values are positive, index
        // 1 stays 0.
        if (showType == 0) {
            if (Math.abs(boundary[0]) > Math.abs(boundary[1])) {
                boundary[1] = -boundary[0];
            } else {
                boundary[0] = Math.abs(boundary[1]);
            }
        }
        int i = 0;
        for (BaseStockCloudPlateRankModel info : list) {
            String showValueStr;
            String showValueUnit;
            String showValueTitle;
            if (showType == 0) {
                value = info.getRate() * 100;
                // showValueTitle holds what TreeMapColorUtil.getTargetColor returns for this value
                // against the range, and is passed to TreeMapItem in that position.
                showValueTitle = TreeMapColorUtil.getTargetColor(value, boundary[0], boundary[1]);
                // An exact zero is written as 0.00% without the formatter, and only the first tile
                // (i == 0) carries the indicator label before its value.
                showValueStr = value == 0 ? "0.00%" : ViewUtils.formatDouble(value) + "%";
                showValueUnit = i == 0 ? "涨跌幅：" + showValueStr : showValueStr;
            } else {
                value = info.getTuov();
                showValueStr = ViewUtils.formatData(value);
                showValueTitle = TreeMapColorUtil.getTargetColor(value, boundary[0], boundary[1]);
                showValueUnit = i == 0 ? "净流入：" + showValueStr : showValueStr;

            }
            // Tile size is taken from getProportion, and the board model goes into the item as
            // well.
            root.addChild(new TreeModel(new TreeMapItem(info.getProportion(), showValueUnit, showValueTitle, info.getLabel(), info)));
            i++;
        }
        // The root carries the same range that was used for the colour values.
        root.setBoundary(boundary);
        return root;
    }


    @Override
    public void onPause() {
        // Reports the pause, with the current visibility, to the tracing session before the
        // superclass runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    /**
     * Each header opens its own picker below itself; a null picker is built first, and the header
     * is restyled as open before the picker is shown.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.time_layout) {
            if (datePopWindow == null) {
                initDatePopWindow();
            }
            changeTimeLayout(true);
            datePopWindow.showAsDropDown(timeLayout, 0, 0);
        } else if (view.getId() == R.id.percent_layout) {
            if (percentPopWindow == null) {
                initPercentPopWindow();
            }
            changePercentLayout(true);
            percentPopWindow.showAsDropDown(percentLayout, 0, 0);
        } else if (view.getId() == R.id.count_layout) {
            if (countPopWindow == null) {
                initCountPopWindow();
            }
            changeCountLayout(true);
            countPopWindow.showAsDropDown(countLayout, 0, 0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //做出统一处理
    private void changeTimeLayout(boolean show) {
        if (show) {
            popublackbg.setVisibility(View.VISIBLE);
            timeArrow.setImageResource(R.drawable.course_arrow_up);
            timeTitle.setTextColor(getContext().getResources().getColor(R.color.lcs_quotation_white_ff484a));
        } else {
            popublackbg.setVisibility(View.GONE);
            timeTitle.setTextColor(Color.parseColor("#808080"));
            timeArrow.setImageResource(R.drawable.course_down_icon);
        }
    }

    private void changePercentLayout(boolean show) {
        if (show) {
            popublackbg.setVisibility(View.VISIBLE);
            percentArrow.setImageResource(R.drawable.course_arrow_up);
            percentTitle.setTextColor(getContext().getResources().getColor(R.color.lcs_quotation_white_ff484a));
        } else {
            popublackbg.setVisibility(View.GONE);
            percentTitle.setTextColor(Color.parseColor("#808080"));
            percentArrow.setImageResource(R.drawable.course_down_icon);
        }
    }

    private void changeCountLayout(boolean show) {
        if (show) {
            popublackbg.setVisibility(View.VISIBLE);
            countArrow.setImageResource(R.drawable.course_arrow_up);
            countTitle.setTextColor(getContext().getResources().getColor(R.color.lcs_quotation_white_ff484a));
        } else {
            popublackbg.setVisibility(View.GONE);
            countTitle.setTextColor(Color.parseColor("#808080"));
            countArrow.setImageResource(R.drawable.course_down_icon);
        }
    }

    private AnimationDrawable animationDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts fragment tracing before the superclass creates the fragment and closes the create
        // span afterwards.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        // Tracing calls bracket the superclass start.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the visibility hint to the tracing session before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
