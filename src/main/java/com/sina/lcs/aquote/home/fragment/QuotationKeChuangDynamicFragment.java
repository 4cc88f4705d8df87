/*
 * Shows a paged list in a load-more recycler view, filled from one of two endpoints chosen by the
 * "type" argument. A "type" of "dynamic" in any case calls getAtals; any other value calls
 * getAtalsList with the "dclr_state" argument. initData reads the arguments, wires the adapter and
 * load-more listener, and fetches the first page. Later pages come from the load-more callback,
 * and refreshData restarts from page 1. Both request methods share the page counter, the adapter
 * and the progress layout, and their results are applied on the main thread.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.adapter.QuotationKeChuangDynamicAdapter;
import com.sina.lcs.baseui.recycleview.LoadMoreRecycleView;
import com.sina.lcs.baseui.recycleview.OnLoadMoreListener;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NKCAtalasProgressStockModel;
import com.sina.lcs.quotation.model.NKCAtalasStockModel;
import com.android.uilib.view.ProgressLayout;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 科创板动态
 */
public class QuotationKeChuangDynamicFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;
    /**
     * Root view, inflated once per instance and returned again on later onCreateView calls, so
     * initData and the first request run only on the first call.
     */
    private View contentView;
    private LoadMoreRecycleView mDynamicRecycler;
    private ProgressLayout mProgressLayout;
    private QuotationKeChuangDynamicAdapter mAdapter;
    /**
     * Selects the endpoint by comparing to "dynamic" ignoring case; null, as when there are no
     * arguments, selects the list endpoint.
     */
    private String type;
    /**
     * Sent as the first value of the list request; stays null when the one-argument factory was
     * used.
     */
    private String dclr_state;

    /**
     * Next page to request, starting at 1. It rises only after a page with rows, so an empty or
     * failed response asks for the same page next time. In the callbacks, page == 1 means the
     * first page, or a refresh, is being shown.
     */
    private int page = 1;

    /**
     * Builds an instance whose arguments hold only "type", so dclr_state is null after initData.
     */
    public static QuotationKeChuangDynamicFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        QuotationKeChuangDynamicFragment fragment = new QuotationKeChuangDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds an instance with both arguments; needed when type is not "dynamic", because
     * dclr_state is what the list request sends.
     */
    public static QuotationKeChuangDynamicFragment newInstance(String type,String dclr_state) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("dclr_state",dclr_state);
        QuotationKeChuangDynamicFragment fragment = new QuotationKeChuangDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangDynamicFragment", container);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quotation_kechuang_dynamic_layout, container, false);
            initData(contentView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangDynamicFragment");
        return contentView;
    }

    /**
     * Must run after inflation, since it looks up the recycler and progress layout inside view,
     * and every later request and refreshData rely on these fields being set.
     */
    protected void initData(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            dclr_state = bundle.getString("dclr_state");
        }
        mDynamicRecycler = (LoadMoreRecycleView)view.findViewById(R.id.quotation_kecheng_dynamic_recycler);
        mProgressLayout = (ProgressLayout)view.findViewById(R.id.progress);
        mDynamicRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuotationKeChuangDynamicAdapter(getActivity());
        mDynamicRecycler.setAdapter(mAdapter);
        // Load-more repeats the same type check as the first load, so paging always continues on
        // the endpoint that served page 1, using the current page value.
        mDynamicRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if("dynamic".equalsIgnoreCase(type)) {
                    requestDynamicData();
                } else {
                    requestListData();
                }
            }
        });

        if("dynamic".equalsIgnoreCase(type)) {
            requestDynamicData();
        } else {
            requestListData();
        }
    }

    /**
     * Returns early until initData has run, because mProgressLayout is still null then and there
     * is no adapter to fill. Resetting page to 1 makes the next response replace the adapter's
     * rows instead of appending to them.
     */
    public void refreshData() {
        if (null == mProgressLayout) {
            return;
        }
        page = 1;
        if("dynamic".equalsIgnoreCase(type)) {
            requestDynamicData();
        } else {
            requestListData();
        }
        // The response is delivered through the main-thread scheduler, so when this runs on the
        // main thread the progress view is shown before the result replaces it.
        mProgressLayout.showProgress();
    }

    /**
     * Fetches one page with the fixed first argument "4" and the current page. A page with rows
     * goes into the adapter and advances page. This path has no short-page check, so the list is
     * marked fully loaded only when a page comes back with no rows.
     */
    private void requestDynamicData() {
        // The request runs on the io scheduler and is observed on the main thread. AutoDispose
        // ties the subscription to this fragment's lifecycle, so it is disposed at the matching
        // end event and does not touch the views afterwards.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getAtals("4", "", page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<FdResult<NKCAtalasStockModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FdResult<NKCAtalasStockModel> result) {
                        NKCAtalasStockModel data = result.data;
                        // Both null data and an empty list count as "no rows". On page 1 this
                        // shows the empty state, and on later pages it marks the list as fully
                        // loaded. A missing progress part also counts as "no rows".
                        if (null != data && data.getProgress() != null && data.getProgress().getData() != null && data.getProgress().getData().size() != 0) {
                            // On page 1, setmData replaces whatever rows an earlier load or
                            // refresh left; on later pages, addData appends to them.
                            if (page == 1) {
                                mAdapter.setmData(data.getProgress().getData());
                                mAdapter.notifyDataSetChanged();
                                mAdapter.notifyItemRangeChanged(0, data.getProgress().getData().size());
                            } else {
                                mAdapter.addData(data.getProgress().getData());
                                mAdapter.notifyDataSetChanged();
                                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                            }
                            // Advances only after rows were applied; for example, page 1 with rows
                            // makes the next load-more ask for page 2.
                            page++;
                            // Re-enables load-more so that reaching the end of the list again
                            // triggers the next page.
                            mDynamicRecycler.notifyNormal();
                            mProgressLayout.showContent();
                        } else {
                            if (page == 1) {
                                mProgressLayout.showEmpty();
                            } else {
                                mDynamicRecycler.notifyLoadedAll();
                            }
                        }

                    }

                    // A failure on page 1 shows the empty state. On every page it leaves page
                    // unchanged and load-more on, so scrolling to the end asks for it again.
                    @Override
                    public void onError(Throwable e) {
                        if (page == 1) {
                            mProgressLayout.showEmpty();
                        }
                        mDynamicRecycler.notifyNormal();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches one page with dclr_state and the current page, and applies the rows the same way as
     * requestDynamicData. Here a page with fewer than 5 rows also ends paging. If the server sends
     * 12 rows at 5 per page, pages 1 and 2 keep load-more on, page 3 brings 2 rows and marks all
     * loaded, and page is left at 4.
     */
    private void requestListData() {
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getAtalsList(dclr_state, "", page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<FdResult<NKCAtalasProgressStockModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FdResult<NKCAtalasProgressStockModel> result) {
                        NKCAtalasProgressStockModel data = result.data;
                        // As in the dynamic request, null data or an empty list counts as no rows:
                        // the empty state on page 1, fully loaded on later pages.
                        if (null != data && data.getData()!= null && data.getData().size() != 0) {
                            if (page == 1) {
                                mAdapter.setmData(data.getData());
                                mAdapter.notifyDataSetChanged();
                                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                            } else {
                                mAdapter.addData(data.getData());
                                mAdapter.notifyDataSetChanged();
                                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
                            }
                            page++;
                            // a short page means nothing more to load
                            if(data.getData().size() < 5) {
                                mDynamicRecycler.notifyLoadedAll();
                            } else {
                                mDynamicRecycler.notifyNormal();
                            }
                            mProgressLayout.showContent();
                        } else {
                            if (page == 1) {
                                mProgressLayout.showEmpty();
                            } else {
                                mDynamicRecycler.notifyLoadedAll();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (page == 1) {
                            mProgressLayout.showEmpty();
                        }
                        mDynamicRecycler.notifyNormal();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Each lifecycle override calls its tracing hook before the base call, and where present a
     * closing hook after it, leaving the superclass behaviour in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangDynamicFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangDynamicFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangDynamicFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuotationKeChuangDynamicFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
