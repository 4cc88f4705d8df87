/*
 * Shows plate rankings in a RecyclerView, one row per PlateRankBean with its name, leading stock
 * and signed change rate, and colors each row by the sign of that rate. The adapter owns one list,
 * which refresh replaces and add appends to. Every bind stores the row's position as the item
 * view's tag. The adapter itself is the single click listener: it reads that tag back and forwards
 * the view and position to the OnItemClickListener the caller set, if there is one.
 */
package com.sina.lcs.aquote.quote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.PlateRankBean;

import java.util.ArrayList;
import java.util.List;

public class PlateRankAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Optional; while it is null, row clicks do nothing beyond the instrumentation calls.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Backing list for every row. It is created empty in the constructor and changed only through
     * add and refresh, so the positions handed out by clicks index into it.
     */
    private List<PlateRankBean> mDatas;

    public PlateRankAdapter(Context context) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the listener dispatch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mOnItemClickListener != null) {
            // The tag is the Integer position written in onBindViewHolder, so this depends on the
            // view having been bound first.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.quote_item_plate_rank, parent, false);
        PlateRankViewHolder plateRankViewHolder = new PlateRankViewHolder(itemView);
        // The adapter listens on every row it inflates. The position comes from the view tag, not
        // from the holder.
        itemView.setOnClickListener(this);
        return plateRankViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PlateRankBean bean = getItem(position);
        PlateRankViewHolder plateRankViewHolder = (PlateRankViewHolder) holder;
        plateRankViewHolder.tvPlateName.setText(bean.getPlateName());
        plateRankViewHolder.tvLead.setText(bean.getTopName());
        // The rate is a fraction, so 0.0123 is scaled to 1.23 before it is formatted with two
        // decimals. Its sign alone picks the color: green below zero, red above, and gray at
        // exactly zero.
        float rate = bean.getPlateRate();
        plateRankViewHolder.tvProfit.setText(QuoteUtil.formatPercentWithSymbol(rate * 100, 2));
        if (rate < 0) {
            plateRankViewHolder.tvProfit.setTextColor(mContext.getResources().getColor(R.color.quote_lcs_green));
        } else if (rate > 0) {
            plateRankViewHolder.tvProfit.setTextColor(mContext.getResources().getColor(R.color.quote_lcs_red));
        } else {
            plateRankViewHolder.tvProfit.setTextColor(mContext.getResources().getColor(R.color.quote_lcs_gray));
        }

        //Store the position for the click handler
        plateRankViewHolder.itemView.setTag(position);
    }


    /**
     * Load more
     */
    public void add(List<PlateRankBean> list) {
        // Appends a page of rows. With 10 rows held and 5 added, rows 10 to 14 are reported as
        // inserted. addAll returns false for an empty list, so nothing is notified in that case.
        int oldLength = mDatas.size();
        if (mDatas.addAll(list)) {
            notifyItemRangeInserted(oldLength, mDatas.size() - oldLength);
        }
    }

    /**
     * Refresh data
     */
    public void refresh(List<PlateRankBean> list) {
        // Replaces every row and redraws the whole list, because the old and new lists are not
        // compared.
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Throws for a position outside 0..size-1, as List.get does.
     */
    public PlateRankBean getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    public boolean isEmpty() {
        return mDatas.size() == 0;
    }

    class PlateRankViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPlateName;
        public TextView tvProfit;
        public TextView tvLead;

        public PlateRankViewHolder(View itemView) {
            super(itemView);
            tvPlateName = (TextView) itemView.findViewById(R.id.tv_plate_name);
            tvProfit = (TextView) itemView.findViewById(R.id.tv_profit);
            tvLead = (TextView) itemView.findViewById(R.id.tv_lead);
        }
    }
}
