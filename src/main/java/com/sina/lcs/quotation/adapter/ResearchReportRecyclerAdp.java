/*
 * Shows a stock's research reports as two row kinds, chosen by each item's getType(): a summary
 * row with an overall rating, and report rows. The rating string "1" to "5" drives the advice
 * label, the colour taken from TEXT_ITEM_COLORS, and which of five state views is highlighted.
 * getViewHolder builds the holder for a view type, and setViewData casts the item to DataBean and
 * fills the matching holder. Tapping a report row sends a click event and opens its detail URL.
 */
package com.sina.lcs.quotation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ReSearchReportModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.view.adapter.AbsRecyclerAdp;

import java.util.List;

/**
 * 描    述：研究报告adapter
 */

public class ResearchReportRecyclerAdp<T> extends AbsRecyclerAdp<T> {

    //评级颜色
    //0:买入; 1:增持; 2:中性; 3:减持; 4:卖出;
    public static final int[] TEXT_ITEM_COLORS = {
            Color.parseColor("#E9504A"),
            Color.parseColor("#EF720D"),
            Color.parseColor("#D9C28E"),
            Color.parseColor("#ADB200"),
            Color.parseColor("#20A760")};
    public ResearchReportRecyclerAdp(Context mContext, MessageType type) {
        super(mContext, type);
    }

