/*
 * Shows the stocks of the watch-list group selected in the parent MyStockTabFragment as a sortable
 * RecyclerView. It adds pull-to-refresh, a long-press popup, an empty page with an add button, a
 * one-time guide dialog and a strategy-stock card. Lifecycle callbacks, header taps,
 * pull-to-refresh and EventBus messages drive the MyStockListPresenter, which answers through the
 * MyStockListView callbacks (setListData, showEmpty, showContent, showError, hasOptionStock) to
 * switch views and finish refreshes. The current group and the local cached stocks come from the
 * parent fragment, so this fragment must be hosted as a child of MyStockTabFragment. EventBus
 * delivery is bound to attachment: it registers in onAttach and unregisters in onDetach.
 */
package com.sina.lcs.quotation.optional.ui.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.pelredex.LcsEvent;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.lcs.admin.TargetAppUtil;
import com.sina.lcs.aquote.event.MyStockEvent;
import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.view.MyStockListView;
import com.sina.lcs.aquote.widgets.SortTabView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseStockFragment;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.optional.MyStockExecutors;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.dialog.StockAnalysisDialog;
import com.sina.lcs.quotation.optional.model.NSignalModel;
import com.sina.lcs.quotation.optional.model.NStockAnalysisModel;
import com.sina.lcs.quotation.optional.model.NStockInformationModel;
import com.sina.lcs.quotation.optional.ui.adapter.MyStockListAdapter;
import com.sina.lcs.quotation.optional.ui.group.OptionStockEditActivity;
import com.sina.lcs.quotation.optional.ui.strategy.StrategyStockFragment;
import com.sina.lcs.quotation.util.FragmentUtils;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.android.uilib.view.ProgressLayout;
import com.sina.lcs.quotation.widget.WrapperPopWindow;
import com.sina.lcs.view.IndexesAvgLineViewHolder;
import com.sina.licaishi.commonuilib.view.ObserveChildViewLayoutManager;
import com.sina.licaishi.commonuilib.view.listeners.OnItemVisibleStatusChangeListener;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.SharedPreferencesUtil;
import com.pelrezo.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStockListFragment extends BaseStockFragment<MyStockListPresenter> implements MyStockListView {

    /**
     * Bundle key under which build stores the stock type and createPresenter reads it back.
     */
    private static final String TYPE = "STOCKTYPE";

    //大盘
    private WrapperPopWindow indexPopWindow;
    private IndexesAvgLineViewHolder indexesAvgLineViewHolder;
    private View mllAddStock;
    private ProgressLayout progress_widget;
    private RecyclerView rvStocks;
    private MyStockListAdapter adapter;
    private StockAnalysisDialog stockAnalysisDialog;
    private StrategyStockFragment mStrategyStockFragment;
    /**
     * Stock type handed to the presenter; stays 0 unless the arguments carry another value.
     */
    private int stockType = 0;
    private SmartRefreshLayout refreshLayout;
    /**
     * Host activity, set in onAttach and cleared in onDetach; the adapter is built with it in
     * initView.
     */
    private Activity mActivity;
    //全局保留的单支股票
    private MOptionalModel selectedModel;
    private SortTabView sortTabView;

    //长按
    private PopupWindow mItemLongPopupWindow;
    /**
     * Filled with the root view's screen position by a post in initView, once layout has run.
     */
    private int[] locationOnScreen = new int[]{1000, 1000};
    private DialogFragment guideDialog;
    /**
     * Cleared by message 10018; once false, showStockGuide no longer opens the guide and only
     * dismisses it.
     */
    private boolean isGuiNeedToShow = true;

    /**
     * Set by showEmpty; while true, becoming user-visible runs showStockGuide again.
     */
    private boolean isEmpty = false;

    /**
     * Builds the fragment with its stock type stored in the arguments, so createPresenter can read
     * it back.
     */
    public static MyStockListFragment build(int type) {
        MyStockListFragment fragment = new MyStockListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MyStockListPresenter createPresenter() {
        // stockType is read back from the arguments set in build; it stays 0 when none were given.
        if (getArguments() != null) {
            stockType = getArguments().getInt(TYPE, 0);
        }
        return new MyStockListPresenter(this, stockType);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        EventBus.getDefault().register(this);
        Log.i("MyStockTabFragmentLog", "=====onAttach=====");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quote_fragment_selected_stock;
    }

    @Override
    public void initData() {
        Log.i("MyStockTabFragmentLog", "=====initData=====");
        initView();
        initViewListener();
    }

    /**
     * Seeds the presenter with the parent's cached stock list before any network reload in
     * onResume, so the list can show data at once.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            List<MOptionalModel> localOptionData = ((MyStockTabFragment) getParentFragment()).getLocalOptionData();
            presenter.initLocalData(getCurrentGroupModel(), localOptionData);
        }
    }

    /**
     * For the group named "我的自选", a logged-in user's group model gets group_id "-1" before the
     * presenter reloads it; other groups pass through unchanged.
     */
    public void reloadData() {
        MGroupModel groupModel = getCurrentGroupModel();
        if (groupModel.group_name.equals("我的自选")
                && QuotationHelper.getInstance().getNavigator().isLogin(getActivity())) {
            groupModel.group_id = "-1";
        }
        presenter.reloadData(groupModel);
    }

    public void refreshData(boolean refresh) {
        presenter.refreshData(getCurrentGroupModel(), refresh);
    }

    /**
     * Casts the parent without a check, so a different host would throw ClassCastException here.
     */
    private MGroupModel getCurrentGroupModel() {
        return ((MyStockTabFragment) getParentFragment()).getCurrentGroupModel();
    }

    private void initView() {
        mllAddStock = rootView.findViewById(R.id.ll_add_Stock);
        refreshLayout = rootView.findViewById(R.id.lcs_stock_refresh);
        sortTabView = rootView.findViewById(R.id.sortTabView);
        progress_widget = rootView.findViewById(R.id.progress_widget);
        rvStocks = rootView.findViewById(R.id.lv_stocks);
        adapter = new MyStockListAdapter(mActivity, new ArrayList<>());

        adapter.setOnChangeRateClickListener(new MyStockListAdapter.OnChangeRateClickListener() {
            @Override
            public void onChangeRate(String tag) {
                EventBus.getDefault().post(MyStockEvent.changeSrot(tag));
            }

            @Override
            public void deleteStocks(String code) {

                presenter.deleteStock(code);
            }
        });
        // The scroll listener below casts this manager to LinearLayoutManager. The item visibility
        // callbacks are present but do nothing.
        ObserveChildViewLayoutManager layoutManager = new ObserveChildViewLayoutManager(rvStocks.getContext());
        layoutManager.setRecyclerView(rvStocks);
        layoutManager.setOnItemVisibleStatusChangeListener(new OnItemVisibleStatusChangeListener() {
            @Override
            public void onInvisible(View itemView, int position) {

            }

            @Override
            public void onVisible(View itemView, int position) {

            }
        });
        rvStocks.setLayoutManager(layoutManager);

        // The adapter attached to the list forwards a change-rate tap as a sort-change event on
        // EventBus. Its delete action goes straight to the presenter.
        adapter = new MyStockListAdapter(mActivity, new ArrayList<>());
        adapter.setOnChangeRateClickListener(new MyStockListAdapter.OnChangeRateClickListener() {
            @Override
            public void onChangeRate(String tag) {
                EventBus.getDefault().post(MyStockEvent.changeSrot(tag));
            }

            @Override
            public void deleteStocks(String code) {

                presenter.deleteStock(code);
            }
        });
        rvStocks.setAdapter(adapter);

        // The item view's tag holds its MOptionalModel. It is kept in selectedModel so the popup
        // buttons know which stock to act on. Returning true consumes the long press, so no click
        // follows it.
        adapter.setOnItemLongClickListener(v -> {
            MOptionalModel model;
            try {
                model = (MOptionalModel) v.getTag();
                selectedModel = model;
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
                return false;
            }
            if (model != null) {
                showItemLongClickDialog(v);
            }
            return true;
        });
        initItemLongPopWindow();

        // Posting defers the read until the view is laid out; reading right away could give zeros.
        rootView.post(() -> rootView.getLocationOnScreen(locationOnScreen));

        // Only pull-down refresh is used; there is no paging of the list.
        refreshLayout.setEnableLoadMore(false);

        //最外层下拉刷新回调
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // When hosted by MyStockTabFragment, a pull refresh first resets sorting to "涨跌幅" on
            // both the adapter and the header, then refreshes with refresh=true. The group list is
            // fetched in every case.
            if (getParentFragment() instanceof MyStockTabFragment) {
                if (adapter != null) {
                    adapter.setTag("涨跌幅");
                }
                setTabRateText("涨跌幅");
                if (sortTabView != null) {
                    sortTabView.resetTvOptional();
                }
                MyStockListFragment.this.refreshData(true);
            }
            presenter.getStockGroupList();
        });
    }

    private void initViewListener() {

        // Header taps become presenter.sort calls keyed "price", "rate" or "Fluctuation". Only the
        // rate sort carries a tag; the other two pass an empty one.
        sortTabView.setOnSortCallback(new SortTabView.OnSortCallback() {
            @Override
            public void onPriceSort(int type) {
                LcsReporter.reportClick(new LcsEvent().eventName("自选_股票列表表头_最新价切换排序"));
                presenter.sort("price", type, "");
            }

            @Override
            public void onRateSort(int type, String tag) {
                LcsReporter.reportClick(new LcsEvent().eventName("自选_股票列表表头_涨跌幅切换排序"));
                presenter.sort("rate", type, tag);
            }

            @Override
            public void onSortActivity() {
                LcsReporter.reportClick(new LcsEvent().eventName("自选_股票列表表头_编辑（自选）"));
                Intent intent = new Intent(getContext(), OptionStockEditActivity.class);

                // With no current group, the edit screen is opened for group "-1".
                String groupId = getCurrentGroupModel() == null ? "-1" : getCurrentGroupModel().group_id;
                intent.putExtra("cur_group_id", groupId);
                getContext().startActivity(intent);
            }

            @Override
            public void changePriceSort(int type) {//切换涨跌额的排序 点击可切换为涨跌幅
                presenter.sort("Fluctuation", type, "");
            }

        });
        initIndexPop();

        mllAddStock.setOnClickListener(v -> {
            LcsReporter.reportClick(new LcsEvent().eventName("自选_空态_默认添加自选按钮"));
            StockDetailNavHelper.startStockSearchActivity(getActivity());
        });

        // Pull-to-refresh is enabled only while the first fully visible position is 0 or below (-1
        // when none is fully visible). For example, with item 3 as the first full row the gesture
        // is disabled, so scrolling up through the list does not trigger a refresh.
        rvStocks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Despite its name, this starts an automatic refresh after a 200 ms delay. The
     * "OptionRefreshComplete" string event is posted right away, before that refresh begins.
     */
    public void scrollToTop() {
        if (refreshLayout == null) return;

        refreshLayout.postDelayed(() -> refreshLayout.autoRefresh(), 200);
        EventBus.getDefault().post("OptionRefreshComplete");
    }


    /**
     * The popup is built once and reused. The transparent background plus outside touch lets a tap
     * elsewhere dismiss it. Each button dismisses first and then acts on selectedModel, which the
     * long-click handler sets before the popup is shown.
     */
    private void initItemLongPopWindow() {
        mItemLongPopupWindow = new PopupWindow();
        View popupWindowView = LayoutInflater.from(getContext()).inflate(R.layout.quote_stocks_item_popupwindow, null);
        mItemLongPopupWindow.setContentView(popupWindowView);
        mItemLongPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mItemLongPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mItemLongPopupWindow.setTouchable(true);
        mItemLongPopupWindow.setFocusable(true);
        mItemLongPopupWindow.setOutsideTouchable(true);
        ColorDrawable bg = new ColorDrawable(0x00000000);
        mItemLongPopupWindow.setBackgroundDrawable(bg);
        mItemLongPopupWindow.update();

        popupWindowView.findViewById(R.id.tv_stockitem_delete).setOnClickListener(v -> {
            mItemLongPopupWindow.dismiss();
            presenter.deleteStock(selectedModel.getSymbol());
        });

        popupWindowView.findViewById(R.id.tv_stockitem_pop).setOnClickListener(v -> {
            mItemLongPopupWindow.dismiss();
            presenter.setTopStock(selectedModel.getSymbol());
        });
        popupWindowView.findViewById(R.id.tv_stockitem_edit).setOnClickListener(v -> {
            mItemLongPopupWindow.dismiss();
            updateSelfChoose(selectedModel);
        });
    }

    /**
     * Restores the default header labels and re-sorts by "rate" with type 0 and the "涨跌幅" tag.
     */
    public void resetSortTab() {
        if (sortTabView == null) return;

        sortTabView.setPriceTextDefault();
        sortTabView.setRateTextDefault();
        sortTabView.setLimitTextDefault();
        presenter.sort("rate", 0, "涨跌幅");
    }

    /**
     * Redraws every row, since the rows show the value that matches the header's tag.
     */
    public void setTabRateText(String text) {
        if (sortTabView != null) sortTabView.setTv_stock_rate_tag(text);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setTvVisibility(boolean visible) {
        if (sortTabView != null) sortTabView.setTvVisibility(visible);
    }

    @Override
    public void refreshStatus(ResponseStockStauts statusResponse) {
    }

    @Override
    public void setIndexPrice(MCommonStockInfo info) {
    }


    /**
     * The popup's left edge is placed at half the screen width minus 70 dp, and its top 30 dp
     * above the pressed row. For example, on a 1080 px wide screen at density 3: x = 540 - 210 =
     * 330 and y = row top - 90.
     */
    private void showItemLongClickDialog(View v) {
        if (mItemLongPopupWindow != null) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            mItemLongPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, DeviceUtils.getScreenPix(getActivity()).widthPixels / 2 - DeviceUtils.dip2px(getContext(), 70), location[1] - DeviceUtils.dip2px(getContext(), 30));
        }
    }

    /**
     * 预处理Signal数据
     */
    private List<NSignalModel> prepareSignalLoop(NStockInformationModel list) {
        // Flattens the signals of every analysis entry into one list, stamping each signal with
        // its owning stock's name. The signal objects are changed in place. No entries give an
        // empty list.
        List<NSignalModel> signalList = new ArrayList<>();
        for (NStockAnalysisModel model : list.getData()) {
            List<NSignalModel> modelList = model.getSignal();
            for (NSignalModel signalModel : modelList) {
                signalModel.setName(model.getSymbol_name());
            }
            signalList.addAll(modelList);
        }
        return signalList;
    }

    /**
     * 进入自选分组编辑界面
     */

    private void updateSelfChoose(MOptionalModel model) {
        // Opens group editing for the chosen stock's symbol.
        MyStockHelper.INSTANCE.turnToOptionGroupEditActivity(getContext(), model.getSymbol());
    }

    /**
     * Runs on every resume, so the list is reloaded whenever the tab comes back. The presenter
     * resumes before reloadData asks it for data.
     */
    @Override
    public void onResume() {
        super.onResume();
        showHeaderView(true);
        presenter.onResume();
        reloadData();
        Log.i("MyStockTabFragmentLog", "=====ListFragment  onResume=====");
    }

    /**
     * Pauses the presenter, stops the signal loop and closes the index popup if it is showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i("MyStockTabFragmentLog", "=====onPause=====");
        presenter.onPause();
        stopSignalLoop();
        if (indexPopWindow != null && indexPopWindow.isShowing()) {
            indexPopWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * The presenter is stopped when the view goes, and destroyed in onDestroy, which comes after.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onStop();
        Log.i("MyStockTabFragmentLog", "=====onDestroyView=====");
    }

    /**
     * Can be called before the presenter exists, hence the null check. If the list is empty when
     * the tab becomes visible, the guide is tried again.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (presenter != null) {
            presenter.setUserVisibleHint(visible);
        }
        if (visible && isEmpty) showStockGuide();
    }

    private void dismissParentProgress() {
        ((MyStockTabFragment) getParentFragment()).disProgress();
    }

    @Override
    public void setListData(final List<MOptionalModel> list) {
        // UI updates are posted to the main-thread executor, and skipped if the fragment is no
        // longer visible. An empty list switches to the empty page; otherwise the guide flag is
        // settled.
        MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) return;

                dismissParentProgress();
                progress_widget.showContent();
                adapter.refreshData(getCurrentGroupModel().group_id, list);
                if (list.size() == 0) {
                    showEmpty();
                } else {
                    showMyStockTips();
                }
            }
        });
    }

    /**
     * Once the list has stocks, the "show_stock_guide" preference is written so the guide never
     * appears later, and any open guide is closed.
     */
    private void showMyStockTips() {
        if (getActivity() != null && !SharedPreferencesUtil.contains(getActivity(), "show_stock_guide")) {
            SharedPreferencesUtil.setParam(getActivity(), "show_stock_guide", 1);
        }
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    @Override
    public void setListData(final MOptionalModel model) {
        // Updates a single row on the main thread, with the same visibility guard as the list
        // variant.
        MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!isVisible()) return;

                dismissParentProgress();
                adapter.refreshData(model);

            }
        });
    }

    /**
     * Hides the list and header and shows the add button. A running pull refresh is finished with
     * a success toast, since an empty result is still a completed load. Then the guide is tried.
     */
    @Override
    public void showEmpty() {
        dismissParentProgress();
        isEmpty = true;
        Log.d("MyStockTabFragmentLog", "====setEmptyPage====");
        rvStocks.setVisibility(View.GONE);
        sortTabView.setVisibility(View.GONE);

        setEmptyPage(true);
        if (refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            ToastUtil.showSuccessMsg();
        }
        showStockGuide();
    }

    /**
     * Never runs in the admin app. The guide shows at most once, because the preference is written
     * before it is shown, and only while message 10018 has not disabled it. It posts guide status
     * true, plus MessageEvent 10020 when user-visible; otherwise it closes any guide and posts
     * false.
     */
    private void showStockGuide() {
        if (TargetAppUtil.INSTANCE.isAdminApp()) return;

        if (!SharedPreferencesUtil.contains(getActivity(), "show_stock_guide") && isGuiNeedToShow) {
            LcsReporter.report(new LcsEventVisit().eventName("自选tab_空态_加自选引导蒙层"));
            guideDialog = new MyStockListGuideDialog();
            SharedPreferencesUtil.setParam(getActivity(), "show_stock_guide", 1);
            guideDialog.show(getChildFragmentManager(), this.getClass().getSimpleName());

            EventBus.getDefault().post(MyStockEvent.changeGuideStatu(true));
            if (MyStockListFragment.this.getUserVisibleHint()) {
                EventBus.getDefault().post(new MessageEvent(10020, ""));
            }
        } else {
            if (guideDialog != null) {
                guideDialog.dismiss();
            }
            EventBus.getDefault().post(MyStockEvent.changeGuideStatu(false));
        }
    }

    @Override
    public void showHeaderView(boolean fromNet) {
    }

    /**
     * The strategy card is shown only when show is false, and in that case the analysis dialog is
     * closed and dropped. When show is true and analysis data is present, the dialog opens.
     */
    @Override
    public void hasOptionStock(boolean show, NStockInformationModel m) {
        setStrategyStockVisibility(!show);
        setFloatView(m);

        if (!show) {
            if (stockAnalysisDialog == null) return;
            if (stockAnalysisDialog.isVisible()) stockAnalysisDialog.dismiss();
            stockAnalysisDialog = null;
        } else if (m != null && m.getData() != null && m.getData().size() > 0) {
            // Stocks with analysis open the dialog once; it stays until the watch-list empties.
            if (stockAnalysisDialog != null) return;
            stockAnalysisDialog = StockAnalysisDialog.newInstance(m);
            stockAnalysisDialog.show(getChildFragmentManager(), StockAnalysisDialog.class.getSimpleName());
        }
    }

    /**
     * Shows the list and header and hides the add button. The success toast is delayed 50 ms after
     * finishing the refresh.
     */
    @Override
    public void showContent() {
        Log.d("MyStockTabFragmentLog", "====showContent====");
        dismissParentProgress();

        rvStocks.setVisibility(View.VISIBLE);
        mllAddStock.setVisibility(View.GONE);
        sortTabView.setVisibility(View.VISIBLE);

        if (refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            //数据加载成功后提示
            refreshLayout.postDelayed(ToastUtil::showSuccessMsg, 50);
        }
    }

    @Override
    public void showProgress() {
    }

    /**
     * A failed load only matters to the user during a pull refresh, which is then closed with a
     * failure toast.
     */
    @Override
    public void showError() {
        //下拉刷新本地数据 刷新失败
        if (refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            ToastUtil.showFailMsg();
        }
    }

    /**
     * Asks the parent to reload its groups with the sync flag set.
     */
    @Override
    public void syncStocks() {
        ((MyStockTabFragment) getParentFragment()).getStockGroupList(true/*sync*/);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(msg);
    }

    /**
     * Success and failure messages use different dialogs.
     */
    @Override
    public void showCustomToast(String message, boolean success) {
        if (success) {
            OptionDialogUtil.showSuccessDialog(message);
        } else {
            OptionDialogUtil.showErrorDialog(message);
        }
    }

    /**
     * Runs on the main thread. Message 10100 carries an MGroupModel that becomes the parent's
     * current group, followed by a refresh without the pull flag. 2000002, 10086 and 2000003
     * reload the group list. 9001 also syncs the stock list. 2000001 lets the presenter handle the
     * deletion first. 2000005 reloads, 2000006 refreshes, and 10018 disables and closes the guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (10100 == event.getEventType()) {
            if (event.getData() != null && event.getData() instanceof MGroupModel) {
                ((MyStockTabFragment) getParentFragment()).setGroupModel((MGroupModel) event.getData());
                MyStockListFragment.this.refreshData(false);
            }
        } else if (2000002 == event.getEventType()
                || 10086 == event.getEventType()) {
            presenter.getStockGroupList();
            Log.d("MyStockTabFragmentLog", "====Messagetype=" + event.getEventType() + "=====");
        } else if (9001 == event.getEventType()) {
            presenter.getStockGroupList();
            presenter.syncStockList();
        } else if (2000001 == event.getEventType()) {
            presenter.onDeleteStockEvent();
            presenter.getStockGroupList();
        } else if (2000005 == event.getEventType()) {
            reloadData();
            Log.d("MyStockTabFragmentLog", "====reloadData event=====");
        } else if (2000003 == event.getEventType()) {
            presenter.getStockGroupList();
            Log.d("MyStockTabFragmentLog", "=======delete all=============");
        } else if (2000006 == event.getEventType()) {
            Log.d("MyStockTabFragmentLog", "=======sync all=============");
            refreshData(false);
        } else if (10018 == event.getEventType()) {
            Log.d("MyStockTabFragmentLog", "=======CORSE_QUOTATION_GUIDE_SHOW=============");
            isGuiNeedToShow = false;
            if (guideDialog != null) guideDialog.dismiss();
        }
    }

    @Override
    public void setStrategyStockVisibility(boolean show) {
        setStrategyCardVisibility(show);
    }

    /**
     * Switches between the stock list and the add-stock button; only one of them is visible at a
     * time.
     */
    private void setEmptyPage(boolean empty) {

        if (empty) {
            rvStocks.setVisibility(View.GONE);
            mllAddStock.setVisibility(View.VISIBLE);
        } else {
            rvStocks.setVisibility(View.VISIBLE);
            mllAddStock.setVisibility(View.GONE);
        }
    }

    private void setStrategyCardVisibility(boolean show) {
        if (show) {
            showStrategyStockCard();
        } else {
            hideStrategyStockCard();
        }
    }

    /**
     * Does nothing if the card was never created. The field keeps the instance, so showing the
     * card again reuses it.
     */
    private void hideStrategyStockCard() {
        if (mStrategyStockFragment == null) return;

        FragmentUtils.removeFragment(getChildFragmentManager(), mStrategyStockFragment);
    }

    /**
     * Reuses the existing card fragment or creates one, placing it in fl_strategy_stock under the
     * tag "strategy_stock".
     */
    private void showStrategyStockCard() {
        FragmentUtils.pushFragment(getChildFragmentManager(), R.id.fl_strategy_stock,
                mStrategyStockFragment == null ? createStrategyStockFragment() : mStrategyStockFragment, "strategy_stock", false, true);
    }

    @SuppressWarnings("unused")
    private void hideFragment(Fragment fragment) {
        FragmentUtils.hideFragment(getChildFragmentManager(), fragment);
    }


    /**
     * The new fragment is stored in the field before it is returned. Its arguments carry the group
     * id that is current when the card is first created.
     */
    private StrategyStockFragment createStrategyStockFragment() {
        mStrategyStockFragment = new StrategyStockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("strategy_group_id", getCurrentGroupModel().group_id);
        mStrategyStockFragment.setArguments(bundle);
        return mStrategyStockFragment;
    }

    private void initIndexPop() {
    }

    private void setFloatView(NStockInformationModel list) {
    }

    private void startSignalLoop(List<NSignalModel> signalList) {
    }

    private void stopSignalLoop() {
    }

    private void setSignalOnClickListener(NStockInformationModel list) {
    }
}
