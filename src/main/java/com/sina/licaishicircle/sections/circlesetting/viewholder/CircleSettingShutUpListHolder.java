/*
 * Opens the circle's mute-list screen when the settings row is tapped. The handler passes the
 * bound model's circle_id as the "circle_id" extra to CircleShutUpActivity.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlesetting.CircleShutUpActivity;

public class CircleSettingShutUpListHolder extends BaseViewHolder<CircleSettingWrapperModel> {
    public CircleSettingShutUpListHolder(Context context, int layoutId, ViewGroup viewGroup) {
        super(context, layoutId, viewGroup);
    }

    @Override
    public void renderData(final CircleSettingWrapperModel circleSettingWrapperModel) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The id is read when the row is tapped, not when it is bound. A null circle_info
                // throws here, because this handler has no catch.
                String circle_id = circleSettingWrapperModel.circle_info.circle_id;
                Intent mIntent = new Intent();
                mIntent.putExtra("circle_id", circle_id);
                mIntent.setClass(getContext(), CircleShutUpActivity.class);
                // Started from the holder's context, which the constructor receives from the
                // adapter.
                getContext().startActivity(mIntent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }



}
