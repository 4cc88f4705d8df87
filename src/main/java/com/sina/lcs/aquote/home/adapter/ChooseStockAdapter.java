/*
 * Binds stock rows showing price, change rate, main inflow and its ratio into a RecyclerView whose
 * rows scroll sideways in step. The selectIds symbol list, replaced by setDatas and
 * refreshAddStatus, decides whether a row shows the add button or the added state. Add-button
 * clicks go to OnAddStockListener, and other taps open the stock detail screen. Each row reports
 * its sideways scroll to the parent HorizontalRecyclerView, and every bind scrolls the row back to
 * the parent's shared offset.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.home.entity.ChooseStockBean;
import com.sina.lcs.aquote.widgets.CustomHScrollView;
import com.sina.lcs.aquote.widgets.HorizontalRecyclerView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseStockAdapter extends RecyclerView.Adapter<ChooseStockAdapter.ChooseStockHolder> {

    private Context context;
    private List<ChooseStockBean> datas;
    private OnAddStockListener listener;
    private HorizontalRecyclerView parent;

    /**
     * Symbols already added; binding reads this list, not the bean's add flag, to pick the label.
     */
    private List<String> selectIds = new ArrayList<>();

    public ChooseStockAdapter(Context context, List<ChooseStockBean> datas, OnAddStockListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    /**
     * Replaces the selected symbols when ids is non-null, then marks the row at pos as added and
     * redraws only that row; with an out-of-range pos or null data the symbols are still updated
     * but nothing is redrawn.
     */
    public void refreshAddStatus(int pos, List<String> ids) {
        if (ids != null) {
            selectIds.clear();
            selectIds.addAll(ids);
        }
        if (datas == null || pos < 0 || datas.size() <= pos) {
            return;
        }
        datas.get(pos).setStockAdd(true);
        notifyItemChanged(pos);
    }

    /**
     * Swaps in a new row list (null gives zero rows) and, when ids is non-null, replaces the
     * selected symbols; a null ids keeps the previous ones. All rows are redrawn.
     */
    public void setDatas(List<ChooseStockBean> list, List<String> ids) {
        datas = list;
        if (ids != null) {
            selectIds.clear();
            selectIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChooseStockHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the first parent it is given; the cast requires this adapter to sit inside a
        // HorizontalRecyclerView, and onBindViewHolder depends on this field having been set here
        // first.
        if (this.parent == null) {
            this.parent = (HorizontalRecyclerView) parent;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_stock, parent, false);
        CustomHScrollView horizontalScrollView = view.findViewById(R.id.scroll_choose_stock);
        if (horizontalScrollView != null) {
            horizontalScrollView.setOnXScrollChangedListener(xScroll -> this.parent.setCurrentXScroll(xScroll));
        }
        return new ChooseStockHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseStockHolder holder, int position) {
        ChooseStockBean bean = datas.get(position);

        holder.tvName.setText(bean.getName());

        // Drops the first two characters of the symbol, so "ab123456" shows "123456"; a symbol of
        // two characters or fewer shows unchanged, and a null or empty one shows as empty.
        String code = TextUtils.isEmpty(bean.getSymbol()) ? "" : bean.getSymbol().length() > 2 ? bean.getSymbol().substring(2) : bean.getSymbol();
        holder.tvCode.setText(code);

        DataHelper.setFormatBigNum(holder.tvPrice, bean.getPrice(), 2, true);
        DataHelper.setRate(holder.tvRate, bean.getRate(), 0, true);
        // Copies the color the rate view holds after setRate, so price and rate share one color;
        // this must run after the setRate call.
        holder.tvPrice.setTextColor(holder.tvRate.getCurrentTextColor());
        DataHelper.setFormatBigNum(holder.tvIn, bean.getMainIn(), 2, true);
        // The ratio is multiplied by 100 before formatting, so 0.125 is passed as 12.5.
        DataHelper.setRate(holder.tvZb, bean.getMainZb() * 100, 0, true);
        if (!selectIds.contains(bean.getSymbol())) {
            holder.tvAction.setText("+ 自选");
            holder.tvAction.setTextColor(context.getResources().getColor(R.color.quote_red_ff484a));
            holder.tvAction.setBackground(context.getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_add));
            holder.tvAction.setOnClickListener(v -> {
                if (listener != null) {
                    // Reports the position captured at bind time with the symbol and name; the
                    // listener can pass that position back to refreshAddStatus.
                    listener.onAddStock(position,bean.getSymbol(),bean.getName());
                }
            });
        } else {
            holder.tvAction.setText("已添加");
            holder.tvAction.setTextColor(context.getResources().getColor(R.color.quote_color_999999));
            holder.tvAction.setBackground(context.getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_enable));
            // Clears any add listener left on a recycled view, so the added state does not react
            // to clicks.
            holder.tvAction.setOnClickListener(null);
        }

        holder.itemView.setOnClickListener(v -> StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol()));
        holder.tvPrice.setOnClickListener(v -> StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol()));
        holder.tvRate.setOnClickListener(v -> StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol()));
        holder.tvIn.setOnClickListener(v -> StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol()));
        holder.tvZb.setOnClickListener(v -> StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol()));

        // Puts a freshly bound or recycled row at the parent's current horizontal offset, keeping
        // it aligned with the other rows.
        holder.horizontalScrollView.scrollTo(parent.getChildScrollX(), 0);
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    class ChooseStockHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCode, tvPrice, tvRate, tvIn, tvZb, tvAction;
        CustomHScrollView horizontalScrollView;

        public ChooseStockHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_funds_name);
            tvCode = view.findViewById(R.id.item_funds_name_code);
            tvPrice = view.findViewById(R.id.item_choose_stock_price);
            tvRate = view.findViewById(R.id.item_choose_stock_rate);
            tvIn = view.findViewById(R.id.item_choose_stock_main_in);
            tvZb = view.findViewById(R.id.item_choose_stock_zhanbi);
            tvAction = view.findViewById(R.id.item_choose_stock_action);
            horizontalScrollView = view.findViewById(R.id.scroll_choose_stock);
        }
    }

    public interface OnAddStockListener {
        void onAddStock(int pos, String symbol,String name);
    }
}
