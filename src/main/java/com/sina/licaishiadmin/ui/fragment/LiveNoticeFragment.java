/*
 * Shows a paged, pull-to-refresh list of live notices. initData wires the RecyclerView to a
 * header/footer adapter around LiveNoticeIntermediary, which is handed the mData list, and then
 * requests page 1 with a progress bar. loadData tracks the page number in view_page and keeps the
 * last non-empty response in mVmLiveNoticeModel. Pulling down, resuming or reloading restarts at
 * page 1, while reaching the bottom asks for the next page until page reaches pages. Each
 * non-empty response goes through setViewData, which fills the list and sets the footer to "load
 * more" or "no more"; a refresh also updates the unread count in the parent ServiceFragment.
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
import com.sina.licaishiadmin.api.LCSApi;
import com.sina.licaishiadmin.model.VMLiveNoticeViewModel;
import com.sina.licaishiadmin.ui.intermediary.LiveNoticeIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeFragment extends BaseFragment {

    public SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private FastScrollLinearLayoutManager linearLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private FooterUtil footerUtil;
    private VMLiveNoticeViewModel mVmLiveNoticeModel;
    private LiveNoticeIntermediary mLiveNoticeIntermediary;
    /**
     * Passed to LiveNoticeIntermediary when it is built in initData.
     */
    private List<VMLiveNoticeViewModel.DataBean> mData = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private View root_view, empty_view;
    private View footerView;
    private static final String TAG = LiveNoticeFragment.class.getSimpleName();
    /**
     * Page number of the latest request; loadData resets it to 1 on refresh and raises it by one
     * on load-more.
     */
    private int view_page = 1;
    /**
     * Makes the first onResume skip its refresh, because initData already requests page 1 with a
     * progress bar.
     */
    private boolean isFirst = true;

    @Override
    public void initData() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        root_view = findViewById(R.id.lay_root);
        empty_view = findViewById(R.id.lay_header);
        //设置加载样式
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        //下拉刷新回调
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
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

                // Enables the RecyclerView only while its vertical scroll offset is 0 or less,
                // that is, while the list is at its top.
                if (isSlideToTop(recyclerView)) {
                    mRecyclerView.setEnabled(true);
                } else {
                    mRecyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Shows the footer spinner and asks for the next page without the progress bar;
                // loadData stops early with "no more" if the last page is already loaded.
                footerUtil.setLoading(true);
                loadData(false, false);
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mLiveNoticeIntermediary = new LiveNoticeIntermediary(getActivity(), mData);
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mLiveNoticeIntermediary);
        mLiveNoticeIntermediary.setAdapter(mAdapter);
        //footer
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        mAdapter.addFooter(footerView);
        mRecyclerView.setAdapter(mAdapter);
        loadData(true, true);
    }

    private void refreshData() {
        // Pauses any playing MusicPlayer audio before page 1 is requested again.
        if (MusicPlayer.getInstance() != null && MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
        }
        loadData(false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes show the refresh spinner and reload page 1.
        if (!isFirst) {
            // 刷新（出现刷新动画）
            mSwipeRefreshLayout.setRefreshing(true);
            refreshData();
        }else {
            isFirst = false;
        }
    }

    @Override
    public void reloadData() {
        loadData(false, true);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_live_notice;
    }

    private void setViewData(VMLiveNoticeViewModel model, boolean isFirst) {
        if (model != null) {
            List<VMLiveNoticeViewModel.DataBean> noticeBeanList = model.getCircle_live_notice();
            // isFirst is true when the response was for page 1, so that page replaces the list
            // while later pages are appended through refreshData with false.
            if (!isFirst) {
                if (noticeBeanList != null && !noticeBeanList.isEmpty()) {
                    mLiveNoticeIntermediary.refreshData(noticeBeanList, false, model.getNowTime());
                    footerUtil.setLoading(false);
                    if (model.getPage() < model.getPages()) {
                        footerUtil.showLoadMoreText();
                    } else {
                        footerUtil.setFooterState(RecyclerView.SCROLL_STATE_IDLE, "没有更多");
                    }
                } else {
                    footerUtil.setFooterState(RecyclerView.SCROLL_STATE_IDLE, "没有更多");
                }
            } else {
                mLiveNoticeIntermediary.refreshData(noticeBeanList, true, model.getNowTime());
            }
        }
        // Whichever branch ran, the spinner is cleared and the footer is set again from the
        // model's paging, e.g. page 2 of 3 shows the load-more text and page 3 of 3 shows "没有更多".
        if (null != footerUtil && footerUtil.isLoading()) {
            footerUtil.setLoading(false);
        }
        if (model.getPage() < model.getPages()) {
            footerUtil.showLoadMoreText();
        } else {
            footerUtil.setFooterState(RecyclerView.SCROLL_STATE_IDLE, "没有更多");
        }
    }

    /**
     * @param isInit 是否展示进度条
     * @param isRef 是否从第一页重新加载
     */
    public void loadData(final boolean isInit, final boolean isRef) {
        if (isInit) {
            showProgressBar();
        }

        // Example: after a response with page 3 and pages 3, a bottom scroll shows "没有更多" and
        // returns with no request and view_page unchanged.
        if (!isRef) {
            if (null != mVmLiveNoticeModel) {
                if (mVmLiveNoticeModel.getPage() >= mVmLiveNoticeModel.getPages()) {
                    if (null != footerUtil) {
                        footerUtil.setFooterState(RecyclerView.SCROLL_STATE_IDLE, "没有更多");
                    }
                    return;
                }
            }
        }
        // view_page changes before the request; a failed load-more steps it back one page.
        if (isRef) {
            view_page = 1;
        } else {
            view_page++;
        }
        // The request is tagged with ViewpointFragment's simple name, not this class's.
        LCSApi.getLiveNoticeList(ViewpointFragment.class.getSimpleName(), view_page, new UIDataListener<VMLiveNoticeViewModel>() {
            @Override
            public void onSuccess(VMLiveNoticeViewModel vmLiveNoticeViewModel) {
                if (vmLiveNoticeViewModel != null && vmLiveNoticeViewModel.getCircle_live_notice() != null && vmLiveNoticeViewModel.getCircle_live_notice().size() > 0) {
                    //有数据
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Passing 1 == view_page makes a refresh replace the list instead of
                    // appending.
                    setViewData(vmLiveNoticeViewModel, 1 == view_page);
                    mVmLiveNoticeModel = vmLiveNoticeViewModel;
                    // Only refresh requests, which always ask for page 1, update the parent's
                    // unread count.
                    if (isRef && getParentFragment() != null) {
                        ServiceFragment serviceFragment = (ServiceFragment) getParentFragment();
                        serviceFragment.updateUnreadMsg(vmLiveNoticeViewModel);
                    }
                } else {
                    // An empty page 1 hides the list and shows the empty layout; an empty later
                    // page leaves the list and mVmLiveNoticeModel as they are.
                    if (1 == view_page) {
                        mRecyclerView.setVisibility(View.GONE);
                        showEmptyLayout("暂无预告");
                    }
                }

                if (isInit)
                    dismissProgressBar();
                if (null != mSwipeRefreshLayout)
                    mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failed load-more steps the page back, so with view_page at 3 it returns to 2
                // and the next bottom scroll asks for page 3 again.
                if (!isRef && view_page > 1)
                    view_page--;
                if (isInit)
                    dismissProgressBar();
                if (null != mSwipeRefreshLayout)
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
