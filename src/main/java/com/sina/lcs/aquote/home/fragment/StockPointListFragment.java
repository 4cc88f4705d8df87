/*
 * Shows a paged list of stock viewpoints, fetched from CommonApi.getProductPoints 15 rows at a
 * time, and swaps in an empty panel that offers search or login when there is nothing to show.
 * onCreateView inflates the layout, and initView wires the pull-to-refresh, the scroll listener,
 * the adapter and the footer; onResume then runs a refresh. Pull-to-refresh, resume and reaching
 * the bottom all go through loadNoticeData. It shares the page and data_size counters and one
 * Disposable, and disposes the previous request before starting another, so at most one request is
 * live at a time.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.lcs.aquote.home.intermediary.StockPointRmediary;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.licaishi.commonuilib.listener.RecyclerOnScrollListener;
import com.android.uilib.util.FooterUtil;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StockPointListFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Next page index to request. A refresh resets it to 0 and each non-empty reply adds one, so a
     * first refresh of 15 rows leaves it at 1 and the next load-more asks for page 1.
     */
    private int page = 0;
    /**
     * Row count of the last non-empty reply. onBottom only pages on when it is at least 15, so a
     * short page such as 7 rows stops further load-more calls until a refresh brings a full page
     * again.
     */
    private int data_size = 0;

    /**
     * Current request. loadNoticeData and onDestroy dispose it, so a superseded reply never
     * reaches the list.
     */
    private Disposable subscribe;
    private RecyclerViewHeaderFooterAdapter lcsNoticeAdapter;
    private FooterUtil footerUtil;
    private StockPointRmediary discoverNewIndexrmediary;
    public SmartRefreshLayout smartRefreshLayouts;
    private RecyclerView recyclerView;
    private LinearLayout linearLayout;
    private Button btnGo;
    private View contentView;
    private View footerView;
    private TextView textViewLog;
    private ImageView empty_image;

    public StockPointListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The NBS session calls bracket this and the other lifecycle callbacks for tracing.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockPointListFragment", container);
        contentView = inflater.inflate(R.layout.lcs_quotation_fragment_point_list, null);
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockPointListFragment");
        return contentView;
    }

    /**
     * Re-runs initView, so it needs contentView from onCreateView. It replaces the intermediary,
     * adapter and footer with new empty ones and fetches nothing.
     */
    public void initData() {
        initView();
    }

    /**
     *
     * @param refresh true 刷新 ，false load more
     */
    private void loadNoticeData( final boolean refresh , final boolean isFirst) {
        // Disposing first means a refresh that overlaps a load-more drops the older request. The
        // page size 15 passed below is also the full-page threshold used throughout.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        // A refresh always restarts from page 0; load-more keeps the page advanced by the last
        // success.
        if (refresh) {
            page = 0;
        }
        subscribe = RetrofitUtil.getApiServer(CommonApi.class, Domain.APIC1).getProductPoints("-1",page,15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(point -> {
                    // The refresh indicator is finished for every reply, including load-more
                    // replies and the login case.
                    smartRefreshLayouts.finishRefresh(true);
                    // Response code -1001 replaces the list with the login variant of the empty
                    // panel and shows no rows.
                    if (point.getCode() == -1001) {
                        showEmty("去登录");
                    } else {
                        // A null or empty list shows the search-add panel on refresh; on
                        // load-more past the end it keeps the rows and marks all loaded.
                        if (point.getData() != null && point.getData().getData() != null && !point.getData().getData().isEmpty()) {
                            if (point.getData() != null && point.getData().getData().size() > 0) {
                                // The page only advances when rows arrive, so a later retry after
                                // an empty reply asks for the same page again.
                                page++;
                                data_size = point.getData().getData().size();
                                // Exactly 15 rows means another page may exist and fewer means the
                                // end. For example, 15 rows sets loading true and shows the
                                // load-more text, while 9 rows shows the all-loaded footer.
                                if (point.getData().getData().size() < 15) {
                                    footerUtil.setLoading(false);
                                } else {
                                    footerUtil.setLoading(true);
                                }
                                // A refresh replaces the rows and hides any empty panel that an
                                // earlier empty or failed reply left showing. A load-more appends
                                // the rows and turns off the loading flag that was set just above,
                                // whatever the row count.
                                if (refresh) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    linearLayout.setVisibility(View.GONE);
                                    discoverNewIndexrmediary.refreshData(point.getData().getData());
                                } else {
                                    footerUtil.setLoading(false);
                                    discoverNewIndexrmediary.addData(point.getData().getData());
                                }
                                if (point.getData().getData().size() >= 15) {
                                    footerUtil.showLoadMoreText();
                                } else {
                                    footerUtil.setFooterState(0, "已加载全部");
                                }
                            }else {
                                if(page==0){
                                    showEmty("去搜索添加");
                                }else {
                                    footerUtil.setLoading(false);
                                    footerUtil.setFooterState(0, "已加载全部");
                                }
                            }
                        }else {
                            if (refresh) {
                                showEmty("去搜索添加");
                            } else {
                                footerUtil.setLoading(false);
                                footerUtil.setFooterState(0, "已加载全部");
                            }
                        }
                    }
                },throwable -> {
                    // A failed refresh falls back to the search-add panel and a toast. A failed
                    // load-more keeps the rows, turns off loading and shows the load-more text
                    // again; page is unchanged, so the next bottom scroll retries the same page.
                    if (refresh) {
                        smartRefreshLayouts.finishRefresh(true);
                        showEmty("去搜索添加");
                        ToastUtil.showMessage("网络异常，无法刷新");
                    } else {
                        footerUtil.setLoading(false);
                        footerUtil.showLoadMoreText();
                        ToastUtil.showMessage("网络异常，加载失败");
                    }
                });
    }

    /**
     * Hides the list and shows the empty panel. The button text also picks the mode: the exact
     * search-add string selects the lion image, the add caption and the stock search screen, and
     * any other text selects the login image, caption and the navigator's login check. The click
     * listener is replaced on each call, so the last mode shown decides the action.
     */
    private void showEmty(final String text) {
        recyclerView.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        btnGo.setText(text);
        if("去搜索添加".equals(text)){
            empty_image.setImageResource(R.drawable.common_empyt_lion);
            textViewLog.setText("添加的自选股观点将显示在这");
        }else {
            empty_image.setImageResource(R.mipmap.lookafter_qihuo);
            textViewLog.setText("登录后自选股观点将显示在这");
        }
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if("去搜索添加".equals(text)){
                    StockDetailNavHelper.startStockSearchActivity(getActivity());
                }else {
                    QuotationHelper.getInstance().getNavigator().isToLogin(getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initView() {
        smartRefreshLayouts = contentView.findViewById(R.id.discover_newsindex_swiprefreshlayout);
        recyclerView = contentView.findViewById(R.id.discover_newindex_recycleview);
        linearLayout=contentView.findViewById(R.id.lcs_lin_hide);
        btnGo=contentView.findViewById(R.id.btn_go_search);
        textViewLog=contentView.findViewById(R.id.text_log);
        empty_image=contentView.findViewById(R.id.empty_image);

        // The layout's own load-more is off; paging comes from the scroll listener's onBottom
        // instead.
        smartRefreshLayouts.setEnableLoadMore(false);
        smartRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadNoticeData(true, false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The RecyclerView is enabled only while its vertical scroll offset is 0 or less,
                // that is, while it sits at the top.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }

            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                if (recyclerView.computeVerticalScrollOffset() <= 0)
                    return true;
                return false;
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Pages on only when the last non-empty reply was a full 15 rows.
                if (data_size >= 15) {
                    loadNoticeData(false, false);
                }
            }
        });
        // The header/footer adapter wraps the intermediary, and the intermediary is handed the
        // adapter in return. The FooterUtil view is added as the adapter's footer before the
        // adapter is set on the list.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        discoverNewIndexrmediary = new StockPointRmediary(getContext());
        lcsNoticeAdapter = new RecyclerViewHeaderFooterAdapter(manager, discoverNewIndexrmediary);
        discoverNewIndexrmediary.setAdapter(lcsNoticeAdapter);
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        lcsNoticeAdapter.addFooter(footerView);
        recyclerView.setAdapter(lcsNoticeAdapter);

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockPointListFragment");
        super.onResume();
        // Every resume refreshes, so returning to the screen reloads from page 0.
        loadNoticeData(true, false);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockPointListFragment");
    }

    @Override
    public void onDestroy() {
        // Drops a pending request so its callback does not run against this fragment after
        // destroy.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroy();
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
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockPointListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.sina.lcs.aquote.home.fragment.StockPointListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
