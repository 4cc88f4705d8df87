/*
 * A fixed settings row that opens the circle's QR code page. The title, the empty right-hand text
 * and the QR and arrow icons do not depend on data, so they are set once in the constructor.
 * renderData only attaches a click listener that passes circle_info to CircleQrActivity and logs a
 * tracking event with the circle id.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlesetting.CircleQrActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

public class CircleSettingQRViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {
    public CircleSettingQRViewHolder(Context context, int resourceId, ViewGroup parent) {
        super(context, resourceId, parent);
        setText(R.id.tv_circle_setting_item_title, "直播间二维码");
        setText(R.id.tv_circle_setting_right_content, "");
        TextView tv_circle_setting_right_content = (TextView) getView(R.id.tv_circle_setting_right_content);
        tv_circle_setting_right_content.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lcs_circle_qr, 0, R.drawable.lcs_circle_arrow_right_21_36, 0);
    }


    @Override
    public void renderData(final CircleSettingWrapperModel circleSettingWrapperModel) {
        // The listener is replaced on every bind and captures the latest model. That model and its
        // circle_info must be non-null by tap time, since both are dereferenced.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(CircleQrActivity.newIntentInstance(getContext(), CircleQrActivity.class, circleSettingWrapperModel.circle_info));
                ModuleProtocolUtils.getSensorEvent(getContext()).circle_profile_qr(circleSettingWrapperModel.circle_info.circle_id);
            }
        });
    }
}
