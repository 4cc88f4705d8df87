/*
 * Binds seven views from GraphicLiveActivity's layout into the activity's fields and clears them
 * again. The one-argument constructor searches the window's decor view and hands off to the
 * two-argument one. Each lookup there fails at once if an id is missing or the view has the wrong
 * type. unbind() may be called only once, because the first call drops the target reference.
 */
package com.sina.licaishiadmin.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.ui.view.CommonInputLayout;

public class GraphicLiveActivity_ViewBinding implements Unbinder {
  private GraphicLiveActivity target;

  public GraphicLiveActivity_ViewBinding(GraphicLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view is not the stated class. The
   * quoted field name is used in that error message.
   */
  public GraphicLiveActivity_ViewBinding(GraphicLiveActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_graphic, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tv_interact_num = Utils.findRequiredViewAsType(source, R.id.tv_interact_num, "field 'tv_interact_num'", TextView.class);
    target.layout_input = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layout_input'", CommonInputLayout.class);
  }

  @Override
  public void unbind() {
    GraphicLiveActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind() throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_tag = null;
    target.tv_start_time = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_interact_num = null;
    target.layout_input = null;
  }
}
