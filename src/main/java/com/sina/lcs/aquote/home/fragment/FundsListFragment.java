/*
 * Shows a two-pane money-flow ranking list for one market tab, chosen by the type string in the
 * fragment arguments. One recycler view holds the fixed name column and another the
 * sideways-scrolling figures, each linked to the other. Sort buttons above the columns record
 * which column and direction are active, then call getData. getData picks a presenter request by
 * tab type and only runs once the view exists and the fragment is visible. The presenter answers
 * through the IFundsView callbacks, and showDatas hands each page to both adapters with the start
 * and size stored by the last request. Tapping a row opens either a stock detail screen or an
 * in-plate ranking screen, depending on the tab.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.home.adapter.FundsContentAdapter;
import com.sina.lcs.aquote.home.adapter.FundsNameAdapter;
import com.sina.lcs.aquote.home.presenter.FundsListPresenter;
import com.sina.lcs.aquote.home.view.IFundsView;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.widgets.LinkageHorizontalScrollView;
import com.sina.lcs.aquote.widgets.PartialLoadRecyclerView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.android.uilib.view.ProgressLayout;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FundsListFragment extends BaseFragment implements IFundsView {

    //自选-沪深-大单净量
    private static final int EI_NET_MAX_ORD = 1000007;
    //自选-沪深-主力净流入
    private static final int EI_NET_MAIN_IN = 1000008;
    //自选-沪深-主力流入
    private static final int EI_MAIN_IN = 1000009;
    //自选-沪深-主力流出
    private static final int EI_MAIN_OUT = 1000010;
    //自选-沪深-涨跌幅
    private static final int EI_RATE = 1000011;
    //自选-沪深-最新价
    private static final int EI_LSPRI = 1000012;
    /**
     * Bundle key for the tab type string; newInstance writes it and onCreate reads it back.
     */
    private static final String TYPE = "index";

    /**
     * Column codes for the 行业, 概念 and 地区 tabs, kept in rankKind; the 自选 and 沪深 tabs use the EI_
     * codes above instead, kept in allAEi.
     */
    private static final int RANK_KIND_NET_MAX_ORD = 1;  //大单净量
    private static final int RANK_KIND_NET_MAIN_IN = 2;  //主力净流入
    private static final int RANK_KIND_MAIN_IN     = 3;  //主力流入
    private static final int RANK_KIND_MAIN_OUT    = 4;  //主力流出
    private static final int RANK_KIND_RATE        = 5;  //涨跌幅

    /**
     * Sort direction values held in rankType: 0 draws the down arrow and 1 the up arrow, and
     * figureRankType flips between them.
     */
    private static final int RANK_TYPE_UP   = 0;
    private static final int RANK_TYPE_DOWN = 1;

    /**
     * Plate kind passed to getPlateFinanceRank for the 行业, 概念 and 地区 tabs respectively.
     */
    private static final int PLATE_TYPE_HANGYE = 1;
    private static final int PLATE_TYPE_GAINIAN= 2;
    private static final int PLATE_TYPE_AREA = 3;

    /**
     * Row total forced for the 沪深 tab in showDatas, whatever total the presenter reports.
     */
    private static final int HS_ITEMS_DEFAULT = 200;  //沪深股票
    /**
     * Default page size and starting row total for the other tabs; onRankBtnClicked resets mSize
     * to it on every sort change except on 自选.
     */
    private static final int ITEM_COUNT_DEFAULT = 25;  //其他，板块，行业，概念，地区

    public NBSTraceUnit _nbs_trace;

    /**
     * The title row and content row scroll sideways as a linked pair; both are also handed mNameRv
     * in initWidget.
     */
    private LinkageHorizontalScrollView mTitleHs, mContentHs;
    /**
     * Name column and figure column lists; both request pages through setLoadDataListener in
     * initListeners.
     */
    private PartialLoadRecyclerView mNameRv, mContentRv;

    private FundsNameAdapter mNameAdapter;
    private FundsContentAdapter mContentAdapter;
    private FundsListPresenter mPresenter;

    private LinearLayout mTitleLayout;
    /**
     * mRankView is whichever sort button currently shows the direction arrow, so setupDrawable can
     * reset it when another button is chosen.
     */
    private TextView mBtnNetMainIn, mBtnMainIn, mBtnMainOut, mBtnRate, mBtnLsPri, mBtnNetMaxOrd, mRankView;
    private ImageView mEmptyView;
    private ProgressLayout mProgressWidget;

    /**
     * Active column for 自选 and 沪深; it starts on 大单净量 to match the button highlighted in initViews.
     */
    private long allAEi = EI_NET_MAX_ORD;
    /**
     * rankKind is the active column for plate tabs and also starts on 大单净量; mStart and mSize
     * describe the page last requested and are reused by resume, retry and showDatas.
     */
    private int rankType = 0, rankKind = 1, mStart = 0, mSize = ITEM_COUNT_DEFAULT;

    private String mFundsType;
    private boolean isVisibleToUser = false;
    /**
     * Both flags gate getData: the view must be ready, and the first fetch is made by whichever of
     * onActivityCreated or setUserVisibleHint arrives when both the view is ready and the fragment
     * is visible.
     */
    private boolean isViewInitFinished, isFirstGetData = true;
    /**
     * Row total the adapters and lists were last given; showDatas pushes a new one only when it
     * differs.
     */
    private int mTotalItems = ITEM_COUNT_DEFAULT;;

    /**
     * The type must be one of the five tab strings for requests, sorting and row taps to do
     * anything; other values match no switch case.
     */
    public static FundsListFragment newInstance(String type) {
        FundsListFragment listFragment = new FundsListFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        listFragment.setArguments(args);
        return listFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing begins before super.onCreate, and the end of create is recorded after the
        // presenter and type are set up.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        mPresenter = new FundsListPresenter(this, this);
        // A missing type becomes an empty string, so later switch statements on it match no tab.
        mFundsType = getArguments().getString(TYPE, "");
        // The 自选 tab starts with zero rows until its first answer arrives; other tabs start with
        // 25.
        if (mFundsType.equals("自选")) mTotalItems = 0;
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("234","onActivityCreated");
        // Marks the view as ready; until now getData returned at once even if the fragment was
        // already visible.
        isViewInitFinished = true;
        // Fetches here only if setUserVisibleHint has not already made a fetch that got past
        // getData's checks.
        if (isFirstGetData) {
            getData(mStart, mSize);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.FundsListFragment", container);
        View view = inflater.inflate(R.layout.quote_fragment_funds_list, container, false);
        // Finds the views and sets the initial arrow; adapters and listeners wait for
        // onViewCreated.
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.FundsListFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("234","onViewCreated");
        // Order matters: initAdapter must run before initListeners, which registers click
        // listeners on the adapters.
        initWidget();
        initAdapter(mTotalItems);
        initListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        Log.i("234","setUserVisibleHint---" + isVisibleToUser + "    " + mFundsType);
        // Stored before fetching because getData returns early unless this flag is true.
        this.isVisibleToUser = isVisibleToUser;
        // If the hint comes before the view is ready, getData returns early and isFirstGetData
        // stays true, so onActivityCreated makes the fetch later.
        if (isFirstGetData) {
            getData(mStart, mSize);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.FundsListFragment");
        super.onResume();
        // Refreshes the current page on every resume using the sort and paging kept in fields;
        // getData still returns early while the fragment is hidden.
        getData(mStart, mSize);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.FundsListFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    private void initViews(View view) {
        mBtnNetMaxOrd = view.findViewById(R.id.funds_net_max_ord);
        mBtnLsPri     = view.findViewById(R.id.funds_lspri);
        mBtnRate      = view.findViewById(R.id.funds_rate);
        mBtnNetMainIn = view.findViewById(R.id.funds_net_main_in);
        mBtnMainIn    = view.findViewById(R.id.funds_main_in);
        mBtnMainOut   = view.findViewById(R.id.funds_main_out);
        mNameRv       = view.findViewById(R.id.mRvName);
        mContentRv    = view.findViewById(R.id.mRvContent);
        mTitleHs      = view.findViewById(R.id.mHSTitle);
        mContentHs    = view.findViewById(R.id.mHSContent);
        mTitleLayout  = view.findViewById(R.id.mTitleLayout);
        mEmptyView    = view.findViewById(R.id.funds_empty_view);
        mProgressWidget = view.findViewById(R.id.progress_widget);
        // Starts in the content state; showDatas, showEmptyView and showError switch it later.
        mProgressWidget.showContent();

        // mRankView must be set before setupDrawable, which reads it; the 大单净量 button matches the
        // initial allAEi and rankKind.
        mRankView = mBtnNetMaxOrd;
        // Needs mBtnLsPri found above and mFundsType read in onCreate.
        setLsPriView();
        // With isDraw true, all six buttons first get the unselected arrow, then this button gets
        // the down arrow for rankType 0.
        setupDrawable(mBtnNetMaxOrd, true);
    }

    private void initWidget() {
        mNameRv.setNestedScrollingEnabled(false);
        mContentRv.setNestedScrollingEnabled(false);
        // Each list is given the other as its partner, and the two scroll views below likewise;
        // the links go both ways.
        mNameRv.setLinkageRecyclerView(mContentRv);
        mContentRv.setLinkageRecyclerView(mNameRv);

        mTitleHs.setLinkageView(mContentHs);
        mContentHs.setLinkageView(mTitleHs);
        mContentHs.setRecyclerView(mNameRv);
        mTitleHs.setRecyclerView(mNameRv);
    }

    private void initAdapter(int totalItems) {
        // Both adapters get the same row total, Finance.init() start data and tab type; goToDetail
        // reads rows from the name adapter for taps on either column, so the two must hold the
        // same list.
        mNameAdapter = new FundsNameAdapter(getContext(), totalItems, Finance.init(), mFundsType);
        mContentAdapter = new FundsContentAdapter(getContext(), totalItems, Finance.init(), mFundsType);

        mNameRv.setAdapter(mNameAdapter);
        mNameRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentRv.setAdapter(mContentAdapter);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initListeners() {
        mTitleHs.setOnScrollListener((x, y, oldx, oldy) -> {
            mNameRv.removeScrollListener();
            mContentRv.removeScrollListener();
        });

        mContentHs.setOnScrollListener((x, y, oldx, oldy) -> {
            mNameRv.removeScrollListener();
            mContentRv.removeScrollListener();
        });

        // Taps on either column resolve through goToDetail by row position.
        mNameAdapter.setOnItemClickListener((v, position) -> goToDetail(position));

        mContentAdapter.setOnItemClickListener((v, position) -> goToDetail(position));

        // The lists report the page they need; it is stored so resume, retry and showDatas use the
        // same start and size.
        mContentRv.setLoadDataListener((start, size) -> {
            mStart = start;
            mSize = size;
            getData(start, size);
        });

        mNameRv.setLoadDataListener((start, size) -> {
            mStart = start;
            mSize = size;
            getData(start, size);
        });

        // A touch starting on the name column calls fling(0) on the content scroll view; returning
        // false leaves the event for the list to handle.
        mNameRv.setOnTouchListener((v, event)-> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mContentHs.fling(0);
            }
            return false;
        });

        // Only 自选 and 沪深 show this button (see setLsPriView), so EI_LSPRI lands in allAEi; only
        // the 沪深 tab reports a click event.
        mBtnLsPri.setOnClickListener(v -> {
            //最新价
            onRankBtnClicked(EI_LSPRI, mBtnLsPri);
            switch (mFundsType) {
                case "沪深":
                    new LcsEventClick()
                            .eventName("主力资金详情页_沪深tab_最新价")
                            .report();
                    break;
            }
        });

        // Maps the tab string to 0–4 and applies the 大单净量 sort on all five tabs, passing the EI_
        // code for list tabs and the RANK_KIND_ code for plate tabs; every tab except 自选 also
        // reports a click event.
        mBtnNetMaxOrd.setOnClickListener(v -> {
            //大单净量
            int type = -1;
            switch (mFundsType) {
                case "自选": type = 0; break;
                case "沪深": type = 1; break;
                case "行业": type = 2; break;
                case "概念": type = 3; break;
                case "地区": type = 4; break;
            }
            switch (type) {
                case 0: onRankBtnClicked(EI_NET_MAX_ORD, mBtnNetMaxOrd); break;
                case 1:
                    new LcsEventClick()
                            .eventName("主力资金详情页_沪深tab_大单净量")
                            .report();
                    onRankBtnClicked(EI_NET_MAX_ORD, mBtnNetMaxOrd);
                    break;
                case 2:
                    new LcsEventClick()
                            .eventName("主力资金详情页_行业tab_大单净量")
                            .report();
                    onRankBtnClicked(RANK_KIND_NET_MAX_ORD, mBtnNetMaxOrd);
                    break;
                case 3:
                    new LcsEventClick()
                            .eventName("主力资金详情页_概念tab_大单净量")
                            .report();
                    onRankBtnClicked(RANK_KIND_NET_MAX_ORD, mBtnNetMaxOrd);
                    break;
                case 4:
                    new LcsEventClick()
                            .eventName("主力资金详情页_地区tab_大单净量")
                            .report();
                    onRankBtnClicked(RANK_KIND_NET_MAX_ORD, mBtnNetMaxOrd);
                    break;
            }
        });

        // Same pattern for 涨跌幅, except the sort runs before the event report and 自选 reports
        // nothing.
        mBtnRate.setOnClickListener(v -> {
            //涨跌幅
            int type = -1;
            switch (mFundsType) {
                case "自选": type = 0; break;
                case "沪深": type = 1; break;
                case "行业": type = 2; break;
                case "概念": type = 3; break;
                case "地区": type = 4; break;
            }
            switch (type) {
                case 0: onRankBtnClicked(EI_RATE, mBtnRate); break;
                case 1:
                    onRankBtnClicked(EI_RATE, mBtnRate);
                    new LcsEventClick()
                            .eventName("主力资金详情页_沪深tab_涨跌幅")
                            .report();
                    break;
                case 2:
                    onRankBtnClicked(RANK_KIND_RATE, mBtnRate);
                    new LcsEventClick()
                            .eventName("主力资金详情页_行业tab_涨跌幅")
                            .report();
                    break;
                case 3:
                    onRankBtnClicked(RANK_KIND_RATE, mBtnRate);
                    new LcsEventClick()
                            .eventName("主力资金详情页_概念tab_涨跌幅")
                            .report();
                    break;
                case 4:
                    onRankBtnClicked(RANK_KIND_RATE, mBtnRate);
                    new LcsEventClick()
                            .eventName("主力资金详情页_地区tab_涨跌幅")
                            .report();
                    break;
            }
        });

        // Same pattern for 主力净流入; here all five tabs report an event before sorting.
        mBtnNetMainIn.setOnClickListener(v -> {
            //主力净流入
            int type = -1;
            switch (mFundsType) {
                case "自选": type = 0; break;
                case "沪深": type = 1; break;
                case "行业": type = 2; break;
                case "概念": type = 3; break;
                case "地区": type = 4; break;
            }
            switch (type) {
                case 0:
                    new LcsEventClick()
                            .eventName("主力资金详情页_自选tab_主力净流入")
                            .report();
                    onRankBtnClicked(EI_NET_MAIN_IN, mBtnNetMainIn);
                    break;
                case 1:
                    new LcsEventClick()
                            .eventName("主力资金详情页_沪深tab_主力净流入")
                            .report();
                    onRankBtnClicked(EI_NET_MAIN_IN, mBtnNetMainIn);
                    break;
                case 2:
                    new LcsEventClick()
                            .eventName("主力资金详情页_行业tab_主力净流入")
                            .report();
                    onRankBtnClicked(RANK_KIND_NET_MAIN_IN, mBtnNetMainIn);
                    break;
                case 3:
                    new LcsEventClick()
                            .eventName("主力资金详情页_概念tab_主力净流入")
                            .report();
                    onRankBtnClicked(RANK_KIND_NET_MAIN_IN, mBtnNetMainIn);
                    break;
                case 4:
                    new LcsEventClick()
                            .eventName("主力资金详情页_地区tab_主力净流入")
                            .report();
                    onRankBtnClicked(RANK_KIND_NET_MAIN_IN, mBtnNetMainIn);
                    break;
            }
        });

        // Same pattern for 主力流入, with an event reported on all five tabs.
        mBtnMainIn.setOnClickListener(v -> {
            //主力流入
            int type = -1;
            switch (mFundsType) {
                case "自选": type = 0; break;
                case "沪深": type = 1; break;
                case "行业": type = 2; break;
                case "概念": type = 3; break;
                case "地区": type = 4; break;
            }
            switch (type) {
                case 0:
                    new LcsEventClick()
                            .eventName("主力资金详情页_自选tab_主力流入")
                            .report();
                    onRankBtnClicked(EI_MAIN_IN, mBtnMainIn);
                    break;
                case 1:
                    new LcsEventClick()
                            .eventName("主力资金详情页_沪深tab_主力流入")
                            .report();
                    onRankBtnClicked(EI_MAIN_IN, mBtnMainIn);
                    break;
                case 2:
                    new LcsEventClick()
                            .eventName("主力资金详情页_行业tab_主力流入")
                            .report();
                    onRankBtnClicked(RANK_KIND_MAIN_IN, mBtnMainIn);
                    break;
                case 3:
                    new LcsEventClick()
                            .eventName("主力资金详情页_概念tab_主力流入")
                            .report();
                    onRankBtnClicked(RANK_KIND_MAIN_IN, mBtnMainIn);
                    break;
                case 4:
                    new LcsEventClick()
                            .eventName("主力资金详情页_地区tab_主力流入")
                            .report();
                    onRankBtnClicked(RANK_KIND_MAIN_IN, mBtnMainIn);
                    break;
            }
        });

        // Same pattern for 主力流出, with an event reported on all five tabs.
        mBtnMainOut.setOnClickListener(v -> {
            //主力流出
            int type = -1;
            switch (mFundsType) {
                case "自选": type = 0; break;
                case "沪深": type = 1; break;
                case "行业": type = 2; break;
                case "概念": type = 3; break;
                case "地区": type = 4; break;
            }
            switch (type) {
                case 0:
                    new LcsEventClick()
                            .eventName("主力资金详情页_自选tab_主力流出")
                            .report();
                    onRankBtnClicked(EI_MAIN_OUT, mBtnMainOut);
                    break;
                case 1:
                    new LcsEventClick()
                            .eventName("主力资金详情页_沪深tab_主力流出")
                            .report();
                    onRankBtnClicked(EI_MAIN_OUT, mBtnMainOut);
                    break;
                case 2:
                    new LcsEventClick()
                            .eventName("主力资金详情页_行业tab_主力流出")
                            .report();
                    onRankBtnClicked(RANK_KIND_MAIN_OUT, mBtnMainOut);
                    break;
                case 3:
                    new LcsEventClick()
                            .eventName("主力资金详情页_概念tab_主力流出")
                            .report();
                    onRankBtnClicked(RANK_KIND_MAIN_OUT, mBtnMainOut);
                    break;
                case 4:
                    new LcsEventClick()
                            .eventName("主力资金详情页_地区tab_主力流出")
                            .report();
                    onRankBtnClicked(RANK_KIND_MAIN_OUT, mBtnMainOut);
                    break;
            }
        });

        // The retry view inside the progress widget requests the last page again with the current
        // sort.
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(v -> getData(mStart, mSize));
    }

    /**
     * Flips rankType between 0 and 1; any other value becomes 0.
     */
    private void figureRankType(){
        if (rankType == 0) {
            rankType = 1;
        } else {
            rankType = 0;
        }
    }

    /**
     * Tapping the active column reverses its direction, while tapping a new one selects it with
     * direction 0. For example, on 沪深 with allAEi 1000007 and rankType 0, tapping 大单净量 sets
     * rankType to 1; then tapping 涨跌幅 sets allAEi to 1000011 and rankType back to 0. List tabs
     * keep the column in allAEi and plate tabs in rankKind.
     */
    private void onRankBtnClicked(int kind, TextView view) {
        int type = -1;
        switch (mFundsType) {
            case "自选": type = 0; break;
            case "沪深": type = 1; break;
            case "行业": type = 2; break;
            case "概念": type = 3; break;
            case "地区": type = 4; break;
        }
        switch (type) {
            case 0:
            case 1:
                if (allAEi == kind) {
                    figureRankType();
                } else {
                    allAEi = kind;
                    rankType = 0;
                }
                break;
            case 2:
            case 3:
            case 4:
                if (rankKind == kind) {
                    figureRankType();
                } else {
                    rankKind = kind;
                    rankType = 0;
                }
                break;
        }
        // A new sort starts from the top: both lists jump to row 0 and the page restarts at 0.
        mNameRv.scrollToPosition(0);
        mContentRv.scrollToPosition(0);

        mStart = 0;
        // 自选 keeps its last page size since its request takes no paging arguments; other tabs go
        // back to 25.
        mSize = mFundsType.equals("自选") ? mSize : ITEM_COUNT_DEFAULT;
        getData(mStart ,mSize);
        // The arrow is drawn after rankType is updated, so it shows the new direction.
        setupDrawable(view, false);
    }

    private void getData(int start, int size) {
        // Returns early until the view is built and the fragment is visible; isFirstGetData then
        // stays true so a later lifecycle call can make the first fetch.
        if (!isViewInitFinished || !isVisibleToUser) return;
        if (mFundsType == null) return;
        int type = -1;
        switch (mFundsType) {
            case "自选": type = 0; break;
            case "沪深": type = 1; break;
            case "行业": type = 2; break;
            case "概念": type = 3; break;
            case "地区": type = 4; break;
        }
        switch (type) {
            case 0:
                // 自选 ignores start and size and asks only by column and direction.
                mPresenter.getCustomStockFundsRank(allAEi, rankType);
                break;
            case 1:
                //沪深股票
                mPresenter.getStockFundsRank(allAEi, rankType, start, size);
                break;
            case 2:
                //行业
                mPresenter.getPlateFinanceRank(PLATE_TYPE_HANGYE, rankType, rankKind, start, size);
                break;
            case 3:
                //概念
                mPresenter.getPlateFinanceRank(PLATE_TYPE_GAINIAN, rankType, rankKind, start, size);
                break;
            case 4:
                //地区
                mPresenter.getPlateFinanceRank(PLATE_TYPE_AREA, rankType, rankKind, start, size);
                break;
        }
        // Cleared once the checks above pass, even for an unknown tab type, so later visibility
        // changes no longer fetch; resume, paging and sorting still do.
        isFirstGetData = false;
    }

    /**
     * position indexes the name adapter's data list, whichever column was tapped.
     */
    private void goToDetail(int position) {
        int type = -1;
        switch (mFundsType) {
            case "自选": type = 0; break;
            case "沪深": type = 1; break;
            case "行业": type = 2; break;
            case "概念": type = 3; break;
            case "地区": type = 4; break;
        }
        switch (type) {
            case 0:
            case 1:
                // List tabs open the stock detail screen for the row's security code.
                StockDetailNavHelper.startStockDetailActivity(getActivity(), mNameAdapter.getDatas().get(position).getSecurityCode());
                break;
            case 2:
            case 3:
            case 4:
                Intent intent = new Intent(getActivity(), InPlateRankActivity.class);
                // Plate tabs pass the row's security code under plate_key to the in-plate ranking
                // screen.
                intent.putExtra("plate_key", mNameAdapter.getDatas().get(position).getSecurityCode());
                startActivity(intent);
                break;
        }
    }

    /**
     * The latest-price column is shown only on stock-list tabs; an unknown tab leaves it as laid
     * out.
     */
    private void setLsPriView() {
        int type = -1;
        switch (mFundsType) {
            case "自选": type = 0; break;
            case "沪深": type = 1; break;
            case "行业": type = 2; break;
            case "概念": type = 3; break;
            case "地区": type = 4; break;
        }
        switch (type) {
            case 0:
            case 1:
                mBtnLsPri.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
            case 4:
                mBtnLsPri.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds one StockRankBean per Finance with its security code as stock id, skipping rows whose
     * code is null; an empty input gives an empty list.
     */
    private List<StockRankBean> convert(List<Finance> finances) {
        List<StockRankBean> list = new ArrayList<>();
        for (int i = 0; i < finances.size(); i++) {
            StockRankBean stockRankBean = new StockRankBean();
            if (finances.get(i).getSecurityCode() != null ){
                stockRankBean.setStockId(finances.get(i).getSecurityCode());
                list.add(stockRankBean);
            }
        }
        return list;
    }

    public void showEmptyView() {
        mProgressWidget.showEmpty();

    }

    private void initTextArrow(Drawable drawable) {
        // Sets the same drawable as the right-hand compound drawable of all six sort buttons.
        Observable.fromArray(mBtnNetMaxOrd,mBtnLsPri,mBtnRate,mBtnNetMainIn,mBtnMainIn,mBtnMainOut)
                .forEach(view -> view.setCompoundDrawables(null,null,drawable,null));
    }

    private void setupDrawable(TextView textView, boolean isDraw) {
        // Arrows are 8 by 10 dp converted to pixels; setCompoundDrawables uses the bounds set
        // below, so they must be set first.
        int iconWidthDp = DensityUtil.convertDpToPx(getActivity(),8);
        int iconHeightDp = DensityUtil.convertDpToPx(getActivity(),10);
        Drawable drawableUnselect = ContextCompat.getDrawable(getContext(), R.mipmap.quote_list_arrow_unselected);
        // Direction 0 picks the down arrow and 1 the up arrow.
        Drawable drawable = getResources().getDrawable(rankType == 0 ? R.mipmap.quote_list_arrow_down : R.mipmap.quote_list_arrow_up);
        drawableUnselect.setBounds(0, 0, iconWidthDp, iconHeightDp);
        drawable.setBounds(0, 0, iconWidthDp, iconHeightDp);
        if (isDraw){
            initTextArrow(drawableUnselect);
        }
        // The previously active button loses its direction arrow only when a different button is
        // chosen; re-tapping the same one just swaps its arrow.
        if (textView != mRankView) {
            mRankView.setCompoundDrawables(null,null,drawableUnselect,null);
        }
        textView.setCompoundDrawables(null,null,drawable,null);
        // Remembered so the next call can reset this button.
        mRankView = textView;
    }

    @Override
    public void showLoading() {
        // Shows a loading dialog on the host activity; hideLoading dismisses it.
        ProgressDialogUtil.showLoading(getActivity());
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismiss(getActivity());
    }

    @Override
    public void showDatas(List<Finance> finances, int totalItems) {
        mProgressWidget.showContent();
        int total = totalItems;
        if (mFundsType.equals("沪深")) {
            //沪深股票 总数固定为200
            total = HS_ITEMS_DEFAULT;
        }
        // Totals are pushed to both adapters and both lists only on change; for example an 行业
        // answer of 60 rows after the initial 25 updates all four to 60, while a second answer of
        // 60 changes nothing.
        if (mTotalItems != total) {
            mTotalItems = total;
            mNameAdapter.setTotalItemCounts(total);
            mContentAdapter.setTotalItemCounts(mTotalItems);
            mNameRv.setTotalItemCount(mTotalItems);
            mContentRv.setTotalItemCount(mTotalItems);
        }
        // Each adapter places the rows using mStart and mSize, the page recorded by the last
        // request or sort change.
        mNameAdapter.setData(finances, mStart, mSize);
        mContentAdapter.setData(finances, mStart, mSize);
    }

    @Override
    public void showError(String error) {
        // The error state holds the tv_refresh view wired in initListeners, so the user can retry
        // the same page.
        mProgressWidget.showError();
    }

    @Override
    public void onPause() {
        // Reports the pause and whether the fragment is visible to the tracing session before the
        // framework pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Tracing start and end calls bracket the framework onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.FundsListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.FundsListFragment");
    }
}
