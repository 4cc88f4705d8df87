/*
 * Lists industry choices in an AdapterView, one text row per MAbilityIndModel with an icon above
 * the text chosen by the item's ind_id. getView reuses rows through a one-field holder kept as the
 * view's tag, reads the item through getItem, and passes its id to setCDrawable, which maps ids 1
 * to 8 to their icons.
 */
package com.sina.licaishiadmin.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.sina.licaishilibrary.model.MAbilityIndModel;

import java.util.List;

/**
 * 行业选择适配器
 */

public class HySelectedAdapter extends BaseAdapter {
    private List<MAbilityIndModel> list;
    private Context context;
    private LayoutInflater mInflater;

    public HySelectedAdapter(Context context, List<MAbilityIndModel> list){
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        if(list == null || list.isEmpty()){
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; any other out-of-range position goes straight to
        // List.get, which throws.
        if(list == null || list.isEmpty()){
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        HyHolder hyHolder = null;
        // Inflated with a null parent, so the row's root layout params from the XML are not
        // applied; the holder caches the single TextView for reuse.
        if(convertView == null){
            hyHolder = new HyHolder();
            view = mInflater.inflate(R.layout.hy_select_item, null);
            hyHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(hyHolder);
        }else {
            hyHolder = (HyHolder) view.getTag();
        }

        MAbilityIndModel mAbilityIndModel = (MAbilityIndModel) getItem(position);
        // A null item leaves the recycled row showing whatever text and icon it had before.
        if(mAbilityIndModel != null){
            hyHolder.tv_name.setText(mAbilityIndModel.getName());
            setCDrawable(mAbilityIndModel.getInd_id(), hyHolder.tv_name);
        }
        return view;
    }

    /**
     * 根据数据库返回的ind_id进行绘制对应的icon
     * @param ind_id
     * @param tv_name
     */
    private void setCDrawable(int ind_id, TextView tv_name) {
        Drawable drawable;
        // Each known id puts its icon above the text at its intrinsic size; ids outside 1 to 8
        // match no case, so the TextView keeps its current top drawable, which on a recycled row
        // is the previous item's icon.
        switch (ind_id){
            case 1://A股

                drawable= context.getResources().getDrawable(R.drawable.icon_stock_a_selector);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                break;
            case 2://基金

                drawable= context.getResources().getDrawable(R.drawable.icon_fund_selector);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                break;
            case 3://期货

                drawable= context.getResources().getDrawable(R.drawable.icon_fufure_selector);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                break;
            case 4://黄金

                drawable= context.getResources().getDrawable(R.drawable.icon_gold_selector);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                break;
            case 5://其他

                drawable= context.getResources().getDrawable(R.drawable.icon_other_selector);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                break;
            case 6://美股

                drawable= context.getResources().getDrawable(R.drawable.icon_stock_us_selector);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                break;
            case 7://港股

                drawable= context.getResources().getDrawable(R.drawable.icon_stock_hk_selector);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                break;
            case 8://保险

                drawable= context.getResources().getDrawable(R.drawable.icon_insurance_selector);
                tv_name.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                break;
        }

    }

    /**
     * Holds the one TextView of a row so recycled rows skip findViewById.
     */
    class HyHolder{
        TextView tv_name;
    }

}
