/*
 * Binds one live-broadcast notice to its row: publish time, title, a kind label and a start time
 * derived from the notice type, and a status area whose text and tap action depend on the live
 * status. In the upcoming state the status text opens LiveNoticeActivity2 to edit the notice, and
 * the share button opens CircleShareActivity with the current planner's profile plus the notice's
 * times and title. The planner profile comes from LcsUtil.getLcsInfo, read once at construction
 * for the share view and again on each share tap. Adapters create the holder through getViewHolder
 * and may bind through either setViewData overload.
 */
package com.sina.licaishiadmin.ui.viewHolder;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMLiveNoticeViewModel;
import com.sina.licaishiadmin.util.LcsUtil;
import com.sina.licaishicircle.sections.circlesearch.activity.CircleShareActivity;
import com.sina.licaishicircle.sections.circlesetting.CircleShareView;
import com.sina.licaishicircle.sections.notice.notice.LiveNoticeActivity2;
import com.sina.licaishilibrary.model.MLcsModel;
import com.pelrezo.framework.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LiveNoticeViewHolder extends LcsHomeBaseViewHolder<VMLiveNoticeViewModel.DataBean> {
    private TextView tvTitle;
    private TextView tvTimeLeft;
    private TextView tvContent;
    private TextView tvStart;
    private TextView tvPublishTime;
    private LinearLayout llShare;
    private CircleShareView circleShareView;
    private RecyclerView.Adapter adapter;

    public LiveNoticeViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTimeLeft = itemView.findViewById(R.id.tv_time_left);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvStart = itemView.findViewById(R.id.tv_time);
        tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
        llShare = itemView.findViewById(R.id.ll_share);
        circleShareView = new CircleShareView(getContext());
        // lcsInfo may be unavailable here, as in the share click handler.
        MLcsModel lcsInfo = LcsUtil.getLcsInfo(getContext());

        if (lcsInfo != null) {
            circleShareView.setData(lcsInfo.s_uid, lcsInfo.name, lcsInfo.image, lcsInfo.summary, "");
        }
    }

    @Override
    public void setViewData(VMLiveNoticeViewModel.DataBean model) {
        tvPublishTime.setText(DateUtils.newformatOtherTime(model.getC_time()));
        tvContent.setText(model.getTitle());
        // Type strings map to an index: "2" to 0, "3" to 1, "4" to 2, anything else to -1; a null
        // type makes the string switch throw NullPointerException.
        int liveType;
        switch (model.getType()) {
            case "2":
                liveType = 0;
                break;
            case "3":
                liveType = 1;
                break;
            case "4":
                liveType = 2;
                break;
            default:
                liveType = -1;
                break;
        }
        // The index picks the label and the time format, then liveType is reused as the value
        // handed to the edit screen: index 0 (text) becomes 2, indexes 1 and 2 (video) become 1,
        // and unknown types become 0 with the title hidden but still taking space. For type "3":
        // index 1, video label, liveType 1.
        switch (liveType) {
            case 0:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("文字直播预告");
                tvStart.setText(formatNoticeTime(model.getStart_time(), "words"));
                liveType = 2;
                break;
            case 1:
            case 2:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("视频直播预告");
                tvStart.setText(formatNoticeTime(model.getStart_time(), "video"));
                liveType = 1;
                break;
            default:
                tvTitle.setVisibility(View.INVISIBLE);
                liveType = 0;
                break;
        }
        // Each status branch sets the text, visibility and a listener, because a recycled row
        // keeps whatever the previous bind left; the empty listeners replace an edit handler from
        // an earlier notice. Status 0 and 1 mark the texts selected, 2 clears that.
        switch (model.getLive_status()) {
            case 0:
                tvContent.setSelected(true);
                tvStart.setSelected(true);
                tvTimeLeft.setSelected(true);
                tvTimeLeft.setText(Html.fromHtml(model.getLive_begin_string() + "<font color='#A5A5A5'>丨 修改</font>"));
                // Copied into a final local so the anonymous listener can capture it, since
                // liveType itself is reassigned above.
                final int finalType = liveType;
                tvTimeLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The editor receives the remapped type plus the notice's times, id and
                        // title, read from the bound model at click time.
                        Intent intent = new Intent(tvTimeLeft.getContext(), LiveNoticeActivity2.class);
                        intent.putExtra("liveType", finalType);
                        intent.putExtra("start_time", model.getStart_time());
                        intent.putExtra("end_time", model.getEnd_time());
                        intent.putExtra("notice_id", model.getNotice_id());
                        intent.putExtra("title", model.getTitle());
                        tvTimeLeft.getContext().startActivity(intent);
                    }
                });
                tvTimeLeft.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvContent.setSelected(true);
                tvStart.setSelected(true);
                tvTimeLeft.setSelected(true);
                tvTimeLeft.setText("正在直播");
                tvTimeLeft.setVisibility(View.VISIBLE);
                tvTimeLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 2:
                tvContent.setSelected(false);
                tvStart.setSelected(false);
                tvTimeLeft.setSelected(false);
                tvTimeLeft.setText("已结束");
                tvTimeLeft.setVisibility(View.VISIBLE);
                tvTimeLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            default:
                // An unknown status hides the text while keeping its space and leaves the selected
                // state as it was.
                tvTimeLeft.setVisibility(View.INVISIBLE);
                tvTimeLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile is fetched again at tap time; with none, the tap does nothing.
                MLcsModel lcsInfo = LcsUtil.getLcsInfo(getContext());
                if (lcsInfo == null) {
                    return;
                }
                Intent intent = new Intent(llShare.getContext(), CircleShareActivity.class);
                // When getIll_image is non-empty it is sent as the image and is_illumnation is
                // true; otherwise the regular image is sent with false.
                intent.putExtra("is_illumnation",!TextUtils.isEmpty(lcsInfo.getIll_image()));
                intent.putExtra("image",TextUtils.isEmpty(lcsInfo.getIll_image()) ? lcsInfo.getImage(): lcsInfo.getIll_image());
                intent.putExtra("name", lcsInfo.getName() == null ? "" : lcsInfo.getName());
                // The notice's planner short summary is preferred, else company and position
                // joined by a middle dot; a null planner info throws NullPointerException here.
                intent.putExtra("descripe", TextUtils.isEmpty(model.getPlanner_info().getShort_summary()) ?
                        lcsInfo.getCompany_name() + "·" + lcsInfo.getPosition_name() : model.getPlanner_info().getShort_summary());
                // Null times and title become empty strings, so the share screen gets strings for
                // these extras.
                intent.putExtra("live_time", model.getStart_time() == null ? "" : model.getStart_time());
                intent.putExtra("end_time", model.getEnd_time() == null ? "" : model.getEnd_time());
                intent.putExtra("title", model.getTitle() != null ? model.getTitle() : "");
                intent.putExtra("p_uid", lcsInfo.s_uid);
                intent.putExtra("id", model.getNotice_id());
                llShare.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Parses time with DateUtils.Y_M_D_H_M_S and compares only its year with the current year.
     * Same year gives month and day for "words" or DateUtils.M_D_H_M_C for any other type, and
     * other years give DateUtils.Y_M_D_ALPHA. The placeholder "0000-00-00 00:00:00" and any
     * exception, including from null time or type, yield an empty string.
     */
    public static String formatNoticeTime(String time, String type) {
        String tem = "";
        try {
            Calendar temTime = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            Date date = DateUtils.Y_M_D_H_M_S.parse(time);
            temTime.setTime(date);
            today.setTime(new Date());
            if (!time.equals("0000-00-00 00:00:00")) {
                if (temTime.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                    if (type.equals("words")) {
                        SimpleDateFormat pattern = new SimpleDateFormat("MM月dd日");
                        tem = pattern.format(date);
                    } else {
                        tem = DateUtils.M_D_H_M_C.format(date);
                    }
                } else {
                    tem = DateUtils.Y_M_D_ALPHA.format(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tem;
    }

    /**
     * Position and tag are ignored; the call forwards to the one-argument bind, which the base
     * overload would otherwise turn into a no-op.
     */
    @Override
    public void setViewData(VMLiveNoticeViewModel.DataBean model, int position, String tag_id) {
        setViewData(model);
    }

    /**
     * Inflates item_live_notice with parent for layout parameters but without attaching it, since
     * RecyclerView attaches rows itself.
     */
    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        return new LiveNoticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_notice, parent, false));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
