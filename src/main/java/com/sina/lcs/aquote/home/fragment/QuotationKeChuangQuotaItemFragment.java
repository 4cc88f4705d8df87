/*
 * Shows one ranked stock list in a RecyclerView and polls the server for it every 5 seconds while
 * the fragment is visible to the user. The `type` argument set by `newInstance` decides which list
 * is shown. `initData` passes it to the adapter, and `onNext` uses it to pick the list from the
 * response. `setUserVisibleHint` and `onResume` start a self-reposting `Runnable` on a main-thread
 * `Handler`. `onPause`, losing visibility and `onDestroy` remove it. Each tick runs `requestData`,
 * which fetches off the main thread and pushes the chosen list into the adapter on the main
 * thread.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.adapter.QuotationKeChuangQuotaAdapter;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NKCAtalasStockModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.net.utils.NetWorkUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class QuotationKeChuangQuotaItemFragment extends BaseFragment {

    /**
     * Bound to the main looper, so `timingRefreshRun` and its `requestData` calls run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView mKechuangRecycler;
    private QuotationKeChuangQuotaAdapter mAdapter;
    /**
     * Kept only when there are no arguments; otherwise `initData` replaces it with the "type"
     * argument.
     */
    private String type = "1";
    private View contentView;

    /**
     * Stores `type` under the "type" key, which `initData` reads back when the view is first
     * built.
     */
    public static QuotationKeChuangQuotaItemFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        QuotationKeChuangQuotaItemFragment quotationKeChuangItemFragment = new QuotationKeChuangQuotaItemFragment();
        quotationKeChuangItemFragment.setArguments(bundle);
        return quotationKeChuangItemFragment;
    }

    /**
     * One-off fetch outside the timer; it has the same connectivity check and adapter update as a
     * timer tick.
     */
    public void refreshData() {
        requestData();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses it and `initData` runs only once
        // per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quotation_ke_chuang_item_view, container, false);
            initData(contentView);
        }
        return contentView;
    }

    protected void initData(View root) {
        // `type` is read before the adapter is built because the adapter constructor also receives
        // it.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        mKechuangRecycler = root.findViewById(R.id.kechuang_quota_recycler);
        mKechuangRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuotationKeChuangQuotaAdapter(getActivity(), type);
        mKechuangRecycler.setAdapter(mAdapter);
    }

    //请求网络
    private void requestData() {
        // Without a connection nothing is fetched; the next timer tick tries again.
        if (!NetWorkUtils.isNetworkConnected(getActivity())) {
            return;
        }
        // The request runs on the IO scheduler, results arrive on the main thread, and AutoDispose
        // ends the subscription at the matching lifecycle event of this fragment.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).
                getAtals("2", type, 0).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<FdResult<NKCAtalasStockModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FdResult<NKCAtalasStockModel> stockResult) {
                        NKCAtalasStockModel re = stockResult.data;
                        // A response with no data leaves the adapter's current rows untouched.
                        if (re == null) return;
                        // Maps the type code to a list in the market section: "1" rise, "2" fall,
                        // "4" turnover rate, "8" swing. For example, type "4" shows
                        // `getTurnover_rate().getData()`. Any other code keeps the old rows.
                        switch (type) {
                            case "1":
                                mAdapter.setmData(re.getMarket().getRise().getData());
                                break;
                            case "2":
                                mAdapter.setmData(re.getMarket().getFall().getData());
                                break;
                            case "4":
                                mAdapter.setmData(re.getMarket().getTurnover_rate().getData());
                                break;
                            case "8":
                                mAdapter.setmData(re.getMarket().getSwing().getData());
                                break;
                        }
                        // Notifies a full data set change, so rows added or removed by setmData
                        // are rebound along with the rest.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Each run fetches once and then reposts itself 5000 ms later. Once `getUserVisibleHint()` is
     * false it does not repost, which ends the loop.
     */
    private Runnable timingRefreshRun = new Runnable() {
        @Override
        public void run() {
            if (getUserVisibleHint()) {
                requestData();
                handler.postDelayed(this, 1000 * 5);
            }
        }
    };

    private void startTimingRefresh() {
        // Removing before posting keeps a single loop alive when both `onResume` and
        // `setUserVisibleHint(true)` start the timer.
        handler.removeCallbacks(timingRefreshRun);
        // Uses `post` rather than `postDelayed`, so the first fetch happens right away instead of
        // after 5 seconds.
        handler.post(timingRefreshRun);

    }

    private void stopTimingRefresh() {
        handler.removeCallbacks(timingRefreshRun);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startTimingRefresh();
        } else {
            stopTimingRefresh();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling after a pause only for the page the user is actually looking at.
        if (getUserVisibleHint()) {
            startTimingRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimingRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token clears every pending callback and message on this handler, not only the
        // refresh runnable.
        handler.removeCallbacksAndMessages(null);
    }

}
