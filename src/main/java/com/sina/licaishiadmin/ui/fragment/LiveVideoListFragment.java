/*
 * Lists the user's live videos with pull-to-refresh and paging, and shows an empty view as a list
 * header for missing config, no lives, only ended lives or a request error. loadData asks
 * LiveVideoApi for page mPage and passes any non-empty list to renderData. For page 1, renderData
 * rebuilds the list with a null separator before the first ended live and records in the static
 * hasLive whether any live is still running; later pages are simply appended. hasLive blocks the
 * create button and is read through getHasLive. An event of type 3004 replaces the first row and
 * runs the page-1 pass again on the existing list.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.view.DrawableCenterTextView;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.LiveVideoApi;
import com.sina.licaishiadmin.interf.EventBusInterface;
import com.sina.licaishiadmin.model.MLiveVideoListWraperModel;
import com.sina.licaishiadmin.model.MLiveVideoModel;
import com.sina.licaishiadmin.ui.activity.CreateLiveVideoActivity;
import com.sina.licaishiadmin.ui.activity.LiveVideoSettingActivity;
import com.sina.licaishiadmin.ui.adapter.LiveVideoListIntermediary;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishilibrary.model.MLiveVideoConfigModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.PageDataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.OnRcvScrollListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.List;

public class LiveVideoListFragment extends BaseFragment implements EventBusInterface {
    /**
     * Empty-view types; each one is stored as the empty view's tag, and NONE means the empty
     * header is removed.
     */
    private static final int LIVE_VIDEO_EMPTY_TYPE_NONE = -1;
    private static final int LIVE_VIDEO_EMPTY_TYPE_NORMAL = 1;
    private static final int LIVE_VIDEO_EMPTY_TYPE_WITHOUT_INFO = 0;
    private static final int LIVE_VIDEO_EMPTY_TYPE_WITH_END = 2;
    private static final int LIVE_VIDEO_EMPTY_TYPE_ERROR = 3;

    private DrawableCenterTextView mCreateTextView;
    private View mCreateBgView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private int mPage = 1;
    /**
     * True when the last rendered list had 15 or more items; a bottom scroll requests the next
     * page only while it is true.
     */
    private boolean mIsLoadMore = false;
    /**
     * Static, so the value is shared across instances of this fragment and outlives any one of
     * them; getHasLive exposes it.
     */
    private static boolean hasLive = false;
    private MLiveVideoConfigModel mConfigModel;

    private LiveVideoListIntermediary mLiveVideoListIntermediary;
    private RecyclerViewHeaderFooterAdapter mLiveVideoListAdapter;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_live_video_list;
    }

    @Override
    public void initData() {
        initView();
        setViewListener();
        loadData(true);
    }

    private void initView() {
        mCreateTextView = contentView.findViewById(R.id.tv_create_live_video);
        mCreateBgView = contentView.findViewById(R.id.ll_create_live_video);
        mRecyclerView = contentView.findViewById(R.id.rv_live_video_list);
        mSwipeRefreshLayout = contentView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mLiveVideoListIntermediary = new LiveVideoListIntermediary(getActivity());
        mLiveVideoListAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mLiveVideoListIntermediary);
        mLiveVideoListIntermediary.setAdapter(mLiveVideoListAdapter);
        mRecyclerView.setAdapter(mLiveVideoListAdapter);
    }

    private void setViewListener() {
        mCreateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasLive) {
                    ToastUtil.showMessage(getActivity(), R.string.tv_create_forbid_hint);
                } else {
                    ActivityUtils.toNextActivity(getActivity(), CreateLiveVideoActivity.class);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts from page 1, which renderData treats as a full rebuild.
                mPage = 1;
                loadData(false);
            }
        });
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // mPage is raised before the request and is not lowered again if the request
                // fails.
                if (mIsLoadMore) {
                    ++mPage;
                    loadData(false);
                }
            }
        });
    }

    private void loadData(boolean isShowDialog) {
        if (isShowDialog) showProgressBar();
        LiveVideoApi.getLiveVideoList(getClass().getSimpleName(), mPage, new RequestCallback<DataWrapper<MLiveVideoListWraperModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MLiveVideoListWraperModel> result) {
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
                // A null result, null data or null config all show the WITHOUT_INFO view, whose
                // button opens the settings screen with mConfigModel.
                if (result == null) {
                    inflateEmptyView(LIVE_VIDEO_EMPTY_TYPE_WITHOUT_INFO);
                    return;
                }
                MLiveVideoListWraperModel listWraperModel = result.data;
                if (listWraperModel == null) {
                    inflateEmptyView(LIVE_VIDEO_EMPTY_TYPE_WITHOUT_INFO);
                    return;
                }
                mConfigModel = listWraperModel.getConfig();
                if (mConfigModel == null) {
                    inflateEmptyView(LIVE_VIDEO_EMPTY_TYPE_WITHOUT_INFO);
                    return;
                }
                PageDataWrapper<List<MLiveVideoModel>> liveListWrapper = listWraperModel.getLivelist();
                if (liveListWrapper != null) {
                    List<MLiveVideoModel> liveList = liveListWrapper.data;
                    // An empty list on a later page leaves the current rows untouched; only an
                    // empty page 1 shows the NORMAL empty view.
                    if (liveList != null && !liveList.isEmpty()) {
                        renderData(liveList, false);
                    } else if (mPage == 1) {
                        inflateEmptyView(LIVE_VIDEO_EMPTY_TYPE_NORMAL);
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                // Shows the ERROR header, whose text is the network error description.
                inflateEmptyView(LIVE_VIDEO_EMPTY_TYPE_ERROR);
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void reloadData() {
        mPage = 1;
        loadData(true);
    }

    private void renderData(List<MLiveVideoModel> liveList, boolean isUpdateSingle) {
        // Clears any empty header first; WITH_END may be added again below when the first live has
        // ended.
        inflateEmptyView(LIVE_VIDEO_EMPTY_TYPE_NONE);
        // hasLive is recomputed only on a full rebuild, so appended pages never change it.
        if (mPage == 1 || isUpdateSingle) hasLive = false;
        mIsLoadMore = liveList.size() >= 15;
        if (mPage == 1 || isUpdateSingle) {
            // Removes at most one null entry, so a list passed back in with an earlier separator
            // is not given a second one.
            for (MLiveVideoModel item : liveList) {
                if (item == null) {
                    liveList.remove(item);
                    break;
                }
            }
            // a null entry separates running lives from ended ones (status 3)
            for (int i = 0; i < liveList.size(); i++) {
                if (liveList.get(i).status != 3) {
                    hasLive = true;
                } else {
                    if (i == 0) {
                        inflateEmptyView(LIVE_VIDEO_EMPTY_TYPE_WITH_END);
                    }
                    liveList.add(i, null);
                    break;
                }
            }
            // A single update edits the intermediary's own list in place, so notifying the adapter
            // is enough.
            if (isUpdateSingle) {
                mLiveVideoListIntermediary.mAdapter.notifyDataSetChanged();
            } else {
                mLiveVideoListIntermediary.refreshData(liveList);
            }
        } else {
            // Appended pages get no separator or hasLive processing.
            mLiveVideoListIntermediary.addData(liveList);
        }
    }

    @Override
    public void processEvent(MessageEvent eventMessage) {
        // Type 3001 is ignored; type 3004 carries an MLiveVideoModel that replaces the first row.
        if (eventMessage.getEventType() == 3001) {
            // control status changes need no handling here
        } else if (eventMessage.getEventType() == 3004) {
            MLiveVideoModel liveVideoModel = (MLiveVideoModel) eventMessage.getData();
            if (liveVideoModel != null) {
                // set(0, ...) needs the intermediary's list to hold at least one row.
                mLiveVideoListIntermediary.mDatas.set(0, liveVideoModel);
                renderData(mLiveVideoListIntermediary.mDatas, true);
            }
        }
    }

    public static boolean getHasLive() {
        return hasLive;
    }

    private void inflateEmptyView(int emptyType) {
        // Header 0 is taken to be the empty view when one is shown.
        View emptyView = mLiveVideoListAdapter.getHeader(0);
        if (emptyType == LIVE_VIDEO_EMPTY_TYPE_NONE) {
            if (emptyView != null) {
                mLiveVideoListAdapter.removeHeader(emptyView);
            }
            return;
        } else {
            if (emptyView != null) {
                // The tag always holds the Integer type set below, so the same type already on
                // screen needs no rebuild.
                if ((((int) emptyView.getTag())) == emptyType) {
                    return;
                } else {
                    mLiveVideoListAdapter.removeHeader(emptyView);
                }
            }
        }
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_layout, mRecyclerView, false);
        emptyView.setTag(emptyType);
        TextView descView = emptyView.findViewById(R.id.tv_empty);
        // The create area is visible for every type except WITHOUT_INFO, which hides it again
        // below.
        mCreateBgView.setVisibility(View.VISIBLE);
        descView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_empyt_lion, 0, 0);

        // NORMAL and WITH_END keep this default text; ERROR replaces it after the header is added.
        int resId = R.string.tv_live_video_empty_tip_with_end;
        emptyView.setPadding(0, 0, 0, 0);
        if (emptyType == LIVE_VIDEO_EMPTY_TYPE_WITHOUT_INFO) {
            mCreateBgView.setVisibility(View.GONE);
            resId = R.string.tv_live_video_empty_tip;
            descView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.common_icon_empty_line_ok, 0, 0);
            // Inflates the stub button that opens LiveVideoSettingActivity with the current
            // config.
            ViewStub viewStub = emptyView.findViewById(R.id.vs_empty_button);
            View vsView = viewStub.inflate();
            Button bottomBtn = vsView.findViewById(R.id.btn_empty_bottom);
            bottomBtn.setText(R.string.tv_live_video_open_live);
            bottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(LiveVideoSettingActivity.newIntentInstance(getContext(), mConfigModel));
                }
            });
        }
        if (emptyType == LIVE_VIDEO_EMPTY_TYPE_WITH_END) {
            // The negative top padding pulls the view up; at a density of 2 this gives -112 px on
            // top and 40 px below.
            int paddingTopDp = -56;
            int paddingBottomDp = 20;
            int paddingTopPxs = (int) DensityUtil.convertDpToPixels(getContext(), paddingTopDp);
            int paddingBottomPxs = (int) DensityUtil.convertDpToPixels(getContext(), paddingBottomDp);
            emptyView.setPadding(0, paddingTopPxs, 0, paddingBottomPxs);
        }
        descView.setText(resId);
        mLiveVideoListAdapter.addHeader(emptyView);
        // Set after addHeader, this overrides the default tip with the network error description.
        if (emptyType == LIVE_VIDEO_EMPTY_TYPE_ERROR) {
            descView.setText(NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
        }
    }
}
