/*
 * Inflates the individual stock detail handicap row and hands taps on its arrow image to the
 * supplied click listener; the row has no other behaviour.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.lcs.quotation.R;

public class HSIndividualDescribeHandicapViewHolder extends BaseHandicapViewHolder {

    public HSIndividualDescribeHandicapViewHolder(ViewGroup viewGroup, View.OnClickListener clickListener) {
        this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_hs_individual_detail_handicap, viewGroup, false), clickListener);
    }

    public HSIndividualDescribeHandicapViewHolder(View view, View.OnClickListener clickListener) {
        super(view);

        // Passing a null listener leaves the arrow without click handling.
        ImageView imageView = view.findViewById(R.id.iv_arrow);
        imageView.setOnClickListener(clickListener);
    }
}
