/*
 * Orders MOptionalModel ascending by getAll_rate() parsed as a float, e.g. "3" before "12". Empty
 * values count as 0, and a null model compares equal to anything. Non-numeric text makes
 * Float.parseFloat throw NumberFormatException.
 */
package com.sina.licaishilibrary.util;

import android.text.TextUtils;

import com.sina.licaishilibrary.model.MOptionalModel;

import java.util.Comparator;

/**
 * 总市值比较器
 */
public class StockMarketValueComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel lhs, MOptionalModel rhs) {
        float value1;
        float value2;

        if(null == lhs || null == rhs){
            return 0;
        }

        String all_rate1 = lhs.getAll_rate();
        String all_rate2 = rhs.getAll_rate();

        if (TextUtils.isEmpty(all_rate1)) {
            all_rate1 = "0";
        }
        if (TextUtils.isEmpty(all_rate2)) {
            all_rate2 = "0";
        }

        value1 = Float.parseFloat(all_rate1);
        value2 = Float.parseFloat(all_rate2);

        return Float.compare(value1, value2);
    }
}
