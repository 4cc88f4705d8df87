/*
 * Supplies a brief handicap layout to the base holder, which finds whichever of its views exist;
 * setters for views missing from this layout do nothing.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.quotation.R;

/**
 * 港美股等行情简要
 */
public class HKBriefHandicapViewHolder extends BaseHandicapViewHolder {

    public HKBriefHandicapViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hk_or_us_or_td_brief_handicap, parent, false));
    }

    public HKBriefHandicapViewHolder(View convertView) {
        super(convertView);
    }

}
