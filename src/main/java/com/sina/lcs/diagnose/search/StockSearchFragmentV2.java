/*
 * Fragment for searching stocks by keyword that falls back to the user's watchlist when the search
 * box is empty. On view creation, initData binds the views, adapter and listeners, then
 * getStockList loads the watchlist, keeps only A-share entries and shows the first ten. Each text
 * change either starts a fresh paged search through loadSearch or, when the text is empty, posts a
 * message that restores the watchlist. Scrolling to the bottom pages further through
 * loadMoreSearch, guarded by the paging flags. The watchlist view and the search results share
 * mStockList, which the adapter and the click handler both read, so responses for a keyword other
 * than mKeyWords are dropped.
 */
package com.sina.lcs.diagnose.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.home.model.NSearchResult;
import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseFragment;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.android.uilib.view.ProgressLayout;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.commonuilib.listener.RecyclerOnScrollListener;
import com.pelrezo.framework.network.volley.UIDataListenerV2;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索股票
 */
public class StockSearchFragmentV2 extends BaseFragment {

    /**
     * Filled from the arguments in setArguments; type is also passed to the adapter and decides
     * whether a click navigates.
     */
    private String g_id;
    private String g_name;
    private int type;

    private EditText et_key;
    private String u_id;
    private ImageView imgClearInput;

    private ImageView searchview;

    private StockSearchAdapterV2 mStockListAdapter;
    private RecyclerView mStockListRv;

    private TextView tv_tip, tv_hind;
    private ProgressLayout progress_layout;
    /**
     * Message codes handled by MyHandler; SEARCH_NO is posted when the keyword becomes empty.
     */
    private static final int SEARCH_NO = 2;
    private static final int NEED_NAV = 5;
    /**
     * Raw watchlist from getStockList; myStockList holds its converted, A-share-only copy, which
     * is reused whenever the search box is cleared.
     */
    private List<MStocksModel> stockList = new ArrayList<>();
    private List<NSearchResultModel> myStockList = new ArrayList<>();
    /**
     * Current trimmed query; both search callbacks compare their echoed keyword against it, so
     * only the latest query's response reaches the list.
     */
    private String mKeyWords = "";
    private Handler handler = new MyHandler();
    private int default_error_IMG = R.drawable.box_icon_error;
    private String TAG = "StockSearchFragmentV2";

