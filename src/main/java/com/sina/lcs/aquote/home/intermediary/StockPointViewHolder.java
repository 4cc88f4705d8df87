/*
 * Row holder for one product point: title, summary, bag name, read count, time, avatar, author
 * name and company. The constructor caches the child views, and rendView fills them from a bean
 * and wires three click targets. Tapping the bag name, the author block or the whole row opens the
 * bag, author or point detail screen through the shared navigator.
 */
package com.sina.lcs.aquote.home.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.sinaimageloader.core.ImageLoader;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ProductPoint;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.pelrezo.framework.FConstants;
import com.pelrezo.framework.util.StringUtil;
import com.sina.lcs.lcs_quote_service.util.TimeFormatUtils;

public class StockPointViewHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    TextView tvContent;
    TextView tvPointBag;
    TextView tvTime;
    TextView tvRead;
    TextView tvName;
    TextView tvCompany;
    View divider;
    ImageView imgAvatar;
    RelativeLayout rlPlannerInfo;
    private Context mContext;

    public StockPointViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        tvTitle = itemView.findViewById(R.id.lp_tv_title);
        tvContent = itemView.findViewById(R.id.lp_tv_content);
        tvPointBag = itemView.findViewById(R.id.lp_tv_point_bag);
        tvTime = itemView.findViewById(R.id.lp_tv_time);
        tvRead = itemView.findViewById(R.id.lp_tv_read);
        tvName = itemView.findViewById(R.id.lp_tv_name);
        tvCompany = itemView.findViewById(R.id.lp_tv_company);
        divider = itemView.findViewById(R.id.lp_div_view);
        imgAvatar = itemView.findViewById(R.id.lp_img_avatar);
        rlPlannerInfo = itemView.findViewById(R.id.lp_rl_planner_info);
    }

    public void rendView(final ProductPoint.DataBeanX.DataBean data) {

        // A null bean leaves the row showing whatever it was last bound to.
        if (data == null) {
            return;
        }
        DataHelper.setText(tvTitle, data.getTitle());
        DataHelper.setText(tvContent, data.getSummary());
        DataHelper.setText(tvPointBag, data.getPkg_name());
        // Both branches set visibility, because a recycled row may carry the other state from an
        // earlier bind.
        if (data.hideIndexDivider) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // The click count is parsed with Integer.valueOf before formatting, so a non-numeric
        // string throws NumberFormatException. An empty value shows "0" instead.
        if (!StringUtil.isEmpty(data.getClick())) {
            tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, QuotationUtils.NumberFormat(Integer.valueOf(data.getClick()).intValue())));
        } else {
            tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, "0"));
        }
        tvTime.setText(TimeFormatUtils.formatTimeline(data.getP_time_first()));
        // The fallback drawable also replaces an avatar left on a recycled row by a previous bind.
        if (!TextUtils.isEmpty(data.getP_image())) {
            ImageLoader.getInstance().displayImage(data.getP_image(), imgAvatar, FConstants.radiu_90_options);
        } else {
            imgAvatar.setImageResource(R.drawable.avatar_default);
        }
        // The name is shown only when the position name is non-empty; otherwise the row shows
        // "--".
        DataHelper.setText(tvName, TextUtils.isEmpty(data.getP_position_name()) ? "--" : data.getP_name());
        DataHelper.setText(tvCompany, !TextUtils.isEmpty(data.getP_company_name()) ? data.getP_company_name() : "--");
        // The listeners are set again on each bind, so the lambdas capture the current bean rather
        // than one from a recycled row.
        tvPointBag.setOnClickListener(v -> QuotationHelper.getInstance().getNavigator().turntoPointBagDetailActivity(mContext, data.getPkg_id()));
        rlPlannerInfo.setOnClickListener(v -> QuotationHelper.getInstance().getNavigator().turntoLcsDetailActivity(mContext, data.getP_uid()));
        itemView.setOnClickListener(view -> QuotationHelper.getInstance().getNavigator().turntoPointDetailActivity(view.getContext(), data.getV_id(), data.getTitle(), 1));

    }
}
