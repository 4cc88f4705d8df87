/*
 * Lets the user reorder, select, pin to top, move and delete the stocks of one watch-list group,
 * then send the final order to the server. onCreate reads the group id from the intent, binds the
 * views and loads the group's stocks into stockList. The drag-sort list's ArrayAdapter wraps
 * stockList directly, so drags, pins and deletions all edit that one list. checkedMap holds the
 * current selection, keyed by symbol; the select-all row, the row checkboxes and the move and
 * delete buttons read and update it. Network calls go through the option-stock controller, and
 * their subscriptions are added to the inherited compositeDisposable.
 */
package com.sina.lcs.quotation.optional.ui.group;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.event.CloseActivityEvent;
import com.sina.lcs.baseui.dslv.DragSortListView;
import com.sina.lcs.quotation.LcsQuotationInitHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.sina.licaishi.commonuilib.dialog.DialogUtil;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionStockEditActivity extends BaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private CheckedTextView ctv_all;
    private DragSortListView option_listview;
    private ImageView iv_back;
    private TextView tv_finsh;
    private TextView tv_all;
    private StockSortListAdapter adapter;
    private RelativeLayout optionlayout;
    /**
     * Backing list shared with the adapter. It is only cleared and refilled, never reassigned, so
     * the adapter keeps seeing the same object.
     */
    private List<MStocksModel> stockList = new ArrayList<>();
    private String group_id;
    /**
     * Selected stocks keyed by symbol, so a symbol is held at most once. Its size sets the move
     * and delete labels, and comparing it with stockList's size decides the select-all state.
     */
    private Map<String, MStocksModel> checkedMap = new HashMap<>();
    private TextView tv_group_name;
    private MGroupModel mGroupModel;
    private RelativeLayout rl_all;
    private TextView tv_move;
    private TextView tv_delete;
    /**
     * Intent extra key that getIntentData reads to find which group to edit.
     */
    public static final String GROUP_ID = "cur_group_id";

    /**
     * Because the adapter is backed by stockList, removing and inserting through it reorders
     * stockList itself, and doFinish later sends that order. For example, dragging from 3 to 0 on
     * A,B,C,D removes D and inserts it at 0, giving D,A,B,C.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            MStocksModel item = adapter.getItem(from);
            adapter.remove(item);
            adapter.insert(item, to);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id.
        setContentView(R.layout.lcs_quotation_activity_stock_sort2);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getIntentData();
        initView();
        setViewListener();
        // Runs after initView because its success callback calls adapter.notifyDataSetChanged,
        // which needs the adapter to exist.
        getStockList(group_id);
        // Registration lets a posted CloseActivityEvent finish this screen; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void getIntentData() {
        // group_id stays null if the extra is absent, and it is passed as-is to every controller
        // call.
        group_id = getIntent().getStringExtra(GROUP_ID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null CloseActivityEvent closes the screen, and it is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseActivityEvent event) {
        if (event != null) {
            finish();
        }
    }


    private void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_finsh = (TextView) findViewById(R.id.stock_finsh);
        // tv_all is the label beside the select-all checkbox, toggled between its select-all and
        // cancel texts in onClick and CheckClickListener.
        tv_all = (TextView) findViewById(R.id.stocl_cancel);
        ctv_all = (CheckedTextView) findViewById(R.id.ctv_all);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        tv_move = (TextView) findViewById(R.id.stocl_move);
        tv_delete = (TextView) findViewById(R.id.stocl_detele);
        option_listview = (DragSortListView) findViewById(R.id.stock_option_listview);
        optionlayout = (RelativeLayout) findViewById(R.id.stock_optionlayout);
        tv_group_name = (TextView) findViewById(R.id.tv_symbol_name);
        tv_finsh.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // The adapter gets stockList itself, not a copy, which is what lets onDrop and the list
        // code share state.
        adapter = new StockSortListAdapter(stockList);
        option_listview.setAdapter(adapter);
    }

    private void setViewListener() {
        option_listview.setDropListener(onDrop);
        rl_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_move.setOnClickListener(this);
    }

    /**
     * 拿到个板块的信息 和代码的 列表
     */
    private void getStockList(String groupId) {
        // Replaces stockList's contents in place with the server's list. A null result or null
        // list leaves the current rows untouched, and errors are only logged.
        Disposable disposable = IMOptStockImpl.getOptionStockController().getStockList(groupId)
                .subscribe(new ConsumerResult<MGroupStocksModel>() {
                    @Override
                    public void accept(MGroupStocksModel mGroupStocksModels) {
                        if (mGroupStocksModels == null || mGroupStocksModels.list == null) {
                            return;
                        }
                        stockList.clear();
                        stockList.addAll(mGroupStocksModels.list);
                        adapter.notifyDataSetChanged();
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.d("getStockList", "message=" + msg);
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Deletion runs only on confirm; cancel does nothing and keeps the selection.
     */
    private void showDeleteDialog() {
        DialogUtil.showCenterTitleDialog(this, "确认删除嘛？",
                new DialogUtil.TitleDialogCallback() {
                    @Override
                    public void sure(CenterTitleDialog dialog, View v) {
                        deleteStock();
                    }

                    @Override
                    public void cancel(CenterTitleDialog dialog, View v) {
                    }
                });
    }

    /**
     * symbols is the comma-joined list built by deleteStock(). On success it clears the selection,
     * drops the deleted rows locally and posts a change event.
     */
    private void deleteStock(String groupId, final String symbols) {
        Disposable disposable = IMOptStockImpl.getOptionStockController().deleteStock(groupId, symbols)
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> mGroupModels) {
                        if (mGroupModels == null || mGroupModels.size() == 0) {
                            return;
                        }
                        // When the first returned group reports a stock_num of "0", the cached
                        // local list is removed.
                        if (mGroupModels.get(0) != null && mGroupModels.get(0).stock_num.equals("0")) {
                            SPUtil.remove(OptionStockEditActivity.this, "local_optional_list");
                        }
                        // Marks the local watch list as changed so other screens can react to the
                        // flag.
                        SPUtil.setParam(getApplicationContext(), "local_optional_change", true);
                        checkedMap.clear();
                        // Rebuilds the list by keeping each model whose symbol does not occur in
                        // the joined symbols string. For example, with "sh600000,sz000001" both of
                        // those rows are dropped.
                        List<MStocksModel> list = new ArrayList<>();
                        for (MStocksModel model : stockList) {
                            if (!symbols.contains(model.symbol)) {
                                list.add(model);
                            }
                        }
                        stockList.clear();
                        stockList.addAll(list);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The labels go back to their plain text because checkedMap was just
                        // cleared; their text colors are not changed here.
                        tv_delete.setText("删除");
                        tv_move.setText("移动");
                        // The event code depends on whether the group is now empty (2000003) or
                        // not (2000001), and both events carry the deleted symbols.
                        if (stockList.size() == 0) {
                            SPUtil.remove(OptionStockEditActivity.this, "local_optional_list");
                            EventBus.getDefault().post(new MessageEvent(2000003, symbols));
                        } else {
                            EventBus.getDefault().post(new MessageEvent(2000001, symbols));
                        }
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String msg) {
                        // On failure the list and the selection are left as they were, and only an
                        // error dialog is shown.
                        OptionDialogUtil.showErrorDialog(msg);
                    }
                });
        compositeDisposable.add(disposable);
    }


    private void deleteStock() {
        // Returning on an empty map keeps the substring below from running on an empty builder,
        // where length minus one would be -1.
        if (checkedMap == null || checkedMap.isEmpty()) {
            return;
        }
        Set<String> set = checkedMap.keySet();
        Iterator<String> it = set.iterator();
        StringBuilder strB = new StringBuilder();
        while (it.hasNext()) {
            String stockCode = it.next();
            strB.append(stockCode);
            strB.append(",");
        }
        // Trims the trailing comma: keys sh600000 and sz000001 become "sh600000,sz000001,", then
        // "sh600000,sz000001". Order follows HashMap iteration, not list order.
        String stockCodes = strB.toString().substring(0, strB.toString().length() - 1);
        // 调用删除接口，stockCodes 作为参数(可删除多个股票)
        deleteStock(group_id, stockCodes);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.stock_finsh) {
            doFinish();
        } else if (v.getId() == R.id.rl_all) {

            // Equal sizes mean everything is selected, so this click clears the selection; this
            // includes an empty list with an empty map (0 == 0).
            if (stockList.size() == checkedMap.size()) {
                tv_all.setText("全选");
                ctv_all.setChecked(false);
                tv_move.setTextColor(Color.parseColor("#FFB2B3"));
                tv_delete.setTextColor(Color.parseColor("#FFB2B3"));
                tv_delete.setText("删除");
                tv_move.setText("移动");
                checkedMap.clear();
            } else {
                tv_all.setText("取消");
                ctv_all.setChecked(true);
                int num = stockList.size();
                tv_move.setTextColor(Color.parseColor("#F74143"));
                tv_delete.setTextColor(Color.parseColor("#F74143"));
                tv_delete.setText("删除(" + num + ")");
                tv_move.setText("移动(" + num + ")");
                // Selects every row; keying by symbol collapses any repeated symbols into one
                // entry.
                for (int i = 0; i < stockList.size(); i++) {
                    MStocksModel model = stockList.get(i);
                    checkedMap.put(model.symbol, model);
                }
            }
            // Redraws the rows so each checkbox picks up the new checkedMap state in getView.
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.stocl_move) {

            // Move and delete both need at least one selected stock; otherwise a toast is shown.
            if (!checkedMap.isEmpty()) {
                moveGroup();
            } else {
                ToastUtil.showMessage("没有勾选");
            }

        } else if (v.getId() == R.id.stocl_detele) {

            if (!checkedMap.isEmpty()) {
                showDeleteDialog();
            } else {
                ToastUtil.showMessage("没有勾选");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Joins the selected symbols the same way as deleteStock(). It is only called with a non-empty
     * map, so the trim is safe. The choice-group screen is opened in move mode, and the selection
     * is not cleared here.
     */
    private void moveGroup() {
        Set<String> set = checkedMap.keySet();
        Iterator<String> it = set.iterator();
        StringBuilder strB = new StringBuilder();
        while (it.hasNext()) {
            String stockCode = it.next();
            strB.append(stockCode);
            strB.append(",");
        }
        String stockCodes = strB.toString().substring(0, strB.toString().length() - 1);
        StockDetailNavHelper.turnToChoiceGroupActivity(this, stockCodes, group_id, StockDetailNavHelper.CHOICE_GROUP_MOVE);
    }

    /**
     * Drops the first two characters, so "sh600000" becomes "600000". Null or empty input is
     * returned unchanged.
     */
    private String gettwo(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            return symbol.substring(2);
        } else {
            return symbol;
        }
    }

    /**
     * Called after the row has already moved to the top locally. On success it sets the change
     * flag and posts event 2000002 with 1. Failures are ignored, so the local order stays.
     */
    public void setTopStock(MStocksModel model) {
        Disposable disposable = IMOptStockImpl.getOptionStockController().setTopStock(group_id, model.symbol)
                .subscribe(new ConsumerResult<List<MGroupStocksModel>>() {
                    @Override
                    public void accept(List<MGroupStocksModel> mGroupStocksModels) {
                        SPUtil.setParam(getApplicationContext(), "local_optional_change", true);
                        EventBus.getDefault().post(new MessageEvent(2000002, 1));
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                });

        compositeDisposable.add(disposable);

    }

    /**
     * 完成    同步自选股列表
     */
    private void doFinish() {
        // With no stocks there is nothing to sync, so the screen just closes.
        if (stockList == null || stockList.isEmpty()) {
            finish();
            return;
        }
        StringBuilder strB = new StringBuilder();
        for (MStocksModel model : stockList) {
            strB.append(model.symbol);
            strB.append(",");
        }
        // Symbols are joined in the current displayed order, which reflects drags and pins; this
        // order is what the server stores.
        String symbols = strB.toString().substring(0, strB.toString().length() - 1);

        Disposable disposable = IMOptStockImpl.getOptionStockController().syncStockList(group_id, symbols)
                .subscribe(new ConsumerResult<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The change flag is written through the helper's context rather than this
                        // activity.
                        SPUtil.setParam(LcsQuotationInitHelper.getInstance().getContext(), "local_optional_change", true);
                        // The screen closes only after a successful sync. On error a dialog is
                        // shown and the user stays to retry.
                        OptionStockEditActivity.this.finish();
                    }
                }, new ConsumerError<Throwable>() {
                    @Override
                    public void onError(int code, String msg) {
                        OptionDialogUtil.showErrorDialog(msg);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * R.id.tv_invisible is the text view that ArrayAdapter fills on its own; the visible fields
     * are filled through the ViewHolder below.
     */
    private class StockSortListAdapter extends ArrayAdapter<MStocksModel> {

        public StockSortListAdapter(List<MStocksModel> list) {
            super(OptionStockEditActivity.this, R.layout.lcs_quotation_list_item_checkable2, R.id.tv_invisible, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // A view that differs from convertView was freshly inflated and needs a holder. A
            // recycled view already carries its holder as its tag.
            if (view != convertView) {
                if (view != null) {
                    ViewHolder viewHolder = new ViewHolder();
                    viewHolder.tv_symbol_code = (TextView) view.findViewById(R.id.tv_symbol_code);
                    viewHolder.tv_symbol_name = (TextView) view.findViewById(R.id.tv_symbol_name);
                    viewHolder.iv_up = (RelativeLayout) view.findViewById(R.id.layout_iv_up);
                    viewHolder.checkedTextView = (CheckedTextView) view.findViewById(R.id.stockcheckbox);
                    viewHolder.check_layout = (LinearLayout) view.findViewById(R.id.check_layout);
                    view.setTag(viewHolder);
                }
            }
            MStocksModel model = getItem(position);
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            String name = model.name;
            String symbol = model.symbol;
            // Type 3 shows the full symbol; other types show it without its first two characters.
            if (3 == model.type) {
                viewHolder.tv_symbol_code.setText(symbol);
            } else {
                viewHolder.tv_symbol_code.setText(gettwo(symbol));
            }

            viewHolder.tv_symbol_name.setText(name);
            // New listeners are created on each bind so they capture this row's current position.
            viewHolder.iv_up.setOnClickListener(new IvUpClickListener(position));
            viewHolder.check_layout.setOnClickListener(new CheckClickListener(position));
            // Checkbox state always comes from checkedMap, so recycled rows never show a stale
            // selection.
            if (checkedMap.containsKey(symbol)) {
                viewHolder.checkedTextView.setChecked(true);
            } else {
                viewHolder.checkedTextView.setChecked(false);
            }
            return view;
        }
    }

    private class ViewHolder {
        public TextView tv_symbol_code;
        public TextView tv_symbol_name;
        public RelativeLayout iv_up;
        public CheckedTextView checkedTextView;
        public LinearLayout check_layout;

    }

    /**
     * Pin-to-top handler: it reorders stockList locally, refreshes the list, then asks the server
     * to pin the stock.
     */
    private class IvUpClickListener implements View.OnClickListener {
        public int position;

        IvUpClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v,this);
            MStocksModel model = stockList.get(position);
            // Remove then insert at 0: pinning position 2 in A,B,C,D gives C,A,B,D.
            stockList.remove(position);
            stockList.add(0, model);
            adapter.notifyDataSetChanged();
            setTopStock(model);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Toggles one row's selection in checkedMap, then relabels the buttons and the select-all
     * state.
     */
    private class CheckClickListener implements View.OnClickListener {
        private int postion;

        CheckClickListener(int position) {
            this.postion = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v,this);
            MStocksModel model = stockList.get(postion);
            if (model != null) {
                String symbol = model.symbol;
                if (checkedMap.containsKey(symbol)) {
                    checkedMap.remove(symbol);
                } else {
                    checkedMap.put(symbol, model);
                }
            }

            // The labels show the count: with two rows selected they read "删除(2)" and "移动(2)";
            // with none they show the plain text.
            int num = checkedMap.size();
            if (checkedMap.size() > 0) {
                tv_move.setTextColor(Color.parseColor("#F74143"));
                tv_delete.setTextColor(Color.parseColor("#F74143"));
                tv_delete.setText("删除(" + num + ")");
                tv_move.setText("移动(" + num + ")");
            } else {
                tv_move.setTextColor(Color.parseColor("#FFB2B3"));
                tv_delete.setTextColor(Color.parseColor("#FFB2B3"));
                tv_delete.setText("删除");
                tv_move.setText("移动");
            }

            // Select-all shows as checked when every row is selected; an empty list with nothing
            // selected also counts.
            if (stockList.size() == checkedMap.size()) {
                tv_all.setText("取消");
                ctv_all.setChecked(true);
            } else {
                tv_all.setText("全选");
                ctv_all.setChecked(false);
            }

            adapter.notifyDataSetChanged();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * This and the lifecycle overrides below only report to the tracing hooks and otherwise defer
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String signName = getClass().getName();
        NBSActionInstrumentation.onKeyDownAction(keyCode,signName);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        String signName = getClass().getName();
        NBSAppInstrumentation.activityRestartBeginIns(signName);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        String signName = getClass().getName();
        NBSAppInstrumentation.activityResumeBeginIns(signName);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        String signName = getClass().getName();
        NBSApplicationStateMonitor.getInstance().activityStarted(signName);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        String signName = getClass().getName();
        NBSApplicationStateMonitor.getInstance().activityStopped(signName);
        super.onStop();
    }
}
