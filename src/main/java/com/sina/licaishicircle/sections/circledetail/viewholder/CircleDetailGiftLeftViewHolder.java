/*
 * Renders a received gift message inside a chat bubble. The bubble background depends on whether
 * the sender is a manager, and the padding depends on which side the bubble's pointer faces. Text,
 * the active-user medal, the gift image and a repeat count all come from the message and its
 * reward model. Rendering stops early when either of those is null.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.DensityUtil;

public class CircleDetailGiftLeftViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailGiftLeftViewHolder(Context context, int viewType, ViewGroup parent) {
        super(context, viewType, parent);
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude relativeInclude = (RelativeInclude) mItemView;
            relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            relativeInclude.setCustomLayoutId(R.id.ll_circle_detail_content_with_comment);
        }
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        if (model == null) {
            return;
        }
        if (model.getDiscussion_reward() == null) {
            return;
        }

        ViewGroup chat_bg_layout = getView(R.id.chat_bg_layout);
        // Managers, as judged by isManager against mP_uid, get the yellow bubble; everyone else
        // gets the white one.
        chat_bg_layout.setBackgroundResource(model.isManager(mP_uid) ? R.drawable.lcs_circle_detail_pop_yellow : R.drawable.lcs_circle_detail_pop_white);
        // 三角形朝向左侧时需要不padding比较多
        chat_bg_layout.setPadding(DensityUtil.sp2px(getContext(), mIsLeft?18:14), DensityUtil.sp2px(getContext(), 12), DensityUtil.sp2px(getContext(), mIsLeft?14:18), DensityUtil.sp2px(getContext(), 0));
        TextView contentView = getView(R.id.expandable_text);
        contentView.setText(model.getContent());
        ImageView icon = getView(R.id.iv_circle_medal_icon);
        // The medal shows only when user_active equals exactly 1; any other value hides it.
        if(model.getUser_active() == 1){
            icon.setVisibility(View.VISIBLE);
        }else {
            icon.setVisibility(View.GONE);
        }

        ImageView imageView = getView(R.id.iv_gift);
        // The left-facing gift image is preferred. When it is empty, the generic reward image is
        // loaded instead.
        if(TextUtils.isEmpty(model.getDiscussion_reward().getImage_left())){
            ImageLoader.getInstance().displayImage(model.getDiscussion_reward().getImage(), imageView, FConstants.no_radius_options);
        }else {
            ImageLoader.getInstance().displayImage(model.getDiscussion_reward().getImage_left(), imageView, FConstants.no_radius_options);
        }
        TextView tv_sendgift_num = getView(R.id.tv_sendgift_num);
        int up_down = model.getUp_down();
        // Example: up_down 3 shows "x3". A value of 1, 0 or negative clears the count, so a single
        // gift shows no multiplier.
        if (up_down > 1) {
            tv_sendgift_num.setText("x" + up_down);
        } else {
            tv_sendgift_num.setText("");
        }
    }
}
