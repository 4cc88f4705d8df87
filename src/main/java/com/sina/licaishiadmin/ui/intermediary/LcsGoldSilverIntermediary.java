/*
 * Shows a fixed set of gold and silver quotes as reorderable rows. The stock codes are loaded from
 * StockUtils at construction, and refreshData supplies a map from code to quote that
 * onBindViewHolder looks up for each row. As an ItemTouchHelperAdapter, it moves and removes codes
 * in stocksList when rows are dragged or swiped. It then notifies the adapter set by setAdapter,
 * which must be a RecyclerViewHeaderFooterAdapter for moves to work.
 */
package com.sina.licaishiadmin.ui.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.widget.itemTouchHelper.ItemTouchHelperAdapter;
import com.android.uilib.widget.itemTouchHelper.ItemTouchHelperViewHolder;
import com.android.uilib.widget.itemTouchHelper.OnStartDragListener;
import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.util.StockUtils;
import com.pelrezo.framework.model.MStockHqModel;

import java.util.List;
import java.util.Map;

public class LcsGoldSilverIntermediary implements IRecyclerViewIntermediary, ItemTouchHelperAdapter {
    private LayoutInflater mInflater;
    /**
     * Latest quotes keyed by stock code. While it is null, or lacks a row's code, that row's views
     * are not updated.
     */
    private Map<String, MStockHqModel> map;
    /**
     * Row order; public and changed in place by drag moves and dismissals.
     */
    public List<String> stocksList;
    private Context mContext;
    private RecyclerView.Adapter adapter;
    private final OnStartDragListener mDragStartListener;

    public LcsGoldSilverIntermediary(Context context, OnStartDragListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDragStartListener = listener;
        stocksList = StockUtils.getGoldSilverStock(context);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Replaces the quote map wholesale and redraws every row; setAdapter must have been called
     * first.
     */
    public void refreshData(Map<String, MStockHqModel> map) {
        this.map = map;
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getItemCount() {
        return stocksList.size();

    }

    @Override
    public Object getItem(int position) {
        return stocksList.get(position);
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new StockViewHolder(mInflater.inflate(R.layout.lay_lcslive_topstock_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StockViewHolder stockHolder = (StockViewHolder) holder;
        String stock = stocksList.get(position);
        MStockHqModel mStockHqModel = null;
        if (map != null) {
            mStockHqModel = map.get(stock);
        }
        if (mStockHqModel != null) {
            String name = mStockHqModel.getName();
            String cur_price = mStockHqModel.getCur_price();
            String drift_price = mStockHqModel.getDrift_price();
            String drift_rate = mStockHqModel.getDrift_rate();
            // A missing name or price shows "--".
            stockHolder.tv_lcslive_topitem_name.setText(TextUtils.isEmpty(name) ? "--" : name);
            stockHolder.tv_lcslive_topitem_price.setText(TextUtils.isEmpty(cur_price) ? "--" : cur_price);

            // Without both change values the row shows "--  --", a white price and no arrow.
            if (TextUtils.isEmpty(drift_price) || TextUtils.isEmpty(drift_rate)) {
                stockHolder.tv_lcslive_topitem_value.setText("--" + "  " + "--");  //涨跌额 涨跌幅
                stockHolder.tv_lcslive_topitem_price.setTextColor(ContextCompat.getColor(mContext, R.color.white)); //当前价格颜色
                stockHolder.tv_lcslive_topitem_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // The sign of drift_price alone picks colour, prefix and arrow. For "0.12" and
                // "0.5%" the value reads "+0.12  +0.5%" in red with an up arrow; negatives keep
                // their own sign and show green with a down arrow; zero stays white with no arrow.
                float f = Float.parseFloat(mStockHqModel.getDrift_price());
                if (f > 0) {  //涨
                    stockHolder.tv_lcslive_topitem_value.setText("+" + drift_price + "  +" + drift_rate);
                    stockHolder.tv_lcslive_topitem_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_lcs_red));
                } else if (f < 0) {  //跌
                    stockHolder.tv_lcslive_topitem_value.setText(drift_price + "  " + drift_rate);
                    stockHolder.tv_lcslive_topitem_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_lcs_green));
                } else {
                    stockHolder.tv_lcslive_topitem_value.setText(drift_price + "  " + drift_rate);
                    stockHolder.tv_lcslive_topitem_price.setTextColor(ContextCompat.getColor(mContext, R.color.white)); //当前价格颜色
                }

                if (f > 0) {  //涨
                    stockHolder.tv_lcslive_topitem_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.stock_arrow_up, 0);
                } else if (f < 0) {  //跌
                    stockHolder.tv_lcslive_topitem_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.stock_arrow_down, 0);
                } else {
                    stockHolder.tv_lcslive_topitem_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // fromPosition and toPosition are adapter positions that include header rows, so the
        // header count is subtracted to index stocksList. With one header, moving from 3 to 1
        // moves list index 2 to index 0, while the adapter is told the unadjusted positions.
        int headerSize = ((RecyclerViewHeaderFooterAdapter) adapter).getHeadersSize();
        String stockCode = stocksList.get(fromPosition - headerSize);
        stocksList.remove(fromPosition - headerSize);
        stocksList.add(toPosition - headerSize, stockCode);
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the code and tells the adapter which row went away, using position for both.
        stocksList.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same StockViewHolder layout.
        return 0;
    }

    public static class StockViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        public final TextView tv_lcslive_topitem_name;
        public final TextView tv_lcslive_topitem_price;
        public final TextView tv_lcslive_topitem_value;

        public StockViewHolder(View itemView) {
            super(itemView);
            tv_lcslive_topitem_name = (TextView) itemView.findViewById(R.id.tv_lcslive_topitem_name);
            tv_lcslive_topitem_price = (TextView) itemView.findViewById(R.id.tv_lcslive_topitem_price);
            tv_lcslive_topitem_value = (TextView) itemView.findViewById(R.id.tv_lcslive_topitem_value);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }


}
