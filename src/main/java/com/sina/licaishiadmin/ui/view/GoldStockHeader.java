/*
 * Header that shows up to three market quotes and three clocks: it inflates its own layout into
 * itself, then binds three quote slots and three time-zone rows. Each slot is a sub-layout holding
 * name, price and change views under the same ids, so lookups are scoped to each slot and stored
 * at index 0 to 2 of the three arrays. Callers push data through refreshTime, which shows one
 * instant as London, Beijing and New York time, and refreshData, which fills the slots from quote
 * models keyed by code.
 */
package com.sina.licaishiadmin.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.util.DateUtils;

import java.util.List;
import java.util.Map;

public class GoldStockHeader extends LinearLayout implements View.OnClickListener {
    /**
     * One entry per slot, indexed the same as the codes passed to refreshData.
     */
    public TextView[] tv_lcslive_topitem_name = new TextView[3];
    public TextView[] tv_lcslive_topitem_price = new TextView[3];
    public TextView[] tv_lcslive_topitem_value = new TextView[3];
    public View lay_position_one, lay_position_two, lay_position_three;

    public View lay_time, layout_london, layout_beijing, layout_new_york;
    public TextView tv_zone_london, tv_zone_beijing, tv_zone_new_york, tv_time_london, tv_time_beijing, tv_time_new_york;
    public TextView tv_see_more;

    public GoldStockHeader(Context context) {
        this(context, null);
    }

