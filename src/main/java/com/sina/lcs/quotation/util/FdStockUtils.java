/*
 * Formats stock quotation data into display strings and rise/fall colours for a quote screen,
 * reading prices, volumes and share counts from a Stock's dynaQuotation, statistics and
 * stockDetail parts. The Stock-level methods check for null parts, pick the field for the session
 * (0 intraday, 1 pre-market, 2 after-hours), and pass the number to the shared formatNum,
 * formatNumber, formatPercent and unit formatters, which all call BigDecimalUtil. Missing data
 * usually shows as the "--" placeholder, or as a formatted zero when the caller's zero flag is
 * set. All colour methods reduce to getPriceColor(Context, float), which maps the sign of a price
 * difference to a colour.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.quotation.R;
import com.pelrezo.framework.FrameworkApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * fd stock utils
 */
public class FdStockUtils {

    /**
     * Placeholder shown for missing or zero values, and also used to detect placeholder strings in
     * stockDetail text fields before they are parsed as numbers.
     */
    private static final String DEFAULT_VALUE = "--";

    /**
     * Holds 10^7; with ONE_MILLION it sets how many decimals formatNumWithUnitSpecial keeps in the
     * 万 range.
     */
    private static final int TEN_MILLION = 10000000;
    private static final int ONE_MILLION = 1000000;

    private static final int ONE_HUNDRED = 100;
    private static final int TEN_THOUSAND = 10000;
    private static final int THOUSAND = 1000;

    /**
     * Holds 10^8, the boundary at which the unit formatters switch from 万 to 亿.
     */
    private static final int A_HUNDRED_MILLION = 100000000;
    /**
     * Holds 10^12, the boundary at which formatNumWithUnit switches from 亿 to 万亿.
     */
    private static final long ONE_HUNDRED_BILLION = 1000000000000L;

    /**
     * Returns the placeholder for an exact zero unless includeZero is set; any other value goes to
     * BigDecimalUtil.format with the given precision, and no plus sign is added.
     */
    public static String formatNum(double number, boolean includeZero,
            int precision) {
        if (!includeZero && number == 0) {
            return DEFAULT_VALUE;
        }
        return BigDecimalUtil.format(number, precision);
    }

    /**
     * Float overload of formatNum with the same zero rule; the float value goes straight to
     * BigDecimalUtil.format.
     */
    public static String formatNum(float number, boolean includeZero,
            int precision) {
        if (!includeZero && number == 0) {
            return DEFAULT_VALUE;
        }
        return BigDecimalUtil.format(number, precision);
    }

    /**
     * Works like formatNum, but puts "+" before strictly positive values when appendPlusSign is
     * set. Zero and negative values get no added sign, so a zero with includeZero set is printed
     * unsigned.
     */
    public static String formatNumber(double number, boolean includeZero,
            int precision, boolean appendPlusSign) {
        if (!includeZero && number == 0) {
            return DEFAULT_VALUE;
        }

        if (number > 0 && appendPlusSign) {
            return "+" + BigDecimalUtil.format(number, precision);
        }
        return BigDecimalUtil.format(number, precision);
    }