    private TextWatcher tWatcher = new TextWatcher() {

        // Runs on every edit, so each keystroke starts a new first-page search; typing "60" sends
        // requests for "6" and "60", and only the response whose keyword equals "60" is applied.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mKeyWords = s.toString().trim();
            mStockListAdapter.setKeyWords(mKeyWords);
            if (!TextUtils.isEmpty(mKeyWords) && mKeyWords.length() > 0) {
                imgClearInput.setVisibility(View.VISIBLE);
                searchview.setVisibility(View.GONE);
                loadSearch();
            } else {
                imgClearInput.setVisibility(View.GONE);
                searchview.setVisibility(View.GONE);
                // The empty case shows the watchlist through the handler queue instead of
                // directly, so it runs after this callback returns.
                Message m = new Message();
                m.what = SEARCH_NO;
                handler.sendMessage(m);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Returns paging to page 1 and empties both the backing list and the adapter, so the next
     * request starts a new result set.
     */
    private void resetSearch(){
        mIsNeedLoadMore = true;
        mPage = 1;
        mStockList.clear();
        mStockListAdapter.clear();
    }

    /**
     * mPage is the next page to request, mIsNeedLoadMore turns false after the last page, and
     * mIsLoadingMore blocks a second load-more request while one is pending.
     */
    private int mPage = 1;
    private final int PAGE_NUM = 20;
    private boolean mIsNeedLoadMore = true;
    private boolean mIsLoadingMore = false;
    /**
     * Requests page 1 for the current keyword after clearing the list, so the old rows disappear
     * while the request is pending.
     */
    private void loadSearch(){
        resetSearch();
        CommenApi.searchStock(mKeyWords, mKeyWords, mPage, PAGE_NUM, new UIDataListenerV2<NSearchResult>() {
            @Override
            public void onSuccess(String keyWord, NSearchResult result) {
                // ignore results for an outdated keyword
                if (!mKeyWords.equals(keyWord)) {
                    return;
                }
                if (result != null && result.data != null && result.data.data != null && result.data.data.size() > 0) {
                    // Clears again to drop anything put into mStockList while the request was
                    // pending, such as a late watchlist response from getStockList.
                    resetSearch();
                    // Sets up paging from the page count: with pages=1 load-more is disabled, and
                    // with pages=5 the next page to fetch becomes 2.
                    if(result.data.pages < 2){
                        mIsNeedLoadMore = false;
                    } else {
                        mPage = 2;
                    }
                    tv_tip.setVisibility(View.GONE);
                    mStockListRv.setVisibility(View.VISIBLE);
                    tv_hind.setVisibility(View.GONE);
                    mStockList.clear();
                    mStockList.addAll(result.data.data);
                    mStockListAdapter.setDataList(mStockList);
                } else {
                    // no search result
                    mStockListRv.setVisibility(View.GONE);
                    // An empty or missing result hides the list and shows a "no matching stocks"
                    // hint.
                    tv_tip.setVisibility(View.GONE);
                    tv_hind.setVisibility(View.VISIBLE);
                    tv_hind.setText("没有找到相关的股票");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the list stays empty after the earlier reset, and the server message
                // is shown in a dialog.
                DialogUtil.showCenterImageTitleDialog(getContext(), msg, default_error_IMG);
            }
        });
    }

    private void loadMoreSearch() {
        // Set before the request so that repeated onBottom events cannot start overlapping page
        // loads.
        mIsLoadingMore = true;
        CommenApi.searchStock(mKeyWords, mKeyWords, mPage, PAGE_NUM, new UIDataListenerV2<NSearchResult>() {
            @Override
            public void onSuccess(String keyWord, NSearchResult nSearchResultDataWrapperModelDataWrapperModel) {
                // Cleared first, so even a stale or empty response unblocks later load-more
                // attempts.
                mIsLoadingMore = false;
                // ignore results for an outdated keyword
                if (!mKeyWords.equals(keyWord)) {
                    return;
                }
                if (nSearchResultDataWrapperModelDataWrapperModel == null || nSearchResultDataWrapperModelDataWrapperModel.data == null || nSearchResultDataWrapperModelDataWrapperModel.data.data == null || nSearchResultDataWrapperModelDataWrapperModel.data.data.isEmpty()) {
                    // An empty page leaves mIsNeedLoadMore true, so the next scroll to the bottom
                    // asks for the same page again.
                    return;
                }
                if (nSearchResultDataWrapperModelDataWrapperModel != null && nSearchResultDataWrapperModelDataWrapperModel.data != null && nSearchResultDataWrapperModelDataWrapperModel.data.data != null && nSearchResultDataWrapperModelDataWrapperModel.data.data.size() > 0) {
                    // With pages=5, each page from 2 to 4 moves mPage up by one, and the response
                    // for page 5 makes mPage >= pages and stops paging.
                    if(mPage >= nSearchResultDataWrapperModelDataWrapperModel.data.pages){
                        mIsNeedLoadMore = false;
                    } else {
                        mPage++;
                    }
                    tv_tip.setVisibility(View.GONE);
                    mStockListRv.setVisibility(View.VISIBLE);
                    tv_hind.setVisibility(View.GONE);
                    // Appends to the accumulated results and hands the whole list back to the
                    // adapter.
                    mStockList.addAll(nSearchResultDataWrapperModelDataWrapperModel.data.data);
                    mStockListAdapter.setDataList(mStockList);
                } else {
                    // no search result
                    mStockListRv.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.GONE);
                    tv_hind.setVisibility(View.VISIBLE);
                    tv_hind.setText("没有找到相关的股票");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Reset on failure so the next scroll to the bottom can retry the same page.
                mIsLoadingMore = false;
                DialogUtil.showCenterImageTitleDialog(getContext(), msg, default_error_IMG);
            }
        });
    }

    /**
     * Shared backing list: the adapter gets it at construction, the click handler indexes into it,
     * and both the watchlist display and the search paging rewrite it.
     */
    private List<NSearchResultModel> mStockList = new ArrayList<>();

    /**
     * 获取需要搜索股票的类型
     */
    @Override
    public void setArguments(Bundle bundle) {
        // Reads the keys defined on StockSearchActivity; with a null bundle the fields keep their
        // defaults, so type stays 0.
        super.setArguments(bundle);
        if (bundle != null) {
            g_id = bundle.getString(StockSearchActivity.GROUP_ID);
            g_name = bundle.getString(StockSearchActivity.GROUP_NAME);
            type = bundle.getInt(StockSearchActivity.TYPE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_stock_search_v2;
    }

    /**
     * 显示软件盘
     */
    public void showSoftInput(EditText et) {
        // Gives the field focus and then toggles the keyboard with SHOW_FORCED; because it is a
        // toggle, a keyboard that is already open gets closed.
        et.requestFocus();
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public void hideSoftInput() {
        // Any exception, for example when the fragment has no activity or window token, is
        // ignored.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_key.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private void setViewListener() {
        mStockListAdapter.setOnItemClickListener(position -> {
            // Positions index mStockList; the watchlist shows only a first-ten prefix of that
            // list, so the positions still match.
            if (mStockList != null && mStockList.get(position) != null) {
                NSearchResultModel m = mStockList.get(position);
                if (StockSearchAdapterV2.isDiagnoseSupported(m.getType_text())) {
                    // A supported stock opens the scoring page for its id only when type is
                    // nonzero; with type 0 the click does nothing.
                    if (type != 0){
                        QuotationHelper.getInstance().getNavigator().turnToAiScoreActivity(getActivity(),"http://stock.example/FE_vue_wap/investingStock.html#/stock?symbol="+m.getId(),m.getName());
                    }
                } else {
                    ToastUtil.showMessage("该股票暂无诊股数据");
                }
            }
        });
        // Returning false hides the keyboard on any touch but still lets the RecyclerView scroll.
        mStockListRv.setOnTouchListener((view,e)->{
            hideSoftInput();
            return false;
        });

        searchview.setOnClickListener((view) -> QuotationHelper.getInstance().getNavigator().turnToStockImportByImageActivity(getActivity()));

        mStockListRv.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // onBottom does nothing once the last page has loaded or while a page request is
                // pending.
                if(mIsNeedLoadMore && !mIsLoadingMore){
                    loadMoreSearch();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG,"onViewCreated");
        // initData must run first because the watchlist callbacks use the adapter and the views it
        // binds.
        initData(view);
        getStockList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Tracing calls surround the base class's view creation; the returned view is the one the
        // base class inflates.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sina.lcs.diagnose.search.StockSearchFragmentV2", container);
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sina.lcs.diagnose.search.StockSearchFragmentV2");
        return fragmentView;
    }

    public void initData(View v) {
        Log.d(TAG,"initData");
        // The header text view acts as a back button.
        v.findViewById(R.id.circle_manager_tv).setOnClickListener((view) -> getActivity().onBackPressed());
        et_key = (EditText) v.findViewById(R.id.et_search_key);
        imgClearInput = (ImageView) v.findViewById(R.id.iv_remove_text);
        searchview = (ImageView) v.findViewById(R.id.iv_image_search);
        searchview.setVisibility(View.GONE);
        tv_tip = (TextView) v.findViewById(R.id.search_result_tip);
        mStockListRv = (RecyclerView) v.findViewById(R.id.rv_stocks);
        tv_hind = (TextView) v.findViewById(R.id.tv_hind);
        Log.d(TAG,"find progress_widget");
        progress_layout = (ProgressLayout) v.findViewById(R.id.progress_widget);
        et_key.addTextChangedListener(tWatcher);
        // The adapter receives mStockList and type, so setArguments has to run before the view is
        // created for type to take effect.
        mStockListAdapter = new StockSearchAdapterV2(getActivity(), mStockList, type);
        mStockListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStockListRv.setAdapter(mStockListAdapter);
        setViewListener();
        // Clearing the text fires onTextChanged with an empty string, which brings back the
        // watchlist.
        imgClearInput.setOnClickListener((view) -> et_key.setText(""));
    }

    /**
     * Loads the watchlist once per view creation; on error it still calls showMyStock, which with
     * no loaded stocks shows the "no watchlist stocks" hint.
     */
    private void getStockList() {
        if (progress_layout != null) {
            progress_layout.showProgress();
        }
        MyStockHelper.INSTANCE.getStockList()
                .subscribe(new ConsumerResult<MGroupStocksModel>() {
                    @Override
                    public void accept(MGroupStocksModel mGroupStocksModel) throws Exception {
                        if (progress_layout != null) {
                            progress_layout.showContent();
                        }
                        if (mGroupStocksModel == null) {
                            return;
                        }
                        // The list may be null; convertStockListData treats null and empty the
                        // same.
                        stockList = mGroupStocksModel.list;
                        convertStockListData();
                        showMyStock();
                        //更新数据
                        mStockListAdapter.notifyDataSetChanged();
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String msg) {
                        if (progress_layout != null) {
                            progress_layout.showContent();
                        }
                        //显示暂无数据
                        showMyStock();
                        Log.d("Search", "s=" + msg);
                    }
                });
    }

    /**
     * 统一数据结构
     */
    private void convertStockListData() {
        myStockList.clear();
        if (stockList == null || stockList.size() <= 0) {
            return;
        }
        // Each watchlist entry becomes a search-result model marked with is_option 1, and entries
        // that fail isAstock are dropped.
        for (MStocksModel s : stockList) {
            NSearchResultModel m = new NSearchResultModel();
            m.setName(s.name);
            m.setId(s.symbol);
            m.setCode(s.code);
            m.setType_text(s.type_text);
            m.setIs_option(1);
            if (!isAstock(s)) {
                continue;
            }
            // Empty symbols and the sh000, sz395 and sz399 prefixes get type "I"; every other kept
            // symbol gets type "A".
            if (TextUtils.isEmpty(s.symbol)) {
                m.setType("I");
            } else if (s.symbol.startsWith("sh000")) {
                m.setType("I");
            } else if (s.symbol.startsWith("sz395") || s.symbol.startsWith("sz399")) {
                m.setType("I");
            } else {
                m.setType("A");
            }
            myStockList.add(m);
        }
    }

    /**
     * 符合条件的股票
     */
    private boolean isAstock(MStocksModel s) {
        // Checks the characters after the two-letter market prefix, leaving out the last
        // character: "sh600000" gives "60000" and is accepted, while "sz399001" gives "39900" and
        // is rejected; any other prefix returns false.
        String symbol = s.symbol;
        if (symbol == null) {
            return false;
        }
        if (symbol.startsWith("sh") && !symbol.substring(2, symbol.length() - 1).startsWith("000")) {
            return true;
        }

        if (symbol.startsWith("sz") && !symbol.substring(2, symbol.length() - 1).startsWith("399") && !symbol.substring(2, symbol.length() - 1).startsWith("395")) {
            return true;
        }

        return false;
    }

    /**
     * 展示自选股
     */
    private void showMyStock() {
        // Only the first ten rows are shown, through a subList view of mStockList, while the full
        // list stays in mStockList.
        if (myStockList != null && myStockList.size() > 0) {
            mStockList.clear();
            mStockList.addAll(myStockList);
            mStockListAdapter.setDataList(mStockList.size() > 10?mStockList.subList(0,10) : mStockList);
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("我的自选");
            mStockListRv.setVisibility(View.VISIBLE);
            tv_hind.setVisibility(View.GONE);
        } else {
            tv_tip.setVisibility(View.GONE);
            mStockListRv.setVisibility(View.GONE);
            tv_hind.setVisibility(View.VISIBLE);
            tv_hind.setText("暂无自选股");
        }
    }

    /**
     * Handles messages posted from the text watcher: SEARCH_NO restores the watchlist, and
     * NEED_NAV shows a "no history" hint.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_NO:
                    showMyStock();
                    break;
                case NEED_NAV:
                    tv_tip.setVisibility(View.GONE);
                    mStockListRv.setVisibility(View.GONE);
                    tv_hind.setVisibility(View.VISIBLE);
                    tv_hind.setText("暂无历史记录");
                default:
                    break;
            }
        }
    }
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides wrap each base-class call in the tracing agent's begin and end
        // hooks without changing fragment behaviour.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.sina.lcs.diagnose.search.StockSearchFragmentV2");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.sina.lcs.diagnose.search.StockSearchFragmentV2");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.sina.lcs.diagnose.search.StockSearchFragmentV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.sina.lcs.diagnose.search.StockSearchFragmentV2");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
