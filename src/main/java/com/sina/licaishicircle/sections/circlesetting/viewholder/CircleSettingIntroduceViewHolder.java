package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlesetting.CircleIntroduceEditActivity;

/**
 * Shows the circle summary. Admins also get an edit button, which opens the editor for a result.
 */
public class CircleSettingIntroduceViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {

    public CircleSettingIntroduceViewHolder(Context context, int resourceId, ViewGroup parent) {
        super(context, resourceId, parent);
    }


    @Override
    public void renderData(final CircleSettingWrapperModel circleSettingWrapperModel) {
        TextView tv_circle_setting_introduce = (TextView) getView(R.id.tv_circle_setting_introduce);
        String setting_introduce_empty = mContext.getString(R.string.lcs_circle_setting_introduce_empty);
        // The edit listener and its visibility are set only when circle info exists. An empty
        // summary shows placeholder text, and a recycled view keeps whatever edit button state it
        // had before.
        if (null != circleSettingWrapperModel && null != circleSettingWrapperModel.circle_info) {
            tv_circle_setting_introduce.setText(TextUtils.isEmpty(circleSettingWrapperModel.circle_info.summary)
                    ? setting_introduce_empty : circleSettingWrapperModel.circle_info.summary);
            setOnClickListener(R.id.tv_circle_setting_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String circle_id = circleSettingWrapperModel.circle_info.circle_id;
                    String introduce = circleSettingWrapperModel.circle_info.summary;
                    ((Activity) getContext()).startActivityForResult(CircleIntroduceEditActivity.newIntentInstance(getContext(), introduce, circle_id), 274);
                }
            });
            // Only admins see the edit button, so they can also write the first summary.
            setVisible(R.id.tv_circle_setting_edit, ModuleProtocolUtils.isAdminUser(getContext()));
        } else {
            tv_circle_setting_introduce.setText(setting_introduce_empty);
        }

    }
}
