/*
 * Renders a circle chat message that shares a course as a card. The constructor nests the course
 * content layout inside the card, and the card inside the message content frame. renderData then
 * fills the title, price and update time from the message's course model, and returns early when
 * the message or its course is null.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MCourseModel;
import com.pelrezo.framework.util.DateUtils;

public class CircleDetailCourseViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailCourseViewHolder(Context context, int viewType, ViewGroup parent) {
        super(context, viewType, parent);
        // The outer anchoring runs only when the item view is a RelativeInclude. The card lookup
        // below is cast to RelativeInclude either way, so the card layout must be one.
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude relativeInclude = (RelativeInclude) mItemView;
            relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            relativeInclude.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        RelativeInclude relativeInclude = getView(R.id.rl_circle_detail_item_card);
        relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
        relativeInclude.setCustomLayoutId(R.id.layout_circle_detail_item_course_content);
        setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        if(model==null){
            return;
        }
        // The type label is set before the course null check, so a message without a course still
        // shows it while title, price and time are left untouched.
        setText(R.id.tv_circle_detail_item_type, "课程");
        MCourseModel courseModel = model.getDiscussion_course();

        if(courseModel==null){
            return;
        }
        getView(R.id.rl_circle_detail_item_card).setTag(courseModel);
        setText(R.id.tv_circle_detail_item_title, courseModel.getTitle());
        TextView time = getView(R.id.time_course);
        TextView price = getView(R.id.price_course);

        // Worked prices: "0.00" shows the free label; "99.50" keeps only the part before the dot
        // and shows "¥99"; "100" has no dot and shows "¥100"; null shows empty text. Only the
        // exact string "0.00" counts as free, so "0" shows "¥0".
        if ("0.00".equals(courseModel.getSubscription_price())) {
            price.setText("免费");
        } else {
            String subscriptionPrice = courseModel.getSubscription_price();
            if (subscriptionPrice == null) {
                price.setText("");
            } else {
                int dotIndex = subscriptionPrice.indexOf(".");
                price.setText("¥" + (dotIndex >= 0 ? subscriptionPrice.substring(0, dotIndex) : subscriptionPrice));
            }
        }
        // The formatted last-update time gets the update suffix appended.
        time.setText(DateUtils.CourseformatTime(courseModel.getLast_utime()) + "更新");

        // Course cards never show the plan-status label, so it is hidden on every render that gets
        // past both null checks.
        setVisible(R.id.tv_circle_detail_item_plan_status, false);
    }


}
