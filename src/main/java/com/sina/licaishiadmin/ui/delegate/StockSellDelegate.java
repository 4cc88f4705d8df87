/*
 * Item delegate that draws a stock row in the list_item_stock_sell layout, showing only the
 * model's symbol and stock name.
 */
package com.sina.licaishiadmin.ui.delegate;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MDelegateStockModel;

/**
 * @Title: StockSellDelegate
 */
public class StockSellDelegate implements ItemViewDelegate<MDelegateStockModel> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_item_stock_sell;
    }

    @Override
    public void convert(BaseViewHolder holder, MDelegateStockModel item, int position) {
        holder.setText( R.id.tv_stock_code, item.symbol );
        holder.setText( R.id.tv_stock_name, item.stock_name );
    }

}
