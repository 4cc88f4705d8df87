/*
 * Finds the six views of a recommend-message row in the given source view and assigns them to the
 * MsgRecommendViewHolder fields, throwing if any id is missing or has the wrong type. unbind drops
 * the holder reference and nulls each field, so the holder no longer points at the row views.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.licaishiadmin.R;

public class MsgRecommendIntermediary$MsgRecommendViewHolder_ViewBinding implements Unbinder {
  private MsgRecommendIntermediary.MsgRecommendViewHolder target;

  public MsgRecommendIntermediary$MsgRecommendViewHolder_ViewBinding(
      MsgRecommendIntermediary.MsgRecommendViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // tv_unread_num is looked up without a type, so any View kind is accepted for it.
    target.tv_unread_num = Utils.findRequiredView(source, R.id.tv_unread_num, "field 'tv_unread_num'");
    target.iv_video_label = Utils.findRequiredViewAsType(source, R.id.iv_video_label, "field 'iv_video_label'", ImageView.class);
  }

  @Override
  public void unbind() {
    MsgRecommendIntermediary.MsgRecommendViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tv_unread_num = null;
    target.iv_video_label = null;
  }
}
