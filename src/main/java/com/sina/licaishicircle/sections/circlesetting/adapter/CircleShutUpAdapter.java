/*
 * Shows a RecyclerView list of muted circle members, each row with an avatar, a name, a formatted
 * mute time and a button that lifts the mute. refreshData replaces the adapter's own list and
 * rebinds every row. onBindViewHolder reads each row by position from that list. It forwards a
 * button tap, with the row's uid, to the hosting activity's no_shutup method, so the activity
 * given to the constructor must be a CircleShutUpActivity or the tap fails on the cast.
 */
package com.sina.licaishicircle.sections.circlesetting.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.CircleShutUpModel;
import com.sina.licaishicircle.sections.circlesetting.CircleShutUpActivity;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleShutUpAdapter extends RecyclerView.Adapter<CircleShutUpAdapter.ViewHolder> {
    /**
     * The adapter owns this list and copies callers' elements into it, so it is never null. Later
     * changes to a caller's list do not show until refreshData runs again.
     */
    private List<CircleShutUpModel> mlist = new ArrayList<>();
    private Context context;
    private Activity activity;
    private ImageLoader imageLoader;

    public CircleShutUpAdapter(Context context, Activity activity) {
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.activity = activity;
    }

    /**
     * A null argument empties the rows instead of keeping the old ones. Both paths call
     * notifyDataSetChanged, so every row is redrawn with no per-item animation.
     */
    public void refreshData(List<CircleShutUpModel> list) {
        if (list == null) {
            mlist.clear();
            this.notifyDataSetChanged();
            return;
        }
        mlist.clear();
        mlist.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_circle_setting_shutup_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // The disabled time goes through DateUtils' year-month-day-hour-minute formatter and is
        // shown after a fixed label.
        holder.shutup_time.setText("禁言时间:" + DateUtils.format2Y_M_D_H_M(mlist.get(position).getDisabled_time()));
        holder.user_name.setText(mlist.get(position).getName());
        imageLoader.displayImage(mlist.get(position).getImage(), holder.user_img, FConstants.radiu_90_options);
        holder.no_shutup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = mlist.get(position).getUid();
                ((CircleShutUpActivity) activity).no_shutup(uid);
            }
        });
        // Only the final row hides its separator. With 3 rows, position 2 hides it and positions 0
        // and 1 show it. Both branches are needed because a recycled holder keeps whatever
        // visibility it was last given.
        if (position == mlist.size() - 1) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 for an empty list and its size otherwise.
        if (mlist != null && mlist.size() > 0)
            return mlist.size();
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img;
        TextView user_name, shutup_time;
        TextView no_shutup;
        View bottom_line;

        public ViewHolder(View view) {
            super(view);
            user_img = (ImageView) view.findViewById(R.id.user_img);
            user_name = (TextView) view.findViewById(R.id.user_name);
            shutup_time = (TextView) view.findViewById(R.id.shutup_time);
            no_shutup = (TextView) view.findViewById(R.id.no_shutup);
            bottom_line = view.findViewById(R.id.bottom_line);
        }
    }
}
