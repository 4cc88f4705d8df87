/*
 * Binds a list of HSQuoteItem entries into rows with two text views, both set from the item's
 * title.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.entity.HSQuoteItem;
import com.sina.lcs.quotation.R;

import java.util.ArrayList;

public class HSQuoteRecycleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private ArrayList<HSQuoteItem> homeRecycleItems = null;

    public HSQuoteRecycleAdapter(Context context, ArrayList<HSQuoteItem> homeRecycleItems) {
        mContext = context;
        this.homeRecycleItems = homeRecycleItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and does not attach the view (false), so RecyclerView
        // adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_hs_quote_recycle_item, parent, false);
        return new HomeRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast without a check, which holds because onCreateViewHolder only creates
        // HomeRecycleHolder.
        final HSQuoteItem homeRecycleItem = homeRecycleItems.get(position);
        HomeRecycleHolder homeRecycleHolder = (HomeRecycleHolder) holder;
        homeRecycleHolder.stockName.setText(homeRecycleItem.getTitle());
        homeRecycleHolder.stockQuote.setText(homeRecycleItem.getTitle());

    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 0 : homeRecycleItems.size();
    }

    /**
     * True when the list is null or has no entries; getItemCount relies on this to avoid touching
     * a null list.
     */
    public boolean isEmpty() {
        return homeRecycleItems == null || homeRecycleItems.isEmpty() || homeRecycleItems.size() == 0;
    }

    class HomeRecycleHolder extends RecyclerView.ViewHolder {
        TextView stockName;
        TextView stockQuote;


        public HomeRecycleHolder(View itemView) {
            super(itemView);
            stockName = itemView.findViewById(R.id.tv_stock_name);
            stockQuote = itemView.findViewById(R.id.tv_stock_quote);
        }
    }
}
