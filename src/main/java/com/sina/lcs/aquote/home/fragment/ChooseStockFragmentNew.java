/*
 * Shows a paged, filterable list of stock picks from a server, joins each row with a live quote
 * and keeps the quotes fresh with a background timer. loadData builds the request from the three
 * filter flags and the current page, loadQuoteData appends the returned rows to initDataList,
 * loadStockQuote queries quotes for every accumulated code, and showData joins quotes to rows on a
 * background task before showContent renders them. Logged-in users get the full scrolling list
 * through the adapter; others get at most three fixed cards. A LoadThread posts to the handler
 * every five seconds to re-query quotes, and EventBus messages refresh the watch-list symbols or
 * trigger a reload after sharing.
 */
package com.sina.lcs.aquote.home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.aquote.home.adapter.ChooseStockAdapter;
import com.sina.lcs.aquote.home.entity.ChooseStockBean;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.aquote.utils.QueryApi;
import com.sina.lcs.aquote.widgets.CustomHScrollView;
import com.sina.lcs.aquote.widgets.HorizontalRecyclerView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.ChooseStockResponse;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.LpHttpUtil;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.android.uilib.view.ProgressLayout;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.MessageEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多空选股
 */
public class ChooseStockFragmentNew extends BaseFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Filter toggles flipped by onClick and sent by loadData as whfl=0/1 and dtqs=0/1; changing
     * either starts a new first-page load.
     */
    private boolean whfl;
    private boolean dktr;

    /**
     * Inflated in onCreateView; initView and showContent look views up from it, so it must be set
     * before either runs.
     */
    private View rootView;
    /**
     * Holds the loading and empty states used when hasPermission is false;
     * progressWidgetPermission below is used when it is true.
     */
    private ProgressLayout progressWidget;
    private ProgressLayout progressWidgetPermission;
    private CustomHScrollView listTitleLayout;
    private ScrollView svNoPermission;
    /**
     * First set of card views for the no-permission page; showContent fills the name, rate, inflow
     * and ratio views from chooseStockBeanList entries 0 to 2.
     */
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private TextView tvPrice1;
    private TextView tvPrice2;
    private TextView tvPrice3;
    private TextView tvIn1;
    private TextView tvIn2;
    private TextView tvIn3;
    private TextView tvZB1;
    private TextView tvZB2;
    private TextView tvZB3;

    /**
     * Second set of card views (items 11, 21 and 31) that showContent fills with the same text as
     * the first set.
     */
    private TextView tvName11;
    private TextView tvName21;
    private TextView tvName31;

    /**
     * Date-label views; each shows the tail of the row's date followed by the fixed suffix text.
     */
    private TextView tvName_1;
    private TextView tvName_2;
    private TextView tvName_3;
    private TextView tvName_11;
    private TextView tvName_21;
    private TextView tvName_31;

    private TextView tvPrice11;
    private TextView tvPrice21;
    private TextView tvPrice31;
    private TextView tvIn11;
    private TextView tvIn21;
    private TextView tvIn31;
    private TextView tvZB11;
    private TextView tvZB21;
    private TextView tvZB31;

    private TextView tvTitleB;
    private TextView tvShare;

    /**
     * Container for the full list; showContent makes it visible and hides svNoPermission when the
     * user is logged in.
     */
    private LinearLayout layoutPermission;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Refresh layout of the no-permission page; load-more is turned off in initView, and a pull
     * calls loadData.
     */
    private SmartRefreshLayout swip_choose_stock_no_permission;
    private ChooseStockAdapter chooseStockAdapter;

    /**
     * Server rows from every page loaded so far; a first-page load clears it, loadQuoteData
     * appends to it, and loadStockQuote reads its codes.
     */
    private List<ChooseStockResponse.DataBeanX.DataBean> initDataList = new ArrayList<>();
    /**
     * Rows actually rendered; showData clears it at the start and refills it in onPostExecute.
     */
    private List<ChooseStockBean> chooseStockBeanList = new ArrayList<>();
    /**
     * Latest quote results, replaced on every successful quote query and copied by showData before
     * the background join.
     */
    private List<MAccountData.HoldInfoBean> holdInfoBeans = new ArrayList<>();
    /**
     * Codes in the user's default stock group, used to mark rows as already added. loadStockQuote
     * declares a local list with the same name that shadows this field.
     */
    private List<String> symbols = new ArrayList<>();
    /**
     * The polling thread keeps running only while needLoad is true; onDestroy clears the flag so
     * the loop ends at its next wake-up.
     */
    private LoadThread loadThread;
    private boolean needLoad;

    /**
     * getBitMap draws scrollView into the share image; linScroll is shown just before the capture
     * and hidden right after it.
     */
    private NestedScrollView scrollView;
    private LinearLayout linScroll;

    private AlertDialog shareDialog;
    private TextView tvShareTime;

    /**
     * Adapter position whose add button was tapped last; -1 means none, and then a watch-list
     * event re-queries quotes instead of updating one row.
     */
    private int currentAddPosition = -1;

    /**
     * Last share capture, recycled in shareSuccess before the reload.
     */
    private Bitmap bitmap = null;
    private ImageView imgQuestion;
    /**
     * When set, the next permission-path showContent scrolls the list to the top and clears the
     * flag.
     */
    private boolean isRefresh;
    private TextView tvZjfl;


    /**
     * Filter toggle sent by loadData as the zjlr parameter.
     */
    private boolean zjfl;
    private TextView tvWhfl;
    private TextView tvDktr;

    private HorizontalRecyclerView horizontalRecyclerView;

    /**
     * Any message, whatever its contents, runs loadStockQuote; LoadThread sends these so the quote
     * query starts on the handler's looper thread rather than on the polling thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadStockQuote();
            return true;
        }
    });


    /**
     * Opens this fragment inside EmptyActivity by passing its class name and the page title.
     */
    public static void JumpToChooseStockFragment(Activity context) {
        EmptyActivity.handleLaunch(context, ChooseStockFragmentNew.class.getName(), "多空选股", true, null);
    }

    /**
     * Order matters: initView must run before loadData because loadData and its callbacks use the
     * refresh and progress layouts. The host must be an AppCompatActivity with a support action
     * bar, or the cast or hide call fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew", container);
        rootView = inflater.inflate(R.layout.quote_fragment_choose_stock_new, null);
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().hide();
        // EventBus throws when the same subscriber registers twice, so a repeated view creation
        // checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();

        // The watch-list codes are rebuilt from the default group only for a logged-in user who
        // has such a group; otherwise the list stays empty and no row shows as added.
        symbols.clear();
        if (QuotationHelper.getInstance().getNavigator().isLogin(getActivity())
                && DBManager.getInstance().getStocksGroupDao().getDefaultGroup() != null) {
            List<MStocksModel> models = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(DBManager.getInstance().getStocksGroupDao().getDefaultGroup().group_id);
            if (models != null && !models.isEmpty()) {
                synchronized (symbols) {
                    for (MStocksModel model1 : models) {
                        symbols.add(model1.symbol);
                    }
                }
            }
        }

        loadData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
        return rootView;
    }

    /**
     * Binds every view, wires the click and refresh listeners, keeps the header and list scroll
     * positions in sync, and installs an empty adapter that showContent fills later. The progress
     * view is shown at once so the page reads as loading until the first response.
     */
    private void initView() {
        progressWidget = rootView.findViewById(R.id.progress_widget_choose_stock);
        progressWidgetPermission = rootView.findViewById(R.id.progress_widget_choose_stock_permission);
        progressWidget.showProgress();
        tvTitleB = rootView.findViewById(R.id.common_toolbar_title_big);

        tvName1 = rootView.findViewById(R.id.quote_choose_stock_name1);
        tvName2 = rootView.findViewById(R.id.quote_choose_stock_name2);
        tvName3 = rootView.findViewById(R.id.quote_choose_stock_name3);

        tvName_1 = rootView.findViewById(R.id.quote_choose_stock_name_1);
        tvName_2 = rootView.findViewById(R.id.quote_choose_stock_name_2);
        tvName_3 = rootView.findViewById(R.id.quote_choose_stock_name_3);

        tvPrice1 = rootView.findViewById(R.id.quote_choose_stock_rate1);
        tvPrice2 = rootView.findViewById(R.id.quote_choose_stock_rate2);
        tvPrice3 = rootView.findViewById(R.id.quote_choose_stock_rate3);

        tvIn1 = rootView.findViewById(R.id.quote_choose_stock_in1);
        tvIn2 = rootView.findViewById(R.id.quote_choose_stock_in2);
        tvIn3 = rootView.findViewById(R.id.quote_choose_stock_in3);

        tvZB1 = rootView.findViewById(R.id.quote_choose_stock_zb1);
        tvZB2 = rootView.findViewById(R.id.quote_choose_stock_zb2);
        tvZB3 = rootView.findViewById(R.id.quote_choose_stock_zb3);

        tvName11 = rootView.findViewById(R.id.quote_choose_stock_name11);
        tvName21 = rootView.findViewById(R.id.quote_choose_stock_name21);
        tvName31 = rootView.findViewById(R.id.quote_choose_stock_name31);

        tvName_11 = rootView.findViewById(R.id.quote_choose_stock_name_11);
        tvName_21 = rootView.findViewById(R.id.quote_choose_stock_name_21);
        tvName_31 = rootView.findViewById(R.id.quote_choose_stock_name_31);

        tvPrice11 = rootView.findViewById(R.id.quote_choose_stock_rate11);
        tvPrice21 = rootView.findViewById(R.id.quote_choose_stock_rate21);
        tvPrice31 = rootView.findViewById(R.id.quote_choose_stock_rate31);

        tvIn11 = rootView.findViewById(R.id.quote_choose_stock_in11);
        tvIn21 = rootView.findViewById(R.id.quote_choose_stock_in21);
        tvIn31 = rootView.findViewById(R.id.quote_choose_stock_in31);

        tvZB11 = rootView.findViewById(R.id.quote_choose_stock_zb11);
        tvZB21 = rootView.findViewById(R.id.quote_choose_stock_zb21);
        tvZB31 = rootView.findViewById(R.id.quote_choose_stock_zb31);

        tvShare = rootView.findViewById(R.id.tv_choose_stock_share);
        tvZjfl = rootView.findViewById(R.id.tv_choose_stock_zjfl);
        tvWhfl = rootView.findViewById(R.id.tv_choose_stock_whfl);
        tvDktr = rootView.findViewById(R.id.tv_choose_stock_dktr);

        imgQuestion = rootView.findViewById(R.id.img_choose_stock_question);
        imgQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getActivity().startActivity(WebViewActivity.build(getActivity(), "http://quote.example/lcs/wap/index.html#/dkxg", "多空雷达"));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        horizontalRecyclerView = rootView.findViewById(R.id.list_choose_stock);
        listTitleLayout = rootView.findViewById(R.id.hs_choose_stock_title);
        // The header and the list scroll sideways together: header movement sets the list offset,
        // and list movement scrolls the header back.
        listTitleLayout.setOnXScrollChangedListener(new CustomHScrollView.OnXScrollChangedListener() {
            @Override
            public void onXScrollChanged(int x) {
                horizontalRecyclerView.setCurrentXScroll(x);
            }
        });

        horizontalRecyclerView.setListener(new HorizontalRecyclerView.OnChildXScrollChangedListener() {
            @Override
            public void onChildXScrollChanged(int scrollX) {
                // Moves the header only when its offset differs, so the two listeners do not keep
                // pushing the same value back and forth.
                if (listTitleLayout.getScrollX() != scrollX) {
                    listTitleLayout.scrollTo(scrollX, 0);
                }
            }
        });

        svNoPermission = rootView.findViewById(R.id.scroll_choose_stock_no_permission);
        layoutPermission = rootView.findViewById(R.id.layout_choose_stock_permission);
        smartRefreshLayout = rootView.findViewById(R.id.swip_choose_stock);
        swip_choose_stock_no_permission = rootView.findViewById(R.id.swip_choose_stock_no_permission);
        swip_choose_stock_no_permission.setEnableLoadMore(false);
        swip_choose_stock_no_permission.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        scrollView = rootView.findViewById(R.id.scrollView);
        linScroll = rootView.findViewById(R.id.lin_scroll);
        tvShareTime = rootView.findViewById(R.id.tv_share_time);

        rootView.findViewById(R.id.iv_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Load-more is offered only once the content fills the screen, and loadmoreListener
        // fetches the next page.
        smartRefreshLayout.setEnableNestedScroll(false);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setFooterHeight(50);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(loadmoreListener);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // This is a static field, so the new text applies to every ClassicsFooter in the process,
        // not just this page.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多";
        tvShare.setOnClickListener(this);

        tvWhfl.setOnClickListener(this);
        tvZjfl.setOnClickListener(this);
        tvDktr.setOnClickListener(this);


        // The adapter starts with no rows; showContent passes it data and the watch-list symbols.
        chooseStockAdapter = new ChooseStockAdapter(getActivity(), new ArrayList<ChooseStockBean>(), new ChooseStockAdapter.OnAddStockListener() {
            @Override
            public void onAddStock(int position, String symbol, String name) {
                // The position is stored before the empty check, so a tap on a row without a
                // symbol still updates currentAddPosition.
                currentAddPosition = position;
                if (TextUtils.isEmpty(symbol)) {
                    return;
                }
                MyStockHelper.INSTANCE.turntoAddCustomChooseActivity(getActivity(), symbol, null);
            }
        });
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        horizontalRecyclerView.setAdapter(chooseStockAdapter);
    }


    /**
     * Reloads from the first page. isRefresh is set after the request starts, but the response is
     * delivered on the main thread after this method returns, so showContent still sees the flag.
     */
    private void loadData() {
        loadData(true);
        isRefresh = true;
    }

    /**
     * Row count after the current page is added, compared with the server total and with the 700
     * cap.
     */
    private int allNum;
    /**
     * Generation counter bumped on every first-page load; a response whose captured value no
     * longer matches is ignored.
     */
    private int loadSeq;

    /**
     * Fetches one page of rows for the current filters. With isFirst true, it resets paging and
     * the stored rows and starts a new generation; load-more calls keep the generation.
     */
    private void loadData(final boolean isFirst) {

        if (isFirst) {
            loadSeq++;
            dataPager = 1;
            initDataList.clear();
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // Example: generation 3 is loading page 2 when the user toggles a filter, so loadSeq
        // becomes 4; the page-2 response then sees 3 != 4 and is dropped.
        final int seq = loadSeq;

        // Login state at request time; showData later uses it to decide whether to stop at three
        // rows.
        permission = hasPermission();
        Log.i("ChooseStockFragment", "Load   " + System.currentTimeMillis());


        // Example: the second page with only whfl on ends in "&p=2&num=30&whfl=1&zjlr=0&dtqs=0",
        // requesting 30 rows per page.
        String url = Domain.APIC1 + "getDuoKongReGu?" + LpHttpUtil.getLcsParams() + "&debug=1&p=" + dataPager + "&num=30";
        url = url + (whfl ? "&whfl=1" : "&whfl=0");
        url = url + (zjfl ? "&zjlr=1" : "&zjlr=0");
        url = url + (dktr ? "&dtqs=1" : "&dtqs=0");


        // The request runs on the I/O scheduler and both callbacks run on the main thread, where
        // the views are touched.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APIC1).queryChooseStockData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChooseStockResponse>() {
                    @Override
                    public void accept(ChooseStockResponse listBeans) {

                        // A response that arrives after the fragment has left its activity is
                        // dropped.
                        if (getActivity() == null || getContext() == null) {
                            return;
                        }
                        if (seq != loadSeq) {
                            return;
                        }
                        // With no data the spinners stop; only a first-page load switches to the
                        // empty state, so a failed load-more keeps the rows already shown.
                        if (listBeans == null || listBeans.getData() == null) {
                            finishiLoad();
                            if (isFirst) {
                                if (permission) {
                                    progressWidgetPermission.showEmpty();
                                } else {
                                    progressWidget.showEmpty();
                                }
                            }
                        } else {
                            // The page advances only when data arrived, so the next load-more asks
                            // for the following page.
                            dataPager++;
                            loadQuoteData(listBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any request error ends in loadfail, which shows the empty state for the
                    // current login state.
                    @Override
                    public void accept(Throwable throwable) {
                        loadfail();
                    }
                });
    }

    /**
     * Redraws the adapter, shows the empty state for the current login state and stops every
     * spinner. It checks hasPermission again instead of using the value captured by loadData.
     */
    private void loadfail() {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        chooseStockAdapter.notifyDataSetChanged();
        if (hasPermission()) {
            progressWidgetPermission.showEmpty();
        } else {
            progressWidget.showEmpty();
        }
        finishiLoad();
    }

    /**
     * Next page to request, starting at 1; a first-page load resets it and a response with data
     * increments it.
     */
    private int dataPager = 1;
    /**
     * Appends the next page without bumping loadSeq, so its response still passes the generation
     * check.
     */
    OnLoadMoreListener loadmoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            loadData(false);
        }
    };

    /**
     * Appends a page, decides whether more pages remain, starts a quote query for all rows and
     * makes sure the polling thread is running.
     */
    private void loadQuoteData(ChooseStockResponse listBeans) {
        if (listBeans == null || listBeans.getData() == null) {
            finishiLoad();
            return;
        }
        // Example: 60 rows held plus a page reporting num 30 gives allNum 90; with a server sum of
        // 90, load-more is turned off. With 690 rows held, 690 + 30 = 720 reaches the 700 cap, and
        // this last page is still added.
        allNum = initDataList.size() + listBeans.getData().getNum();
        if (allNum == listBeans.getData().getSum() || allNum >= 700) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        initDataList.addAll(listBeans.getData().getData());
        loadStockQuote();

        // Keeps a single poller. A thread that is missing or has finished is replaced, and
        // needLoad is set first so the new loop runs.
        if (loadThread == null || !loadThread.isAlive()) {
            needLoad = true;
            loadThread = null;
            loadThread = new LoadThread();
            loadThread.start();
        }
    }

    /**
     * Queries quotes for every code in initDataList, keeping their order and any duplicates. It is
     * called after each page, every five seconds from the handler, and on some watch-list events.
     */
    private void loadStockQuote() {

        List<String> symbols = new ArrayList<>();
        for (ChooseStockResponse.DataBeanX.DataBean bean : initDataList) {
            symbols.add(bean.getStock_code());
        }
        // With no rows there is nothing to query, so the old rows are cleared and the empty state
        // is shown here.
        if (symbols.isEmpty()) {
            // With no rows there is nothing to query, so the displayed rows are cleared and the
            // empty state is shown.
            chooseStockBeanList.clear();
            showContent();
            loadfail();
            return;
        }

        QueryApi.queryQuotes(getActivity(), symbols, new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {
            @Override
            public void onSuccess(List<MAccountData.HoldInfoBean> data) {
                // Replaces the previous quote results before showData copies them.
                holdInfoBeans = data;
                showData();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                loadfail();
            }
        });
    }

    /**
     * Joins quotes with server rows and renders the result. Both inputs are copied first, so the
     * background task works on snapshots while the main thread may append rows or replace quotes.
     */
    private void showData() {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        chooseStockBeanList.clear();
        List<ChooseStockBean> mList = new ArrayList<>();

        final List<ChooseStockResponse.DataBeanX.DataBean> oriList = new ArrayList<>(initDataList);
        final List<MAccountData.HoldInfoBean> holdInfoBeans1 = new ArrayList<>(holdInfoBeans);

        // For each quote, in quote order, the loop finds the server row with the same code, copies
        // its inflow, ratio and date into a bean, and adds it once. The output therefore follows
        // the quote order, not the server order.
        new AsyncTask<Void, Void, List<ChooseStockBean>>() {
            @Override
            protected List<ChooseStockBean> doInBackground(Void... params) {

                List<String> showList = new ArrayList<>();

                for (MAccountData.HoldInfoBean holdInfoBean : holdInfoBeans1) {
                    ChooseStockBean bean;
                    if (holdInfoBean == null) {
                        continue;
                    } else {
                        bean = new ChooseStockBean();
                        bean.setPrice(holdInfoBean.getPrice());
                        bean.setSymbol(holdInfoBean.getSymbol());
                        bean.setName(holdInfoBean.getName());
                        bean.setRate(holdInfoBean.getRiseRate());
                        // Reads the watch-list field to mark rows already added; the flag is fixed
                        // when this snapshot is built.
                        if (symbols.contains(bean.getSymbol())) {
                            bean.setStockAdd(true);
                        } else {
                            bean.setStockAdd(false);
                        }

                        for (ChooseStockResponse.DataBeanX.DataBean dataBean : oriList) {
                            // Skips beans without a symbol and any symbol already output, so
                            // duplicate codes in the quotes or rows produce one entry.
                            if (TextUtils.isEmpty(bean.getSymbol()) || showList.contains(bean.getSymbol())) {
                                continue;
                            }
                            if (dataBean != null && bean.getSymbol().equals(dataBean.getStock_code())) {
                                // Double.parseDouble throws on a null or non-numeric value, and
                                // such a row is skipped.
                                try {
                                    bean.setMainIn(Double.parseDouble(dataBean.getJe()));
                                    bean.setMainZb(Double.parseDouble(dataBean.getJzb()));
                                } catch (NumberFormatException | NullPointerException e) {
                                    continue;
                                }
                                bean.setDate(dataBean.getDt());
                                mList.add(bean);
                                showList.add(bean.getSymbol());
                                // 无权限时只展示前三条
                                if (mList.size() >= 3 && !permission) {
                                    // The cut-off uses the login state captured when the request
                                    // started, not a fresh check.
                                    return mList;
                                }
                            }
                        }
                    }
                }
                return mList;
            }

            // Runs on the main thread: the joined rows replace the cleared list, the page is
            // rendered and the spinners stop.
            @Override
            protected void onPostExecute(List<ChooseStockBean> mList) {
                super.onPostExecute(mList);
                chooseStockBeanList.addAll(mList);
                showContent();
                finishiLoad();
            }
        }.execute();
    }

    /**
     * Stops all three refresh indicators and shows content on the permission layout. It is called
     * from the success, empty and failure paths of a load.
     */
    private void finishiLoad() {
        progressWidgetPermission.showContent();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        swip_choose_stock_no_permission.finishRefresh();
    }

    /**
     * Login state captured at the start of each loadData.
     */
    private boolean permission;

    /**
     * Renders chooseStockBeanList. A logged-in user gets the full adapter list; anyone else gets
     * up to three cards, each drawn twice in the duplicate views, and card slots beyond the list
     * size are hidden.
     */
    private void showContent() {
        if (hasPermission()) {
            swip_choose_stock_no_permission.setEnableRefresh(false);
            tvTitleB.setVisibility(View.VISIBLE);
            svNoPermission.setVisibility(View.GONE);
            layoutPermission.setVisibility(View.VISIBLE);
            // The adapter gets its own copy because showData clears and refills
            // chooseStockBeanList on later loads.
            final List<ChooseStockBean> list1 = new ArrayList<>(chooseStockBeanList);
            chooseStockAdapter.setDatas(list1, symbols);

            if (isRefresh) {
                horizontalRecyclerView.scrollToPosition(0);
                isRefresh = false;
            }

        } else {
            // The flag is cleared here too, so a later login does not trigger an unexpected scroll
            // to the top.
            isRefresh = false;
            layoutPermission.setVisibility(View.GONE);
            svNoPermission.setVisibility(View.VISIBLE);
            tvTitleB.setVisibility(View.VISIBLE);
            if (chooseStockBeanList.size() >= 1) {
                rootView.findViewById(R.id.choose_stock_item1).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.choose_stock_item11).setVisibility(View.VISIBLE);
                final ChooseStockBean bean1 = chooseStockBeanList.get(0);
                // substring(2) drops the first two characters of the symbol, so a symbol such as
                // "ab123456" is shown as "123456"; a symbol shorter than two characters would
                // throw.
                tvName1.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));
                tvName11.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));

                // An empty date gives empty text. A date longer than five characters keeps only
                // what follows its fifth character, so a ten-character value keeps its last five.
                // A date of five characters or fewer leaves only the suffix text.
                tvName_1.setText(TextUtils.isEmpty(bean1.getDate()) ? "" : ((bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅"));
                tvName_11.setText(TextUtils.isEmpty(bean1.getDate()) ? "" : ((bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅"));


                DataHelper.setRate(tvPrice1, bean1.getRate(), 0d, true);
                DataHelper.setRate(tvPrice11, bean1.getRate(), 0d, true);

                // A "+" is added in front of whatever setRate wrote, but only when the rate is
                // positive; zero and negative rates are left as formatted.
                if (bean1.getRate() > 0) {
                    tvPrice1.setText("+" + tvPrice1.getText().toString());
                    tvPrice11.setText("+" + tvPrice11.getText().toString());
                }

                // The inflow text is formatted once and reused for the duplicate view.
                String text = DataHelper.setFormatBigNum(tvIn1, bean1.getMainIn(), 2, false);
                tvIn1.setText("" + text);
                tvIn11.setText(text);
                // The ratio is scaled to a percentage before formatting; for example, 0.125
                // becomes 12.5 and is then shown with "%".
                DataHelper.setText(tvZB1, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");
                DataHelper.setText(tvZB11, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");
                // The listener is reset on each render so it captures the bean now shown in this
                // slot.
                rootView.findViewById(R.id.choose_stock_item1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        openStock(bean1.getSymbol());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                rootView.findViewById(R.id.choose_stock_item1).setVisibility(View.GONE);
            }

            // The second card follows the same steps as the first, using list index 1.
            if (chooseStockBeanList.size() >= 2) {
                rootView.findViewById(R.id.choose_stock_item2).setVisibility(View.VISIBLE);
                final ChooseStockBean bean1 = chooseStockBeanList.get(1);
                tvName2.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));

                tvName_2.setText(TextUtils.isEmpty(bean1.getDate()) ? "" : ((bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅"));


                DataHelper.setRate(tvPrice2, bean1.getRate(), 0d, true);


                String text = DataHelper.setFormatBigNum(tvIn2, bean1.getMainIn(), 2, false);
                tvIn2.setText("" + text);
                DataHelper.setText(tvZB2, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");

                rootView.findViewById(R.id.choose_stock_item21).setVisibility(View.VISIBLE);


                tvName21.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));

                tvName_21.setText(TextUtils.isEmpty(bean1.getDate()) ? "" : ((bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅"));

                DataHelper.setRate(tvPrice21, bean1.getRate(), 0d, true);
                tvIn21.setText(text);
                DataHelper.setText(tvZB21, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");


                if (bean1.getRate() > 0) {
                    tvPrice2.setText("+" + tvPrice2.getText().toString());
                    tvPrice21.setText("+" + tvPrice21.getText().toString());
                }

                rootView.findViewById(R.id.choose_stock_item2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        openStock(bean1.getSymbol());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                rootView.findViewById(R.id.choose_stock_item2).setVisibility(View.GONE);
            }

            // The third card follows the same steps, using list index 2.
            if (chooseStockBeanList.size() >= 3) {
                rootView.findViewById(R.id.choose_stock_item3).setVisibility(View.VISIBLE);
                final ChooseStockBean bean1 = chooseStockBeanList.get(2);
                tvName3.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));

                tvName_3.setText(TextUtils.isEmpty(bean1.getDate()) ? "" : ((bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅"));


                DataHelper.setRate(tvPrice3, bean1.getRate(), 0d, true);
                String text = DataHelper.setFormatBigNum(tvIn3, bean1.getMainIn(), 2, false);
                tvIn3.setText("" + text);
                DataHelper.setText(tvZB3, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");


                rootView.findViewById(R.id.choose_stock_item31).setVisibility(View.VISIBLE);

                tvName31.setText(bean1.getName() + " " + bean1.getSymbol().substring(2));

                tvName_31.setText(TextUtils.isEmpty(bean1.getDate()) ? "" : ((bean1.getDate().length() > 5 ? bean1.getDate().substring(5) : "") + " 入选至今涨幅"));


                DataHelper.setRate(tvPrice31, bean1.getRate(), 0d, true);
                tvIn31.setText(text);
                DataHelper.setText(tvZB31, DataHelper.setFormatNum(null, bean1.getMainZb() * 100) + "%");


                if (bean1.getRate() > 0) {
                    tvPrice3.setText("+" + tvPrice3.getText().toString());
                    tvPrice31.setText("+" + tvPrice31.getText().toString());
                }

                rootView.findViewById(R.id.choose_stock_item3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        openStock(bean1.getSymbol());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                rootView.findViewById(R.id.choose_stock_item3).setVisibility(View.GONE);
            }
        }
        // Both progress layouts switch to content, whichever branch ran.
        progressWidget.showContent();
        progressWidgetPermission.showContent();
    }

    /**
     * An empty symbol is ignored rather than opening a detail screen.
     */
    private void openStock(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        StockDetailNavHelper.startStockDetailActivity(getActivity(), symbol);
    }

    /**
     * Being logged in is the only permission check; it is evaluated on each call, so it can differ
     * from the permission field captured by loadData.
     */
    private boolean hasPermission() {
        return QuotationHelper.getInstance().getNavigator().isLogin(getActivity());
    }

    /**
     * Each filter button flips its flag, shows "+" when off or "√" when on with matching colours,
     * and reloads from page one. The share button calls the navigator and records a click event;
     * the cancel button is wired only inside the share dialog, which must exist before it is
     * tapped.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_choose_stock_whfl) {
            if (whfl) {
                whfl = false;
                tvWhfl.setText("温和放量+");
                tvWhfl.setTextColor(getResources().getColor(R.color.quote_red_ff484a));
                tvWhfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_uncheck));
            } else {
                whfl = true;
                tvWhfl.setText("温和放量√");
                tvWhfl.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_white));
                tvWhfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_go_wx_btn));
            }
            onSwitchChange();
        } else if (v.getId() == R.id.tv_choose_stock_zjfl) {
            if (zjfl) {
                zjfl = false;
                tvZjfl.setText("资金流入+");
                tvZjfl.setTextColor(getResources().getColor(R.color.quote_red_ff484a));
                tvZjfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_uncheck));
            } else {
                zjfl = true;
                tvZjfl.setText("资金流入√");
                tvZjfl.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_white));
                tvZjfl.setBackground(getResources().getDrawable(R.drawable.quote_bg_go_wx_btn));
            }
            onSwitchChange();
        } else if (v.getId() == R.id.tv_choose_stock_dktr) {
            if (dktr) {
                dktr = false;
                tvDktr.setText("多头趋势+");
                tvDktr.setTextColor(getResources().getColor(R.color.quote_red_ff484a));
                tvDktr.setBackground(getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_uncheck));
            } else {
                dktr = true;
                tvDktr.setText("多头趋势√");
                tvDktr.setTextColor(getResources().getColor(R.color.lcs_quotation_quote_white));
                tvDktr.setBackground(getResources().getDrawable(R.drawable.quote_bg_go_wx_btn));
            }
            onSwitchChange();
        } else if (v.getId() == R.id.tv_choose_stock_share) {
            QuotationHelper.getInstance().getNavigator().isToLogin(getActivity());
            AppUtil.buriedPoint(getActivity(), "click_dkxg_share");
        } else if (v.getId() == R.id.btn_cancel) {
            shareDialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows progress on the list layout and starts a new first-page load; the loadSeq bump in
     * loadData makes any response for the old filters be ignored.
     */
    private void onSwitchChange() {
        isRefresh = true;
        progressWidgetPermission.showProgress();
        allNum = 0;
        loadData();
    }

    /**
     * Runs on the main thread. Two event types rebuild the watch-list codes from the local default
     * group and then either update the tapped row or re-query quotes. A third type fetches the
     * stock list from the controller, rebuilds the codes, and then reloads through shareSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == 10086 || event.getEventType() == 2000001) {
            symbols.clear();
            if (QuotationHelper.getInstance().getNavigator().isLogin(getActivity())
                    && DBManager.getInstance().getStocksGroupDao().getDefaultGroup() != null) {
                List<MStocksModel> models = DBManager.getInstance().getStocksGroupDao().getStockListByGroupId(DBManager.getInstance().getStocksGroupDao().getDefaultGroup().group_id);
                if (models != null && !models.isEmpty()) {
                    synchronized (symbols) {
                        for (MStocksModel model1 : models) {
                            symbols.add(model1.symbol);
                        }
                    }
                }
            }
            // After an add tap, only that row's added state changes; otherwise a quote query
            // redraws the whole list with the new codes.
            if (currentAddPosition != -1)
                chooseStockAdapter.refreshAddStatus(currentAddPosition, symbols);
            else
                loadStockQuote();

        } else if (9001 == event.getEventType()) {
            // 重新获取自选股列表
            IMOptStockImpl.getOptionStockController().getStockList("-1").subscribe(new ConsumerResult<MGroupStocksModel>() {
                @Override
                public void accept(MGroupStocksModel data) {
                    // The codes are cleared and refilled under the list's lock, matching the other
                    // blocks that fill it.
                    synchronized (symbols) {
                        symbols.clear();
                        if (data != null && data.list != null && !data.list.isEmpty()) {
                            for (MStocksModel models : data.list) {
                                if (models != null && !TextUtils.isEmpty(models.getSymbol())) {
                                    symbols.add(models.getSymbol());
                                }
                            }
                        }
                    }
                    // The reload runs whether or not the list fetch succeeded; the error path
                    // below calls shareSuccess too.
                    shareSuccess();
                }
            }, new ConsumerError<Throwable>() {
                @Override
                public void onError(int errCode, String errMsg) {
                    shareSuccess();
                }
            });
        }
    }

    /**
     * Clearing needLoad ends the poller at its next wake-up; unregistering stops event delivery to
     * a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        needLoad = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Polling loop: it sleeps five seconds, checks needLoad, the fragment's attachment and its own
     * interrupt flag, and only then asks the handler to re-query quotes. The first refresh comes
     * five seconds after start, and an interrupt during the sleep ends the loop through the catch.
     */
    class LoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                while (needLoad) {
                    sleep(5000);
                    if (!needLoad) {
                        return;
                    }
                    if (getActivity() == null || getContext() == null) {
                        return;
                    }
                    if (isInterrupted()) {
                        return;
                    }
                    // The empty message only wakes the handler; the quote query starts on the
                    // handler's thread.
                    handler.sendEmptyMessage(0);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a full-width bottom dialog and captures the page as an image for the three share
     * targets. show() runs before the window is set up, so setContentView replaces the content the
     * dialog installed when it was shown.
     */
    public void createShareDialog() {
        shareDialog = new AlertDialog.Builder(getContext()).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.quote_dialog_share, null);
        shareDialog.setCanceledOnTouchOutside(true);

        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.quote_share_dialog_style);
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        final ImageView iv_weibo = view.findViewById(R.id.iv_weibo);
        final ImageView iv_wechat = view.findViewById(R.id.iv_wechat);
        final ImageView iv_wechat_user = view.findViewById(R.id.iv_wechat_user);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        // The capture is posted so it runs after this method returns and after linScroll has been
        // made visible below, so the image includes that section.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // All three share targets receive this same captured bitmap.
                final Bitmap bitMap = getBitMap();
                iv_wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Each target passes its own type number to the navigator and then
                        // triggers the shareSuccess reload.
                        shareScrollView(0, bitMap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                iv_wechat_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareScrollView(1, bitMap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                iv_weibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        shareScrollView(2, bitMap);
                        shareSuccess();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        });
        linScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Records the choose-stock permission flag through AppUtil, shows progress, recycles the last
     * capture and reloads from page one.
     */
    public void shareSuccess() {
        AppUtil.setChooseStockAndHotStockPermission("TYPE_CHOOSE", true);
        progressWidget.showProgress();
        allNum = 0;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        loadData();
    }


    /**
     * Hands the image to the navigator and closes the dialog, which shareDialog must hold at this
     * point.
     */
    private void shareScrollView(int shareType, Bitmap bitmap) {
        QuotationHelper.getInstance().getNavigator().shareChooseStockBitmap(getActivity(), shareType, bitmap);
        shareDialog.dismiss();
    }

    /**
     * The bitmap height is the sum of the scroll view's children, so the whole content is captured
     * rather than only the visible part. The view must already be laid out, since a zero width or
     * height makes createBitmap throw.
     */
    private Bitmap getBitMap() {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        scrollView.draw(canvas);
        // Hidden right after the capture, so this section appears only in the shared image.
        linScroll.setVisibility(View.GONE);
        return bitmap;
    }

    /**
     * These lifecycle overrides only wrap the superclass call with tracing-session hooks: begin
     * hooks run before super and end hooks after.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
