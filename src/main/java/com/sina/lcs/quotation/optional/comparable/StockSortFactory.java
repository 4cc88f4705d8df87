/*
 * Maps a sort key to a comparator. "rate" builds a rate comparator that uses the dimension as its
 * tag, and "Fluctuation" picks drift-date order. Any other key, including null, falls back to
 * price order.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

public class StockSortFactory {

    public static final String SORT_PRICE = "price";
    public static final String SORT_RATE = "rate";
    public static final String SORT_FLUSTATION = "Fluctuation";

    public static Comparator<MOptionalModel> getComparator(String sortVal, String dimension) {
        if (SORT_RATE.equals(sortVal)) {
            return new StockRateComparable(dimension);
        }  else if (SORT_FLUSTATION.equals(sortVal)) {
            return new StockFluctuationComparable();
        } else {
            return new StockPriceComparable();
        }
    }
}
