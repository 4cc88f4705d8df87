/*
 * Builds the settings panel for the BOLL index, which has two integer parameters. Each parameter
 * is shown three ways, as a range seek bar, a value label and a numeric edit box, and the three
 * are kept in step. init binds the views and wires touch reporting, text watchers and seek bar
 * listeners. It then registers an observer: confirm parses both labels into the index line's
 * config and notifies the change listener, while cancel reloads the stored values. Stored values
 * come from preferences for this category and line type, and the index's default values are used
 * when nothing is stored.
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

public class BollIndexSettingAdapter extends IndexSettingBaseAdapter {

    /**
     * The first seek bar drives the value shown in the tv_standard_deviation label, and the second
     * drives the tv_width label.
     */
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;

    TextView indexValue0;
    TextView indexValue1;

    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;

    private TextView mPopupToolbarTitle;

    public BollIndexSettingAdapter(Context context, String lineType, LineType lineCategory) {
        super(context, "BOLL", lineType, lineCategory);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_boll;
    }

    @Override
    protected void init() {
        indexValue0 = indexSettingView.findViewById(R.id.tv_standard_deviation);
        indexValue1 = indexSettingView.findViewById(R.id.tv_width);
        indexSetter0 = indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = indexSettingView.findViewById(R.id.sb_setter_1);

        // 添加滑动事件点状态上报
        View.OnTouchListener touchListener = (v, event) -> {
            // Only ACTION_DOWN is reported, so one drag gesture sends one event rather than one
            // per move.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LcsReporter.report(
                        new LcsEventRoll()
                                .eventName("个股详情页_竖屏_k线主图设置_指标滑动参数修改")
                                .customParams("BOLLIN")
                );
            }
            // Returning false leaves the touch unconsumed, so the seek bar still receives and
            // handles the drag.
            return false;
        };

        indexSetter0.setOnTouchListener(touchListener);
        indexSetter1.setOnTouchListener(touchListener);

        mPopupToolbarTitle = indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);

        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);

        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(120, 2, indexSetter0, mEtIndexValue0, indexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(100, 1, indexSetter1, mEtIndexValue1, indexValue1));

        // Listeners and the observer are attached before the first load from config below, so that
        // load fills the labels, bars and edit boxes together.
        initIndexSetters();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
                // Values are read from the labels, not the edit boxes, in the order first
                // parameter then second; Integer.parseInt throws NumberFormatException if a label
                // is empty or not a plain integer.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(new int[]{
                        Integer.parseInt(indexValue0.getText().toString()),
                        Integer.parseInt(indexValue1.getText().toString()),
                });
                if (onIndexSettingChangedListener != null) onIndexSettingChangedListener.onIndexSettingChanged(indexName);
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter adapter) {
                // Cancel throws away unconfirmed edits by reloading whatever is stored, or the
                // defaults when nothing is stored.
                updateIndexValuesFromConfig();
            }
        });
        updateIndexValuesFromConfig();

        setupStyle();
    }

    private void setupStyle() {
        ThemeConfig.IndexSetting setting = ThemeConfig.themeConfig.indexSetting;
        indexValue0.setTextColor(setting.setting_value_color);
        indexValue1.setTextColor(setting.setting_value_color);
        ((TextView)indexSettingView.findViewById(R.id.index_label_0)).setTextColor(setting.setting_name_color);
        ((TextView)indexSettingView.findViewById(R.id.index_label_1)).setTextColor(setting.setting_name_color);
        indexSetter0.setSeekBarLineColor(setting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(setting.seek_bar_line_color);
    }

    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        // Only maxValue is used, so each bar acts as a single-value slider; setting the edit box
        // text also runs that box's text watcher.
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue0.setText(String.valueOf(maxValue));
            mEtIndexValue0.setText(String.valueOf(maxValue));
        });
        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue1.setText(String.valueOf(maxValue));
            mEtIndexValue1.setText(String.valueOf(maxValue));
        });
    }

    @Override
    protected void resetIndexSetting() {
        // Resetting only refreshes the views with the defaults; nothing is stored until confirm.
        int[] defaultValues = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(defaultValues);
    }

    /**
     * values needs at least two entries, or this throws ArrayIndexOutOfBoundsException;
     * Double.valueOf(x).intValue() gives back the same int, for example 20 becomes 20.0 and then
     * 20.
     */
    private void updateIndexSettingView(int[] values) {
        indexValue0.setText(String.valueOf(values[0]));
        indexValue1.setText(String.valueOf(values[1]));
        indexSetter0.setSelectedMaxValue(Double.valueOf(values[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(values[1]).intValue());
        mEtIndexValue0.setText(String.valueOf(values[0]));
        mEtIndexValue1.setText(String.valueOf(values[1]));
    }

    @Override
    public void updateIndexValuesFromConfig() {
        int[] values = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "BOLL");
        // A null result means no setting is stored for this category and line type, so the index
        // defaults are shown.
        if (values == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(values);
        }
    }
}
