/*
 * Turns stock quotation figures into display strings and raw numbers: market type, market value,
 * P/E, turnover, amplitude, price change, and counts or money scaled to 万 and 亿 units. Most string
 * methods return "--" when inputs are missing, zero or non-positive, and rounding is delegated to
 * BigDecimalUtil.format, mostly through formatNum. Many figures come in pairs, one returning text
 * and an OfNum variant returning a double; the numeric forms do not always apply the same scaling
 * as the text forms. Quotation and QuotationInfo overloads read fields and forward to the
 * primitive overloads.
 */
package com.sina.lcs.lcs_quote_service.util;

import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.lcs_quote_service.model.QuotationInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.text.DecimalFormat;

public class QuotationUtils {

    /**
     * These thresholds select the 万 (ten thousand) and 亿 (hundred million) suffixes and the number
     * of decimals.
     */
    private static final int TEN_MILLION = 10000000;
    private static final int ONE_MILLION = 1000000;
    private static final int THOUSAND = 1000;
    private static final int TEN_THOUSAND = 10000;
    private static final int A_HUNDRED_MILLION = 100000000;
    private static final int ONE_HUNDRED = 100;
    /**
     * Shown in place of a number when an input is missing or a result is zero.
     */
    private static final String DEFAULT_VALUE = "--";

    public static QuotationType getQuotationType(Quotation current) {
        return getQuotationType(current.getMarketCode());
    }

    public static QuotationType getQuotationType(String marketCode) {
        // Codes starting with "sh000" or "sz399" count as indexes, everything else as individual
        // stocks; a null code throws.
        if (!marketCode.startsWith("sh000") && !marketCode.startsWith("sz399")) {
            return QuotationType.INDIVIDUAL;
        } else {
            return QuotationType.INDEX;
        }
    }

    public static String getTotalMarketMoney(QuotationInfo info, Quotation current) {
        if (info != null && current != null) {
            return QuotationUtils.getTotalMarketMoney(info.totalMoney, current.now);
        } else {
            return DEFAULT_VALUE;
        }
    }

    public static double getTotalMarketMoneyOfNum(QuotationInfo info, Quotation current) {
        // No null check here, unlike the string form, so both arguments must be non-null.
        return getTotalMarketMoneyOfNum(info.totalMoney, current.now);
    }

    public static String getTotalMarketMoney(double num, double now) {
        // Example: num 50000 and now 10 give 50, formatted with two decimals plus 亿; a zero
        // product yields "--亿" because formatNum turns zero into the placeholder.
        return QuotationUtils.formatNum(num * now / 10000, false, 2) + "亿";
    }

    public static String getFlowMarketMoney(QuotationInfo info, Quotation current) {
        if (info != null && current != null) {
            return getFlowMarketMoney(info.flowMoney, current.now);
        } else {
            return DEFAULT_VALUE;
        }
    }

    public static double getFlowMarketMoneyOfNum(QuotationInfo info, Quotation current) {
        return getFlowMarketMoneyOfNum(info.flowMoney, current.now);
    }

    public static String getFlowMarketMoney(double num, double now) {
        return QuotationUtils.formatNum(num * now / 10000, false, 2) + "亿";
    }

    public static String getPeRatio(QuotationInfo info, Quotation current) {
        if (info != null && current != null) {
            return getPeRatio(info.totalMoney, info.yearTotalProfit, current.now);
        } else {
            return DEFAULT_VALUE;
        }
    }

    public static double getPeRatioOfNum(QuotationInfo info, Quotation current) {
        if (info != null && current != null) {
            return getPeRatioOfNum(info.totalMoney, info.yearTotalProfit, current.now);
        } else {
            return 0d;
        }
    }

    public static String getPeRatio(double totalMoney, double profit, double now) {
        if (profit != 0 && now != 0) {
            // Example: now 20, totalMoney 100000, profit 100 gives 2000000 / 1000000 = 2; a zero
            // profit or price returns "--" before dividing.
            return QuotationUtils.formatNum(now * totalMoney / (profit * 10000), false, 2);
        } else {
            return DEFAULT_VALUE;
        }
    }

