/*
 * Fills one row of funds figures for a Finance item: net max order, last price, change rate, net
 * main inflow, main inflow and main outflow. The funds type string given at construction decides
 * in setLsPriceView whether the last price column is shown, and that price is colored by the sign
 * of the rate.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sina.lcs.baseui.dx_recyclerview.adapter.PartialLoadAdapter;
import com.sina.lcs.baseui.dx_recyclerview.viewholder.BaseViewHolder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.Finance;
import com.sina.lcs.stock_chart.util.DataHelper;

public class FundsContentAdapter extends PartialLoadAdapter<Finance> {

    /**
     * Must be non-null, since setLsPriceView switches on it and a switch on a null String throws
     * NullPointerException.
     */
    private String mFundsType;

    public FundsContentAdapter(Context context, int layoutId, Finance data, String fundsType) {
        super(context, layoutId, data);
        this.mFundsType = fundsType;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.quote_item_funds_content;
    }

    @Override
    protected void convert(final BaseViewHolder holder, Finance item) {
        DataHelper.setNum((TextView) holder.getView(R.id.item_funds_content_net_max_ord), item.getNetMaxOrd(), 2, 0, true);
        setLsPriceView(holder, item);
        // A null rate stays null instead of being scaled; otherwise it becomes a percent, so 0.031
        // is passed as 3.1.
        Double rate = null;
        if (item.getRate() != null) {
            rate = item.getRate() * 100d;
        }
        DataHelper.setRate((TextView) holder.getView(R.id.item_funds_content_rate), rate, 0, true);
        DataHelper.setFormatBigNum((TextView) holder.getView(R.id.item_funds_content_net_main_in), item.getNetMainIn(), 2, true);
        DataHelper.setFormatBigNum((TextView) holder.getView(R.id.item_funds_content_main_in), item.getMainIn(), 2, true);
        // Main outflow is formatted without the extra flag used above and is then always painted
        // with the fall color.
        DataHelper.setFormatBigNum((TextView) holder.getView(R.id.item_funds_content_main_out), item.getMainOut(), 2);
        ((TextView) holder.getView(R.id.item_funds_content_main_out)).setTextColor(ContextCompat.getColor(getContext(), R.color.green_fall));
    }

    private void setLsPriceView(final BaseViewHolder holder, Finance item) {
        TextView mContentLsPrice = (TextView) holder.getView(R.id.item_funds_content_lspri);
        int type;
        // Maps the type label to a number: the first two labels show the price column, the next
        // three hide it, and any other label gives -1.
        switch(mFundsType) {
            case "自选":
                type = 0;
                break;
            case "沪深":
                type = 1;
                break;
            case "行业":
                type = 2;
                break;
            case "概念":
                type = 3;
                break;
            case "地区":
                type = 4;
                break;
            default:
                type = -1;
                break;
        }
        switch(type) {
            case 0:
            case 1:
                mContentLsPrice.setVisibility(View.VISIBLE);
                DataHelper.setNum(mContentLsPrice, item.getLsPri());
                // Color follows the rate: null gives the equal color, above zero the rise color,
                // below zero the fall color, and exactly zero gray.
                if(item.getRate() == null) {
                    mContentLsPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.black_equal));
                } else if(item.getRate() > 0) {
                    mContentLsPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.red_rise));
                } else if(item.getRate() < 0) {
                    mContentLsPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.green_fall));
                } else {
                    mContentLsPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.quote_lcs_gray));
                }
                break;
            case 2:
            case 3:
            case 4:
                mContentLsPrice.setVisibility(View.GONE);
                break;
            // For an unknown type the view's visibility and text are left as an earlier bind of
            // that recycled view set them.
            default:
        }
    }
}
