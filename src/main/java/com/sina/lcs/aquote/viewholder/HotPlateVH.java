/*
 * Fills one list row with up to three hot plates, each showing a plate name and change rate and
 * the top stock's name and change rate. onBind picks up to three entries from the model and passes
 * each to setCommonTexts, which sets the texts and calls formatUDR to colour the signed
 * percentages. Each plate's data bean is stored as the tag of its container, so the one shared
 * area click listener can tell which plate was tapped. A time check then chooses between the
 * "more" link and a notice about when updates start.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.utils.LcsTimeUtils;

import java.util.List;

public class HotPlateVH extends RecyclerView.ViewHolder {
    private TextView tv_to_more; // 更多热门板块
    // 热门板块1
    private TextView tv_plate_name, tv_plate_rate;
    private TextView tv_stock_name, tv_stock_rate;
    // 热门板块2
    private TextView tv_plate_name2, tv_plate_rate2;
    private TextView tv_stock_name2, tv_stock_rate2;
    // 热门板块3
    private TextView tv_plate_name3, tv_plate_rate3;
    private TextView tv_stock_name3, tv_stock_rate3;

    private TextView tv_describe; // 板块说明
    private TextView tv_update_time; // 更新时间
    private ViewGroup vg_hot_plate1, vg_hot_plate2, vg_hot_plate3;

    /**
     * The layout must contain every id looked up here, because listeners are attached to
     * tv_to_more and the three plate containers without null checks.
     */
    public HotPlateVH(View itemView, View.OnClickListener atmListener, View.OnClickListener hotAreaListener) {
        super(itemView);
        tv_to_more = itemView.findViewById(R.id.tv_to_more);

        tv_plate_name = itemView.findViewById(R.id.tv_plate_name);
        tv_plate_rate = itemView.findViewById(R.id.tv_plate_rate);
        tv_stock_name = itemView.findViewById(R.id.tv_stock_name);
        tv_stock_rate = itemView.findViewById(R.id.tv_stock_rate);

        tv_describe = itemView.findViewById(R.id.tv_describe);
        tv_plate_name2 = itemView.findViewById(R.id.tv_plate_name2);
        tv_plate_rate2 = itemView.findViewById(R.id.tv_plate_rate2);
        tv_stock_name2 = itemView.findViewById(R.id.tv_stock_name2);
        tv_stock_rate2 = itemView.findViewById(R.id.tv_stock_rate2);

        tv_plate_name3 = itemView.findViewById(R.id.tv_plate_name3);
        tv_plate_rate3 = itemView.findViewById(R.id.tv_plate_rate3);
        tv_stock_name3 = itemView.findViewById(R.id.tv_stock_name3);
        tv_stock_rate3 = itemView.findViewById(R.id.tv_stock_rate3);
        tv_update_time = itemView.findViewById(R.id.tv_update_time);

        tv_to_more.setOnClickListener(atmListener);

        vg_hot_plate1 = itemView.findViewById(R.id.vg_hot_plate1);
        vg_hot_plate2 = itemView.findViewById(R.id.vg_hot_plate2);
        vg_hot_plate3 = itemView.findViewById(R.id.vg_hot_plate3);

        // All three containers share one listener, so the only thing that separates the clicks is
        // the tag onBind sets on each container.
        vg_hot_plate1.setOnClickListener(hotAreaListener);
        vg_hot_plate2.setOnClickListener(hotAreaListener);
        vg_hot_plate3.setOnClickListener(hotAreaListener);
    }

    public HotPlateVH(Context context, View.OnClickListener atmListener, View.OnClickListener hotAreaListener) {
        // Inflates with no parent, so the row is not attached here and the RecyclerView attaches
        // it later.
        this(LayoutInflater.from(context).inflate(R.layout.item_hot_plate, null), atmListener, hotAreaListener);
    }

    /**
     * Chooses the look from the sign in the string. "-1.23%" is shown as falling, "+2.00%" as
     * rising, and exactly "0.00%" as flat. An unsigned value such as "1.50%" gets a "+" prefix and
     * is shown as "+1.50%" rising. With needSetBg the rate gets a rounded background drawable;
     * otherwise only the text colour changes.
     */
    private void formatUDR(String udr, TextView tv_udr, boolean needSetBg) {
        // An empty string or any string containing "--" counts as missing data, so the minus check
        // below only ever sees values that passed this test.
        if (!TextUtils.isEmpty(udr) && !udr.contains("--")) {   // 如果数据正确，显示
            if (udr.contains("-")) {
                tv_udr.setText(udr);
                if (needSetBg) tv_udr.setBackgroundResource(R.drawable.corner2_quote_fall);
                else tv_udr.setTextColor(Color.parseColor("#19BD7A"));
            } else if (udr.startsWith("+")) {
                tv_udr.setText(udr);
                if (needSetBg) tv_udr.setBackgroundResource(R.drawable.corner2_quote_rise);
                else tv_udr.setTextColor(Color.parseColor("#F74143"));
            } else if (udr.equals("0.00%")) {
                tv_udr.setText(udr);
                if (needSetBg) tv_udr.setBackgroundResource(R.drawable.corner2_quote_equal);
                else tv_udr.setTextColor(Color.parseColor("#333333"));
            } else {
                tv_udr.setText("+" + udr);
                if (needSetBg) tv_udr.setBackgroundResource(R.drawable.corner2_quote_rise);
                else tv_udr.setTextColor(Color.parseColor("#F74143"));
            }
        } else {
            // For a missing value, a plate rate shows "--" on the flat background, while a stock
            // rate is simply cleared.
            if (needSetBg) {
                emptyStatus(tv_udr, true);
            } else {
                tv_udr.setText("");
            }
        }
    }

    /**
     * Only the background is reset; the text colour is left as it was.
     */
    private void emptyStatus(TextView tv, boolean needSetBg) {
        tv.setText("--");
        if (needSetBg) tv.setBackgroundResource(R.drawable.corner2_quote_equal);
    }

    /**
     * Fills one plate slot. A null bean means the slot has no data: the plate name and plate rate
     * show "--" and both stock fields are cleared.
     */
    private void setCommonTexts(NHSStockModel.PlateBean.DataBean dataBean, TextView tv_pn, TextView tv_sn, TextView tv_pr, TextView tv_sr) {
        if (dataBean == null) {
            emptyStatus(tv_pn, false);
            emptyStatus(tv_pr, true);
            tv_sn.setText("");
            tv_sr.setText("");
            return;
        }

        String plate_name = dataBean.getPlate_name(); // 板块名字
        String plate_rate_str = dataBean.getPlate_rate(); // 板块涨跌幅
        String title = dataBean.getTop_stock_name(); // 个股名字
        String subtitle = dataBean.getTop_stock_rate(); // 个股涨跌幅

        tv_pn.setText(plate_name);
        tv_sn.setText(title);
        // The plate rate is drawn as a coloured badge and the stock rate as coloured text.
        formatUDR(plate_rate_str, tv_pr, true);
        formatUDR(subtitle, tv_sr, false);
    }

    public void onBind(NHSStockModel.PlateBean plateBean, boolean is_beyond_today_930) {
        // With no model, all three slots fall back to placeholders and the tags are cleared, so a
        // click handler reading a tag gets null instead of a bean from an earlier bind.
        if (plateBean == null) {
            setCommonTexts(null, tv_plate_name, tv_stock_name, tv_plate_rate, tv_stock_rate);
            setCommonTexts(null, tv_plate_name2, tv_stock_name2, tv_plate_rate2, tv_stock_rate2);
            setCommonTexts(null, tv_plate_name3, tv_stock_name3, tv_plate_rate3, tv_stock_rate3);
            tv_describe.setText("");
            vg_hot_plate1.setTag(null);
            vg_hot_plate2.setTag(null);
            vg_hot_plate3.setTag(null);
            return;
        }

        NHSStockModel.PlateBean.DataBean firstPlate = null; // 板块1
        NHSStockModel.PlateBean.DataBean secondPlate = null; // 板块2
        NHSStockModel.PlateBean.DataBean thirdPlate = null; // 板块3

        List<NHSStockModel.PlateBean.DataBean> dataList = plateBean.getData(); // 三个热门板块
        // getData() is expected to be non-null. With fewer than three entries the remaining slots
        // stay null. For example, with two entries the third slot shows "--".
        if (!dataList.isEmpty()) {
            firstPlate = dataList.get(0);
            if (dataList.size() > 1) {
                secondPlate = dataList.get(1);
                if (dataList.size() > 2) {
                    thirdPlate = dataList.get(2);
                }
            }
        }

        // The tag is set on every bind, including to null, because recycled rows would otherwise
        // keep a bean from an earlier item.
        vg_hot_plate1.setTag(firstPlate);
        setCommonTexts(firstPlate, tv_plate_name, tv_stock_name, tv_plate_rate, tv_stock_rate);

        vg_hot_plate2.setTag(secondPlate);
        setCommonTexts(secondPlate, tv_plate_name2, tv_stock_name2, tv_plate_rate2, tv_stock_rate2);

        vg_hot_plate3.setTag(thirdPlate);
        setCommonTexts(thirdPlate, tv_plate_name3, tv_stock_name3, tv_plate_rate3, tv_stock_rate3);

        // The description comes from the first plate only.
        if (firstPlate != null) {
            tv_describe.setText(firstPlate.getTheme_desc());
        } else {
            tv_describe.setText("");
        }

        // When the flag is set, the current time is compared with 9:15 converted to seconds.
        // Before that time, the notice is shown and the "more" link is hidden; after it, the
        // opposite. When the flag is not set, the after-9:15 state is always used.
        if (is_beyond_today_930) {
            int ml0930 = LcsTimeUtils.convert2Seconds("9:15");
            if (LcsTimeUtils.isExceeded(ml0930)) {
                tv_update_time.setVisibility(View.GONE);
                tv_to_more.setVisibility(View.VISIBLE);
            } else {
                tv_update_time.setVisibility(View.VISIBLE);
                tv_update_time.setText("9:15开始更新");
                tv_to_more.setVisibility(View.GONE);
            }
        } else {
            tv_update_time.setVisibility(View.GONE);
            tv_to_more.setVisibility(View.VISIBLE);
        }
    }
}
