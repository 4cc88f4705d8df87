/*
 * Shows a ranking list of stocks in a RecyclerView, with the optional footer inherited from
 * FooterAdapter. Each row shows the name, the code, a price colored by the change value, an
 * optional percent column, an optional rate column and up to two tag badges. setDataList replaces
 * the data; one overload also decides from the rank type whether the rate column is shown. add
 * appends data and notifies only the inserted range. Tapping a row calls the optional callback and
 * then opens the stock detail page for that symbol.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NStockModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.pelrezo.framework.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HSRankItemAdapter extends FooterAdapter<HSRankItemAdapter.HSRankItemViewHolder> {

    private List<NStockModel> mDataList = new ArrayList<>();

    private HSRankItemClickCallBack callBack;

    /**
     * When set through isGrowSpeed, the rate column is always drawn in neutral gray.
     */
    private boolean isSpeed;//是否是涨速榜

    public void setCallBack(HSRankItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface HSRankItemClickCallBack {
        void onItemClick(String symbol, String name);
    }

    /**
     * 是否显示坐标为1 的列,默认显示
     * 是否显示坐标为2 的列,默认显示
     */
    private boolean chgVisibility = true;
    private boolean rateVisibility = true;

    /**
     * Index 0 is ignored, index 1 controls the percent column and index 2 controls the rate
     * column. For example, (true, false) hides the percent column and leaves the rate column as it
     * was; null or shorter arrays leave the current settings unchanged.
     */
    public void setColoumVisiable(boolean... visable) {
        if (visable == null) return;
        if (visable.length > 1)
            chgVisibility = visable[1];
        if (visable.length > 2)
            rateVisibility = visable[2];
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new HSRankItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_rank_index, parent, false));
    }

    public void setDataList(List<NStockModel> data) {
        // Null data keeps the current list but still refreshes the rows.
        if (data != null) {
            mDataList.clear();
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 是否是涨速榜，涨速榜的 rate 列不按涨跌着色
     */
    public void isGrowSpeed(boolean flag) {
        isSpeed = flag;
    }

    public void setDataList(List<NStockModel> data, HSRankType type) {
        //行为领涨榜及 kdj、macd 指标排行不显示 rate 列
        rateVisibility = (type != HSRankType.BEHAVIOUR)
                && (type != HSRankType.MACDCROSS)
                && (type != HSRankType.MACDAWAY)
                && (type != HSRankType.KDJAWAY)
                && (type != HSRankType.KDJCROSS);

        if (data != null) {
            mDataList.clear();
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void add(List<NStockModel> data) {
        int pre = mDataList.size();
        boolean res = mDataList.addAll(data);
        // Notifies only the new rows, for example 20 existing rows plus 10 new ones inserts at
        // position 20 with a count of 10.
        if (res)
            notifyItemRangeInserted(pre, mDataList.size() - pre);
    }

    @Override
    public void onBindChildViewHolder(HSRankItemViewHolder holder, int position) {
        NStockModel model = getItem(position);
        // A null model skips binding, so the row keeps whatever a recycled view last showed.
        if (model == null) return;
        holder.tvStockName.setText(model.getName());
        // A placeholder name of "--" is drawn in the neutral equal color, and real names in dark
        // gray.
        holder.tvStockName.setTextColor(model.getName().equals("--") ? ColorValue.COLOR_EQUAL : Color.parseColor("#333333"));
        holder.tvStockCode.setText(TextUtils.isEmpty(model.getCode()) ? "" : model.getCode());

        // The price color follows the sign of chg, as decided by QuoteUtil.
        int newColor = QuoteUtil.getStockColor(model.getChg());

        holder.tvPrice.setTextColor(newColor);
        holder.tvPrice.setText(model.getPrice());

        if (chgVisibility) {
            holder.tvPercent.setVisibility(View.VISIBLE);
            //有 swing 时显示 swing，否则显示 chg
            QuoteUtil.setStockColor(holder.tvPercent, TextUtils.isEmpty(model.getSwing()) ? model.getChg() : model.getSwing());
        } else {
            holder.tvPercent.setVisibility(View.GONE);
        }

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The NBS instrumentation calls wrap the handler, so the exit call runs after the
                // callback and the navigation.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (callBack != null) {
                    // The item is fetched again at click time using the position captured at bind;
                    // the detail page opens whether or not a callback is set.
                    callBack.onItemClick(getItem(position).getSymbol(), getItem(position).getName());
                }
                StockDetailNavHelper.startStockDetailActivity(v.getContext(), getItem(position).getSymbol());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        if (rateVisibility) {
            String rate = model.getRate();
            rate = TextUtils.isEmpty(rate) ? "" : rate;

            // The rate is drawn gray for a speed list or when it has no leading sign. For example,
            // "+3.2%" is colored by QuoteUtil, but "12.5" is drawn gray.
            if (isSpeed || (!rate.startsWith("+") && !rate.startsWith("-"))) {
                holder.tvRate.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.gray_333333));
                holder.tvRate.setText(TextUtils.isEmpty(rate) ? "" : rate);
            } else {
                QuoteUtil.setStockColor(holder.tvRate, rate);
            }
        }

        // Visibility is set on every bind, so a recycled row never keeps the previous setting.
        holder.tvRate.setVisibility(rateVisibility ? View.VISIBLE : View.GONE);

        // With no tags, both badges are hidden. With one tag, only the first is shown. With two or
        // more, the first two are shown and the rest are ignored.
        if (model.getTags() == null || model.getTags().length == 0) {
            holder.tvStockTag1.setVisibility(View.GONE);
            holder.tvStockTag2.setVisibility(View.GONE);
        } else {
            if (1 <= model.getTags().length) {
                holder.tvStockTag1.setBackground(getTagBackground(holder.tvStockTag1.getContext(), model.getTags()[0]));
                holder.tvStockTag1.setText(model.getTags()[0]);
                holder.tvStockTag1.setVisibility(View.VISIBLE);
                // The second badge is hidden first, so a recycled row does not keep an old second
                // tag when the new item has only one.
                holder.tvStockTag2.setVisibility(View.GONE);
            }
            if (2 <= model.getTags().length) {
                holder.tvStockTag2.setBackground(getTagBackground(holder.tvStockTag2.getContext(),model.getTags()[1]));
                holder.tvStockTag2.setText(model.getTags()[1]);
                holder.tvStockTag2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tags are compared after upper-casing, so "td" matches "TD" and "hk" matches "HK". Each of
     * the three groups gets its own drawable; an empty or unknown tag gets a transparent
     * background.
     */
    private Drawable getTagBackground(Context context, String tag) {
        int bgId = 0;
        if (TextUtils.isEmpty(tag)) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        if (TextUtils.equals("科创", tag.toUpperCase())
                ||TextUtils.equals("创", tag.toUpperCase())
                ||TextUtils.equals("新股", tag.toUpperCase())) {
            bgId = R.drawable.bg_stock_tag_ff2319;

        } else if (TextUtils.equals("TD", tag.toUpperCase())) {
            bgId = R.drawable.bg_stock_tag_ff7902;

        } else if (TextUtils.equals("US", tag.toUpperCase())
                ||TextUtils.equals("HK", tag.toUpperCase())) {
            bgId = R.drawable.bg_stock_tag_3076ff;

        }
        if (0 == bgId) {
            return new ColorDrawable(Color.TRANSPARENT);
        }

        return ContextCompat.getDrawable(context, bgId);
    }

    public NStockModel getItem(int pos) {
        // get throws IndexOutOfBoundsException for a position outside the list, so the footer
        // position must never reach this method.
        return mDataList == null ? null : mDataList.get(pos);
    }

    @Override
    public int getChildItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class HSRankItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvStockName;
        TextView tvStockCode;
        TextView tvPrice;
        TextView tvPercent;
        TextView tvRate;
        TextView tvStockTag1;
        TextView tvStockTag2;
        View divideView;

        HSRankItemViewHolder(View itemView) {
            super(itemView);
            // The row height is fixed at 60dp and the side padding at 15dp, both converted to
            // pixels for the device density when the holder is created.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.convertDpToPixels(itemView.getContext(), 60));
            itemView.setPadding((int) DensityUtil.convertDpToPixels(itemView.getContext(), 15), 0, (int) DensityUtil.convertDpToPixels(itemView.getContext(), 15), 0);
            itemView.setLayoutParams(params);
            tvStockName = itemView.findViewById(R.id.tv_stock_name);
            tvStockCode = itemView.findViewById(R.id.tv_stock_code);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPercent = itemView.findViewById(R.id.tv_percent);
            tvRate = itemView.findViewById(R.id.tv_rate);
            divideView = itemView.findViewById(R.id.divider);
            tvStockTag1 = itemView.findViewById(R.id.tv_stock_tag1);
            tvStockTag2 = itemView.findViewById(R.id.tv_stock_tag2);
        }
    }
}
