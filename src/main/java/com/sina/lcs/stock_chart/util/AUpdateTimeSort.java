/*
 * Comparator that orders quotes by updateTime, earliest first, by comparing epoch millis.
 * AChartHelper.sort uses it, and a null row or updateTime throws NullPointerException.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;

import java.io.Serializable;
import java.util.Comparator;

public class AUpdateTimeSort implements Comparator<AQuoteData>, Serializable {
    @Override
    public int compare(AQuoteData arg0, AQuoteData arg1) {
        long l0 = arg0.updateTime.getMillis();
        long l1 = arg1.updateTime.getMillis();
        if (l0 > l1) {
            return 1;
        }
        if (l0 < l1) {
            return -1;
        }
        return 0;
    }
}
