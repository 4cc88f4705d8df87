/*
 * Shows the message index in a list with a swipe-out delete button, loading it from MsgApi on
 * every resume and on pull-to-refresh. Each load is merged with the message list kept as JSON in
 * shared preferences: rows marked deleted there stay hidden, and the rest are shown. The unread
 * total of the shown rows is passed to the host activity through OnMsgUpdateListener. A swipe
 * delete marks the stored row, removes it from the screen, lowers the total and may tell the
 * server the message was read. Message events 9010 and 9011 change a row's priority and store it.
 * Visit and leave events are reported as the page is shown and hidden.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenu;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuCreator;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuItem;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.google.sinagson.reflect.TypeToken;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.MsgApi;
import com.sina.licaishiadmin.model.VMMsgModel;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.sina.licaishiadmin.ui.activity.MsgManagerActivity;
import com.sina.licaishiadmin.ui.adapter.MsgAdapter;
import com.sina.licaishiadmin.util.ActivityUtils;
import com.sina.licaishiadmin.util.LcsSharedPreferenceUtil;
import com.sina.licaishiadmin.util.LcsTimeUtils;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ExpsParser;
import com.pelrezo.framework.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 消息主页fragement
 */

public class MsgFragment extends BaseFragment {


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    /**
     * 悬浮窗菜单类型：删除
     **/
    private static final int TYPE_DELETE = 1;

    private MsgAdapter mAdapter;

    /**
     * Set in onAttach from the host activity, which must implement OnMsgUpdateListener.
     */
    public OnMsgUpdateListener mCallback;
    /**
     * Rows on screen, in the order given to the adapter; a swipe-menu position indexes into it.
     * Null until the first non-empty load.
     */
    private List<VMMsgModel> newMsgList;
    /**
     * Sum of unread_num over the rows in newMsgList.
     */
    private int msg_unread_num = 0;
    private Stack<String> groupStack = new Stack<>();
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();
    /**
     * Read once when the fragment object is built; the reports send an empty id and name when it
     * is null.
     */
    MLcsModel mUserInfo = LcsUtil.getLcsInfo(getContext());

    @Override
    public void onAttach(Activity activity) { // 在Fragment中调用接口，出现一个运行时错误.为了确保该容器已经实现了回调接口，可以在onAttach()中执行了一个检查
        super.onAttach(activity);
        try {
            mCallback = (OnMsgUpdateListener) activity;
        } catch (ClassCastException e) {
            // 抛异常
            throw new ClassCastException(activity.toString()
                    + " must implement OnMsgUpdateListener");
        }
    }

    /**
     * Callback接口
     */
    public interface OnMsgUpdateListener {
        /**
         * num is the new unread total; isDelete is true after a swipe delete and false after a
         * load.
         */
        public void onUpdateUnreadNum(int num, boolean isDelete);
    }

    @Override
    public void initData() {
        setHasOptionsMenu(false);
        initView();
        setViewListener();
        // The expression parser is filled only while its list is empty, and on a background thread
        // so that initData does not wait for it.
        if (ExpsParser.getInstace().expss.size() <= 0) {
            initExpsFile();
        }
    }


