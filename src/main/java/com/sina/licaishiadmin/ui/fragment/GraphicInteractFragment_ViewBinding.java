/*
 * Binds GraphicInteractFragment's recycler view and empty layout from the source view by id;
 * findRequiredViewAsType requires both views to exist with the stated types. unbind clears both
 * fields and the target.
 */
package com.sina.licaishiadmin.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.licaishiadmin.R;

public class GraphicInteractFragment_ViewBinding implements Unbinder {
  private GraphicInteractFragment target;

  public GraphicInteractFragment_ViewBinding(GraphicInteractFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GraphicInteractFragment target = this.target;
    // A second unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_empty = null;
  }
}