    public static String NumberFormat(int value) {
        // Negative values also take this branch and print unscaled.
        if (value < TEN_THOUSAND) {
            return String.valueOf(value);
        }
        DecimalFormat df = new DecimalFormat("#.#");
        // DecimalFormat "#.#" keeps at most one decimal: 12345 becomes 1.2345, shown as "1.2万".
        return df.format((double)value / TEN_THOUSAND) + "万";
    }


    public static String getTurnoverRate(QuotationInfo info, Quotation current) {
        if (info != null && current != null) {
            return QuotationUtils.getTurnoverRate(current.volumn, info.flowMoney);
        } else {
            return DEFAULT_VALUE;
        }
    }

    public static double getTurnoverRateOfNum(QuotationInfo info, Quotation current) {
        if (info != null && current != null) {
            return QuotationUtils.getTurnoverRateOfNum(current.volumn, info.flowMoney);
        } else {
            return 0D;
        }
    }

    public static String getTurnoverRate(double volumn, double flowMoney) {
        if (flowMoney == 0) {
            return DEFAULT_VALUE;
        }
        // Example: volumn 50000 with flowMoney 1000 gives 50000 / 100000 = 0.5, formatted with two
        // decimals plus "%"; zero flowMoney returns "--" first.
        return QuotationUtils.formatNum(volumn / (flowMoney * ONE_HUNDRED), false, 2) + "%";
    }

    public static String formatNum(double num, boolean showZero, int decCount) {
        // With showZero false, an exact zero becomes "--" instead of a formatted 0.
        if (!showZero && num == 0) {
            return DEFAULT_VALUE;
        }
        return BigDecimalUtil.format(num, decCount);
    }

    public static String formatNumber(double num, boolean showZero, int decCount, boolean showPositive) {
        if (!showZero && num == 0) {
            return DEFAULT_VALUE;
        }
        // Zero and negative values never get a "+" sign.
        if (num > 0 && showPositive) {
            return "+" + BigDecimalUtil.format(num, decCount);
        } else {
            return BigDecimalUtil.format(num, decCount);
        }
    }

    public static String formatPercent(double percent, boolean showZero, int decCount) {
        // Defaults to showing a "+" on positive percentages.
        return formatPercent(percent, showZero, decCount, true);
    }

    public static String formatPercent(double percent, boolean showZero, int decCount, boolean showPositive) {
        if (!showZero && percent == 0) {
            return DEFAULT_VALUE;
        }
        if (percent > 0 && showPositive) {
            return "+" + BigDecimalUtil.format(percent, decCount) + "%";
        } else {
            return BigDecimalUtil.format(percent, decCount) + "%";
        }
    }

    public static String formatCommitNumber(Quotation currentMarket, QuotationType type) {
        return formatCommitNumber(currentMarket.volumn, 2, currentMarket.market, type);
    }

    public static String formatCommitNumber(double num, int decCount, String market, QuotationType type) {
        // Volume for Shanghai indexes is used as given; for everything else it is divided by 100
        // before the 手 suffix is appended.
        if ("sh".equals(market) && type == QuotationType.INDEX) {
            return formatNumWithUnitSpecial(num) + "手";
        }
        return formatNumWithUnitSpecial(num / ONE_HUNDRED) + "手";
    }

    public static String formatMoney(Quotation current) {
        return formatMoney(current.money, 2);
    }

    public static String formatMoney(double money, int decCount) {
        StringBuffer buffer = null;
        int unitWan = 10000;
        int unitYi = 100000000;
        String strMoney;
        // Zero or negative money shows "--". Larger amounts are scaled: 123456789 is at least 1e8,
        // so it becomes 1.23456789 with two decimals plus 亿.
        if (money <= 0) {
            buffer = new StringBuffer(DEFAULT_VALUE);
        } else if (money < unitWan) {
            strMoney = BigDecimalUtil.format(money, decCount);
            buffer = new StringBuffer(strMoney);
        } else if (money < unitYi) {
            strMoney = BigDecimalUtil.format(money / unitWan, decCount);
            buffer = new StringBuffer(strMoney).append("万");
        } else {
            strMoney = BigDecimalUtil.format(money / unitYi, decCount);
            buffer = new StringBuffer(strMoney).append("亿");
        }
        return buffer.toString();
    }
    public static String getAmplitude(float high, float low, float prevClose) {
        return QuotationUtils.getAmplitude(high, low, prevClose, 2);
    }

