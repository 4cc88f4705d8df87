/*
 * Shows the notice row of a circle's settings page: a title with the notice count, and a preview
 * of whichever of the normal notice or live notice is newer. renderData tags the row with the
 * circle id. The click listener set in the constructor reads that tag to open the notice list and
 * send a tracking event. getNewesNoticeModel picks between notice_info and notice_live_info and
 * stamps the chosen one's type as "1" or "2". renderData then checks that type to choose a plain
 * or a live preview.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.DateUtils;

public class CircleSettingNoticeViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {

    public CircleSettingNoticeViewHolder(Context context, int resourceId, ViewGroup parent) {
        super(context, resourceId, parent);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the circle id, or null when circle_info was missing. A null or
                // empty id makes taps do nothing.
                String circle_id = (String) v.getTag();
                if (!TextUtils.isEmpty(circle_id)) {
                    getContext().startActivity(CircleNoticeListActivity.newIntentInstance(getContext(), circle_id));
                    ModuleProtocolUtils.getSensorEvent(getContext()).circle_profile_notice(circle_id);
                }

            }
        });
    }


    @Override
    public void renderData(CircleSettingWrapperModel circleSettingWrapperModel) {
        // A null model leaves the previous bind's text in place. A null circle_info clears the tag,
        // so clicks are ignored.
        if (null == circleSettingWrapperModel) {
            return;
        }
        TextView tv_circle_setting_notice = (TextView) getView(R.id.tv_circle_setting_notice);
        TextView tv_circle_setting_live_forecast = (TextView) getView(R.id.tv_circle_setting_live_forecast);
        itemView.setTag(null == circleSettingWrapperModel.circle_info ? null : circleSettingWrapperModel.circle_info.circle_id);

        // With notice_total 5, the title uses the with-number string filled with "5". With zero or
        // a negative count it uses the plain title.
        if (circleSettingWrapperModel.notice_total > 0) {
            tv_circle_setting_notice.setText(mContext.getString(R.string.lcs_circle_setting_notice_with_num, circleSettingWrapperModel.notice_total + ""));
        } else {
            tv_circle_setting_notice.setText(mContext.getString(R.string.lcs_circle_setting_notice));
        }

        MBaseNoticeModel baseNoticeModel = getNewesNoticeModel(circleSettingWrapperModel);
        if (null == baseNoticeModel) {
            tv_circle_setting_live_forecast.setText(getContext().getString(R.string.lcs_circle_setting_notice_none));
        } else {
            MBaseNoticeModel.NoticeContentModel noticeContent = baseNoticeModel.getNoticeContent();
            // If the newest notice has no content, this returns early and leaves the preview text
            // from an earlier bind.
            if (null == noticeContent) {
                return;
            }
            String content = noticeContent.content;
            if (baseNoticeModel.type.equals("1")) {
                //normal notice
                tv_circle_setting_live_forecast.setText(content);
            } else {
                //live
                tv_circle_setting_live_forecast.setText(Html.fromHtml(mContext.getString(R.string.lcs_circle_setting_live_content, !TextUtils.isEmpty(baseNoticeModel.title) ? baseNoticeModel.title : "")));
                // The time line is written only for live notices, so a normal notice leaves it
                // untouched. The start time is formatted as month-day-hour-minute and the end time
                // as hour-minute only.
                TextView tv_circle_setting_live_forecast_time = (TextView) getView(R.id.tv_circle_setting_live_forecast_time);
                String startTime = DateUtils.format2M_D_H_M_C(noticeContent.start_time);
                String endTime = DateUtils.format2H_M(noticeContent.end_time);
                tv_circle_setting_live_forecast_time.setText(mContext.getString(R.string.lcs_circle_setting_live_time, startTime, endTime));
            }
        }
    }

    /**
     * Returns null when both models are absent and the only present one when just one exists. When
     * both exist, it compares their c_time values parsed by DateUtils.format2Long. The chosen
     * model's type field is set in place, which changes the bound model itself.
     */
    private MBaseNoticeModel getNewesNoticeModel(CircleSettingWrapperModel circleSettingWrapperModel) {
        MBaseNoticeModel noticeModel = circleSettingWrapperModel.notice_info;
        MBaseNoticeModel live_info = circleSettingWrapperModel.notice_live_info;

        if (null == noticeModel && null == live_info) {
            return null;
        }
        if (null != noticeModel && null != live_info) {
            // The live notice wins only if its c_time is strictly later. If live is later, it is
            // returned with type "2". If the times are equal or the notice is later, the notice is
            // returned with type "1".
            boolean isNoticeNew = DateUtils.format2Long(live_info.c_time) > DateUtils.format2Long(noticeModel.c_time);
            if (isNoticeNew) {
                live_info.type = "2";
                return live_info;
            } else {
                noticeModel.type = "1";
                return noticeModel;
            }
        } else if (null != live_info) {
            live_info.type = "2";
            return live_info;
        } else {
            noticeModel.type = "1";
            return noticeModel;
        }
    }
}
