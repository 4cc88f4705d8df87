/*
 * Shows a ranked list of stocks in a RecyclerView, one row per StockRankBean, with name, code,
 * latest price and a ranking column. The text and color of that column depend on the HSRankType
 * fixed at construction. onBindViewHolder fills name, code and price; handleRate then formats the
 * ranking value for the rank type, and handleColor colors the price by comparing it with the
 * previous close. Rows are appended with add or replaced with refresh. A bound row's position
 * travels through its view tag to the one shared click handler, which forwards it to the optional
 * OnItemClickListener.
 */
package com.sina.lcs.aquote.quote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.formatter.TurnoverValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class StockRankAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;

    private List<StockRankBean> mDatas;
    /**
     * Decides in handleRate how each row's value is formatted and colored. It is only set in the
     * constructor.
     */
    private HSRankType mRankType;

    public StockRankAdapter(Context context, HSRankType rankType) {
        this.mContext = context;
        this.mRankType = rankType;
        this.mDatas = new ArrayList<>();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mOnItemClickListener != null) {
            // The position comes from the tag set during binding.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.quote_item_in_plate_rank, parent, false);
        StockRankViewHolder stockRankViewHolder = new StockRankViewHolder(itemView);
        // The adapter is the one listener for every row, and it reads the position from the tag
        // rather than from the holder.
        itemView.setOnClickListener(this);
        return stockRankViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        StockRankBean bean = getItem(position);
        StockRankViewHolder stockRankViewHolder = (StockRankViewHolder) holder;
        stockRankViewHolder.tvStockName.setText(bean.getStockName());
        // Drops the first two characters of the id and shows the rest, so an 8-character id shows
        // its last 6. A null or empty id shows "--". Any non-empty id needs at least two
        // characters or substring throws.
        stockRankViewHolder.tvStockId.setText(TextUtils.isEmpty(bean.getStockId()) ? "--" : bean.getStockId().substring(2));
        stockRankViewHolder.tvPrice.setText(QuoteUtil.format(bean.getLsPri(), 2));
        float rate = bean.getRate();

        handleRate(stockRankViewHolder, rate);
        // The price color uses the change from the previous close, not the rate. A latest price of
        // 10.5 against a close of 10.0 gives a diff of 0.5 and the rise color.
        handleColor(stockRankViewHolder, bean.getLsPri() - bean.getPreClPri());

        //Store the position for the click handler
        stockRankViewHolder.itemView.setTag(position);
    }

    /**
     * A zero diff gets the equal color, a positive diff the rise color and a negative diff the
     * fall color. The initial value is overwritten on every path.
     */
    private void handleColor(StockRankViewHolder holder, float diff) {
        int color = ColorValue.COLOR_EQUAL;
        if (diff == 0) {
            color = ColorValue.COLOR_EQUAL;
        } else if (diff > 0) {
            color = ColorValue.COLOR_RISE;
        } else {
            color = ColorValue.COLOR_FALL;
        }
        holder.tvPrice.setTextColor(color);
    }


    /**
     * Load more
     */
    public void add(List<StockRankBean> list) {
        // Appends a page of rows. With 20 rows held and 10 added, the range from 20 of length 10
        // is reported. An empty list makes addAll return false, so nothing is notified.
        int oldLength = mDatas.size();
        if (mDatas.addAll(list)) {
            notifyItemRangeInserted(oldLength, mDatas.size() - oldLength);
        }
    }

    /**
     * Refresh data
     */
    public void refresh(List<StockRankBean> list) {
        // Clears and refills the list, then redraws every row.
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public StockRankBean getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    /**
     * Returns the live backing list. Changes a caller makes to it bypass the notify calls in add
     * and refresh.
     */
    public List<StockRankBean> getDatas() {
        return mDatas;
    }

    public boolean isEmpty() {
        return mDatas.size() == 0;
    }

    class StockRankViewHolder extends RecyclerView.ViewHolder {
        public TextView tvStockName;
        public TextView tvRate;
        public TextView tvStockId;
        public TextView tvPrice;

        public StockRankViewHolder(View itemView) {
            super(itemView);
            tvStockName = (TextView) itemView.findViewById(R.id.tv_stock_name);
            tvStockId = (TextView) itemView.findViewById(R.id.tv_stock_id);
            tvRate = (TextView) itemView.findViewById(R.id.tv_rate);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * The sign of rate sets the default color, which only the FALL, RISE and FASTRISE cases use;
     * the other cases set their own color.
     */
    private void handleRate(StockRankViewHolder holder, float rate) {
        int color = ColorValue.COLOR_EQUAL;
        if (rate > 0) {
            color = ColorValue.COLOR_RISE;
        } else if (rate < 0) {
            color = ColorValue.COLOR_FALL;
        }

        switch (mRankType) {
            case FALL:
            case RISE:
            case FASTRISE:
                // The fractional change is scaled by 100, so 0.035 is passed as 3.5 to the signed
                // percent formatter with two decimals.
                holder.tvRate.setText(QuoteUtil.formatPercentWithSymbol(rate * 100, 2));
                holder.tvRate.setTextColor(color);
                break;
            case HANDOFF:
            case SHAKE:
                // Uses the same scaling but the unsigned formatter, and always the equal color.
                holder.tvRate.setText(QuoteUtil.formatPercent(rate * 100, 2));
                holder.tvRate.setTextColor(ColorValue.COLOR_EQUAL);
                break;
            case RATIO:
                // Here the value is a ratio compared against 1, not 0. A ratio of 1.2 gets the
                // rise color and 0.8 the fall color, and the value is shown unscaled with two
                // decimals.
                color = ColorValue.COLOR_EQUAL;
                if (rate == 1) {
                    color = ColorValue.COLOR_EQUAL;
                } else if (rate > 1) {
                    color = ColorValue.COLOR_RISE;
                } else {
                    color = ColorValue.COLOR_FALL;
                }
                holder.tvRate.setText(QuoteUtil.format(rate, 2));
                holder.tvRate.setTextColor(color);
                break;

            case TURNOVER:
                // Passes the raw value to the chart's turnover formatter with the other two
                // arguments null, and shows it in the equal color.
                holder.tvRate.setText(new TurnoverValueFormatter().getFormattedValue(rate, null, null));
                holder.tvRate.setTextColor(ColorValue.COLOR_EQUAL);
                break;
        }
    }
}
