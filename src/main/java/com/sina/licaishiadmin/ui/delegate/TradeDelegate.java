/*
 * Item delegate that draws an order row: its direction, status, price, amount, time and frozen
 * capital, plus a cancel button for status-1 orders. Pressing cancel sends the order id and the
 * plan id given to the constructor to StockApi.cancelOrder. On success it shows a toast and calls
 * the registered OnCancelOnClickListener. On failure it shows the message the API returns.
 */
package com.sina.licaishiadmin.ui.delegate;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.api.StockApi;
import com.sina.licaishiadmin.model.MDelegateStockModel;
import com.sina.licaishiadmin.ui.adapter.MultiItemTypeAdapter;
import com.sina.licaishiadmin.util.NumberUtils;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.ToastUtil;

/**
 * @Title: TradeDelegate
 */
public class TradeDelegate implements ItemViewDelegate<MDelegateStockModel> {

    private MultiItemTypeAdapter<MDelegateStockModel> mAdapter;

    private String plan_id;
    private OnCancelOnClickListener onCancelOnClickListener;

    public TradeDelegate(String plan_id, MultiItemTypeAdapter<MDelegateStockModel> adapter) {
        this.plan_id = plan_id;
        mAdapter = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.list_item_entrustment;
    }

    @Override
    public void convert(final BaseViewHolder holder, final MDelegateStockModel data, final int position) {
        // Types 1 and 3 are drawn as a buy, in red with the buy icon. Every other type is drawn as
        // a sell, in green with the sell icon.
        if (data.type == 1 || data.type == 3) {
            holder.setText(R.id.tv_trade, R.string.reslib_tv_buy_in)
                    .setTextColor(R.id.tv_trade, R.color.color_red_ff484a)
                    .setTextCompoundDrawablesWithIntrinsicBounds(R.id.tv_trade, R.drawable.icon_buy_in, 0, 0, 0);
        } else {
            holder.setText(R.id.tv_trade, R.string.reslib_tv_sell_out)
                    .setTextColor(R.id.tv_trade, R.color.color_green_08c991)
                    .setTextCompoundDrawablesWithIntrinsicBounds(R.id.tv_trade, R.drawable.icon_sell_out, 0, 0, 0);
        }
        // The cancel button is visible only for status 1, so only those rows can send a cancel
        // request.
        holder.getConvertView().findViewById(R.id.btn_cancel_order).setVisibility(data.status == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_stock_code, data.stock_name + data.symbol);
        // STOCK_STATUS is indexed from zero while status starts at 1, so status 1 reads element 0.
        // Status must therefore lie between 1 and the array's length.
        holder.setText(R.id.tv_status, MDelegateStockModel.STOCK_STATUS[data.status - 1]);
        holder.setHtmlText(R.id.tv_entrust_price, R.string.reslib_tv_delegate_price, NumberUtils.formatWithTwoDecimal(data.order_price));
        holder.setHtmlText(R.id.tv_entrust_amount, R.string.reslib_tv_delegate_amount, data.order_amount);
        holder.setHtmlText(R.id.tv_entrust_time, R.string.reslib_tv_delegate_time, DateUtils.format2M_D_H_M_S_En(data.c_time));
        holder.setHtmlText(R.id.tv_frozen_capital, R.string.reslib_tv_frozen_capital, NumberUtils.formatWithTwoDecimal(data.warrant_value));

        // The handler captures this row's data and position. The numeric order id becomes a string
        // by concatenation with an empty string.
        holder.setOnClickListener(R.id.btn_cancel_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cancelOrder(holder.getContext(),
                        data.id + "", plan_id, position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void cancelOrder(Context context, String order_id, String plan_id, final int position) {
        StockApi.cancelOrder(context, plan_id, order_id,
                new UIDataListener<String>() {
                    @Override
                    public void onSuccess(String responseBody) {
                        ToastUtil.showMessage("撤单成功");
                        // The listener is optional. Without one, a successful cancel only shows
                        // the toast and nothing else is told.
                        if (onCancelOnClickListener != null) {
                            onCancelOnClickListener.onCancelClick();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // The toast shows whatever error text the API reports.
                        ToastUtil.showMessage(errorMsg);
                    }
                }
        );
    }

    public interface OnCancelOnClickListener {
        void onCancelClick();
    }

    public void setOnCancelOnClickListener(OnCancelOnClickListener onCancelOnClickListener) {
        this.onCancelOnClickListener = onCancelOnClickListener;
    }
}
