/*
 * Each method turns its doubles into BigDecimal through their decimal text, does the arithmetic
 * there, and returns a double (a String from format). Results therefore follow each number's
 * printed decimal form rather than its binary value. NaN or infinite inputs throw
 * NumberFormatException, because that text cannot be parsed as a BigDecimal.
 */
package com.sina.lcs.stock_chart.util;

import java.math.BigDecimal;

/**
 * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精
 * 确的浮点数运算，包括加减乘除和四舍五入。
 */
public class BigDecimalUtil {

    /**
     * 保留precision位小数
     *
     * @param value
     * @return
     */
    public static String format(double value, int precision) {
        // BigDecimal.valueOf takes the double's shortest decimal text, so 2.675 rounds up to 2.68
        // at precision 2.
        BigDecimal b = BigDecimal.valueOf(value);
        return b.setScale(precision, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double scale(double v, int scale) {
        // As in format, the double's decimal text is rounded, so 2.675 goes up.
        BigDecimal b = BigDecimal.valueOf(v);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2) {
        // sub(0.3, 0.1) gives 0.2, while plain double subtraction gives 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * The difference is rounded half up to sacle places, so sub(2, 1.005, 0) gives 1.01.
     */
    public static double sub(int sacle, double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).setScale(sacle, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // The quotient is rounded half up to scale places. A zero divisor throws
        // ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    public static double div(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // With no scale, divide throws ArithmeticException when the quotient has no exact decimal
        // form, as for div(1, 3), and also when the divisor is zero.
        return b1.divide(b2).doubleValue();
    }


    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double mul(double... args) {
        // With no arguments the result is 0, not the empty product 1.
        if (args == null || args.length == 0) {
            return 0;
        }
        BigDecimal mul = new BigDecimal(1);
        for (double v : args) {
            BigDecimal b1 = new BigDecimal(String.valueOf(v));
            mul = mul.multiply(b1);
        }
        return mul.doubleValue();
    }

    /**
     * 加法运算
     */
    public static double add(double... args) {
        if (args == null || args.length == 0) {
            return 0;
        }
        BigDecimal mul = new BigDecimal(0);
        for (double v : args) {
            BigDecimal b1 = new BigDecimal(String.valueOf(v));
            mul = mul.add(b1);
        }
        return mul.doubleValue();
    }


    /**
     * 比较大小：v1 大于、等于、小于 v2 时分别返回 1、0、-1
     */
    public static int compare(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        // Returns -1, 0 or 1. compareTo ignores scale, so values that are equal compare as 0.
        return b1.compareTo(b2);
    }

}
