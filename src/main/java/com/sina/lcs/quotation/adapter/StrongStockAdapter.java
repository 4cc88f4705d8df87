/*
 * Shows a ranked list of NStockModel items in one of two row layouts, chosen by the page type
 * given at construction. setDataList() replaces the rows and add() appends with a range-insert
 * notification. Binding colors each value by its sign, uses icons for ranks 1 to 3 and a number
 * for other ranks, and hides the divider on the last row. Tapping a row reports it and opens the
 * stock detail screen. Tapping the add button, when the stock is not already added, calls
 * MyStockHelper, and a successful callback marks the model and rebinds that row.
 */
package com.sina.lcs.quotation.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NStockModel;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.stock_chart.constant.ColorValue;

import java.util.ArrayList;
import java.util.List;

public class StrongStockAdapter extends RecyclerView.Adapter {
    /**
     * Page-type values passed to the constructor; onCreateViewHolder compares against the literal
     * 0, which equals hs_page.
     */
    public static int hs_page = 0;//沪深页
    public static int five_strong_page = 1;
    private List<NStockModel> mDataList;
    private int cur_page_type = hs_page;
    /**
     * When false, the add-to-list button is hidden on every bound row.
     */
    private boolean optionEnable = true;

    public StrongStockAdapter(int cur_page_type){
        this.cur_page_type = cur_page_type;
        mDataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Page type 0 uses the HS layout; any other value uses the five-day layout.
        int layout_id = cur_page_type == 0 ? R.layout.item_strong_stock_five_hs : R.layout.item_strong_stock_five;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout_id, parent, false);
        return new StrongStockViewHolder(view);
    }

    /**
     * A null list keeps the old rows, but the adapter still notifies a full change.
     */
    public void setDataList(List<NStockModel> DataList) {
        if (DataList != null) {
            mDataList.clear();
            mDataList.addAll(DataList);
        }
        notifyDataSetChanged();
    }

    public List<NStockModel> getDataList() {
        return mDataList;
    }

    /**
     * Inserted positions start at the old size; e.g. 20 rows plus 10 new ones notifies range
     * 20..29. An empty list makes addAll return false, so no notification is sent.
     */
    public void add(List<NStockModel> DataList) {
        int lastIndex = mDataList.size();
        if (this.mDataList.addAll(DataList)) {
            notifyItemRangeInserted(lastIndex, this.mDataList.size() - lastIndex);
        }
    }

    public void setOptionEnable(boolean optionEnable) {
        this.optionEnable = optionEnable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NStockModel rankStockItem = getItem(position);
        if (rankStockItem == null) return;
        StrongStockViewHolder viewHolder = (StrongStockViewHolder) holder;
        viewHolder.tvStockName.setText(rankStockItem.getName());
        // getName() must be non-null; a name of "--" is drawn in the neutral color.
        viewHolder.tvStockName.setTextColor(rankStockItem.getName().equals("--")?ColorValue.COLOR_EQUAL:Color.parseColor("#333333"));
        viewHolder.tvStockCode.setText(TextUtils.isEmpty(rankStockItem.getCode()) ? "" : rankStockItem.getCode());
        viewHolder.tvPrice.setTextColor(QuoteUtil.getStockColor(rankStockItem.getChg()));
        viewHolder.tvPrice.setText(rankStockItem.getPrice());
        viewHolder.tvPercent.setTextColor(QuoteUtil.getStockColor(rankStockItem.getChg()));
        viewHolder.tvPercent.setText(rankStockItem.getChg());
        viewHolder.tvStockRank.setText(rankStockItem.getLast_rank());

        // Last-rank color: "--" is neutral, a leading "-" (e.g. "-3") uses the fall color, and
        // anything else (e.g. "5") uses the rise color.
        int color_last_rank = rankStockItem.getLast_rank().equals("--")?ColorValue.COLOR_EQUAL:(rankStockItem.getLast_rank().startsWith("-")? ColorValue.COLOR_FALL:ColorValue.COLOR_RISE);
        viewHolder.tvStockRank.setTextColor(color_last_rank);
        viewHolder.tvFiveRate.setTextColor(QuoteUtil.getStockColor(rankStockItem.getFive_chg()));
        viewHolder.tvFiveRate.setText(rankStockItem.getFive_chg());
        viewHolder.tvFiveExchange.setText(rankStockItem.getFive_turnover_rate());
        // Ranks "1" to "3" show an icon and hide the number; INVISIBLE, not GONE, keeps each
        // view's space so rows stay aligned.
        boolean rank_first_three = "1".equals(rankStockItem.getRank()) || "2".equals(rankStockItem.getRank()) || "3".equals(rankStockItem.getRank());
        viewHolder.ivRankPos.setVisibility(rank_first_three?View.VISIBLE:View.INVISIBLE);
        viewHolder.tvStockpos.setVisibility(rank_first_three?View.INVISIBLE:View.VISIBLE);
        if ("1".equals(rankStockItem.getRank())) {
            viewHolder.ivRankPos.setImageResource(R.drawable.icon_strong_stock1);
        } else if ("2".equals(rankStockItem.getRank())) {
            viewHolder.ivRankPos.setImageResource(R.drawable.icon_strong_stock2);
        } else if ("3".equals(rankStockItem.getRank())) {
            viewHolder.ivRankPos.setImageResource(R.drawable.icon_strong_stock3);
        }else {
            viewHolder.tvStockpos.setText(rankStockItem.getRank());
        }
        viewHolder.ivOptionStock.setVisibility(optionEnable ? View.VISIBLE : View.GONE);
        // is_option of 1 means already added and shows the added icon; any other value shows the
        // add icon.
        viewHolder.ivOptionStock.setImageResource(rankStockItem.getIs_option() == 1 ? R.drawable.icon_strong_stock_optioned : R.drawable.icon_strong_stock_add_option);
        // Only the last row hides its divider; when add() appends rows, the old last row keeps its
        // hidden divider until it is rebound.
        if (position == mDataList.size() - 1) {
            viewHolder.divideView.setVisibility(View.GONE);
        } else {
            viewHolder.divideView.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Both branches send the same event.
                if (cur_page_type == hs_page) {
                    LcsReporter.report(new LcsEventClick().eventName("行情_五日强势股_个股").stockName(rankStockItem.getStock_name()).symbo(rankStockItem.getSymbol()));
                } else {
                    LcsReporter.report(new LcsEventClick().eventName("行情_五日强势股_个股").stockName(rankStockItem.getStock_name()).symbo(rankStockItem.getSymbol()));
                }
                // Uses the position captured when this row was bound.
                StockDetailNavHelper.startStockDetailActivity(v.getContext(), getItem(position).getSymbol());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewHolder.ivOptionStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Already-added stocks do nothing; exit is called before returning so each
                // onClickEventEnter still has a matching onClickEventExit.
                if(rankStockItem.getIs_option() == 1){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                MyStockHelper.INSTANCE.turntoAddCustomChooseActivity(viewHolder.itemView.getContext(), rankStockItem.getSymbol(), new MyStockHelper.CallBack() {
                    @Override
                    public void onCallback(boolean success, String msg) {
                        // On success the model at the captured position is marked as added and
                        // that row is rebound, which swaps in the added icon.
                        if(success){
                            mDataList.get(position).setIs_option(1);
                            notifyItemChanged(position);
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * The list is created in the constructor, so the null branch is never taken here; an
     * out-of-range position throws from List.get.
     */
    public NStockModel getItem(int position){
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change when rows move.
        return position;
    }


    class StrongStockViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRankPos;
        NumberTextView tvStockpos;
        NumberTextView tvStockRank;
        TextView tvStockName;

        NumberTextView tvStockCode;

        NumberTextView tvFiveRate;

        NumberTextView tvFiveExchange;

        NumberTextView tvPrice;

        NumberTextView tvPercent;

        ImageView ivOptionStock;
        View divideView;

        StrongStockViewHolder(View itemView) {
            super(itemView);
            ivRankPos = (ImageView) itemView.findViewById(R.id.iv_rank_icon);
            tvStockpos = (NumberTextView) itemView.findViewById(R.id.tv_rank_position);
            tvStockRank = (NumberTextView) itemView.findViewById(R.id.tv_stock_rank);
            tvStockName = (TextView) itemView.findViewById(R.id.tv_stock_name);

            tvStockCode = (NumberTextView) itemView.findViewById(R.id.tv_stock_code);

            tvFiveRate = (NumberTextView) itemView.findViewById(R.id.tv_stock_five_rate);

            tvFiveExchange = (NumberTextView) itemView.findViewById(R.id.tv_stock_five_exchange);

            tvPrice = (NumberTextView) itemView.findViewById(R.id.tv_stock_price);

            tvPercent = (NumberTextView) itemView.findViewById(R.id.tv_stock_percent);

            ivOptionStock = (ImageView) itemView.findViewById(R.id.iv_option_stock);
            divideView = (View) itemView.findViewById(R.id.divider);
        }

    }

}
