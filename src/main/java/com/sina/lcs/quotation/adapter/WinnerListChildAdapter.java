/*
 * Lists rows showing stock name, signed change percent, an action word and a buy or sell amount.
 * setDataList() stores a type string with the rows. A type of "buy" selects the buy amount, the 扫货
 * label and the rise color. Any other type selects the sell amount, 出货 and the fall color. The
 * change percent is colored by the sign that QuoteUtil.getScope returns.
 */
package com.sina.lcs.quotation.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NStockModel;
import com.sina.lcs.stock_chart.constant.ColorValue;

import java.util.ArrayList;
import java.util.List;

public class WinnerListChildAdapter extends RecyclerView.Adapter{

    private List<NStockModel> mDataList;
    /**
     * Must be set through setDataList before any row binds, because binding calls equals on it.
     */
    private String curType;

    public WinnerListChildAdapter() {
        this.mDataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WinnerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_major_rank_top,
                parent, false));
    }


    /**
     * The type is updated even when the list is null; the old rows then stay and are rebound with
     * the new type.
     */
    public void setDataList(List<NStockModel> DataList, String curType) {
        this.curType = curType;
        if (DataList != null) {
            mDataList.clear();
            mDataList.addAll(DataList);
        }

        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NStockModel rankListItem = getItem(position);
        final WinnerItemViewHolder viewHolder = (WinnerItemViewHolder) holder;

        // An empty or null name shows "--".
        viewHolder.tvStockName.setText(TextUtils.isEmpty(rankListItem.getStock_name()) ? "--" :rankListItem.getStock_name());

        viewHolder.tvTradeNum.setText(getTradeAmount(rankListItem));
        int rateValue = QuoteUtil.getScope(rankListItem.getChangepercent());
        // Positive scope uses the rise color, negative the fall color, and zero a fixed grey.
        int color = rateValue > 0 ? ColorValue.COLOR_RISE : rateValue < 0 ? ColorValue.COLOR_FALL : 0xFFA5A5A5;
        viewHolder.tvPercent.setTextColor(color);
        // Positive values get a "+" unless they already start with one, so "2.5%" becomes "+2.5%";
        // zero and negative values are shown unchanged.
        if (rateValue > 0) {
            viewHolder.tvPercent.setText(rankListItem.getChangepercent().startsWith("+") ? rankListItem
                    .getChangepercent() : "+" + rankListItem.getChangepercent());
        } else {
            viewHolder.tvPercent.setText(rankListItem.getChangepercent());
        }

        viewHolder.tvAction.setText(curType.equals("buy") ? "扫货" : "出货");
        int typeColor = curType.equals("buy") ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL;
        viewHolder.tvTradeNum.setTextColor(typeColor);

    }

    /**
     * Returns the buy field for "buy" and the sell field otherwise, or "" when the chosen field is
     * empty, so a missing amount shows blank text.
     */
    private String getTradeAmount(NStockModel rankStockItem) {
        String tradeNum = "";
        boolean isBuy = curType.equals("buy");
        if (isBuy) {
            if (!TextUtils.isEmpty(rankStockItem.getBuy())) {
                tradeNum = rankStockItem.getBuy();
            }
        } else {
            if (!TextUtils.isEmpty(rankStockItem.getSell())) {
                tradeNum = rankStockItem.getSell();
            }
        }
        return tradeNum;
    }


    /**
     * The list is created in the constructor, so the null branch is not reached; an out-of-range
     * position throws from List.get.
     */
    public NStockModel getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class WinnerItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvStockName, tvPercent, tvAction, tvTradeNum;

        WinnerItemViewHolder(View itemView) {
            super(itemView);
            tvStockName = (TextView) itemView.findViewById(R.id.tv_stock_name);
            tvPercent = (TextView) itemView.findViewById(R.id.tv_percent);
            tvAction = (TextView) itemView.findViewById(R.id.tv_department_move);
            tvTradeNum = (TextView) itemView.findViewById(R.id.tv_trade_num);
        }

    }

}
