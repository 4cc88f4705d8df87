/*
 * Binds a circle message that shares a trading plan and shows the plan name, target return,
 * running days and stop loss on a card. Tapping the card opens the plan detail screen. renderData
 * stores the plan model as the card's tag and the click listener reads it back, so the tag links
 * binding and clicking. Percentages go through getColorfulText, which scales the stored fraction
 * by 100, rounds it to one decimal and colors it by sign.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.finalteam.toolsfinal.SpannableStringUtil;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class CircleDetailPlanViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailPlanViewHolder(Context context, int itemViewId, ViewGroup parent) {
        super(context, itemViewId, parent);
        // Two-level RelativeInclude setup: the row root anchors the card, and the card anchors the
        // plan content layout.
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude rootView = (RelativeInclude) mItemView;
            rootView.setAnchorLayoutId(R.id.fl_circle_detail_content);
            rootView.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        RelativeInclude rootView = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
        rootView.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
        rootView.setCustomLayoutId(R.id.layout_circle_detail_item_plan_content);
        setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // The tag is cast to MPlanerModel and passed whole under pln_model. A failed
                    // cast or any later exception is printed, and the tap does nothing more.
                    MPlanerModel model = (MPlanerModel) v.getTag();
                    Map<String, Object> stringMap = new HashMap<>();
                    stringMap.put("pln_model", model);
                    CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.PLAN_DETAIL, stringMap);
                    // Appending to an empty string makes pln_id a String for tracking, which also
                    // takes this circle's mC_id.
                    ModuleProtocolUtils.getSensorEvent(getContext()).circle_plan(model.pln_id + "", mC_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel model) {
        super.renderData(model);
        // super.renderData runs first even for a null model; only this subclass's part is skipped.
        if (model == null) {
            return;
        }

        setText(R.id.tv_circle_detail_item_type, "计划");
        MPlanBaseModel planBaseModel = model.getDiscussion_plan();
        // With no plan, only the type label is set, and the card's tag and fields keep their
        // earlier values.
        if (planBaseModel == null) {
            return;
        }
        getView(R.id.rl_circle_detail_item_card).setTag(planBaseModel);
        setText(R.id.tv_circle_detail_item_title, planBaseModel.name);
        TextView targetRorTv = (TextView) getView(R.id.tv_target_ror);
        TextView runDaysTv = (TextView) getView(R.id.tv_run_days);
        TextView stopLossTv = (TextView) getView(R.id.tv_stop_loss);
        targetRorTv.setText(getColorfulText("%", planBaseModel.target_ror));
        // Running days use the same 16sp number size and 10sp unit size as the percentages, with
        // grey passed as the color.
        runDaysTv.setText(SpannableStringUtil.getDiffColorAndFontString(planBaseModel.invest_days + "", "天", ContextCompat.getColor(getContext(), R.color.color_lcs_grey), DensityUtil.sp2px(mContext, 16), DensityUtil.sp2px(mContext, 10)));
        stopLossTv.setText(getColorfulText("%", planBaseModel.stop_loss));
        // Plan cards always hide the status tag.
        setVisible(R.id.tv_circle_detail_item_plan_status, false);

    }

    private boolean isWaitStatus(int status) {
        return status <= 2;
    }

    /**
     * The pattern gives one decimal place: 12.345 becomes "12.3".
     */
    public String formatWithOneDecimal(float num) {
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(num);
    }

    /**
     * Values of zero or more are red and negative values are green. For example, a target_ror of
     * 0.125 shows "12.5%" in red and a stop_loss of -0.05 shows "-5.0%" in green.
     */
    private SpannableString getColorfulText(String unit, float income) {
        return getColorfulText(unit, income, income >= 0 ? ContextCompat.getColor(getContext(), R.color.color_lcs_red) : ContextCompat.getColor(getContext(), R.color.color_lcs_green));
    }

    private SpannableString getColorfulText(String unit, float income, int color) {
        // The value is treated as a fraction and multiplied by 100 before formatting, so 0.2
        // becomes "20.0".
        String nrNumber = formatWithOneDecimal(income * 100);
        SpannableString nrText = new SpannableString(nrNumber + unit);

        // Spans index into nrNumber + unit. The number part from 0 to nrNumber.length() gets 16sp,
        // the unit part from there to the end gets 10sp, and the color covers both.
        nrText.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 16), false), 0, nrNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nrText.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 10), false), nrNumber.length(), (nrNumber + unit).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nrText.setSpan(new ForegroundColorSpan(color), 0, (nrNumber + unit).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nrText;
    }

}
