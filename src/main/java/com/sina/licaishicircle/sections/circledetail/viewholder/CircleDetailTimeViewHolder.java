/*
 * Renders a timestamp row: the item view itself is the TextView, and it is filled with the
 * message's c_time formatted by DateUtils.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.pelrezo.framework.util.DateUtils;

public class CircleDetailTimeViewHolder extends BaseViewHolder<MCircleMSGModel> {
    public CircleDetailTimeViewHolder(Context context, int itemViewId, ViewGroup parent) {
        super(context, itemViewId, parent);
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        if (model == null) {
            return;
        }
        try {
            ((TextView) itemView).setText(DateUtils.format2M_D_H_M_C(model.getC_time()));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
