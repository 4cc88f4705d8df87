/*
 * Supplies the notice list's row view holders and binds each notice, giving a notice with no
 * planner of its own the planner set through setmPlannerInfoModel before the holder renders it.
 */
package com.sina.licaishicircle.sections.notice.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.MPlannerInfoModel;
import com.sina.licaishicircle.sections.notice.viewholder.CircleNoticeListViewHolder;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;

/**
 * The rows of a circle's notice list. Every notice is shown as written by the circle's planner.
 */
public class CircleNoticeIntermediary extends BaseIntermediary<MBaseNoticeModel> {
    private MPlannerInfoModel mPlannerInfoModel;

    public CircleNoticeIntermediary(Context context) {
        super(context);
    }

    public void setmPlannerInfoModel(MPlannerInfoModel plannerInfoModel) {
        mPlannerInfoModel = plannerInfoModel;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
        return new CircleNoticeListViewHolder(mContext, R.layout.lcs_circle_item_notice_list, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MBaseNoticeModel notice = mDatas.get(position);
        // The fallback is written into the list's own model, so once bound a notice keeps that
        // planner; a notice bound before setmPlannerInfoModel is called still has none and picks
        // it up on a later bind.
        if (notice.mPlannerInfoModel == null) {
            notice.mPlannerInfoModel = mPlannerInfoModel;
        }
        ((CircleNoticeListViewHolder) holder).renderData(notice);
    }
}
