/*
 * Binds market rows (name, code, price and a percent column) into RecyclerView items and colours
 * price and percent by the sign of the parsed change value. The type string, from the constructor
 * or setType, decides two things: whether the percent column shows getChg (types "1" and "2") or
 * getRate (any other type), and whether that column follows the sign colour or stays neutral.
 * setmData swaps the backing list without notifying, so callers refresh the adapter themselves.
 * Tapping a row reports a click event and opens the detail screen for that row's symbol.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NKCAtalasMarketRiseDataStockModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.NumberTextView;

import java.util.ArrayList;
import java.util.List;

public class QuotationKeChuangQuotaAdapter extends RecyclerView.Adapter<QuotationKeChuangQuotaAdapter.ViewHolder> {
    /**
     * Replaced wholesale by setmData, and getmData returns this same reference, so changes made
     * through it show up at the next bind.
     */
    private List<NKCAtalasMarketRiseDataStockModel> mData = new ArrayList<>();
    private Context context;
    /**
     * Compared case-insensitively with "1" and "2"; null or any other value selects the rate
     * column.
     */
    private String type;

    public QuotationKeChuangQuotaAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public List<NKCAtalasMarketRiseDataStockModel> getmData() {
        return mData;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps the reference as given and does not call notifyDataSetChanged, so the caller must
     * refresh the adapter after setting.
     */
    public void setmData(List<NKCAtalasMarketRiseDataStockModel> mData) {
        this.mData = mData;
    }

    @Override
    public QuotationKeChuangQuotaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_quota_hangqing_item, parent, false);
        return new QuotationKeChuangQuotaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuotationKeChuangQuotaAdapter.ViewHolder holder, int position) {
        long time = System.currentTimeMillis();

        // Hides the row instead of indexing past the end when asked for a position outside the
        // current list.
        if (position >= mData.size()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);

            holder.mNameTv.setText(mData.get(position).getName());
            holder.mSymbolTv.setText(mData.get(position).getCode());
            holder.mPriceTv.setText(mData.get(position).getPrice());
            // Provisional percent text, overwritten below once the type has been checked.
            holder.mPercentTv.setText(mData.get(position).getChg());
            try {
                boolean isRate = true;
                if ("1".equalsIgnoreCase(type) || "2".equalsIgnoreCase(type)) {
                    isRate = false;
                    holder.mPercentTv.setText(mData.get(position).getChg());
                } else {
                    isRate = true;
                    holder.mPercentTv.setText(mData.get(position).getRate());
                }
                // The sign always comes from getChg with "%" stripped, e.g. "-1.25%" parses to
                // -1.25. A non-numeric or null change throws and is handled in the catch block.
                float f = Float.valueOf(isRate ? mData.get(position).getChg().replaceAll("%", "") : mData.get(position).getChg().replaceAll("%", ""));

                // A price of "--" forces the neutral branch even when the change parses as
                // nonzero.
                if ("--".equalsIgnoreCase(mData.get(position).getPrice())) {
                    f = 0;
                }
                // Price colour follows the sign: #F74143 above zero, #19BD7A below zero, #A5A5A5
                // at zero. The percent column matches it only in change mode; in rate mode it
                // stays #333333.
                if (f > 0) {
                    holder.mPriceTv.setTextColor(Color.parseColor("#F74143"));
                    if (isRate) {
                        holder.mPercentTv.setTextColor(Color.parseColor("#333333"));
                    } else {
                        holder.mPercentTv.setTextColor(Color.parseColor("#F74143"));
                    }
                } else if (f < 0) {
                    holder.mPriceTv.setTextColor(Color.parseColor("#19BD7A"));
                    if (isRate) {
                        holder.mPercentTv.setTextColor(Color.parseColor("#333333"));
                    } else {
                        holder.mPercentTv.setTextColor(Color.parseColor("#19BD7A"));
                    }
                } else {
                    holder.mPriceTv.setTextColor(Color.parseColor("#A5A5A5"));
                    if (isRate) {
                        holder.mPercentTv.setTextColor(Color.parseColor("#333333"));
                    } else {
                        holder.mPercentTv.setTextColor(Color.parseColor("#A5A5A5"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if ("1".equalsIgnoreCase(type) || "2".equalsIgnoreCase(type)) {
                    holder.mPercentTv.setText(mData.get(position).getChg());
                    holder.mPercentTv.setTextColor(Color.parseColor("#A5A5A5"));
                } else {
                    holder.mPercentTv.setText(mData.get(position).getRate());
                    holder.mPercentTv.setTextColor(Color.parseColor("#333333"));

                }
                holder.mPriceTv.setTextColor(Color.parseColor("#A5A5A5"));
            }

            // The listener captures position at bind time but reads mData at click time, so the
            // list must still hold that row at that index when the tap happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创行情_个股")
                            .symbo(mData.get(position).getSymbol()).stockName(mData.get(position).getName()));
                    StockDetailNavHelper.startStockDetailActivity(context, mData.get(position).getSymbol());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty here.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Caches the four text views of one row so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mNameTv;
        TextView mSymbolTv;
        NumberTextView mPriceTv;
        NumberTextView mPercentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.tv_name);
            mSymbolTv = itemView.findViewById(R.id.tv_symbol);
            mPriceTv = itemView.findViewById(R.id.tv_new_price);
            mPercentTv = itemView.findViewById(R.id.tv_percent);
        }
    }


}
