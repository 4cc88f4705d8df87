/*
 * Wraps the pre-market or after-market handicap layout. Beyond the base class views, it looks up
 * two more text views by id. The ViewGroup constructor delegates to the View constructor, so both
 * lookups always run.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.lcs.quotation.R;

public class USPreOrAfterMarketViewHolder extends BaseHandicapViewHolder {
    private TextView tvMarketText, tvTime;

    public USPreOrAfterMarketViewHolder(View itemView) {
        super(itemView);
        tvMarketText = itemView.findViewById(R.id.tv_market_text);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    public USPreOrAfterMarketViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_us_pre_or_after_market_handicap, parent, false));
    }
}
