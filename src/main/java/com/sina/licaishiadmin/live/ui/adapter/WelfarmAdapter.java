/*
 * RecyclerView adapter over a welfare list that it does not copy. It reads the caller's list
 * object directly, so later changes to that list show once the caller notifies. Each row inflates
 * item_streaming_welfare and shows the item's name and icon. A tap on the send label hands the
 * item's id to the WelfareCallBack, if one is set.
 */
package com.sina.licaishiadmin.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishiadmin.imageloader.ImageLoaderManager;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.live.model.PushAddrWelfareInfo;

import java.util.List;

/**
 * 录屏直播的福利列表：点“发送”把这条福利发给直播间观众
 */
public class WelfarmAdapter extends RecyclerView.Adapter<WelfarmAdapter.WelfareHolder> {

    private final Context mContext;
    /**
     * This is the same list object the caller passed in. It may be null, and getItemCount then
     * treats it as empty.
     */
    private final List<PushAddrWelfareInfo> mList;
    private WelfareCallBack mCallBack;

    public WelfarmAdapter(Context context, List<PushAddrWelfareInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setWelfareCallBack(WelfareCallBack callBack) {
        this.mCallBack = callBack;
    }

    @NonNull
    @Override
    public WelfareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WelfareHolder(LayoutInflater.from(mContext).inflate(R.layout.item_streaming_welfare, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareHolder holder, int position) {
        final PushAddrWelfareInfo info = mList.get(position);
        holder.mTitleTv.setText(info.getName());
        ImageLoaderManager.getInstance().loadImage(holder.mIconIv, info.getImage());
        // A new listener is set on every bind because holders are recycled. It captures this
        // position's info, so the id it sends matches the row on screen.
        holder.mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so a callback set after the rows were bound
                // still receives the click.
                if (mCallBack != null) {
                    mCallBack.welfareAddClick(info.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface WelfareCallBack {
        void welfareAddClick(String welfareId);
    }

    /**
     * Finds the three row views once per inflated row, so binding does no view lookups.
     */
    static class WelfareHolder extends RecyclerView.ViewHolder {
        ImageView mIconIv;
        TextView mTitleTv;
        TextView mSendTv;

        WelfareHolder(View itemView) {
            super(itemView);
            mIconIv = itemView.findViewById(R.id.iv_welfare_icon);
            mTitleTv = itemView.findViewById(R.id.tv_welfare_title);
            mSendTv = itemView.findViewById(R.id.tv_welfare_send);
        }
    }
}
