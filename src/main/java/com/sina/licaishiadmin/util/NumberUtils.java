/*
 * Parses strings to numbers with zero as the fallback, rounds floats to ints, and formats numbers
 * as two- or zero-decimal text or as percentages. The String overloads parse with
 * formatStringToFloat and hand off to the float or double overloads. The Safe formatting variants
 * show "--" for a zero value. All formatting runs through two shared DecimalFormat instances.
 */
package com.sina.licaishiadmin.util;

import android.text.TextUtils;

import com.pelrezo.framework.network.net.utils.Try;
import com.pelrezo.framework.util.NumberUtil;

import java.text.DecimalFormat;

public class NumberUtils extends NumberUtil {

    public final static double INTERVAL_VALUE = 0.5;

    /**
     * Shared static formats: "0.00" always prints two decimals, so 3.1 becomes "3.10", while "0"
     * prints no fraction.
     */
    private final static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private final static DecimalFormat decimalFormat_zero = new DecimalFormat("0");


    /**
     * 查看观点分享默认打赏价格
     *
     * @param nAssetNum 净资产
     * @param nWeekRate 周收益率
     */
    public static int getViewpointDefaultPrice(float nAssetNum, int nWeekRate) {

        // A zero rate would divide by zero, so the minimum price 1 is returned up front.
        if (nWeekRate == 0) {
            return 1;
        }

        // Worked example: asset 1000 and rate 4 give 2000 / 4 = 500, returned as 500. Asset 1 and
        // rate 5 give 0.4, which is under 1 and yields the floor price 1, as does any negative
        // result.
        float nTotal = nAssetNum * 2;

        float nSingleUserTotal = nTotal / nWeekRate;

        if (nSingleUserTotal < 1) {
            return 1;
        } else {
            return formatFloatToInt(nSingleUserTotal);
        }
    }

    /**
     * 将String 转为 float，解析失败返回0
     */
    public static float formatStringToFloat(String data) {
        float a = 0.00f;
        try {
            // Null, empty or non-numeric text throws inside the try and leaves the default 0.
            a = Float.valueOf(data);
        } catch (Exception e) {
            Try.printStackTrace(e);
        }
        return a;
    }

    public static int formatStringToInt(String data) {
        int a = 0;
        try {
            // Decimal text such as "3.9" fails Integer parsing and returns 0, whereas
            // getIntValueSafe truncates it to 3.
            a = Integer.valueOf(data);
        } catch (Exception e) {
            Try.printStackTrace(e);
        }
        return a;
    }

    /**
     * 将float 转为 int
     */
    public static int formatFloatToInt(String data) {
        int a = 0;
        try {
            if (!TextUtils.isEmpty(data)) {
                float invitCode = 0.00f;
                invitCode = formatStringToFloat(data);
                a = formatFloatToInt(invitCode);
            }
        } catch (Exception e) {
            Try.printStackTrace(e);
        }
        return a;
    }

    /**
     * 四舍五入转为 int
     */
    public static int formatFloatToInt(float data) {
        // Adding 0.5 and then flooring rounds halves upward: 2.5 gives 3, while -2.5 gives -2
        // because floor(-2.0) is -2.
        return (int) Math.floor(data + 0.5);

    }

    /**
     * 保留两位小数点
     */
    public static String formatWithTwoDecimal(String value) {
        if (!TextUtils.isEmpty(value)) {
            float a = formatStringToFloat(value);
            return formatWithTwoDecimal(a);
        }
        // Empty input yields an empty string, unlike the percent methods, which return "--".
        return "";
    }

    /**
     * 保留两位小数点
     */
    public static String formatWithTwoDecimal(double value) {
        return decimalFormat.format(value);
    }

    public static String formatWithTwoDecimalSafe(double value) {
        if (value != 0.0) {
            return decimalFormat.format(value);
        }
        return "--";
    }

    /**
     * 保留0位小数点
     */
    public static String formatWithZeroDecimal(String value) {
        if (!TextUtils.isEmpty(value)) {
            float a = formatStringToFloat(value);
            return formatWithZeroDecimal(a);
        }
        return "";
    }

