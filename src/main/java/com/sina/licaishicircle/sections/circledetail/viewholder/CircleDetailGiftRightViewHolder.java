/*
 * Renders a sent gift message inside a pink chat bubble. Padding follows mIsLeft, and the message
 * text and the right-facing reward image are filled in. Rendering stops early when the message or
 * its reward model is null, and there is no medal or repeat count.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.DensityUtil;

public class CircleDetailGiftRightViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailGiftRightViewHolder(Context context, int viewType, ViewGroup parent) {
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
        if(model.getDiscussion_reward()==null){
            return;
        }

        ViewGroup chat_bg_layout = getView(R.id.chat_bg_layout);
        // The background is always pink here, whoever the sender is, unlike the left holder's
        // manager-based choice.
        chat_bg_layout.setBackgroundResource(R.drawable.lcs_circle_detail_pop_pink);
        // 三角形朝向左侧时需要不padding比较多
        chat_bg_layout.setPadding(DensityUtil.sp2px(getContext(), mIsLeft?18:14), DensityUtil.sp2px(getContext(), 12), DensityUtil.sp2px(getContext(), mIsLeft?14:18), DensityUtil.sp2px(getContext(), 0));
        TextView contentView = getView(R.id.expandable_text);
        contentView.setText(model.getContent());
        ImageView imageView = getView(R.id.iv_gift);
        // Only the right-facing image is used, with no fallback to the generic reward image when
        // it is empty.
        ImageLoader.getInstance().displayImage(model.getDiscussion_reward().getImage_right(), imageView, FConstants.no_radius_options);
    }
}
