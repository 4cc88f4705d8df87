/*
 * Lists stock groups for a popup as one TextView per MGroupModel, showing the group name in
 * lcs_red when isselect is set and in black otherwise. The list is held by reference, so a
 * selection change shows after the caller flips isselect and notifies the adapter.
 */
package com.sina.licaishiadmin.stock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.R;
import com.sina.licaishiadmin.stock.module.MGroupModel;

import java.util.List;

/** groups popup selected adapter */
public class StockPopupSelectedAdapter extends BaseAdapter{

    private List<MGroupModel> items;

    public StockPopupSelectedAdapter(List<MGroupModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must not be null; there is no empty fallback here.
        return items.size();
    }

    @Override
    public MGroupModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so no state carries
        // over between rows. The layout's root must be a TextView or the cast fails.
        final TextView item = (TextView) View.inflate(parent.getContext(), R.layout.item_text_stock_group, null);
        item.setText(items.get(position).group_name);

        if(items.get(position).isselect){
            item.setTextColor(LCSApp.getInstance().getResources().getColor(R.color.lcs_red));
        }else{
            item.setTextColor(LCSApp.getInstance().getResources().getColor(R.color.color_lcs_black));
        }
        return item;
    }
}
