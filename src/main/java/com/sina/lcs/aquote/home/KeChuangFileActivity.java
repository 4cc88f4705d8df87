/*
 * Lists the declaration files for one item, chosen by the id and dclr_state extras, fetched 10 per
 * page from CommonApi.getAtalsFileList. startFileActivity packs title, id and dclr_state into the
 * intent that onCreate reads before the first request. Pull-to-refresh resets page to 1, while
 * reaching the end of LoadMoreRecycleView requests the current page. Each non-empty reply replaces
 * or appends the adapter data and advances page; an empty one marks the list fully loaded, and
 * shows the empty view only on page 1.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.adapter.QuotationKeChuangDynamicListAdapter;
import com.sina.lcs.baseui.recycleview.LoadMoreRecycleView;
import com.sina.lcs.baseui.recycleview.OnLoadMoreListener;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockModel;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class KeChuangFileActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private LoadMoreRecycleView mRecyclerView;
    private LcsRefreshLayout lcsRefreshLayout;
    private QuotationKeChuangDynamicListAdapter mAdapter;
    private LinearLayout mEmpty;
    private ImageView mBackImage;
    private TextView mTitleTv;
    /**
     * Next page to request, shared by refresh, load-more and onNext, which advances it only after
     * a non-empty page.
     */
    private int page = 1;
    private String dclr_state,mTitle, mId;

    /**
     * The extra keys must match the getStringExtra calls in onCreate.
     */
    public static void startFileActivity(Context context,String title,String id,String dclr_state){
        Intent intent = new Intent(context, KeChuangFileActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("id",id);
        intent.putExtra("dclr_state",dclr_state);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_chuang_file);
        mRecyclerView = findViewById(R.id.file_recycler);
        mBackImage = findViewById(R.id.back);
        mTitleTv = findViewById(R.id.title);
        mEmpty = findViewById(R.id.empty_ll);
        lcsRefreshLayout = findViewById(R.id.refresh_layout);
        lcsRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page before the request makes the reply replace the list instead of
                // appending to it.
                page = 1;
                requestData();
            }
        });
        // The refresh layout only handles pull-down; paging comes from the recycler view's own
        // load-more listener.
        lcsRefreshLayout.setEnableLoadMore(false);
        mAdapter = new QuotationKeChuangDynamicListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
               requestData();
            }
        });
        // Extras are read before the requestData call at the end of onCreate, which sends mId and
        // dclr_state.
        mTitle = getIntent().getStringExtra("title");
        mId = getIntent().getStringExtra("id");
        dclr_state = getIntent().getStringExtra("dclr_state");
        if(!TextUtils.isEmpty(mTitle)){
            mTitleTv.setText(mTitle);
        }
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
               NBSActionInstrumentation.onClickEventExit();
            }
        });
        requestData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 请求文件数据
     */
    private void requestData() {
        // Requests 10 files of the current page on an IO thread, handles the reply on the main
        // thread, and is disposed with the activity lifecycle.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getAtalsFileList(dclr_state,mId,page, 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Observer<FdResult<NKCAtalasProgressDataStockModel>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(FdResult<NKCAtalasProgressDataStockModel> model) {
             // Ends the refresh spinner on any response, empty ones included; onError ends it too.
             lcsRefreshLayout.finishRefresh();
             NKCAtalasProgressDataStockModel data = model.data;
               // Non-empty page: page 1 replaces the adapter data and later pages append; a first
               // reply of 10 files fills the list and moves page to 2 for the next load-more.
               if(data != null && data.getDeclare_file() != null && data.getDeclare_file().size() != 0){
                   mRecyclerView.setVisibility(View.VISIBLE);
                   mEmpty.setVisibility(View.GONE);
                   if(page == 1){
                       mAdapter.setmData(data.getDeclare_file());
                       mAdapter.notifyDataSetChanged();
                       mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                   }else {
                       mAdapter.addData(data.getDeclare_file());
                       mAdapter.notifyDataSetChanged();
                       mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                   }
                   // Resets the recycler's load state after new rows arrive, then page moves on to
                   // the following page.
                   mRecyclerView.notifyNormal();
                   page++;
               }else {
                   // Empty or missing file list, and page is not advanced: on page 1 the empty
                   // view replaces the list, while on later pages the list stays and is only
                   // marked fully loaded, so a reply for page 2 with no files keeps page at 2.
                   if(page == 1){
                       mEmpty.setVisibility(View.VISIBLE);
                       mRecyclerView.setVisibility(View.GONE);
                       mRecyclerView.notifyLoadedAll();
                   }else {
                       mRecyclerView.notifyLoadedAll();
                   }
               }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request ends the refresh spinner and leaves the page number unchanged,
                // so the next refresh or scroll to the end asks for the same page again.
                lcsRefreshLayout.finishRefresh(false);
                mRecyclerView.notifyNormal();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * This and the remaining lifecycle overrides only wrap the super calls with tracing hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
