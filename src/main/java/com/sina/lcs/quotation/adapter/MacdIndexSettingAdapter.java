/*
 * Drives a settings panel for three MACD parameters, each shown in a label, a range seek bar and a
 * numeric text field that are kept in step. init binds the views, makes seek bar moves write into
 * the label and field, and attaches a text watcher to each field. On confirm the three labels are
 * parsed and stored on the index config for this category, then the change listener is told. On
 * cancel, and at the end of init, values are reloaded from saved preferences, or from the config
 * defaults when none are saved.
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

public class MacdIndexSettingAdapter extends IndexSettingBaseAdapter {
    TextView indexValue0;
    TextView indexValue1;
    TextView indexValue2;
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    RangeSeekBar<Integer> indexSetter2;

    private TextView mPopupToolbarTitle;
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private EditText mEtIndexValue2;

    public MacdIndexSettingAdapter(Context context, String categoryID, LineType lineType) {
        super(context, "MACD", categoryID, lineType);
    }

    @Override
    protected void init() {
        indexValue0 = indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = indexSettingView.findViewById(R.id.tv_index_value_1);
        indexValue2 = indexSettingView.findViewById(R.id.tv_index_value_2);

        indexSetter0 = indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = indexSettingView.findViewById(R.id.sb_setter_2);

        // Reports the event only on ACTION_DOWN, so one drag is reported once. Returning false
        // leaves the touch unconsumed, so the seek bar still receives it and can be dragged.
        View.OnTouchListener onTouchListener = (view, motionEvent) -> {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                //上报埋点
                LcsReporter.report(new LcsEventRoll()
                        .eventName("个股详情页_竖屏_k线主图设置_指标滑动参数修改")
                        .customParams("MACD"));
            }

            return false;
        };

        indexSetter0.setOnTouchListener(onTouchListener);
        indexSetter1.setOnTouchListener(onTouchListener);
        indexSetter2.setOnTouchListener(onTouchListener);

        mPopupToolbarTitle = indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);
        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);
        mEtIndexValue2 = indexSettingView.findViewById(R.id.et_index_value_2);

        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue2.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Each watcher gets its own seek bar, field and label, so the three rows stay separate;
        // only the second row's first numeric argument differs.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter0, mEtIndexValue0, indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(90, 2, indexSetter1, mEtIndexValue1, indexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter2, mEtIndexValue2, indexValue2));

        // Must run after all views are bound, and before updateIndexValuesFromConfig fills those
        // views with the starting values.
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // The labels, not the edit fields, are what confirm reads, so every path that
                // changes a value must also update its label. Integer.parseInt throws if a label
                // holds empty or non-numeric text.
                int[] macdIndexValue = new int[3];
                macdIndexValue[0] = Integer.parseInt(indexValue0.getText().toString());
                macdIndexValue[1] = Integer.parseInt(indexValue1.getText().toString());
                macdIndexValue[2] = Integer.parseInt(indexValue2.getText().toString());
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(macdIndexValue);
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                // Throws away unconfirmed edits by reloading the saved or default values into
                // every row.
                updateIndexValuesFromConfig();
            }
        });
        updateIndexValuesFromConfig();
        setupStyle();
    }

    /**
     * Colours come from the global theme config and are applied once, at the end of init.
     */
    private void setupStyle() {
        ThemeConfig.IndexSetting setting = ThemeConfig.themeConfig.indexSetting;
        indexValue0.setTextColor(setting.setting_value_color);
        indexValue1.setTextColor(setting.setting_value_color);
        indexValue2.setTextColor(setting.setting_value_color);

        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(setting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(setting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_2)).setTextColor(setting.setting_name_color);

        indexSetter0.setSeekBarLineColor(setting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(setting.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(setting.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_macd;
    }

    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        // Only maxValue is used and minValue is ignored, so each bar acts as a single-thumb
        // slider. For example, dragging to 26 writes "26" into both the label and the field; with
        // notify-while-dragging on, this happens during the drag.
        indexSetter0.setOnRangeSeekBarChangeListener((seekBar, minValue, maxValue) -> {
            indexValue0.setText(String.valueOf(maxValue));
            mEtIndexValue0.setText(String.valueOf(maxValue));
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((seekBar, minValue, maxValue) -> {
            indexValue1.setText(String.valueOf(maxValue));
            mEtIndexValue1.setText(String.valueOf(maxValue));
        });

        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener((seekBar, minValue, maxValue) -> {
            indexValue2.setText(String.valueOf(maxValue));
            mEtIndexValue2.setText(String.valueOf(maxValue));
        });
    }

    @Override
    protected void resetIndexSetting() {
        // Defaults come from the index config for this category and name, not from preferences.
        int[] defaultIndexValues = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(defaultIndexValues);
    }

    /**
     * Expects at least three entries, in the order fast, slow, signal row. Each row sets its label
     * first, then its seek bar, then its field. Double.valueOf(x).intValue() gives back the same
     * int, e.g. 12 becomes 12.0 and then 12 again.
     */
    private void updateIndexSettingView(int[] defaultIndexValues) {

        indexValue0.setText(String.valueOf(defaultIndexValues[0]));
        indexValue1.setText(String.valueOf(defaultIndexValues[1]));
        indexValue2.setText(String.valueOf(defaultIndexValues[2]));

        indexSetter0.setSelectedMaxValue(Double.valueOf(defaultIndexValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(defaultIndexValues[1]).intValue());
        indexSetter2.setSelectedMaxValue(Double.valueOf(defaultIndexValues[2]).intValue());

        mEtIndexValue0.setText(String.valueOf(defaultIndexValues[0]));
        mEtIndexValue1.setText(String.valueOf(defaultIndexValues[1]));
        mEtIndexValue2.setText(String.valueOf(defaultIndexValues[2]));
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // Saved values are looked up by context, category, line type and the literal "MACD". A
        // null result means nothing has been saved, so the config defaults are shown instead.
        int[] indexSetting = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "MACD");
        if (indexSetting == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(indexSetting);
        }
    }
}
