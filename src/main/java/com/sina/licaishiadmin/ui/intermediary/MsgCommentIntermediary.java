/*
 * Supplies the data, view holders and click listeners for a RecyclerView of comment messages,
 * backed by one mutable list of MsgCommentModel.DataBean. The owning adapter must be passed in
 * through setAdapter before refreshData or refreshItemData run, since both notify it.
 * onBindViewHolder hands the adapter, the item, its position, the shared nowTime and the three
 * listeners to each MsgCommentViewHolder.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishiadmin.model.MsgCommentModel;
import com.sina.licaishiadmin.ui.viewHolder.MsgCommentViewHolder;

import java.util.List;

public class MsgCommentIntermediary implements IRecyclerViewIntermediary {
    private List<MsgCommentModel.DataBean> mDatas;
    private RecyclerView.Adapter adapter;
    private Activity activity;
    /**
     * Reference time passed to every bound row; it stays null until the first refreshData call.
     */
    private String nowTime;
    public MsgCommentIntermediary(Activity activity,List<MsgCommentModel.DataBean> mDatas) {
        this.activity = activity;
        this.mDatas = mDatas;
    }

    /**
     * Appends a page to the held list, or with isRefresh first empties it: with 10 items held and
     * 5 passed, false gives 15 and true gives 5. When no list is held yet, the passed list itself
     * is kept, so later appends change the caller's list. nowTime is replaced on each call and
     * every row is redrawn.
     */
    public void refreshData(List<MsgCommentModel.DataBean> mDatas, boolean isRefresh, String nowTime) {
        if (this.mDatas != null) {
            if(isRefresh){
                this.mDatas.clear();
            }
            this.mDatas.addAll(mDatas);
        } else {
            this.mDatas = mDatas;
        }
        this.nowTime = nowTime;
        adapter.notifyDataSetChanged();
    }

    /**
     * Swaps the item at pos for the new one, keeping the list size, and redraws only that row; pos
     * must lie within 0..size-1 or the remove throws.
     */
    public void refreshItemData(MsgCommentModel.DataBean item , int pos){
        if (this.mDatas != null) {
            this.mDatas.remove(pos);
            this.mDatas.add(pos,item);
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null && !mDatas.isEmpty() ? mDatas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row layout is used, so every position reports type 0.
        return 0;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of throwing.
        return mDatas != null && !mDatas.isEmpty() ? mDatas.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return MsgCommentViewHolder.getViewHolder(parent);
    }

    /**
     * Listeners are reapplied on every bind, so a listener set after rows are shown reaches those
     * rows only when they are bound again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MsgCommentViewHolder) holder).setAdapter(adapter);
        ((MsgCommentViewHolder) holder).setViewData(mDatas.get(position) , position , nowTime);

        ((MsgCommentViewHolder) holder).setOnViewpointClickedListener(mOnViewpointClickedListener);
        ((MsgCommentViewHolder) holder).setOnReplyClickedListener(mOnReplyClickedListener);
        ((MsgCommentViewHolder) holder).setOnSetupCommentListener(mOnSetupCommentListener);
    }

    private MsgCommentViewHolder.OnViewpointClickedListener mOnViewpointClickedListener = null;
    private MsgCommentViewHolder.OnReplyClickedListener mOnReplyClickedListener = null;
    private MsgCommentViewHolder.OnSetupCommentListener mOnSetupCommentListener = null;
    public void setOnViewpointClickedListener(MsgCommentViewHolder.OnViewpointClickedListener listener){
        this.mOnViewpointClickedListener = listener;
    }
    public void setOnReplyClickedListener(MsgCommentViewHolder.OnReplyClickedListener listener){
        this.mOnReplyClickedListener = listener;
    }
    public void setOnSetupCommentListener(MsgCommentViewHolder.OnSetupCommentListener mOnSetupCommentListener) {
        this.mOnSetupCommentListener = mOnSetupCommentListener;
    }
}
