/*
 * Adapter piece that binds product-point beans to StockPointViewHolder rows. It inflates the item
 * layout for each new holder and, on bind, marks the first item so its divider is hidden before
 * handing the bean to the holder.
 */
package com.sina.lcs.aquote.home.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ProductPoint;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;

public class StockPointRmediary extends BaseIntermediary<ProductPoint.DataBeanX.DataBean> {

    private Context mContext;
    private RecyclerView.Adapter mAdapter;

    public StockPointRmediary(Context context) {
        super(context);
        mContext = context;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, as RecyclerView requires. The
        // context is passed on for string formatting and navigation.
        return new StockPointViewHolder(mInflater.inflate(R.layout.lcs_quotation_item_product_point, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductPoint.DataBeanX.DataBean data = getItem(position);
        // The flag is written onto the bean itself, so it stays set on that object for any later
        // bind. Other positions never set it here.
        if (position == 0)
            data.hideIndexDivider = true;
        StockPointViewHolder viewHolder = (StockPointViewHolder) holder;
        viewHolder.rendView(data);
    }
}
