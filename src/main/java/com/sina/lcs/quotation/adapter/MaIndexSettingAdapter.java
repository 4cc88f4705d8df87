/*
 * Runs the MA settings popup, which has three integer parameters. Each is shown in a label, a seek
 * bar and a numeric edit text that are kept in step. init binds the widgets and attaches a
 * MyTextWatcher to each edit text and a change listener to each seek bar, so input in one place
 * reaches the other two. It also logs the first touch on a seek bar, registers a confirm and
 * cancel observer, loads values and applies theme colours. Confirm writes the parsed labels into
 * the IndexFactory config for this category and "MA". Cancel and the first display reload from
 * PreferencesUtil, falling back to the config's defaults.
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
 * Follows the same sequence as the KDJ adapter but uses the MA layout, widget ids and "MA" key,
 * and builds the seek bar listeners as anonymous classes.
 */
public class MaIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * Value labels; confirm parses these three, so they hold the values that actually get applied.
     */
    TextView maIndexValue0;
    TextView maIndexValue1;
    TextView maIndexValue2;
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    RangeSeekBar<Integer> indexSetter2;
    private TextView mPopupToolbarTitle;
    private EditText mEtIndexValue0;
    private EditText mEtIndexValue1;
    private EditText mEtIndexValue2;

    public MaIndexSettingAdapter(Context context, String categoryId, LineType lineType) {
        // Fixes indexName to "MA", which serves as the toolbar title, the IndexFactory key and the
        // analytics parameter; the preference lookup uses the same literal.
        super(context, "MA", categoryId, lineType);
    }

    @Override
    protected void init() {
        maIndexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_0);
        maIndexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_1);
        maIndexValue2 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_2);
        indexSetter0 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_2);

        mPopupToolbarTitle = indexSettingView.findViewById(R.id.popup_toolbar_title);
        mPopupToolbarTitle.setText(indexName);

        mEtIndexValue0 = indexSettingView.findViewById(R.id.et_index_value_0);
        mEtIndexValue1 = indexSettingView.findViewById(R.id.et_index_value_1);

        mEtIndexValue2 = indexSettingView.findViewById(R.id.et_index_value_2);
        // Requests a numeric keyboard for each edit text.
        mEtIndexValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtIndexValue2.setInputType(InputType.TYPE_CLASS_NUMBER);


        // All three watchers share the same pair of numbers and are each bound to their own seek
        // bar, edit text and label.
        mEtIndexValue0.addTextChangedListener(new MyTextWatcher(250, 1, indexSetter0, mEtIndexValue0, maIndexValue0));
        mEtIndexValue1.addTextChangedListener(new MyTextWatcher(250, 1, indexSetter1, mEtIndexValue1, maIndexValue1));
        mEtIndexValue2.addTextChangedListener(new MyTextWatcher(250, 1, indexSetter2, mEtIndexValue2, maIndexValue2));

        initIndexSetters();

        // Logs only ACTION_DOWN, giving one event per gesture; returning false lets the seek bar
        // still receive and handle the touch.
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

        // init runs once per adapter because of the initView guard, so only one such observer is
        // registered.
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter indexSettingView) {
                // Takes the label texts rather than the edit texts; a label that is not an
                // integer, such as an empty one, makes Integer.parseInt throw
                // NumberFormatException before anything is stored.
                int[] indicatorValues = new int[]{
                        Integer.parseInt(maIndexValue0.getText().toString()),
                        Integer.parseInt(maIndexValue1.getText().toString()),
                        Integer.parseInt(maIndexValue2.getText().toString())
                };
                // The values are stored before the listener is told, so the listener sees the
                // updated config.
                IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().setIndexValues(indicatorValues);
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter indexSettingView) {
                // Throws away unconfirmed edits by reloading the stored values, or the defaults
                // when none are stored.
                updateIndexValuesFromConfig();
            }
        });

        // Runs after the watchers and listeners are in place, so the edit text changes made while
        // loading reach their TextWatchers.
        updateIndexValuesFromConfig();

        setupStyle();
    }

    /**
     * Colours are read from ThemeConfig each time this runs; the name labels are found here and
     * not kept in fields.
     */
    private void setupStyle() {
        ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;
        maIndexValue0.setTextColor(indexSetting.setting_value_color);
        maIndexValue1.setTextColor(indexSetting.setting_value_color);
        maIndexValue2.setTextColor(indexSetting.setting_value_color);

        TextView maLabel0 = (TextView) indexSettingView.findViewById(R.id.move_average_label_0);
        maLabel0.setTextColor(indexSetting.setting_name_color);
        TextView maLabel1 = (TextView) indexSettingView.findViewById(R.id.move_average_label_1);
        maLabel1.setTextColor(indexSetting.setting_name_color);
        TextView maLabel2 = (TextView) indexSettingView.findViewById(R.id.move_average_label_2);
        maLabel2.setTextColor(indexSetting.setting_name_color);

        indexSetter0.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(indexSetting.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(indexSetting.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lcs_quotation_widget_index_setting_ma;
    }


    /**
     * Each listener mirrors newValue into the label and edit text of the same parameter and
     * ignores minValue, matching updateIndexSettingView, which sets only the selected max value.
     */
    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        indexSetter0.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer newValue) {
                maIndexValue0.setText(String.valueOf(newValue));
                mEtIndexValue0.setText(String.valueOf(newValue));
            }
        });

        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer newValue) {
                maIndexValue1.setText(String.valueOf(newValue));
                mEtIndexValue1.setText(String.valueOf(newValue));
            }
        });

        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer newValue) {
                maIndexValue2.setText(String.valueOf(newValue));
                mEtIndexValue2.setText(String.valueOf(newValue));
            }
        });

    }

    @Override
    protected void resetIndexSetting() {
        // Shows the config's defaults without storing them; confirm must be pressed for them to
        // apply.
        int[] indexValues = IndexFactory.getIndexLine(categoryID, indexName).getIndexConfig().getDefaultIndexValues();
        updateIndexSettingView(indexValues);
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // null means no stored MA setting for this category and line type, so the defaults are
        // shown.
        int[] indexSetting = PreferencesUtil.getIndexSetting(context, categoryID, lineType, "MA");
        if (indexSetting == null) {
            resetIndexSetting();
        } else {
            updateIndexSettingView(indexSetting);
        }
    }

    /**
     * Expects at least three elements; a shorter array throws ArrayIndexOutOfBoundsException
     * partway, leaving the earlier widgets updated. The order is labels, then seek bars, then edit
     * texts.
     */
    private void updateIndexSettingView(int[] indicatorValues) {
        maIndexValue0.setText(String.valueOf(indicatorValues[0]));
        maIndexValue1.setText(String.valueOf(indicatorValues[1]));
        maIndexValue2.setText(String.valueOf(indicatorValues[2]));
        // Double.valueOf(...).intValue() gives back the same int, for example 20 becomes 20.0 and
        // then 20.
        indexSetter0.setSelectedMaxValue(Double.valueOf(indicatorValues[0]).intValue());
        indexSetter1.setSelectedMaxValue(Double.valueOf(indicatorValues[1]).intValue());
        indexSetter2.setSelectedMaxValue(Double.valueOf(indicatorValues[2]).intValue());
        mEtIndexValue0.setText(String.valueOf(indicatorValues[0]));
        mEtIndexValue1.setText(String.valueOf(indicatorValues[1]));
        mEtIndexValue2.setText(String.valueOf(indicatorValues[2]));
    }
}
