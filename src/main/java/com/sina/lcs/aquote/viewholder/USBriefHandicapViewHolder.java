/*
 * Binds the brief handicap layout that the TD brief holder also uses. All field lookups and
 * setters come from BaseHandicapViewHolder, and this class adds no fields of its own.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.quotation.R;

public class USBriefHandicapViewHolder extends BaseHandicapViewHolder {


    public USBriefHandicapViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hk_or_us_or_td_brief_handicap, parent, false));
    }

    public USBriefHandicapViewHolder(View itemView) {
        super(itemView);
    }

}
