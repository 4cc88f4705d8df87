/*
 * Orders optional-stock models in ascending order of the number held in their all-rate string.
 */
package com.sina.lcs.quotation.optional.comparable;

import android.text.TextUtils;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

public class StockMarketValueComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel lhs, MOptionalModel rhs) {

        if (lhs == null || rhs == null){
            return 0;
        }

        String price_lhs = lhs.getAll_rate();
        String price_rhs = rhs.getAll_rate();
        // Empty or null strings count as 0. For example, "3.2" against "" compares 3.2 with 0 and
        // returns a positive number. A non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        if(TextUtils.isEmpty(price_lhs)){
            price_lhs = "0";
        }
        if(TextUtils.isEmpty(price_rhs)){
            price_rhs = "0";
        }
        return Float.compare(Float.parseFloat(price_lhs), Float.parseFloat(price_rhs));

    }
}