    private void initExpsFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //耗时操作，在此处完成
                ExpsParser.getInstace().initExps(getActivity().getApplicationContext());
            }
        }).start();
    }

    private TextView tv_service;

    private void initView() {
        tv_service = (TextView) findViewById(R.id.tv_service);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
                R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_recyclerview);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));// 线性布局管理器。
        initListView();
    }

    private void initListView() {


        // Each row's swipe menu gets one 90dp delete item of type TYPE_DELETE, which the click
        // listener checks.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setType(TYPE_DELETE);
                deleteItem.setBackground(R.color.color_lcs_red);
                deleteItem.setTitleSize(16);
                deleteItem.setTitle(R.string.tv_delete);
                deleteItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
                deleteItem.setWidth((int) DensityUtil.convertDpToPixels(getActivity(), 90.0F));
                swipeMenu.addMenuItem(deleteItem);
            }
        };
        // 为ListView菜单绑定数据源
        mSwipeMenuRecyclerView.setMenuCreator(mSwipeMenuCreator);
        mAdapter = new MsgAdapter(getActivity(), mSwipeMenuRecyclerView, false);
        mSwipeMenuRecyclerView.setAdapter(mAdapter);

        mSwipeMenuRecyclerView.setOpenInterpolator(new BounceInterpolator());
        mSwipeMenuRecyclerView.setCloseInterpolator(new BounceInterpolator());
    }


    private void setViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });

        mSwipeMenuRecyclerView.setOnMenuItemClickListener(new SwipeMenuRecyclerView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int menuPosition) {
                int type = menu.getMenuItem(menuPosition).getType();
                if (type == TYPE_DELETE) {
                    // The stored list is the full list from the last load, so a row's
                    // local_position is its index there.
                    List<VMMsgModel> curr_all_msg = (List<VMMsgModel>) FrameJsonParse.parserJson2Object(LcsSharedPreferenceUtil.getMsgInfo(getActivity()), new TypeToken<List<VMMsgModel>>() {
                    }.getType());
                    int local_position = newMsgList.get(position).getLocal_position();
                    String msg_type = newMsgList.get(position).getType();
                    int isRead = newMsgList.get(position).getUnread_num();
                    String id = newMsgList.get(position).getId();
                    // Marking the stored row as deleted lets renderData keep hiding this message
                    // after later loads.
                    curr_all_msg.get(local_position).setDelete_status(1);
                    LcsSharedPreferenceUtil.setMsgInfo(getActivity(), FrameJsonParse.objectToJsonString(curr_all_msg));
                    // The row is removed from newMsgList and from the adapter together, so
                    // positions in both stay aligned.
                    newMsgList.remove(position);
                    mAdapter.deleteData(position);
                    // The row's unread count leaves the total; for example, a total of 5 with a
                    // row holding 2 becomes 3.
                    msg_unread_num -= isRead;
                    mCallback.onUpdateUnreadNum(msg_unread_num, true);
                    // The server update is sent only when the row's unread count is exactly 1.
                    if (isRead == 1) {
                        updateMsgStatus(msg_type, id);
                    }

                }
                return false;
            }
        });

        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with this number.
                call("02155550100");
            }
        });
    }

    private void updateMsgStatus(String msg_type, String id) {
        // plan_comment messages go to group "1" and every other type to group "2"; the request's
        // result is not used.
        String group_id = "";
        if ("plan_comment".equals(msg_type)) {
            group_id = "1";
        } else {
            group_id = "2";
        }
        MsgApi.updateMsgStatus(MsgFragment.class.getSimpleName(), id, group_id, true, new UIDataListener<Object>() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    //用来处理Fragment的显示和隐藏
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The action bar is hidden whenever the page becomes visible.
        if (isVisibleToUser) {
            hideActionBar();
        }
        if (isVisibleToUser) {
            // Becoming visible restarts the visit timer and sends a visit event; becoming hidden
            // sends a leave event with the time spent.
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("消息页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).isFirst());

        } else {
            LcsReporter.report(new LcsEventLeave().eventName("消息页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).remain(lcsTimeUtils.getVisitStringTime()));
        }
    }

    @Override
    public void onResume() {
        // The action bar is hidden again on each resume.
        hideActionBar();
        super.onResume();

        if (getUserVisibleHint()) {
            lcsTimeUtils.startVisiting();
            LcsReporter.report(new LcsEventVisit().eventName("消息页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).isFirst());
        }
        // Every resume reloads the list with the progress bar.
        loadData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            LcsReporter.report(new LcsEventLeave().eventName("消息页").lcsId(mUserInfo == null ? "" : mUserInfo.s_uid).lcsName(mUserInfo == null ? "" : mUserInfo.name).remain(lcsTimeUtils.getVisitStringTime()));
        }
    }

    /**
     * 隐藏actionbar
     */
    private void hideActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    /**
     * 请求网络
     *
     * @param isShowPD
     */
    public void loadData(final boolean isShowPD) {
        //用isShowPD = false来表示下拉刷新
        if (isShowPD) {
            // isShowPD false comes from pull-to-refresh, where the swipe spinner already shows
            // progress.
            showProgressBar();
        }
        MsgApi.getMsgIndex(MsgFragment.class.getSimpleName(), new UIDataListener<List<VMMsgModel>>() {
            @Override
            public void onSuccess(List<VMMsgModel> vmMsgModelList) {
                renderData(vmMsgModelList);
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int code, String s) {
                // The connection-empty code shows the empty layout. Any other failure shows a
                // reload layout whose click restores the content and loads again with the progress
                // bar.
                if (code == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    showEmptyLayout("暂无问答提醒");
                } else {
                    showReloadLayout(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showContentLayout();
                            loadData(true);
                        }
                    });
                }
                dismissProgressBar();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * 呈现数据
     *
     * @param vmMsgModels
     */
    private void renderData(List<VMMsgModel> vmMsgModels) {
        // A null or empty response leaves the rows, the stored list and the total unchanged.
        if (vmMsgModels != null && vmMsgModels.size() > 0) {
            // The whole list is kept (local_position: the index in it) with the rows deleted before
            // still marked deleted; the rows not deleted are shown.
            List<VMMsgModel> kept = (List<VMMsgModel>) FrameJsonParse.parserJson2Object(LcsSharedPreferenceUtil.getMsgInfo(getActivity()), new TypeToken<List<VMMsgModel>>() {
            }.getType());
            newMsgList = new ArrayList<>();
            msg_unread_num = 0;
            for (int i = 0; i < vmMsgModels.size(); i++) {
                VMMsgModel model = vmMsgModels.get(i);
                // local_position is the index in this response, which becomes the stored list
                // below.
                model.setLocal_position(i);
                // A row stays deleted when a stored row with the same type and id is marked
                // deleted. For example, stored (plan_comment, 7, deleted) hides a new
                // (plan_comment, 7).
                for (VMMsgModel old : kept == null ? new ArrayList<VMMsgModel>() : kept) {
                    if (old.getDelete_status() == 1 && TextUtils.equals(old.getType(), model.getType()) && TextUtils.equals(old.getId(), model.getId())) {
                        model.setDelete_status(1);
                    }
                }
                if (model.getDelete_status() != 1) {
                    newMsgList.add(model);
                    msg_unread_num += model.getUnread_num();
                }
            }
            // The whole response, with the deleted marks copied in, replaces the stored list, so
            // stored indexes match local_position.
            LcsSharedPreferenceUtil.setMsgInfo(getActivity(), FrameJsonParse.objectToJsonString(vmMsgModels));
            mAdapter.refreshData(newMsgList);
            // isDelete false: the total comes from a fresh load.
            mCallback.onUpdateUnreadNum(msg_unread_num, false);
        }
    }


    @Override
    public void reloadData() {
        loadData(true);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.base_layout_swipelistview;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_msg_manage, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_msg_manage) {
            ActivityUtils.toNextActivity(getActivity(), MsgManagerActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counter of stick actions; each stick gives the row the next value, 1, 2, 3 and so on, and
     * unsticking sets a row back to 0.
     */
    int curr_max_proiority;

    // 处理消息置顶与取消置顶事件
    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
        // The event data is a plan id. Event 9011 sets that row's priority to 0, and event 9010
        // sets it to the next counter value. Both write the priority to the stored list, redraw
        // the rows and save the isStick flag. Any exception, such as data that is not a String, is
        // printed and ignored.
        super.onReceiverMessageEvent(event);
        try {
            String plan_id = (String) event.getData();
            if (newMsgList != null) {
                if (event.getEventType() == 9011) {
                    // The adapter's position for the id is used as an index into newMsgList.
                    int position = mAdapter.getCirclePositionById(plan_id);
                    newMsgList.get(position).setPriority(0);
                    storePriority(newMsgList.get(position).getLocal_position(), 0);
                    mAdapter.refreshData(newMsgList);
                    SharedPreferencesUtil.setParam(getContext(), "isStick", false);
                } else if (event.getEventType() == 9010) {
                    int position = mAdapter.getCirclePositionById(plan_id);
                    newMsgList.get(position).setPriority(++curr_max_proiority);
                    storePriority(newMsgList.get(position).getLocal_position(), curr_max_proiority);
                    mAdapter.refreshData(newMsgList);
                    SharedPreferencesUtil.setParam(getContext(), "isStick", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored list, sets the priority of the row at local_position and writes the list
     * back.
     */
    private void storePriority(int local_position, int priority) {
        List<VMMsgModel> all_msg = (List<VMMsgModel>) FrameJsonParse.parserJson2Object(LcsSharedPreferenceUtil.getMsgInfo(getContext()), new TypeToken<List<VMMsgModel>>() {
        }.getType());
        all_msg.get(local_position).setPriority(priority);
        LcsSharedPreferenceUtil.setMsgInfo(getContext(), FrameJsonParse.objectToJsonString(all_msg));
    }

    private void call(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // 系统会在应用的 task 中启动一个新的 activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
}
