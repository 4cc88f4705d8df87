/*
 * Row logic for the live setup room list, plugged into a RecyclerView adapter through
 * IRecyclerViewIntermediary. It holds the rooms and a separate list of selected ids, and tapping a
 * row toggles that row's id. Every change redraws the whole list through the adapter given to
 * setAdapter, so nothing refreshes until setAdapter has been called. getSelectedCircleIds joins
 * the selected ids in the order they were picked. Loading new rooms or clearing drops every
 * selection.
 */
package com.sina.licaishiadmin.live.ui.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.live.model.LiveCfgRoomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播配置页的直播间列表：可多选，选中的直播间 id 用逗号连起来开播
 */
public class LivePushCfgIntermediary implements IRecyclerViewIntermediary {

    public List<LiveCfgRoomModel> mDatas = new ArrayList<>();
    /**
     * Ids are kept in pick order with no duplicates, because tapping a selected row removes its
     * id. For example, picking room 12 and then room 7 gives "12,7".
     */
    private final List<String> mSelectedIds = new ArrayList<>();
    private final Context mContext;
    private RecyclerView.Adapter mAdapter;
    private OnItemSelected mOnItemSelected;

    public LivePushCfgIntermediary(Context context) {
        this.mContext = context;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.mOnItemSelected = onItemSelected;
    }

    public void refreshData(List<LiveCfgRoomModel> datas) {
        mDatas.clear();
        // The selections are cleared together with the rooms, so no id from a room that is no
        // longer listed can be sent.
        mSelectedIds.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyChanged();
    }

    public void clear() {
        mDatas.clear();
        mSelectedIds.clear();
        notifyChanged();
    }

    public String getSelectedCircleIds() {
        // With nothing selected this returns an empty string.
        return TextUtils.join(",", mSelectedIds);
    }

    private void notifyChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public LiveCfgRoomModel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row type, so getViewHolder ignores type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
        return new RoomHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cfg_live_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveCfgRoomModel model = getItem(position);
        RoomHolder roomHolder = (RoomHolder) holder;
        roomHolder.mTitleTv.setText(model.getTitle());
        // The check state is worked out from mSelectedIds on every bind, because a recycled holder
        // still shows the state of the last row it held.
        roomHolder.mCheckBox.setChecked(mSelectedIds.contains(model.getId()));
        roomHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedIds.contains(model.getId())) {
                    mSelectedIds.remove(model.getId());
                } else {
                    mSelectedIds.add(model.getId());
                    // The listener fires only when a room is selected, never when one is
                    // deselected.
                    if (mOnItemSelected != null) {
                        mOnItemSelected.onItemSelected(model);
                    }
                }
                // The full refresh re-binds every row, so each checkbox shows the new selection.
                notifyChanged();
            }
        });
    }

    public interface OnItemSelected {
        void onItemSelected(LiveCfgRoomModel model);
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        CheckBox mCheckBox;

        RoomHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.tv_room_title);
            mCheckBox = itemView.findViewById(R.id.cb_room);
        }
    }
}
