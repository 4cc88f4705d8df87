package com.sina.licaishicircle.sections.circlelist.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.nsgregistcenter.Msg;
import com.pelrezo.nsgregistcenter.MsgRegistCenter;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.sections.circlelist.adapter.CircleAdapter;
import com.sina.licaishicircle.sections.circlelist.driver.PollingDriver;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The user's circles ("我的圈子"): every circle joined, pinned ones first, with the unread count
 * of each, kept up to date while the page shows. The host activity hears of the total unread
 * count when it implements {@link OnMsgUpdateListener}.
 */
public class CircleFragment extends BaseFragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CircleAdapter mAdapter;
    private PollingDriver mPollingDriver;

    /** Told the total unread count of the user's circles each time it is polled. */
    public interface OnMsgUpdateListener {
        void onUpdateUnreadNum(int unReadNum, boolean hasNewInvite);
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_circle_fragment_circle;
    }

    @Override
    public void initData() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCircles(false);
            }
        });
        SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_circle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CircleAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(mAdapter);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCircles(true);
        if (mPollingDriver == null) {
            mPollingDriver = new PollingDriver(getActivity());
        }
        MsgRegistCenter.getInstance().register(this, mPollingDriver);
    }

    @Override
    public void onPause() {
        super.onPause();
        MsgRegistCenter.getInstance().unRegister(this, mPollingDriver);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void reloadData() {
        loadCircles(true);
    }

    private void loadCircles(final boolean showProgress) {
        if (showProgress) {
            showProgressBar();
        }
        CircleApis.getHomeCircleList(CircleFragment.class.getSimpleName(), getActivity(), 1, new UIDataListener<MCircleListModel>() {
            @Override
            public void onSuccess(MCircleListModel response) {
                if (getActivity() == null) {
                    return;
                }
                dismissProgressBar();
                mSwipeRefreshLayout.setRefreshing(false);
                List<MBaseCircleListModel> circles = response == null ? null : response.data;
                if (circles == null || circles.isEmpty()) {
                    showEmptyLayout(getString(R.string.lcs_circle_list_empty), "", R.drawable.lcs_circle_empty_icon);
                    return;
                }
                showContentLayout();
                mAdapter.refreshData(circles);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                if (getActivity() == null) {
                    return;
                }
                dismissProgressBar();
                mSwipeRefreshLayout.setRefreshing(false);
                showEmptyLayout(TextUtils.isEmpty(msg) ? getString(R.string.lcs_circle_list_empty) : msg, "", R.drawable.lcs_circle_empty_icon);
            }
        });
    }

    /** Joining, leaving, pinning or unpinning a circle elsewhere changes this list. */
    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case MessageEvent.EVENT_CIRCLE_JOIN:
            case MessageEvent.EVENT_CIRCLE_QUIT:
            case MessageEvent.EVENT_CIRCLE_STICK:
            case MessageEvent.EVENT_CIRCLE_UNSTICK:
                if (mAdapter != null) {
                    loadCircles(false);
                }
                break;
            default:
                super.onReceiverMessageEvent(event);
                break;
        }
    }

    /** Called by the polling driver with the unread counts of the user's circles. */
    public void unReadMsg(CircleFragment fragment, Msg<List<MCircleUnReadModel>> msg) {
        if (fragment.mAdapter == null || msg.data == null) {
            return;
        }
        fragment.mAdapter.updataUnReaderNumber(msg.data);
        int total = 0;
        for (MCircleUnReadModel model : msg.data) {
            try {
                total += Integer.parseInt(model.un_read_num);
            } catch (NumberFormatException e) {
                // a missing count adds nothing
            }
        }
        if (fragment.getActivity() instanceof OnMsgUpdateListener) {
            ((OnMsgUpdateListener) fragment.getActivity()).onUpdateUnreadNum(total, false);
        }
    }
}
