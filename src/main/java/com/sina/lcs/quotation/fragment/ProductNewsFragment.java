/*
 * Shows a paged news list for the symbol passed in the "STOCK_SYMBOL" argument, ten items per
 * request. onCreateView inflates the layout once and reuses it afterwards. initView installs a
 * custom load-more footer and turns pull-to-refresh off. When a symbol is present it also sets up
 * the adapter and the no-more footer decoration, then loads page 1. loadData sends the request
 * with the shared page counter; success appends the items and decides whether more pages exist,
 * and both success and error end in showCommentOrEmpty, which swaps between the list and the empty
 * view. The NBS calls in the lifecycle methods only report trace-session events around the normal
 * super calls.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.StockNewBean;
import com.sina.lcs.quotation.view.NoMoreFooterDecoration;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.IView;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.DensityUtil;

public class ProductNewsFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;

    //控件
    private View rootView;
    private RecyclerView rcList;
    /**
     * Load-more only, since pull-to-refresh is disabled; it is shown or hidden as a whole by
     * showCommentOrEmpty.
     */
    private LcsRefreshLayout refreshLayout;
    private View emptyView;

    //适配器
    private NewsRecyclerAdp mAdapter;
    /**
     * Created only when a symbol exists; onSuccess switches it to its no-more state once a short
     * or empty page arrives.
     */
    private NoMoreFooterDecoration footerDecoration;

    //商品代码
    private String symbol;

    //消息来源
    private MessageType messageType;

    //页码
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle saved) {
        // The trace start is recorded before super.onCreate so that the fragment's own creation
        // work falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(saved);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.ProductNewsFragment", container);
        // The view is built and initialised only once per fragment instance. On later calls the
        // cached view is detached from its old parent first, because a view with a parent cannot
        // be returned to be attached again.
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.lcs_quotation_product_news, container, false);
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.ProductNewsFragment");

        return rootView;
    }

    private void initView() {
        emptyView = rootView.findViewById(R.id.empty_view);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Inflated with no parent, so the footer's root layout params from XML are not applied;
        // its size comes from the width and height passed to setRefreshFooter below.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_new_more_layout, null, false);
        // Minimal footer that only supplies footView with Translate style, sized to the screen
        // width by 40dp. Every other callback is a no-op, onFinish returns 0 as its finish
        // duration, and setNoMoreData echoes the flag back.
        refreshLayout.setRefreshFooter(new RefreshFooter() {
            @NonNull
            @Override
            public View getView() {
                return footView;
            }

            @NonNull
            @Override
            public SpinnerStyle getSpinnerStyle() {
                return SpinnerStyle.Translate;
            }

            @Override
            public void setPrimaryColors(int... ints) {

            }

            @Override
            public void onInitialized(@NonNull RefreshKernel refreshKernel, int i, int i1) {

            }

            @Override
            public void onHorizontalDrag(float v, int i, int i1) {

            }

            @Override
            public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int i, int i1) {

            }

            @Override
            public boolean isSupportHorizontalDrag() {
                return false;
            }

            @Override
            public int onFinish(@NonNull RefreshLayout refreshLayout, boolean b) {
                return 0;
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState refreshState, @NonNull RefreshState refreshState1) {

            }

            @Override
            public boolean setNoMoreData(boolean b) {
                return b;
            }

            @Override
            public void onReleased(@NonNull RefreshLayout refreshLayout, int i, int i1) {

            }

            @Override
            public void onMoving(boolean b, float v, int i, int i1, int i2) {

            }
        }, DensityUtil.getScreenWidth(getActivity()), (int) DensityUtil.convertDpToPixels(getContext(), 40));
        // Only the bottom load-more gesture fetches data; the list never reloads from the top.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is increased before the request, so the first load-more asks for page 2. A
            // failed request rolls it back, so the next attempt asks for the same page again.
            page++;
            loadData();
        });
        rcList = rootView.findViewById(R.id.rc_list);
        // With no symbol, the list has no adapter or footer decoration and no request is made.
        // Load-more is turned off, so loadData is never reached with null fields.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("STOCK_SYMBOL"))) {
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        symbol = getArguments().getString("STOCK_SYMBOL");
        rcList.setLayoutManager(new LinearLayoutManager(getContext()));
        footerDecoration = new NoMoreFooterDecoration(getContext());
        // The no-more text is drawn by the decoration below the last item once setNoMoreData(true)
        // is called in onSuccess.
        footerDecoration.setNoMoreText("已显示所有新闻");
        footerDecoration.setFootHeight((int) DensityUtil.convertDpToPixels(getContext(), 40));
        rcList.addItemDecoration(footerDecoration);

        messageType = MessageType.TYPE_NEWS;

        mAdapter = new NewsRecyclerAdp(getActivity(), messageType);
        rcList.setAdapter(mAdapter);

        // First request, with page still 1.
        loadData();

    }

    private void loadData() {
        // Request for symbol, page, page size 10. The callbacks read and write the same page,
        // adapter and footer state that the load-more listener uses.
        DataViewModel.<StockNewBean, DataWrapper<StockNewBean>>build(getActivity()).loadAutoSwitchThread(
                RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).newRequestStockNews(symbol, page, 10), new IView<StockNewBean, DataWrapper<StockNewBean>>() {
                    @Override
                    public void onError(int i, String s) {
                        // The list is left as it was. If page 1 itself fails, the adapter is empty
                        // and showCommentOrEmpty shows the empty view.
                        page--;
                        refreshLayout.finishLoadMore();
                        showCommentOrEmpty();
                    }

                    @Override
                    public void onSuccess(DataWrapper<StockNewBean> data) {
                        // A page with fewer than 10 items, or a missing body or list, ends paging.
                        // For example, 7 items are appended and load-more is turned off. A full
                        // page of 10 keeps load-more on, so if the last page holds exactly 10
                        // items, one more request returns an empty page and only then ends paging.
                        boolean noMore = false;
                        if (data != null && data.data != null && data.data.getDatas() != null) {
                            if (data.data.getDatas().size() < 10) {
                                noMore = true;
                            }
                            mAdapter.addItems(data.data.getDatas(), true, true);
                        } else {
                            noMore = true;
                        }

                        if (noMore) {
                            refreshLayout.setEnableLoadMore(false);
                            footerDecoration.setNoMoreData(true);
                            // The decoration's state changed but no item did, so decorations must
                            // be re-laid out for the no-more text to appear.
                            rcList.invalidateItemDecorations();
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }

                        // Called after load-more has been enabled or disabled, so the footer
                        // settles into the final state.
                        refreshLayout.finishLoadMore();
                        showCommentOrEmpty();
                    }
                });
    }


    /**
     * The list is visible only when the adapter holds at least one item; otherwise the whole
     * refresh layout is hidden. It relies on mAdapter being set, which holds because it is only
     * reached from loadData callbacks.
     */
    private void showCommentOrEmpty() {
        if (mAdapter.getItemCount() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.ProductNewsFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.ProductNewsFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.lcs.quotation.fragment.ProductNewsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.lcs.quotation.fragment.ProductNewsFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
