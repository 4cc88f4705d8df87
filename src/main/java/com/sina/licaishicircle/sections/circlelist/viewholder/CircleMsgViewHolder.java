package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.pelrezo.framework.FConstants;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;

/**
 * One of "my circles": avatar, name, the latest message with its time and the unread count. A tap
 * opens the circle's room.
 */
public class CircleMsgViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    /** The line under the row; the list hides it under the last circle. */
    public View mCircleDividerView;

    private final ImageView mAvatarImage;
    private final TextView mTitleText;
    private final TextView mContentText;
    private final TextView mTimeText;
    private final TextView mUnreadText;

    public CircleMsgViewHolder(Context context, View itemView) {
        super(context, itemView);
        mAvatarImage = (ImageView) itemView.findViewById(R.id.iv_circle_avatar);
        mTitleText = (TextView) itemView.findViewById(R.id.tv_circle_title);
        mContentText = (TextView) itemView.findViewById(R.id.tv_circle_content);
        mTimeText = (TextView) itemView.findViewById(R.id.tv_circle_time);
        mUnreadText = (TextView) itemView.findViewById(R.id.tv_circle_unread);
        mCircleDividerView = itemView.findViewById(R.id.v_circle_divider);
    }

    @Override
    public void renderData(final MBaseCircleListModel model) {
        if (model == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(model.image, mAvatarImage, FConstants.radiu_90_options);
        mTitleText.setText(model.title);
        if (model.lasest_comment != null) {
            String name = model.lasest_comment.name;
            mContentText.setText(TextUtils.isEmpty(name) ? model.lasest_comment.content
                    : name + ": " + model.lasest_comment.content);
            mTimeText.setText(model.lasest_comment.c_time_fmt);
        } else {
            mContentText.setText(model.summary);
            mTimeText.setText(model.latest_comment_time);
        }
        // The polled unread count wins over the one the list came with.
        int unread = model.un_read_num;
        if (model.mCircleUnReadModel != null && !TextUtils.isEmpty(model.mCircleUnReadModel.un_read_num)) {
            try {
                unread = Integer.parseInt(model.mCircleUnReadModel.un_read_num);
            } catch (NumberFormatException e) {
                unread = 0;
            }
        }
        if (unread > 0) {
            mUnreadText.setVisibility(View.VISIBLE);
            mUnreadText.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            mUnreadText.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(CircleActivity.newIntentInstance(getContext(), model.circle_id));
            }
        });
    }
}
