/*
 * Turns presenter callbacks into view states for a RecyclerView that sits inside a
 * NestedScrollView and is wrapped by a ProgressLayout. Every result callback switches on LoadType:
 * normal, pull-to-refresh or load-more. Scrolling to the bottom triggers load-more, guarded by
 * isLoadMore, which onLoadMore sets and which showDatas or showError clears for the load-more
 * case. stepAllViews attaches mAdapter as it stands, so a subclass that creates its adapter later
 * must attach it again. messageType selects the empty-state and end-of-list texts.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.ViewUtils;
import com.android.uilib.view.ProgressLayout;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.adapter.AbsRecyclerAdp;

import java.util.List;

/**
 * 通用下拉刷新 fragment 包含
 * 1.错误
 * 2.空view
 * 3.下拉刷新
 * 4.上拉加载更多
 */
public class AbsRefreshFrag<T> extends AbsFragment implements IView<T> {

    protected RecyclerView rvMain;
    protected ProgressLayout progressWidget;
    protected LinearLayout llLoadMore;
    protected TextView tvNoMore;
    protected NestedScrollView nested_scroll_view;
    protected MessageType messageType;
    /**
     * True while a load-more request is pending; scroll events are ignored until it is cleared.
     */
    private boolean isLoadMore;
    protected AbsRecyclerAdp mAdapter;

    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_refresh_list_fragment;
    }

    @Override
    protected void stepAllViews(View view1, Bundle savedInstanceState) {
        // Views are looked up on rootView rather than view1; AbsFragment passes the same inflated
        // root as both.
        rvMain = (RecyclerView) rootView.findViewById(R.id.rv_main);
        nested_scroll_view = (NestedScrollView) rootView.findViewById(R.id.nested_scroll_view);
        llLoadMore = (LinearLayout) rootView.findViewById(R.id.ll_load_more);
        tvNoMore = (TextView) rootView.findViewById(R.id.tv_no_more);
        progressWidget = (ProgressLayout) rootView.findViewById(R.id.progress_widget);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // With nested scrolling off, the outer NestedScrollView does the scrolling and reports the
        // positions used for load-more.
        rvMain.setNestedScrollingEnabled(false);
        rvMain.setLayoutManager(linearLayoutManager);
        rvMain.setAdapter(mAdapter);
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (isLoadMore) {
                return;
            }
            int verticalOffset = scrollY;
            // verticalRange is the largest possible scrollY, e.g. a child 2400 px high in a 1800
            // px viewport gives 600, so load-more fires only when scrollY is exactly 600.
            int verticalRange = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
            if (verticalOffset == verticalRange) {
                onLoadMore();
            }
        });
        initProgressWidget();
        // This runs before parseArgment, so a presenter first created there is not notified here.
        if (presenter != null) {
            presenter.onCreated();
        }
    }

    @Override
    protected void parseArgment(Bundle savedInstanceState) {
        // With no messageType, tvNoMore keeps whatever text it already has.
        if (messageType != null) {
            switch (messageType) {
                case TYPE_NEWS:
                    tvNoMore.setText("已显示所有新闻");
                    break;
                case TYPE_POINT:
                    tvNoMore.setText("已显示所有观点");
                    break;
                case TYPE_ANNOUNCEMENT:
                    tvNoMore.setText("已显示所有公告");
                    break;
                case TYPE_F4_1_RESEARCH_REPORT:
                    tvNoMore.setText("已显示所有研报");
                    break;
                default:
                    tvNoMore.setText("已显示所有数据");
                    break;
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initProgressWidget() {
        // When the progress layout fires onRefresh, a normal load is run again.
        progressWidget.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadNormal();
                }
            }
        });
    }

    @Override
    public void showLoading(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showData(T data, LoadType loadType) {
    }

    @Override
    public void showError(LoadType loadType) {
        // TYPE_LOAD_REFRESH falls through: a failed refresh ends the parent's refresh indicator
        // and then also shows the error state.
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
            case TYPE_LOAD_NORMAL:
                showError();
                break;
            case TYPE_LOAD_MORE:
                // Clearing the flag lets another scroll to the bottom retry load-more.
                isLoadMore = false;
                hideMore();
                break;
        }
    }

    @Override
    public void showEmpty(LoadType loadType) {
        // Same fall-through as showError: a refresh first ends the parent's indicator, then shows
        // the empty state.
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
            case TYPE_LOAD_NORMAL:
                showEmpty();
                break;
            case TYPE_LOAD_MORE:
                hideMore();
                // An empty page when loading more means the end of the list, so the no-more text
                // replaces the spinner.
                ViewUtils.setVisibility(tvNoMore, View.VISIBLE);
                break;
        }
    }


    @Override
    public void showDatas(List<T> datas, LoadType loadType) {
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                if (progressWidget != null) {
                    progressWidget.showContent();
                }
                hideRefresh();
                if (mAdapter != null) {
                    // Refresh replaces the list by clearing it first, while a normal load below
                    // only sets the items.
                    mAdapter.clear(true);
                    mAdapter.setItems(datas, true);
                }
                break;
            case TYPE_LOAD_NORMAL:
                if (progressWidget != null) {
                    progressWidget.showContent();
                }
                if (mAdapter != null) {
                    mAdapter.setItems(datas, true);
                }
                break;
            case TYPE_LOAD_MORE:
                // Clears the pending flag on data; an empty load-more result leaves
                // isLoadMore true, blocking further load-more.
                isLoadMore = false;
                hideMore();
                if (mAdapter != null) {
                    // Load-more appends to the items already shown instead of replacing them.
                    mAdapter.addItems(datas, true, true);
                }
                break;
        }
    }

    public void onLoadMore() {
        // Only loads more when a presenter exists and the list already has items; otherwise
        // isLoadMore stays false.
        if (mAdapter != null && mAdapter.getItemCount() != 0) {
            if (presenter != null) {
                // The flag is set before the 200 ms delay, so scroll events during the wait do not
                // queue more requests.
                isLoadMore = true;
                ViewUtils.setVisibility(tvNoMore, View.GONE);
                ViewUtils.setVisibility(llLoadMore, View.VISIBLE);
                //延时加载
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // presenter is checked again because the runnable runs 200 ms later.
                        if (presenter != null) {
                            presenter.loadMore(mAdapter.getTimeStamp());
                        }
                    }
                }, 200);
            }
        }
    }

    public void showError() {
        if (progressWidget != null) {
            progressWidget.showError();
        }
    }

    /**
     * Without a messageType, the empty text is left as the progress layout already has it.
     */
    public void showEmpty() {
        if (progressWidget != null) {
            progressWidget.showEmpty();
            if (messageType != null) {
                switch (messageType) {
                    case TYPE_NEWS:
                        progressWidget.setEmptyText("暂无新闻");
                        break;
                    case TYPE_POINT:
                        progressWidget.setEmptyText("暂无观点");
                        break;
                    case TYPE_ANNOUNCEMENT:
                        progressWidget.setEmptyText("暂无公告");
                        break;
                    case TYPE_F4_1_RESEARCH_REPORT:
                        progressWidget.setEmptyText("暂无研报");
                        break;
                    default:
                        progressWidget.setEmptyText("暂无数据");
                        break;

                }
            }


        }
    }

    public void hideMore() {
        ViewUtils.setVisibility(llLoadMore, View.GONE);
    }
}
