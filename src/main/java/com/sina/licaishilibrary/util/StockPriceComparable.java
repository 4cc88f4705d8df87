/*
 * Orders MOptionalModel ascending by getCur_price() parsed as a float, e.g. "9.8" before "10".
 * Empty prices count as 0, and a null model compares equal to anything. Non-numeric text makes
 * Float.parseFloat throw NumberFormatException.
 */
package com.sina.licaishilibrary.util;

import android.text.TextUtils;

import com.sina.licaishilibrary.model.MOptionalModel;

import java.util.Comparator;

/**
 * 股价比较器
 */

public class StockPriceComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel lhs, MOptionalModel rhs) {
        float value1;
        float value2;

        if(null == lhs || null == rhs){
            return 0;
        }

        String cur_price1 = lhs.getCur_price();
        String cur_price2 = rhs.getCur_price();

        if (TextUtils.isEmpty(cur_price1)) {
            cur_price1 = "0";
        }
        if (TextUtils.isEmpty(cur_price2)) {
            cur_price2 = "0";
        }

        value1 = Float.parseFloat(cur_price1);
        value2 = Float.parseFloat(cur_price2);

        return Float.compare(value1, value2);
    }
}
