/*
 * Shows the signed-in user's paged list of dynamic posts, with pull-to-refresh, load-more on
 * scroll and sharing of single posts. initData builds the list from a DynamicIntermediary wrapped
 * in a header/footer adapter, wires the listeners and then requests page 1. loadData tracks the
 * page in view_page and keeps the last non-empty response in mVmDynamicViewModel. It passes each
 * result to setViewData, which either replaces or appends the items and sets the footer text.
 * Refreshing and pausing the fragment both pause the shared MusicPlayer and stop the
 * intermediary's audio animation.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishi_library.model.ShareInfoModel;
import com.sina.licaishi_library.model.VMShareModel;
import com.sina.licaishi_library.share.LcsShareMiniProgramView;
import com.sina.licaishi_library.share.MiniProgramFactory;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LCSApi;
import com.sina.licaishiadmin.interf.OnShareListener;
import com.sina.licaishiadmin.model.VMDynamicViewModel;
import com.sina.licaishiadmin.ui.activity.BaseShareActivity;
import com.sina.licaishiadmin.ui.intermediary.DynamicIntermediary;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment {

    private static final String TAG = DynamicFragment.class.getSimpleName();
    private View empty_view;//空数据提示布局
    /**
     * Backing list handed to the intermediary at construction; the fragment itself never adds to
     * or clears it, so item changes go through the intermediary's refreshData.
     */
    private List<VMDynamicViewModel.DataBean> mData = new ArrayList<>();


    private RecyclerViewHeaderFooterAdapter mAdapter;

    private FastScrollLinearLayoutManager linearLayoutManager;

    /**
     * Supplies the footer view and its loading, "load more" and "no more" states, which loadData,
     * setViewData and the scroll listener switch between.
     */
    private FooterUtil footerUtil;
    private View footerView;
    //动态列表
    private RecyclerView mRecyclerView;

    private DynamicIntermediary mDynamicIntermediary;

    private View root_view;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Last response that had items; its page and pages values let loadData skip a next-page
     * request once the final page has been reached.
     */
    private VMDynamicViewModel mVmDynamicViewModel;

    /**
     * Filled with the poster name and post details each time a share starts.
     */
    private LcsShareMiniProgramView shareView;

    //请求数据的页码
    private int view_page = 1;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.base_layout_recyclerview;
    }

    @Override
    public void initData() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        root_view = findViewById(R.id.lay_root);
        // The empty-data view is the layout's lay_header view.
        empty_view = findViewById(R.id.lay_header);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //清除播放
                if (MusicPlayer.getInstance() != null && MusicPlayer.getInstance().isPlaying()) {
                    MusicPlayer.getInstance().pause();
                }
                stopAudioGif();
                // No progress bar here because the swipe spinner is already showing; isInit resets
                // the request to page 1 and replaces the list.
                loadData(false, true);
            }
        });

        //设置滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The RecyclerView is enabled only while scrolled fully to the top and disabled
                // anywhere lower.
                if (isSlideToTop(recyclerView)) {
                    mRecyclerView.setEnabled(true);//顶部
                } else {
                    mRecyclerView.setEnabled(false);//中部
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // The footer is set to loading before the request; if the last page is already
                // loaded, loadData switches it to "没有更多" without a network call.
                footerUtil.setLoading(true);
                //加载下一页数据
                loadData(false, false);
            }

            @Override
            public void onScrollUp() {
                super.onScrollUp();
                Log.d(TAG, "onScrollUp");
            }


            @Override
            public void onScrollDown() {
                super.onScrollDown();
                Log.d(TAG, "onScrollUp");
            }

            // Treats a null view as not at top, and any vertical offset of zero or less as at top.
            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                if (recyclerView.computeVerticalScrollOffset() <= 0) {
                    return true;
                }
                return false;
            }
        });

        //滚动布局管理器
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The intermediary renders the rows; it also raises share events, handled below.
        mDynamicIntermediary = new DynamicIntermediary(getActivity(), mData);

        //适配器
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mDynamicIntermediary);
        mDynamicIntermediary.setAdapter(mAdapter);

        //设置添加底部尾布局
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        // The footer is added before the adapter is attached, and the first load starts only after
        // the list is fully wired.
        mAdapter.addFooter(footerView);
        mRecyclerView.setAdapter(mAdapter);
        // The first load shows the progress bar and requests page 1.
        loadData(true, true);

        shareView = new LcsShareMiniProgramView(getContext());

        mDynamicIntermediary.setShareListener(new OnShareListener() {
            @Override
            public void onShare(VMShareModel model) {
                // A share event with no model is ignored.
                if (model == null) {
                    return;
                }
                // The poster name comes from the stored user info, or is null when there is none;
                // the rest comes from the shared post.
                shareView.setData(LcsUtil.getLcsInfo(getContext()) != null ? LcsUtil.getLcsInfo(getContext()).name : null, model.time, model.type, model.bitmap, model.content);
                final ShareInfoModel shareInfoModel = new ShareInfoModel();
                shareInfoModel.setTitle(model.title);
                shareInfoModel.setDescription("加入粉丝团，免费在线提问。");
                shareInfoModel.setUrl(model.url);
                // Picks share_img when it is set, falls back to image, and stays null when no user
                // info is stored.
                String shareImg = null;
                if (LcsUtil.getLcsInfo(getActivity()) != null) {
                    if (TextUtils.isEmpty(LcsUtil.getLcsInfo(getActivity()).share_img)) {
                        shareImg = LcsUtil.getLcsInfo(getActivity()).image;
                    } else {
                        shareImg = LcsUtil.getLcsInfo(getActivity()).share_img;
                    }
                }
                // With an image URL, the thumbnail bitmap is fetched first and the dialog opens in
                // the callback. The null-activity check covers the fragment being detached before
                // the bitmap arrives. Without a URL, the dialog opens without a thumbnail. Either
                // way the host activity must be a BaseShareActivity, or the cast throws.
                if (!TextUtils.isEmpty(shareImg)) {
                    MiniProgramFactory.requestShareImg(contentView.getContext(), shareImg, new MiniProgramFactory.OnShareBitmapSuccessListener() {
                        @Override
                        public void onShareBitmap(Bitmap bitmap) {
                            if (getActivity() == null) {
                                return;
                            }
                            shareInfoModel.setThumbBitmap(bitmap);
                            ((BaseShareActivity) getActivity()).createMiniShareDialog(8, shareInfoModel);
                        }
                    });
                } else {
                    ((BaseShareActivity) getActivity()).createMiniShareDialog(8, shareInfoModel);
                }
            }
        });

    }

    @Override
    public void reloadData() {
        // Reloads from page 1 without the progress bar.
        loadData(false, true);
    }

    @Override
    public void onPause() {
        //清除播放
        if (MusicPlayer.getInstance() != null && MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
        }
        stopAudioGif();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 停止语音播放
     */
    public void stopAudioGif() {
        // Does nothing until initData has created the intermediary.
        if (mDynamicIntermediary != null) {
            mDynamicIntermediary.stopGif();
        }
    }


    /**
     * 填充数据
     *
     * @param vmDynamicViewModel 数据模型
     * @param isInit             是否为第一页数据
     */
    private void setViewData(VMDynamicViewModel vmDynamicViewModel, boolean isInit) {
        if (vmDynamicViewModel != null) {
            List<VMDynamicViewModel.DataBean> data = vmDynamicViewModel.getData();
            if (!isInit) {
                //刷新数据,添加到适配器
                if (data != null && !data.isEmpty()) {
                    mDynamicIntermediary.refreshData(data, false, vmDynamicViewModel.getNowTime());
                    footerUtil.setLoading(false);
                    if (vmDynamicViewModel.getPage() < vmDynamicViewModel.getPages()) {
                        footerUtil.showLoadMoreText();
                    } else {
                        footerUtil.setFooterState(0, "没有更多");
                    }
                } else {
                    footerUtil.setFooterState(0, "没有更多");
                }
            } else {
                //覆盖之前数据，重新设置数据
                mDynamicIntermediary.refreshData(data, true, vmDynamicViewModel.getNowTime());
            }
        }
        if (footerUtil != null && footerUtil.isLoading()) {
            footerUtil.setLoading(false);
        }
        if (vmDynamicViewModel.getPage() < vmDynamicViewModel.getPages()) {
            footerUtil.showLoadMoreText();
        } else {
            footerUtil.setFooterState(0, "没有更多");
        }


    }


    /**
     * 加载动态列表数据
     */
    public void loadData(final boolean showLoading, final boolean isInit) {
        if (showLoading) {
            showProgressBar();
        }
        // Stops paging once the last stored response reports page >= pages, so no request is sent
        // past the final page.
        if (!isInit && mVmDynamicViewModel != null) {
            if (mVmDynamicViewModel.getPage() >= mVmDynamicViewModel.getPages()) {
                if (footerUtil != null) {
                    footerUtil.setFooterState(0, "没有更多");
                }
                return;
            }
        }
        if (isInit) {
            view_page = 1;
        } else {
            view_page += 1;
        }
        MLcsModel mLcsModel = LcsUtil.getLcsInfo(getContext());
        // Without stored user info there is no s_uid to send, so no request is made.
        if (mLcsModel == null) {
            //没有用户信息时不请求
            return;
        }
        LCSApi.getDynamicList(ViewpointFragment.class.getSimpleName(), mLcsModel.getS_uid(), view_page, new UIDataListener<VMDynamicViewModel>() {
            @Override
            public void onSuccess(VMDynamicViewModel vmDynamicViewModel) {
                // Only a response with items is stored and shown; page 1 is passed as the replace
                // flag to setViewData.
                if (vmDynamicViewModel != null && vmDynamicViewModel.getData() != null && vmDynamicViewModel.getData().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mVmDynamicViewModel = vmDynamicViewModel;
                    setViewData(vmDynamicViewModel, view_page == 1);
                } else if (1 == view_page) {
                    //刷新数据为空,显示空布局指示
                    mRecyclerView.setVisibility(View.GONE);
                    showEmptyLayout("暂无动态");
                }
                // The progress bar is dismissed only if this call showed it. The swipe spinner is
                // stopped on success and on failure.
                if (showLoading) {
                    dismissProgressBar();
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int status, String message) {
                // A failed next-page load rolls back the page counter and restores the load-more
                // footer.
                if (!isInit) {
                    view_page -= 1;
                    if (footerUtil != null) {
                        footerUtil.setLoading(false);
                        footerUtil.showLoadMoreText();
                    }
                }
                if (showLoading) {
                    dismissProgressBar();
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }


}