    /**
     * 保留0位小数点
     */
    public static String formatWithZeroDecimal(double value) {
        return decimalFormat_zero.format(value);
    }

    public static String formatWithTwoDecimal(float value) {
        return decimalFormat.format(value);
    }

    /**
     * 百分比的格式化（保留两位小数点）
     */
    public static String formatPercentWithTwoDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        float a = formatStringToFloat(value);
        return formatPercentWithTwoDecimal(a);
    }

    public static String formatPercentWithTwoDecimalSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        float a = formatStringToFloat(value);
        return formatPercentWithTwoDecimalSafe(a);
    }

    public static String formatPercentWithTwoDecimalSafe2(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        float a = formatStringToFloat(value);
        return formatPercentWithTwoDecimalSafe2(a);
    }

    /**
     * 百分比的格式化(保留0位小数点)
     */
    public static String formatPercentWithZeroDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        float a = formatStringToFloat(value);
        return formatPercentWithZeroDecimal(a);
    }

    /**
     * 百分比的格式化(保留0位小数点)
     */
    public static String formatPercentWithZeroDecimal(float value) {
        // The value is a fraction, so 0.5 becomes 50 and prints "50%".
        return formatWithZeroDecimal(value * 100) + "%";
    }

    /**
     * 百分比的格式化（保留两位小数点）
     */
    public static String formatPercentWithTwoDecimal(float value) {
        return formatWithTwoDecimal(value * 100) + "%";
    }

    /**
     * 百分比的格式化（保留两位小数点），值为0时返回"--"
     */
    public static String formatPercentWithTwoDecimalSafe(float value) {
        // The zero test is on the scaled value: 0.1234 becomes "12.34%", and 0 returns "--".
        float a = value * 100;
        if (a != 0.0) {
            return formatWithTwoDecimal(value * 100) + "%";
        }
        return "--";
    }

    /**
     * Unlike formatPercentWithTwoDecimalSafe, this takes the value as already scaled, so 12.34
     * prints "12.34%" without multiplying by 100.
     */
    public static String formatPercentWithTwoDecimalSafe2(float value) {
        if (value != 0.0) {
            return formatWithTwoDecimal(value) + "%";
        }
        return "--";
    }

    public static String formatPercentWithTwoDecimal(double value) {
        return formatWithTwoDecimal(value * 100) + "%";
    }

    public static float getFloatValueSafe(String valueStr) {
        if (TextUtils.isEmpty(valueStr)) {
            return 0.0f;
        }
        try {
            return Float.valueOf(valueStr);
        } catch (Exception e) {
            Try.printStackTrace(e);
        }
        return 0.0f;
    }

    public static int getIntValueSafe(String valueStr) {
        if (TextUtils.isEmpty(valueStr)) {
            return 0;
        }
        try {
            // Parses as a float and casts, so the fraction is truncated toward zero: "-3.9" gives
            // -3.
            return (int) Float.parseFloat(valueStr);
        } catch (Exception e) {
            Try.printStackTrace(e);
        }
        return 0;
    }

    public static double getDoubleValueSafe(String valueStr) {
        if (TextUtils.isEmpty(valueStr)) {
            return 0.0;
        }
        try {
            return Double.valueOf(valueStr);
        } catch (Exception e) {
            Try.printStackTrace(e);
        }
        return 0.0;
    }

    public static String formatPhone(String phone) {
        String newPhone = phone;
        if (!TextUtils.isEmpty(phone)) {
            // Masks the middle four digits of each run of eleven consecutive digits, so
            // "12345678901" becomes "123****8901". Text without such a run is returned unchanged.
            newPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return newPhone;
    }

    /**
     * 输入整数n，判断是否能被整数m整除
     */
    public static boolean divisible(int n, int m) {

        // 直接用%，判断余数是否为0
        if (n % m == 0)
            return true;
        else
            return false;
    }
}
