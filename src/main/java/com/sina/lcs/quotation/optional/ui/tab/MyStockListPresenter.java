/*
 * Shows a user's watch-list of stocks for one tab, keeping it current with live quotes. It fetches
 * the list for the current group, or reads a cached JSON copy from shared preferences, and stores
 * it in two in-memory lists. Data flows through updateOptionList and setDatas, and reaches the
 * view through showData, which filters by stockType. stocks holds the order shown on screen,
 * sorted or server order. sourceDatas holds a copy of the last full load, used to restore order
 * and as the price baseline for live ticks. Quote subscriptions go through the
 * MyStockSubscribeHelper singleton; onResume subscribes and onPause unsubscribes.
 */
package com.sina.lcs.quotation.optional.ui.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sina.lcs.aquote.event.MyStockEvent;
import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.view.MyStockListView;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.mvp.FragmentPresenter;
import com.sina.lcs.quotation.mvp.IModel;
import com.sina.lcs.quotation.optional.MyStockSubscribeHelper;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.optional.comparable.StockSortFactory;
import com.sina.lcs.quotation.optional.model.NStockInformationModel;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.ViewUtils;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Callbacks check isVisible(), so results that arrive after the view reference is gone are
 * dropped.
 */
public class MyStockListPresenter extends FragmentPresenter<IModel, MyStockListView> {

    private MyStockListView mView;
    /**
     * Refilled in place with clear/addAll rather than reassigned, so the same list object handed
     * to the quote helper in sunScribeQuote keeps seeing the current contents.
     */
    private ArrayList<MOptionalModel> stocks = null;
    /**
     * Reassigned on each refresh to the result of ViewUtils.deepCopy. showData(MOptionalModel)
     * writes incoming prices into these entries, so they act as the previous-price baseline.
     */
    private ArrayList<MOptionalModel> sourceDatas = null;
    private MGroupModel mCurrentGroup;
    /**
     * A value of 0 shows every stock; any other value keeps only items whose getStockType equals
     * it (see getDataByType).
     */
    private int stockType;
    /**
     * setDatas resubscribes to quotes on the first refreshed load only, then clears this flag.
     */
    public boolean firstState = true;  ///第一次进入当前页面，true表示进入
    /**
     * When true, the next sunScribeQuote subscribes with type 0 instead of stockType, then resets
     * the flag to false.
     */
    public boolean isOnResumeVisible = false; //全部自选股精选股tab切换时
    public boolean iSun = false;
    private boolean isVisible = false;
    private String TAG = "MyStockListLog";

    public MyStockListPresenter(MyStockListView view, int stockType) {
        super(view);
        mView = view;
        this.stockType = stockType;
        stocks = new ArrayList<>();
        sourceDatas = new ArrayList<>();
        // The helper is shared, so constructing a presenter overwrites the stock type set by any
        // other presenter until the next sunScribeQuote sets it again.
        MyStockSubscribeHelper.getInstance().setStockType(stockType);
        if (stockType == 0) {
            isVisible = true;
        }

    }

    /**
     * 下拉刷新
     */
    public void refreshData(MGroupModel model, boolean isPullRefresh) {
        setGroupModel(model);
        // A pull refresh differs only on failure (a toast) and in the flag passed to
        // updateOptionList; otherwise STATE_REFRESH is used.
        getStockList(model.group_id, isPullRefresh ? MyStockListPresenter.RefreshState.STATE_PULL_REFRESH : MyStockListPresenter.RefreshState.STATE_REFRESH);
    }


    /**
     * 删除
     */

    public void onDeleteStockEvent() {
        if (!isVisible()) return;
        // Reloading needs mCurrentGroup to have been set earlier through setGroupModel,
        // refreshData or reloadData.
        if (stocks != null && stocks.size() > 0) {
            getStockList(mCurrentGroup.group_id, RefreshState.STATE_LOAD);
        }
    }

    /**
     * 分组里删除了某只股票，返回结果重新加载数据
     */
    public void reloadData(MGroupModel model) {
        setGroupModel(model);
        getStockList(model.group_id, RefreshState.STATE_LOAD);
    }

