/*
 * Binds one notice in a list: the planner's avatar and name, the creation time, and then fields
 * read from the notice's JSON payload. The constructor looks up each child view once. renderData
 * fills them for each item and picks a layout by the notice type string. setCommentContent builds
 * the two-colored "label + value" text used by the live-notice rows.
 */
package com.sina.licaishicircle.sections.notice.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.google.sinagson.reflect.TypeToken;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.VMNoticeModel;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.jsonutil.FrameJsonParse;
import com.pelrezo.framework.util.DateUtils;

public class CircleNoticeListViewHolder extends BaseViewHolder<MBaseNoticeModel> {
    private ImageLoader imageLoader;
    private ImageView notice_icon_iv, notice_right_tagicon;
    private TextView notice_title_tv, notice_subject_tv, notice_start_end_time, notice_desc_tv, notice_time_tv;

    public CircleNoticeListViewHolder(Context context, int viewtype, ViewGroup parent) {
        super(context, viewtype, parent);
        imageLoader = ImageLoader.getInstance();

        notice_desc_tv = (TextView) itemView.findViewById(R.id.notice_desc_tv);
        notice_icon_iv = (ImageView) itemView.findViewById(R.id.notice_icon_iv);
        notice_right_tagicon = (ImageView) itemView.findViewById(R.id.notice_right_tagicon);
        notice_subject_tv = (TextView) itemView.findViewById(R.id.notice_subject_tv);
        notice_start_end_time = (TextView) itemView.findViewById(R.id.notice_start_end_time);
        notice_title_tv = (TextView) itemView.findViewById(R.id.notice_title_tv);
        notice_time_tv = (TextView) itemView.findViewById(R.id.notice_time_tv);
    }

    @Override
    public void renderData(MBaseNoticeModel bean) {
        // Avatar and name are set only when planner info is present.
        if (null != bean.mPlannerInfoModel) {
            imageLoader.displayImage(bean.mPlannerInfoModel.getImage(), notice_icon_iv, FConstants.radiu_90_options);
            notice_title_tv.setText(bean.mPlannerInfoModel.getName());
        }

        notice_time_tv.setText(bean.c_time);
        String notic = bean.notice;
        // The notice body arrives as a JSON string and is parsed into VMNoticeModel. If parsing
        // gives null, the method stops after setting the time, and the type-specific rows are left
        // as they were.
        VMNoticeModel vmNotice = (VMNoticeModel) FrameJsonParse.parserJson2Object(notic, new TypeToken<VMNoticeModel>() {
        }.getType());
        if (vmNotice == null) {
            return;
        }
        // bean.type must not be null, because switching on a null String throws
        // NullPointerException. Types other than "1", "2" and "4" change none of these rows.
        switch (bean.type) {
            // Type "1" is a plain text notice. Of the rows handled here, only the subject stays
            // visible, and it holds the parsed content.
            case "1":
                notice_right_tagicon.setVisibility(View.GONE);
                notice_subject_tv.setText(vmNotice.content);
                notice_desc_tv.setVisibility(View.GONE);
                notice_start_end_time.setVisibility(View.GONE);
                break;
            // Types "2" and "4" share one layout and differ only in the tag icon. The subject
            // shows the title, the time row shows the start-to-end range formatted by DateUtils,
            // and the description shows the parsed content.
            case "2":
                notice_right_tagicon.setVisibility(View.VISIBLE);
                notice_right_tagicon.setImageResource(R.drawable.icon_word_live);

                notice_desc_tv.setVisibility(View.VISIBLE);
                notice_start_end_time.setVisibility(View.VISIBLE);

                notice_subject_tv.setText(setCommentContent("主题：", bean.title, R.color.color_heavy_grey, R.color.lcs_red));
                notice_start_end_time.setText(setCommentContent("时间：", DateUtils.getLiveNoticeTimeFormat(vmNotice.start_time, vmNotice.end_time), R.color.color_heavy_grey, R.color.lcs_red));

                notice_desc_tv.setText(setCommentContent("简介：", vmNotice.content, R.color.color_heavy_grey, R.color.lcs_red));

                break;
            case "4":
                notice_right_tagicon.setVisibility(View.VISIBLE);
                notice_right_tagicon.setImageResource(R.drawable.icon_video_live);

                notice_desc_tv.setVisibility(View.VISIBLE);
                notice_start_end_time.setVisibility(View.VISIBLE);

                notice_subject_tv.setText(setCommentContent("主题：", bean.title, R.color.color_heavy_grey, R.color.lcs_red));
                notice_start_end_time.setText(setCommentContent("时间：", DateUtils.getLiveNoticeTimeFormat(vmNotice.start_time, vmNotice.end_time), R.color.color_heavy_grey, R.color.lcs_red));

                notice_desc_tv.setText(setCommentContent("简介：", vmNotice.content, R.color.color_heavy_grey, R.color.lcs_red));
                break;
        }

    }


    /**
     * The prefix gets preColorRes and the rest gets contentColorRes, and callers pass the content
     * color first. Null or empty content becomes "", so the prefix still renders, but pre itself
     * must be non-null. Example: pre "主题：" (3 chars) with content "abc" gives spans 0–3 and 3–6.
     */
    public SpannableString setCommentContent(String pre, String content, int contentColorRes, int preColorRes) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        SpannableString spaceable = new SpannableString(pre + content);

        spaceable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(preColorRes)), 0,
                pre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spaceable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(contentColorRes)), pre.length(),
                content.length() + pre.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spaceable;

    }
}
