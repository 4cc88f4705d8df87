/*
 * Shows one ranking list chosen by the type argument and keeps it current by polling getYDayLimit
 * every 3 seconds while the fragment is visible to the user. newInstance stores the type in the
 * arguments. initView reads the type, sets the third column header and attaches a
 * StockRateAdapter. loadData picks the response entry whose tag matches the type and hands it to
 * the adapter. Polling starts from setUserVisibleHint(true) through timingRefresh and stops when
 * the hint turns false or the view is destroyed; AutoDispose binds each request to the lifecycle.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.model.JAResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.StockRateAdapter;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.YDayLimitBean;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StockRateFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;
    /**
     * Runs timingRefresh on the thread that created the fragment; removeCallbacksAndMessages(null)
     * on it cancels every pending tick.
     */
    private Handler handler = new Handler();
    private String type;// 1 涨幅  2 跌幅  4 换手率
    private StockRateAdapter adapter;
    /**
     * Self-rescheduling poll: each run fires a request and posts itself again 3000 ms later,
     * whatever the request's outcome. One post therefore starts a chain that runs until the
     * handler's callbacks are removed.
     */
    private Runnable timingRefresh = new Runnable() {
        @Override
        public void run() {
            loadData();
            handler.postDelayed(this, 3000);
        }
    };

    public StockRateFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the type in the arguments Bundle lets it be restored when the system recreates the
     * fragment through the empty constructor.
     */
    public static StockRateFragment newInstance(String type) {
        StockRateFragment fragment = new StockRateFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockRateFragment", container);
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.quote_fragment_stockrate, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockRateFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // Any type other than "4", including null when no arguments were set, gets the
        // consecutive-limit header; only "4" shows turnover rate in the third column.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        if (TextUtils.equals("4", type)) {
            TextView indicator3 = view.findViewById(R.id.tv_indicator3);
            indicator3.setText("换手率");
        } else {
            TextView indicator3 = view.findViewById(R.id.tv_indicator3);
            indicator3.setText("连板数");
        }

        adapter = new StockRateAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Each call starts an independent request, and nothing here cancels the previous one.
     * AutoDispose ends a request when this fragment's lifecycle ends.
     */
    private void loadData() {
        RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getYDayLimit(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<JAResult<YDayLimitBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JAResult<YDayLimitBean> yDayLimitBeanJAResult) {
                        // A tick that runs before onViewCreated finds adapter null and drops its
                        // result. The type switch below relies on initView having set the type.
                        if (yDayLimitBeanJAResult==null||adapter==null){
                            return;
                        }
                        // Each type maps to a tag in the returned list: 1 to up, 2 to down and 4
                        // to turnover_rate, compared case-insensitively. The first matching entry
                        // is shown and the method returns. If nothing matches, the adapter keeps
                        // its old content, and a null list clears it through refresh(null). For
                        // example, type 2 with entries tagged UP and Down shows the Down entry.
                        switch (type){
                            case "1":
                                if (yDayLimitBeanJAResult.data==null){
                                    adapter.refresh(null);
                                }else {
                                    for (YDayLimitBean bean:yDayLimitBeanJAResult.data) {
                                        if (bean.getType().equalsIgnoreCase("up")){
                                            adapter.refresh(bean);
                                            return;
                                        }
                                    }
                                }
                                break;
                            case "2":
                                if (yDayLimitBeanJAResult.data==null){
                                    adapter.refresh(null);
                                }else {
                                    for (YDayLimitBean bean:yDayLimitBeanJAResult.data) {
                                        if (bean.getType().equalsIgnoreCase("down")){
                                            adapter.refresh(bean);
                                            return;
                                        }
                                    }
                                }
                                break;
                            case "4":
                                if (yDayLimitBeanJAResult.data==null){
                                    adapter.refresh(null);
                                }else {
                                    for (YDayLimitBean bean:yDayLimitBeanJAResult.data) {
                                        if (bean.getType().equalsIgnoreCase("turnover_rate")){
                                            adapter.refresh(bean);
                                            return;
                                        }
                                    }
                                }
                                break;
                            // Other types never update the adapter.
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops polling once the view goes, so ticks no longer request data for an adapter bound
        // to a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        // Visibility drives polling. Becoming visible runs a tick at once, and becoming hidden
        // cancels every pending tick on the handler.
        if (isVisibleToUser) {
            handler.post(timingRefresh);
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockRateFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockRateFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockRateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockRateFragment");
    }

}
