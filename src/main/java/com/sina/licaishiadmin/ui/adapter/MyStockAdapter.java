/*
 * Shows a ListView of stock entries, each with its title, a category label and a code made of the
 * digits of its name, and serves as the listener for checkable buttons that mark entries. getView
 * reuses rows through a tag-held holder and derives label and code with two string helpers.
 * onCheckedChanged writes the checked state into the model at the button's tagged position and
 * then reports that position to the optional StockAddingListener. The list given to the
 * constructor is used by reference, so refreshData replaces the caller's list contents in place.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.model.MOptionalModel;

import java.util.List;

public class MyStockAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    /**
     * Type codes read by getRealLable to choose a category label.
     */
    private static final String DYBK = "DYBK";
    private static final String GNBK = "GNBK";
    private static final String I = "I";
    private static final String A = "A";
    private List<MOptionalModel> datas;
    private Context context;
    /**
     * The listener is optional; without one, check changes are still recorded on the model.
     */
    public void setStockAddingListener(StockAddingListener stockAddingListener) {
        this.stockAddingListener = stockAddingListener;
    }
    public StockAddingListener stockAddingListener;
    public interface StockAddingListener{
        void checkAdding(int position);
    }
    /**
     * Nothing happens unless both lists are non-null, so an adapter built with a null list never
     * gets rows from here.
     */
    public void refreshData(List<MOptionalModel> data) {
        if (datas != null && data != null) {
            datas.clear();
            datas.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button's tag must hold its row position as an Integer; a missing tag fails on
        // unboxing.
        int position = (int) buttonView.getTag();
        MOptionalModel model = datas.get(position);
        // Keeping the state on the model lets it survive row recycling.
        model.setCheckout(isChecked);
        if (stockAddingListener != null) {
            stockAddingListener.checkAdding(position);
        }
    }
    private class ViewHolder{
        private TextView tv_stock_name,tv_stock_label,tv_stock_num;
    }
    public MyStockAdapter(Context context, List<MOptionalModel> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_stock_item, null);
            holder.tv_stock_label = (TextView) convertView.findViewById(R.id.tv_stock_label);
            holder.tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.tv_stock_num = (TextView) convertView.findViewById(R.id.tv_stock_num);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        MOptionalModel model = datas.get(position);
        if (model != null) {
            holder.tv_stock_name.setText(TextUtils.isEmpty(model.getName()) ? "--" : model.getTitle());
            holder.tv_stock_label.setText(getRealLable(model.getType()));
            // The code shown is taken from the name, not from a separate field.
            holder.tv_stock_num.setText(getRealStockNumber(model.getName()));
        }

        return convertView;
    }

    private String getRealLable(String type) {
        if (TextUtils.isEmpty(type)) {
            return "股票";
        }else {
            if (GNBK.equals(type)) {
                return "概念";
            }else if (I.equals(type)) {
                return "行业";
            }else if (DYBK.equals(type)) {
                return "地区";
            }else {
                return "股票";
            }
        }
    }

    /**
     * Strips every non-digit character, so a name "sh600000" yields "600000", and a name with no
     * digits yields an empty string.
     */
    private String getRealStockNumber(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }else {
            return name.replaceAll("[^0-9]","");
        }

    }

}
