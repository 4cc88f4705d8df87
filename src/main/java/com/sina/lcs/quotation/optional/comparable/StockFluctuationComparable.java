/*
 * Orders optional-stock models in ascending order of the number held in their drift-date string.
 */
package com.sina.lcs.quotation.optional.comparable;

import android.text.TextUtils;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

public class StockFluctuationComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel lhs, MOptionalModel rhs) {

        if (lhs == null || rhs == null) {
            return 0;
        }

        String price_lhs = lhs.getDrift_date();
        String price_rhs = rhs.getDrift_date();
        // Empty or null strings count as 0. For example, "" against "1.5" compares 0 with 1.5 and
        // returns a negative number. A non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        if (TextUtils.isEmpty(price_lhs)) {
            price_lhs = "0";
        }
        if (TextUtils.isEmpty(price_rhs)) {
            price_rhs = "0";
        }
        return Float.compare(Float.parseFloat(price_lhs), Float.parseFloat(price_rhs));
    }
}
