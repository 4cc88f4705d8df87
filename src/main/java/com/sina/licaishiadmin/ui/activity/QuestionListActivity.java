/*
 * Loads pages of grabbable questions through AskApi.getGrabList into a RecyclerView whose
 * header/footer adapter draws rows via QuestionListIntermediary. Three fields drive paging: page
 * is the last page loaded, pages is the total the server reports, and loading blocks overlapping
 * scroll loads. A pull-to-refresh or reloadData fetches page 1 and replaces the list. Scrolling
 * down to the last row fetches the next page and appends it.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.AskApi;
import com.sina.licaishiadmin.model.MAskDetailModel;
import com.sina.licaishiadmin.model.MLcsQuestionListModel;
import com.sina.licaishiadmin.model.VMLcsQuestionListModel;
import com.sina.licaishiadmin.ui.intermediary.QuestionListIntermediary;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢答广场：可抢答的问题列表，下拉刷新、滑到底加载下一页；点一行由 QuestionListIntermediary 发起抢答。
 */
public class QuestionListActivity extends BaseActionBarActivity {

    private static final String TAG = "QuestionListActivity";

    private SwipeRefreshLayout swip_refresh;
    private RecyclerView recycler_view;
    private QuestionListIntermediary intermediary;
    private RecyclerViewHeaderFooterAdapter adapter;
    private LinearLayoutManager manager;
    /**
     * Starts at 1 and is updated only after a successful response, so a failed request leaves it
     * unchanged for the next attempt.
     */
    private int page = 1;
    /**
     * 0 until the first response; once page is no longer below it, scrolling fetches nothing more.
     */
    private int pages;
    /**
     * Set before every request and cleared in both callbacks. The scroll listener checks it, so
     * one long swipe does not start several next-page loads.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        setTitle(R.string.title_question_list);
        swip_refresh = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        swip_refresh.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        intermediary = new QuestionListIntermediary(this, QuestionListIntermediary.GRAB_ASK, TAG);
        adapter = new RecyclerViewHeaderFooterAdapter(manager, intermediary);
        intermediary.setAdapter(adapter);
        recycler_view.setAdapter(adapter);
        swip_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on a downward scroll, with no request in flight, pages left and the
                // last adapter position visible. For example, at page 2 of 3 with 20 adapter
                // items, reaching position 19 requests page 3.
                if (dy > 0 && !loading && page < pages
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadData(false);
                }
            }
        });
        showProgressBar();
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        loading = true;
        // A refresh always asks for page 1; otherwise it asks for page + 1, e.g. 3 after page 2
        // has loaded.
        final int requestPage = isRefresh ? 1 : page + 1;
        AskApi.getGrabList(TAG, -1, requestPage, "grabList", new UIDataListener<VMLcsQuestionListModel>() {
            @Override
            public void onSuccess(VMLcsQuestionListModel model) {
                loading = false;
                swip_refresh.setRefreshing(false);
                dismissProgressBar();
                MLcsQuestionListModel grabPage = model.getGrabPage();
                List<MAskDetailModel> data = grabPage == null ? null : grabPage.getData();
                page = requestPage;
                // A missing page block sets pages to 0, which stops further scroll loads until the
                // next refresh.
                pages = grabPage == null ? 0 : grabPage.getPages();
                if (isRefresh) {
                    // On refresh a null list becomes an empty one, so the old rows are cleared and
                    // the empty layout shows.
                    intermediary.refreshData(data == null ? new ArrayList<MAskDetailModel>() : data);
                    if (data == null || data.isEmpty()) {
                        showEmptyLayout(getString(R.string.tv_no_grab_question));
                    } else {
                        showContentLayout();
                    }
                } else if (data != null) {
                    intermediary.addData(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                loading = false;
                swip_refresh.setRefreshing(false);
                dismissProgressBar();
                // The current rows and page stay; the spinner and refresh indicator are cleared so
                // the user can try again.
                ToastUtil.showMessage(QuestionListActivity.this, msg);
            }
        });
    }

    @Override
    public void reloadData() {
        loadData(true);
    }
}
