package com.sina.lcs.stock_chart.util;

import com.google.common.base.Function;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.List;

public class ComputeUtil {

    /**
     * Converts quote list to data points based on a function that converts from an individual quote
     * to a single data point.
     *
     * @param quotes Quote list.
     * @param start Start index (inclusive).
     * @param end End index (exclusive).
     * @param fns Functions to convert from quote item to data point.
     * @return Two dimensional array of size <code>[fns.length][end - start]</code>
     */
    public static float[][] convertQuotesToData(List<QuoteData> quotes, int start, int end,
                                                Function<QuoteData, Float>... fns) {
        int n = fns.length;
        float[][] data = new float[n][end - start];
        if (n == 0) {
            return data;
        }

        // j is the output column, counting from 0 while i runs over start to end. A null quote
        // gives NaN in every row for that column.
        for (int i = start, j = 0; i < end; i++, j++) {
            QuoteData q = quotes.get(i);
            for (int k = 0; k < n; k++) {
                if (q != null) {
                    data[k][j] = fns[k].apply(q);

                } else {
                    data[k][j] = Float.NaN;
                }
            }
        }

        return data;
    }

    /**
     * Computes the total of all floating point values in the array that are within
     * <code>days</code> days of the current range.
     *
     * @param quotes Quote list.
     * @param lastIndex Index of the last element in the current range.
     * @param days Number of days to sum.
     * @param fn Function that converts from quote data to floating point value.
     * @return Total of all data values within the range.
     */
    public static float computeSumFloat(List<QuoteData> quotes, int lastIndex, int days,
                                        Function<QuoteData, Float> fn) {
        // The range covers at most days quotes, ending before lastIndex, so the quote at lastIndex
        // itself is not included. With lastIndex 0 the range is empty, and the result is 0.
        if (lastIndex == 0) {
            return 0;
        }

        int first = Math.max(lastIndex - days, 0);
        float total = 0;
        for (int i = first; i < lastIndex; i++) {
            total += fn.apply(quotes.get(i));
        }

        return total;
    }

    /**
     * Computes the total of all integer values in the array that are within
     * <code>days</code> days of the current range.
     *
     * @param quotes Quote list.
     * @param lastIndex Index of the last element in the current range.
     * @param days Number of days to sum.
     * @param fn Function that converts from quote data to integer value.
     * @return Total of all data values within the range.
     */
    public static float computeSumInt(List<QuoteData> quotes, int lastIndex, int days, Function<QuoteData, Integer> fn) {
        // As in computeSumFloat, the range holds the quotes before lastIndex and leaves lastIndex
        // out, so with lastIndex 0 it is empty and the result is 0. The int sum can overflow
        // before it is returned as a float.
        if (lastIndex == 0) {
            return 0;
        }

        int first = Math.max(lastIndex - days, 0);
        int total = 0;
        for (int i = first; i < lastIndex; i++) {
            total += fn.apply(quotes.get(i));
        }

        return total;
    }
}
