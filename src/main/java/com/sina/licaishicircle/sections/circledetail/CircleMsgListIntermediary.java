/*
 * Adapts a list of circle messages to RecyclerView rows, picking a view holder class and layout
 * per message type. getItemViewType asks each message for its type code, and getViewHolder turns
 * that code into a text, image, voice, plan, package, time, gift, course, silk or dynamic holder.
 * onBindViewHolder passes the planner id and circle id from setP_uid and setC_id into each detail
 * holder before rendering, so those setters should run before rows bind. Every step catches
 * exceptions and hands them to Try.handleException. On failure it falls back to an empty holder,
 * type -1 or a skipped bind rather than crashing.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailBaseViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailCourseViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailDynamicViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailGiftLeftViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailGiftRightViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailImageViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailPKGViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailPlanViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailSilkViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailTextViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailTimeViewHolder;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailVoiceViewHolder;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.pelrezo.framework.network.net.utils.Try;

/**
 * 概述：详情消息列表
 */
class CircleMsgListIntermediary extends BaseIntermediary<MCircleMSGModel> {

    private String mP_uid;
    private String c_id;

    CircleMsgListIntermediary(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        //根据viewType 生成不同的viewholder


        try {
            // Each even code below 10 is a left-side layout created with setLeft(true), and the
            // next odd code is its right-side twin. For example, 4 gives a left voice row and 5 a
            // right one. Codes 11, 16, -1 and any other unlisted value fall through to the empty
            // holder.
            switch (viewType) {
                case 0:
                    return new CircleDetailTextViewHolder(mContext, R.layout.lcs_circle_detail_item_text_left, parent).setLeft(true);
                case 1:
                    return new CircleDetailTextViewHolder(mContext, R.layout.lcs_circle_detail_item_text_right, parent);
                case 2:
                    return new CircleDetailImageViewHolder(mContext, R.layout.lcs_circle_detail_item_image_left, parent).setLeft(true);
                case 3:
                    return new CircleDetailImageViewHolder(mContext, R.layout.lcs_circle_detail_item_image_right, parent);
                case 4:
                    return new CircleDetailVoiceViewHolder(mContext, R.layout.lcs_circle_detail_item_voice_left, parent).setLeft(true);
                case 5:
                    return new CircleDetailVoiceViewHolder(mContext, R.layout.lcs_circle_detail_item_voice_right, parent);
                case 6:
                    return new CircleDetailPlanViewHolder(mContext, R.layout.lcs_circle_detail_item_plan_left, parent).setLeft(true);
                case 7:
                    return new CircleDetailPlanViewHolder(mContext, R.layout.lcs_circle_detail_item_plan_right, parent);

                case 8:
                    //刺激消费卡片消息
                    return new CircleDetailPKGViewHolder(mContext, R.layout.lcs_circle_detail_item_view_pkg_ask_left, parent).setLeft(true);
                case 9:
                    return new CircleDetailPKGViewHolder(mContext, R.layout.lcs_circle_detail_item_view_pkg_ask_right, parent);
                case 10:
                    return new CircleDetailTimeViewHolder(mContext, R.layout.lcs_circle_detail_item_time, parent);

                case 12:
                    return new CircleDetailGiftLeftViewHolder(mContext, R.layout.lcs_circle_detail_item_gift_left, parent).setLeft(true);
                case 13:
                    return new CircleDetailGiftRightViewHolder(mContext, R.layout.lcs_circle_detail_item_gift_right, parent);

                case 14:
                    return new CircleDetailCourseViewHolder(mContext, R.layout.lcs_circle_detail_item_course, parent);
                case 15:
                    return new CircleDetailSilkViewHolder(mContext, R.layout.lcs_circle_detail_item_silk, parent);

                // Uses a left layout but does not call setLeft, so this holder keeps whatever side
                // it defaults to.
                case 17:
                    return new CircleDetailDynamicViewHolder(mContext, R.layout.lcs_circle_detail_item_view_dynamic_left, parent);
                default:
                    return new BaseViewHolder.EmptyViewHolder(mContext);
            }
        } catch (Exception e) {
            Try.handleException(e);
        }
        // Reached only when a holder constructor throws. Returning an empty holder means
        // RecyclerView never gets null.
        return new BaseViewHolder.EmptyViewHolder(mContext);
    }

    public void setP_uid(String p_uid) {
        this.mP_uid = p_uid;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Holders that are not BaseViewHolder are left unbound.
            if (!(holder instanceof BaseViewHolder)) {
                return;
            }
            if (holder instanceof CircleDetailBaseViewHolder) {
                CircleDetailBaseViewHolder viewHolder = ((CircleDetailBaseViewHolder) holder);
                // The ids are set on every bind because a recycled holder may still carry values
                // from an earlier bind.
                viewHolder.setP_uid(mP_uid);
                viewHolder.setmC_id(c_id);
            }
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            MCircleMSGModel item = mDatas.get(position);
            if (item != null) {
                // The item stores the holder's adapter position, which can differ from position,
                // or be NO_POSITION (-1), while updates are pending.
                item.itemPosition = baseViewHolder.getAdapterPosition();
            }
            baseViewHolder.renderData(item);
        } catch (Exception e) {
            Try.handleException(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A null entry maps to -1, which getViewHolder turns into an empty holder.
            if (mDatas.get(position) == null) {
                return -1;
            }
            // The message's type code must match the switch in getViewHolder, or the row renders
            // empty.
            return mDatas.get(position).getMsg_type_enum(mContext);
        } catch (Exception e) {
            Try.handleException(e);
        }
        return -1;
    }

    /**
     * Does nothing when mDatas is null, and List.remove throws if position is out of range.
     * notifyItemRemoved plays the removal, then notifyDataSetChanged rebinds the rows so each
     * item's stored itemPosition is refreshed.
     */
    public void removeItemUI(int position) {
        if (mDatas != null) {
            mDatas.remove(position);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyDataSetChanged();
        }
    }
}
