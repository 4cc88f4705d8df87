/*
 * Shows the circle's image and the planner's name and summary on a circle settings page, and opens
 * the planner's page through CircleProtocol when the row is tapped. The constructor hides the
 * whole row for admin users, and binding never changes that.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.uilib.adapter.BaseViewHolder;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.HashMap;

public class CircleSettingPlannerViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {
    public CircleSettingPlannerViewHolder(Context context, int resourceId, ViewGroup parent) {
        super(context, resourceId, parent);
        if (ModuleProtocolUtils.isAdminUser(getContext())) {
            itemView.setVisibility(View.GONE);
        }
    }


    @Override
    public void renderData(final CircleSettingWrapperModel circleSettingWrapperModel) {
        if (null == circleSettingWrapperModel) {
            return;
        }
        ImageView iv_user_img = (ImageView) getView(R.id.iv_user_img);
        // The image loads before the planner_info check, so the circle image appears even without
        // planner data. circle_info is dereferenced directly, so it must be non-null whenever the
        // model is.
        ImageLoader.getInstance().displayImage(circleSettingWrapperModel.circle_info.image, iv_user_img, Constants.lcs_circle_options_0c0c0);
        // Without planner_info, the flag, name, summary and click listener are not set, so a
        // recycled view keeps them from its previous bind.
        if (null == circleSettingWrapperModel.planner_info)
            return;
        setVisible(R.id.iv_user_flag, true);
        setText(R.id.tv_circle_setting_planner_name, circleSettingWrapperModel.planner_info.getName());
        setText(R.id.tv_circle_setting_planner_summary, circleSettingWrapperModel.planner_info.getSummary());

        // The click passes the planner's p_uid under the key "p_uid" with CircleEnum.PLANNER, then
        // logs a tracking event with the circle id. Nothing happens if getCircleProtocol returns
        // null.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleProtocol circleProtocol = CircleUtils.getCircleProtocol(getContext());
                if (null != circleProtocol) {
                    HashMap params = new HashMap<>();
                    params.put("p_uid", circleSettingWrapperModel.planner_info.getP_uid());
                    circleProtocol.turn2Activity(getContext(), CircleEnum.PLANNER, params);
                    ModuleProtocolUtils.getSensorEvent(getContext()).circle_profile_lcsprofile(circleSettingWrapperModel.circle_info.circle_id);
                }
            }
        });
    }
}
