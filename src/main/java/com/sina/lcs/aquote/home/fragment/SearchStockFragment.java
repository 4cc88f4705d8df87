/*
 * Runs a stock search screen. When the box has text, it loads paged search results from the
 * server. When the box is empty, it shows the search history, which is kept in shared preferences
 * as a JSON array. The TextWatcher stores the trimmed text in key and calls loadData, which
 * appends each page to both mDatas and the adapter; scrolling to the bottom asks for the next page
 * while mIsNeedLoadMore holds. The status field records what the list is showing and decides
 * whether a tapped stock is written to history. Empty-box view changes are posted as Handler
 * messages, and the add button goes through the watchlist controller, which marks the row once the
 * add succeeds.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.google.sinagson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.home.SearchStockActivity;
import com.sina.lcs.aquote.home.adapter.SearchStockAdapter;
import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.StockAddModel;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.sina.licaishi.commonuilib.listener.RecyclerOnScrollListener;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.pelrezo.framework.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchStockFragment extends BaseFragment implements SearchStockAdapter.StockAddingListener {
    private final String TAG = SearchStockFragment.class.getSimpleName();
    /**
     * Shared-preferences key for the history list, stored as a JSON array of NSearchResultModel;
     * an empty string means no history.
     */
    private static final String CACHE_HISTORY_STOCK = "his_search_stock";
    private TextView mCancelTv;

    private EditText et_key;

    /**
     * The running search request. loadData disposes it before a fresh search, and onBottom only
     * pages when it is null or disposed. An RxJava lambda subscriber reports disposed once its
     * stream has finished, so the next page waits for the previous one to arrive.
     */
    private Disposable mSubsription;

    private ImageView imgClearInput, searchview;

    private RecyclerView mStockListRv;

    private SearchStockAdapter mStockListAdapter;

    /**
     * Mirrors the adapter rows in the same order, so an adapter position can index into it in
     * addOrDelHis and addStock.
     */
    private List<NSearchResultModel> mDatas = new ArrayList<>();
    /**
     * Search history, newest first, capped at 50 entries by addOrDelHis.
     */
    private List<NSearchResultModel> mHistDatas = new ArrayList<>();
    private List<NSearchResultModel> mHotDatas = new ArrayList<>();
    private TextView tv_tip, tv_hind;
    private LinearLayout clear_his;
    /**
     * Message codes for handler; only SEARCH_NO and NEED_NAV are handled by MyHandler.
     */
    private final static int SEARCH_RESULT = 1;
    private final static int SEARCH_NO = 2;
    private final static int GET_STOCK_NAME = 3;
    private final static int UPDATE_DATA = 4;
    private final static int NEED_NAV = 5;
    private String uid, groupId, groupName;
    /**
     * Becomes 0 after a search page loads, 2 while history is listed and 3 while recommendations
     * are listed. turnStockDetail skips writing history when it is 2, and updateHisList will not
     * switch back to history once it is 3.
     */
    private int status = 0;

    private Handler handler = new MyHandler();

    /**
     * SEARCH_NO redraws the history or recommendation list through updateHisList. NEED_NAV hides
     * the list, tip and clear button and shows the empty-history text.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_NO:
                    updateHisList();
                    break;
                case NEED_NAV:
                    tv_tip.setVisibility(View.GONE);
                    mStockListRv.setVisibility(View.GONE);
                    clear_his.setVisibility(View.GONE);
                    tv_hind.setVisibility(View.VISIBLE);
                    tv_hind.setText("暂无历史记录");
                    break;
            }
        }
    }

    /**
     * Next page to request, starting at 1; it only advances when the server reports more pages
     * remain.
     */
    private int mPage = 1;
    private int PAGE_NUM = 20;
    private boolean mIsNeedLoadMore = true;

    /**
     * 初始化分页
     */
    private void loadReset() {
        mPage = 1;
        mIsNeedLoadMore = true;
        if (mDatas != null) {
            mDatas.clear();
        }
        // Clearing mDatas and the adapter together keeps the two lists aligned by position.
        mStockListAdapter.clear();
    }

    /**
     * 加载数据
     *
     * @param result 为 true 时重新从第一页加载
     */
    private void loadData(final boolean result) {
        // For a fresh search the previous request is cancelled first, so a slow reply for an older
        // key cannot append rows into the new list; paging is then reset to page 1.
        if (result) {
            if (mSubsription != null && !mSubsription.isDisposed()) {
                mSubsription.dispose();
            }
            loadReset();
        }
        // Queries with the current key field and mPage; the reply is handled on the main thread,
        // where views may be touched.
        mSubsription = RetrofitUtil.getApiServer(CommonApi.class, Domain.ADMIN)
                .getStockSearch(key, mPage, PAGE_NUM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The box may have been emptied while the request was in flight. In that case
                    // the reply is dropped, and the history view is restored through a SEARCH_NO
                    // message.
                    if (!TextUtils.isEmpty(et_key.getText().toString())) {
                        if (response.data != null && response.data.data != null && response.data.data.size() > 0) {
                            // Example with pages = 3: the first reply (mPage 1) moves to 2, the
                            // second moves to 3, and the third sees 3 >= 3 and turns loading off,
                            // leaving mPage at 3.
                            if (mPage >= response.data.pages) {
                                mIsNeedLoadMore = false;
                            } else {
                                mPage++;
                            }
                            tv_tip.setVisibility(View.GONE);
                            tv_hind.setVisibility(View.GONE);
                            clear_his.setVisibility(View.GONE);
                            mStockListRv.setVisibility(View.VISIBLE);
                            // Marks the list as search results, so tapping a row will record it in
                            // history.
                            status = 0;
                            // Both lists get the same rows in the same order, keeping positions
                            // valid for mDatas.get(position).
                            mDatas.addAll(response.data.data);
                            mStockListAdapter.addData(response.data.data);
                        } else {
                            // An empty page for a non-empty key shows the "no stock found" text in
                            // place of the list.
                            if (!TextUtils.isEmpty(key) && key.length() > 0) {
                                mStockListRv.setVisibility(View.GONE);
                                tv_tip.setVisibility(View.GONE);
                                tv_hind.setVisibility(View.VISIBLE);
                                clear_his.setVisibility(View.GONE);
                                tv_hind.setText("没有找到相关的股票");
                            } else {
                                // With no key, the tip, list and clear button are shown again.
                                tv_tip.setVisibility(View.VISIBLE);
                                mStockListRv.setVisibility(View.VISIBLE);
                                tv_hind.setVisibility(View.GONE);
                                clear_his.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // The box is empty: show the image-search icon in place of the clear icon.
                        imgClearInput.setVisibility(View.GONE);
                        searchview.setVisibility(View.VISIBLE);
                        Message msg = new Message();
                        msg.what = SEARCH_NO;
                        handler.sendMessage(msg);
                    }
                }, throwable -> {

                });
    }


    /**
     * Loads history from shared preferences. A non-empty string replaces mHistDatas and posts
     * SEARCH_NO. A missing, non-string or empty value posts NEED_NAV. A parse exception is
     * printed, leaves mHistDatas unchanged and posts nothing.
     */
    private void getCache() {
        try {
            Object cacheParam = SharedPreferencesUtil.getParam(getActivity(), CACHE_HISTORY_STOCK, "");
            String json = "";
            if (cacheParam != null && cacheParam instanceof String) {
                json = (String) cacheParam;
            }
            if (!TextUtils.isEmpty(json)) {
                mHistDatas = new Gson().fromJson(json, new TypeToken<List<NSearchResultModel>>() {
                }.getType());
                Message msg = new Message();
                msg.what = SEARCH_NO;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = NEED_NAV;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The monitoring agent's begin and end calls bracket inflation so it can time view
        // creation.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sina.lcs.aquote.home.fragment.SearchStockFragment", container);
        contentView = inflater.inflate(getContentViewLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener and initData use the views and the adapter
        // it creates.
        initView();
        initListener();
        initData();
    }

    public int getContentViewLayoutId() {
        return R.layout.lcs_quotation_search_stock_fragment_v2;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a late search reply from touching views that no longer exist.
        if (mSubsription != null && !mSubsription.isDisposed()) {
            mSubsription.dispose();
        }
    }


    /**
     * 显示键盘
     */
    public void showSoftInput(EditText editText) {
        // toggleSoftInput flips the keyboard state rather than forcing it open, so the focus calls
        // come first to give the input a target.
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Exceptions are swallowed; getActivity() returns null once the fragment is detached.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(et_key.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * 股票条目点击跳转股票详情
     * type=41 但是以 .开头  屏蔽
     */
    private void turnStockDetail(NSearchResultModel model, int position) {
        if (model == null) {
            return;
        }
        // True for map type "41" ids that start with "." other than .dji, .inx and .ixic. For
        // example, ".dji" goes on to detail, while any other dotted id of that type makes the tap
        // do nothing.
        boolean noGoneDetail = ("41".equals(model.getMap_type()) && model.getId().startsWith(".") &&
                (!".dji".equals(model.getId()) &&
                        !".inx".equals(model.getId()) &&
                        !".ixic".equals(model.getId())));
        if (noGoneDetail) {
            return;
        }
        String stockId = model.getId();
        // Types containing "BK" open plate detail with the id unchanged.
        if (!TextUtils.isEmpty(model.getType()) && model.getType().contains("BK")) {
            StockDetailNavHelper.turn2BKDetailActivity(getActivity(), stockId);
        } else {
            // Ids containing "hk" lose their first two characters, e.g. "hk00700" becomes "00700".
            if (!TextUtils.isEmpty(stockId) && stockId.contains("hk")) {
                stockId = stockId.substring(2); // remove hk
            }

            StockDetailNavHelper.startStockDetailActivity(getActivity(), stockId, model.getName());
        }
        // A tap on a history row (status 2) does not rewrite history; taps on search results or
        // recommendations move the item to the front.
        if (status != 2) {
            addOrDelHis(position);
        }
    }

    /**
     * Strips a leading "gn", "hy" or "dy" (e.g. "hy123" becomes "123") and passes the rest as
     * plate_key to InPlateRankActivity. A null name shows an error toast. The item-click handler
     * uses this for "plate" rows.
     */
    public static void turn2BKDetailActivity(Context context, String name) {
        if (name != null) {
            if (name.startsWith("gn") || name.startsWith("hy") || name.startsWith("dy")) {
                name = name.substring(2);
            }
            Intent intent = new Intent(context, InPlateRankActivity.class);

            intent.putExtra("plate_key", name);
            context.startActivity(intent);
        } else {
            ToastUtil.showMessage("代码有误！");
        }
    }

    private void initView() {
        StatusBarUtil.setCommonUI(getActivity(), true);
        StatusBarUtil.setStatusBarColor(getActivity(),Color.WHITE);
        mCancelTv = (TextView) contentView.findViewById(R.id.tv_cancel);
        et_key = (EditText) contentView.findViewById(R.id.et_search_key);
        imgClearInput = (ImageView) contentView.findViewById(R.id.iv_remove_text);
        searchview = (ImageView) contentView.findViewById(R.id.iv_image_search);
        tv_tip = (TextView) contentView.findViewById(R.id.search_result_tip);
        mStockListRv = (RecyclerView) contentView.findViewById(R.id.rv_stocks);
        tv_hind = (TextView) contentView.findViewById(R.id.tv_hind);
        et_key.addTextChangedListener(tWatcher);
        // clear_his sits right under the history list; its visibility follows the list shown.
        clear_his = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.lcs_quotation_clear_optional_btn, (ViewGroup) contentView, false);
        ((ViewGroup) contentView).addView(clear_his, ((ViewGroup) contentView).indexOfChild(mStockListRv) + 1);
        // The host activity is cast to SearchStockActivity, so this fragment only works inside
        // that activity.
        mStockListAdapter = new SearchStockAdapter((SearchStockActivity) getActivity(), this, mStockListRv);
        mStockListAdapter.setStockAddingListener(this);
        mStockListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStockListRv.setAdapter(mStockListAdapter);
        // Opens the keyboard as the screen appears, so the user can type right away.
        showSoftInput(et_key);
    }

    private void initListener() {
        // 点击取消按钮返回上一个界面
        mCancelTv.setOnClickListener(v -> {
            hideSoftInput();
            getActivity().finish();
        });
        // 点击条目后进入个股或板块详情
        mStockListAdapter.setOnItemClickListener(position -> {
            NSearchResultModel model = mStockListAdapter.getDataByPosition(position);
            if (model == null) {
                return;
            }
            // When the activity was started with the SIMILAR flag, a stock tap hands its id to the
            // navigator's similar-stock screen and closes the search, instead of opening stock
            // detail.
            if ("symbol".equals(model.getType()) && getActivity().getIntent().getBooleanExtra(SearchStockActivity.SIMILAR, false)) {
                QuotationHelper.getInstance().getNavigator().showSimilarAndWX(getActivity(), model.getId());
                getActivity().finish();
            } else if ("symbol".equals(model.getType())) {
                turnStockDetail(model, position);
            } else if ("plate".equals(model.getType())) {
                turn2BKDetailActivity(getActivity(), model.getId());
            }
        });
        mStockListRv.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                // Pages only while more pages remain and no request is running, so scrolling
                // cannot start overlapping loads.
                if (mIsNeedLoadMore && (mSubsription == null || mSubsription.isDisposed())) {
                    loadData(false);
                }
            }
        });
        // Clears history in memory and in storage, then NEED_NAV switches to the empty-history
        // text.
        clear_his.setOnClickListener(v -> {
            mHistDatas.clear();// 集合清空,不是取它
            SharedPreferencesUtil.setParam(getActivity(), CACHE_HISTORY_STOCK, "");
            mStockListAdapter.notifyDataSetChanged();
            Message msg = new Message();
            msg.what = NEED_NAV;
            handler.sendMessage(msg);
        });
        mStockListRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch continue to scrolling and item clicks.
                hideSoftInput();
                return false;
            }
        });

        searchview.setOnClickListener(v -> QuotationHelper.getInstance().getNavigator().turnToStockImportByImageActivity(getActivity()));
        imgClearInput.setOnClickListener(v -> {
            // setText("") also fires the TextWatcher, whose empty-key branch clears the adapter
            // and reloads the cache as well.
            et_key.setText("");
            mStockListAdapter.clear();
            imgClearInput.setVisibility(View.GONE);
            getCache();
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Reads the target watchlist group from the fragment arguments.
        if (getArguments() != null) {
            groupId = getArguments().getString(SearchStockActivity.GROUP_ID);
            groupName = getArguments().getString(SearchStockActivity.GROUP_NAME);
        }

        // Without arguments, stocks go to group "-1", labelled as the default "my watchlist" name;
        // addStock sends groupId.
        if (TextUtils.isEmpty(groupId)) groupId = "-1";
        if (TextUtils.isEmpty(groupName)) groupName = "我的自选";

        uid = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getUserId();
        // The box opens empty: it shows the saved history, as it does when emptied.
        getCache();
    }


    /**
     * Replaces both mDatas and the adapter rows; a null or empty list leaves the current rows in
     * place.
     */
    private void refreshData(List<NSearchResultModel> models) {
        if (models != null && !models.isEmpty()) {
            mDatas.clear();
            mDatas.addAll(models);
            mStockListAdapter.setDataList(models);
        }
    }


    private void updateHisList() {
        // The clear button is shown on every call, even when the recommendation list is shown.
        clear_his.setVisibility(View.VISIBLE);
        // History is preferred unless recommendations are already shown (status 3). Otherwise it
        // falls back to mHotDatas when that list has entries.
        if (mHistDatas != null && mHistDatas.size() > 0 && status != 3) {   //已展示股票推荐时不再切回历史搜索
            status = 2;
            contentView.findViewById(R.id.tv_hind).setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            mStockListRv.setVisibility(View.VISIBLE);
            tv_tip.setText("历史搜索:");
            refreshData(mHistDatas);
        } else if (mHotDatas != null && !mHotDatas.isEmpty()) {
            status = 3;
            tv_tip.setText("股票推荐:");
            refreshData(mHotDatas);
        }
    }

    /**
     * Moves the tapped row to the front of history: entries with the same id are removed, the row
     * is inserted at index 0, the list is trimmed to 50 and saved as JSON. Example: with 50
     * entries and a new id, the list briefly holds 51 and index 50 is dropped.
     */
    public void addOrDelHis(int position) {
        // position must be valid in mDatas, which holds the same rows as the adapter.
        NSearchResultModel nSearchResultModel = mDatas.get(position);
        for (int i = 0; i < mHistDatas.size(); i++) {
            if (mHistDatas.get(i).getId().equals(nSearchResultModel.getId())) {
                mHistDatas.remove(i);
            }
        }
        mHistDatas.add(0, nSearchResultModel);
        if (mHistDatas.size() > 50) {
            mHistDatas.remove(50);
        }
        SharedPreferencesUtil.setParam(getActivity(), CACHE_HISTORY_STOCK, new Gson().toJson(mHistDatas));
    }

    private String key;
    private TextWatcher tWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(TAG, "======== onTextChanged s=" + s + "=============");
            // The text is trimmed, so input made only of spaces counts as empty and shows history.
            key = s.toString().trim();
            mStockListAdapter.setKeyWords(key);
            if (TextUtils.isEmpty(key) || key.length() <= 0) {
                imgClearInput.setVisibility(View.GONE);
                mStockListAdapter.clear();
                getCache();
            } else {
                imgClearInput.setVisibility(View.VISIBLE);
                searchview.setVisibility(View.GONE);
                // Each text change starts a fresh first-page request for the new key.
                loadData(true);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "======== afterTextChanged s=" + s + "=============");
        }
    };

    /**
     * 添加自选股
     *
     * @param position
     */
    @Override
    public void checkAdding(boolean hkStatus, String symbol, String hkSymbol, int position, int is_option) {
        // Reports the click event, then adds the stock to the group chosen in initData.
        LcsReporter.reportClick(new LcsEvent().eventName("自选_自选空态页_搜索添加"));
        addStock(position, groupId, symbol, hkSymbol);
    }

    /**
     * 添加自选股
     *
     * @param mClickPosition
     * @param groupId
     * @param symbol
     * @param hkSymbol
     */
    public void addStock(int mClickPosition, String groupId, String symbol, String hkSymbol) {
        // The row is read before the request starts; position must be valid in mDatas at that
        // moment.
        final NSearchResultModel clickedModel = mDatas.get(mClickPosition);
        Disposable disposable = IMOptStockImpl
                .getOptionStockController()
                .addStock(groupId, symbol)
                .subscribe(new ConsumerResult<StockAddModel>() {
                    @Override
                    public void accept(StockAddModel data) {
                        if (data == null) return;
                        //标记自选已发生变更
                        SPUtil.setParam(getContext(), "local_optional_change", true);
                        // The tapped item was taken from mDatas when the add started, so a later
                        // change of the list does not affect which stock is marked.
                        clickedModel.setIs_option(1);
                        // Redraws the rows so the marked item shows as added.
                        mStockListAdapter.notifyDataSetChanged();
                        // Broadcasts the added symbol on EventBus for other screens that listen
                        // for watchlist changes.
                        EventBus.getDefault().post(new MessageEvent(10086, symbol));
                        // With more than one group, an auto-dismissing dialog offers to edit the
                        // stock's groups; otherwise a plain success dialog is shown.
                        if (data.group_list != null && data.group_list.size() > 1) {
                            DialogUtil.showAutoDismissDialog(getContext(), new DialogUtil.OnUpdateGroupListener() {
                                @Override
                                public void onClick() {
                                    MyStockHelper.INSTANCE.turnToOptionGroupEditActivity(getContext(), symbol);
                                }
                            });
                        } else {
                            OptionDialogUtil.showSuccessDialog("成功添加到我的自选");
                        }
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures show the server or client message in an error dialog.
                        OptionDialogUtil.showErrorDialog(msg);
                    }
                });
        // Added to the inherited compositeDisposable, so the add can be disposed together with the
        // fragment's other requests.
        compositeDisposable.add(disposable);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the agent covers the whole creation.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.SearchStockFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


}
