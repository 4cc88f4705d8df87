/*
 * Fills the name column of a funds list with each Finance item's name and code, and writes the
 * shown name back into the item as its plate name.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.sina.lcs.baseui.dx_recyclerview.adapter.PartialLoadAdapter;
import com.sina.lcs.baseui.dx_recyclerview.viewholder.BaseViewHolder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.Finance;

public class FundsNameAdapter extends PartialLoadAdapter<Finance> {

    private String type;


    public FundsNameAdapter(Context context, int layoutId, Finance data, String type) {
        super(context, layoutId, data);
        this.type = type;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.quote_item_funds_name;
    }

    @Override
    protected void convert(final BaseViewHolder holder, Finance item) {
        TextView textViewName = (TextView) holder.getView(R.id.item_funds_name);
        String name;
        String code;
        if (!TextUtils.isEmpty(item.getSecurityName())) {
            name = item.getSecurityName();
            // For the "行业" type the code is shown whole; for any other type its first two
            // characters are dropped.
            if ("行业".equals(type)) {
                code = item.getSecurityCode();
            } else {
                code = item.getSecurityCode().substring(2);
            }
            // Names longer than six characters get 12sp and shorter ones 15sp; the placeholder
            // branch below leaves the size from any earlier bind.
            float nameFontSp = name.length() > 6 ? 12.0f : 15.0f;
            textViewName.setTextSize(nameFontSp);
        } else {
            name = "载入中...";
            code = "--";
        }

        textViewName.setText(name);
        item.setPlateName(name);
        holder.setText(R.id.item_funds_name_code,code);
    }
}
