/*
 * Orders optional-stock models in ascending order of one of four rate strings, picked by the tag
 * given at construction. A missing rate sorts as -1000. A stock that RateSortHelper reports as not
 * normal sorts as -10000. So an ascending sort puts not-normal stocks first, then stocks with no
 * rate, then the rest by value.
 */
package com.sina.lcs.quotation.optional.comparable;

import android.text.TextUtils;
import android.util.Log;

import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.optional.strategy.RateSortHelper;

import java.util.Comparator;

public class StockRateComparable implements Comparator<MOptionalModel> {

    private String tag = "";

    public StockRateComparable(String tag) {
        this.tag = tag;
    }

    @Override
    public int compare(MOptionalModel lhs, MOptionalModel rhs) {

        if (lhs == null || rhs == null) {
            return 0;
        }

        String price_lhs = "";
        String price_rhs = "";
        // The tag must match one of the four labels exactly. Any other tag leaves both strings
        // empty, so every pair falls back to -1000 and compares equal unless a stock is not
        // normal. A null tag makes the switch throw NullPointerException.
        switch (tag) {
            case "涨跌幅":
                price_lhs = lhs.getDrift_rate();
                price_rhs = rhs.getDrift_rate();
                break;
            case "近一周":
                price_lhs = lhs.weekRate;
                price_rhs = rhs.weekRate;
                break;
            case "近一月":
                price_lhs = lhs.monthRate;
                price_rhs = rhs.monthRate;
                break;
            case "近一年":
                price_lhs = lhs.yearRate;
                price_rhs = rhs.yearRate;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(price_lhs)) {
            price_lhs = "-1000";
        }
        if (TextUtils.isEmpty(price_rhs)) {
            price_rhs = "-1000";
        }

        // This check runs after the empty check, so it overrides any rate. For example, a
        // not-normal stock with rate "5.2" still compares as -10000.
        if(!RateSortHelper.INSTANCE.isStockNormal(lhs)){
            price_lhs = "-10000";
        }
        if(!RateSortHelper.INSTANCE.isStockNormal(rhs)){
            price_rhs = "-10000";
        }
        // Writes a debug line on every comparison and logs only the left-hand stock.
        Log.d("Comparator","=======symbol="+lhs.getTitle()+"price_lhs="+price_lhs+"=======");
        return Float.compare(Float.parseFloat(price_lhs), Float.parseFloat(price_rhs));
    }
}
