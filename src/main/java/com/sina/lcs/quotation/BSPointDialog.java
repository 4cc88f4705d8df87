/*
 * Shows a dialog listing buy and sell point pairs, one row per BSPointItem. The first constructor
 * inflates the dialog layout, attaches an inner adapter to the list and makes the close button
 * dismiss the dialog. The list-taking constructor then copies the items into mData, which the
 * adapter reads on every call. Each row shows a sell block and a buy block, hiding either one when
 * its point is null. The percentage change from buy price to sell price appears only when both
 * points exist.
 */
package com.sina.lcs.quotation;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointItem;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BSPointDialog {

    private Context mContext;
    private View rootView;
    private AlertDialog alertDialog;
    private ListView remindList;
    private View closeBtn;
    private MyAdapter adapter;
    /**
     * Backing list for the adapter; it starts empty and only the second constructor fills it, so a
     * dialog built with the one-argument constructor shows no rows.
     */
    private List<BSPointItem> mData = new ArrayList<>();

    public BSPointDialog(Context mContext) {
        this.mContext = mContext;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_dialog_remind_list, null);
        // Built with no title, message or buttons; the inflated layout supplies all content,
        // including its own close button.
        alertDialog = new AlertDialog.Builder(mContext)
                .create();
        alertDialog.setView(rootView);
        // Touches outside do not dismiss the dialog; the close button and the back key still do.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.lcs_quotation_shape_00000000);
        remindList = rootView.findViewById(R.id.remindList);
        // The adapter is attached before the second constructor fills mData; the list reads mData
        // through getCount and getView when it lays out after show, so the rows still appear.
        adapter = new MyAdapter();
        remindList.setAdapter(adapter);
        closeBtn = rootView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the click, so the dismiss is
                // recorded inside the click event.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }

    public BSPointDialog(Context context, List<BSPointItem> list) {
        this(context);
        // A null list leaves mData empty; otherwise the items go into the existing list object,
        // which is the one the adapter reads.
        if (list != null) {
            this.mData.clear();
            this.mData.addAll(list);
        }
    }


    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }


    /**
     * Caches the seven row views, found once per inflated row, so recycled rows skip the
     * findViewById lookups.
     */
    private static class ViewHoler {

        TextView sell_txt;

        TextView buy_txt;

        TextView sell_price;

        TextView buy_price;

        TextView sell_time;

        TextView buy_time;

        TextView rise;

        public ViewHoler(View item) {
            sell_txt = item.findViewById(R.id.sell_txt);
            buy_txt = item.findViewById(R.id.buy_txt);
            sell_time = item.findViewById(R.id.sell_time);
            buy_time = item.findViewById(R.id.buy_time);
            sell_price = item.findViewById(R.id.sell_price);
            buy_price = item.findViewById(R.id.buy_price);
            rise = item.findViewById(R.id.rise);
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the item's hashCode rather than its position, so two items with
            // equal hash codes get the same id.
            return mData.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holder = null;
            // A new row is inflated only when the list offers no recycled view; the holder is
            // stored as the view tag and read back when the view is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_quotation_dialog_remind_list_item, null);
                holder = new ViewHoler(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoler) convertView.getTag();
            }
            onBindViewHolder(holder, position);
            return convertView;
        }


        public void onBindViewHolder(ViewHoler holer, int position) {
            // The size check guards against an empty list; a null item returns before any view is
            // touched, so a recycled row keeps the content it last showed.
            if (mData.size() > 0) {
                BSPointItem item = mData.get(position);
                if (item == null) return;

                // The sell views are hidden when there is no sell point, and the buy views are
                // hidden when there is no buy point.
                holer.sell_txt.setVisibility((item.sellPoint == null) ? View.GONE : View.VISIBLE);
                holer.sell_price.setVisibility((item.sellPoint == null) ? View.GONE : View.VISIBLE);
                holer.sell_time.setVisibility((item.sellPoint == null) ? View.GONE : View.VISIBLE);
                holer.buy_txt.setVisibility((item.buyPoint == null) ? View.GONE : View.VISIBLE);
                holer.buy_price.setVisibility((item.buyPoint == null) ? View.GONE : View.VISIBLE);
                holer.buy_time.setVisibility((item.buyPoint == null) ? View.GONE : View.VISIBLE);
                // Text is set only for a side that exists; a missing side's views are already
                // GONE, so any old text left from recycling stays hidden.
                if (item.sellPoint != null) {
                    holer.sell_txt.setText("卖出");
                    // The option time is wrapped in a Joda DateTime and formatted by
                    // DateUtil.format_yyyy_MM_dd.
                    holer.sell_time.setText(DateUtil.format_yyyy_MM_dd(new DateTime(item.sellPoint.getOptiontime())));
                    holer.sell_price.setText(item.sellPoint.price);
                }
                if (item.buyPoint != null) {
                    holer.buy_txt.setText("买入");
                    holer.buy_time.setText(DateUtil.format_yyyy_MM_dd(new DateTime(item.buyPoint.getOptiontime())));
                    holer.buy_price.setText(item.buyPoint.price);
                }
                if (item.sellPoint != null && item.buyPoint != null) {
                    holer.rise.setVisibility(View.VISIBLE);
                    // Fractional change relative to the buy price, parsed from the price strings.
                    // For example, buy 10.00 and sell 11.50 give (11.50 - 10.00) / 10.00 = 0.15,
                    // and 100 * 0.15 = 15 is passed to DataHelper.setTextNum with 2.
                    double rise = (Double.parseDouble(item.sellPoint.price) - Double.parseDouble(item.buyPoint.price)) / Double.parseDouble(item.buyPoint.price);
                    DataHelper.setTextNum(holer.rise, 100 * rise, 2);
                } else {
                    // 买卖点不全时不显示涨幅
                    holer.rise.setVisibility(View.GONE);
                }

            }
        }

    }
}
