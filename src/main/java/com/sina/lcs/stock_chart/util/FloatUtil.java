/*
 * Compares floats within a fixed 1e-6 tolerance, so values that close count as equal or zero, and
 * the sign tests exclude that band.
 */
package com.sina.lcs.stock_chart.util;

public class FloatUtil {
    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) <= 1e-6;
    }

    public static boolean isZero(float a) {
        return Math.abs(a) <= 1e-6f;
    }

    public static boolean isAboveZero(float a) {
        return a > 1e-6f;
    }

    public static boolean isBelowZero(float a) {
        return a < -1e-6f;
    }
}
