package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.model.MBaseCircleListModel;

/**
 * The header row of the circle guide: its layout as it is, with nothing to fill.
 */
public class GuideTopViewHolder extends BaseViewHolder<MBaseCircleListModel> {

    public GuideTopViewHolder(Context context, int layoutRes, ViewGroup parent) {
        super(context, layoutRes, parent);
    }

    @Override
    public void renderData(MBaseCircleListModel model) {
    }
}
