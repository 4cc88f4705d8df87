/*
 * Contract for objects that render with a Context and bind data of type T into a RecyclerView view
 * holder.
 */
package com.sina.licaishicircle.sections.circlelist.viewrender;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public interface IViewRender<T>{
    void render(Context context);
    void setViewHolder(RecyclerView.ViewHolder adapterViewHolder, T data);
}
