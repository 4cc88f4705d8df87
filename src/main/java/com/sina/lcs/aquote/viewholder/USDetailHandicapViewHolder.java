/*
 * Inflates the detail handicap layout and leaves all view lookups and setters to
 * BaseHandicapViewHolder, since this class declares no fields or methods.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.quotation.R;

public class USDetailHandicapViewHolder extends BaseHandicapViewHolder {

    public USDetailHandicapViewHolder(ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_us_detail_handicap, parent, false));
    }

    public USDetailHandicapViewHolder(View itemView) {
        super(itemView);
    }

}
