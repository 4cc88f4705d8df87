/*
 * Shows the comment stream of an image-and-text live room in a reverse-laid-out list. newInstance
 * stores the live id and room status as arguments, and initData reads them before building the
 * list and listeners. Reaching the list end loads older items with action 2, using maxid as the
 * cursor. refreshList fetches newer items with action 1, using firstid, and inserts them at the
 * front. renderData is the only place that updates the maxid, firstid and is_loading_more state
 * used by those requests. When the status is 3 and LiveVideoListFragment reports no live, a header
 * offering to create a live video is added.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.widget.MyItemAnimator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.ui.activity.CreateLiveVideoActivity;
import com.sina.licaishiadmin.ui.intermediary.GraphicLiveIntermediary;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.ui.view.SpaceItemDecoration;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;
import com.pelrezo.framework.util.StringUtil;

import java.util.List;

/**
 * 图文直播互动界面
 */

public class GraphicInteractFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read in getIntentData.
     */
    public static final String LIVE_ID = "live_id";//直播间ID
    public static final String LIVE_STATUS = "live_status";//直播间状态

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private RecyclerViewHeaderFooterAdapter mAdapter;
    private GraphicLiveIntermediary mIntermediary;
    private View header;
    private TextView tv_create_live;
    private String liveId;
    /**
     * Stays 0 if the fragment was created without arguments.
     */
    private int status = 0;

    /**
     * Page size; an action-2 page shorter than this means no older items remain.
     */
    private int num = 15;
    /**
     * maxid is the cmn_id of the last item on the latest action-2 page, and 0 means nothing has
     * been loaded yet. firstid is the cmn_id of the first item of the most recently rendered page.
     */
    private int maxid = 0, firstid = 0;
    private int action = 2;
    /**
     * Cleared by renderData when an action-2 page returns fewer than num items, which stops
     * further bottom loads.
     */
    private boolean is_loading_more = true;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_graphic_live;
    }

    public static GraphicInteractFragment newInstance(String liveId, int status) {
        GraphicInteractFragment fragment = new GraphicInteractFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LIVE_ID, liveId);
        bundle.putInt(LIVE_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        getIntentData();
        initRecyclerView();
        setViewListener();
        // The create-live header is shown only for status 3 when no live is in progress.
        if (status == 3 && !LiveVideoListFragment.getHasLive()) {
            mAdapter.addHeader(header);
        }
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getString(LIVE_ID);
            status = bundle.getInt(LIVE_STATUS);
        }
    }

    private void initRecyclerView() {
        header = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_header, null);
        tv_create_live = (TextView) header.findViewById(R.id.tv_create_live);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverse layout, adapter position 0 is drawn at the bottom of the screen.
        mLayoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.dimen.activity_padding, true, true));
        mRecyclerView.setItemAnimator(new MyItemAnimator());
        mIntermediary = new GraphicLiveIntermediary(getActivity(), 18);
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mIntermediary.setAdapter(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setViewListener() {
        mRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // Requests older items from the current maxid cursor only while more are expected.
                if (is_loading_more) {
                    loadData(false, maxid, action);
                }

            }
        });

        tv_create_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                ActivityUtils.toNextActivity(getActivity(), CreateLiveVideoActivity.class);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 加载数据
     *
     * @param action      1 刷新 2 加载。为 1 时，传入的 cmn_id 为最小。为 2 时，传入的 cmn_id 为最大
     */
    private void loadData(final boolean showLoading, final int maxid, final int action) {
        if (showLoading) {
            showProgressBar();
        }

        // Sends the room type "live_image", the live id, and a lowercase MD5 hex digest of the
        // type and id joined with a fixed suffix, along with the cursor and action.
        TalkApi.getStockCommentList("GraphicLiveFragment", "live_image", liveId,
                StringUtil.getMD5String("live_image" + liveId + "abc").toLowerCase(), 1, 15, maxid, action, new UIDataListener<List<MTalkModel>>() {
                    @Override
                    public void onSuccess(List<MTalkModel> mTalkModels) {
                        dismissProgressBar();
                        ll_empty.setVisibility(View.GONE);
                        renderData(mTalkModels, action);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        dismissProgressBar();
                        // Only a failure on the first load (cursor 0) with the empty-connection
                        // error code shows the empty view; other failures change nothing but the
                        // progress bar.
                        if (maxid == 0) {
                            if (i == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * For action 2, the page replaces the list when the maxid field is still 0 and is appended
     * otherwise, and maxid moves to the last item's cmn_id. Any other action inserts the items at
     * position 0. Both paths then set firstid from the first item. For example, 15 items running
     * from cmn_id 120 to 106 give maxid 106, firstid 120, and is_loading_more true. cmn_id must
     * parse as an int.
     */
    private void renderData(List<MTalkModel> datas, int action) {
        if (action == 2) {
            is_loading_more = datas.size() >= num;
            if (maxid == 0) {
                mIntermediary.refreshData(datas);
            } else {
                mIntermediary.addData(datas);
            }
            maxid = Integer.parseInt(datas.get(datas.size() - 1).getCmn_id());
        } else {
            mIntermediary.addData(datas, 0);
        }
        firstid = Integer.parseInt(datas.get(0).getCmn_id());
    }

    /**
     * 刷新
     */
    public void refreshList() {
        Log.d("TAG", "firstid: " + firstid);
        loadData(false, firstid, 1);
    }

    /**
     * Applies a new room status, adding the create-live header under the same rule as initData.
     */
    public void updateLiveStatus(int status) {
        this.status = status;

        if (status == 3 && !LiveVideoListFragment.getHasLive()) {
            mAdapter.addHeader(header);
        }
    }

    @Override
    public void reloadData() {

    }
}
