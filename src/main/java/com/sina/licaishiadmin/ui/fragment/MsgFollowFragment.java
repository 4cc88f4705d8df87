/*
 * Shows the planner attention list in a RecyclerView, fetched from MsgApi in pages of 20.
 * Pull-to-refresh reloads page 1, and a bottom scroll fetches the next page. loadData keeps the
 * page counter and sends the request. Its callback hands the page to setViewData, which either
 * replaces the intermediary's rows or appends them and sets the footer, and then updateComentUI
 * picks the content or the empty layout. initData must run before any load, because it builds the
 * adapter, intermediary and footer that the callbacks use. Visit and leave events are reported on
 * resume, pause and visibility changes.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.MsgApi;
import com.sina.licaishiadmin.model.MsgCommentModel;
import com.sina.licaishiadmin.model.VMBasePageModel;
import com.sina.licaishiadmin.model.VMMsgFollowModel;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.sina.licaishiadmin.ui.intermediary.MsgFollowIntermediary;
import com.sina.licaishiadmin.util.LcsTimeUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

public class MsgFollowFragment extends BaseFragment {
    private static final String TAG = MsgFollowFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private MsgFollowIntermediary mIntermediary;
    private List<MsgCommentModel.DataBean> mData = new ArrayList<>();
    private FastScrollLinearLayoutManager linearLayoutManager;
    private View footerView;
    private FooterUtil footerUtil;
    /**
     * Last page number requested: 1 after a refresh, raised by one before each load-more request
     * and lowered again when that request fails.
     */
    private int view_page = 1;
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    /**
     * Read once when the fragment object is built; every report below sends an empty id and name
     * when it is null.
     */
    MLcsModel mUserInfo = LcsUtil.getLcsInfo(getContext());

    @Override
    public void initData() {
        // Views, adapter and footer are all set up here before the first request, because the
        // request callbacks use them.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A playing MusicPlayer is paused before the list is reloaded.
                if (MusicPlayer.getInstance() != null && MusicPlayer.getInstance().isPlaying()) {
                    MusicPlayer.getInstance().pause();
                }
                // isInit false skips the progress bar (the swipe spinner is already showing);
                // isFirst true resets the request to page 1.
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
                // The list counts as at the top when its vertical scroll offset is zero or less;
                // it is enabled only then.
                if (isSlideToTop(recyclerView)) {
                    mRecyclerView.setEnabled(true);
                } else {
                    mRecyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // The footer shows loading while the next page is fetched; isFirst false makes
                // loadData advance view_page first.
                footerUtil.setLoading(true);
                loadData(false, false);
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) {
                    return false;
                }
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIntermediary = new MsgFollowIntermediary(getActivity());
        // The adapter wraps the intermediary, and the intermediary keeps the adapter back, so data
        // changes made through the intermediary reach the list.
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mIntermediary.setAdapter(mAdapter);
        //初始化FooterView
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        // The footer is added before the adapter is attached, so the first page is shown with the
        // footer below it.
        mAdapter.addFooter(footerView);
        mRecyclerView.setAdapter(mAdapter);
        // The first load shows the progress bar and asks for page 1.
        loadData(true, true);
    }

    @Override
    public void reloadData() {
        loadData(false, true);
    }

    /**
     * On a refresh the rows are replaced by the new page. On a load-more the rows are appended,
     * and the footer shows the load-more text when pages remain, else "没有更多". For example, page 2
     * of 3 keeps load-more, and page 3 of 3 ends it. An empty load-more page also ends it. A null
     * page changes no rows.
     */
    private void setViewData(VMBasePageModel<VMMsgFollowModel> pageModel, boolean isRefresh) {
        if (null != pageModel) {
            if (!isRefresh) {
                if (null != pageModel.data && !pageModel.data.isEmpty()) {
                    mIntermediary.addData(pageModel.data);
                    footerUtil.setLoading(false);
                    if (pageModel.getPage() < pageModel.getPages()) {
                        footerUtil.showLoadMoreText();
                    } else {
                        footerUtil.setLoading(false);
                        footerUtil.setFooterState(0, "没有更多");
                    }
                } else {
                    footerUtil.setLoading(false);
                    footerUtil.setFooterState(0, "没有更多");
                }
            } else {
                mIntermediary.refreshData(pageModel.data);
            }
        }
        // The loading flag is cleared in every case, so a later bottom scroll can start another
        // request.
        if (footerUtil != null && footerUtil.isLoading()) {
            footerUtil.setLoading(false);
        }
    }


    /**
     * isInit controls only the progress bar. The page counter moves before the request is sent:
     * a failed load-more request moves it back, so the next bottom scroll asks for the same page
     * again.
     */
    public void loadData(final boolean isInit, final boolean isFirst) {
        if (isInit) {
            showProgressBar();
        }
        if (isFirst) {
            view_page = 1;
        } else {
            view_page++;
        }
        // Each request asks for 20 items of page view_page.
        MsgApi.getPlannerAttentionList(getActivity(), view_page, 20, new UIDataListener<VMBasePageModel<VMMsgFollowModel>>() {
            @Override
            public void onSuccess(VMBasePageModel<VMMsgFollowModel> vmBasePageModel) {
                // A null response, or a refresh without a data list, skips setViewData, so the
                // items already shown stay in place.
                if (vmBasePageModel != null && (vmBasePageModel.data != null || !isFirst)) {
                    setViewData(vmBasePageModel, isFirst);
                }
                // The choice between content and empty layout is made from the followers'
                // count after the update (the adapter's count also holds the footer).
                updateComentUI();
                if (isInit) {
                    dismissProgressBar();
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (!isFirst) {
                    view_page--;
                }
                updateComentUI();
                if (isInit) {
                    dismissProgressBar();
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    private void updateComentUI() {
        // The intermediary's own count is used, not the adapter's, so the footer is not counted.
        if (mIntermediary.getItemCount() > 0) {
            showContentLayout();
        } else {
            showEmptyLayout("暂无关注");
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_msg_follow;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are sent only while the page is the visible one; setUserVisibleHint covers the
        // changes of visibility.
        if (getUserVisibleHint()) {
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("消息_关注页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).isFirst());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            // remain is the time measured by lcsTimeUtils since the last startVisiting call.
            LcsReporter.report(new LcsEventLeave().eventName("消息_关注页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).remain(lcsTimeUtils.getVisitStringTime()));
        }
    }

    //用来处理Fragment的显示和隐藏
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts the visit timer and sends a visit event; becoming hidden sends
        // a leave event with the time spent.
        if (isVisibleToUser) {
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("消息_关注页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).isFirst());
        } else {
            LcsReporter.report(new LcsEventLeave().eventName("消息_关注页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).remain(lcsTimeUtils.getVisitStringTime()));
        }
    }
}
