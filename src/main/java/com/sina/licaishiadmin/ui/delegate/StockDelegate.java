/*
 * Item delegate that draws a stock search result in the list_item_stock layout and fills its code,
 * name and abbreviated-name text views from the model.
 */
package com.sina.licaishiadmin.ui.delegate;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.model.MSearchResultModel;

/**
 * @Title: StockDelegate
 * @Description: 股票代理
 */
public class StockDelegate implements ItemViewDelegate<MSearchResultModel> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_item_stock;
    }

    @Override
    public void convert(BaseViewHolder holder, MSearchResultModel item, int position) {
        holder.setText( R.id.tv_stock_code, item.getSymbol() );
        holder.setText( R.id.tv_stock_name, item.getName() );
        holder.setText( R.id.tv_stock_name_abbr, item.getNameAbbr() );
    }
}