    public ResearchReportRecyclerAdp(Context mContext, List<T> mDatas, MessageType type) {
        super(mContext, mDatas, type);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // View type 0 builds the summary holder and 1 the report holder. Any other type returns
        // null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new ReSearchReportTitleViewHolder(mInflater.inflate(R.layout.item_research_report, parent, false));
                break;
            case 1:
                viewHolder = new ReSearchReportViewHolder(mInflater.inflate(R.layout.item_research_report_content, parent, false));
        }
        return viewHolder;
    }

    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    protected void setViewData(RecyclerView.ViewHolder holder, T innerData) {
        // Every item must be a DataBean whatever T is declared as, or the cast throws.
        @SuppressWarnings("unchecked") final ReSearchReportModel.DatalistBean.DataBean dataBean = (ReSearchReportModel.DatalistBean.DataBean) innerData;
        // The holder must have been built for the same type as getType(), or the cast to its
        // holder class throws.
        if (dataBean.getType() == 0) {
            ReSearchReportTitleViewHolder viewHolder = (ReSearchReportTitleViewHolder) holder;
            // A null or empty total becomes "", and is formatted into the string resource together
            // with the advice label.
            String fmtContent = TextUtils.isEmpty(dataBean.getTatal()) ? "" : dataBean.getTatal();
            viewHolder.tvContent.setText(mContext.getString(R.string.lcs_quotation_research_report, fmtContent, getAdvice(dataBean)));

            String rating = TextUtils.isEmpty(dataBean.getRating()) ? "" : dataBean.getRating();
            // Rating N highlights state view 6 - N in colour TEXT_ITEM_COLORS[N - 1]. For example
            // "2" sets ImageState4 visible and colours textState4 with index 1. Views are only
            // switched on here, never reset, and other ratings change nothing.
            switch (rating) {
                case "1":
                    viewHolder.ImageState5.setVisibility(View.VISIBLE);
                    viewHolder.textState5.setTextColor(TEXT_ITEM_COLORS[0]);
                    viewHolder.textState5.setTextSize(15);
                    viewHolder.textState5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "2":
                    viewHolder.ImageState4.setVisibility(View.VISIBLE);
                    viewHolder.textState4.setTextColor(TEXT_ITEM_COLORS[1]);
                    viewHolder.textState4.setTextSize(15);
                    viewHolder.textState4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "3":
                    viewHolder.ImageState3.setVisibility(View.VISIBLE);
                    viewHolder.textState3.setTextColor(TEXT_ITEM_COLORS[2]);
                    viewHolder.textState3.setTextSize(15);
                    viewHolder.textState3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "4":
                    viewHolder.ImageState2.setVisibility(View.VISIBLE);
                    viewHolder.textState2.setTextColor(TEXT_ITEM_COLORS[3]);
                    viewHolder.textState2.setTextSize(15);
                    viewHolder.textState2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case "5":
                    viewHolder.ImageState1.setVisibility(View.VISIBLE);
                    viewHolder.textState1.setTextColor(TEXT_ITEM_COLORS[4]);
                    viewHolder.textState1.setTextSize(15);
                    viewHolder.textState1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                default:
                    break;
            }
        } else if (dataBean.getType() == 1) {
            ReSearchReportViewHolder viewHolder = (ReSearchReportViewHolder) holder;
            viewHolder.tvContent.setText(dataBean.getTitle());
            // The organization text is HTML from getText, so the rating label is rendered bold and
            // coloured.
            viewHolder.tvOrganization.setText(Html.fromHtml(getText(dataBean)));
            // An empty target price hides the view with INVISIBLE, which keeps its space in the
            // layout.
            if (!TextUtils.isEmpty(dataBean.getTarget_price())) {
                viewHolder.tvTagetPrice.setVisibility(View.VISIBLE);
                viewHolder.tvTagetPrice.setText("目标价： " + dataBean.getTarget_price());
            } else
                viewHolder.tvTagetPrice.setVisibility(View.INVISIBLE);
            viewHolder.tvDatetime.setText(dataBean.getRelease_time());
            // Captures this bind's item, so the click reports the event and then opens that item's
            // detail URL in the app's link detail screen.
            viewHolder.clContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LcsReporter.report(new LcsEventClick().eventName("个股详情页_研报列表内容点击总计"));
                    QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(mContext, dataBean.getDetail_url(), true, false);
                }
            });
        }
    }

    /**
     * 归属
     */
    private String getText(ReSearchReportModel.DatalistBean.DataBean mResearchReportBean) {
        String text;

        // A non-empty rating must parse as an integer, since parseInt throws otherwise. Values 1
        // to 5 append a coloured bold label to the organization.
        if (!TextUtils.isEmpty(mResearchReportBean.getRating())) {
            int i = Integer.parseInt(mResearchReportBean.getRating());
            switch (i) {
                case 1:
                    // Rating i uses colour index i - 1. For example rating 1 uses
                    // TEXT_ITEM_COLORS[0].
                    String buy = mResearchReportBean.getOrganization() + "  <strong><font color='" + TEXT_ITEM_COLORS[i - 1] + "'>买入</font></strong>";
                    text = buy;
                    break;
                case 2:
                    String up = mResearchReportBean.getOrganization() + "  <strong><font color='" + TEXT_ITEM_COLORS[i - 1] + "'>增持</font></strong>";
                    text = up;
                    break;
                case 3:
                    String neutral = mResearchReportBean.getOrganization() + "  <strong><font color='" + TEXT_ITEM_COLORS[i - 1] + "'>中性</font></strong>";
                    text = neutral;
                    break;
                case 4:
                    String down = mResearchReportBean.getOrganization() + "  <strong><font color='" + TEXT_ITEM_COLORS[i - 1] + "'>减持</font></strong>";
                    text = down;
                    break;
                case 5:
                    String sell = mResearchReportBean.getOrganization() + "  <strong><font color='" + TEXT_ITEM_COLORS[i - 1] + "'>卖出</font></strong>";
                    text = sell;
                    break;
                default:
                    // A numeric rating outside 1 to 5 gives the organization alone, without the
                    // empty check made in the else branch.
                    text = mResearchReportBean.getOrganization();
                    break;
            }
        } else {
            // With no rating, a null or empty organization becomes "".
            text = TextUtils.isEmpty(mResearchReportBean.getOrganization()) ? "" : mResearchReportBean.getOrganization();
        }

        return text;
    }

    /**
     * 评级建议
     */
    private String getAdvice(ReSearchReportModel.DatalistBean.DataBean mResearchReportBean) {
        String text;
        if (!TextUtils.isEmpty(mResearchReportBean.getRating())) {
            // Uses the same 1 to 5 mapping as getText, but returns only the plain label.
            int i = Integer.parseInt(mResearchReportBean.getRating());
            switch (i) {
                case 1:
                    text = "买入";
                    break;

                case 2:
                    text = "增持";
                    break;

                case 3:
                    text = "中性";
                    break;

                case 4:
                    text = "减持";
                    break;

                case 5:
                    text = "卖出";
                    break;
                default:
                    // An out-of-range numeric rating gives an empty label.
                    text = "";
                    break;
            }
        } else {
            // A missing rating gives a placeholder label, which differs from the empty string for
            // an unknown number.
            text = "暂无";
        }

        return text;
    }

    @Override
    protected int getItemLayoutId() {
        return 10;
    }

    /**
     * Holds the summary text and five state pairs. The state numbers run in reverse to the rating
     * value, as applied in setViewData.
     */
    class ReSearchReportTitleViewHolder extends RecyclerView.ViewHolder {
        ImageView ImageState1, ImageState2, ImageState3, ImageState4, ImageState5;
        TextView tvContent, textState1, textState2, textState3, textState4, textState5;

        ReSearchReportTitleViewHolder(View itemView) {

            super(itemView);
            tvContent = itemView.findViewById(R.id.text_research_new_title);
            textState1 = itemView.findViewById(R.id.text_maichu);
            textState2 = itemView.findViewById(R.id.text_jianchi);
            textState3 = itemView.findViewById(R.id.text_zhongxing);
            textState4 = itemView.findViewById(R.id.text_zengchi);
            textState5 = itemView.findViewById(R.id.text_mairu);
            ImageState1 = itemView.findViewById(R.id.ig_maichu);
            ImageState2 = itemView.findViewById(R.id.ig_jianchi);
            ImageState3 = itemView.findViewById(R.id.ig_zhongxing);
            ImageState4 = itemView.findViewById(R.id.ig_zengchi);
            ImageState5 = itemView.findViewById(R.id.ig_mairu);
        }
    }

    /**
     * Holds the views of one report row. clContainer is the view that takes the click.
     */
    class ReSearchReportViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent, tvDatetime, tvOrganization, tvTagetPrice;
        View clContainer;

        ReSearchReportViewHolder(View itemView) {
            super(itemView);
            clContainer = itemView.findViewById(R.id.cl_research_report_container);
            tvContent = itemView.findViewById(R.id.text_research_report_title);
            tvDatetime = itemView.findViewById(R.id.text_time);
            tvOrganization = itemView.findViewById(R.id.text_organization);
            tvTagetPrice = itemView.findViewById(R.id.text_price);
        }
    }

}
