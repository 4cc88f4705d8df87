package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.pelrezo.framework.FConstants;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.intermediary.CircleGuideIntermediary;

/**
 * A recommended circle in the new-user guide, with a box to pick it for joining. Picking or
 * un-picking it tells the listener the circle's id.
 */
public class GuideRecommendViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    private CircleGuideIntermediary.CircleChangeListener mListener;

    public GuideRecommendViewHolder(Context context, int layoutRes, ViewGroup parent) {
        super(context, layoutRes, parent);
    }

    public void setCheckChangeListener(CircleGuideIntermediary.CircleChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void renderData(final MBaseCircleListModel model) {
        if (model == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(model.image, (ImageView) getView(R.id.iv_guide_circle_avatar), FConstants.radiu_90_options);
        ((TextView) getView(R.id.tv_guide_circle_title)).setText(model.title);
        ((TextView) getView(R.id.tv_guide_circle_summary)).setText(model.summary);
        final CheckBox checkBox = (CheckBox) getView(R.id.cb_guide_circle);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(model.is_join == 1);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // is_join holds the pick while the guide is open, so a recycled row shows it again.
                model.is_join = isChecked ? 1 : 0;
                if (mListener != null) {
                    mListener.checkChange(model.circle_id, isChecked);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.toggle();
            }
        });
    }
}
