/*
 * Fills the horizontal planner strip that NewCircleAdapter shows in its planner row: each card
 * shows avatar, name, company and a profit split into sign, number and percent views, colored by
 * sign. refreshData replaces the list and rebinds all cards. Taps are forwarded to the
 * OnChildClickListener, the card body going to onChildClick and the enter-circle text going to
 * onEnterCircle.
 */
package com.sina.licaishicircle.sections.circlelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.SPlannerModel;
import com.sina.licaishilibrary.util.NumberUtil;
import com.pelrezo.framework.FConstants;

import java.util.List;

public class PlannerAdapter extends RecyclerView.Adapter<PlannerAdapter.PlannerVH> {

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    /**
     * Null until refreshData runs; getItemCount then reports zero, so nothing is bound.
     */
    private List<SPlannerModel> plannerList;

    private OnChildClickListener listener;

    public PlannerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    public void refreshData(List<SPlannerModel> plannerList) {
        // Keeps the caller's list by reference and rebinds every card.
        this.plannerList = plannerList;
        notifyDataSetChanged();
    }

    @Override
    public PlannerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlannerVH(inflater.inflate(R.layout.lcs_circle_list_item_planner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlannerVH holder, int position) {
        SPlannerModel planner = plannerList.get(position);
        imageLoader.displayImage(planner.getAvatar(), holder.avatarImage, FConstants.radiu_90_options);
        holder.nameText.setText(planner.getName());
        holder.sourceText.setText(planner.getCompany());
        // Profit arrives as a fraction string and is shown times 100; e.g. "-0.0523" gives sign
        // "-", the formatted value of 5.23, then "%".
        String data = planner.getProfit();
        // Red marks positive values, green negative ones, gray zero or missing.
        int textRed = this.context.getResources().getColor(R.color.color_FF484A);
        int textGreen = this.context.getResources().getColor(R.color.color_00C994);
        int textDefault = this.context.getResources().getColor(R.color.color_979797);

        if (!TextUtils.isEmpty(data)) {
            // A "-" anywhere selects the negative style and substring(1) removes the first
            // character, so the sign must lead for the rest to parse.
            boolean isProfit = data.contains("-");
            if (isProfit) {
                data = data.substring(1);
                holder.plusText.setTextColor(textGreen);
                holder.profitText.setTextColor(textGreen);
                holder.percentText.setTextColor(textGreen);
                holder.plusText.setText("-");
                holder.profitText.setText(NumberUtil.formatDigitGroupingWithTwoDecimal(Double.valueOf(data) * 100));
                holder.percentText.setText("%");
            } else if (data.contains("+")) {
                data = data.substring(1);
                holder.plusText.setTextColor(textRed);
                holder.profitText.setTextColor(textRed);
                holder.percentText.setTextColor(textRed);
                holder.plusText.setText("+");
                holder.profitText.setText(NumberUtil.formatDigitGroupingWithTwoDecimal(Double.valueOf(data) * 100));
                holder.percentText.setText("%");
            } else if (Double.valueOf(data) == 0.00) {
                // 持平
                holder.plusText.setTextColor(textDefault);
                holder.profitText.setTextColor(textDefault);
                holder.percentText.setTextColor(textDefault);
                holder.plusText.setText("+");
                holder.profitText.setText("0.00");
                holder.percentText.setText("%");
            } else if (Double.valueOf(data) > 0) {
                // 盈利
                holder.plusText.setTextColor(textRed);
                holder.profitText.setTextColor(textRed);
                holder.percentText.setTextColor(textRed);
                holder.plusText.setText("+");
                holder.profitText.setText(NumberUtil.formatDigitGroupingWithTwoDecimal(Double.valueOf(data) * 100));
                holder.percentText.setText("%");
            } else if (Double.valueOf(data) < 0) {
                // 亏损
                data = data.substring(1);
                holder.plusText.setTextColor(textGreen);
                holder.profitText.setTextColor(textGreen);
                holder.percentText.setTextColor(textGreen);
                holder.plusText.setText("-");
                holder.profitText.setText(NumberUtil.formatDigitGroupingWithTwoDecimal(Double.valueOf(data) * 100));
                holder.percentText.setText("%");
            }
        } else {
            // Null or empty profit shows +0.00% in gray, the same as zero.
            holder.plusText.setTextColor(textDefault);
            holder.profitText.setTextColor(textDefault);
            holder.percentText.setTextColor(textDefault);
            holder.plusText.setText("+");
            holder.profitText.setText("0.00");
            holder.percentText.setText("%");
        }

        // 点击事件
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onChildClick(planner);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.enterCircleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onEnterCircle(planner);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return plannerList == null ? 0 : plannerList.size();
    }

    class PlannerVH extends RecyclerView.ViewHolder {

        ViewGroup rootLayout;
        ImageView avatarImage;
        TextView nameText;
        TextView sourceText;
        TextView plusText;
        TextView profitText;
        TextView percentText;
        TextView enterCircleText;

        public PlannerVH(@NonNull View itemView) {
            super(itemView);
            // The inflated item view itself is the click target for the whole card, so the
            // layout's root must be a ViewGroup or this cast fails.
            rootLayout = (ViewGroup) itemView;
            avatarImage = itemView.findViewById(R.id.iv_circle_planner_avatar);
            nameText = itemView.findViewById(R.id.tv_circle_planner_name);
            sourceText = itemView.findViewById(R.id.tv_circle_planner_source);
            plusText = itemView.findViewById(R.id.tv_circle_acc_profit_sign);
            profitText = itemView.findViewById(R.id.tv_circle_acc_profit_number);
            percentText = itemView.findViewById(R.id.tv_circle_acc_profit_percent);
            enterCircleText = itemView.findViewById(R.id.tv_circle_enter_circle);
        }
    }

    public void setOnChildClickListener(OnChildClickListener l) {
        this.listener = l;
    }

    /**
     * Two targets per card: the enter-circle text and the card body, each handed the card's
     * planner.
     */
    public interface OnChildClickListener {

        /**
         * 进入圈子
         *
         * @param planner
         */
        void onEnterCircle(SPlannerModel planner);

        /**
         * 进入直播间
         *
         * @param planner
         */
        void onChildClick(SPlannerModel planner);
    }
}
