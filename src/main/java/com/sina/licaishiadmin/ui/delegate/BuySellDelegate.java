/*
 * Binds one MTradeBuySellModel row in list_item_sell_buy. The price line is built from a string
 * template holding the trade name and the formatted price, and the amount line shows a scaled
 * amount. The price template is chosen by comparing the trade price with the previous close.
 */
package com.sina.licaishiadmin.ui.delegate;

import android.text.TextUtils;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.util.NumberUtils;
import com.sina.licaishiadmin.util.ViewUtil;
import com.pelrezo.framework.model.MTradeBuySellModel;

public class BuySellDelegate implements ItemViewDelegate<MTradeBuySellModel> {

    @Override
    public void convert(BaseViewHolder holder, MTradeBuySellModel mQuoteModel, int position) {
        // A null model leaves the row unchanged.
        if (null == mQuoteModel) {
            return;
        }
        // "--" passes through as is; any other price goes through
        // NumberUtils.formatWithTwoDecimal.
        String trade_price_format = mQuoteModel.trade_price.equals("--") ? "--" : NumberUtils.formatWithTwoDecimal(mQuoteModel.trade_price);
        // The amount must be an integer string; it is divided by 100 and passed to
        // formatFloatToInt, so "12300" becomes 123.0f.
        String trade_amount_format = mQuoteModel.trade_amount.equals("--") ? "--" : String.valueOf(NumberUtils.formatFloatToInt(Integer.valueOf(mQuoteModel.trade_amount) / 100f));
        // Without a previous close or a trade price the neutral template is used. Otherwise the
        // price picks green when below it, neutral when equal and red when above.
        if (TextUtils.isEmpty(mQuoteModel.yesterday_closing_price) || "--".equals(mQuoteModel.trade_price)) {
            holder.setText(R.id.tv_trade_price, holder.getContext().getString(R.string.reslib_tv_trade_buy_sell, mQuoteModel.trade_name, trade_price_format));
        } else {
            float yesterdayClosingPrice = Float.valueOf(mQuoteModel.yesterday_closing_price);
            float tradePrice = Float.valueOf(mQuoteModel.trade_price);
            // With a close of 10.80, a trade of 10.50 picks the green template and 11.00 picks the
            // red one; only exact float equality picks the neutral one.
            if (tradePrice < yesterdayClosingPrice) {
                ViewUtil.setHtmlText((TextView) holder.getView(R.id.tv_trade_price), holder.getContext().getString(R.string.reslib_tv_trade_buy_sell_green, mQuoteModel.trade_name, trade_price_format));
            } else if (tradePrice == yesterdayClosingPrice) {
                ViewUtil.setHtmlText((TextView) holder.getView(R.id.tv_trade_price), holder.getContext().getString(R.string.reslib_tv_trade_buy_sell, mQuoteModel.trade_name, trade_price_format));
            } else {
                ViewUtil.setHtmlText((TextView) holder.getView(R.id.tv_trade_price), holder.getContext().getString(R.string.reslib_tv_trade_buy_sell_red, mQuoteModel.trade_name, trade_price_format));
            }
        }
        holder.setText(R.id.tv_trade_amount, trade_amount_format);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_item_sell_buy;
    }
}
