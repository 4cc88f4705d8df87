/*
 * Static helpers that turn doubles into display strings with two decimals, as an integer or as a
 * percentage, and that mask the middle of eleven-character phone numbers. Each numeric helper
 * first rounds through BigDecimal.valueOf, which works from the double's shortest decimal form,
 * and then formats the result with DecimalFormat.
 */
package com.sina.lcs.aquote.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Decription:数字格式化
 */
public class FormatUtil {
    /**
     * Description:精确到小数点后两位
     */
    public static String doubleFormat(double obj) {
        return FormatUtil.doubleFormat(obj, 2);
    }

    private static String doubleFormat(double obj, int digit) {
        // Rounds the double's decimal value half up to digit places before formatting, e.g. 1.005
        // gives "1.01" and 2.345 gives "2.35".
        obj = BigDecimal.valueOf(obj).setScale(digit, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        // The pattern #0.00 always prints two decimals and at least one integer digit, so 0.5
        // gives "0.50".
        DecimalFormat myformat = new DecimalFormat();
        myformat.applyPattern("#0.00");
        return myformat.format(obj);
    }

    /**
     * Description:int 格式化
     */
    public static String intFormat(double obj) {
        return FormatUtil.intFormat(obj, 2);
    }

    public static String doubleFormatOnly(double obj) {
        // Uses half-down rounding, so 1.005 gives "1.00" while 1.006 gives "1.01".
        obj = BigDecimal.valueOf(obj).setScale(2, BigDecimal.ROUND_HALF_DOWN)
                .doubleValue();
        DecimalFormat myformat = new DecimalFormat();
        myformat.applyPattern("#0.00");
        return myformat.format(obj);
    }

    private static String intFormat(double obj, int digit) {
        obj = BigDecimal.valueOf(obj).setScale(digit, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        DecimalFormat myformat = new DecimalFormat();
        // The final step to an integer uses DecimalFormat's default half-even rounding, so 2.5
        // gives "2" and 3.5 gives "4".
        myformat.applyPattern("#0");
        return myformat.format(obj);
    }

    /**
     * Description: 格式化百分比
     */
    public static String percentFormat(double obj) {
        return FormatUtil.percentFormat(obj, 4);
    }

    private static String percentFormat(double obj, int digit) {
        // Rounds the fraction to four places before scaling by 100; for example, 0.123456 becomes
        // 0.1235 and prints as "12.35%".
        obj = BigDecimal.valueOf(obj).setScale(digit, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        DecimalFormat myformat = new DecimalFormat();
        myformat.applyPattern("#0.00");
        return myformat.format(obj * 100) + PERCENT;
    }

    /**
     * 格式化手机号，隐藏中间四位
     */
    public static String formatPhoneNumber(String phonenumber) {
        if (TextUtils.isEmpty(phonenumber))
            return phonenumber;

        if (phonenumber.length() == 11) { //验证手机号
            StringBuffer sb = new StringBuffer(phonenumber);
            // Replaces characters 3 to 6, so "12345678901" becomes "123****8901"; any other
            // length, null or empty input comes back unchanged.
            sb.replace(3, 7, "****");
            phonenumber = sb.toString();
        }

        return phonenumber;
    }

    private static final int PERCENT_SCALE = 4;

    private static final int SCALE = 2;

    private static final String PERCENT = "%";

    private static final String MINUS = "-";
}
