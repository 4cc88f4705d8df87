/*
 * Runs one list of evaluations. onCreate reads the filter arguments and registers a receiver for
 * ACTION_EVALUATE_CHANGED; the base class then calls initData once the view exists, which wires
 * the list, the adapter and pull-to-refresh and makes the first load. Subclasses fetch pages and
 * hand each result to setData, which either replaces or appends the rows. The receiver lives from
 * onCreate to onDestroy, longer than the view, so a change broadcast can reach changeAdapterItem
 * when no view exists.
 */
package com.sina.licaishilibrary.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.listview.ListBaseAdapter;
import com.android.uilib.listview.LoadMoreListView;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.sina.licaishilibrary.R;

import java.util.List;

/**
 * 评价详情页（EvaluateDetailActivity）中一个标签页的评价列表：下拉刷新、滚到底加载下一页，点一条进入详情。
 * 参数（newArguments）：type 评价对象类型、relation_id 对象 id、u_type 用户类型（"1" 用户）、
 * grade_type 评价分类（好评、中评……）、relation_type 关系类型。
 * 回复成功后详情页发出广播 com.notifcat.DATA（id 为该评价），列表据此标记该条（changeAdapterItem）。
 * 子类给出适配器、取数据（loadData / loadMore / reloadData）和点击行为。
 */
public abstract class EvaluateDetailFragment extends SinaBaseFragment implements LoadMoreListView.LoadListener {

    /**
     * Receivers act on this action only when the isload extra is true; the id extra names the
     * evaluation to mark.
     */
    public static final String ACTION_EVALUATE_CHANGED = "com.notifcat.DATA";

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected LoadMoreListView listView;
    protected ListBaseAdapter adapter;
    protected int page = 1;
    protected int type;
    protected String relation_id;
    protected String u_type;
    protected String grade_type;
    protected String relation_type;

    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without isload set to true are ignored; with it, the id extra, possibly
            // null, goes to the subclass.
            if (intent.getBooleanExtra("isload", false)) {
                changeAdapterItem(intent.getStringExtra("id"));
            }
        }
    };

    /**
     * Keys here must match those read in onCreate; a fragment with no arguments bundle keeps type
     * 0 and null strings, because the defaults in onCreate apply only when a bundle exists.
     */
    public static Bundle newArguments(int type, String relation_id, String u_type, String grade_type, String relation_type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("relation_id", relation_id);
        bundle.putString("u_type", u_type);
        bundle.putString("grade_type", grade_type);
        bundle.putString("relation_type", relation_type);
        return bundle;
    }

    protected abstract ListBaseAdapter getAdapter();

    protected abstract void listViewOnItemClick(AdapterView<?> parent, View view, int position, long id);

    protected abstract void changeAdapterItem(String gradeCmn_id);

    protected abstract void loadData(boolean showLoading);

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_evaluate_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Defaults apply only to keys missing from a present bundle: for example, a bundle
            // without type gives 1, and one without u_type gives "1".
            type = args.getInt("type", 1);
            relation_id = args.getString("relation_id");
            u_type = args.getString("u_type", "1");
            grade_type = args.getString("grade_type");
            relation_type = args.getString("relation_type");
        }
        // Only this app sends the broadcast (from the evaluation item screen).
        if (Build.VERSION.SDK_INT >= 33) {
            // RECEIVER_NOT_EXPORTED, available from API 33, keeps broadcasts from other apps out
            // of this receiver.
            requireContext().registerReceiver(changeReceiver, new IntentFilter(ACTION_EVALUATE_CHANGED), Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(changeReceiver, new IntentFilter(ACTION_EVALUATE_CHANGED));
        }
    }

    @Override
    public void initData() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.evaluate_swipe_refresh);
        listView = (LoadMoreListView) findViewById(R.id.evaluate_list);
        listView.setSize(15);
        adapter = getAdapter();
        listView.setAdapter(adapter);
        listView.setLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listViewOnItemClick(parent, view, position, id);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh calls loadData(false), while the first load below calls
                // loadData(true).
                loadData(false);
            }
        });
        loadData(true);
    }

    /**
     * Shows a page: a refresh replaces the list, otherwise the page is appended.
     */
    @SuppressWarnings("unchecked")
    protected void setData(List data, boolean isref, boolean isLoading) {
        // Showing the content first undoes an empty or reload view left by an earlier load.
        showContentLayout();
        if (isref) {
            adapter.refreshData(data);
        } else {
            adapter.addData(data);
        }
        // Called for both a refresh and an append, so the list's loading state ends either way.
        listView.loadFinish();
    }

    @Override
    public void onReceiverMessageEvent(MessageEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is swallowed so destroy still completes.
            requireContext().unregisterReceiver(changeReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
