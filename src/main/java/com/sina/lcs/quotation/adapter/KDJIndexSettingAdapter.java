/*
 * Runs the KDJ settings popup, which has three integer parameters, each shown in a label, a seek
 * bar and a numeric edit text kept in step. init binds the widgets, links each edit text to its
 * seek bar and label through MyTextWatcher, and links each seek bar back to its label and edit
 * text. It also reports the first touch on any seek bar, registers an observer for confirm and
 * cancel, loads values and styles the widgets. Confirm parses the three labels into the
 * IndexFactory config for this category and "KDJ". Cancel and the first display reload from
 * PreferencesUtil, falling back to the config's defaults when nothing is stored.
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

public class KDJIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * The labels hold the values that confirm reads, so a change made on a seek bar or edit text
     * takes effect only once it reaches the matching label.
     */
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

    public KDJIndexSettingAdapter(Context context, String categoryId, LineType lineType) {
        // Fixes indexName to "KDJ", which is used as the toolbar title, the IndexFactory key and
        // the analytics parameter; the preference lookup repeats the same literal.
        super(context, "KDJ", categoryId, lineType);
    }

    @Override
    protected void init() {
        indexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_1);
        indexValue2 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_2);
        indexSetter0 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_2);

        mPopupToolbarTitle = indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);

        mEtIndexValue2 = indexSettingView.findViewById(R.id.et_index_value_2);

        // Asks for a numeric keyboard on each edit text.
        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue2.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Each watcher is given its own pair of numbers plus the seek bar, edit text and label it
        // keeps in step; the middle parameter gets a different first number from the other two.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter0, mEtIndexValue0, indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(90, 2, indexSetter1, mEtIndexValue1, indexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(60, 2, indexSetter2, mEtIndexValue2, indexValue2));
        initIndexSetters();

        // Reports only on ACTION_DOWN, so one drag logs one event; returning false leaves the
        // event unconsumed, so the seek bar still handles the drag.
        View.OnTouchListener onTouchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LcsReporter.report(new LcsEventRoll()
                        .eventName("个股详情页_竖屏_k线主图设置_指标滑动参数修改")
                        .customParams(indexName));
            }
            return false;
        };

        indexSetter0.setOnTouchListener(onTouchListener);
        indexSetter1.setOnTouchListener(onTouchListener);
        indexSetter2.setOnTouchListener(onTouchListener);

        // init runs once per adapter because of the guard in initView, so a single observer is
        // added here.
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter indexSettingView) {
                // Reads the labels, not the edit texts; Integer.parseInt throws
                // NumberFormatException if a label does not hold an integer, for example when it
                // is empty.
                int[] indexValues = new int[]{
                        Integer.parseInt(indexValue0.getText().toString()),
                        Integer.parseInt(indexValue1.getText().toString()),
                        Integer.parseInt(indexValue2.getText().toString())
                };
                // Stores the values in the config returned by IndexFactory before notifying, so
                // the listener can read the new values.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(indexValues);
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter indexSettingView) {
                // Drops unsaved edits by reloading the stored values, or the defaults, into all
                // three widgets of each parameter.
                updateIndexValuesFromConfig();
            }
        });

        // Called after the watchers and seek bar listeners are attached, so the edit text updates
        // made here reach their TextWatchers.
        updateIndexValuesFromConfig();

        setupStyle();
    }

    /**
     * Colours the value labels, the name labels and the seek bar lines from the current
     * ThemeConfig; the name labels are looked up only here.
     */
    private void setupStyle() {
        ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;
        indexValue0.setTextColor(indexSetting.setting_value_color);
        indexValue1.setTextColor(indexSetting.setting_value_color);
        indexValue2.setTextColor(indexSetting.setting_value_color);

        TextView indexLabel0 = (TextView) indexSettingView.findViewById(R.id.index_label_0);
        indexLabel0.setTextColor(indexSetting.setting_name_color);
        TextView indexLabel1 = (TextView) indexSettingView.findViewById(R.id.index_label_1);
        indexLabel1.setTextColor(indexSetting.setting_name_color);
        TextView indexLabel2 = (TextView) indexSettingView.findViewById(R.id.index_label_2);
        indexLabel2.setTextColor(indexSetting.setting_name_color);

        indexSetter0.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(indexSetting.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_kdj;
    }


    /**
     * Each listener copies newValue into both the label and the edit text and ignores minValue;
     * this matches updateIndexSettingView, which sets only the selected max value.
     */
    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, newValue) -> {
            indexValue0.setText(String.valueOf(newValue));
            mEtIndexValue0.setText(String.valueOf(newValue));
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, newValue) -> {
            indexValue1.setText(String.valueOf(newValue));
            mEtIndexValue1.setText(String.valueOf(newValue));
        });

        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener((bar, minValue, newValue) -> {
            indexValue2.setText(String.valueOf(newValue));
            mEtIndexValue2.setText(String.valueOf(newValue));
        });
    }

    /**
     * Shows the config's default values without storing them; they take effect only if confirm is
     * pressed afterwards.
     */
    @Override
    protected void resetIndexSetting() {
        int[] indicatorValues = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(indicatorValues);
    }

    /**
     * Needs at least three elements; a shorter array throws ArrayIndexOutOfBoundsException after
     * some widgets have already changed. Double.valueOf(...).intValue() returns the same int, for
     * example 9 becomes 9.0 and then 9.
     */
    private void updateIndexSettingView(int[] indicatorValues) {
        indexValue0.setText(String.valueOf(indicatorValues[0]));
        indexValue1.setText(String.valueOf(indicatorValues[1]));
        indexValue2.setText(String.valueOf(indicatorValues[2]));

        indexSetter0.setSelectedMaxValue(Double.valueOf(indicatorValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(indicatorValues[1]).intValue());
        indexSetter2.setSelectedMaxValue(Double.valueOf(indicatorValues[2]).intValue());
        mEtIndexValue0.setText(String.valueOf(indicatorValues[0]));
        mEtIndexValue1.setText(String.valueOf(indicatorValues[1]));
        mEtIndexValue2.setText(String.valueOf(indicatorValues[2]));
    }

    @Override
    public void updateIndexValuesFromConfig() {
        int[] indexSetting = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "KDJ");
        if (indexSetting == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(indexSetting);
        }
    }
}
