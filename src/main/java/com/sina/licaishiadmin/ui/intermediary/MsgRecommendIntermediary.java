package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMMsgRecommendModel;
import com.pelrezo.framework.util.DateUtils;

/**
 * Binds recommendation-message rows: a type label, content, time, a video badge and an unread
 * marker.
 */
public class MsgRecommendIntermediary extends BaseIntermediary<VMMsgRecommendModel> {
    public MsgRecommendIntermediary(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new MsgRecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VMMsgRecommendModel model = getItem(position);
        // A null item leaves the holder untouched, so it keeps whatever it showed before.
        if (model == null) return;
        MsgRecommendViewHolder holder1 = (MsgRecommendViewHolder) holder;
        // unknown types are shown as "观点"
        String title = "观点";
        String type = model.getType();
        // switch on a String throws NullPointerException when type is null, so the emptiness check
        // on the badge below never prevents a crash here.
        switch (type)
        {
            case "view":
                title = "观点";
                break;
            case "video":
                title = "视频";
                break;
            case "dynamic":
                title = "动态";
                break;
        }
        // For example, type "video" gives "视频被推荐".
        holder1.tvTitle.setText(title + "被推荐");
        holder1.tvContent.setText(model.getContent());
        // The badge shows only for type "video".
        holder1.iv_video_label.setVisibility(!TextUtils.isEmpty(model.getType())&&model.getType().equals("video")? View.VISIBLE:View.GONE);
        // Formats with formatOtherTime, while the follow rows use newformatOtherTime.
        holder1.tvTime.setText(DateUtils.formatOtherTime(model.getR_time()));
        // is_read of 0 shows the unread marker.
        holder1.tv_unread_num.setVisibility(model.getIs_read()==0? View.VISIBLE:View.GONE);
    }

    /**
     * ivAvatar is bound but never set in onBindViewHolder.
     */
    static class MsgRecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.tv_unread_num)
        View tv_unread_num;

        @BindView(R.id.iv_video_label)
        ImageView iv_video_label;
        MsgRecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
