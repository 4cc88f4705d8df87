/*
 * Turns doubles and numeric strings into display texts. Each public path first screens the value
 * with missing(), which returns the caller's empty text (or "--") for NaN and infinities.
 * Otherwise it hands the value to fixed(), and the overloads only add a zero check, a unit, a
 * sign, a percent mark or a 万/亿 scale on top. String inputs go through getDoubleFromString, which
 * maps text it can't parse to a fallback value.
 */
package com.pelrezo.framework.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts for quotes: fixed decimals, signs, percents, 万/亿 units, and a stand-in text
 * ("--") for values that are missing (NaN, or 0 where the caller asks so).
 */
public class NumberFormatUtil {

    /**
     * BigDecimal.valueOf starts from the double's shortest decimal text, so 2.345 rounded half up
     * to 2 places gives "2.35". A negative decimal count is treated as 0, and toPlainString never
     * uses exponent notation.
     */
    private static String fixed(double value, int decimal) {
        return BigDecimal.valueOf(value).setScale(Math.max(decimal, 0), RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean missing(double value) {
        return Double.isNaN(value) || Double.isInfinite(value);
    }

    public static String formatDouble(double value, int decimal) {
        return missing(value) ? "--" : fixed(value, decimal);
    }

    public static String formatDouble(double value, String empty) {
        return formatDouble(value, 2, empty);
    }

    public static String formatDouble(double value, int decimal, String empty) {
        return missing(value) ? empty : fixed(value, decimal);
    }

    /**
     * zeroIsEmpty: 0 counts as missing too (a price of 0 means no trade).
     */
    public static String formatDouble(double value, int decimal, String empty, boolean zeroIsEmpty) {
        if (missing(value) || (zeroIsEmpty && value == 0)) {
            return empty;
        }
        return fixed(value, decimal);
    }

    /**
     * The value followed by unit, or empty when the value is missing or 0.
     */
    public static String formatDouble(double value, int decimal, String empty, String unit) {
        if (missing(value) || value == 0) {
            return empty;
        }
        return fixed(value, decimal) + unit;
    }

    /**
     * percent appends "%" (the value is already in percent); sign puts "+" before positive values.
     */
    public static String formatDouble(double value, int decimal, boolean percent, boolean sign) {
        return formatDouble(value, decimal, percent, sign, "--");
    }

    public static String formatDouble(double value, int decimal, boolean percent, boolean sign, String empty) {
        if (missing(value)) {
            return empty;
        }
        String text = fixed(value, decimal);
        // The sign test uses the unrounded value; a negative value already carries "-" from
        // fixed(), and 0 gets no sign.
        if (sign && value > 0) {
            text = "+" + text;
        }
        return percent ? text + "%" : text;
    }

    /**
     * ratio as a percent text: 0.0123 with 2 decimals gives "1.23%" ("+1.23%" with sign).
     */
    public static String formatPercent(double ratio, int decimal, boolean sign) {
        return formatDouble(ratio * 100, decimal, true, sign, "--");
    }

    /**
     * Large amounts in 万 (10^4) or 亿 (10^8).
     */
    public static String formatBigDouble(double value, int decimal) {
        if (missing(value)) {
            return "--";
        }
        // The unit is chosen by magnitude, so negative values scale too: -56789 with 2 decimals
        // gives "-5.68万", and 123456789 gives "1.23亿".
        double abs = Math.abs(value);
        if (abs >= 100000000) {
            return fixed(value / 100000000, decimal) + "亿";
        }
        if (abs >= 10000) {
            return fixed(value / 10000, decimal) + "万";
        }
        return fixed(value, decimal);
    }

    /**
     * A rate text as a signed percent with two decimals: "1.234" gives "+1.23%"; text that is not
     * a number gives "--".
     */
    public static String formatMarketValue(String rate) {
        return formatDouble(getDoubleFromString(rate, Double.NaN), 2, true, true, "--");
    }

    public static String formatString(String value, int decimal, String empty) {
        // Null or unparseable text becomes NaN, so it shows the empty text rather than 0.
        double number = getDoubleFromString(value, Double.NaN);
        return formatDouble(number, decimal, empty);
    }

    public static double getDoubleFromString(String value) {
        // Here text that can't be read counts as 0, unlike the formatting paths, which use NaN.
        return getDoubleFromString(value, 0);
    }

    private static double getDoubleFromString(String value, double fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            // Spaces are trimmed first, so " 1.5 " reads as 1.5.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int getInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // Falls back to the double reading truncated toward zero: "1.9" gives 1 and "abc"
            // gives 0. The cast clamps values beyond the int range, so "3000000000" gives
            // Integer.MAX_VALUE.
            return (int) getDoubleFromString(value);
        }
    }
}
