/*
 * Supplies the hk detail handicap layout to the base holder; the base constructor finds the views
 * it contains, and setters for missing views return at once.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.quotation.R;

/**
 * 港股行情详细
 */
public class HKDetailHandicapViewHolder extends BaseHandicapViewHolder {

    public HKDetailHandicapViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hk_detail_handicap, parent, false));
    }

    public HKDetailHandicapViewHolder(View convertView) {
        super(convertView);
    }
}
