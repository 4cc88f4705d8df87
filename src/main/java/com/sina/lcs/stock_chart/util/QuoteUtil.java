/*
 * Computes and formats the values a quote panel shows. It classifies a market code as index or
 * individual and works out price change and percent change against the previous close. It also
 * picks up/down colours from the current theme and handles 万/亿 scaled volumes and amounts,
 * amplitude and turnover rate. Subtraction and rounding to a precision go through BigDecimalUtil,
 * so its output format shapes most strings returned here. Several methods short-circuit zero input
 * to a fixed "0.00%" or "--".
 */
package com.sina.lcs.stock_chart.util;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

/**
 * 行情计算工具类
 */
public class QuoteUtil {
    /**
     * 基准
     */
    private static final int ONE_HUNDRED = 100;//百
    /**
     * Values below this stay in plain units; from here up to A_HUNDRED_MILLION they are shown in
     * 万.
     */
    private static final int TEN_THOUSAND = 10000;//万
    private static final int A_HUNDRED_MILLION = 100000000;//亿

    /**
     * 判断是否是指数
     */
    public static QuotationType getQuotationType(String marketCode) {

        // Null or empty codes count as individual stocks.
        if (TextUtils.isEmpty(marketCode)) {
            return QuotationType.INDIVIDUAL;
        }

        // Lowercased once, so every later test ignores case: "SH000001" becomes "sh000001" and
        // matches sh000 as an index.
        marketCode = marketCode.toLowerCase();

        // The Shanghai, Shenzhen, HK and US index prefixes, three more prefixes and three codes
        // matched whole count as indices; any other code is INDIVIDUAL.
        if (marketCode.startsWith("shash000") || marketCode.startsWith("sh000")
                || marketCode.startsWith("sz399") || marketCode.startsWith("szasz399")
                || marketCode.toLowerCase().startsWith("hkindex") || marketCode.toLowerCase().startsWith("usindex")
                || marketCode.toUpperCase().startsWith("AMEXDIA") || marketCode.toUpperCase().startsWith("NASDAQQQQ") || marketCode.toUpperCase().startsWith("AMEXSPY") || marketCode.equalsIgnoreCase("AMEX") || marketCode.equalsIgnoreCase("NASDAQ") || marketCode.equalsIgnoreCase("HKIDX")) {
            return QuotationType.INDEX;
        }

        return QuotationType.INDIVIDUAL;
    }

    /**
     * 返回涨跌值
     */
    public static float getUpdrop(QuoteData quotation, float preClose) {
        return getUpdrop(quotation.close, preClose);
    }

    public static float getUpdrop(float close, float preClose) {
        // Either side zero is treated as missing and gives 0. Otherwise close 10.5 with preClose
        // 10 gives 0.5.
        if (close == 0 || preClose == 0) {
            return 0;
        } else {
            return (float) BigDecimalUtil.sub(close, preClose);
        }
    }

    /**
     * 返回涨跌幅度
     */
    public static String getUpdropPercent(QuoteData quotation, float preClose, int precision) {
        return getUpdropPercent(quotation.close, preClose, precision);
    }

    /**
     * 返回涨跌幅度
     */

    public static String getUpdropPercent(float current, float preClose) {
        return getUpdropPercent(current, preClose, 2);
    }

    /**
     * 计算涨跌幅
     *
     * @param current
     * @param preClose
     * @param precision
     */
    public static String getUpdropPercent(float current, float preClose, int precision) {
        // Either side zero returns the literal "0.00%" whatever the precision. Otherwise (current
        // - preClose) / preClose * 100 is formatted: current 11 with preClose 10 gives 10 plus a +
        // prefix, and 9 gives -10 with the sign from the number. Equal prices take the else branch
        // with no prefix.
        if (current == 0 || preClose == 0) {
            return "0.00%";
        } else {
            if (current > preClose) {
                return "+" + BigDecimalUtil.format((current - preClose) / preClose * ONE_HUNDRED, precision) + "%";
            } else {
                return BigDecimalUtil.format((current - preClose) / preClose * ONE_HUNDRED, precision) + "%";
            }
        }
    }

    /**
     * 计算涨跌幅,涨无+号
     *
     * @param current
     * @param preClose
     * @param precision
     */
    public static String getUpdropPercent4NoPositivePrefix(float current, float preClose, int precision) {
        // Like getUpdropPercent, but a rise carries no + sign; both branches do the same thing.
        if (current == 0 || preClose == 0) {
            return "0.00%";
        } else {
            if (current > preClose) {
                return BigDecimalUtil.format((current - preClose) / preClose * ONE_HUNDRED, precision) + "%";
            } else {
                return BigDecimalUtil.format((current - preClose) / preClose * ONE_HUNDRED, precision) + "%";
            }
        }
    }

    /**
     * 包含涨跌的值 去对应显示的颜色值
     */
    public static int getQuoteColor(float currentPrice, float preClose) {
        // Only the sign of the difference matters: the up, down or flat colour.
        float value = currentPrice - preClose;
        return getValueColor(value);
    }

    /**
     * 根据数值返回颜色
     *
     * @param value 小于0为跌,等于0为平,大于0为涨
     */
    public static int getValueColor(float value) {
        // Reads the global theme on each call, so ThemeConfig.themeConfig must be set before
        // anything is coloured, and a theme switch shows on the next call.
        if (value < 0) {
            return ThemeConfig.themeConfig.common.down_color;
        } else if (value > 0) {
            return ThemeConfig.themeConfig.common.up_color;
        }else{
            return ThemeConfig.themeConfig.common.eq_color;
        }
    }

    /**
     * 返回以 万/亿为单位的数字，单位为"手"
     */
    public static String formatCommitNumber(double number, int precision) {
        return formatCommitNumber(number, precision, true);
    }

