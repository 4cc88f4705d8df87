/*
 * Inflates the index detail handicap row and forwards taps on its arrow image to the caller's
 * click listener, which owns all of the row's behaviour.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.lcs.quotation.R;

public class HSIndexDescribeHandicapViewHolder extends BaseHandicapViewHolder {

    public HSIndexDescribeHandicapViewHolder(ViewGroup viewGroup, View.OnClickListener clickListener) {
        this(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_hs_index_detail_handicap, viewGroup, false), clickListener);
    }

    public HSIndexDescribeHandicapViewHolder(View view, View.OnClickListener clickListener) {
        super(view);
        // The layout must contain iv_arrow; otherwise findViewById returns null and setting the
        // listener fails.
        ImageView imageView = view.findViewById(R.id.iv_arrow);
        imageView.setOnClickListener(clickListener);
    }

}
