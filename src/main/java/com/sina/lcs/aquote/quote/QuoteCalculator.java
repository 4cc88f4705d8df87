/*
 * Derives a quote's price change, change percentage and amplitude from its last, previous-close,
 * high and low prices. When a needed price is zero, each method returns a placeholder "--" or a
 * sentinel instead of dividing by it. The percentage methods build on computeUpdrop, so the change
 * is rounded to the quote's decimalDigits before it is scaled.
 */
package com.sina.lcs.aquote.quote;

import com.sina.lcs.aquote.bean.SimilarCustomeQuote;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.text.DecimalFormat;

public class QuoteCalculator {

    private static final String QUOTE_DEFAULT = "--";

    /**
     * A zero last price yields 0 instead of a change of minus the previous close. Otherwise last
     * minus previous close is rounded to quote.decimalDigits.
     */
    public static double computeUpdrop(AQuote quote) {
        if (quote.LsPri == 0) {
            return 0;
        }

        return BigDecimalUtil.scale(BigDecimalUtil.sub(quote.decimalDigits, quote.LsPri, quote.PreClPri), quote.decimalDigits);
    }

    public static double computeUpdrop(SimilarCustomeQuote quote) {
        if (quote.now == 0) {
            return 0;
        }

        return BigDecimalUtil.scale(BigDecimalUtil.sub(quote.decimalDigits, quote.now, quote.preClose), quote.decimalDigits);
    }

    /**
     * 涨跌百分比
     *
     * @param quote
     * @return
     */
    public static String computeUpdropPercent(AQuote quote) {
        double preClose = quote.PreClPri;
        String updropPercent;
        // Both zero checks keep the division below from using a zero divisor. Only values above
        // zero get "+"; negatives already carry "-" from DecimalFormat, and zero shows "0.00%".
        if (quote.LsPri == 0 || preClose == 0) {
            return QUOTE_DEFAULT;
        } else {
            double updrop = BigDecimalUtil.div(BigDecimalUtil.mul(computeUpdrop(quote), 100), preClose, 2);
            DecimalFormat format2 = new DecimalFormat("0.00");
            String percentText = format2.format(updrop);

            updropPercent = updrop > 0 ? "+" + percentText + "%" : percentText + "%";
        }
        return updropPercent;
    }


    public static String computeUpdropPercent(SimilarCustomeQuote quote) {
        double preClose = quote.preClose;
        String updropPercent;
        if (quote.now == 0 || preClose == 0) {
            return QUOTE_DEFAULT;
        } else {
            double updrop = BigDecimalUtil.div(BigDecimalUtil.mul(computeUpdrop(quote), 100), preClose, 2);
            DecimalFormat format2 = new DecimalFormat("0.00");
            String percentText = format2.format(updrop);

            updropPercent = updrop > 0 ? "+" + percentText + "%" : percentText + "%";
        }
        return updropPercent;
    }

    /**
     * 返回涨跌数字
     *
     * @param quote
     * @return
     */
    public static double computeUpdropWithoutPercent(AQuote quote) {
        double preClose = quote.PreClPri;
        // Integer.MIN_VALUE marks the case where either price is zero, so callers must test for it
        // before treating the result as a percentage.
        double updropPercent = Integer.MIN_VALUE;
        if (quote.LsPri == 0 || preClose == 0) {
        } else {
            double updrop = BigDecimalUtil.div(BigDecimalUtil.mul(computeUpdrop(quote), 100), preClose, 2);
            updropPercent = updrop;
        }
        return updropPercent;
    }


    /*
    **	Amplitude=（最高价-最低价）/ 昨收盘价*100%
	 */
    public static String computeAmplitude(AQuote quote) {
        if (quote.LsPri == 0 || quote.PreClPri == 0) {
            return QUOTE_DEFAULT;
        }
        // The quotient is appended as the raw number, so unlike computeUpdropPercent it has no "+"
        // sign or fixed two-digit padding.
        StringBuffer buffer = new StringBuffer();
        buffer.append(BigDecimalUtil.div(BigDecimalUtil.mul(BigDecimalUtil.sub(quote.HiPri, quote.LoPri), 100), quote.PreClPri, 2));
        buffer.append("%");

        return buffer.toString();
    }

}
