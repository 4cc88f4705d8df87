package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.TalkApi;
import com.sina.licaishiadmin.ui.adapter.HotTalkListAdapter;
import com.sina.licaishilibrary.model.MTalkModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.List;

/**
 * 热门讨论: the hot talk list (TalkApi.getHotTalkList), pull to refresh.
 */
public class HotTalkListActivity extends BaseActionBarActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private HotTalkListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_talk_list);
        setTitle(R.string.tv_hot_talk_title);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_hot_talk);
        ListView listView = (ListView) findViewById(R.id.lv_hot_talk);
        mAdapter = new HotTalkListAdapter(this);
        listView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        loadData(true);
    }

    private void loadData(boolean showProgress) {
        if (showProgress) {
            showProgressBar();
        }
        TalkApi.getHotTalkList(HotTalkListActivity.class.getSimpleName(), 1, "15", true, new UIDataListener<List<MTalkModel>>() {
            @Override
            public void onSuccess(List<MTalkModel> talks) {
                dismissProgressBar();
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.refreshData(talks);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressBar();
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtil.showMessage(HotTalkListActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
