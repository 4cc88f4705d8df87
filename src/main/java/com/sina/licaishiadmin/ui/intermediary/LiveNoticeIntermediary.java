/*
 * Feeds live notice entries to a RecyclerView adapter, binding each one with a
 * LiveNoticeViewHolder. refreshData either replaces or appends a page and stores a timestamp,
 * which every bound holder receives along with the adapter. setAdapter must be called before
 * refreshData.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishiadmin.model.VMLiveNoticeViewModel;
import com.sina.licaishiadmin.ui.viewHolder.LiveNoticeViewHolder;

import java.util.List;

/**
 * 预告消息的适配器
 */
public class LiveNoticeIntermediary implements IRecyclerViewIntermediary {

    /**
     * The list passed to the constructor is kept and later cleared or extended in place, so the
     * caller's list changes too.
     */
    private List<VMLiveNoticeViewModel.DataBean> mDatas;
    private LiveNoticeViewHolder liveNoticeViewHolder;
    private Activity activity;
    private RecyclerView.Adapter adapter;
    private String nowTime;

    public LiveNoticeIntermediary(Activity activity, List<VMLiveNoticeViewModel.DataBean> mLive) {
        this.activity = activity;
        this.mDatas = mLive;

    }

    /**
     * isRefresh clears the old rows before adding; when there is no existing list, the new one is
     * adopted as is.
     */
    public void refreshData(List<VMLiveNoticeViewModel.DataBean> mLive, boolean isRefresh, String ts) {
        if (mDatas != null) {
            if (isRefresh) {
                mDatas.clear();
            }
            mDatas.addAll(mLive);
        } else {
            mDatas = mLive;
        }
        nowTime = ts;
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (mDatas == null || mDatas.isEmpty()) ? 0 : mDatas.size();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public Object getItem(int position) {
        return (mDatas == null || mDatas.isEmpty()) ? null : mDatas.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return LiveNoticeViewHolder.getViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveNoticeViewHolder holder1 = (LiveNoticeViewHolder) holder;
        holder1.setAdapter(adapter);
        holder1.setViewData(mDatas.get(position), position, nowTime);
        // Holds the most recently bound holder.
        liveNoticeViewHolder = holder1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
