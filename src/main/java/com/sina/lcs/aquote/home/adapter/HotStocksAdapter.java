/*
 * Fills rows of the hot-stocks foresight layout from a list of today's themes, one theme per row.
 * Each bind sets the theme name and description, then shows the theme's first two stocks in a left
 * and a right column, with rise rates drawn by DataHelper.setRate. Whether stock names are shown
 * and clickable depends on AppUtil.hasChooseStockAndHotStockPermission for TYPE_TOT, which is read
 * once per bind. With that permission, names appear on a transparent background and a tap opens
 * that stock's detail page. Without it, names are emptied onto a drawable background and taps do
 * nothing.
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

import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.HotStocksForesightBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class HotStocksAdapter extends RecyclerView.Adapter<HotStocksAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and as the starting context for stock detail pages.
     */
    private Context context;
    private List<HotStocksForesightBean.DataBean.TodayBean> list; //数据源

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes appear once
     * the adapter is notified. A null list becomes an empty ArrayList, so the count is 0 and no
     * bind runs.
     */
    public HotStocksAdapter(Context context, List<HotStocksForesightBean.DataBean.TodayBean> list) {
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
        // Inflates with the parent for layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.quote_hot_stocks_foresight_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Today's themes carry no attention time, so that line is hidden on every bind.
        holder.tv_attention_time.setVisibility(View.GONE);
        holder.tv_title.setText(list.get(position).getName());
        // A description made only of whitespace counts as empty and hides the content line. A null
        // description hides it too.
        String description = list.get(position).getDescription();
        if (description != null && description.trim().length() > 0) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(list.get(position).getDescription());
        } else {
            holder.tv_content.setVisibility(View.GONE);
        }


        // A theme without stocks shows neither column, and exactly 1 hides the right column. Any
        // other size reads index 1 and needs at least two stocks.
        int size = list.get(position).getStocks().size();
        holder.ll_left.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        if (size == 0) {
            holder.ll_right.setVisibility(View.GONE);
            return;
        }
        if (size == 1) {
            holder.ll_right.setVisibility(View.GONE);

            // With one stock only index 0 is read; setRate fills the left rate text and its icon
            // from the rise rate, and each column passes the same 0 and true arguments.
            double riseRate = list.get(position).getStocks().get(0).getRiseRate();
            DataHelper.setRate(holder.tv_left_bilv, holder.img_left,
                    riseRate, 0, true);
        } else {
            holder.ll_right.setVisibility(View.VISIBLE);

            // Only the first two stocks are shown, so a theme with five stocks reads indexes 0 and
            // 1 and ignores the rest.
            double riseRate = list.get(position).getStocks().get(0).getRiseRate();
            double riseRate2 = list.get(position).getStocks().get(1).getRiseRate();

            DataHelper.setRate(holder.tv_left_bilv, holder.img_left,
                    riseRate, 0, true);
            DataHelper.setRate(holder.tv_right_bilv, holder.img_right,
                    riseRate2, 0, true);
        }


        // Both click listeners capture this result, so a tap follows the permission as it was when
        // the row was bound, not as it is at tap time.
        boolean userTOTStockPermission = AppUtil.hasChooseStockAndHotStockPermission("TYPE_TOT");
        if (userTOTStockPermission) {
            if (size == 1) {
                holder.ll_right.setVisibility(View.GONE);
                holder.tv_left_name.setText(list.get(position).getStocks().get(0).getName());
                holder.tv_left_name.setBackgroundResource(R.color.quote_hot_stocks_touming);
            } else {
                holder.ll_right.setVisibility(View.VISIBLE);
                holder.tv_left_name.setText(list.get(position).getStocks().get(0).getName());
                holder.tv_left_name.setBackgroundResource(R.color.quote_hot_stocks_touming);
                holder.tv_right_name.setText(list.get(position).getStocks().get(1).getName());
                holder.tv_right_name.setBackgroundResource(R.color.quote_hot_stocks_touming);
            }
        } else {
            // Without the permission the name views stay in the row with empty text on the
            // drawable background, while the rise rates set above are still shown.
            if (size == 1) {
                holder.tv_left_name.setText("");
                holder.tv_left_name.setBackgroundResource(R.drawable.lcs_hot_stocks_background);
                holder.ll_right.setVisibility(View.GONE);
            } else {
                holder.ll_right.setVisibility(View.VISIBLE);
                holder.tv_left_name.setText("");
                holder.tv_right_name.setText("");
                holder.tv_left_name.setBackgroundResource(R.drawable.lcs_hot_stocks_background);
                holder.tv_right_name.setBackgroundResource(R.drawable.lcs_hot_stocks_background);
            }
        }


        // The listener calls list.get(position) at tap time, so it opens the sid of stock 0 of
        // whatever the list holds at that index then.
        holder.tv_left_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTOTStockPermission) {
                    StockDetailNavHelper.startStockDetailActivity(context, list.get(position).getStocks().get(0).getSid());
                }

            }
        });
        // This listener reads stock index 1 at tap time, and it is set even for one-stock themes,
        // whose right column is hidden.
        holder.tv_right_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTOTStockPermission) {
                    StockDetailNavHelper.startStockDetailActivity(context, list.get(position).getStocks().get(1).getSid());
                }

            }
        });
    }

    /**
     * @return 返回list的大小
     */
    @Override
    public int getItemCount() {
        // Returns the list size; because the constructor replaces null, an adapter built with a
        // null list reports 0.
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
        /**
         * Looked up from id img_title_top; this adapter leaves its visibility as the layout sets
         * it.
         */
        private final ImageView img_title_icon;
        private final TextView tv_title;
        private final TextView tv_attention_time;//关注时间
        private final TextView tv_content;   //关注内容
        private final ImageView img_left;
        private final TextView tv_left_name;      //左边的股票名称
        private final TextView tv_left_bilv;      //左边的股票比率
        private final ImageView img_right;
        private final TextView tv_right_name;      //右边的股票名称
        private final TextView tv_right_bilv;       //右边的股票比率
        private final LinearLayout ll_right;
        private final LinearLayout ll_left;
        /**
         * Holds the child with id item_view inside the row, not the row root passed to the
         * constructor.
         */
        private final View view;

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
            this.view = view.findViewById(R.id.item_view);
        }
    }
}