    /**
     * @param quotations list
     * @param target target
     * @return -1 if not exist, or the index in list of the element
     */
    public static int contains(List<Quotation> quotations, Quotation target) {
        // A null or empty list, or a null target, goes straight to -1.
        if (quotations != null && !quotations.isEmpty() && target != null) {
            for (int i = 0; i < quotations.size(); ++i) {
                // Matching uses only the market code, ignoring case, so the first entry with the
                // same code wins even if its other fields differ.
                if (quotations.get(i).getMarketCode().equalsIgnoreCase(target.getMarketCode())) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Shortcut that always asks for a "+" on positive values.
     */
    public static String formatPercent(double number, boolean includeZero,
            int precision) {
        return formatPercent(number, includeZero, precision, true);
    }

    /**
     * Same rules as formatNumber with a "%" appended. The number is used as given, so callers pass
     * values already multiplied by 100; for example 5.2 with precision 2 gives "+5.20%", not 520%.
     */
    public static String formatPercent(double number, boolean includeZero,
            int precision, boolean appendPlusSign) {
        if (!includeZero && number == 0) {
            return DEFAULT_VALUE;
        }

        if (number > 0 && appendPlusSign) {
            return "+" + BigDecimalUtil.format(number, precision) + "%";
        }
        return BigDecimalUtil.format(number, precision) + "%";
    }

    /**
     * Intraday shortcut (type 0) for the session-aware colour method below.
     */
    public static int getPriceColor(Context context,
            Stock stock) {
        return getPriceColor(context, stock, 0);
    }

    /**
     * 获取当前价的涨跌颜色
     *
     * @param context context
     * @param stock market data
     * @param type 0：当日 1：盘前 2：盘后
     * @return int color
     */
    public static int getPriceColor(Context context, Stock stock, int type) {
        // Without a positive previous close there is no baseline, so the neutral colour is used
        // whatever the type.
        if (stock == null ||
                stock.dynaQuotation == null ||
                stock.statistics == null ||
                stock.statistics.preClosePrice <= 0) {
            return getPriceColor(context, 0);
        }

        // Intraday compares the last price with the previous close. Pre-market and after-hours
        // compare their own last price with the intraday last price, not with the previous close.
        // For example, post price 10.2 against last 10.0 gives +0.2 and the rising colour.
        if (type == 0 && stock.dynaQuotation.lastPrice > 0) {
            return getPriceColor(context, (float)(stock.dynaQuotation.lastPrice - stock.statistics.preClosePrice));
        } else if (type == 1 && stock.dynaQuotation.preData != null && stock.dynaQuotation.preData.lastPrice > 0) {
            return getPriceColor(context, (float)(stock.dynaQuotation.preData.lastPrice - stock.dynaQuotation.lastPrice));
        } else if (type == 2 && stock.dynaQuotation.postData != null && stock.dynaQuotation.postData.lastPrice > 0) {
            return getPriceColor(context, (float)(stock.dynaQuotation.postData.lastPrice - stock.dynaQuotation.lastPrice));
        } else {
            // Reached for an unknown type, or when the chosen session's data is missing or its
            // price is not positive.
            return getPriceColor(context, 0);
        }
    }

    /**
     * 获取开盘价的颜色
     *
     * @param context context
     * @param stock stock
     * @return color
     */
    public static int getOpenPriceColor(Context context,
            Stock stock) {
        // Unlike the other price colours, this does not check that openPrice or preClosePrice are
        // positive. A zero open against a positive previous close gives a negative difference and
        // the falling colour.
        if (stock != null && stock.statistics != null) {
            return getPriceColor(context, (float)(stock.statistics.openPrice - stock.statistics.preClosePrice));
        } else {
            return getPriceColor(context, 0);
        }
    }

    /**
     * 获取最高价的涨跌颜色
     *
     * @param context context
     * @param stock market data
     * @return int color
     */
    public static int getHighPriceColor(Context context, Stock stock) {
        // A highest price of exactly zero means no trade data yet, so the neutral colour is used
        // instead of comparing against the previous close.
        if (stock == null ||
                stock.dynaQuotation == null ||
                stock.statistics == null ||
                stock.dynaQuotation.highestPrice == 0) {
            return getPriceColor(context, 0);
        }

        return getPriceColor(context, (float)(stock.dynaQuotation.highestPrice - stock.statistics.preClosePrice));
    }

    /**
     * 获取最低价的涨跌颜色
     *
     * @param context context
     * @param stock market data
     * @return int color
     */
    public static int getLowPriceColor(Context context,
            Stock stock) {
        // Same guard as the high-price colour: a zero lowest price gives the neutral colour.
        if (stock == null ||
                stock.dynaQuotation == null ||
                stock.statistics == null ||
                stock.dynaQuotation.lowestPrice == 0) {
            return getPriceColor(context, 0);
        }

        return getPriceColor(context, (float)(stock.dynaQuotation.lowestPrice - stock.statistics.preClosePrice));
    }

    /**
     * A non-positive close is treated as missing and gives the neutral colour; otherwise the
     * colour follows the sign of closePrice minus preClose.
     */
    public static int getPriceColor(Context context, float closePrice, float preClose) {
        if (closePrice <= 0) {
            return getPriceColor(context, 0);
        } else {
            return getPriceColor(context, closePrice - preClose);
        }
    }

    /**
     * Shared end point of every colour method: a positive diff takes the resource named
     * lcs_quotation_quote_red, a negative diff the green one, and zero the black one. A null
     * context is replaced with the application context from FrameworkApp.
     */
    public static int getPriceColor(Context context,
            float diff) {
        try {
            if (context == null) {
                context = FrameworkApp.getInstance().getApplicationContext();
            }

            if (diff > 0) {
                return context.getResources().getColor(R.color.lcs_quotation_quote_red);
            } else if (diff < 0) {
                return context.getResources().getColor(R.color.lcs_quotation_quote_green);
            } else {
                return context.getResources().getColor(R.color.lcs_quotation_quote_black);
            }
        } catch (Exception e) {
            // If resource lookup throws (for example, no usable context), fixed hex colours are
            // parsed instead, following the same sign rule.
            try {
                if (diff > 0) {
                    return Color.parseColor("#ff3333");
                } else if (diff < 0) {
                    return Color.parseColor("#12b33a");
                } else {
                    return Color.parseColor("#333333");
                }
            } catch (Exception e1) {
                // Only the first exception is printed; the last-resort value is an opaque ARGB int
                // in the same shape as the neutral fallback literal.
                e.printStackTrace();
                return 0xff333333;
            }
        }
    }

    /**
     * Amplitude as a percentage: (high - low) / preClose * 100, then "%" with no sign. For
     * example, high 11, low 9 and previous close 10 give 20 and, at 2 digits, "20.00%". A
     * non-positive input gives "--".
     */
    public static String getAmplitude(float highestPrice, float lowestPrice,
            float preClosePrice, int digit) {
        if (highestPrice <= 0 ||
                lowestPrice <= 0 ||
                preClosePrice <= 0) {
            return "--";
        }
        String temp = BigDecimalUtil.format((highestPrice - lowestPrice) / preClosePrice
                * 100, digit);
        StringBuffer buffer = new StringBuffer(temp);
        buffer.append("%");
        return buffer.toString();
    }

    /**
     * Either price being exactly zero gives 0 rather than a difference against a missing value.
     * Otherwise the subtraction is done by BigDecimalUtil.sub, and the result is narrowed back to
     * float.
     */
    public static float getUpDrop(float closePrice, float preClosePrice) {
        if (closePrice == 0 || preClosePrice == 0) {
            return 0;
        }
        return (float)BigDecimalUtil.sub(closePrice, preClosePrice);
    }

    /**
     * Uses 2 decimal places by default.
     */
    public static String getUpDropStr(float closePrice, float preClosePrice) {
        return getUpDropStr(closePrice, preClosePrice, 2);
    }

    /**
     * Unlike getUpDrop, this also rejects negative prices before subtracting. A positive
     * difference gets "+", for example 10.5 against 10 gives "+0.50" at 2 digits.
     */
    public static String getUpDropStr(float closePrice, float preClosePrice, int digit) {
        if (closePrice <= 0 || preClosePrice <= 0) {
            return DEFAULT_VALUE;
        }

        float diff = getUpDrop(closePrice, preClosePrice);
        if (diff > 0) {
            return "+" + BigDecimalUtil.format(diff, digit);
        }
        return BigDecimalUtil.format(diff, digit);
    }

    /**
     * Both prices are first passed through BigDecimalUtil.scale at 3 places, so the percentage is
     * worked out from the scaled values. For example, 10.5 against 10 gives (0.5 / 10) * 100 = 5,
     * shown as "+5.00%" at 2 digits. Equal prices take the unsigned branch.
     */
    public static String getUpDropPercent(float closePrice, float preClosePrice, int digit) {
        if (closePrice <= 0 || preClosePrice <= 0) {
            return DEFAULT_VALUE;
        }

        closePrice = (float)BigDecimalUtil.scale(closePrice, 3);
        preClosePrice = (float)BigDecimalUtil.scale(preClosePrice, 3);

        if (closePrice > preClosePrice) {
            return "+" + BigDecimalUtil.format((closePrice - preClosePrice) / preClosePrice * 100, digit) + "%";
        } else {
            return BigDecimalUtil.format((closePrice - preClosePrice) / preClosePrice * 100,
                    digit) + "%";
        }
    }

    /**
     * Double overload with the same steps; the scaled values are cast to float before being stored
     * back into the double parameters, so the arithmetic runs at float precision.
     */
    public static String getUpDropPercent(double closePrice, double preClosePrice, int digit) {
        if (closePrice <= 0 || preClosePrice <= 0) {
            return DEFAULT_VALUE;
        }

        closePrice = (float)BigDecimalUtil.scale(closePrice, 3);
        preClosePrice = (float)BigDecimalUtil.scale(preClosePrice, 3);

        if (closePrice > preClosePrice) {
            return "+" + BigDecimalUtil.format((closePrice - preClosePrice) / preClosePrice * 100, digit) + "%";
        } else {
            return BigDecimalUtil.format((closePrice - preClosePrice) / preClosePrice * 100,
                    digit) + "%";
        }
    }

    /**
     * 格式化数值，小于1万保留两位小数，小于1亿以“万”为单位，小于1万亿以“亿”为单位，否则以“万亿”为单位
     *
     * @param number double format number
     * @return number like 12.25万，1.20亿，1.20万亿
     */
    public static String formatNumWithUnit(double number) {
        // Exact zero returns a bare "0", skipping the placeholder rule in formatNum.
        if (number == 0) {
            return "0";
        }

        // Negative numbers are always below 10000, so they take this branch and get no unit. In
        // the other branches, 123456 becomes 12.3456 formatted at 2 digits plus "万", and 2.5e12
        // becomes 2.5 plus "万亿".
        if (number < 10000) {
            return formatNum(number, true, 2);
        } else if (number < A_HUNDRED_MILLION) {
            return formatNum(number / 10000, true, 2) + "万";
        } else if (number < ONE_HUNDRED_BILLION) {
            return formatNum(number / 100000000, true, 2) + "亿";
        } else {
            return formatNum(number / 1000000000000L, true, 2) + "万亿";
        }
    }

    /**
     * 格式化数值，按数量级选择单位（无、万、亿），数值整数位越多保留的小数位越少
     *
     * @param number double format number
     * @return number like 12.25万，1.20亿
     */
    public static String formatNumWithUnitSpecial(double number) {
        // Exact zero returns "0" without going through formatNum.
        if (number == 0) {
            return "0";
        }

        // Below 10000 the number of decimals depends on the integer part: 2500 has a nonzero
        // thousands digit and keeps 0 decimals, 350 keeps 1, and 45 keeps 2. Negative numbers also
        // land here, and integer division keeps their sign, so -2500 also keeps 0 decimals.
        if (number < 10000) {
            if ((int)(number / 1000) != 0) {
                return formatNum(number, true, 0);
            } else if ((int)(number / 100) != 0) {
                return formatNum(number, true, 1);
            } else {
                return formatNum(number, true, 2);
            }
        } else if (number < A_HUNDRED_MILLION) {
            // The cast truncates to the integer part, which only decides precision. 25,000,000
            // divides by TEN_MILLION to 2 and gives 2500 at 0 decimals plus "万"; 3,000,000 gives
            // 300 at 1 decimal.
            int num = (int)number;
            if (num / TEN_MILLION != 0) {
                return formatNum(number / 10000, true, 0) + "万";
            } else if (num / ONE_MILLION != 0) {
                return formatNum(number / 10000, true, 1) + "万";
            } else {
                return formatNum(number / 10000, true, 2) + "万";
            }
        } else {
            // At or above 10^8 the value is always shown in 亿 with 2 decimals; unlike
            // formatNumWithUnit, there is no 万亿 step.
            return formatNum(number / 100000000, true, 2) + "亿";
        }
    }

    /**
     * Shows volume in shares (股), with "--" when data is missing.
     */
    public static String formatVolumn(Stock stock) {
        return formatVolum(stock, 0, false);
    }

    /**
     * 格式化成交量
     *
     * @param stock stock info
     * @param prePostOrHandsPrice 0：以股数显示，其他：每手股数，以手数显示
     * @param isBlankWhenEmpty isBlankWhenEmpty
     * @return volum
     */
    public static String formatVolum(Stock stock, int prePostOrHandsPrice, boolean isBlankWhenEmpty) {
        // Here isBlankWhenEmpty picks the literal "0" instead of the placeholder; no unit is added
        // on this path.
        if (stock == null || stock.dynaQuotation == null) {
            return isBlankWhenEmpty ? "0" : DEFAULT_VALUE;
        }

        if (prePostOrHandsPrice == 0) {
            return formatNumWithUnitSpecial(stock.dynaQuotation.volume) +"股";
        } else{
            // Any nonzero argument is used as the divisor of the volume, and the result is
            // labelled in lots (手).
            return formatNumWithUnitSpecial(stock.dynaQuotation.volume / prePostOrHandsPrice) +"手";
        }
    }

    /**
     * 计算涨跌额，显示数据
     *
     * @param stock 市场数据
     * @return 格式化后的 涨跌额
     */
    public static String formatUpDrop(Stock stock) {
        // Intraday change, with "--" when data is missing.
        return formatUpDrop(stock, false, 0);
    }

    /**
     * 计算涨跌额，显示数据
     *
     * @param stock 市场数据
     * @param isBlankWhenEmpty 空数据时 显示0 还是可容不显示的控件
     * @param prePostOrHandsPrice 0：当日, 1：盘前, 2：盘后
     * @return 格式化后的 涨跌额
     */
    public static String formatUpDrop(Stock stock, boolean isBlankWhenEmpty, int prePostOrHandsPrice) {
        // Without a usable previous close the result is a zero change: "--" unless
        // isBlankWhenEmpty is set, in which case it is an unsigned zero at 3 decimals.
        if (stock == null ||
                stock.dynaQuotation == null ||
                stock.statistics == null ||
                stock.statistics.preClosePrice <= 0) {
            return formatNumber(0, isBlankWhenEmpty, 3, true);
        }

        // Decimals come from stock.getDecimalDigits() and includeZero is forced on, so a real zero
        // change prints as a number. Pre-market and after-hours changes are measured from the
        // intraday last price, as in getPriceColor.
        if (prePostOrHandsPrice == 0 && stock.dynaQuotation.lastPrice > 0) {
            return formatNumber(stock.dynaQuotation.lastPrice - stock.statistics.preClosePrice,
                    true, stock.getDecimalDigits(), true);
        } else if (prePostOrHandsPrice == 1 && stock.dynaQuotation.preData != null && stock.dynaQuotation.preData.lastPrice > 0) {
            return formatNumber(stock.dynaQuotation.preData.lastPrice - stock.dynaQuotation.lastPrice,
                    true, stock.getDecimalDigits(), true);
        } else if (prePostOrHandsPrice == 2 && stock.dynaQuotation.postData != null && stock.dynaQuotation.postData.lastPrice > 0) {
            return formatNumber(stock.dynaQuotation.postData.lastPrice - stock.dynaQuotation.lastPrice,
                    true, stock.getDecimalDigits(), true);
        } else {
            // Reached for an unknown session, or when that session's data is missing or its last
            // price is not positive.
            return formatNumber(0, isBlankWhenEmpty, 3, true);
        }
    }

    /**
     * 计算涨跌幅，显示数据
     *
     * @param stock 市场数据
     * @return 格式话后的 涨跌幅
     */
    public static String formatUpDropPercent(Stock stock) {
        // Intraday percentage change, with "--" when data is missing.
        return formatUpDropPercent(stock, false, 0);
    }

    /**
     * 计算涨跌幅，显示数据
     *
     * @param stock 市场数据
     * @param isBlankWhenEmpty 空数据时 显示0 还是可容不显示的控件
     * @param prePostOrHandsPrice 0：当日, 1：盘前, 2：盘后
     * @return 格式话后的 涨跌幅
     */
    public static String formatUpDropPercent(Stock stock, boolean isBlankWhenEmpty, int prePostOrHandsPrice) {
        // Early missing-data result uses 2 decimals; later zero results below use 3.
        if (stock == null ||
                stock.dynaQuotation == null ||
                stock.statistics == null ||
                stock.statistics.preClosePrice <= 0) {
            return formatPercent(0, isBlankWhenEmpty, 2, true);
        }

        // Despite its name, upDrop holds the current price of the chosen session, and
        // preClosePrice holds the baseline (previous close intraday, intraday last price for
        // pre/post). Both are scaled to the stock's decimal digits before the percentage is taken.
        double upDrop = 0;
        double preClosePrice = 0;
        try {
            if (prePostOrHandsPrice == 0 && stock.dynaQuotation.lastPrice > 0) {
                upDrop = BigDecimalUtil.scale(stock.dynaQuotation.lastPrice, stock.getDecimalDigits());
                preClosePrice = BigDecimalUtil.scale(stock.statistics.preClosePrice, stock.getDecimalDigits());
            } else if (prePostOrHandsPrice == 1 && stock.dynaQuotation.preData != null && stock.dynaQuotation.preData.lastPrice > 0) {
                upDrop = BigDecimalUtil.scale(stock.dynaQuotation.preData.lastPrice, stock.getDecimalDigits());
                preClosePrice = BigDecimalUtil.scale(stock.dynaQuotation.lastPrice, stock.getDecimalDigits());
            } else if (prePostOrHandsPrice == 2 && stock.dynaQuotation.postData != null && stock.dynaQuotation.postData.lastPrice > 0) {
                upDrop = BigDecimalUtil.scale(stock.dynaQuotation.postData.lastPrice, stock.getDecimalDigits());
                preClosePrice = BigDecimalUtil.scale(stock.dynaQuotation.lastPrice, stock.getDecimalDigits());
            }

            // A baseline still at zero means no branch matched. This returns "--" whatever
            // isBlankWhenEmpty is, which differs from the early guard.
            if (preClosePrice == 0) {
                return formatPercent(0, false, 3, true);
            }

            // Example: last 10.50 against previous close 10.00 gives (0.5 * 100) / 10 = 5, shown
            // as "+5.000%" at 3 decimals.
            return formatPercent((upDrop - preClosePrice) * 100 / preClosePrice, true, 3, true);
        } catch (Throwable e) {
            return formatPercent(0, false, 3, true);
        }
    }

    /**
     * 当前价格，显示数据
     *
     * @param stock 市场数据
     * @return 格式化后的 当前价格
     */
    public static String formatClosePrice(Stock stock) {
        // Intraday last price, with "--" when data is missing.
        return formatClosePrice(stock, false, 0);
    }

    /**
     * 当前价格，显示数据
     *
     * @param stock 市场数据
     * @param showZero 空数据时 显示0 还是可容不显示的控件
     * @param prePostOrHandsPrice 0：当日, 1：盘前, 2：盘后
     * @return 格式化后的 当前价格
     */
    public static String formatClosePrice(Stock stock, boolean showZero,
            int prePostOrHandsPrice) {
        // With no quotation, showZero decides between "--" and a zero at 3 decimals.
        if (stock == null || stock.dynaQuotation == null) {
            return formatNum(0, showZero, 3);
        }

        // For sessions 0, 1 and 2 includeZero is false, so a zero price prints "--" even when
        // showZero is set. Only the fallback branch honours showZero.
        if (prePostOrHandsPrice == 0) {
            return formatNum(stock.dynaQuotation.lastPrice, false, stock.getDecimalDigits());
        } else if (prePostOrHandsPrice == 1 && stock.dynaQuotation.preData != null) {
            return formatNum(stock.dynaQuotation.preData.lastPrice, false, stock.getDecimalDigits());
        } else if (prePostOrHandsPrice == 2 && stock.dynaQuotation.postData != null) {
            return formatNum(stock.dynaQuotation.postData.lastPrice, false, stock.getDecimalDigits());
        } else {
            // Used for an unknown session, or when pre/post data is missing; it falls back to the
            // intraday last price.
            return formatNum(stock.dynaQuotation.lastPrice, showZero, stock.getDecimalDigits());
        }
    }

    /**
     * 时间字符串显示
     *
     * @param stock 市场数据
     * @param pattern 时间格式
     * @return 格式化后的 时间
     */
    public static String formatTime(Stock stock, String pattern) {
        // Formats the intraday timestamp.
        return formatTime(stock, pattern, 0);
    }

    /**
     * 时间字符串显示
     *
     * @param stock 市场数据
     * @param pattern 时间格式
     * @param prePostOrHandsPrice 0：当日, 1：盘前, 2：盘后
     * @return 格式化后的 时间
     */
    public static String formatTime(Stock stock, String pattern,
            int prePostOrHandsPrice) {
        if (stock == null || stock.dynaQuotation == null) {
            return DEFAULT_VALUE;
        }

        // Time values are read as epoch seconds; 0 stays the marker for an unknown session or
        // missing pre/post data, which gives "--".
        long time = 0;
        if (prePostOrHandsPrice == 0) {
            time = stock.dynaQuotation.time;
        } else if (prePostOrHandsPrice == 1 && stock.dynaQuotation.preData != null) {
            time = stock.dynaQuotation.preData.time;
        } else if (prePostOrHandsPrice == 2 && stock.dynaQuotation.postData != null) {
            time = stock.dynaQuotation.postData.time;
        }

        if (time <= 0) {
            return DEFAULT_VALUE;
        }

        // A new SimpleDateFormat is made on each call, in the default locale and time zone; the
        // seconds are multiplied by 1000 because Date expects milliseconds.
        return new SimpleDateFormat(pattern).format(new Date(time * 1000));
    }

    public static String formatOpenPrice(Stock stock) {
        // Open price, with "--" when missing.
        return formatOpenPrice(stock, false);
    }

    /**
     * 开盘价显示数据
     *
     * @param stock 市场数据
     * @param showZero 空数据时 显示0 还是可容不显示的控件
     * @return 格式化后的 开盘价
     */
    public static String formatOpenPrice(Stock stock, boolean showZero) {
        // showZero applies only when statistics are absent; a zero open price still prints "--"
        // because includeZero is false below.
        if (stock == null || stock.statistics == null) {
            return formatNum(0, showZero, 3);
        }
        return formatNum(stock.statistics.openPrice, false, stock.getDecimalDigits());
    }

    public static String formatPreClose(Stock stock) {
        // Previous close, with "--" when missing.
        return formatPreClose(stock, false);
    }

    /**
     * 昨收显示数据
     * @param stock 市场数据
     * @return 格式化后的 昨收
     */
    public static String formatPreClose(Stock stock, boolean showZero) {
        // Same pattern as the open price: a zero previous close shows as "--" whatever showZero
        // is.
        if (stock == null || stock.statistics == null) {
            return formatNum(0, showZero, 3);
        }
        return formatNum(stock.statistics.preClosePrice, false, stock.getDecimalDigits());
    }

    public static String formatHightest(Stock stock) {
        // Day high, with "--" when missing.
        return formatHightest(stock, false);
    }

    /**
     * 最高显示数据
     *
     * @param stock 市场数据
     * @return 格式化后的 最高
     */
    public static String formatHightest(Stock stock, boolean showZero) {
        // The high, low and 52-week methods below share this shape: a null quotation honours
        // showZero, and a zero field always prints "--" at the stock's decimal digits.
        if (stock == null || stock.dynaQuotation == null) {
            return formatNum(0, showZero, 3);
        }
        return formatNum(stock.dynaQuotation.highestPrice, false, stock.getDecimalDigits());
    }

    public static String formatLowest(Stock stock) {
        // Day low, with "--" when missing.
        return formatLowest(stock, false);
    }

    /**
     * 最低显示数据
     *
     * @param stock 市场数据
     * @return 格式化后的 最低
     */
    public static String formatLowest(Stock stock, boolean showZero) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatNum(0, showZero, 3);
        }
        return formatNum(stock.dynaQuotation.lowestPrice, false, stock.getDecimalDigits());
    }

    public static String format52Lowest(Stock stock) {
        // 52-week low, with "--" when missing.
        return format52Lowest(stock, false);
    }

    /**
     * 52周最低显示数据
     *
     * @param stock 市场数据
     * @return 格式化后的 52周最低
     */
    public static String format52Lowest(Stock stock, boolean showZero) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatNum(0, showZero, 3);
        }
        return formatNum(stock.dynaQuotation.wk52Low, false, stock.getDecimalDigits());
    }

    public static String format52Hightest(Stock stock) {
        // 52-week high, with "--" when missing.
        return format52Hightest(stock, false);
    }

    /**
     * 52周最高显示数据
     *
     * @param stock 市场数据
     * @return 格式化后的 52周最高
     */
    public static String format52Hightest(Stock stock, boolean showZero) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatNum(0, showZero, 3);
        }
        return formatNum(stock.dynaQuotation.wk52High, false, stock.getDecimalDigits());
    }

    public static String formatAmount(Stock stock) {
        // Turnover amount, with "--" when data is missing.
        return formatAmount(stock, false);
    }

    /**
     * 成交额
     *
     * 保留两位小数，小于1亿的以“万”为单位表示；大于等于1亿，小于1万亿的，
     * 以“亿”为单位表示；大于等于1万亿的，以“万亿”为单位表示
     *
     * @param stock stock
     * @param includeZero includeZero
     * @return amount
     */
    public static String formatAmount(Stock stock, boolean includeZero) {
        // includeZero only affects the missing-quotation case; a zero amount returns "0" from
        // formatNumWithUnit.
        if (stock == null || stock.dynaQuotation == null) {
            return includeZero ? "0.00" : DEFAULT_VALUE;
        }
        return formatNumWithUnit(stock.dynaQuotation.amount);
    }

    /**
     * 格式化流通股本
     *
     * @param stock stock
     * @return share outs
     */
    public static String formatSharesOut(Stock stock) {
        // Shares outstanding, with "--" when data is missing.
        return formatSharesOut(stock, false);
    }

    /**
     * 格式化流通股本
     *
     * @param stock stock
     * @param includeZero includeZero
     * @return share outs
     */
    public static String formatSharesOut(Stock stock, boolean includeZero) {
        // Continues if either source exists: the numeric dynaQuotation.sharesOut is tried first,
        // then the stockDetail text field.
        if (stock == null || (stock.dynaQuotation == null &&
                stock.stockDetail == null)) {
            return includeZero ? "0.00" : DEFAULT_VALUE;
        }

        try {
            double sharesOut = 0;
            if (stock.dynaQuotation != null) {
                sharesOut = stock.dynaQuotation.sharesOut;
            }

            // Text is parsed only when the numeric value is not positive. A parse failure throws
            // and is caught below, giving the empty result.
            if (sharesOut <= 0 && stock.stockDetail != null && !TextUtils.isEmpty(
                    stock.stockDetail.sharesOut)) {
                sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
            }

            if (sharesOut <= 0) {
                return includeZero ? "0.00" : DEFAULT_VALUE;
            }

            // Uses the precision-by-magnitude formatter plus "股"; for example, 2,000,000,000
            // becomes 20 at 2 decimals with "亿股".
            return formatNumWithUnitSpecial(sharesOut) + "股";
        } catch (Throwable throwable) {
            return includeZero ? "0.00" : DEFAULT_VALUE;
        }
    }

    public static String formatTotalMarketPrice(Stock stock) {
        // Total market value, with "--" when data is missing.
        return formatTotalMarketPrice(stock, false);
    }

    /**
     * 总市值
     *
     * 取最新股价乘以股本。
     *
     * 保留两位小数，小于1亿的以“万”为单位表示；大于等于1亿，小于1万亿的，
     * 以“亿”为单位表示；大于等于1万亿的，以“万亿”为单位表示
     *
     * @param stock stock
     * @param includeZero includeZero
     * @return price
     */
    public static String formatTotalMarketPrice(Stock stock, boolean includeZero) {
        // Needs dynaQuotation for the last price, so unlike formatSharesOut this cannot rely on
        // stockDetail alone.
        if (stock == null || stock.dynaQuotation == null) {
            return includeZero ? "0.00" : DEFAULT_VALUE;
        }

        try {
            double sharesOut = stock.dynaQuotation.sharesOut;
            if (sharesOut <= 0 && stock.stockDetail != null && !TextUtils.isEmpty(
                    stock.stockDetail.sharesOut)) {
                sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
            }

            if (sharesOut <= 0) {
                return includeZero ? "0.00" : DEFAULT_VALUE;
            }

            // Market value is last price times share count. For example, 10 * 2e9 = 2e10, which is
            // at least 10^8 and below 10^12, so it prints 200 at 2 decimals plus "亿". A zero last
            // price gives "0".
            return formatNumWithUnit(stock.dynaQuotation.lastPrice * sharesOut);
        } catch (Throwable throwable) {
            return includeZero ? "0.00" : DEFAULT_VALUE;
        }
    }

    public static String formatPeRatio(Stock stock) {
        // P/E ratio, with "--" when data is missing.
        return formatPeRatio(stock, false);
    }

    /**
     * 市盈率动态详细说明
     *
     * 指股票的价格除以每股盈利(EPS)。计算方法 : 股票价格/年度每股的盈利。
     *
     * 保留两位小数点
     *
     * @param stock stock
     * @param includeZero includeZero
     * @return pe rate
     */
    public static String formatPeRatio(Stock stock, boolean includeZero) {
        if (stock == null || (stock.dynaQuotation == null &&
                stock.stockDetail == null)) {
            return formatNum(0, includeZero, 2);
        }

        try {
            double peRatio = 0;
            if (stock.dynaQuotation != null) {
                peRatio = stock.dynaQuotation.peRatio;
            }

            // Falls back to the stockDetail text only when the quotation P/E is exactly zero; the
            // placeholder string is filtered out first so it is not parsed.
            if (peRatio == 0 && stock.stockDetail != null &&
                    !TextUtils.isEmpty(stock.stockDetail.peexclxor) && !DEFAULT_VALUE.equals(
                    stock.stockDetail.peexclxor)) {
                peRatio = Double.valueOf(stock.stockDetail.peexclxor);
            }
            // includeZero is true here, so a P/E still zero after both sources prints as a
            // formatted zero rather than "--".
            return formatNum(peRatio, true, 2);
        } catch (Throwable e) {
            return formatNum(0, false, 2);
        }
    }

    public static String formatTradingUnit(Stock stock) {
        // Lot size, with "--" when missing.
        return formatTradingUnit(stock, false);
    }

    /**
     * 交易最小单位
     *
     * 指一手股票的股数数目
     *
     * @param stock stock
     * @param isBlankWhenEmpty isBlankWhenEmpty
     * @return trading un
     */
    public static String formatTradingUnit(Stock stock, boolean isBlankWhenEmpty) {
        if (stock == null) {
            return isBlankWhenEmpty ? "0" : DEFAULT_VALUE;
        }

        // A non-positive unit is treated as missing; otherwise the share count per lot is printed
        // with "股" and no decimal formatting.
        int tradingUnit = stock.getTradingUnit();
        if (tradingUnit <= 0) {
            return isBlankWhenEmpty ? "0" : DEFAULT_VALUE;
        } else {
            return tradingUnit + "股";
        }
    }

    public static String formatTtmdivshr(Stock stock) {
        // Dividend per share, with "--" when missing.
        return formatTtmdivshr(stock, false);
    }

    /**
     * 每股派息
     *
     * @param stock stock
     * @param isBlankWhenEmpty isBlankWhenEmpty
     * @return data
     */
    public static String formatTtmdivshr(Stock stock, boolean isBlankWhenEmpty) {
        // An absent or empty text field is treated as zero: "--" unless isBlankWhenEmpty is set.
        if (stock == null || stock.stockDetail == null || TextUtils.isEmpty(stock.stockDetail.ttmdivshr)) {
            return formatNum(0, isBlankWhenEmpty, 3);
        }

        // The parsed value uses the stock's decimal digits; a value that will not parse drops to
        // "--".
        try {
            double ttmdivshr = Double.valueOf(stock.stockDetail.ttmdivshr);
            return formatNum(ttmdivshr, true, stock.getDecimalDigits());
        } catch (Throwable e) {
            return formatNum(0, false, 3);
        }
    }

    public static String formatTtmepsxclx(Stock stock) {
        // Earnings per share, with "--" when missing.
        return formatTtmepsxclx(stock, false);
    }

    /**
     * 年化每股收益
     *
     * @param stock stock
     * @param isBlankWhenEmpty isBlankWhenEmpty
     * @return data
     */
    public static String formatTtmepsxclx(Stock stock, boolean isBlankWhenEmpty) {
        if (stock == null || stock.stockDetail == null || TextUtils.isEmpty(stock.stockDetail.ttmepsxclx)) {
            return formatNum(0, isBlankWhenEmpty, 3);
        }

        // Same parse-and-format steps as the dividend method, here reading ttmepsxclx; the local
        // variable name is reused from that method.
        try {
            double ttmdivshr = Double.valueOf(stock.stockDetail.ttmepsxclx);
            return formatNum(ttmdivshr, true, stock.getDecimalDigits());
        } catch (Throwable e) {
            return formatNum(0, false, 3);
        }
    }

    /**
     * 当日股票振幅
     * @param stock stock data
     * @return data
     */
    public static String formatAmplitude(Stock stock) {
        // Missing parts give a formatted "0.00%", not the placeholder, since includeZero is true
        // here.
        if (stock == null || stock.dynaQuotation == null ||
                stock.statistics == null) {
            return formatPercent(0, true, 2, false);
        }

        try {
            // Same formula as getAmplitude but in double and with no positivity checks: high 11,
            // low 9 and previous close 10 give 20, shown as "20.00%" with no sign.
            double amplitude = (stock.dynaQuotation.highestPrice - stock.dynaQuotation.lowestPrice) *
                    100 / stock.statistics.preClosePrice;
            return formatPercent(amplitude, true, 2, false);
        } catch (Throwable throwable) {
            return formatPercent(0, false, 2, false);
        }
    }

    /**
     * 当日股票换手率
     * @param stock stock data
     * @return data
     */
    public static String formatTurnoverRate(Stock stock) {
        // Turnover rate, with "--" when data is missing.
        return formatTurnoverRate(stock, false);
    }

    /**
     * 当日股票换手率
     * @param stock stock data
     * @return data
     */
    public static String formatTurnoverRate(Stock stock, boolean isBlankWhenEmpty) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatPercent(0, isBlankWhenEmpty, 2, false);
        }

        try {
            // Shanghai/Shenzhen listings, as judged by isHsExchange, divide by the free-float
            // share count; others divide by total shares outstanding. Either count is taken from
            // the quotation first and from stockDetail text when not positive.
            if (stock.isHsExchange()) {
                double sharesOutTotalFloat = stock.dynaQuotation.sharesOutTotalFloat;
                if (sharesOutTotalFloat <= 0 && stock.stockDetail != null &&
                        !TextUtils.isEmpty(stock.stockDetail.sharesOutTotalFloat)) {
                    sharesOutTotalFloat = Double.valueOf(stock.stockDetail.sharesOutTotalFloat);
                }
                if (sharesOutTotalFloat > 0) {
                    // The 100L factor turns the ratio into a percentage. At 100% or more, 0
                    // decimals are shown. For example, volume 5,000,000 on 100,000,000 shares
                    // gives 5, shown as "5.00%"; a value of 120 would show as "120%".
                    if (stock.dynaQuotation.volume * 100L / sharesOutTotalFloat >= 100) {
                        return formatPercent(stock.dynaQuotation.volume * 100L / sharesOutTotalFloat, true, 0, false);
                    } else {
                        return formatPercent(stock.dynaQuotation.volume * 100L / sharesOutTotalFloat, true, 2, false);
                    }
                }
            } else {
                double sharesOut = stock.dynaQuotation.sharesOut;
                if (sharesOut <= 0 && stock.stockDetail != null &&
                        !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {
                    sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
                }
                if (sharesOut > 0) {
                    if (stock.dynaQuotation.volume * 100L / sharesOut >= 100) {
                        return formatPercent(stock.dynaQuotation.volume * 100L / sharesOut, true, 0, false);
                    } else {
                        return formatPercent(stock.dynaQuotation.volume * 100L / sharesOut, true, 2, false);
                    }
                }
            }
            // No usable share count gives a formatted zero percent instead of "--".
            return formatPercent(0, true, 2, false);
        } catch (Throwable throwable) {
            return formatPercent(0, false, 2, false);
        }
    }

    /**
     * 股息率
     * @param stock stock data
     * @return data
     */
    public static String formatGuxiProfit(Stock stock) {
        // Dividend yield, with "--" when missing.
        return formatGuxiProfit(stock, false);
    }

    /**
     * 股息率
     * @param stock stock data
     * @return data
     */
    public static String formatGuxiProfit(Stock stock, boolean isBlankWhenEmpty) {
        if (stock == null || stock.stockDetail == null) {
            return formatPercent(0, isBlankWhenEmpty, 2, false);
        }

        try {
            String divYield_curTTM = stock.stockDetail.divYield_curTTM;
            // The stored string is treated as already being a percentage number; empty or
            // placeholder text is treated as missing and follows isBlankWhenEmpty.
            if (TextUtils.isEmpty(divYield_curTTM) || DEFAULT_VALUE.equals(divYield_curTTM)) {
                return formatPercent(0, isBlankWhenEmpty, 2, false);
            }
            return formatPercent(Double.valueOf(divYield_curTTM), true, 2, false);
        } catch (Throwable throwable) {
            return formatPercent(0, false, 2, false);
        }
    }

    /**
     * 获取市场交易状态说明
     * @param stock stock
     * @return 说明文字
     */
    public static String formatMarketStatus(Stock stock) {
        // IPO subscription status takes priority over trading status, but only for status values 1
        // and 2; any other IPO status falls through to the switch below.
        if (stock.stockDetail != null && stock.stockDetail.ipo != null && !TextUtils.isEmpty(
                stock.stockDetail.ipo.status)) {
            int status = Integer.valueOf(stock.stockDetail.ipo.status);
            if (status == 1) {
                return "新股认购进行中";
            } else if (status == 2) {
                return "新股认购已结束 待上市";
            }
        }

        // Several codes share a label, such as 1 and 2 for open, and 16 to 21 for suspended. Code
        // 11 and any code not listed give an empty string.
        switch (stock.status) {
            case 1:
            case 2:
                return "开市中";
            case 3:
                return "盘中";
            case 4:
                return "已收盘";
            case 5:
                return "午间休市";
            case 6:
                return "停牌中";
            case 7:
                return "集合竞价中";
            case 8:
                return "熔断中";
            case 9:
                return "日间竞价";
            case 10:
                return "集合竞价中";
            case 12:
            case 13:
            case 14:
                return "已收盘";
            case 15:
                return "报价";
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21: {
                return "停牌";
            }
            default:
                return "";
        }
    }

    /**
     * 买卖股数
     * @param value value
     * @return data
     */
    public static String formatBuySellVolumeStock(long value){
        // Formatting is left entirely to BigDecimalUtil.formatNumForBuySell.
        return BigDecimalUtil.formatNumForBuySell(value);
    }

    /**
     * 获取当日振幅，得到一个未格式化的 double
     *
     * @param highestPrice highestPrice
     * @param lowestPrice lowestPrice
     * @param preClosePrice preClosePrice
     * @return data
     */
    public static double getAmplitudeOfNum(float highestPrice, float lowestPrice,
            float preClosePrice) {
        // Same guards as getAmplitude, but it returns the raw ratio, not a percentage: high 11,
        // low 9 and previous close 10 give 0.2.
        if (highestPrice <= 0 ||
                lowestPrice <= 0 ||
                preClosePrice <= 0) {
            return 0;
        }
        return (highestPrice - lowestPrice) / preClosePrice;
    }

    /**
     * 获取当日涨跌幅，得到一个未格式化的 double
     *
     * @param closePrice closePrice
     * @param preClosePrice preClosePrice
     * @return data
     */
    public static double getUpDropPercentOfNum(float closePrice, float preClosePrice) {
        // Returns a ratio, not a percentage: 10.5 against 10 gives 0.05. Any non-positive price
        // gives 0, which cannot be told apart from an unchanged price.
        if (closePrice <= 0 || preClosePrice <= 0) {
            return 0;
        }

        return (closePrice - preClosePrice) / preClosePrice;
    }
}
