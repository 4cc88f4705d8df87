/*
 * Backs the RSI parameter pop-up, which has two values, each with a seek bar, a value label and a
 * numeric EditText. init() finds the views and hooks up touch reporting, text watchers and
 * seek-bar listeners, then loads values and applies theme colors. Values come from saved
 * preferences or, when none exist, from the index config defaults. Dragging a bar copies its value
 * into the label and the EditText. Confirm parses the two labels into the index config, and cancel
 * reloads the stored values, so the labels are the single source the confirm step reads.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelredex.LcsEventRoll;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.widget.MyTextWatcher;
import com.sina.lcs.quotation.widget.RangeSeekBar;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.PreferencesUtil;

/**
 * @function rsi指标设置
 */
public class RsiIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * Labels showing the current value of each RSI parameter; confirm reads its numbers from
     * these.
     */
    TextView indexValue0;
    TextView indexValue1;
    /**
     * Single-thumb use of a range bar: only the selected max value carries the parameter.
     */
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    private TextView mPopupToolbarTitle;
    private EditText mEtIndexValue0, mEtIndexValue1;

    public RsiIndexSettingAdapter(Context context, String categoryID, LineType lineType) {
        // Passes "RSI" as the index name, which init() later uses for the toolbar title and the
        // IndexFactory lookup.
        super(context, "RSI", categoryID, lineType);
    }

    @Override
    protected void init() {
        indexValue0 = indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = indexSettingView.findViewById(R.id.tv_index_value_1);
        indexSetter0 = indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = indexSettingView.findViewById(R.id.sb_setter_1);
        // Reports once per gesture (on ACTION_DOWN) and returns false so the seek bar still
        // receives and handles the touch itself.
        indexSetter0.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LcsReporter.report(new LcsEventRoll()
                        .eventName("个股详情页_竖屏_k线主图设置_指标滑动参数修改")
                        .customParams("RSI"));
            }
            return false;
        });
        indexSetter1.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LcsReporter.report(new LcsEventRoll()
                        .eventName("个股详情页_竖屏_k线主图设置_指标滑动参数修改")
                        .customParams("RSI"));
            }
            return false;
        });
        mPopupToolbarTitle = (TextView) indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);//设置弹窗的标题
        mEtIndexValue0 = (EditText) indexSettingView.findViewById(R.id.et_index_value_0);//手动输入RSI1的值
        mEtIndexValue1 = (EditText) indexSettingView.findViewById(R.id.et_index_value_1);//手动输入RSI2的值
        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Each EditText gets a MyTextWatcher bound to its own seek bar and label, with its own
        // numeric arguments (60 for the first value, 30 for the second).
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(60, 2,
                indexSetter0, mEtIndexValue0, indexValue0));//仅输入1-2位数字
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(30, 2,
                indexSetter1, mEtIndexValue1,indexValue1));//仅输入1-2位数字

        // Seek-bar listeners are installed before the initial values are loaded.
        initIndexSetters();

        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter self) {
                // Integer.parseInt throws if either label does not hold a whole number, so the
                // labels must always carry a valid integer before confirm.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(
                        new int[]{Integer.parseInt(indexValue0.getText().toString()),
                                Integer.parseInt(indexValue1.getText().toString())});
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter self) {
                // Cancelling discards unconfirmed drags and edits by reloading the stored values
                // into every widget.
                updateIndexValuesFromConfig();
            }
        });
        updateIndexValuesFromConfig();
        setupStyle();
    }

    private void setupStyle() {
        ThemeConfig.IndexSetting style = ThemeConfig.themeConfig.indexSetting;
        indexValue0.setTextColor(style.setting_value_color);
        indexValue1.setTextColor(style.setting_value_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(style.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(style.setting_name_color);
        indexSetter0.setSeekBarLineColor(style.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(style.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_rsi;
    }

    /**
     * notifyWhileDragging makes each move update the label and EditText live, not only on release;
     * minValue is ignored.
     */
    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue0.setText(String.valueOf(maxValue));
            mEtIndexValue0.setText(String.valueOf(maxValue));//指标拖动时，EditText的值根着同步变化
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue1.setText(String.valueOf(maxValue));
            mEtIndexValue1.setText(String.valueOf(maxValue));//指标拖动时，EditText的值根着同步变化
        });
    }

    @Override
    protected void resetIndexSetting() {
        // Defaults come from the index config of this category and index name, then go through the
        // same view update as stored values.
        int[] list = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(list);
    }

    /**
     * Expects at least two entries; index 0 drives the first row and index 1 the second, so {14,
     * 7} shows "14" and "7" in the labels, bars and EditTexts.
     */
    private void updateIndexSettingView(int[] values) {
        indexValue0.setText(String.valueOf(values[0]));
        indexValue1.setText(String.valueOf(values[1]));
        indexSetter0.setSelectedMaxValue(Double.valueOf(values[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(values[1]).intValue());
        mEtIndexValue0.setText(String.valueOf(values[0]));//重置时，恢复默认数值
        mEtIndexValue1.setText(String.valueOf(values[1]));//重置时，恢复默认数值
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // Stored settings are keyed by category, line type and "RSI"; null means nothing saved
        // yet, so defaults are shown instead.
        int[] indexList = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "RSI");
        if (indexList == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(indexList);
        }
    }
}