    public static String getAmplitude(float high, float low, float prevClose, int decCount) {
        if (high <= 0 || low <= 0 || prevClose <= 0) {
            return DEFAULT_VALUE;
        }
        // Example: high 11, low 9, prevClose 10 give (2 / 10) * 100 = 20, shown with decCount
        // decimals and "%"; float arithmetic is used.
        return new StringBuffer(BigDecimalUtil.format(((high - low) / prevClose) * 100, decCount)).append("%").toString();
    }

    public static String getAmplitude(Quotation current) {
        return getAmplitude(current, 2);
    }

    public static double getAmplitudeOfNum(Quotation current) {
        // Uses close as the previous close and returns the ratio without the *100, for example 0.2
        // rather than 20; current must be non-null.
        return getAmplitudeOfNum(current.high, current.low, current.close);
    }

    public static String getAmplitude(Quotation current, int decCount) {
        if (current == null || current.high <= 0 || current.low <= 0 || current.close <= 0) {
            return DEFAULT_VALUE;
        }
        return QuotationUtils.getAmplitude(current.high, current.low, current.close, decCount);
    }

    public static float getUpDrop(float now, float prevClose) {
        // A zero price on either side yields 0 rather than a difference against a missing price.
        if (now == 0 || prevClose == 0) {
            return 0f;
        }
        return (float) BigDecimalUtil.sub(now, prevClose);
    }

    public static float getUpDrop(Quotation current) {
        return (float) current.upDown;
    }

    public static String getUpDropStr(float now, float prevClose) {
        return getUpDropStr(now, prevClose, 2);
    }

    public static String getUpDropStr(float now, float prevClose, int decCount) {
        // Non-positive prices show "--"; a positive difference gets a leading "+", zero and
        // negatives do not.
        if (now <= 0 || prevClose <= 0) {
            return DEFAULT_VALUE;
        }
        float upDrop = getUpDrop(now, prevClose);
        return upDrop > 0 ? "+" + BigDecimalUtil.format(upDrop, decCount): BigDecimalUtil.format(upDrop, decCount);
    }

    public static String getUpDropStr(Quotation current) {
        return getUpDropStr(current, 2);
    }

    public static String getUpDropStr(Quotation current, int decCount) {
        if (current == null || current.now <= 0) {
            return DEFAULT_VALUE;
        }
        // Formats the stored upDown field without a "+" sign, unlike the price-based overload.
        return BigDecimalUtil.format(getUpDrop(current), decCount);
    }

    public static String getUpDropPercent(float now, float prevClose, int decCount) {
        if (now <= 0 || prevClose <= 0) {
            return DEFAULT_VALUE;
        }
        // Example: now 11 and prevClose 10 give (1 / 10) * 100 = 10, shown as "+" plus 10 with
        // decCount decimals and "%"; equal prices get no sign.
        if (now > prevClose) {
            return "+" + BigDecimalUtil.format((now - prevClose) / prevClose * 100, decCount) + "%";
        } else {
            return BigDecimalUtil.format((now - prevClose) / prevClose * 100, decCount) + "%";
        }
    }

    public static String getUpDropPercent(Quotation current) {
        if (current == null || current.now <= 0) {
            return DEFAULT_VALUE;
        }
        double upDownPercent = current.upDownPercent;
        // A "+" is added only when BigDecimalUtil.compare reports 1 against zero, so a zero change
        // prints unsigned.
        if (BigDecimalUtil.compare(upDownPercent, 0D) == 1) {
            return "+" + BigDecimalUtil.format(upDownPercent, 2) + "%";
        } else {
            return BigDecimalUtil.format(upDownPercent, 2) + "%";
        }
    }

    public static double getUpDropPercentOfNum(Quotation current) {
        if (current == null) return 0d;
        return current.upDownPercent;

    }

