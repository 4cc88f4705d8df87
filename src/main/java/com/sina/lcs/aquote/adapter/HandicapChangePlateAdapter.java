/*
 * Binds a list of plate-change records into rows showing time, plate name, change rate and
 * description, plus up to two related stocks. setData replaces the backing list and addData
 * appends to it, while FooterAdapter routes its child callbacks here. Each row's root view carries
 * its position as a tag, and each stock group carries a code/name array. Two shared click
 * listeners read those tags to open either the plate page or the stock detail page, and report a
 * click event. formatUDR colours a rate string by its sign, and formatPrice colours a price
 * against comparePrice.
 */
package com.sina.lcs.aquote.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelredex.LcsEventClick;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.FooterAdapter;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HandicapChangePlateAdapter extends FooterAdapter<HandicapChangePlateAdapter.ViewHolder> {
    private List<NHSStockModel.PlateChangesBean> data = new ArrayList<>();
    /**
     * One formatter is shared by every row and gives hours and minutes only.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Reference price for formatPrice: prices above it and prices below it get different colours.
     */
    private double comparePrice;
    /**
     * The tag set at bind is {code, name}. With a single element the code doubles as the name, and
     * an absent or empty tag does nothing.
     */
    private View.OnClickListener toStockDetailListener = v -> {
        String[] code = (String[]) v.getTag();
        if (code == null || code.length == 0) {
            return;
        }
        String symbol = code[0];
        String name = code.length > 1 ? code[1] : code[0];
        StockDetailNavHelper.startStockDetailActivity(v.getContext(), symbol, name);
        new LcsEventClick()
            .eventName("大盘异动详情页_异动记录中关联个股")
            .symbo(symbol)
            .report();
    };

    private View.OnClickListener toPlateDetailListener = v -> {
        // The tag is the position stored at bind time. Positions no longer inside the list, for
        // example after setData shrank it, are ignored.
        int position = (int) v.getTag();
        if (position < 0 || position >= data.size()) {
            return;
        }

        NHSStockModel.PlateChangesBean item = data.get(position);
        if (item == null) {
            return;
        }

        new LcsEventClick()
            .eventName("大盘异动详情页_异动记录中板块名称")
            .report();

        QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://plates.example/FE_vue_wap/plateIndexPage.html#/plateIndexPage?plate_id=" + item.getPlate_id());
    };

    public HandicapChangePlateAdapter(double comparePrice) {
        this.comparePrice = comparePrice;
    }

    public void setComparePrice(double comparePrice) {
        this.comparePrice = comparePrice;
    }

    public void setData(List<NHSStockModel.PlateChangesBean> data) {
        // The incoming list is copied into the adapter's own list, so later changes to the
        // caller's list are not seen.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only a change reported by addAll triggers a notify, so an empty batch causes no update. With
     * 10 rows and 5 new ones, the range starts at 10 with count 5.
     */
    public void addData(List<NHSStockModel.PlateChangesBean> moreData) {
        int start = data.size();
        if (data.addAll(moreData)) {
            notifyItemRangeInserted(start, data.size() - start);
        }
    }

    @Override
    public ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindChildViewHolder(ViewHolder holder, int position) {
        NHSStockModel.PlateChangesBean item = data.get(position);
        // c_time is in seconds. The long literal keeps the multiplication to milliseconds in long
        // arithmetic.
        holder.tv_time.setText(dateFormat.format(new Date(item.getC_time() * 1000L)));
        holder.tv_name.setText(item.getPlate_name());
        formatUDR(item.getPlate_rate(), holder.tv_udr, false);
        holder.tv_describe.setText(item.getTheme_desc());

        // toPlateDetailListener reads this position tag to find the clicked record.
        holder.view.setTag(position);

        List<NHSStockModel.PlateChangesBean.StockInfoBean> stockInfo = item.getStock_info();
        // Without stocks both groups are hidden, and the early return skips the stock tags, which
        // are only read from visible groups.
        if (stockInfo == null || stockInfo.isEmpty()) {
            holder.vg_stock.setVisibility(View.GONE);
            holder.vg_stock2.setVisibility(View.GONE);
            return;
        }

        holder.vg_stock.setVisibility(View.VISIBLE);
        NHSStockModel.PlateChangesBean.StockInfoBean stockItem = stockInfo.get(0);
        holder.tv_stock_name1.setText(stockItem.getStock_name());
        formatUDR(stockItem.getStock_rate(), holder.tv_stock_udr1, false);
        holder.vg_stock.setTag(new String[]{stockItem.getStock_code(), stockItem.getStock_name()});

        // The second group shows only with at least two stocks. Stocks beyond the second are never
        // displayed.
        if (stockInfo.size() > 1) {
            holder.vg_stock2.setVisibility(View.VISIBLE);
            NHSStockModel.PlateChangesBean.StockInfoBean stockItem2 = stockInfo.get(1);
            holder.tv_stock_name2.setText(stockItem2.getStock_name());
            formatUDR(stockItem2.getStock_rate(), holder.tv_stock_udr2, false);
            holder.vg_stock2.setTag(new String[]{stockItem2.getStock_code(), stockItem2.getStock_name()});
        } else {
            holder.vg_stock2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getChildItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tv_time;
        TextView tv_udr;
        TextView tv_name;
        TextView tv_describe;

        RelativeLayout vg_stock;
        TextView tv_stock_name1;
        TextView tv_stock_udr1;

        RelativeLayout vg_stock2;
        TextView tv_stock_name2;
        TextView tv_stock_udr2;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        /**
         * Views are looked up and listeners attached once per holder, so the listeners depend on
         * the tags refreshed at each bind.
         */
        public ViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_handicap_change_plate, parent, false));

            tv_time = view.findViewById(R.id.tv_time);
            tv_udr = view.findViewById(R.id.tv_udr);
            tv_name = view.findViewById(R.id.tv_name);
            tv_describe = view.findViewById(R.id.tv_describe);

            vg_stock = view.findViewById(R.id.vg_stock);
            tv_stock_name1 = view.findViewById(R.id.tv_stock_name1);
            tv_stock_udr1 = view.findViewById(R.id.tv_stock_udr1);

            vg_stock2 = view.findViewById(R.id.vg_stock2);
            tv_stock_name2 = view.findViewById(R.id.tv_stock_name2);
            tv_stock_udr2 = view.findViewById(R.id.tv_stock_udr2);

            vg_stock.setOnClickListener(toStockDetailListener);
            vg_stock2.setOnClickListener(toStockDetailListener);
            view.setOnClickListener(toPlateDetailListener);
        }
    }

    public void formatUDR(String udrStr, TextView view, boolean needBg) {
        // The checks run in order, and "--" is caught before the single "-" test, so it counts as
        // missing rather than falling. Traced: "" gives blank text, or "--" when needBg; "-1.2%"
        // gets the fall style; "+1.2%" the rise style; "0.00%" the neutral style; "1.2%" is shown
        // as "+1.2%" with the rise style.
        if (TextUtils.isEmpty(udrStr) || udrStr.contains("--")) {
            if (needBg) {
                emptyStatus(view, true);
            } else {
                view.setText("");
            }
        } else if (udrStr.contains("-")) {
            view.setText(udrStr);
            if (needBg) {
                view.setBackgroundResource(R.drawable.corner2_quote_fall);
            } else {
                view.setTextColor(Color.parseColor("#19BD7A"));
            }
        } else if (udrStr.startsWith("+")) {
            view.setText(udrStr);
            if (needBg) {
                view.setBackgroundResource(R.drawable.corner2_quote_rise);
            } else {
                view.setTextColor(Color.parseColor("#F74143"));
            }
        } else if (udrStr.equals("0.00%")) {
            view.setText(udrStr);
            if (needBg) {
                view.setBackgroundResource(R.drawable.corner2_quote_equal);
            } else {
                view.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            view.setText("+" + udrStr);
            if (needBg) {
                view.setBackgroundResource(R.drawable.corner2_quote_rise);
            } else {
                view.setTextColor(Color.parseColor("#F74143"));
            }
        }
    }

    /**
     * The price is formatted to two decimals. Traced with comparePrice 10: 10.5 takes the first
     * colour; 9.5 the second; 10 and 0 fall through to the third, since a non-positive price is
     * never treated as below the reference.
     */
    public void formatPrice(double price, TextView view) {
        String priceStr = QuoteUtil.formatWithDefault(price, 2);
        if (price > comparePrice) {
            view.setTextColor(Color.parseColor("#F74143"));
        } else if (price > 0 && price < comparePrice) {
            view.setTextColor(Color.parseColor("#19BD7A"));
        } else {
            view.setTextColor(Color.parseColor("#B8B8B8"));
        }
        view.setText(priceStr);
    }

    /**
     * The background is set only when needBg is true, otherwise the existing background stays.
     */
    public void emptyStatus(TextView textView, boolean needBg) {
        textView.setText("--");
        if (needBg) {
            textView.setBackgroundResource(R.drawable.corner2_quote_equal);
        }
    }
}
