/*
 * Lets the user reorder and configure the indicator names of a K-line chart, for either the main
 * chart or the sub chart as picked by the SORT_TYPE extra. onCreate reads the list, type, category
 * id and line type from the extras. It then runs initView, initBar, initData and
 * initSettingAdapter in that order, because each later step uses views or the adapter made by an
 * earlier one. Drops in the DragSortListView move items within DragSortAdapter, and a config click
 * opens an IndexSettingWindow for the matching indicator adapter. save writes the order to
 * preferences per category id and posts an IndexSortEvent on EventBus; it runs on the back icon,
 * the back key and onStop.
 */
package com.sina.lcs.quotation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventHold;
import com.pelredex.LcsReporter;
import com.sina.lcs.baseui.dslv.DragSortListView;
import com.sina.lcs.quotation.adapter.BollIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.DragSortAdapter;
import com.sina.lcs.quotation.adapter.IndexSettingBaseAdapter;
import com.sina.lcs.quotation.adapter.KDJIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.MaIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.MacdIndexSettingAdapter;
import com.sina.lcs.quotation.adapter.RsiIndexSettingAdapter;
import com.sina.lcs.quotation.widget.IndexSettingWindow;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.IndexSortEvent;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.PreferencesUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DragSortKLineActivity extends AppCompatActivity implements DragSortAdapter.ConfigClickListener {

    /**
     * Types 0 and 1 are the main chart's sort and set modes, and 2 and 3 are the sub chart's; the
     * toolbar action switches only within a pair, so one screen never moves between main and sub.
     */
    private static final int SORT_TYPE_MAIN_SORT = 0;

    private static final int SORT_TYPE_MAIN_SET = 1;

    private static final int SORT_TYPE_SUB_SORT = 2;

    private static final int SORT_TYPE_SUB_SET = 3;

    public static final String SORT_TYPE = "sort_type";
    public static final String SORT_LIST = "sort_list";
    public static final String SID = "sid";
    public static final String LINE_TYPE_VALUE = "line_type_value";


    public static final String RECEIVER_ACTION_SORTED_INDEX = "RECEIVER_ACTION_SORTED_INDEX";
    public static final String EXTRA_SORTED_ARRAY = "EXTRA_SORTED_ARRAY";
    /**
     * 主图指标的排序
     */
    public static final String EXTRA_SORTED_ARRAY_MAIN = "EXTRA_SORTED_ARRAY_MAIN";
    public static ArrayList<String> sortedArray;

    public static ArrayList<String> sortedMainArray;

    static {
        sortedArray = new ArrayList<>();

        sortedMainArray = new ArrayList<>();
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Read from SORT_TYPE and 0 (main sort) when the extra is absent; it decides the title, the
     * preference key and the event type in save.
     */
    private int sortType;

    private String mCategoryId;

    /**
     * String form of a LineType, turned back into one with LineType.getByValue for the setting
     * adapters and preferences.
     */
    private String mCurrentLineTypeValue;

    private TextView tvTitle;

    private TextView tvSetting;
    private TextView tvIndexDes;

    private DragSortListView mDragListView;
    private DragSortAdapter mDragSortAdapter;

    /**
     * Setting adapters keyed by indicator name; onConfigClick looks names up here, so only MA,
     * BOLL, MACD, KDJ and RSI get a settings window.
     */
    public Map<String, IndexSettingBaseAdapter> mBaseindexSettingAdapters = new HashMap<>();



    /**
     * Replaced in onCreate by the SORT_LIST extra; save copies whatever this list holds at save
     * time.
     */
    private ArrayList<String> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setContentAndStatusBar(this, R.layout.lcs_quotation_activity_sort);
        final Intent intent = getIntent();
        // With no intent nothing is initialised and mDragSortAdapter stays null, which onStop
        // checks before saving.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mItems = bundle.getStringArrayList(SORT_LIST);
                sortType = bundle.getInt(SORT_TYPE, 0);
                mCategoryId = bundle.getString(SID);
                mCurrentLineTypeValue = bundle.getString(LINE_TYPE_VALUE);
            }
            initView();
            initBar();
            initData();
            initSettingAdapter();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.ic_back);
        // Same exit path as the back key: save, report RESULT_OK, then finish.
        ivBack.setOnClickListener(view -> {
            save();
            setResult(RESULT_OK);
            finish();
        });
        // A "多空" entry is not draggable. It turns on the fixed price-range row with its edit and
        // drag controls hidden, and it is removed from mItems, so it is neither listed nor saved
        // in the order.
        if (mItems.contains("多空")) {
            ViewGroup vgPriceRange =  findViewById(R.id.vg_price_range);
            vgPriceRange.setVisibility(View.VISIBLE);
            ImageView ivEdit = vgPriceRange.findViewById(R.id.iv_edit);
            LinearLayout llDrag = vgPriceRange.findViewById(R.id.ll_drag);
            ivEdit.setVisibility(View.GONE);
            llDrag.setVisibility(View.GONE);
            mItems.remove("多空");
        }
        tvTitle = findViewById(R.id.lcs_title);
        tvSetting = findViewById(R.id.common_toolbar_right_text_action);
        tvIndexDes = findViewById(R.id.tv_line_index_des);
        tvSetting.setOnClickListener(view -> {
            // Each click swaps sort and set mode within a pair and toggles the adapter's drag
            // mode. A value changed by the first chain is still 0 or 1, so the second chain cannot
            // also fire on the same click, while a sub-chart value passes the first chain
            // untouched.
            if (sortType == SORT_TYPE_MAIN_SORT) {
                sortType = SORT_TYPE_MAIN_SET;
                mDragSortAdapter.setDragMode(false);
                tvIndexDes.setText("主图指标设置");
                tvSetting.setText("排序");
            } else if (sortType == SORT_TYPE_MAIN_SET) {
                sortType = SORT_TYPE_MAIN_SORT;
                mDragSortAdapter.setDragMode(true);
                tvIndexDes.setText("拖动改变顺序");
                tvSetting.setText("完成");
            }
            if (sortType == SORT_TYPE_SUB_SORT) {
                sortType = SORT_TYPE_SUB_SET;
                mDragSortAdapter.setDragMode(false);
                tvIndexDes.setText("副图指标设置");
                tvSetting.setText("排序");
            } else if (sortType == SORT_TYPE_SUB_SET) {
                sortType = SORT_TYPE_SUB_SORT;
                mDragSortAdapter.setDragMode(true);
                tvIndexDes.setText("拖动改变顺序");
                tvSetting.setText("完成");
            }
        });
        mDragListView = findViewById(R.id.drag_list_view_index);
    }

    private void initBar() {
        // Both main types (SORT_TYPE_MAIN_SORT is the default when no extra is given) get the main
        // title; the sub types get the sub-chart title.
        if (sortType == SORT_TYPE_MAIN_SORT || sortType == SORT_TYPE_MAIN_SET) {
            tvTitle.setText("K线主图");
            tvIndexDes.setText("主图指标设置");
        } else {
            tvTitle.setText("K线副图");
            tvIndexDes.setText("副图指标设置");
        }
    }

    private void initData() {
        mDragSortAdapter = new DragSortAdapter(DragSortKLineActivity.this, mItems, mCategoryId, mCurrentLineTypeValue);
        mDragSortAdapter.setCheckableListener(DragSortKLineActivity.this);
        // Dragging is always enabled on the list view; the adapter's drag mode is switched
        // separately by the toolbar action.
        mDragListView.setDragEnabled(true);
        mDragListView.setDropListener(onMainDrop);
        mDragListView.setAdapter(mDragSortAdapter);
    }

    private void initSettingAdapter() {
        // On any change, the indicator's current values are read back from IndexFactory for this
        // category and stored under category, line type and indicator name, so one listener serves
        // all five adapters.
        IndexSettingBaseAdapter.OnIndexSettingChangedListener onIndexSettingChangedListener = indexName ->
                PreferencesUtil.setIndexSetting(DragSortKLineActivity.this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue), indexName,
                        IndexFactory.getIndexLine(mCategoryId, indexName).getIndexConfig().getIndexValues());
        MaIndexSettingAdapter maAdapter = new MaIndexSettingAdapter(this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue));
        BollIndexSettingAdapter bollAdapter = new BollIndexSettingAdapter(this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue));
        MacdIndexSettingAdapter macdAdapter = new MacdIndexSettingAdapter(this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue));
        KDJIndexSettingAdapter kdjAdapter = new KDJIndexSettingAdapter(this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue));
        RsiIndexSettingAdapter rsiAdapter = new RsiIndexSettingAdapter(this, mCategoryId, LineType.getByValue(mCurrentLineTypeValue));
        maAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        bollAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        macdAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        kdjAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        rsiAdapter.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        mBaseindexSettingAdapters.put("MA", maAdapter);
        mBaseindexSettingAdapters.put("BOLL", bollAdapter);
        mBaseindexSettingAdapters.put("MACD", macdAdapter);
        mBaseindexSettingAdapters.put("KDJ", kdjAdapter);
        mBaseindexSettingAdapters.put("RSI", rsiAdapter);
    }


    /**
     * The report event name depends on the title set in initBar: a title containing 主图 reports the
     * main-chart event, and any other title reports the sub-chart one. The report is sent even
     * when from equals to, though the move itself is skipped then.
     */
    private DragSortListView.DropListener onMainDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (tvTitle.getText().toString().contains("主图")) {
                LcsReporter.report(new LcsEventHold().eventName("个股详情页_竖屏_主图设置_指标排序设置"));
            } else {
                LcsReporter.report(new LcsEventHold().eventName("个股详情页_竖屏_附图设置_指标排序设置"));
            }
            if (from != to) {
                // The item is read before it is removed, then reinserted at the target position,
                // so it moves from index from to index to.
                String item = mDragSortAdapter.getItem(from);
                mDragSortAdapter.remove(from);
                mDragSortAdapter.insert(item, to);
            }
        }
    };


    private void save() {
        // Sub orders are reversed before they are stored and posted, so a shown [MACD, KDJ, RSI]
        // is saved as [RSI, KDJ, MACD], while main orders are saved as shown. A sortType outside 0
        // to 3 stores nothing but still posts the event with the copied list.
        IndexSortEvent event = new IndexSortEvent();
        ArrayList<String> sortList = new ArrayList<>(mItems);
        if (sortType == SORT_TYPE_MAIN_SORT || sortType == SORT_TYPE_MAIN_SET) {
            event.type = 0;
            PreferencesUtil.saveStringArray(this, "kline_main_sort_" + mCategoryId, sortList);
        } else if (sortType == SORT_TYPE_SUB_SORT || sortType == SORT_TYPE_SUB_SET) {
            event.type = 1;
            // sub upward is reverse to main
            Collections.reverse(sortList);
            PreferencesUtil.saveStringArray(this, "kline_sub_sort_" + mCategoryId, sortList);
        }
        event.sortList = sortList;
        EventBus.getDefault().post(event);
    }


    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // Skipped when onCreate found no intent and built nothing. After either back path has
        // saved and finished, this runs again, so the order is stored and posted a second time.
        if (mDragSortAdapter == null)
            return;
        save();
    }

    @Override
    public void onConfigClick(String name, String categoryName, String lineType) {
        // An unknown name returns null and the click does nothing.
        IndexSettingBaseAdapter adapter = mBaseindexSettingAdapters.get(name);
        if (adapter != null) {
            adapter.initView();
            final IndexSettingWindow window = new IndexSettingWindow(DragSortKLineActivity.this, adapter);
            // Any dismissal of the window, not only a confirm action, calls notifyConfirmClicked
            // on the adapter.
            window.setOnDismissListener(() -> adapter.notifyConfirmClicked());
            window.showAtLocation(tvTitle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key is consumed by returning true after saving, so the default back handling
        // does not run on top of the explicit finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save();
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
