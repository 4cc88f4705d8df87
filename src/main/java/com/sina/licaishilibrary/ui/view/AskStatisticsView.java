/*
 * Draws answer statistics as two rows of equal-width cells built in code, with no layout file. The
 * first row holds three cells and the second row, which setAssessVisible shows or hides, holds
 * two. Each cell shows its label with the value on a second line. setData refills all five, and
 * null stands for no data.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishilibrary.model.MLcsAskInfoModel;

/**
 * 问答统计：回答数、解锁数、平均响应时间；评价部分（满意度、评价数）由 setAssessVisible 控制是否显示。
 */
public class AskStatisticsView extends LinearLayout {

    private TextView tv_q_num;
    private TextView tv_unlock_num;
    private TextView tv_resp_time;
    private LinearLayout ll_assess;
    private TextView tv_satisfaction;
    private TextView tv_satisfaction_num;

    public AskStatisticsView(Context context) {
        this(context, null);
    }

    public AskStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout ll_count = newRow();
        tv_q_num = addCell(ll_count);
        tv_unlock_num = addCell(ll_count);
        tv_resp_time = addCell(ll_count);
        addView(ll_count);
        ll_assess = newRow();
        tv_satisfaction = addCell(ll_assess);
        tv_satisfaction_num = addCell(ll_assess);
        addView(ll_assess);
        // Filling with null first shows "--" in every cell until real data arrives.
        setData(null);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // 12dp converted to pixels for the current density, for example 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        row.setPadding(0, padding, 0, padding);
        return row;
    }

    private TextView addCell(LinearLayout row) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Width 0 with weight 1 splits a row evenly: each cell in the first row takes a third, and
        // each in the second takes half.
        row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setAssessVisible(boolean visible) {
        ll_assess.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setData(MLcsAskInfoModel info) {
        tv_q_num.setText("回答数\n" + value(info == null ? null : info.getQ_num()));
        tv_unlock_num.setText("解锁数\n" + value(info == null ? null : info.getUnlock_num()));
        tv_resp_time.setText("平均响应\n" + value(info == null ? null : info.getResp_time()));
        // Satisfaction is multiplied by 100 and rounded, so 0.956 shows as 96%; a present model
        // never shows "--" here, so a zero value shows 0%.
        tv_satisfaction.setText("满意度\n" + (info == null ? "--" : Math.round(info.getSatisfaction() * 100) + "%"));
        tv_satisfaction_num.setText("评价数\n" + value(info == null ? null : info.getSatisfaction_num()));
    }

    private static String value(String s) {
        // Both null and "" show "--".
        return s == null || s.length() == 0 ? "--" : s;
    }
}