    public void initLocalData(MGroupModel model, final List<MOptionalModel> optionlist) {

        // The group is set, and the cache read, only when the caller passes no list. A passed-in
        // list leaves mCurrentGroup unchanged.
        List<MOptionalModel> localList = optionlist;
        if (localList == null || localList.size() == 0) {
            setGroupModel(model);
            localList = getLocalData();
        }

        // Lists of two or fewer items are ignored. For example, a cached list of 2 changes neither
        // the view nor stocks.
        if (view != null && localList != null && localList.size() > 2) {
            view.setListData(localList);
        }
        if (localList != null && localList.size() > 2) {
            stocks.clear();
            stocks.addAll(localList);
        }
    }


    public void compareAndUpdate(final List<MOptionalModel> optionlist) {

        // The flag is set by deleteStock and setTopStock. Both branches apply the server list; the
        // flag is cleared only when it was set.
        boolean isChange = (boolean) SPUtil.getParam(getContext(), "local_optional_change", false);  ///本地有删除操作或者置顶则表示服务器异步数据还没更新
        if (isChange) {//删除置顶
            updateOptionList(optionlist);
            SPUtil.setParam(getContext(), "local_optional_change", false);
        } else {
            updateOptionList(optionlist);

        }
    }


    private void updateOptionList(final List<MOptionalModel> optionlist) {
        updateOptionList(optionlist, false);
    }


    /**
     * 更新本地数据
     */
    private void updateOptionList(final List<MOptionalModel> optionlist, boolean isPullRefresh) {
        // Drops the old subscription, replaces the data, then subscribes again so the helper works
        // on the new contents of stocks.
        unSubscribeQuote();
        setDatas(optionlist, true);
        sunScribeQuote();
        // At 3 or more stocks the strategy-stock area is hidden. At exactly 3 the stock signal is
        // also fetched again.
        if (optionlist.size() >= 3) {
            mView.setStrategyStockVisibility(false);
        }
        if (optionlist.size() == 3) {
            getUserStockSignal();
        }


    }

    public List<MOptionalModel> getLocalData() {

        // Returns null when nothing is stored under the key, so callers must check for null as
        // initLocalData does.
        String localstockdata = (String) SPUtil.getParam(getContext(), "local_optional_list", "");
        if (!TextUtils.isEmpty(localstockdata)) {
            return JSON.parseArray(localstockdata, MOptionalModel.class);

        }
        return null;
    }

    public void loadLocalData() {
        String localstockdata = (String) SPUtil.getParam(getContext(), "local_optional_list", "");
        if (!TextUtils.isEmpty(localstockdata)) {
            // Applies the cache as a full refresh. Quotes are resubscribed only while the view is
            // attached; setDatas may already have subscribed once through firstState.
            List<MOptionalModel> list = JSON.parseArray(localstockdata, MOptionalModel.class);
            setDatas(list, true);
            if (isVisible()) {
                unSubscribeQuote();
                sunScribeQuote();
            }
        }
    }


    /**
     * 获取我的自选股状态
     */
    private void getMyStockStatus() {
        // The status is handed to the view unchanged; failures are ignored.
        addSubscription(IMOptStockImpl.getOptionStockController().checkOptionStockState().subscribe(new ConsumerResult<ResponseStockStauts>() {
            @Override
            public void accept(ResponseStockStauts stockStatus) {
                mView.refreshStatus(stockStatus);
            }
        }, new ConsumerError<Throwable>() {

            @Override
            public void onError(int code, String msg) {
                if (!isVisible()) return;

            }
        }));
    }


    public void getStockGroupList() {
        addSubscription(IMOptStockImpl.getOptionStockController().getStockGroupList().subscribe(new ConsumerResult<List<MGroupModel>>() {
            @Override
            public void accept(List<MGroupModel> data) {

                if (data != null && getContext() != null) {
                    // Only when the current group id is "-1" does it look for the returned group
                    // whose name matches the fixed name also used by getStockList for caching. The
                    // first match becomes the current group. mCurrentGroup must be non-null here.
                    if (mCurrentGroup.group_id.equals("-1")) {
                        for (MGroupModel mGroupModel : data) {
                            if (mGroupModel.group_name.equals("\u6211\u7684\u81ea\u9009")) {
                                setGroupModel(mGroupModel);

                                break;
                            }
                        }
                    }

                }
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String msg) {
                Log.d("MyStockTabFragmentLog", "====json error====");
            }
        }));
    }

