/*
 * Implements the view-render contract for base circle list models with both methods left empty, so
 * calling render or setViewHolder has no effect on any view.
 */
package com.sina.licaishicircle.sections.circlelist.viewrender;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishicircle.model.MBaseCircleListModel;

public class CircleEmptyViewRender implements IViewRender<MBaseCircleListModel>{
    @Override
    public void render(Context context) {

    }

    @Override
    public void setViewHolder(RecyclerView.ViewHolder adapterViewHolder, MBaseCircleListModel data) {

    }
}
