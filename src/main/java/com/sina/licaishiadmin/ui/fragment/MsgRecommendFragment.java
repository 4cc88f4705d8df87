/*
 * Shows a paged list of recommendation messages with pull-to-refresh and a load-more footer, and
 * reports visit and leave analytics events for the page. initData wires the RecyclerView, adapter,
 * intermediary and footer, then starts the first load. loadData keeps the page counter and the
 * isLoadingMore and hasMore flags that the scroll listener reads, and passes each response to
 * setViewData, which fills the list and sets the footer text. onResume and
 * setUserVisibleHint(true) restart the visit timer in lcsTimeUtils, and each leave event reports
 * the time read from that same timer.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.MsgApi;
import com.sina.licaishiadmin.model.MsgCommentModel;
import com.sina.licaishiadmin.model.VMBasePageModel;
import com.sina.licaishiadmin.model.VMMsgRecommendModel;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.sina.licaishiadmin.ui.intermediary.MsgRecommendIntermediary;
import com.sina.licaishiadmin.util.LcsTimeUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

public class MsgRecommendFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<MsgCommentModel.DataBean> mData = new ArrayList<>();
    /**
     * Page last requested: set to 1 by a refresh, raised by one for each load-more, and lowered
     * again when that load-more fails.
     */
    private int view_page = 1;
    /**
     * True while a load-more request is pending, so that further bottom hits are ignored until
     * onSuccess or onFailure clears it.
     */
    private boolean isLoadingMore = false;
    /**
     * Set on every successful response from page < pages, and false on a null response. While
     * false, onBottom sends no request.
     */
    private boolean hasMore = true;
    private int unreadNum = 0;
    private FooterUtil footerUtil;
    private View footerView;
    private FastScrollLinearLayoutManager linearLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private MsgRecommendIntermediary mIntermediary;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_msg_recommend;
    }

    private static final String TAG = MsgRecommendFragment.class.getSimpleName();

    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    /**
     * Read once when the fragment is created. Each analytics call below falls back to empty
     * strings when it is null.
     */
    MLcsModel mUserInfo = LcsUtil.getLcsInfo(getContext());

    @Override
    public void initData() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 without the full-screen progress bar.
                loadData(false, true);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToTop(recyclerView)) {
                    mRecyclerView.setEnabled(true);
                } else {
                    mRecyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Stops duplicate requests. For example, a second bottom hit while page 3 is still
                // pending returns here without asking for page 4.
                if (isLoadingMore || !hasMore) {
                    return;
                }
                footerUtil.setLoading(true);
                loadData(false, false);
            }

            /** 是否滑动到顶部 */
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                // An offset of 0 or less means the list is scrolled to its very top.
                if (recyclerView.computeVerticalScrollOffset() <= 0) return true;
                return false;
            }
        });
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIntermediary = new MsgRecommendIntermediary(getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        // The adapter wraps the intermediary, and the intermediary is handed the adapter back, so
        // each holds a reference to the other.
        mIntermediary.setAdapter(mAdapter);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        // The footer is added once. Its later states are changed only through footerUtil.
        mAdapter.addFooter(footerView);
        mRecyclerView.setAdapter(mAdapter);
        // The first load shows the progress bar and requests page 1.
        loadData(true, true);

    }

    @Override
    public void reloadData() {
        loadData(false, true);
    }

    /**
     * A load-more appends non-empty data, and empty data marks the footer as finished. A refresh
     * replaces the list. After either, the footer is set again from page against pages: page 2 of
     * 5 shows the load-more text, while page 5 of 5 or a null model shows "没有更多".
     */
    private void setViewData(VMBasePageModel<VMMsgRecommendModel> model, boolean isRefresh) {
        if (model != null) {
            if (!isRefresh) {
                if (null != model.data && !model.data.isEmpty()) {
                    mIntermediary.addData(model.data);
                    footerUtil.setLoading(false);
                    if (model.getPage() < model.getPages()) {
                        footerUtil.showLoadMoreText();
                    } else
                        footerUtil.setFooterState(0, "没有更多");
                } else
                    footerUtil.setFooterState(0, "没有更多");
            } else {
                mIntermediary.refreshData(model.data);
            }
        }

        // Clears the footer's loading state on the refresh path too, which the branch above does
        // not do.
        if (footerUtil != null && footerUtil.isLoading()) {
            footerUtil.setLoading(false);
        }
        if (model != null && model.getPage() < model.getPages()) {
            footerUtil.showLoadMoreText();
        } else
            footerUtil.setFooterState(0, "没有更多");
    }

    /**
     * 加载网络数据
     * @param isInit    是否初始化
     * @param isRefresh 是否刷新
     */
    public void loadData(final boolean isInit, final boolean isRefresh) {
        if (isInit) {
            showProgressBar();
        }
        // A refresh resets the page to 1. Any other load advances it before the request is sent.
        // A failed load-more request rolls the counter back.
        if (isRefresh) {
            view_page = 1;
        } else {
            view_page += 1;
            isLoadingMore = true;
        }
        // Captured so the callbacks compare against this request's page rather than the counter,
        // which a later call may already have changed.
        final int requestPage = view_page;
        // Pages hold 20 items. The response is matched against the page that was requested.
        MsgApi.getPlannerRecommendList(MsgRecommendFragment.class.getSimpleName(), view_page, 20, new UIDataListener<VMBasePageModel<VMMsgRecommendModel>>() {
            @Override
            public void onSuccess(VMBasePageModel<VMMsgRecommendModel> data) {
                if (!isRefresh) {
                    isLoadingMore = false;
                }
                // For example, page 3 of 3 sets hasMore to false, so the next bottom hit is
                // ignored.
                hasMore = data != null && data.getPage() < data.getPages();
                if (data != null && data.data != null && data.data.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Only page 1 replaces the list. Later pages are appended.
                    setViewData(data, 1 == requestPage);
                } else {
                    // An empty first page hides the list and shows the empty layout. An empty
                    // later page goes through setViewData, which marks the footer as having no
                    // more items.
                    if (1 == requestPage) {
                        mRecyclerView.setVisibility(View.GONE);
                        showEmptyLayout("暂无推荐");
                    } else {
                        setViewData(data, false);
                    }
                }
                if (isInit) {
                    dismissProgressBar();
                }
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failure stops the spinners and rolls a load-more's page back. The list and
                // footer keep their last state.
                if (!isRefresh) {
                    isLoadingMore = false;
                    // The counter is rolled back only if no later call has moved it. For example,
                    // if page 3 fails while the counter is still 3, it drops to 2, and the next
                    // bottom hit requests page 3 again.
                    if (view_page == requestPage) {
                        view_page = requestPage - 1;
                    }
                }
                if (isInit) {
                    dismissProgressBar();
                }
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visit is reported only while the fragment's visible hint is true, so a fragment
        // resumed while hidden sends nothing.
        if (getUserVisibleHint()) {
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("消息_推荐页")
                    .lcsId(mUserInfo != null ? mUserInfo.s_uid : "")
                    .lcsName(mUserInfo != null ? mUserInfo.name : "")
                    .isFirst());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            // The remain value is the time from lcsTimeUtils, measured from the last startVisiting
            // call.
            LcsReporter.report(new LcsEventLeave().eventName("消息_推荐页")
                    .lcsId(mUserInfo != null ? mUserInfo.s_uid : "")
                    .lcsName(mUserInfo != null ? mUserInfo.name : "")
                    .remain(lcsTimeUtils.getVisitStringTime()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // Visibility changes report visits and leaves in the same way as onResume and onPause, and
        // each visit restarts the visit timer.
        if (isVisible) {
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("消息_推荐页")
                    .lcsId(mUserInfo != null ? mUserInfo.s_uid : "")
                    .lcsName(mUserInfo != null ? mUserInfo.name : "")
                    .isFirst());
        } else {
            LcsReporter.report(new LcsEventLeave().eventName("消息_推荐页")
                    .lcsId(mUserInfo != null ? mUserInfo.s_uid : "")
                    .lcsName(mUserInfo != null ? mUserInfo.name : "")
                    .remain(lcsTimeUtils.getVisitStringTime()));
        }
    }
}
