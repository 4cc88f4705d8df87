/*
 * A BaseAdapter for stock search results that shows each result's name, code, market label and an
 * added or not-added marker. getView reuses row views through a ViewHolder tag, then sets text and
 * visibility from each ASerachResultModel. The showAddStatus flag, which updateStockList can
 * change, decides whether status 1 appears as added. A click on the add control maps the result's
 * type string to a market number and passes it to the StockAddingListener, if one is set, together
 * with the symbol, name, position and added flag.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.aquote.home.model.ASerachResultModel;
import com.sina.lcs.quotation.R;

import java.util.List;

/**
 * 描述：个股搜索结果的adapter
 */
public class MyStockASearchAdapter extends BaseAdapter {
    private Context context;
    private List<ASerachResultModel> datas;
    /**
     * When false, every row shows the not-added control whatever its status.
     */
    private boolean showAddStatus;//是否显示已添加状态

    public MyStockASearchAdapter(Context context, List<ASerachResultModel> datas, boolean showAddStatus) {
        this.datas = datas;
        this.context = context;
        this.showAddStatus = showAddStatus;
    }

    /**
     * With no listener set, clicks on the add control do nothing.
     */
    public void setStockAddingListener(StockAddingListener listener) {
        stockAddingListener = listener;
    }

    /**
     * Only stores the flag and does not call notifyDataSetChanged, so rows show the change the
     * next time they are bound.
     */
    public void updateStockList(boolean showAddStatus) {
        this.showAddStatus = showAddStatus;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Needs a non-null list and a position within it.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder vh = null;
        if (convertView == null) {//缓存未命中
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_search_stock_list_item, null);
            vh.tv_stock = (TextView) view.findViewById(R.id.tv_stock);
            vh.tv_stock_new = (TextView) view.findViewById(R.id.tv_stock_number);
            vh.imgOnce = (ImageView) view.findViewById(R.id.img_once);
            vh.add_or_not = (TextView) view.findViewById(R.id.add_or_not);
            vh.add_or_add = (TextView) view.findViewById(R.id.add_or_add);
            vh.tv_type = (TextView) view.findViewById(R.id.tv_type);

            // The holder is kept as the tag so a recycled convertView can skip the findViewById
            // lookups.
            view.setTag(vh);
        } else {//缓存命中
            view = convertView;
            // Assumes convertView came from this method and so carries a ViewHolder tag.
            vh = (ViewHolder) view.getTag();
        }

        final ASerachResultModel stock = datas.get(position);
        if (stock != null) {
            vh.tv_stock.setText(TextUtils.isEmpty(stock.getName()) ? "--" : stock.getName());
            // The code text is inst if present, otherwise the symbol without an sh/sz prefix,
            // otherwise "--"; for an empty inst, "sh600000" shows as "600000".
            vh.tv_stock_new.setText
                    (TextUtils.isEmpty(stock.getInst()) ? (TextUtils.isEmpty(stock.getSymbol()) ?
                            "--" : subtwo(stock.getSymbol())) : stock.getInst());

            // A row shows as added only when both the flag is set and status equals 1.
            if (showAddStatus && stock.getStatus() == 1) {//要显示添加状态，且status是1，则表示已添加
                vh.add_or_not.setVisibility(View.GONE);
                vh.add_or_add.setVisibility(View.VISIBLE);
            } else {//其他情况都表示未添加
                vh.add_or_not.setVisibility(View.VISIBLE);
                vh.add_or_add.setVisibility(View.GONE);
            }

            // For type "11", a symbol starting with "sh" gets the sh label and any other symbol
            // gets sz. Other types leave whatever background the recycled row had.
            if(!TextUtils.isEmpty(stock.getType())){
                String type = stock.getType();
                if("11".equals(type)){//A股
                    if(stock.getSymbol().startsWith("sh")){
                        vh.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_sh);
                    }else {
                        vh.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_sz);
                    }
                }else if("31".equals(type)){//港股
                    vh.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_hk);
                }else if("41".equals(type)){//美股
                    vh.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_us);
                }
            }
            // The label is made visible for every non-null result, even one with an empty type.
            vh.tv_type.setVisibility(View.VISIBLE);
        }
        // Type "41" symbols starting with "." hide the add control, except ".dji", ".inx" and
        // ".ixic"; for example, ".abc" is hidden while ".dji" keeps it.
        if ("41".equals(stock.getType()) && stock.getSymbol().startsWith(".")
                && !".dji".equals(stock.getSymbol()) && !".inx".equals(stock.getSymbol()) && !".ixic".equals(stock.getSymbol())) {
            vh.add_or_not.setVisibility(View.GONE);
        }
        // A fresh listener is attached on each bind, so it captures this row's current stock and
        // position.
        vh.add_or_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockAddingListener != null) {
                    // Type "31" maps to 2 and "41" maps to 3; "11" and every other type map to 1.
                    int marketType;
                    if(!"11".equals(stock.getType())){
                        if("31".equals(stock.getType())){
                            marketType = 2;
                        }else if("41".equals(stock.getType())){
                            marketType = 3;
                        }else{
                            marketType = 1;
                        }
                    }else{
                        marketType = 1;
                    }
                    // isAdded comes only from status, regardless of showAddStatus.
                    stockAddingListener.checkAdding(stock.getStatus() == 1,
                            stock.getSymbol(), stock.getName(), position,
                            marketType);
                }
            }
        });

        return view;
    }

    /**
     * Strips the first two characters only for an "sh" or "sz" prefix: "sz000001" becomes "000001"
     * and "hk00700" is unchanged. A null argument throws.
     */
    public String subtwo(String str) {
        if (str.startsWith("sh") || str.startsWith("sz")) {
            return str.substring(2);
        }
        return str;
    }


    private class ViewHolder {
        private TextView tv_stock;
        private TextView tv_stock_new;
        private ImageView imgOnce;
        private TextView add_or_not;
        private TextView add_or_add;
        private TextView tv_type;
    }

    /**
     * Public, also set by setStockAddingListener, and read only when a click happens.
     */
    public StockAddingListener stockAddingListener;

    public interface StockAddingListener {
        /**
         * type carries the market number 1, 2 or 3 computed in getView.
         */
        void checkAdding(boolean isAdded, String symbol, String name, int position, int type);
    }
}
