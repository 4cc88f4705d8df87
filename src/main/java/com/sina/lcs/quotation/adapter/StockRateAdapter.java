/*
 * Lists YDayLimitBean rows in a RecyclerView and opens a stock's detail screen on tap. refresh()
 * replaces the whole list and rebinds everything. The Holder writes name, code, price and a signed
 * change string whose color also tints the price. It maps a numeric rate to a board label. Each
 * row view keeps its position as a tag, so one shared click listener can find the bean for that
 * row.
 */
package com.sina.lcs.quotation.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.YDayLimitBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import java.util.ArrayList;
import java.util.List;

public class StockRateAdapter extends RecyclerView.Adapter< StockRateAdapter.Holder > {

    /**
     * Never null: refresh clears and refills this same list.
     */
    private List<YDayLimitBean.DataBean> data = new ArrayList<>();
    private String type;

    public StockRateAdapter() {
    }

    @NonNull
    @Override
    public StockRateAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StockRateAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StockRateAdapter.Holder holder, int position) {
        // Guards against binding while the list is empty.
        if(data.isEmpty()) {
            return;
        }
        holder.bind(data.get(position));
        holder.item_view.setTag(position);
        holder.item_view.setOnClickListener(turn2DetailActivityListener);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Clearing first means a null bean leaves an empty list; a non-null bean needs a non-null
     * getData() for addAll.
     */
    public void refresh(YDayLimitBean limitBean) {
        this.data.clear();
        if(limitBean != null) {
            this.data.addAll(limitBean.getData());
            type = limitBean.getType();
        }
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        View item_view;
        TextView tv_name, tv_code, tv_udr, tv_price, tv_indicator3;

        Holder(@NonNull View item_view) {
            super(item_view);
            this.item_view = item_view;
            tv_name = item_view.findViewById(R.id.tv_name);
            tv_price = item_view.findViewById(R.id.tv_price);
            tv_udr = item_view.findViewById(R.id.tv_udr);
            tv_code = item_view.findViewById(R.id.tv_code);
            tv_indicator3 = item_view.findViewById(R.id.tv_indicator3);
        }

        /**
         * Picks text and color by the change string: empty or "--" gives "--%" with the color left
         * as it was; any "-" gets one color; a leading "+" gets another; "0.00%" gets a neutral
         * color; any other value is prefixed, so "1.23%" becomes "+1.23%".
         */
        private void formatUDR(String chg, TextView tv_indicator1){
            if(TextUtils.isEmpty(chg) || chg.contains("--")) {
                tv_indicator1.setText("--%");
            } else {
                if (chg.contains("-")) {
                    tv_indicator1.setText(chg);
                    tv_indicator1.setTextColor(Color.parseColor("#19BD7A"));
                } else if (chg.startsWith("+")) {
                    tv_indicator1.setText(chg);
                    tv_indicator1.setTextColor(Color.parseColor("#F74143"));
                } else {
                    if (chg.equals("0.00%")) {
                        tv_indicator1.setText(chg);
                        tv_indicator1.setTextColor(Color.parseColor("#A5A5A5"));
                    } else {
                        tv_indicator1.setText("+"+chg);
                        tv_indicator1.setTextColor(Color.parseColor("#F74143"));
                    }
                }
            }
        }

        public void bind(YDayLimitBean.DataBean bean) {
            if(bean == null) {
                return;
            }
            tv_name.setText(bean.getName());
            tv_code.setText(bean.getCode());
            formatUDR(bean.getChg(), tv_udr);
            tv_price.setText(bean.getPrice());
            // Copies whatever color formatUDR just chose, so price and change always share a
            // color; this must run after formatUDR.
            tv_price.setTextColor(tv_udr.getCurrentTextColor());
            // A rate with "%" is shown as is; otherwise "1" shows 首板 and, for example, "3" shows
            // "3连板". getRate() must not be null.
            if(bean.getRate().contains("%")) {
                tv_indicator3.setText(bean.getRate());
            } else {
                tv_indicator3.setText(bean.getRate().equals("1") ? "首板" : bean.getRate() + "连板");
            }
        }
    }

    /**
     * The tag is the position set in onBindViewHolder; the bounds check skips taps whose tag is
     * out of range for the current list.
     */
    private View.OnClickListener turn2DetailActivityListener = (view) -> {
        int postion = (Integer) view.getTag();
        if (postion >= 0 && postion < data.size()) {
            YDayLimitBean.DataBean bean = data.get(postion);
            LcsReporter.reportClick( new LcsEvent().eventName("昨日涨停今日表现二级页_涨幅跌幅换手率榜股票").symbo(bean.getSymbol()));
            StockDetailNavHelper.startStockDetailActivity(view.getContext(), bean.getSymbol(), bean.getName());
        }
    };

}
