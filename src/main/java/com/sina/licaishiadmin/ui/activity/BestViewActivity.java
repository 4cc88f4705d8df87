/*
 * Shows a paged list of view models from ViewApi.getBestView, 15 per page, in a vertical
 * RecyclerView whose header/footer adapter wraps a BestViewIntermediary. onCreate shows a loading
 * dialog and asks for page 1 after a short delay. Scrolling to the bottom asks for the next page.
 * renderData then appends that page, or replaces the list when it is page 1. The fields page,
 * is_loading_more and the footer's loading flag are shared by the scroll listener and the request
 * callbacks, and together they decide whether another page may be requested. The DraggerView may
 * only be slid to close while the list is at its top.
 */
package com.sina.licaishiadmin.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.drag_layout.DraggerView;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.widget.observablescrollview.ObservableRecyclerView;
import com.android.uilib.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.android.uilib.widget.observablescrollview.ScrollState;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.ViewApi;
import com.sina.licaishiadmin.ui.intermediary.BestViewIntermediary;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.OnRcvScrollListener;

import java.util.List;

public class BestViewActivity extends AppCompatActivity {

    private static final String TAG = "BestViewActivity";
    public NBSTraceUnit _nbs_trace;
    private ObservableRecyclerView rv_view;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * One-based page number sent with each request. When it is 1, renderData replaces the list;
     * any higher value makes it append.
     */
    int page = 1;
    /**
     * Starts true so the first bottom scroll can page. It turns false once a response brings fewer
     * than 15 items, and after that onBottom sends no more requests.
     */
    private boolean is_loading_more = true;
    private FooterUtil footerUtil;
    BestViewIntermediary viewIntermediary;
    private ImageView iv_cancel;
    /**
     * Registered on the list in initView, after dragger_view has been assigned, so the field is
     * set before any scroll event reaches this callback.
     */
    private ObservableScrollViewCallbacks onObservableScrollViewCallbacks = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // At scrollY 0 the whole screen can be slid away; any other offset turns sliding off,
            // so the drag gesture only scrolls the list.
            dragger_view.setSlideEnabled(scrollY == 0);
        }

        @Override
        public void onDownMotionEvent() {

        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        }
    };
    private DraggerView dragger_view;

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_view);
        footerUtil = new FooterUtil(this);
        initView();
        setViewListener();
        ProgressDialogUtil.showLoading(this);
        // The first request runs 500 ms later on this thread's Handler. The loading dialog shown
        // just above is dismissed by both the success and the failure callback of loadData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        dragger_view = (DraggerView) findViewById(R.id.dragger_view);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        rv_view = (ObservableRecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_view.setLayoutManager(linearLayoutManager);

        viewIntermediary = new BestViewIntermediary(this);
        // The adapter and the intermediary refer to each other, so the intermediary only receives
        // the adapter after both exist.
        mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, viewIntermediary);
        viewIntermediary.setAdapter(mAdapter);

        rv_view.setAdapter(mAdapter);
        rv_view.setScrollViewCallbacks(onObservableScrollViewCallbacks);
    }

    private void setViewListener() {
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dragger_view.closeActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rv_view.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                // The footer's loading flag stops a second request while one is in flight, and
                // is_loading_more stops paging after a short page.
                if (!footerUtil.isLoading() && is_loading_more) {
                    // The page number is raised before the request is sent, and a failed request
                    // lowers it again.
                    page++;
                    footerUtil.setLoading(Boolean.TRUE);
                    loadData();
                }

            }
        });
    }
    /**
     * 获取最佳观点信息
     */
    private void loadData() {
        // The page size "15" must match the 15 threshold in renderData, or paging would stop early
        // or never stop.
        ViewApi.getBestView(BestViewActivity.class.getName(),page+"","15",new UIDataListener<List<MViewModel>>()  {
            @Override
            public void onSuccess(List<MViewModel> mViewModelList) {
                renderData(mViewModelList);
                ProgressDialogUtil.dismiss(BestViewActivity.this);
            }

            @Override
            public void onFailure(int code, String response) {
                ProgressDialogUtil.dismiss(BestViewActivity.this);
                // If page 3 fails, page drops back to 2, so the next bottom scroll asks for page 3
                // again. Page never goes below 1.
                if (page > 1) {
                    page--;
                }
                footerUtil.setLoading(Boolean.FALSE);
            }
        });
    }

    private void renderData(List<MViewModel> mViewModelList) {
        mAdapter.removeFooter(footerUtil.getFooterView()); //先移除再添加
        // Only a full page keeps paging on. With 15 items the footer is added again and its flag
        // cleared; with 9 items, or a null list, paging ends and the footer stays removed.
        if (mViewModelList != null && mViewModelList.size() >= 15) {
            is_loading_more = true;
            mAdapter.addFooter(footerUtil.getFooterView());
            footerUtil.setLoading(Boolean.FALSE);
        } else {
            is_loading_more = false;
        }
        // A null list is passed on unchanged to the intermediary in either branch.
        if (page != 1) {
            viewIntermediary.addData(mViewModelList);
        } else {
            viewIntermediary.refreshData(mViewModelList);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
