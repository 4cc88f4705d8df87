/*
 * Renders one entry of the plate ranking: the plate's name and change rate, plus the name and
 * change rate of its top entry, each rate shown as a two-decimal percentage and colored by sign.
 * setData stores the bean and fills the inflated text views. The click handler on the inner root
 * view later reads that same bean to open InPlateRankActivity with its code and name. A listener
 * given through setOnClickListener is stored rather than attached, so it runs inside that inner
 * handler, before the reports and the navigation.
 */
package com.sina.lcs.aquote.quote.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.PlateRankBean;
import com.sina.lcs.stock_chart.constant.ColorValue;

/**
 * 类描述：板块排行行情数据
 */
public class PlateContentItem extends LinearLayout {

    TextView plateNameTxt;
    TextView plateRangeTxt;
    TextView stockNameTxt;
    TextView categoryPriceTxt;
    TextView categoryPercentTxt;
    /**
     * Set through the overridden setOnClickListener and read only at click time, so it may be
     * assigned before or after setData.
     */
    private OnClickListener onCLickListener;
    private PlateRankBean bean;

    /**
     * Copied once from ColorValue at construction: the rise, fall and unchanged colors, in that
     * order.
     */
    private int red;
    private int green;
    private int black;

    public PlateContentItem(Context context) {
        this(context, null);
    }

    public PlateContentItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateContentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.quote_item_plate_content_custom, this, true);
        plateNameTxt = (TextView) view.findViewById(R.id.tv_group_name);
        plateRangeTxt = (TextView) view.findViewById(R.id.tv_plate_range);
        stockNameTxt = (TextView) view.findViewById(R.id.tv_stock_name);
        categoryPriceTxt = (TextView) view.findViewById(R.id.tv_category_price_float);
        categoryPercentTxt = (TextView) view.findViewById(R.id.tv_category_price_float_percent);

        View root = findViewById(R.id.ll_root);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The stored listener receives a null view, so its argument does not say which
                // item was clicked.
                if (null != onCLickListener)
                    onCLickListener.onClick(null);
                // 行情_板块tab_行业板块_点击板块
                LcsReporter.reportClick(new LcsEvent().eventName("行情_板块tab_行业板块_点击板块"));
                // 行情_板块tab_概念板块_点击板块
                LcsReporter.reportClick(new LcsEvent().eventName("行情_板块tab_概念板块_点击板块"));
                // 行情_板块tab_地区板块_点击板块
                LcsReporter.reportClick(new LcsEvent().eventName("行情_板块tab_地区板块_点击板块"));

                // Uses the bean from the last setData call; plate code and name travel under the
                // keys plate_key and plate_name_key.
                Intent intent = new Intent(getContext(), InPlateRankActivity.class);
                intent.putExtra("plate_key", bean.getPlateCode());
                intent.putExtra("plate_name_key", bean.getPlateName());
                getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        red = ColorValue.COLOR_RISE;
        green = ColorValue.COLOR_FALL;
        black = ColorValue.COLOR_EQUAL;

    }

    /**
     * Does not call super, so this view itself gets no click listener; clicks land on ll_root,
     * whose handler forwards to the stored one.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        onCLickListener = listener;
    }

    public void setData(PlateRankBean data) {
        this.bean = data;
        // Rates are fractions, so a plate rate of 0.0123f becomes about 1.23 here before
        // two-decimal formatting.
        float plate_range = bean.getPlateRate() * 100;
        // parsed from its string form so the shown value keeps the float's decimal digits
        plateRangeTxt.setText(QuoteUtil.formatPercent(Double.parseDouble("" + plate_range), 2));
        plateNameTxt.setText(data.getPlateName());
        categoryPriceTxt.setText(data.getTopName());
        float categoryPercent = bean.getTopRate() * 100;
        // Plain widening keeps the float's binary value, so 1.23f arrives as 1.2300000190734863
        // before formatting.
        categoryPercentTxt.setText(QuoteUtil.formatPercent(castToDouble(categoryPercent), 2));

        // The color follows the raw rate's sign: exactly 0 gives the unchanged color, above 0 the
        // rise color, below 0 the fall color.
        int colorPlateRange = this.bean.getPlateRate() == 0 ? black : (this.bean.getPlateRate() > 0 ? red : green);
        plateRangeTxt.setTextColor(colorPlateRange);
        int colorCategoryPercent = this.bean.getTopRate() == 0 ? black : (this.bean.getTopRate() > 0 ? red : green);
        categoryPercentTxt.setTextColor(colorCategoryPercent);
    }

    private double castToDouble(float plate_range) {
        return Float.valueOf(plate_range).doubleValue();
    }

}
