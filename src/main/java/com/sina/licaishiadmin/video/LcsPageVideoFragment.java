/*
 * Shows a paged list of videos in a RecyclerView and drives the shared AssistPlayer singleton for
 * inline and fullscreen playback. initData builds the views, the adapter with its footer and the
 * listeners, then fetches the first page. Swipe-to-refresh restarts from an empty cursor, and
 * reaching the bottom fetches the next page with the lastIds cursor returned by the previous
 * response. After each successful load and on resume, the player gets a receiver group without the
 * gesture cover and is attached to the list unless in landscape. Configuration changes switch
 * between list playback and the fullscreen container given to setFrameLayout, and toDetail keeps
 * the player running when the user leaves through a title click.
 */
package com.sina.licaishiadmin.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.sina.lcs.playerlibrary.assist.AssistPlayer;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.provider.VideoData;
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.fragment.BaseFragment;
import com.sina.licaishiadmin.video.model.VideoModel;
import com.sina.licaishiadmin.video.videoadapter.ListPlayLogic;
import com.sina.licaishiadmin.video.videoadapter.VideoListIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives list callbacks from VideoListIntermediary and receiver and player events from
 * AssistPlayer; the player listeners are registered in initView and registered again in onResume.
 */
public class LcsPageVideoFragment extends BaseFragment implements VideoListIntermediary.OnListListener,
        OnReceiverEventListener, OnPlayerEventListener{
    /**
     * Values held in type, which doNetWork sends as a string to VideoApi.getVideoList; reloadData
     * only chooses between VIDEO_ALL and VIDEO_VIP.
     */
    public static final int VIDEO_FREE = 0;
    public static final int VIDEO_VIP = 1;
    public static final int VIDEO_ALL = 2;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<VideoModel.VideoBean> modelList;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private VideoListIntermediary intermediary;
    public boolean isLandScape;
    private ReceiverGroup mReceiverGroup;
    private FooterUtil footerUtil;
    private String p_uid;
    private boolean hasLoadAll = false;
    private RecyclerView.OnScrollListener onScrollListener;
    private FrameLayout fram_player_fullscreen;
    /**
     * Paging cursor: empty means the first page, each successful response replaces it with
     * last_unique_value, and onBottom loads nothing while it is empty, so a response without a
     * cursor ends paging.
     */
    private String lastIds = "";
    /**
     * Set by onTitleClick and cleared after each load and in onResume; while true, onPause and
     * setUserVisibleHint leave the player running.
     */
    private boolean toDetail;//点击列表【标题】进入详情页
    private int type =VIDEO_ALL;

    /**
     * Stores the id passed with every list request, so it must be set before initData runs the
     * first fetch.
     */
    public void setPuid(String puid,String role) {
        this.p_uid = puid;
    }

    /**
     * The container that attachFullScreen empties and plays into when the screen turns landscape.
     */
    public void setFrameLayout(FrameLayout fram_player_fullscreen) {
        this.fram_player_fullscreen = fram_player_fullscreen;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.framlayout_lcs_video;
    }

    @Override
    public void initData() {
        // initView must run first because the next two steps use the recyclerView and
        // mSwipeRefreshLayout it finds; the first fetch is a refresh, so the cursor starts empty.
        initView();
        initViewData();
        setViewListener();
        doNetWork(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void reloadData() {
        reloadData("2");
    }

    /**
     * "2" selects VIDEO_ALL and any other value, null included, selects VIDEO_VIP; the list then
     * reloads from the first page.
     */
    public void reloadData(String type) {
        this.type = "2".equals(type) ? VIDEO_ALL : VIDEO_VIP;
        doNetWork(true);
    }


    /**
     * The intermediary and the adapter share modelList, so doNetWork edits that list in place and
     * only notifies mAdapter; the footer added here is the view footerUtil later switches to the
     * load-more or no-more text.
     */
    private void initViewData() {
        modelList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        intermediary = new VideoListIntermediary(getActivity(),
                recyclerView, modelList, 0);
        mAdapter = new RecyclerViewHeaderFooterAdapter(manager, intermediary);
        recyclerView.setLayoutManager(manager);
        intermediary.setAdapter(mAdapter);
        recyclerView.setAdapter(mAdapter);
        intermediary.setOnListListener(this);
        footerUtil = new FooterUtil(getContext());
        View view = footerUtil.getFooterView();
        mAdapter.addFooter(view);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }


    /**
     * Registers this fragment on the singleton player and takes the lite receiver group marked as
     * a network resource; onResume repeats this after clearing the listeners.
     */
    private void initView() {
        AssistPlayer.get().addOnReceiverEventListener(this);
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getActivity());
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }


    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads the first page and pauses whatever is playing.
                doNetWork(true);
                AssistPlayer.get().pause();
            }
        });
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                if (footerUtil == null) return;
                if (footerUtil.isLoading()) return;
                // Paging is skipped while a request is in flight or while no cursor is held, as
                // before the first response or after one with an empty last_unique_value.
                if (TextUtils.isEmpty(lastIds)) return;
                doNetWork(false);
                // The loading flag stops repeated bottom events from firing duplicate requests
                // until onSuccess or onFailure clears it.
                footerUtil.setLoading(true);
            }
        });
    }

    /**
     * isRefreash true clears the cursor and replaces modelList with the result; false appends the
     * next page after the current items.
     */
    private void doNetWork(final boolean isRefreash){
        if (isRefreash){
            lastIds = "";
        }
        VideoApi.getVideoList(LcsPageVideoFragment.class.getSimpleName(),
                lastIds, p_uid, type + "", getActivity(), new UIDataListener<VideoModel>() {
                    @Override
                    public void onSuccess(VideoModel bean) {
                        // The fragment may have been detached before the response arrived, so
                        // nothing touches the views then.
                        if (getContext() == null) return;
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        // The cursor is stored before the empty check, so even an empty first page
                        // sets it.
                        lastIds = bean.last_unique_value;
                        footerUtil.setLoading(false);
                        List<VideoModel.VideoBean> list = bean.data;
                        // Only an empty first page shows the empty layout; an empty later page
                        // falls through and appends nothing.
                        if (isRefreash && (list == null || list.size() == 0)) {
                            recyclerView.setVisibility(View.GONE);
                            showEmptyLayout("没有视频");
                            return;
                        }
                        List<VideoModel.VideoBean> list2 = updateList(list);
                        int oldsize = modelList.size();
                        if (isRefreash) {
                            modelList.clear();
                            modelList.addAll(list2);
                            mAdapter.notifyDataSetChanged();
                            footerUtil.showLoadMoreText();
                        } else {
                            modelList.addAll(list2);
                            // Example: with 10 items shown and 7 returned this notifies an insert
                            // of 7 at position 10, and since 7 is under 10 the footer switches to
                            // the no-more text.
                            mAdapter.notifyItemRangeInserted(oldsize, modelList.size() - oldsize);
                            if (list2 == null || list2.size() < 10) {
                                footerUtil.setFooterState(0, "没有更多");
                            }
                        }
                        if (list2.size() >= 10) {
                            hasLoadAll = false;
                        } else {
                            hasLoadAll = true;
                        }
                        // Each load resets the detail flag and rebuilds the inline receiver group,
                        // without the gesture cover and with the top controller off, before list
                        // playback is reattached.
                        toDetail = false;
                        mReceiverGroup.removeReceiver("gesture_cover");
                        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
                        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
                        // In landscape the player stays in the fullscreen container; list playback
                        // comes back when onConfigurationChanged sees portrait.
                        if (!isLandScape) {
                            attachList();
                        }
                    }

                    @Override
                    public void onFailure(int error, String msg) {
                        // On failure the list keeps its items; only the spinner and the loading
                        // flag are cleared, so the next bottom event can retry.
                        if (getContext() == null) return;
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        footerUtil.setLoading(false);
                        ToastUtil.showMessage(msg);
                    }
                });
    }

    /**
     * Null becomes an empty list so callers can take its size; otherwise each item gets from = 0
     * in place and the same list is returned.
     */
    private List<VideoModel.VideoBean> updateList(List<VideoModel.VideoBean> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            int is_vip = list.get(i).data.is_vip;
            list.get(i).from = 0;
        }
        return list;
    }


    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99004:
                isCompleteShow = false;
                break;
            case -99016:
                AssistPlayer.get().stop();
                if (isLandScape){
                    isCompleteShow = true;
                }
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -100:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case -104:
                if (isBaseFragmentVisible() && getActivity() != null) {
                    getActivity().setRequestedOrientation(isLandScape ?
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }
    }

    @Override
    public void onTitleClick(VideoData data, int position) {
        toDetail = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the shared play position means no list item counts as playing when the list is
        // attached again.
        ListPlayLogic.mPlayPosition = -1;
        if (getActivity() == null) {
            return;
        }
        // Clearing before adding keeps this fragment from being registered twice on the singleton
        // player after initView.
        AssistPlayer.get().clearListeners();
        AssistPlayer.get().addOnReceiverEventListener(this);
        AssistPlayer.get().addOnPlayerEventListener(this);
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(getActivity());
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        toDetail = false;
        mReceiverGroup.removeReceiver("gesture_cover");
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        if (!isLandScape) {
            attachList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After a title click the player is left as is; otherwise a set isSharePageLive flag is
        // cleared and the player destroyed, and in every other case the player is paused.
        if (toDetail) {
            return;
        }
        if (VideoUtils.isSharePageLive){
            VideoUtils.isSharePageLive = false;
            AssistPlayer.get().destroy();
        }else{
            AssistPlayer.get().pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListPlayLogic.mPlayPosition = -1;
    }

    /*
     * 列表播放，加载控制
     */
    private void attachList() {
        // Returns early until initViewData has created the intermediary.
        if (intermediary == null) {
            return;
        }
        mReceiverGroup.removeReceiver("gesture_cover");
        // complete_show is written once per flag set by onPlayerEvent and the flag is then
        // cleared; the group value itself is not reset to false here.
        if (isCompleteShow){
            mReceiverGroup.getGroupValue().putBoolean("complete_show", true);
            isCompleteShow = false;
        }
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
        intermediary.getListPlayLogic().attachPlay();
    }
    /**
     * Set by onPlayerEvent in landscape and consumed by the next attachList.
     */
    private boolean isCompleteShow = false;

    /*
     * 横屏模式
     */
    private void attachFullScreen() {
        // Adds the gesture cover and turns the top controller on; attachList and doNetWork remove
        // both again for list playback.
        mReceiverGroup.addReceiver(
                "gesture_cover",
                new GestureCover(getContext()));
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        if (getActivity() != null) {
            if (fram_player_fullscreen != null) {
                // The container is emptied before the player view is placed in it.
                fram_player_fullscreen.removeAllViews();
            }
            AssistPlayer.get().play(fram_player_fullscreen, null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isLandScape is updated first because doNetWork and onResume read it; portrait reattaches
        // list playback, landscape moves to fullscreen, and any other orientation only updates the
        // flag.
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            attachList();
        } else if (isLandScape) {
            attachFullScreen();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page destroys the player unless the user went to the detail page and clears
        // the play position in both cases; showing it runs onResume to rebuild the listeners and
        // attach the list.
        if (!isVisibleToUser){
            if (!toDetail){
                AssistPlayer.get().destroy();
            }
            ListPlayLogic.mPlayPosition = -1;
        }else{
            onResume();
        }
    }
}
