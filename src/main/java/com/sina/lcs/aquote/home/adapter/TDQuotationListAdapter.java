/*
 * Lists stocks and appends one extra notice row after the last stock whenever the list is
 * non-empty. The notice row binds nothing. Each stock row binds its TDStock together with info
 * looked up from the shared GlobalCommonStockCache by its stock key. refresh replaces the contents
 * and redraws everything.
 */
package com.sina.lcs.aquote.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.viewholder.QuotePlateNoticeViewHolder;
import com.sina.lcs.aquote.viewholder.TDQuotationListViewHolder;
import com.sina.lcs.quotation.GlobalCommonStockCache;

import java.util.ArrayList;
import java.util.List;

public class TDQuotationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_STOCK = 0;
    private final int TYPE_NOTICE = 1;
    private View.OnClickListener onClickItemListener;
    private ArrayList<TDStock> data = new ArrayList<>();

    public TDQuotationListAdapter(View.OnClickListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not reach the
     * adapter.
     */
    public void refresh(List<TDStock> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public TDStock getData(int position) {
        // Returns null for negative or out-of-range positions, which includes the notice position.
        return (position < 0 || (data != null && position >= data.size())) ? null : data == null ? null : data.get(position);
    }

    public ArrayList<TDStock> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 stocks, positions 0 to 4 are stocks and position 5 is the notice.
        if (data != null && position == data.size())
            return TYPE_NOTICE;
        return TYPE_STOCK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NOTICE)
            return new QuotePlateNoticeViewHolder(parent);
        return new TDQuotationListViewHolder(parent, onClickItemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuotePlateNoticeViewHolder)
            return;
        if (holder instanceof TDQuotationListViewHolder) {
            // Safe to index directly because the notice position was handled by the holder type
            // check above.
            TDStock tdStock = data.get(position);
            ((TDQuotationListViewHolder) holder).bind(tdStock, GlobalCommonStockCache.getInstance().getInfo(tdStock.getStockKey()));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no notice either, so the count jumps from 0 straight to 2 when the
        // first stock arrives.
        if (data == null || data.size() == 0)
            return 0;
        return data.size() + 1;
    }

}
