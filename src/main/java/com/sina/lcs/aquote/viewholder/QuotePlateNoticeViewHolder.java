/*
 * Creates a full-width row 94dp tall holding a centered, two-line data-source notice with a fixed
 * background, 11sp text and a fixed text color; the passed view is used only for its context, and
 * nothing is bound later.
 */
package com.sina.lcs.aquote.viewholder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrezo.framework.util.DensityUtil;

/**
 * @describe: 提示信息
 */
public class QuotePlateNoticeViewHolder extends RecyclerView.ViewHolder {
    public QuotePlateNoticeViewHolder(View itemView) {
        super(new TextView(itemView.getContext()));
        TextView textView = (TextView) this.itemView;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) DensityUtil.convertDpToPixels(itemView.getContext(), 94));
        this.itemView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.parseColor("#F5F5FA"));
        textView.setText("行情数据均来源于第三方，与本平台无关，\n投资有风险，入市须谨慎！");
        textView.setTextSize(11);
        textView.setTextColor(Color.parseColor("#a5a5a5"));
        // Limits the notice to two lines, matching the explicit line break in its text.
        textView.setMaxLines(2);
    }

}