    public void sort(String name, int sortType, String mTimeCode) {
        // Sorts a copy so that stocks is overwritten only once, after the chosen order is built.
        List<MOptionalModel> datas = new ArrayList<>(stocks);
        try {
            switch (sortType) {
                // 0 restores the server order from sourceDatas, 1 sorts ascending with the factory
                // comparator, and 2 sorts the same way and then reverses. Any other value keeps
                // the current order.
                case 0:
                    datas.clear();
                    datas.addAll(sourceDatas);
                    break;
                case 1:
                    Collections.sort(datas, StockSortFactory.getComparator(name, mTimeCode));
                    break;
                case 2:
                    Collections.sort(datas, StockSortFactory.getComparator(name, mTimeCode));
                    Collections.reverse(datas);
                    break;
            }

        } catch (Exception e) {
            // Whatever order datas holds when an exception is caught is still written back and
            // shown.
            e.printStackTrace();
        }

        stocks.clear();
        stocks.addAll(datas);
        showData(stocks);
    }

    /**
     * 删除自选股票
     *
     * @param cat
     */
    public void deleteStock(final String cat) {

        addSubscription(IMOptStockImpl.getOptionStockController().deleteStock(mCurrentGroup.group_id, cat).subscribe(new ConsumerResult<Object>() {
            @Override
            public void accept(Object data) {
                // The flag is set before the visibility check, so it is recorded even when the
                // view is gone.
                SPUtil.setParam(getContext(), "local_optional_change", true); ///本地有删除置顶操作则表示服务器异步数据还没更新
                if (!isVisible()) return;
                EventBus.getDefault().post(new MessageEvent(2000001, cat));
                // The deleted stock is removed locally and the list redrawn, with no new server
                // fetch.
                removeStock(cat);
                showData(stocks);
            }
        }, new ConsumerError<Throwable>() {

            @Override
            public void onError(int code, String msg) {
                if (!isVisible()) return;
                Log.d(TAG, "deleteStock error");
            }
        }));
    }


    public void setTopStock(final String cat) {
        addSubscription(IMOptStockImpl.getOptionStockController().setTopStock(mCurrentGroup.group_id, cat).subscribe(new ConsumerResult<List<MGroupStocksModel>>() {
            @Override
            public void accept(List<MGroupStocksModel> data) {
                if (!isVisible()) return;
                SPUtil.setParam(getContext(), "local_optional_change", true);///本地有删除置顶操作则表示服务器异步数据还没更新
                // After a pin, the list is fetched again from the server instead of being
                // reordered locally. The change flag is set only while the view is attached.
                getStockList(mCurrentGroup.group_id, RefreshState.STATE_LOAD);
                mView.showCustomToast("置顶成功", true);
                EventBus.getDefault().post(new MessageEvent(2000002, 1));
            }
        }, new ConsumerError<Throwable>() {

            @Override
            public void onError(int code, String msg) {
                if (!isVisible()) return;
            }
        }));
    }

