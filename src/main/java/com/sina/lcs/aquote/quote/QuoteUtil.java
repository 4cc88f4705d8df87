/*
 * Formats prices, change amounts and change percentages as text, and colors TextViews by the
 * direction of change. The formatting helpers round half-up to a given scale and add "+" or "%" by
 * sign. getScope reads a percentage string back into -1, 0 or 1, which setStockColor and
 * getStockColor map to the shared rise, fall and equal colors. formatUDR works from the text alone
 * and uses its own colors and background drawables.
 */
package com.sina.lcs.aquote.quote;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.math.BigDecimal;

public class QuoteUtil {
    private final static String TAG = "QuoteUtil";
    private static final String QUOTE_DEFAULT = "--";

    /**
     * Zero maps to "--", so a genuine zero value cannot be shown as a number through this method.
     */
    public static String formatWithDefault(double rawData, int scale) {
        if (rawData == 0) {
            return QUOTE_DEFAULT;
        } else {
            return BigDecimalUtil.format(rawData, scale);

        }
    }

    public static String format(double rawData, int scale) {
        return BigDecimalUtil.format(rawData, scale);
    }

    public static double scale(double rawData, int scale) {
        return BigDecimalUtil.scale(rawData, scale);
    }


    public static String formatPercent(double rawData, int scale) {
        BigDecimal bigDecimal = BigDecimal.valueOf(rawData);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString() + "%";
    }

    /**
     * 格式化百分比，大于0加上+号
     *
     * @param rawData
     * @param scale
     * @return
     */
    public static String formatPercentWithSymbol(double rawData, int scale) {
        // The sign is decided after rounding. At scale 2, 0.004 becomes "0.00%" with no "+", and
        // -0.004 also becomes "0.00%" because BigDecimal has no negative zero.
        BigDecimal bigDecimal = BigDecimal.valueOf(rawData);
        BigDecimal setScale = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        if (setScale.doubleValue() > 0) {
            return "+" + setScale.toString() + "%";
        }
        return setScale.toString() + "%";
    }


    /**
     * 涨跌额，不小于0时加上+号
     *
     * @param rawData
     * @param scale
     * @return
     */
    public static String formatWithPre(double rawData, int scale) {
        // Zero counts as non-negative, so 0 becomes "+0.00". -1.005 rounds half-up to "-1.01".
        if (rawData >= 0) {
            BigDecimal bigDecimal = BigDecimal.valueOf(rawData);
            return "+" + bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        }
        return BigDecimal.valueOf(rawData).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String formatWithPrePrecent(double rawData, int scale) {
        if (rawData >= 0) {
            return "+" + BigDecimalUtil.format(rawData, scale) + "%";
        }
        return BigDecimalUtil.format(rawData, scale) + "%";
    }


    /**
     * Direction is read from the text. A leading "-" with a "%" gives -1, the listed zero
     * spellings give 0, and any other string containing "%" gives 1. Strings without "%" (such as
     * "-1.2" or "--") give 0, and so do null and empty.
     */
    public static int getScope(String udr) {
        int scope = 0;
        if (TextUtils.isEmpty(udr)) {
            return scope;
        }
        if (udr.startsWith("-") && udr.contains("%")) {
            scope = -1;
        } else if (udr.equals("0.00%") || udr.equals("0") || udr.equals("0.00") || udr.equals("0.0")) { //视为不涨不跌
            return scope;
        } else if (udr.contains("%")) {
            scope = 1;
        }
        return scope;
    }


    /**
     * 最新价和涨跌幅同时设置颜色
     *
     * @param priceTv
     * @param udrTv
     * @param priceStr
     * @param udrStr
     */
    public static void setStockColor(TextView priceTv, TextView udrTv, String priceStr, String udrStr) {
        int scope = getScope(udrStr);
        int color;
        if (scope > 0) {
            color = ColorValue.COLOR_RISE;
        } else if (scope < 0) {
            color = ColorValue.COLOR_FALL;
        } else {
            color = ColorValue.COLOR_EQUAL;
        }
        priceTv.setTextColor(color);
        udrTv.setTextColor(color);
        // Only a positive scope adds "+". A null udrStr always gets scope 0, so startsWith is
        // never reached with null.
        if (scope > 0 && !udrStr.startsWith("+")) {
            udrStr = "+" + udrStr;
        }
        priceTv.setText(priceStr);
        udrTv.setText(udrStr);
    }


    public static void setStockColor(TextView udrTv, String udrStr) {
        // An empty value is shown as "--", which getScope maps to 0, so it takes the equal color.
        if (TextUtils.isEmpty(udrStr)) {
            udrStr = "--";
        }
        int scope = getScope(udrStr);
        int color;
        if (scope > 0) {
            color = ColorValue.COLOR_RISE;
        } else if (scope < 0) {
            color = ColorValue.COLOR_FALL;
        } else {
            color = ColorValue.COLOR_EQUAL;
        }
        udrTv.setTextColor(color);
        if (scope > 0 && !udrStr.startsWith("+")) {
            udrStr = "+" + udrStr;
        }
        udrTv.setText(udrStr);
    }

    /**
     * Colors by the sign of the number alone; the text is left unchanged.
     */
    public static void setStockColor(TextView view, float change) {
        int color;
        if (change > 0f) {
            color = ColorValue.COLOR_RISE;
        } else if (change < 0f) {
            color = ColorValue.COLOR_FALL;
        } else {
            color = ColorValue.COLOR_EQUAL;
        }
        view.setTextColor(color);
    }

    public static int getStockColor(String udrStr) {
        int scope = getScope(udrStr);
        int color;
        if (scope > 0) {
            color = ColorValue.COLOR_RISE;
        } else if (scope < 0) {
            color = ColorValue.COLOR_FALL;
        } else {
            color = ColorValue.COLOR_EQUAL;
        }
        return color;
    }


    /**
     * 格式化或设置跌涨幅样式
     *
     * @param udr
     * @param textView
     * @param useBackground 是否用背景色
     */
    public static void formatUDR(String udr, TextView textView, boolean useBackground) {
        // Order matters: the "--" placeholder is caught before the general "-" test, so it is not
        // treated as a fall. With useBackground only the background changes; otherwise only the
        // text color changes, and the placeholder branch leaves the color as is.
        if (TextUtils.isEmpty(udr) || udr.contains("--")) {//没有交易数据显示"--"
            textView.setText("--");
            if (useBackground) {
                textView.setBackgroundResource(R.drawable.corner2_quote_equal);
            }
        } else {
            if (udr.contains("-")) {//跌
                textView.setText(udr);
                if (useBackground) {
                    textView.setBackgroundResource(R.drawable.corner2_quote_fall);
                }else {
                    textView.setTextColor(Color.parseColor("#19bd7a"));
                }
            } else if (udr.startsWith("+")) {//涨
                textView.setText(udr);
                if (useBackground) {
                    textView.setBackgroundResource(R.drawable.corner2_quote_rise);
                }else {
                    textView.setTextColor(Color.parseColor("#f74143"));
                }
            } else if (udr.equals("0.00%")) {//平
                textView.setText(udr);
                if (useBackground) {
                    textView.setBackgroundResource(R.drawable.corner2_quote_equal);
                } else {
                    textView.setTextColor(Color.parseColor("#808080"));
                }
            } else {//涨
                textView.setText("+" + udr);
                if (useBackground) {
                    textView.setBackgroundResource(R.drawable.corner2_quote_rise);
                } else {
                    textView.setTextColor(Color.parseColor("#f74143"));
                }
            }
        }
    }

}
