/*
 * Shows a paged feed of timestamped news flashes, grouped under one sticky header per day, with
 * pull-to-refresh and visit reporting. Every fetch goes through loadTopLineData, which asks for 15
 * items, either from the newest or older than the id of the last item of the previous page.
 * Results pass to setdata, which marks day boundaries and adds the items to mList, and then to
 * setAdapterData, which pushes the whole list into NewsFlashAdapter. The fields data_size and
 * getList form the paging cursor, and the refresh paths set data_size to 0 before fetching so the
 * request carries an empty cursor. The type tag decides whether pull-to-refresh is on and which
 * visit events are reported, and each row also loads live quotes for its attached symbols.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.toolsfinal.DateUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.utils.QueryApi;
import com.android.uilib.view.ProgressLayout;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.DiscoverApis;
import com.sina.licaishiadmin.model.DiscoverTopLinModel;
import com.sina.licaishiadmin.model.SymbolsModel;
import com.sina.licaishiadmin.ui.adapter.SevenAdapter;
import com.sina.licaishiadmin.ui.view.TopNewsView;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishiadmin.ui.fragment.PhotoViewFragment;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Every fetch, whether it succeeds or fails, and every refresh entry point that cannot start,
 * posts a NewsRefreshComplete message on the default EventBus, so a caller waiting for that
 * message is released.
 */
public class NewsFlashFragment extends BaseFragment {

    private RecyclerView lcs_news_recycleview;
    public SmartRefreshLayout smartRefreshLayouts;
    /**
     * Day label of the last item placed in mList. It is kept across load-more pages, so a page
     * that continues the same day does not open a new group, and each refresh clears it.
     */
    private String nowdate;
    private NewsFlashAdapter adapter;
    private StickyRecyclerHeadersDecoration headersDecor;
    private boolean isFirst = true;
    /**
     * Size of the last non-empty page. Together with getList it selects the cursor id as
     * getList.get(data_size - 1). Zero means no cursor, so the next request starts from the newest
     * items.
     */
    private int data_size = 0;
    /**
     * Last non-empty page exactly as the server returned it; it is read only for its final item's
     * id.
     */
    private List<DiscoverTopLinModel.DataBean> getList = new ArrayList<>();
    /**
     * All items shown, in server order, across the refresh and load-more pages; the adapter keeps
     * its own copy of this list.
     */
    private List<DiscoverTopLinModel.DataBean> mList = new ArrayList<>();
    private ProgressLayout progressLayout;
    private TextView tvSource;
    /**
     * Start time of the latest refresh request. It is set before any response arrives, and
     * onResume compares it with REFRESH_INTERVAL.
     */
    private long preRefreshTime;
    private RecyclerView.OnScrollListener mListener;
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    /**
     * Moment the page last became hidden, first set at construction; setUserVisibleHint reloads
     * when the gap exceeds 300000 ms.
     */
    private long timeStamp = System.currentTimeMillis();

    /**
     * The value "main" turns on pull-to-refresh and switches the visit event names. It is compared
     * ignoring case in initData and exactly everywhere else. The no-argument and listener
     * constructors leave it empty.
     */
    private String type = "";

    /**
     * Ten minutes in milliseconds, 600000.
     */
    private final long REFRESH_INTERVAL = 10 * 60 * 1000;


    /**
     * The listener is attached to the list in initView and removed in onDestroy; type stays empty
     * with this constructor.
     */
    public NewsFlashFragment(RecyclerView.OnScrollListener listener) {
        mListener = listener;
    }

    public NewsFlashFragment(String tag) {
        type = tag;
    }

    public NewsFlashFragment() {
        super();
    }

    @Override
    public void initData() {
        // Views are looked up before initView because its listeners attach to them. The progress
        // spinner then covers the list until the first response calls showContent or showError.
        lcs_news_recycleview = (RecyclerView) findViewById(R.id.lcs_discover_news_recycleview);
        smartRefreshLayouts = (SmartRefreshLayout) findViewById(R.id.lcs_discover_news_swiprefreshlayout);
        smartRefreshLayouts.setEnableRefresh("main".equalsIgnoreCase(type));
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        initView();
        progressLayout.showProgress();
        // First load: refresh direction with an empty cursor, because data_size starts at 0, and
        // no success toast.
        loadTopLineData(true, false);

    }


