/*
 * Holds the three views of one search-result row, looked up once from the row layout, so the
 * adapter can bind the title, join button and click target without calling findViewById again.
 */
package com.sina.licaishicircle.sections.circlesearch.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishicircle.R;

public class searchViewHolder extends RecyclerView.ViewHolder {

    public TextView textName;
    public TextView textBtn;

    public RelativeLayout relativeLayout;

    public searchViewHolder(View itemView) {
        super(itemView);
        textName = (TextView) itemView.findViewById(R.id.tv_name);
        textBtn = (TextView) itemView.findViewById(R.id.tv_btn_add);
        relativeLayout = (RelativeLayout) itemView.findViewById(R.id.item_rela_search);
    }

}
