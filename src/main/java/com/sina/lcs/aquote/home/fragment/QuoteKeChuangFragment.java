/*
 * Shows a pull-to-refresh page whose vertical list holds three prebuilt section view holders (top
 * atlas, quotation, dynamic), built once when the content view is first inflated. Every section is
 * refreshed through refreshData, which runs on the first load, on a pull gesture, from
 * refreshWithAnim, and from a timer. The timer repeats every five seconds while the page is
 * visible to the user and the fragment is resumed. A scroll listener records whether the list is
 * moving, passes that flag to each holder, and lets the timer skip refreshes during scrolling.
 * Tracing session calls bracket the lifecycle callbacks.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.viewholder.KcDynamicViewHolder;
import com.sina.lcs.aquote.viewholder.KcQuotationViewHolder;
import com.sina.lcs.aquote.viewholder.KcTopAtlasViewHolder;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class QuoteKeChuangFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    private View contentView;
    private LcsRefreshLayout mRefreshLayout;
    private RecyclerView kcListView;
    private boolean isScrolling;

    /**
     * The holders are kept in display order. The adapter holds this same list and uses each
     * holder's index as its view type, so the order here is the order on screen.
     */
    private List<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();
    private KcTopAtlasViewHolder topAtlasViewHolder;
    private KcQuotationViewHolder quotationViewHolder;
    private KcDynamicViewHolder dynamicViewHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuoteKeChuangFragment", container);
        // The inflated view is cached across view re-creation, so initData runs only once per
        // fragment instance. On later calls the cached view is first detached from its old parent,
        // because a view that already has a parent cannot be added to another container.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_kechuang_layout, container, false);
            initData();
        } else {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }
        View view = contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuoteKeChuangFragment");
        return view;
    }

    protected void initData() {
        // The cast works only because the layout's root view is the refresh layout itself.
        mRefreshLayout = (LcsRefreshLayout) contentView;
        mRefreshLayout.setEnableLoadMore(false);
        kcListView = contentView.findViewById(R.id.kc_list);
        // The holders are added before the adapter is created, so the list already has its three
        // items when the adapter is attached.
        initViewHolder();
        kcListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        KcAdapter KcAdapter = new KcAdapter(viewHolders);
        kcListView.setAdapter(KcAdapter);
        kcListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state other than idle, whether dragging or settling, counts as scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
                setRecyclerViewScrolling();
            }
        });
        initListener();
        refreshData(true);
    }

    private void initViewHolder() {
        // Each holder is built from the whole content view. Only the top atlas holder also gets
        // the refresh layout.
        topAtlasViewHolder = new KcTopAtlasViewHolder(contentView, mRefreshLayout);
        viewHolders.add(topAtlasViewHolder);
        quotationViewHolder = new KcQuotationViewHolder(contentView);
        viewHolders.add(quotationViewHolder);
        dynamicViewHolder = new KcDynamicViewHolder(contentView);
        viewHolders.add(dynamicViewHolder);
    }

    private void setRecyclerViewScrolling() {
        if (topAtlasViewHolder != null) {
            topAtlasViewHolder.setIsScrolling(isScrolling);
        }
        if (quotationViewHolder != null) {
            quotationViewHolder.setIsScrolling(isScrolling);
        }
        if (dynamicViewHolder != null) {
            dynamicViewHolder.setIsScrolling(isScrolling);
        }
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshData(true);
        });
    }

    /**
     * Only the top atlas holder sees the force flag. The other two sections refresh the same way
     * whether the call is timed or manual.
     */
    private void refreshData(boolean force) {
        if (topAtlasViewHolder != null) {
            topAtlasViewHolder.requestData(force);
        }
        if (quotationViewHolder != null) {
            quotationViewHolder.refreshData();
        }
        if (dynamicViewHolder != null) {
            dynamicViewHolder.refreshData();
        }
    }

    public void refreshWithAnim(boolean showAnim) {
        // Does nothing before the view exists, when the fragment has no context, or when it is
        // hidden.
        if (getContext() == null || mRefreshLayout == null || !this.isVisible()) {
            return;
        }
        // With animation, any fling is stopped and the list jumps back to the first item before
        // the delayed refresh starts.
        if (showAnim) {
            kcListView.stopScroll();
            kcListView.scrollToPosition(0);
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showAnim) {
                    mRefreshLayout.autoRefresh();
                } else {
                    // Without animation, the sections are refreshed directly with force set.
                    refreshData(true);
                }
            }
        }, 100);
    }

    /**
     * Bound to the main looper, so the timed refreshes run on the UI thread along with the
     * holders' view work.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timingRefreshRun = new Runnable() {
        @Override
        public void run() {
            // The chain only reschedules itself while the page is visible; a tick that fires while
            // the list is scrolling skips the refresh but still reschedules.
            // Otherwise it ends here and runs again only after startTimingRefresh is called.
            if (getUserVisibleHint()) {
                if (!isScrolling) {
                    refreshData(false);
                }
                // Example: made visible at 0 ms, the first tick runs at 100 ms, then at 5100 ms,
                // 10100 ms and so on.
                handler.postDelayed(this, 5 * DateUtils.SECOND_IN_MILLIS);
            }
        }
    };

    private void startTimingRefresh(long delayMills) {
        // Removing the callback first keeps a single chain pending, so repeated visibility or
        // resume calls don't stack timers.
        handler.removeCallbacks(timingRefreshRun);
        handler.postDelayed(timingRefreshRun, delayMills);
    }

    private void stopTimingRefresh() {
        handler.removeCallbacks(timingRefreshRun);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        // This can be called before the view is created. The timer still starts, and the null
        // checks in refreshData mean such early ticks touch nothing.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startTimingRefresh(100);
        } else {
            stopTimingRefresh();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuoteKeChuangFragment");
        super.onResume();
        // The timer restarts on resume only for the page the user can see, matching the rule in
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            startTimingRefresh(100);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuoteKeChuangFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // Pausing cancels any pending tick, and onResume starts the chain again.
        stopTimingRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops anything still posted to this handler once the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.lcs.aquote.home.fragment.QuoteKeChuangFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.QuoteKeChuangFragment");
    }

    public class KcAdapter extends RecyclerView.Adapter {

        public List<RecyclerView.ViewHolder> mDataList;

        public KcAdapter(List<RecyclerView.ViewHolder> dataList) {
            this.mDataList = dataList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // The view type equals the item position (see getItemViewType), so each position maps
            // to its own prebuilt holder. A type outside the list's range, or a null entry, gets a
            // blank placeholder instead.
            if (viewType >= 0 && viewType < mDataList.size()) {
                holder = mDataList.get(viewType);
            }
            if (holder == null) {
                return new DefaultViewHolder(new View(parent.getContext()));
            } else {
                return holder;
            }
        }

        /**
         * Left empty because each holder fills its own views. Each position has a distinct view
         * type, so a holder is only ever shown at its own position.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items.
            return mDataList == null?0:mDataList.size();
        }
    }

    /**
     * Wraps a blank view and is used only when no prebuilt holder matches a view type.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