    private void initView() {

        // A pull restarts from the newest items and shows a success toast.
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                data_size = 0;
                loadTopLineData(true, true);
            }
        });
        // Load-more keeps data_size, so the request asks for items older than the last one
        // received.
        smartRefreshLayouts.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadTopLineData(false, false);
            }
        });

        // The progress layout's retry reloads from the first page.
        progressLayout.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressLayout.showError();
                reloadData();
            }
        });
        // Non-null only when the listener constructor was used.
        if (mListener != null) {
            lcs_news_recycleview.addOnScrollListener(mListener);
        }
    }

    /**
     * Starts an animated refresh only when both views exist and the layout is idle. autoRefresh
     * drives the onRefresh listener set in initView, which resets the cursor and loads with a
     * toast.
     */
    public void refreshWithAnim() {
        if (lcs_news_recycleview != null && smartRefreshLayouts != null
                && smartRefreshLayouts.getState() == RefreshState.None) {
            lcs_news_recycleview.scrollToPosition(0);
            smartRefreshLayouts.autoRefresh();
        } else {
            EventBus.getDefault().post("NewsRefreshComplete");
        }
    }

    /**
     * With anim true, autoRefresh is posted 100 ms later, after the jump to the top. With anim
     * false, the load runs on a later pass of the UI message loop and the header animation is
     * skipped.
     */
    public void refreshWithAnim(final boolean anim) {
        if (lcs_news_recycleview != null && smartRefreshLayouts != null
                && smartRefreshLayouts.getState() == RefreshState.None) {
            lcs_news_recycleview.scrollToPosition(0);
            if (anim) {
                smartRefreshLayouts.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smartRefreshLayouts.autoRefresh();
                    }
                }, 100);
            } else {
                smartRefreshLayouts.post(new Runnable() {
                    @Override
                    public void run() {
                        data_size = 0;
                        loadTopLineData(true, true);
                    }
                });
            }

        } else {
            EventBus.getDefault().post("NewsRefreshComplete");
        }
    }


    /**
     * Same idle check as above, but the fetch starts immediately on the calling thread, with no
     * header animation, and shows a success toast.
     */
    public void refreshWithoutAnim() {
        if (lcs_news_recycleview != null && smartRefreshLayouts != null
                && smartRefreshLayouts.getState() == RefreshState.None) {
            lcs_news_recycleview.scrollToPosition(0);
            data_size = 0;
            loadTopLineData(true, true);
        } else {
            EventBus.getDefault().post("NewsRefreshComplete");
        }
    }

    /**
     * The first call builds the adapter from a copy of the list and attaches the layout manager
     * and the sticky-header decoration. Later calls go through refreshData, which clears the
     * adapter's list and refills it. The copy matters: if the adapter shared mList, clearing it
     * would empty the source before addAll.
     */
    private void setAdapterData(List<DiscoverTopLinModel.DataBean> dataList) {
        if (adapter == null) {
            adapter = new NewsFlashAdapter(new ArrayList<>(dataList), type);
            lcs_news_recycleview.setAdapter(adapter);
            lcs_news_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
            headersDecor = new StickyRecyclerHeadersDecoration(adapter);
            lcs_news_recycleview.addItemDecoration(headersDecor);

            // notifyDataSetChanged in refreshData reaches onChanged here, so the cached sticky
            // headers are rebuilt for the new day groups.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });
        } else {
            adapter.refreshData(dataList);
        }
    }

    /**
     * isref picks the direction: "f" reads from the newest, "b" reads items older than the cursor.
     * It also decides whether the result replaces mList or extends it. showToast adds a success
     * toast, and the page size is fixed at 15.
     */
    private void loadTopLineData(final boolean isref, final boolean showToast) {
        // Set when the request is made, not when it succeeds, so a failed refresh also postpones
        // the onResume reload.
        if (isref) {
            preRefreshTime = System.currentTimeMillis();
        }
        // Cursor example: after a page of 15 items, data_size is 15 and the id of getList.get(14)
        // is sent; with data_size 0 an empty string is sent.
        DiscoverApis.getHomeDiscoverTopLin(NewsFlashFragment.class.getSimpleName(), this, getActivity(),
                data_size == 0 ? "" : getList.get(data_size - 1).getId() + "",
                isref ? "f" : "b",
                "15",
                new UIDataListener<DiscoverTopLinModel>() {
                    @Override
                    public void onSuccess(DiscoverTopLinModel discoverTopLinModel) {
                        if (showToast) {
                            ToastUtil.showSuccessMsg();
                        }
                        EventBus.getDefault().post("NewsRefreshComplete");
                        // Swaps the spinner for the list only on a refresh while nothing is shown
                        // yet; later refreshes leave the current view in place.
                        if (isref && (mList.size() == 0)) {
                            progressLayout.showContent();
                        }
                        // A null or empty response ends the refresh, or ends load-more with "no
                        // more data". It leaves the existing list and cursor untouched.
                        if (discoverTopLinModel != null && discoverTopLinModel.getData() != null
                                && discoverTopLinModel.getData().size() > 0) {
                            // After a refresh, this page also becomes the cursor, so the next
                            // load-more continues after its last item.
                            data_size = discoverTopLinModel.getData().size();
                            getList = discoverTopLinModel.getData();
                            // Runs for load-more responses as well as refreshes.
                            smartRefreshLayouts.finishRefresh(true);
                            if (isref) {
                                // Only refreshed first pages are stored, as JSON under common type
                                // 11.
                                ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol()
                                        .saveCommonType(11, FrameJsonParse.tojson(discoverTopLinModel));
                                setdata(discoverTopLinModel, true, false);
                            } else {
                                smartRefreshLayouts.finishLoadMore();
                                setdata(discoverTopLinModel, false, false);
                            }
                        } else if (isref) {
                            smartRefreshLayouts.finishRefresh(true);
                        } else {
                            smartRefreshLayouts.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // getContext can be null once the fragment is detached, so the toast is
                        // skipped then; the calls below run either way.
                        if (getContext() != null) {
                            ToastUtil.showFailMsg(getContext());
                        }
                        EventBus.getDefault().post("NewsRefreshComplete");
                        if (isref) {
                            smartRefreshLayouts.finishRefresh(true);
                            ToastUtil.showMessage("网络异常，无法刷新");
                            // The error view replaces the spinner only when no items were ever
                            // shown. With items present, the old list stays and only a toast
                            // appears.
                            if (mList.size() == 0) {
                                progressLayout.showError();
                            }
                        } else {
                            // data_size and getList are unchanged, so pulling up again retries the
                            // same cursor.
                            smartRefreshLayouts.finishLoadMore();
                            ToastUtil.showMessage("网络异常，加载失败");
                        }
                    }
                }
        );
    }

    /**
     * Visit reporting runs only while this page is the visible one. The ten-minute check runs on
     * every resume: if the last refresh started 9 minutes ago nothing happens, and at 10 minutes
     * or more a fresh first page is loaded with a toast.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            lcsTimeUtils.startVisiting();
            if (!"main".equals(type)) {
                LcsReporter.report(new LcsEventVisit().eventName("首页_快讯tab页面访问").isFirst());
            } else {
                LcsReporter.report(new LcsEventVisit().eventName("资讯tab_7*24访问"));
            }
            DiscoverApis.reportFlashNewsVisit(NewsFlashFragment.class.getSimpleName(), this, getActivity());
            if (isFirst) {
                isFirst = false;
            }
        }
        if (REFRESH_INTERVAL <= System.currentTimeMillis() - preRefreshTime) {
            data_size = 0;
            loadTopLineData(true, true);
        }
    }

    /**
     * A leave event carrying the time since startVisiting is reported only for non-"main" pages
     * while visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            if (!"main".equals(type)) {
                LcsReporter.report(new LcsEventLeave().eventName("首页_快讯tab页面离开").remain(lcsTimeUtils.getVisitStringTime()));
            }
        }
    }

    /**
     * Becoming visible restarts the visit timer and repeats the onResume visit reports. Becoming
     * hidden stamps timeStamp and reports a leave event for every type, unlike onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lcsTimeUtils.startVisiting();
            if (!"main".equals(type)) {
                LcsReporter.report(new LcsEventVisit().eventName("首页_快讯tab页面访问").isFirst());
            } else {
                LcsReporter.report(new LcsEventVisit().eventName("资讯tab_7*24访问"));
            }
            DiscoverApis.reportFlashNewsVisit(NewsFlashFragment.class.getSimpleName(), this, getActivity());
            if (isFirst) {
                isFirst = false;
            }

            // Example: hidden for 360000 ms, which is over 300000, reloads from the first page;
            // hidden for 240000 ms keeps the current list.
            if ((System.currentTimeMillis() - timeStamp) > 300000) {
                reloadData();
            }
        } else {
            timeStamp = System.currentTimeMillis();
            LcsReporter.report(new LcsEventLeave().eventName("首页_快讯tab页面离开").remain(lcsTimeUtils.getVisitStringTime()));
        }
    }

    /**
     * Restarts from the newest page without a toast and jumps to the top. The old items stay on
     * screen until setdata clears mList on success.
     */
    @Override
    public void reloadData() {
        data_size = 0;
        loadTopLineData(true, false);
        lcs_news_recycleview.scrollToPosition(0);

    }


    /**
     * 设置数据
     */
    private void setdata(DiscoverTopLinModel discoverTopLinModel, boolean isref, boolean isShow) {
        // A refresh starts grouping anew: nowdate is cleared so the first item opens a new day,
        // and mList is emptied. This path also shows a success toast of its own, regardless of
        // showToast.
        if (isref) {
            nowdate = null;
            mList.clear();
            ToastUtil.showSuccessMsg();
        }
        if (discoverTopLinModel != null && discoverTopLinModel.getData().size() > 0) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Each item is tagged type "1" and gets its day label in condata. isone is 0 for
                // the first item of a day and 1 for the rest. Example: two items from one day
                // followed by one from another day give isone 0, 1, 0.
                for (int i = 0; i < discoverTopLinModel.getData().size(); i++) {
                    discoverTopLinModel.getData().get(i).setType("1");
                    // The label comes from DateUtils.getYearMonthDayWeek applied to created_time,
                    // parsed as yyyy-MM-dd HH:mm:ss.
                    if (nowdate != null && nowdate.equals(DateUtils.getYearMonthDayWeek(simpleDateFormat.parse(discoverTopLinModel.getData().get(i).getCreated_time())))) {
                        discoverTopLinModel.getData().get(i).setIsone(1);
                        discoverTopLinModel.getData().get(i).setCondata(nowdate);
                        mList.add(discoverTopLinModel.getData().get(i));
                    } else {
                        nowdate = DateUtils.getYearMonthDayWeek(simpleDateFormat.parse(discoverTopLinModel.getData().get(i).getCreated_time()));
                        DiscoverTopLinModel.DataBean bean = new DiscoverTopLinModel.DataBean();
                        bean.setType("0");
                        bean.setContent(nowdate);
                        bean.setCondata(nowdate);
                        discoverTopLinModel.getData().get(i).setIsone(0);
                        discoverTopLinModel.getData().get(i).setCondata(nowdate);
                        mList.add(discoverTopLinModel.getData().get(i));
                    }

                }
            } catch (ParseException e) {
                // A created_time that fails to parse ends the loop. Earlier items stay in mList,
                // that item and the rest of the page are dropped, and the list is still pushed to
                // the adapter.
                e.printStackTrace();
            }


        }
        // The whole accumulated list is passed each time, so the adapter is refilled rather than
        // appended to.
        setAdapterData(mList);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_discover_news_fragment;
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {

    }

    /**
     * Removing the listener needs the list view, so it runs only if initData has looked it up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(lcs_news_recycleview != null) {
            lcs_news_recycleview.removeOnScrollListener(mListener);
            mListener = null;
        }
    }

    /**
     * Holds its own list of rows. The decoration asks each position for a header id and draws one
     * sticky header per run of equal ids.
     */
    public class NewsFlashAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        private List<DiscoverTopLinModel.DataBean> list;
        private String type;

        public NewsFlashAdapter(List<DiscoverTopLinModel.DataBean> dataList, String type) {
            this.list = dataList;
            this.type = type;
        }

        /**
         * clear followed by addAll keeps the same list instance. dataList must be a different
         * list, or it would be emptied before it is copied.
         */
        public void refreshData(List<DiscoverTopLinModel.DataBean> dataList) {
            if (this.list != null) {
                this.list.clear();
                this.list.addAll(dataList);
            } else {
                this.list = dataList;
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null for an empty list; a non-empty list still throws for an out-of-range
         * position.
         */
        public DiscoverTopLinModel.DataBean getItem(int position) {
            if (this.list != null && !this.list.isEmpty()) {
                return this.list.get(position);
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NewsFlashViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((NewsFlashViewHolder) holder).bind(list.get(position), type);
        }

        /**
         * Groups rows by the text before the first space of created_time, the yyyy-MM-dd part, so
         * every item of one day shares the hash of that string. Positions outside the list get -1.
         */
        @Override
        public long getHeaderId(int position) {
            DiscoverTopLinModel.DataBean item;
            if (position >= 0 && position < getItemCount()) {
                item = getItem(position);
                return item.getCreated_time().split(" ")[0].hashCode();
            } else {
                return -1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new NewsFlashHeaderViewHolder(parent);
        }

        /**
         * The header shows that item's day through formatTime.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((NewsFlashHeaderViewHolder) holder).bind(list.get(position));
        }

        @Override
        public int getItemCount() {
            if (list != null && !list.isEmpty()) {
                return list.size();
            }
            return 0;
        }
    }

    /**
     * Rows are recycled, so bind resets each view it touches for a non-null model, including the
     * quote grid.
     */
    public static class NewsFlashViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageLoader imageLoader = ImageLoader.getInstance();
        public TextView tv_time;
        public TextView tv_content;
        private DiscoverTopLinModel.DataBean model;
        private ImageView imageView;
        private View viewDiv;
        private TopNewsView mTopNewsView;
        private String type;
        private RecyclerView seven_rv;

        public NewsFlashViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lcs_discover_item_top_lin, viewGroup, false));
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            imageView = itemView.findViewById(R.id.iv_original_pic);
            viewDiv = itemView.findViewById(R.id.divider_view);
            ImageView iv_share = itemView.findViewById(R.id.iv_share);
            ConstraintLayout cl_item = itemView.findViewById(R.id.cl_item);
            seven_rv = itemView.findViewById(R.id.seven_rv);
            // Only iv_share has this holder as its click listener.
            iv_share.setOnClickListener(this);
        }


        /**
         * A new SevenAdapter is built on each bind with the item's symbols and no quotes. Quotes
         * arrive later from QueryApi, are stored on the model, and then fill in the grid.
         */
        public void bind(final DiscoverTopLinModel.DataBean model, final String type) {
            if (model != null) {
                this.type = type;
                this.model = model;

                setItemData(model, tv_time, tv_content, imageView);
                SevenAdapter sevenAdapter = new SevenAdapter(model.symbols, null, itemView.getContext());
                seven_rv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
                seven_rv.setAdapter(sevenAdapter);
                // Recycled rows keep their decorations, so one is added only the first time, which
                // stops the spacing from stacking up.
                if (seven_rv.getItemDecorationCount() == 0) {
                    seven_rv.addItemDecoration(new SevenAdapter.SevenDeco());
                }
                seven_rv.setNestedScrollingEnabled(true);
                if (model.symbols == null || model.symbols.size() == 0) {
                    sevenAdapter.refresh(null, null);
                } else {
                    // Collects the symbol codes, in order, for a single quote request.
                    List<String> list = new ArrayList<>();
                    for (SymbolsModel s : model.symbols) {
                        list.add(s.code);
                    }
                    QueryApi.queryQuotes(itemView.getContext(), list, new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {
                        @Override
                        public void onSuccess(List<MAccountData.HoldInfoBean> hold) {
                            NewsFlashViewHolder.this.model.hold = hold;
                            sevenAdapter.refresh(NewsFlashViewHolder.this.model.symbols, NewsFlashViewHolder.this.model.hold);
                        }

                        // On failure nothing changes: the adapter keeps the symbols it was built
                        // with and has no quotes.
                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });
                }

            }
        }

        /**
         * The time shown is characters length-8 to length-3 of created_time. For a value ending in
         * 09:30:15 that is 09:30, and created_time must be at least 8 characters long.
         */
        private void setItemData(final DiscoverTopLinModel.DataBean model, TextView tv_time, TextView tv_content, ImageView imageView) {
            tv_time.setText(model.getCreated_time().substring(model.getCreated_time().length() - 8, model.getCreated_time().length() - 3));
            tv_content.setText(model.getContent());
            ModuleProtocolUtils.getCommonModuleProtocol(itemView.getContext()).setURLClickEvent(tv_content, itemView);
            // The picture is shown only for a non-empty URL. Tapping it opens PhotoViewFragment as
            // a dialog, which requires the row's context to be an AppCompatActivity for the cast.
            if (model.getOriginal_pic() != null && model.getOriginal_pic().length() > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageLoader.displayImage(model.getOriginal_pic(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        PhotoViewFragment photoViewFragment = PhotoViewFragment.newInstance(model.getOriginal_pic());
                        photoViewFragment.show(((AppCompatActivity) itemView.getContext()).getSupportFragmentManager(), PhotoViewFragment.class.getSimpleName());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
            // The first item of a day (isone 0) hides its divider but keeps the space, because
            // INVISIBLE views still take part in layout.
            if (model.getIsone() == 0) {
                viewDiv.setVisibility(View.INVISIBLE);
            } else {
                viewDiv.setVisibility(View.VISIBLE);
            }

        }


        /**
         * The instrumentation enter and exit calls bracket the handler. Sharing reports a click,
         * with the item text as title, only for "main", and then calls createShareDialog for every
         * type.
         */
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int i = view.getId();
            if (i == R.id.iv_share) {
                if ("main".equals(type)) {
                    new LcsEventClick().eventName("资讯tab_7*24_分享").messageTitle(model.getContent()).report();
                }
                createShareDialog(type);


            } else if (i == R.id.cl_item) {
                if ("main".equals(type)) {

                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        private void createShareDialog(String type) {

        }

    }

    /**
     * The inflated header layout's root is itself the TextView.
     */
    public static class NewsFlashHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;

        public NewsFlashHeaderViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_header_recycle_view, viewGroup, false));
            tv_time = (TextView) itemView;
        }

        /**
         * Reads only the leading yyyy-MM-dd of the full created_time, since
         * DateFormat.parse(String) stops at the first character it cannot match. A date in the
         * current year gives M月d日 plus the weekday, and another year adds y年 in front. On a parse
         * failure the raw text is shown.
         */
        private String formatTime(String time) {
            Calendar timeInfo = Calendar.getInstance(Locale.CHINA);
            DateTime dateTime;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                timeInfo.setTime(sdf.parse(time));
                Calendar now = Calendar.getInstance(Locale.CHINA);
                int weekday = timeInfo.get(Calendar.DAY_OF_WEEK);
                if (now.get(Calendar.YEAR) == timeInfo.get(Calendar.YEAR)) {
                    dateTime = new DateTime(timeInfo.getTimeInMillis());
                    return dateTime.toString("M月d日", Locale.CHINA) + " " + getWeekday(weekday);
                } else {
                    dateTime = new DateTime(timeInfo.getTimeInMillis());
                    return dateTime.toString("y年M月d日", Locale.CHINA) + " " + getWeekday(weekday);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return time;
            }
        }

        /**
         * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is a blank
         * filler; for example, 2 gives 周一.
         */
        private String getWeekday(int weekday) {
            String[] weekdays = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            return weekdays[weekday];
        }

        public void bind(DiscoverTopLinModel.DataBean model) {
            tv_time.setText(formatTime(model.getCreated_time()));
        }
    }
}