    public GoldStockHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root adds the layout's views as its children, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.stock_gold_header, this);
        bindViews();
    }

    private void bindViews() {
        //时区
        initTimeView();

        lay_position_one = findViewById(R.id.lay_position_one);
        lay_position_two = findViewById(R.id.lay_position_two);
        lay_position_three = findViewById(R.id.lay_position_three);

        tv_lcslive_topitem_name[0] = lay_position_one.findViewById(R.id.tv_lcslive_topitem_name);
        tv_lcslive_topitem_name[1] = lay_position_two.findViewById(R.id.tv_lcslive_topitem_name);
        tv_lcslive_topitem_name[2] = lay_position_three.findViewById(R.id.tv_lcslive_topitem_name);

        tv_lcslive_topitem_price[0] = lay_position_one.findViewById(R.id.tv_lcslive_topitem_price);
        tv_lcslive_topitem_price[1] = lay_position_two.findViewById(R.id.tv_lcslive_topitem_price);
        tv_lcslive_topitem_price[2] = lay_position_three.findViewById(R.id.tv_lcslive_topitem_price);

        tv_lcslive_topitem_value[0] = lay_position_one.findViewById(R.id.tv_lcslive_topitem_value);
        tv_lcslive_topitem_value[1] = lay_position_two.findViewById(R.id.tv_lcslive_topitem_value);
        tv_lcslive_topitem_value[2] = lay_position_three.findViewById(R.id.tv_lcslive_topitem_value);

        tv_see_more = (TextView) findViewById(R.id.tv_see_more);

    }

    /**
     * 时区
     */
    private void initTimeView() {
        lay_time = findViewById(R.id.lay_time);
        layout_london = lay_time.findViewById(R.id.layout_london);
        layout_beijing = lay_time.findViewById(R.id.layout_beijing);
        layout_new_york = lay_time.findViewById(R.id.layout_new_york);

        // Each zone layout reuses the ids tv_zone and tv_time, so lookups must be scoped to that
        // zone's layout.
        tv_zone_london = (TextView) layout_london.findViewById(R.id.tv_zone);
        tv_zone_london.setText("伦敦时间");
        tv_time_london = (TextView) layout_london.findViewById(R.id.tv_time);

        tv_zone_beijing = (TextView) layout_beijing.findViewById(R.id.tv_zone);
        tv_zone_beijing.setText("北京时间");
        tv_time_beijing = (TextView) layout_beijing.findViewById(R.id.tv_time);

        tv_zone_new_york = (TextView) layout_new_york.findViewById(R.id.tv_zone);
        tv_zone_new_york.setText("纽约时间");
        tv_time_new_york = (TextView) layout_new_york.findViewById(R.id.tv_time);
    }

    @Override
    public void onClick(View v) {
        // 标记埋点无逻辑
    }

    /**
     * 更新时间
     *
     * @param currentTickTime
     */
    public void refreshTime(int currentTickTime) {
        String serverTime = LCSApp.getInstance().getSys_time();
        long serverTimeDateToMillis = DateUtils.DateToMillis(serverTime);

        // The tick offset is added only when the server time string is non-empty; otherwise the
        // parsed value is used unchanged.
        long millis = serverTimeDateToMillis;
        if (!TextUtils.isEmpty(serverTime)) {
            // currentTickTime is counted in seconds, so a tick of 90 adds 90000 ms; the product is
            // int arithmetic and stays exact only up to 2147483 seconds.
            millis = DateUtils.DateToMillis(serverTime) + currentTickTime * 1000;
        }

        tv_time_london.setText(DateUtils.formatLondonTime(millis));
        tv_time_beijing.setText(DateUtils.formatBeijingTime(millis));
        tv_time_new_york.setText(DateUtils.formatNewYorkTime(millis));
    }

    public void refreshData(List<String> code3, Map<String, MStockHqModel> stockHqModleInData) {
        // A null or empty code list leaves every slot unchanged.
        if (code3 == null || code3.size() <= 0) {
            return;
        }
        String code;
        MStockHqModel model;
        // Code i fills slot i, so at most three codes fit the arrays; a code with no model, or a
        // null map, keeps its slot's old text.
        for (int i = 0; i < code3.size(); i++) {
            code = code3.get(i);
            if (stockHqModleInData != null) {
                model = stockHqModleInData.get(code);
            } else {
                model = null;
            }
            if (model != null) {
                String name = model.getName();
                String price = model.getCur_price();
                String netValue = model.getDrift_price();
                String percent = model.getDrift_rate();
                // An empty name or price shows as --.
                tv_lcslive_topitem_name[i].setText(TextUtils.isEmpty(name) ? "--" : name);
                tv_lcslive_topitem_price[i].setText(TextUtils.isEmpty(price) ? "--" : price);
                // Both change and rate must be present; otherwise the slot shows two dashes twice
                // in white with no arrow.
                if (!TextUtils.isEmpty(netValue) && !TextUtils.isEmpty(percent)) {
                    // The change must parse as a float, and its sign picks the style: change 1.5
                    // and rate 0.8% show +1.5 +0.8% with a red price and up arrow, a negative
                    // change shows as given in green with a down arrow, and zero shows white with
                    // no arrow.
                    float net = Float.parseFloat(model.getDrift_price());
                    if (net > 0) {//涨
                        tv_lcslive_topitem_value[i].setText("+" + netValue + "  +" + percent);
                        tv_lcslive_topitem_price[i].setTextColor(ContextCompat.getColor(getContext(), R.color.color_lcs_red));
                    } else if (net < 0) {//跌
                        tv_lcslive_topitem_value[i].setText(netValue + "  " + percent);
                        tv_lcslive_topitem_price[i].setTextColor(ContextCompat.getColor(getContext(), R.color.color_lcs_green));
                    } else {
                        tv_lcslive_topitem_value[i].setText(netValue + "  " + percent);
                        tv_lcslive_topitem_price[i].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    }
                    if (net > 0) {
                        tv_lcslive_topitem_name[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.stock_arrow_up, 0);
                    } else if (net < 0) {
                        tv_lcslive_topitem_name[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.stock_arrow_down, 0);
                    } else {
                        tv_lcslive_topitem_name[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    tv_lcslive_topitem_value[i].setText("--  --");
                    tv_lcslive_topitem_price[i].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    tv_lcslive_topitem_name[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }
}