    /**
     * 返回以 万/亿为单位的数字
     *
     * @param number    原始值
     * @param precision 精度（保留小数位数）
     * @param Unit      单位
     */
    public static String formatCommitNumber(double number, int precision, String Unit) {
        String result;
        StringBuffer sb;
        // Below 10000 the number is formatted with 0 decimals whatever the precision, and
        // negatives land here too. Otherwise it is divided by 10000 or 100000000 and the 万 or 亿
        // unit is appended, then Unit: 123456 with precision 2 formats 12.3456 and ends in 万手 when
        // called through the boolean overload.
        if (number < TEN_THOUSAND) {
            result = BigDecimalUtil.format(number, 0);
            sb = new StringBuffer(result);
        } else if (number < A_HUNDRED_MILLION) {//万
            result = BigDecimalUtil.format(number / (float) TEN_THOUSAND, precision);
            sb = new StringBuffer(result);
            sb.append("万");
        } else {//亿
            result = BigDecimalUtil.format(number / (float) A_HUNDRED_MILLION, precision);
            sb = new StringBuffer(result);
            sb.append("亿");

        }
        return sb.append(Unit).toString();
    }

    /**
     * accuracy true appends 手; false appends nothing.
     */
    public static String formatCommitNumber(double number, int precision, boolean accuracy) {
        return formatCommitNumber(number, precision, accuracy ? "手" : "");
    }

    /**
     * 金额转换方法
     *
     * @param number
     * @param precision
     */
    public static String formatMoney(double number, int precision) {
        String result;
        StringBuffer sb;
        // Small amounts skip BigDecimalUtil and return Double's own text, ignoring precision:
        // 1234.5 gives "1234.5" and 500 gives "500.0". Larger amounts scale to 万 or 亿 like
        // formatCommitNumber, with nothing appended after the unit.
        if (number < TEN_THOUSAND) {
            result = String.valueOf(number);
            return result;
        } else if (number < A_HUNDRED_MILLION) {//万
            result = BigDecimalUtil.format(number / (float) TEN_THOUSAND, precision);
            sb = new StringBuffer(result);
            sb.append("万");
        } else {//亿
            result = BigDecimalUtil.format(number / (float) A_HUNDRED_MILLION, precision);
            sb = new StringBuffer(result);
            sb.append("亿");

        }
        return sb.append("").toString();
    }

    /**
     * 获取振幅
     */
    public static String getAmplitude(QuoteData quotationMobile, float preClose) {
        return getAmplitude(quotationMobile, preClose, 2);
    }

    /**
     * 获取振幅
     */
    public static String getAmplitude(QuoteData quotationMobile, float preClose, int precision) {
        // (high - low) / preClose * 100: high 11, low 10 and preClose 10 give 10, formatted to
        // precision and followed by %.
        StringBuffer sb = new StringBuffer(BigDecimalUtil.format((quotationMobile.high - quotationMobile.low)
                / preClose * ONE_HUNDRED, precision));
        sb.append("%");
        return sb.toString();
    }

    /**
     * 获取振幅
     */
    public static String getAmplitude(float high, float low, float preClose, int precision) {
        StringBuffer sb = new StringBuffer(BigDecimalUtil.format((high - low)
                / preClose * ONE_HUNDRED, precision));
        sb.append("%");
        return sb.toString();
    }

    /**
     * 格式化数值，正数带+号，值为0且不显示0时返回"--"
     */
    public static String formatNumber(double value, boolean isDefaultZero, int precision) {
        // A zero becomes "--" only when isDefaultZero is false; otherwise it is formatted without
        // a sign. Positive values get an explicit +.
        if (isDefaultZero == false && value == 0) {
            return "--";
        } else if (value > 0) {
            return "+" + BigDecimalUtil.format(value, precision);
        } else {
            return BigDecimalUtil.format(value, precision);
        }
    }

    /**
     * 格式化数值，正数不带+号，值为0且不显示0时返回"--"
     */
    public static String formatNumberNoPositiveChar(double value, boolean isDefaultZero, int precision) {
        if (isDefaultZero == false && value == 0) {
            return "--";
        } else {
            return BigDecimalUtil.format(value, precision);
        }
    }


    /**
     * 计算换手率
     */
    public static String getTurnoverRate(double value, double totalShares) {
        // value / (totalShares * 100) is formatted to 2 decimals: value 500 with totalShares 10
        // gives 0.5, then %. Zero shares return "--" without dividing.
        if (totalShares == 0) {
            return "--";
        } else {
            StringBuffer _sb = new StringBuffer(BigDecimalUtil.format(value / (totalShares * 100), 2));
            return _sb.append("%").toString();
        }
    }

    /**
     * 计算换手率
     */
    public static String getTurnoverRate(double value, double totalShares, boolean isDefaultZero) {
        // Also returns "--" for a value of 0 when isDefaultZero is false.
        if (totalShares == 0 || (isDefaultZero == false && value == 0)) {
            return "--";
        } else {
            StringBuffer _sb = new StringBuffer(BigDecimalUtil.format(value / (totalShares * 100), 2));
            return _sb.append("%").toString();
        }
    }

    /**
     * 根据marketCode 判断是否是沪深交易所
     *
     * @param marketCode
     */
    public static boolean isHsExchange(String marketCode) {
        // The prefix test is case-sensitive, unlike getQuotationType: "sh1" and "sz1" are true,
        // "SH1" is false.
        if (TextUtils.isEmpty(marketCode)) {
            return false;
        }
        boolean isHs = marketCode.startsWith("sh");
        isHs = isHs || marketCode.startsWith("sz");
        return isHs;
    }
}