    private void removeStock(String symbol) {
        // Removes the first case-insensitive symbol match from each list separately. Positions can
        // differ between the lists because stocks may be sorted.
        if (TextUtils.isEmpty(symbol) || stocks == null) {
            return;
        }

        int deletePosi = -1;
        for (int i = 0; i < stocks.size(); i++) {
            if (TextEqualsIgnoreCases.equals(stocks.get(i).getSymbol(), symbol)) {
                deletePosi = i;
                break;
            }
        }
        if (deletePosi != -1) {
            stocks.remove(deletePosi);
        }
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (TextEqualsIgnoreCases.equals(sourceDatas.get(i).getSymbol(), symbol)) {
                sourceDatas.remove(i);
                break;
            }
        }
    }

    public MGroupModel getGroup() {
        return mCurrentGroup;
    }

    public void setGroupModel(MGroupModel model) {
        mCurrentGroup = model;
    }


    public void getUserStockSignal() {
        addSubscription(IMOptStockImpl.getStrategyStockController().getUserStockSignal().subscribe(new ConsumerResult<NStockInformationModel>() {
            @Override
            public void accept(NStockInformationModel model) throws Exception {
                // A null model or a zero stock count clears the cached list and tells the view
                // there are no watched stocks.
                if (model == null || model.getStock_num() == 0) {
                    SPUtil.remove(getContext(), "local_optional_list");
                    mView.hasOptionStock(false, model);
                } else {
                    mView.hasOptionStock(true, model);

                }
            }
        }, new ConsumerError<Throwable>() {

            @Override
            public void onError(int code, String msg) {

                mView.hasOptionStock(true, null); //防止接口错误隐藏
                Log.d("getUserStockSignal", "message=" + msg);
            }
        }));
    }

    /*获取自选股列表
     * @param groupId
     * @param refreshState 刷新状态
     */
    private void getStockList(String groupId, final int refreshState) {

        addSubscription(MyStockHelper.INSTANCE.getOptionalStockList(groupId).subscribe(new ConsumerResult<List<MOptionalModel>>() {
            @Override
            public void accept(List<MOptionalModel> optionlist) {
                Log.i("MyStockSubscribeHelper", "accept");
                if (!isVisible()) return;
                // The cache is cleared on every successful response. It is rewritten below only
                // for the group with the fixed name, so loading any other group leaves it empty.
                SPUtil.remove(getContext(), "local_optional_list"); ///接口数据返回暂时先删除本地数据
                if (optionlist == null || optionlist.size() == 0) {
                    mView.showEmpty();
                } else {
                    mView.showContent();
                    if (refreshState == RefreshState.STATE_PULL_REFRESH) {   /////下拉刷新数据
                        updateOptionList(optionlist, true);
                    } else {
                        // For example, STATE_LOAD with 5 items goes to compareAndUpdate,
                        // STATE_LOAD with 2 items goes to updateOptionList, and STATE_REFRESH
                        // always goes to updateOptionList.
                        if (refreshState == RefreshState.STATE_REFRESH || optionlist.size() < 3) { ///在自选股tab切换引起重新加载数据
                            updateOptionList(optionlist);
                        } else {
                            compareAndUpdate(optionlist);///进入我的自选股刷新新数据

                        }
                    }

                    //存储本地自选股列表
                    if (getGroup() != null && getGroup().group_name.equals("\u6211\u7684\u81ea\u9009")) {
                        SPUtil.setParam(getContext(), "local_optional_list", JSON.toJSONString(optionlist));
                    }

                }
            }
        }, new ConsumerError<Throwable>() {

            @Override
            public void onError(int code, String msg) {

                // The toast appears only for a pull refresh. Every failure shows the error state.
                if (refreshState == MyStockListPresenter.RefreshState.STATE_PULL_REFRESH) {//下拉刷新
                    ToastUtil.showFailMsg();
                }
                if (mView != null) { ///ui被清空则不支持任何操作
                    mView.showError();

                    // Redraws the stocks already in memory, so a failed reload does not blank a
                    // list that was shown before.
                    if (stocks.size() > 0) {
                        showData(stocks);
                    }

                }

            }
        }));
    }


    ////股票取消订阅
    private void unSubscribeQuote() {
        MyStockSubscribeHelper.getInstance().unSubscribeQuote();
    }

    // 股票行情订阅
    private void sunScribeQuote() {

        // Passes the live stocks list by reference, so later in-place refills are visible to the
        // helper.
        MyStockSubscribeHelper.getInstance().setStockType(isOnResumeVisible ? 0 : stockType)
                .setStocks(stocks)
                .setIsSun(iSun)
                .setOnUpdatePriceListener(new MyStockSubscribeHelper.OnUpdatePriceListener() {
                    @Override
                    public void onUpdatePrice(List<MOptionalModel> stocks) {
                        Log.d("optionlist", "onUpdatePrice");
                        Log.d("optionlist", "thread id=" + Thread.currentThread().getId());
                        // A full update is treated as a refresh only when its size equals the
                        // current list. Then stocks and the sourceDatas baseline are both
                        // replaced; otherwise setDatas just redraws.
                        setDatas(stocks, MyStockListPresenter.this.stocks.size() == stocks.size());
                    }

                    @Override
                    public void onItemUpdatePrice(MOptionalModel stock) {
                        Log.d("optionlist", "onItemUpdatePrice");
                        Log.d("optionlist", "thread id=" + Thread.currentThread().getId());
                        // Single-item ticks bypass setDatas and go straight to the per-item flash
                        // comparison.
                        showData(stock);
                    }
                }).subscribeQuote();

        // Reset after every subscription, so the type-0 override applies to one call only.
        isOnResumeVisible = false;///自选tab切换重新设为默认
    }


    /**
     * 展示数据
     */
    private void setDatas(List<MOptionalModel> stocks, boolean isRefresh) {
        Log.d("optionlist", "setDatas presenter");
        Log.d("optionlist", "thread id=" + Thread.currentThread().getId());
        // Skips an update that is not a refresh, when the current list is empty and the sizes
        // differ. For example, 4 incoming items against 0 held are ignored. Without a refresh the
        // incoming list is not stored, only the current stocks are redrawn.
        if (!isRefresh && stocks.size() != this.stocks.size() && this.stocks.size() == 0) {
            return;
        }
        if (isRefresh) {
            // sourceDatas is cleared before the copy. If deepCopy throws, it stays empty, and both
            // restore-order sorting and price flashing lose their baseline.
            this.stocks.clear();
            this.sourceDatas.clear();
            this.stocks.addAll(stocks);

            try {
                sourceDatas = ViewUtils.deepCopy(stocks);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }


        //第一次进入当前页面才需要订阅进行实时更新数据
        if (isRefresh && firstState) {
            firstState = false;
            unSubscribeQuote();
            sunScribeQuote();
        }

        if (isRefresh) {
            // Tells listeners whether there is anything to edit, based on the unfiltered list.
            EventBus.getDefault().post(MyStockEvent.eventEdit(this.stocks.size() > 0));
        }
        showData(this.stocks);
    }


    /**
     * 获取未登录的自选股进行同步
     */
    public void syncStockList() {
        // Does nothing without stocks. The view's syncStocks runs on both success and failure, so
        // the view moves on either way.
        if (stocks == null || stocks.size() == 0) return;

        StringBuilder stringBuilder = new StringBuilder();
        for (MOptionalModel model : stocks) {
            if (!TextUtils.isEmpty(model.getSymbol())) {
                stringBuilder.append(model.getSymbol()).append(",");
            }
        }

        addSubscription(MyStockHelper.INSTANCE.syncUnLoginStockList().subscribe(new ConsumerResult<Object>() {


            @Override
            public void accept(Object data) {
                if (!isVisible()) return;

                mView.syncStocks();
            }


        }, new ConsumerError<Throwable>() {

            @Override
            public void onError(int code, String msg) {
                if (!isVisible()) return;

                mView.syncStocks();
            }
        }));
    }

    private void showData(MOptionalModel stock) {
        // Compares the tick against every sourceDatas entry with the same symbol. continue skips
        // only the current entry.
        for (MOptionalModel sourceStock : sourceDatas) {
            if (stock != null && TextUtils.equals(stock.getSymbol(), sourceStock.getSymbol())) {
                // With no baseline price, or no new price, the flash is cleared (0). Otherwise the
                // new fields are copied into the baseline and the direction is set: old 10.00 and
                // new 10.50 gives 1, the reverse gives -1, and equal prices give 0.
                if (!TextUtils.isEmpty(sourceStock.getCur_price())) {
                    if (TextUtils.isEmpty(stock.getCur_price())) {
                        stock.setBackgroundUpOrDown(0);
                        continue;
                    }
                    double newPrice = Double.parseDouble(stock.getCur_price());
                    double oldPrice = Double.parseDouble(sourceStock.getCur_price());
                    sourceStock.setCur_price(stock.getCur_price());
                    sourceStock.setTitle(stock.getTitle());
                    sourceStock.setDrift_rate(stock.getDrift_rate());
                    sourceStock.setDrift_date(stock.getDrift_date());
                    sourceStock.setAll_rate(stock.getAll_rate());
                    sourceStock.setPre_cl_pri(stock.getPre_cl_pri());

                    if (newPrice == oldPrice) {
                        stock.setBackgroundUpOrDown(0);
                    } else {
                        stock.setBackgroundUpOrDown(oldPrice > newPrice ? -1 : 1);
                    }
                } else {
                    stock.setBackgroundUpOrDown(0);
                }

            }
        }
        // The item is sent to the view even when no baseline entry matched.
        if (isVisible()) {
            mView.setListData(stock);
        }
    }


     /* 展示数据
     * @param stocks
     */
    private void showData(List<MOptionalModel> stocks) {
        // An empty list also clears the cached list, so a stale cache is not shown on the next
        // start.
        if (stocks.size() == 0) {
            SPUtil.remove(getContext(), "local_optional_list");
        }
        List<MOptionalModel> list = getDataByType(stocks);
        if (isVisible()) {
            mView.setListData(list);
        }
    }

    private List<MOptionalModel> getDataByType(List<MOptionalModel> stocks) {
        // Always returns a new list, which is empty for null input, so callers can call size()
        // without a null check.
        List<MOptionalModel> list = new ArrayList<>();
        if (stocks != null) {
            if (stockType == 0) {
                list.addAll(stocks);
            } else {
                for (MOptionalModel stock : stocks) {
                    if (stock.getStockType() == stockType) {
                        list.add(stock);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Checks only that a view reference is held, not the isVisible field.
     */
    private boolean isVisible() {
        return mView != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the stock signal, group list and status, then subscribes to quotes
        // with the current stocks.
        getUserStockSignal();
        getStockGroupList();
        getMyStockStatus();
        MyStockSubscribeHelper.getInstance().onResume();
        sunScribeQuote();

    }

    @Override
    public void onPause() {
        super.onPause();
        // With no stocks, the cache is cleared. Quotes are always unsubscribed so no updates
        // arrive while paused.
        if (stocks == null || stocks.size() == 0) {
            SPUtil.remove(getContext(), "local_optional_list");
        }
        unSubscribeQuote();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unscbscribe();
    }

    public void onStop() {
    }

    /**
     * 传递视图可见与不可见
     * 自选股视图：用于重新设定编辑按钮是否可以编辑
     */

    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Only true is recorded; a false value never resets isVisible. The edit event counts the
        // filtered list for this tab's type.
        if (isVisibleToUser) {
            isVisible = isVisibleToUser;
            EventBus.getDefault().post(MyStockEvent.eventEdit(getDataByType(stocks).size() > 0));
        }


    }

    /**
     * 在tab切换的时候，只有界面显示的才订阅更新数据
     *
     * @param isResumeVisible
     */

    public void setOnResume(boolean isResumeVisible) {

        // Sets the type-0 override that the next sunScribeQuote uses and then clears.
        if (isResumeVisible) {
            isOnResumeVisible = isResumeVisible;
            EventBus.getDefault().post(MyStockEvent.eventEdit(getDataByType(stocks).size() > 0));
        }


    }

    /*刷新状态*/
    public static class RefreshState {
        /**
         * Values passed to getStockList to choose the update path and failure handling.
         */
        public static int STATE_LOAD = 0;
        public static int STATE_REFRESH = 1;
        public static int STATE_PULL_REFRESH = 2;
    }

    private Context getContext() {
        // Returns null unless the view is a MyStockListFragment; that value is what the SPUtil
        // calls receive.
        if (mView instanceof MyStockListFragment) {
            return ((MyStockListFragment) mView).getActivity();
        }
        return null;
    }


}
