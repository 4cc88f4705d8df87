/*
 * Shows a pull-to-refresh list of five fixed rows: a finance banner, three sub-plate rank rows for
 * query types 1, 2 and 3, and a notice row. quertAllData fires four independent network requests;
 * each runs on the io scheduler, is delivered on the main thread, and is tied to the fragment
 * lifecycle through AutoDispose. Each successful onNext first builds the adapter lazily through
 * initAdapterIfNeed, then pushes its data straight into its own view holder unless the list is
 * scrolling. The fields page, isScrolling and isToast are shared by all four callbacks. Refreshes
 * come from a pull gesture, from refreshWithAnim, and from a main-thread Handler loop that is
 * started on resume or when the tab becomes visible, and stopped on pause or when it is hidden.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.viewholder.QuotePlateBannerViewHolder;
import com.sina.lcs.aquote.viewholder.QuotePlateNoticeViewHolder;
import com.sina.lcs.aquote.viewholder.QuotePlateSubPlateViewHolder;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.model.PageResult;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.PlateFinanceResult;
import com.sina.lcs.quotation.model.PlateRankBean;
import com.sina.lcs.utils.LcsTimeUtils;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ToastUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlateFragment extends BaseFragment {
    /**
     * Tag used by the Log.d calls in every onError callback.
     */
    private static final String TAG = "PlateFragment";
    private SmartRefreshLayout contentView;
    private RecyclerView rcListView;
    /**
     * Concrete holders kept so the update methods can reach each row directly; they stay null
     * until initViewHolder runs on the first response.
     */
    private RecyclerView.ViewHolder plateBannerViewHolder,conceptViewHolder,industryViewHolder,areaViewHolder ;
    /**
     * Page size passed as the third argument to every queryPlateRank call.
     */
    private final int DEFAULT_PLATE_QUERY_LIMIT = 20;
    /**
     * Page number read when each rank request is built, so all three rank requests in one round
     * carry the same value.
     */
    private int page = 1;
    /**
     * Written only by the scroll listener; it is true while the list is dragging or settling and
     * false once it is idle.
     */
    private boolean isScrolling;
    /**
     * Set by a pull refresh or a non-animated refreshWithAnim so that callbacks show a result
     * toast and end the refresh header; a posted runnable clears it again.
     */
    private AtomicBoolean isToast = new AtomicBoolean(false);
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached in contentView, so initView (listeners plus the first
        // query) runs only once per fragment instance. On later calls the view is detached from
        // its old parent first, because a View that still has a parent cannot be added to a new
        // container.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.PlateFragment", container);
        if (null == contentView) {
            contentView = (SmartRefreshLayout) inflater.inflate(R.layout.quote_fragment_plate, container, false);
            initView();
        } else {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }

        SmartRefreshLayout view = contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.PlateFragment");
        return view;
    }
    /**
     * Adapter over prebuilt holders: getItemViewType returns the position itself, so every row has
     * its own view type. onCreateViewHolder can therefore hand back the holder at index viewType;
     * for example, position 2 gives viewType 2 and returns conceptViewHolder. An out-of-range type
     * gets an empty placeholder view instead of null.
     */
    private class MyAdapter extends RecyclerView.Adapter {
        private List<RecyclerView.ViewHolder> mDataList;

        public MyAdapter(List<RecyclerView.ViewHolder> data) {
            mDataList = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType >= 0 && viewType < mDataList.size())
                holder = mDataList.get(viewType);
            return holder == null ? new RecyclerView.ViewHolder(new View(parent.getContext())) {
            } : holder;
        }

        /**
         * Left empty because rows are never bound here; the update methods write data into the
         * holders directly.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
    private void initView() {
        // Only pull-down refresh is used. A pull resets page to 1 and arms isToast before
        // querying, so the completing callbacks report the result and close the header.
        contentView.setEnableLoadMore(false);
        contentView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isToast.set(true);
                page = 1;
                quertAllData();
            }
        });
        rcListView = contentView.findViewById(R.id.rc_list);
        // Extra layout space equal to one screen height makes the manager lay out rows beyond the
        // visible area, so the tall rows below the banner are built ahead of time.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            //获取屏幕高度，用于setInitialPrefetchItemCount的预加载
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return DensityUtil.getScreenHeight(getActivity());
            }
        };
        manager.setItemPrefetchEnabled(true);
        // 预加载的ItemView个数
        manager.setInitialPrefetchItemCount(10);
        rcListView.setLayoutManager(manager);
        // Adds a 12dp bottom gap under every row except the last one. With the five rows,
        // positions 0 to 3 get the gap and position 4 does not. The position >= 0 check skips
        // views whose adapter position is NO_POSITION (-1).
        rcListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
                int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < parent.getAdapter().getItemCount() - 1)
                    outRect.bottom = (int) DensityUtil.convertDpToPixels(parent.getContext(), 12);
            }
        });
        rcListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;

                } else {
                    isScrolling = true;
                }

            }
        });
        initData();
    }

    /**
     * The adapter is attached on the first response, not in initView, so the list stays empty
     * until data arrives. Later calls find an adapter already set and do nothing.
     */
    private void initAdapterIfNeed() {
        if (rcListView.getAdapter() == null) {
            initViewHolder();
            rcListView.setAdapter(new MyAdapter(viewHolders));
        }
    }

    /**
     * The same list instance is handed to MyAdapter, so its order fixes the row positions.
     */
    private List<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();

    /**
     * The add order defines positions: 0 banner, 1 industry (type 1), 2 concept (type 2), 3 area
     * (type 3), 4 notice. The notice holder is held only in the list, because no update method
     * feeds it.
     */
    private void initViewHolder() {
        viewHolders.clear();
        //1.banner
        plateBannerViewHolder = new QuotePlateBannerViewHolder(rcListView);
        viewHolders.add(plateBannerViewHolder);

        industryViewHolder = new QuotePlateSubPlateViewHolder(rcListView, 1);
        viewHolders.add(industryViewHolder);

        conceptViewHolder = new QuotePlateSubPlateViewHolder(rcListView, 2);
        viewHolders.add(conceptViewHolder);

        areaViewHolder = new QuotePlateSubPlateViewHolder(rcListView, 3);
        viewHolders.add(areaViewHolder);

        RecyclerView.ViewHolder viewHolder = new QuotePlateNoticeViewHolder(rcListView);
        viewHolders.add(viewHolder);

    }

    private void initData() {
        quertAllData();
    }

    /**
     * Public entry for an external refresh, for example a tab reselect. It does nothing before the
     * view exists or while the fragment is not visible. With animation it jumps to the top and,
     * after 100ms, calls autoRefresh, which shows the header and goes through the pull listener
     * set in initView. Without animation it performs the same reset and query directly.
     */
    public void refreshWithAnim(boolean needAnim) {
        if (getContext() == null || contentView == null)
            return;

        if (isVisible()) {
            if (needAnim) {
                rcListView.stopScroll();
                rcListView.scrollToPosition(0);
            }
            contentView.postDelayed(() -> {
                if (needAnim)
                    contentView.autoRefresh();
                else {
                    isToast.set(true);
                    page = 1;
                    quertAllData();
                }
            }, 100);
        }
    }

    /**
     * The four requests run in parallel and can finish in any order; each callback updates only
     * its own row, so no ordering between them is relied on.
     */
    private void quertAllData() {
        queryPlateFinanceRank();
        queryconceptPlateRank();
        queryIndustryPlateRank();
        queryareaPlateRank();
    }

    /**
     * Type 1 requests are paired with industryViewHolder, which was built with the same type 1.
     */
    private void queryIndustryPlateRank() {
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .queryPlateRank(1,page,DEFAULT_PLATE_QUERY_LIMIT,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<PageResult<List<PlateRankBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PageResult<List<PlateRankBean>> rankBeanPageResult) {
                        // A response can arrive after the view is destroyed but before AutoDispose
                        // disposes the stream, so it is dropped here instead of touching dead
                        // holders.
                        if (PlateFragment.this.getView() == null)//此时ui执行了onDestoryView
                            return;
                        // Any exception from filling the holder is printed and swallowed, so one
                        // bad payload does not end the stream.
                        try {
                            if (rankBeanPageResult != null && rankBeanPageResult.data!=null&& rankBeanPageResult.data.data!=null) {
                                updateIndustryRank(rankBeanPageResult.data.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is read now but cleared only inside the posted runnable, so
                        // other callbacks that finish before that runnable runs may also see it
                        // set. Each runnable clears the flag, shows the fail toast and finishes
                        // the refresh header.
                        if (isToast.get()){
                            contentView.post(new Runnable() {
                                @Override
                                public void run() {
                                    isToast.set(false);
                                    ToastUtil.showFailMsg();
                                    contentView.finishRefresh();
                                }
                            });
                        }
                        Log.d(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // On success, the runnable posted while the flag is set also advances
                        // page. The timer and both refresh paths put page back to 1 before the
                        // next query, so each round starts from the first page again.
                        if (isToast.get()){
                            contentView.post(()->{
                                isToast.set(false);
                                ToastUtil.showSuccessMsg();
                                contentView.finishRefresh();
                                page ++;
                            });
                        }
                    }
                });
    }
    /**
     * Type 2 requests feed conceptViewHolder, which was built with type 2. The null checks and
     * callbacks match the industry query.
     */
    private void queryconceptPlateRank() {
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .queryPlateRank(2,page,DEFAULT_PLATE_QUERY_LIMIT,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<PageResult<List<PlateRankBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PageResult<List<PlateRankBean>> rankBeanPageResult) {
                        // This drops late responses once the view has been destroyed, for the same
                        // reason as in the industry query.
                        if (PlateFragment.this.getView() == null)//此时ui执行了onDestoryView
                            return;
                        try {
                            if (rankBeanPageResult != null &&  rankBeanPageResult.data!=null&& rankBeanPageResult.data.data!=null) {
                                updateConceptRank(rankBeanPageResult.data.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isToast.get()){
                            contentView.post(new Runnable() {
                                @Override
                                public void run() {
                                    isToast.set(false);
                                    ToastUtil.showFailMsg();
                                    contentView.finishRefresh();
                                }
                            });
                        }
                        Log.d(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        if (isToast.get()) {
                            contentView.post(() -> {
                                isToast.set(false);
                                ToastUtil.showSuccessMsg();
                                contentView.finishRefresh();
                                page++;
                            });
                        }
                    }
                });
    }
    /**
     * Type 3 requests feed areaViewHolder, which was built with type 3. The rest of the chain
     * matches the other two rank queries.
     */
    private void queryareaPlateRank() {
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .queryPlateRank(3,page,DEFAULT_PLATE_QUERY_LIMIT,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<PageResult<List<PlateRankBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PageResult<List<PlateRankBean>> rankBeanPageResult) {
                        // This drops late responses once the view has been destroyed, for the same
                        // reason as in the other rank queries.
                        if (PlateFragment.this.getView() == null)//此时ui执行了onDestoryView
                            return;
                        try {
                            if (rankBeanPageResult != null && rankBeanPageResult.data!=null&& rankBeanPageResult.data.data!=null) {
                                updateAreaRank(rankBeanPageResult.data.data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isToast.get()){
                            contentView.post(new Runnable() {
                                @Override
                                public void run() {
                                    isToast.set(false);
                                    ToastUtil.showFailMsg();
                                    contentView.finishRefresh();
                                }
                            });
                        }
                        Log.d(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        if (isToast.get()) {
                            contentView.post(() -> {
                                isToast.set(false);
                                ToastUtil.showSuccessMsg();
                                contentView.finishRefresh();
                                page++;
                            });
                        }
                    }
                });
    }

    /**
     * The banner data comes from a different domain and a parameter built by
     * buildPlateFinanceParameter(0), so this request does not depend on page and never changes it.
     */
    private void queryPlateFinanceRank() {
        Parameter parameter = PostParamBuilder.buildPlateFinanceParameter(0);
        RetrofitUtil.getApiServer(CommonApi.class, Domain.stockhq_aliyun_caixun99)
                .queryPlateFinanceRank(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<AResult<PlateFinanceResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AResult<PlateFinanceResult> plateFinanceResultAResult) {
                        // This drops the result if the view has already been destroyed.
                        if (PlateFragment.this.getView() == null)//此时ui执行了onDestoryView
                            return;
                        if (plateFinanceResultAResult != null && plateFinanceResultAResult.data != null) {
                            updatePlateFinance(plateFinanceResultAResult.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the rank queries, this runnable leaves isToast set. A later rank
                        // callback can then still show its own toast and advance page.
                        if (isToast.get()) {
                            contentView.post(() -> {
                                ToastUtil.showFailMsg();
                                contentView.finishRefresh();
                            });
                        }
                        Log.d(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        if (isToast.get()) {
                            contentView.post(() -> {
                                isToast.set(false);
                                ToastUtil.showSuccessMsg();
                                contentView.finishRefresh();
                            });
                        }
                    }
                });
    }


    /**
     * Data that arrives while the list is scrolling is discarded, not queued. The next timer tick,
     * within 5 seconds, fetches it again. setContentData stores the list and loadTreeMapData then
     * renders it, so the two calls run in that order.
     */
    private void updateIndustryRank(List<PlateRankBean> data) {
        initAdapterIfNeed();
        if (industryViewHolder != null && !isScrolling){
            ((QuotePlateSubPlateViewHolder)industryViewHolder).setContentData(data);
            ((QuotePlateSubPlateViewHolder)industryViewHolder).loadTreeMapData();
        }
    }

    /**
     * Concept counterpart of updateIndustryRank, with the same lazy adapter setup and scroll
     * guard.
     */
    private void updateConceptRank(List<PlateRankBean> data) {
        initAdapterIfNeed();
        if (conceptViewHolder != null && !isScrolling){
            ((QuotePlateSubPlateViewHolder)conceptViewHolder).setContentData(data);
            ((QuotePlateSubPlateViewHolder)conceptViewHolder).loadTreeMapData();
        }

    }
    /**
     * Area counterpart of updateIndustryRank, with the same lazy adapter setup and scroll guard.
     */
    private void updateAreaRank(List<PlateRankBean> data) {
        initAdapterIfNeed();
        if (areaViewHolder != null && !isScrolling){
            ((QuotePlateSubPlateViewHolder)areaViewHolder).setContentData(data);
            ((QuotePlateSubPlateViewHolder)areaViewHolder).loadTreeMapData();
        }

    }
    /**
     * The banner takes the whole finance result in one call, guarded against scrolling like the
     * rank rows.
     */
    private void updatePlateFinance(PlateFinanceResult data) {
        initAdapterIfNeed();
        if (plateBannerViewHolder != null && !isScrolling) {
            ((QuotePlateBannerViewHolder) plateBannerViewHolder).setContentData(data);
        }
    }

    /**
     * Measures how long the tab is visible: onResume starts it, and onPause reads the elapsed time
     * into the leave event.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    /**
     * Reports a visit event and starts the refresh loop 100ms later, so the first data comes in
     * right after resume.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.PlateFragment");
        lcsTimeUtils.startVisiting();
        LcsReporter.report(new LcsEventVisit().eventName("行情_板块tab访问"));
        super.onResume();
        startTimingRefresh(100);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.PlateFragment");
    }

    /**
     * Reports the leave event with the visit duration and stops the loop, so no requests run while
     * paused.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        LcsReporter.report(new LcsEventLeave().eventName("行情_板块tab离开").remain(lcsTimeUtils.getVisitStringTime()));
        super.onPause();
        stopTimingRefresh();
    }

    /**
     * Bound to the main looper, so the timer runnable runs on the same thread that writes
     * isScrolling and receives every Rx callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timingRefreshRun = new Runnable() {
        @Override
        public void run() {
            // The loop reschedules itself while the tab is visible. A tick that arrives during a
            // scroll skips the query but keeps the loop going. Once hidden, it stays stopped until
            // startTimingRefresh is called again, on resume or when the tab becomes visible.
            if (getUserVisibleHint()) {
                if (!isScrolling) {
                    // Each tick asks for the first page again, so any page advanced by a previous
                    // toast round is reset.
                    page = 1;
                    quertAllData();// 板块列表定时刷新数据
                }
                handler.postDelayed(this, 5_000);
            }
        }
    };

    /**
     * Removing pending runs first keeps a single loop alive when onResume and setUserVisibleHint
     * both start it. For example, two calls within 100ms still leave only one scheduled run.
     */
    private void startTimingRefresh(long delayMillis) {
        handler.removeCallbacks(timingRefreshRun);
        handler.postDelayed(timingRefreshRun, delayMillis);
    }

    private void stopTimingRefresh() {
        handler.removeCallbacks(timingRefreshRun);
    }

    /**
     * Visibility changes from a pager start or stop the loop. When the hint turns false, the
     * pending run is cancelled; any run already queued also stops itself through its
     * getUserVisibleHint check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startTimingRefresh(100);
        } else {
            stopTimingRefresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation is inside the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        // The session-start and start-end calls wrap super.onStart to time the start phase.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.lcs.aquote.home.fragment.PlateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.lcs.aquote.home.fragment.PlateFragment");
    }

    public NBSTraceUnit _nbs_trace;
}
