/*
 * Shows a vertical list of entries fetched through CommonApi.getAtals, with a more link that opens
 * KcDynamicPageListActivity. refreshData runs the request on the io scheduler and delivers the
 * result on the main thread. AutoDispose ties the subscription to the hosting activity's
 * lifecycle. Results that arrive while setIsScrolling(true) is in effect are dropped. The adapter
 * gets the whole list when it has five entries or fewer, otherwise only its first three.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.KcDynamicPageListActivity;
import com.sina.lcs.aquote.home.adapter.QuotationKeChuangDynamicAdapter;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NKCAtalasProgressDataStockModel;
import com.sina.lcs.quotation.model.NKCAtalasStockModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class KcDynamicViewHolder extends RecyclerView.ViewHolder {

    // 数据不超过此数量时全部显示
    private static final int QuoteKcDynamicData_Show_Count = 5;

    private View tvMoreView;
    private RecyclerView rcListView; // 动态列表容器
    private QuotationKeChuangDynamicAdapter mAdapter; // 动态列表适配器
    private boolean isScrolling;


    public KcDynamicViewHolder(View parent) {
        // Inflates with no parent, so layout params are set explicitly: full width, with the
        // height wrapping the content.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.quota_kc_dynamic_layout, null, false));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        initView();
        initListener();
    }

    private void initView() {

        tvMoreView = itemView.findViewById(R.id.tv_more);

        rcListView = itemView.findViewById(R.id.rc_dynamic_list);
        rcListView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new QuotationKeChuangDynamicAdapter(itemView.getContext());
        rcListView.setAdapter(mAdapter);
    }

    private void initListener() {

        tvMoreView.setOnClickListener((View v) -> {
            Intent intent = new Intent(itemView.getContext(), KcDynamicPageListActivity.class);
            itemView.getContext().startActivity(intent);
        });
    }

    /**
     * Each call issues a new request; this class does not cancel earlier requests.
     */
    public void refreshData() {
        requestDynamicData();
    }

    /**
     * 是否在列表滚动过程中
     * 滚动时收到的数据不做刷新处理
     */
    public void setIsScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    /**
     * 请求科创动态数据
     */
    private void requestDynamicData() {
        // The context is cast to FragmentActivity, so the holder must be created with such a
        // context; the subscription is disposed on the matching event of that activity's
        // lifecycle.
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP)
                .getAtals("4", "", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((FragmentActivity) itemView.getContext())))
                .subscribe(new Observer<FdResult<NKCAtalasStockModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FdResult<NKCAtalasStockModel> result) {
                        // A dropped result is not retried; only the next refreshData brings new
                        // data.
                        if (isScrolling) {
                            return;
                        }
                        // Missing or empty progress data leaves whatever the adapter already
                        // shows.
                        if (result == null || result.data == null || result.data.getProgress() == null
                                || result.data.getProgress().getData() == null || result.data.getProgress().getData().size() == 0) {
                            return;
                        }

                        List<NKCAtalasProgressDataStockModel> datas = result.data.getProgress().getData();

                        // Five or fewer entries are shown in full; six or more are cut to the
                        // first three, so 8 entries display only indices 0 to 2.
                        if (datas.size() <= QuoteKcDynamicData_Show_Count) {
                            mAdapter.setmData(datas);
                        } else {
                            mAdapter.setmData(datas.subList(0, 3));
                        }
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
}
