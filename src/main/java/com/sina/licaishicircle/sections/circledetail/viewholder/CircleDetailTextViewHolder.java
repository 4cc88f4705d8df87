/*
 * Binds a plain text chat message as a speech bubble, with an optional quoted reply below it
 * behind a divider. The bubble background, padding and divider color follow the side flag mIsLeft
 * and, on the left, whether the sender is a manager. Message and reply text both go through
 * ExpsParser's span conversion at a 60sp size before being set on ExpandableTextViews. URL taps
 * and long presses are wired on the inner text view.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.uilib.view.RelativeInclude;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.ExpandableTextView;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.net.utils.Try;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ExpsParser;

public class CircleDetailTextViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailTextViewHolder(Context context, int itemViewId, ViewGroup parent) {
        super(context, itemViewId, parent);
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude rootView = (RelativeInclude) mItemView;
            rootView.setAnchorLayoutId(R.id.fl_circle_detail_content);
            // Only the row root is configured here; this holder has no card layer and no card
            // click listener.
            rootView.setCustomLayoutId(R.id.ll_circle_detail_content_with_comment);
        }

    }

    /**
     * Holds the expanded or collapsed state for the ExpandableTextViews, one array per holder. The
     * content and the reply both store their state under key 0.
     */
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        if (model == null) {
            return;
        }

        try {
            ViewGroup masterLayout = (ViewGroup) getView(R.id.ll_circle_detail_content_with_comment);
            // Left bubbles are yellow for managers and light grey (on the white row) for others; right bubbles are pink.
            // Padding is wider on the tail side, 18 versus 14.
            if (mIsLeft) {
                masterLayout.setBackgroundResource(model.isManager(mP_uid) ? R.drawable.lcs_circle_detail_pop_yellow : R.drawable.lcs_circle_detail_pop_white);
            } else {
                masterLayout.setBackgroundResource(R.drawable.lcs_circle_detail_pop_pink);
            }
            masterLayout.setPadding(DensityUtil.sp2px(getContext(), mIsLeft ? 18 : 14), DensityUtil.sp2px(getContext(), 10),
                    DensityUtil.sp2px(getContext(), mIsLeft ? 14 : 18), DensityUtil.sp2px(getContext(), 10));
            ExpandableTextView contentTv = (ExpandableTextView) getView(R.id.tv_circle_detail_content);
            ImageView iconImg = (ImageView) getView(R.id.iv_circle_medal_icon);
            // 1000 lines is the collapse threshold for both texts, so only very long messages
            // would collapse.
            int collapsedLines = 1000;
            contentTv.setMaxCollapsedLines(collapsedLines);
            // The cast requires getStrWithExpsSpans to return a SpannableString; any failure here
            // is caught at the bottom.
            SpannableString nrContent = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext, model.getContent(),
                    DensityUtil.sp2px(getContext(), 60));
            contentTv.setText(nrContent, mCollapsedStatus, 0);
            ModuleProtocolUtils.getCommonModuleProtocol(getContext()).setURLClickEvent(contentTv.mTv, itemView);
            // The long press is attached to the inner mTv, while the listener is built around the
            // outer content view.
            contentTv.mTv.setOnLongClickListener(new CircleDetailLongClickListener(getView(R.id.tv_circle_detail_content)));

            // Only a user_active value of exactly 1 shows the medal icon; otherwise GONE removes
            // the icon and its space.
            if (model.getUser_active() == 1) {
                iconImg.setVisibility(View.VISIBLE);
            } else {
                iconImg.setVisibility(View.GONE);
            }


            ExpandableTextView commentTv = (ExpandableTextView) getView(R.id.tv_circle_detail_comment);
            commentTv.setMaxCollapsedLines(collapsedLines);
            View dividerView = getView(R.id.v_circle_detail_item_divider);
            if (model.reply_info != null) {
                commentTv.setVisibility(View.VISIBLE);
                // The reply text is the name, a colon and two spaces, then the content. For
                // example, name A and content ok give "A:  ok".
                String nr = model.reply_info.getName() + ":  " + model.reply_info.getContent();
                SpannableString nrComment = (SpannableString) ExpsParser.getInstace().getStrWithExpsSpans(mContext, nr, DensityUtil.sp2px(getContext(), 60));
                commentTv.setText(nrComment, mCollapsedStatus, 0);
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).setURLClickEvent(commentTv.mTv, itemView);
                dividerView.setVisibility(View.VISIBLE);
                if (mIsLeft) {
                    // The divider color follows the bubble side, with one color for left bubbles
                    // and another for right bubbles.
                    dividerView.setBackgroundColor(Color.parseColor("#ffe3cd67"));
                } else {
                    dividerView.setBackgroundColor(Color.parseColor("#FFFA999A"));

                }

            } else {
                commentTv.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            Try.handleException(e);
        }


    }
}
