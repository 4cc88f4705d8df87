/*
 * Finds the four views of a follow-message row inside the inflated item view and stores them in
 * the holder's fields; unbind nulls those fields again. A missing view id makes the constructor
 * throw.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.licaishiadmin.R;

public class MsgFollowIntermediary$MsgFollowViewHolder_ViewBinding implements Unbinder {
  private MsgFollowIntermediary.MsgFollowViewHolder target;

  public MsgFollowIntermediary$MsgFollowViewHolder_ViewBinding(
      MsgFollowIntermediary.MsgFollowViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The unread marker is fetched as a plain View with no type check, matching its field type.
    target.tv_unread_num = Utils.findRequiredView(source, R.id.tv_unread_num, "field 'tv_unread_num'");
  }

  @Override
  public void unbind() {
    MsgFollowIntermediary.MsgFollowViewHolder target = this.target;
    // Works only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tv_unread_num = null;
  }
}
