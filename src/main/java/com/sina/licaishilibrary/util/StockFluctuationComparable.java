/*
 * Orders MOptionalModel ascending by getDrift_date() parsed as a float, e.g. "1.5" before "2".
 * Empty values count as 0, and a null model compares equal to anything. Non-numeric text makes
 * Float.parseFloat throw NumberFormatException.
 */
package com.sina.licaishilibrary.util;

import android.text.TextUtils;

import com.sina.licaishilibrary.model.MOptionalModel;

import java.util.Comparator;

/**
 * 涨跌速比较器
 */
public class StockFluctuationComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel lhs, MOptionalModel rhs) {
        float value1;
        float value2;

        if (null == lhs || null == rhs) {
            return 0;
        }

        String drift_date1 = lhs.getDrift_date();
        String drift_date2 = rhs.getDrift_date();

        if (TextUtils.isEmpty(drift_date1)) {
            drift_date1 = "0";
        }
        if (TextUtils.isEmpty(drift_date2)) {
            drift_date2 = "0";
        }

        value1 = Float.parseFloat(drift_date1);
        value2 = Float.parseFloat(drift_date2);

        return Float.compare(value1, value2);
    }
}
