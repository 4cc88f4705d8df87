/*
 * Fills rows of the same hot-stocks foresight layout from a list of past themes. Each bind shows
 * the theme name and description, and shows the date part of the publish time as the attention
 * time. It then shows the first two stocks with names, rise rates and click targets. Unlike
 * today's list, names are always shown on a transparent background and no permission is checked.
 * Each stock's sid is copied at bind time into a StockRankBean, and the click listeners read the
 * sid from that bean rather than from the list.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.HotStocksForesightBean;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class HotStocksHistoryAdapter extends RecyclerView.Adapter<HotStocksHistoryAdapter.ViewHolder>{
    private Context context;
    private List<HotStocksForesightBean.DataBean.HistoryBean> list; //数据源

    /**
     * Keeps the caller's list itself rather than a copy; a null list becomes an empty ArrayList,
     * so the adapter reports 0 rows.
     */
    public HotStocksHistoryAdapter(Context context, List<HotStocksForesightBean.DataBean.HistoryBean> list) {
        this.context = context;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as today's themes, so both adapters address the same view ids.
        View view= LayoutInflater.from(context).inflate(R.layout.quote_hot_stocks_foresight_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The child with id view_ishsow is set visible on every bind.
        holder.view.setVisibility(View.VISIBLE);

        // History rows never show the title icon.
        holder.img_title_icon.setVisibility(View.GONE);

        holder.tv_title.setText(list.get(position).getName());
        // A description that is blank after trimming hides the content line. A null description
        // hides it too.
        String description = list.get(position).getDescription();
        if (description != null && description.trim().length() > 0) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(list.get(position).getDescription());
        } else {
            holder.tv_content.setVisibility(View.GONE);
        }

        // Keeps the text before the first T, so a value shaped like yyyy-MM-ddTHH:mm:ss shows only
        // yyyy-MM-dd. Text without a T is shown whole, and a null publish date throws.
        String[] publishDate = list.get(position).getPublishDate().split("T");
        holder.tv_attention_time.setText("关注时间："+publishDate[0]);

        // Both beans stay null unless they are filled below; bean2 is set only when there are at
        // least two stocks.
        StockRankBean bean = null;
        StockRankBean bean2 = null;
        int size = list.get(position).getStocks().size();
        List<StockRankBean> data = new ArrayList<>();
        // A theme without stocks shows neither column, and exactly one stock hides the right
        // column. Any other size reads index 1 and needs at least two stocks.
        holder.ll_left.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        if (size == 0) {
            holder.ll_right.setVisibility(View.GONE);
            return;
        }
        // A single stock fills only the left column and leaves bean2 null.
        if (size == 1) {
            bean = new StockRankBean();
            bean.setStockId(list.get(position).getStocks().get(0).getSid());
            holder.ll_right.setVisibility(View.GONE);
            holder.tv_left_name.setText(list.get(position).getStocks().get(0).getName());
            holder.tv_left_name.setBackgroundResource(R.color.quote_hot_stocks_touming);

            double riseRate = list.get(position).getStocks().get(0).getRiseRate();
            DataHelper.setRate(holder.tv_left_bilv, holder.img_left,
                    riseRate, 0, true);
        } else {
            // For two or more stocks only indexes 0 and 1 are used, and each sid is copied into
            // its own bean.
            bean = new StockRankBean();
            bean.setStockId(list.get(position).getStocks().get(0).getSid());
            bean2 = new StockRankBean();
            bean2.setStockId(list.get(position).getStocks().get(1).getSid());
            data.add(bean2);
            holder.ll_right.setVisibility(View.VISIBLE);
            holder.tv_left_name.setText(list.get(position).getStocks().get(0).getName());
            holder.tv_left_name.setBackgroundResource(R.color.quote_hot_stocks_touming);
            holder.tv_right_name.setText(list.get(position).getStocks().get(1).getName());
            holder.tv_right_name.setBackgroundResource(R.color.quote_hot_stocks_touming);
            double riseRate = list.get(position).getStocks().get(0).getRiseRate();
            double riseRate2 = list.get(position).getStocks().get(1).getRiseRate();
            DataHelper.setRate(holder.tv_left_bilv, holder.img_left,
                    riseRate, 0, true);
            DataHelper.setRate(holder.tv_right_bilv, holder.img_right,
                    riseRate2, 0, true);
        }


        // bean is assigned more than once, so it is not effectively final and the anonymous
        // listener cannot capture it; this final copy can be captured. It is never null here,
        // because a zero-stock theme returned earlier.
        final StockRankBean finalBean = bean;
        holder.tv_left_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StockDetailNavHelper.startStockDetailActivity(context, finalBean.getStockId());
            }
        });
        final StockRankBean finalBean2 = bean2;
        holder.tv_right_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean2 is null for a one-stock theme, and the guard stops a tap on the hidden
                // right name from dereferencing it.
                if (finalBean2 == null) {
                    return;
                }
                StockDetailNavHelper.startStockDetailActivity(context, finalBean2.getStockId());

            }
        });
    }

    /**
     * @return 返回list的大小
     */
    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 when the adapter was built with null.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * ViewHolder,便于快速索引
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_title_icon;
        private final TextView tv_title;
        private final TextView tv_attention_time;//关注时间
        private final TextView tv_content;

        private final ImageView img_left;
        private final TextView tv_left_name;      //左边的股票名称
        private final TextView tv_left_bilv;      //左边的股票比率

        private final ImageView img_right;
        private final TextView tv_right_name;      //右边的股票名称
        private final TextView tv_right_bilv;        //右边的股票比率
        private final LinearLayout ll_right;
        private final LinearLayout ll_left;
        /**
         * Holds the child with id view_ishsow, which is forced visible on each bind.
         */
        private final View view;
        /**
         * Holds the child with id item_view, while the view field above holds view_ishsow.
         */
        private final View item_view;

        public ViewHolder(final View view) {
            super(view);
            img_title_icon = view.findViewById(R.id.img_title_top);
            tv_title = view.findViewById(R.id.tv_title);
            tv_attention_time = view.findViewById(R.id.tv_attention_time);
            tv_content = view.findViewById(R.id.tv_content);

            img_left = view.findViewById(R.id.img_left);
            tv_left_name = view.findViewById(R.id.tv_left_name);
            tv_left_bilv = view.findViewById(R.id.tv_left_bilv);


            img_right = view.findViewById(R.id.img_right);
            tv_right_name = view.findViewById(R.id.tv_right_name);
            tv_right_bilv = view.findViewById(R.id.tv_right_bilv);

            ll_right = view.findViewById(R.id.ll_right);
            ll_left = view.findViewById(R.id.ll_left);
            this.view = view.findViewById(R.id.view_ishsow);
            item_view = view.findViewById(R.id.item_view);
        }
    }
}
