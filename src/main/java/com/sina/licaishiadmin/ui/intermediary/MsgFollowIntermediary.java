/*
 * Renders rows of followers' messages from VMMsgFollowModel items held by BaseIntermediary.
 * getViewHolder inflates item_msg_follow, and the holder's constructor fills its view fields
 * through ButterKnife. onBindViewHolder then writes the time, unread marker, name and round avatar
 * from the item at that position.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.VMMsgFollowModel;
import com.pelrezo.framework.util.DateUtils;

public class MsgFollowIntermediary extends BaseIntermediary<VMMsgFollowModel> {
    public MsgFollowIntermediary(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new MsgFollowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_follow,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgFollowViewHolder holder1 = (MsgFollowViewHolder) holder;
        VMMsgFollowModel model = getItem(position);
        // A null item or null user info leaves the recycled row showing whatever it showed before,
        // since nothing is reset.
        VMMsgFollowModel.UserInfo value = model != null ? model.getUser_info() : null;
        if(model!=null) {
            holder1.tvTime.setText(DateUtils.newformatOtherTime(model.getC_time()));
            // The marker shows only when is_read is exactly 0; any other value hides it.
            holder1.tv_unread_num.setVisibility(model.getIs_read()==0?View.VISIBLE:View.GONE);
        }
        // Name and avatar come from the nested user info, which can be absent even when the item
        // exists.
        if(value!=null){
            holder1.tvTitle.setText(value.getReal_name());
            LcsImageLoader.loadCircleImage(holder1.ivAvatar,value.getImage());
        }

    }

    static class MsgFollowViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_unread_num)
        View tv_unread_num;
        MsgFollowViewHolder(View view){
            super(view);
            // Binding in the constructor fills the @BindView fields before any onBindViewHolder
            // call reads them.
            ButterKnife.bind(this,view);
        }
    }
}