    public static String formatNumWithUnit(double num){
        String result;
        // Zero shows "0" here, not "--", because the zero case is caught before formatNum.
        if (num == 0) {
            result = "0";
        } else if (num < TEN_THOUSAND) {
            result = QuotationUtils.formatNum(num, false, 2);
        } else if (num < A_HUNDRED_MILLION) {
            result = QuotationUtils.formatNum(num / TEN_THOUSAND, false, 2) + "万";
        } else {
            result = QuotationUtils.formatNum(num / A_HUNDRED_MILLION, false, 2) + "亿";
        }
        return result;
    }

    // Fewer decimals the larger the value within each unit range
    private static String formatNumWithUnitSpecial(double num){
        // Within each range the integer part decides precision: 2345 gives 0 decimals, 567 gives
        // 1, 45.6 gives 2; 23456789 becomes 2345.6789万 with 0 decimals, 3456789 becomes 345.6789万
        // with 1.
        String result;
        if (num == 0) {
            result = "0";
        } else if (num < TEN_THOUSAND) {
            if ((int)(num / THOUSAND) != 0) {
                result = QuotationUtils.formatNum(num, false, 0);
            } else if ((int)(num / 100) != 0) {
                result = QuotationUtils.formatNum(num, false, 1);
            } else {
                result = QuotationUtils.formatNum(num, false, 2);
            }
        } else if (num < A_HUNDRED_MILLION) {
            // Truncating to int is enough here because the value is below 1e8 and fits in an int.
            int intNum = (int)num;
            if ((intNum / TEN_MILLION) != 0) {
                result = QuotationUtils.formatNum(num / TEN_THOUSAND, false, 0) + "万";
            } else if ((intNum / ONE_MILLION) != 0) {
                result = QuotationUtils.formatNum(num / TEN_THOUSAND, false, 1) + "万";
            } else {
                result = QuotationUtils.formatNum(num / TEN_THOUSAND, false, 2) + "万";
            }
        } else {
            // Values of 1e8 and above always keep two decimals in 亿.
            result = QuotationUtils.formatNum(num / A_HUNDRED_MILLION, false, 2) + "亿";
        }
        return result;
    }

    public static String formatNumWithUnit(long num){
        String result;
        if (num == 0) {
            result = "0";
        } else if (num < TEN_THOUSAND) {
            // Small counts print as exact integers with no rounding.
            result = String.valueOf(num);
        } else if (num < A_HUNDRED_MILLION) {
            // The double cast avoids integer division: 123456 becomes 12.3456, shown with two
            // decimals plus 万.
            result = QuotationUtils.formatNum(num / (double) TEN_THOUSAND, false, 2) + "万";
        } else {
            result = QuotationUtils.formatNum(num / (double) A_HUNDRED_MILLION, false, 2) + "亿";
        }
        return result;
    }

    public static double getAmplitudeOfNum(float high, float low, float prevClose) {
        if (high <= 0 || low <= 0 || prevClose <= 0) {
            return 0;
        }
        return (high - low) / prevClose;
    }

    public static double getFlowMarketMoneyOfNum(double num, double now) {
        // Returns the raw product, without the division by 10000 that the string form applies.
        return num * now;
    }

    public static double getPeRatioOfNum(double totalMoney, double profit, double now) {
        // Only profit is checked here; a zero price gives 0 through the multiplication instead of
        // a placeholder.
        if (profit == 0) {
            return 0d;
        } else {
            return now * totalMoney / (profit * 10000);
        }
    }

    public static double getTotalMarketMoneyOfNum(double num, double now) {
        return num * now;
    }

    public static double getTurnoverRateOfNum(double volumn, double flowMoney) {
        if (flowMoney == 0) {
            // Same ratio as the string form, with no "%", and 0 instead of "--" when flowMoney is
            // zero.
            return 0d;
        }
        return volumn / (flowMoney * ONE_HUNDRED);
    }

    public static double getUpDropPercentOfNum(float now, float prevClose) {
        if (now <= 0 || prevClose <= 0) {
            return 0d;
        }
        // Returns a fraction, not a percentage: now 11 and prevClose 10 give 0.1, while the
        // Quotation overload returns the stored upDownPercent.
        return (now - prevClose) / prevClose;
    }
}
