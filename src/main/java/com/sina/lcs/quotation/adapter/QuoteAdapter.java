/*
 * Binds a grouped list of stock rankings, with a block of top index quotes, into one RecyclerView
 * using the multi-item base adapter. Title rows show a group name and expand or collapse their
 * children. Child rows show one ranked stock, and the group title decides which percent field is
 * shown and how it is coloured. The top row fills each QuoteRectangleLayout from topQuoteList by
 * stock code. refreshTopQuote updates that list and rebinds position 0. Clicks on top items and
 * child rows go to the two optional listeners.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sina.lcs.lcs_quote_service.model.AmplitudeRank;
import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.lcs_quote_service.model.RankResult;
import com.sina.lcs.lcs_quote_service.model.TurnoverRateRank;
import com.sina.lcs.lcs_quote_service.model.UpDownRank;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.item.Level0;
import com.sina.lcs.quotation.item.Level1;
import com.sina.lcs.quotation.util.FdStockUtils;
import com.sina.lcs.quotation.widget.QuoteRectangleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Items must implement MultiItemEntity. Their item type picks the layout registered in the
 * constructor.
 */
public class QuoteAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int NORMAL_TYPE_TITLE = 1;
    public static final int NORMAL_TYPE_CHILD = 2;
    public static final int NORMAL_TYPE_TOP_CHILD = 3;
    public static final int NORMAL_TYPE_OPEN_ACCOUNT = 4;
    public static final int NORMAL_TYPE_TIPS = 5;
    private static final int ROTATION_OPEN = 0;
    private static final int ROTATION_CLOSE = 180;
    private ArrayList<Quotation> topQuoteList = new ArrayList<>();
    /**
     * Only three item types get a layout. Child items are expected to be Level1 and title items
     * Level0, because the convert helpers cast to those types.
     */
    public QuoteAdapter(List data) {
        super(data);
        addItemType(NORMAL_TYPE_TITLE, R.layout.lcs_quotation_item_group);
        addItemType(NORMAL_TYPE_CHILD, R.layout.lcs_quotation_optional_quote_list);
        addItemType(NORMAL_TYPE_TOP_CHILD, R.layout.lcs_quotation_item_quote_top);
    }
    /**
     * May be null. The click handler checks for null before calling it.
     */
    private OnTopQuoteItemClickListener onTopQuoteItemClickListener;
    public void setOnTopQuoteItemClickListener(OnTopQuoteItemClickListener listener) {
        this.onTopQuoteItemClickListener = listener;
    }
    /**
     * Keeps the caller's list by reference, so later changes to it show on the next bind. A null
     * list makes getTopItemQuotation find nothing, and makes refreshTopQuote throw.
     */
    public void setTopQuoteList(ArrayList<Quotation> topQuoteList) {
        this.topQuoteList = topQuoteList;
    }
    private OnNormalChildClickListener onNormalChildClickListener;
    public void setOnNormalChildClickListener(OnNormalChildClickListener listener) {
        this.onNormalChildClickListener = listener;
    }

    /**
     * Resets the bottom margin first, because holders are reused across positions, then dispatches
     * on the holder's view type. Any other type gets only the margin.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        setItemBottomMargin(helper);
        int normalViewType = helper.getItemViewType();
        switch (normalViewType) {
            case NORMAL_TYPE_TITLE:
                convertNoramlTitle(helper, item);
                break;
            case NORMAL_TYPE_CHILD:
                covertChild(helper, item);
                break;
            case NORMAL_TYPE_TOP_CHILD:
                convertTopChild(helper);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A holder attached while pending changes are applied has no position (-1) and is skipped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        // Sets divider visibility on attach rather than in convert, using the item's isLastInGroup
        // flag. Only Level1 items whose layout has the divider view are affected.
        MultiItemEntity data = getData().get(position);
        View dividerV = holder.getView(R.id.v_bottom_cut_line);
        if (data instanceof Level1 && dividerV != null) {
            boolean isLastInGroup = ((Level1) data).isLastInGroup;
            setNormalChildDivider(dividerV, isLastInGroup);
        }
    }

    /**
     * The state icon follows isExpanded() at bind time. The base adapter's expand and collapse
     * change that state and the rows below, which rebinds this row.
     */
    private void convertNoramlTitle(final BaseViewHolder baseViewHolder, final MultiItemEntity multiItemEntity) {
        TextView titleTv = baseViewHolder.getView(R.id.tv_group_title);
        Level0 level0 = (Level0) multiItemEntity;
        titleTv.setText(level0.title);
        ImageView stateIv = baseViewHolder.getView(R.id.iv_state);
        stateIv.setImageResource(level0.isExpanded() ? R.drawable.lcs_quotation_group_state_open : R.drawable.lcs_quotation_group_state_close);
        // 处理伸展事件
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than bind time, because expanding or
                // collapsing earlier groups shifts positions. A negative position means the holder
                // is not bound to an item and the click is ignored.
                int pos = baseViewHolder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                if (((Level0) multiItemEntity).isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }
        });
    }

    /**
     * Every child of the index container must be a QuoteRectangleLayout, or the cast throws. A
     * child whose code has no matching quotation keeps whatever text it showed before.
     */
    private void convertTopChild(BaseViewHolder helper) {
        ConstraintLayout containerLl = helper.getView(R.id.index_container);
        for (int i = 0; i < containerLl.getChildCount(); i++) {
            View indexContainer = containerLl.getChildAt(i);
            final QuoteRectangleLayout quoteLayout = (QuoteRectangleLayout) indexContainer;
            Quotation quotItem = getTopItemQuotation(quoteLayout.getStockCode());
            if (quotItem != null) {
                bindData4TopQuoteItem(quotItem, quoteLayout);
            }
            // Passes the layout's stock code, not the quotation, so the click still works when no
            // quote has arrived yet.
            indexContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTopQuoteItemClickListener != null) {
                        onTopQuoteItemClickListener.onTopQuotItemClick(quoteLayout.getStockCode());
                    }
                }
            });
        }

    }

    /**
     * The price is coloured by upDown and the percent by upDownPercent. A "+" is added only for
     * positive values. For example upDown 0.00 gives no prefix and black text.
     */
    private void bindData4TopQuoteItem(Quotation quotation, QuoteRectangleLayout quoteLayout) {
        quoteLayout.getCurrentPriceText().setText(String.valueOf(QuotationUtils.formatNum(quotation.now, false, 2)));
        quoteLayout.getCurrentPriceText().setTextColor(getColor(quotation.upDown, quoteLayout.getContext()));
        String qoutePrefix = quotation.upDown > 0 ? "+" : "";
        String updown = QuotationUtils.formatNum(quotation.upDown, true, 2);
        quoteLayout.getUpDownText().setText(new StringBuffer(qoutePrefix).append(updown));
        quoteLayout.getUpDownText().setTextColor(getColor(quotation.upDown, quoteLayout.getContext()));
        String quotePercentPrefix = quotation.upDownPercent > 0 ? "+" : "";
        String upDownPercent = QuotationUtils.formatNum(quotation.upDownPercent, true, 2) + "%";
        quoteLayout.getUpDownPercentText().setText(new StringBuffer(quotePercentPrefix).append(upDownPercent));
        quoteLayout.getUpDownPercentText().setTextColor(getColor(quotation.upDownPercent, quoteLayout.getContext()));
    }
    /**
     * Linear scan that returns the first quotation whose market code equals stockCode. It returns
     * null for a null or empty list or an empty code.
     */
    private Quotation getTopItemQuotation(String stockCode) {
        if (topQuoteList != null && !topQuoteList.isEmpty() && !TextUtils.isEmpty(stockCode)) {
            for (Quotation quotation : topQuoteList) {
                if (quotation.getMarketCode().equals(stockCode)) {
                    return quotation;
                }
            }
        }
        return null;
    }

    /**
     * The item must be a Level1 with a non-null result. The percent column is chosen by the group
     * title in bindData4Percent.
     */
    private void covertChild(BaseViewHolder helper, MultiItemEntity item) {
        TextView stockNameTv = helper.getView(R.id.tv_stock_name);
        TextView stockIdTv = helper.getView(R.id.tv_stock_id);
        TextView lastestTv = helper.getView(R.id.tv_lastest_quoted_price);
        TextView percentTv = helper.getView(R.id.tv_quoted_price_change);
        ImageView iconIv = helper.getView(R.id.iv);
        Level1 level1 = (Level1) item;
        bindIconImage(iconIv, level1.result);
        stockNameTv.setText(level1.result.name);
        stockIdTv.setText(level1.result.code);
        lastestTv.setText(String.valueOf(QuotationUtils.formatNum(level1.result.price,false, 2)));
        bindData4Percent(percentTv, level1);
        bindClickListener(helper.itemView, level1.result);
    }

    /**
     * Calls the base bind, then logs the name and last-in-group flag for Level1 items.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {
        super.onBindViewHolder(holder, positions, payloads);
        MultiItemEntity data = getData().get(positions);
        if (data instanceof Level1) {
            Log.d(TAG, ((Level1) data).result.name + " " + ((Level1) data).isLastInGroup);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }

    /**
     * 给最后一项添加底部margin
     */
    private void setItemBottomMargin(BaseViewHolder holder) {
        // Only the item at position getItemCount() - 1 gets the dimension margin. For example,
        // with 10 items only position 9 does. Every other holder is set back to 0 so a reused
        // holder does not keep it. The layout params must be RecyclerView.LayoutParams.
        int bottomMargin = 0;
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            bottomMargin = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.lcs_quotation_last_bottom_margin);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.setMargins(0, 0, 0, bottomMargin);
        holder.itemView.setLayoutParams(params);
    }

    /**
     * INVISIBLE rather than GONE, so the row keeps its height whether or not the divider shows.
     */
    private void setNormalChildDivider(View dividerV,boolean isLastInGroup) {
        dividerV.setVisibility(isLastInGroup? View.INVISIBLE: View.VISIBLE);
    }

    /**
     * Captures the result of the current bind. Each rebind replaces the listener, so a reused row
     * reports its new item.
     */
    private void bindClickListener(View itemview, RankResult rankResult) {
        itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNormalChildClickListener != null) {
                    onNormalChildClickListener.onNormalChildItemClick(rankResult);
                }
            }
        });
    }

    /**
     * Turnover and amplitude groups show an unsigned value in black. Every other title goes to the
     * up/down branch.
     */
    private void bindData4Percent(TextView percentTv, Level1 level1) {
        if (percentTv.getContext().getResources().getString(R.string.lcs_quotation_text_turn_over_rank).equals(level1.title) ||
                percentTv.getContext().getResources().getString(R.string.lcs_quotation_text_amplitude_rank).equals(level1.title)){
            bindNormalPercent(percentTv, level1);
        } else {
            bindUpDownPercent(percentTv, level1);
        }
    }

    /**
     * Only the up-rank and down-rank titles fill the values, and both read
     * UpDownRank.upDownPercent. Any other title leaves percent at 0.0, no prefix and color 0.
     */
    private void bindUpDownPercent(TextView percentTv, Level1 level1) {
        Context context = percentTv.getContext();
        int color = 0;
        String percentPrefix = "";
        double percent = 0.0;
        if (context.getResources().getString(R.string.lcs_quotation_text_up_rank).equals(level1.title)) {
            percent = ((UpDownRank) level1.result).upDownPercent;
            color = getColor(((UpDownRank) level1.result).upDownPercent, context);
            percentPrefix = getPercentPrefix(((UpDownRank) level1.result).upDownPercent);
        }
        if (context.getResources().getString(R.string.lcs_quotation_text_down_rank).equals(level1.title)) {
            percent = ((UpDownRank) level1.result).upDownPercent;
            color = getColor(((UpDownRank) level1.result).upDownPercent, context);
            percentPrefix = getPercentPrefix(((UpDownRank) level1.result).upDownPercent);
        }
        percentTv.setText(percentPrefix + QuotationUtils.formatNum(percent, true, 2) + "%");
        percentTv.setTextColor(color);
    }

    /**
     * The result is cast to the rank type that matches the title. A title matching neither leaves
     * percent at 0.0, still shown in black.
     */
    private void bindNormalPercent(TextView percentTv, Level1 level1) {
        Context context = percentTv.getContext();
        double percent = 0.0;
        if (context.getResources().getString(R.string.lcs_quotation_text_turn_over_rank).equals(level1.title)) {
            percent = ((TurnoverRateRank) level1.result).turnoverRatio;
        }
        if (context.getResources().getString(R.string.lcs_quotation_text_amplitude_rank).equals(level1.title)) {
            percent = ((AmplitudeRank) level1.result).amplitude;
        }
        percentTv.setText(QuotationUtils.formatNum(percent, true, 2) + "%");
        percentTv.setTextColor(context.getResources().getColor(R.color.lcs_quotation_quote_black));
    }

    /**
     * Only strictly positive values get "+". Zero and negatives get none.
     */
    private String getPercentPrefix(double percent) {
        String percentPrefix = "";
        if (percent > 0) {
            percentPrefix = "+";
        }
        return percentPrefix;
    }
    /**
     * Red for a rise, green for a fall, black for exactly zero. For example, -1.2 gives the green
     * resource.
     */
    private int getColor(double percent, Context context) {
        if (percent > 0.0) {
            return context.getResources().getColor(R.color.lcs_quotation_quote_red);
        }
        if (percent < 0) {
            return context.getResources().getColor(R.color.lcs_quotation_color_stock_green);
        }
        return context.getResources().getColor(R.color.lcs_quotation_quote_black);
    }

    private void bindIconImage(ImageView iconIv, RankResult result) {

    }

    /**
     * FdStockUtils.contains is treated as returning an index, and a non-negative index is removed
     * before the new quote is appended, so at most one copy of this quote stays. The list order
     * changes each time. Only position 0 is rebound, so the top row must be the first item.
     */
    public void refreshTopQuote(Quotation quotation) {
        int pos = FdStockUtils.contains(topQuoteList, quotation);
        if (pos >= 0) {
            topQuoteList.remove(pos);
        }
        topQuoteList.add(quotation);
        notifyItemChanged(0);
    }


    /**
     * Receives the stock code of the clicked top index item.
     */
    public interface OnTopQuoteItemClickListener {
        void onTopQuotItemClick(String stockCode);
    }
    /**
     * Receives the RankResult bound to the clicked child row.
     */
    public interface OnNormalChildClickListener {
        void onNormalChildItemClick(RankResult normalResult);
    }
}
