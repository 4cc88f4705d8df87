/*
 * Converts between numeric strings and primitives, and formats stock figures in several ways: two-
 * or four-decimal text, thousands-grouped text, 万-scaled counts, and color- or size-styled Spanned
 * text. The string2 parsers swallow any failure and return zero, while
 * formatWithTwoDecimal(String) and getLegitNumber throw on non-numeric text. The Html-based
 * formatters put a colored fragment into an optional string resource, and the Span-based ones
 * color and size a SpannableString directly. Every sign-colored variant treats zero as positive
 * except newFormatStockData, which gives zero a third color. All methods are static and share the
 * DecimalFormat fields across calls.
 */
package com.sina.licaishilibrary.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.sina.licaishilibrary.R;
import com.pelrezo.framework.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {
    /**
     * Added before flooring in formatFloatToInt so the conversion rounds to nearest, with halves
     * going up.
     */
    public static final double INTERVAL_VALUE = 0.5;
    /**
     * DecimalFormat rounds HALF_EVEN by default, so 12.3456 becomes "12.35". The "0" before the
     * point forces one integer digit, giving "0.05" rather than ".05".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Same pattern with four fixed fraction digits, e.g. 1.5 becomes "1.5000".
     */
    private static final DecimalFormat decimalFourFormat = new DecimalFormat("0.0000");
    //数字格式化为保留两位小数点+千位分隔符
    private static final DecimalFormat decimalFormatDG = new DecimalFormat(",##0.00");


    /**
     * Returns 0 for null, empty, non-integer or out-of-range text such as "1.5" or "abc", because
     * every Throwable from Long.valueOf is caught.
     */
    public static long string2long(String str) {
        try {
            return Long.valueOf(str);
        } catch (Throwable e) {
            return 0L;
        }
    }

    /**
     * Any parse failure, including null, yields 0; text such as "NaN" or "1e3" still parses to a
     * value.
     */
    public static float string2float(String str) {
        try {
            return Float.valueOf(str);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Same zero fallback as string2float, but keeps double precision.
     */
    public static double string2double(String str) {
        try {
            return Double.valueOf(str);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * new BigDecimal(float) widens to double and prints its exact binary value, so 0.1f gives
     * "0.100000001490116119384765625". NaN and infinities make the constructor throw, which
     * returns "".
     */
    public static String float2string(float number) {
        try {
            return new BigDecimal(number).toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The exact binary expansion shows for doubles too, so 0.1 prints as a long decimal string;
     * NaN or infinity gives "".
     */
    public static String double2string(double number) {
        try {
            return new BigDecimal(number).toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Going through Float.toString keeps the shortest decimal form, so 0.1f becomes the double 0.1
     * instead of the widened 0.10000000149011612.
     */
    public static double float2double(float number) {
        try {
            return Double.parseDouble(Float.toString(number));
        } catch (Throwable e) {
            return 0;
        }
    }


    /**
     * Formats the value as two decimals plus "%" and wraps it with StringUtil.stringToColor, using
     * one color for zero and above and another for negatives. It puts that into the string
     * resource formatId and parses the result with Html.fromHtml; e.g. 1.234f becomes "1.23%" in
     * the non-negative color.
     */
    public static Spanned formatStockData(Context context, float stockData, int formatId) {
        if (stockData >= 0)
            return Html.fromHtml(context.getString(formatId, StringUtil.stringToColor(decimalFormat.format(stockData) + "%", "#ea5a3d")));
        else
            return Html.fromHtml(context.getString(formatId, StringUtil.stringToColor(decimalFormat.format(stockData) + "%", "#08c991")));
    }

    /**
     * Same sign coloring as the resource variant, but returns the colored percent alone without a
     * surrounding template.
     */
    public static Spanned formatStockData(float stockData) {
        if (stockData >= 0)
            return Html.fromHtml(StringUtil.stringToColor(decimalFormat.format(stockData) + "%", "#ea5a3d"));
        else
            return Html.fromHtml(StringUtil.stringToColor(decimalFormat.format(stockData) + "%", "#08c991"));
    }

    /**
     * Colors the whole "x.xx%" text from R.color resources instead of HTML. Only when
     * percentTextSize is positive does it size the trailing "%", in dp because AbsoluteSizeSpan
     * gets dip true.
     */
    public static Spanned formatStockDataWithPercentSize(Context context, float stockData, int percentTextSize) {
        SpannableString mString = new SpannableString(decimalFormat.format(stockData) + "%");

        if (stockData >= 0)
            mString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0, mString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        else
            mString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_green)), 0, mString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // mString.length() - 1 is the index of the appended "%", so only that one char is resized.
        if (percentTextSize > 0)
            mString.setSpan(new AbsoluteSizeSpan(percentTextSize, true), mString.length() - 1, mString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return mString;
    }

    /**
     * Non-negative values get an explicit "+", so 0 becomes "+0"; negatives already carry "-" from
     * String.valueOf.
     */
    public static Spanned formatIntSize(Context context, int stockData, int formatId) {
        if (stockData >= 0)
            return Html.fromHtml(context.getString(formatId, StringUtil.stringToColor("+" + stockData, "#ea5a3d")));
        else
            return Html.fromHtml(context.getString(formatId, StringUtil.stringToColor(String.valueOf(stockData), "#08c991")));
    }


    /**
     * Unlike formatStockData, exactly zero gets its own color; -0.0f also compares equal to 0 and
     * takes that branch.
     */
    public static Spanned newFormatStockData(Context context, float stockData, int formatId) {
        if (stockData > 0)
            return Html.fromHtml(context.getString(formatId, StringUtil.stringToColor(decimalFormat.format(stockData) + "%", "#ea5a3d")));
        else if (stockData == 0)
            return Html.fromHtml(context.getString(formatId, StringUtil.stringToColor(decimalFormat.format(stockData) + "%", "#333333")));
        else
            return Html.fromHtml(context.getString(formatId, StringUtil.stringToColor(decimalFormat.format(stockData) + "%", "#08c991")));
    }

    /**
     * Resource-free form of newFormatStockData with the same three-way color choice.
     */
    public static Spanned newFormatStockData(float stockData) {
        if (stockData > 0)
            return Html.fromHtml(StringUtil.stringToColor(decimalFormat.format(stockData) + "%", "#ea5a3d"));
        else if (stockData == 0)
            return Html.fromHtml(StringUtil.stringToColor(decimalFormat.format(stockData) + "%", "#333333"));
        else
            return Html.fromHtml(StringUtil.stringToColor(decimalFormat.format(stockData) + "%", "#08c991"));
    }

    /**
     * 保留两位小数点float
     *
     * @param stockData
     * @return
     */
    public static String formatWithTwoDecimal(float stockData) {
        return decimalFormat.format(stockData);
    }

    /**
     * 保留两位小数点double
     *
     * @param stockData
     * @return
     */
    public static String formatWithTwoDecimal(double stockData) {
        return decimalFormat.format(stockData);
    }

    /**
     * 保留4位小数点float
     *
     * @param stockData
     * @return
     */
    public static String formatWithFourDecimal(float stockData) {
        return decimalFourFormat.format(stockData);
    }

    /**
     * 保留4位小数点double
     *
     * @param stockData
     * @return
     */
    public static String formatWithFourDecimal(double stockData) {
        return decimalFourFormat.format(stockData);
    }

    /**
     * 保留两位小数点 String
     *
     * @param stockData
     * @return
     */
    public static String formatWithTwoDecimal(String stockData) {
        // Float.valueOf throws NumberFormatException on non-numeric text; only null or empty input
        // is mapped to "".
        if (!TextUtils.isEmpty(stockData))
            return formatWithTwoDecimal(Float.valueOf(stockData));
        else
            return "";
    }


    /**
     * 数字进行保留两位小数点+千位分隔符
     * @param stockData
     * @return
     */
    public static String formatDigitGroupingWithTwoDecimal(float stockData) {
        // Groups the integer part by three with two fixed decimals, e.g. 1234567.891 becomes
        // "1,234,567.89".
        return decimalFormatDG.format(stockData);
    }

    /**
     * 数字进行保留两位小数点+千位分隔符
     * @param stockData
     * @return
     */
    public static String formatDigitGroupingWithTwoDecimal(double stockData) {
        return decimalFormatDG.format(stockData);
    }

    /**
     * 数字进行保留两位小数点+千位分隔符
     * @param stockData
     * @return
     */
    public static String formatDigitGroupingWithTwoDecimal(String stockData) {
        // Parses through string2double, so unparseable text becomes "0.00" rather than throwing;
        // null or empty gives "".
        if (!TextUtils.isEmpty(stockData))
            return formatDigitGroupingWithTwoDecimal(string2double(stockData));
        else
            return "";
    }

    /**
     * float转int
     *
     * @param stockData
     * @return
     */
    public static int formatFloatToInt(String stockData) {
        // Stays 0 when the text is null, empty or not a float, because the exception is swallowed.
        int value = 0;
        try {
            if (!TextUtils.isEmpty(stockData))
                value = formatFloatToInt(Float.valueOf(stockData));
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * float转int
     *
     * @param stockData
     * @return
     */
    public static int formatFloatToInt(float stockData) {
        // floor(x + 0.5) rounds halves upward: 2.5 gives 3, 2.4 gives 2, and -2.5 gives -2.
        return (int) Math.floor(stockData + INTERVAL_VALUE);
    }

    /**
     * 超过10000，以万为单位
     *
     * @param number
     * @return
     */
    public static String numberFormat(int number) {
        // Values below 10000, including all negatives, are printed as they are. Larger ones are
        // divided by 10000 and keep at most one decimal: 15000 gives "1.5万", 10000 gives "1万", and
        // 12345 gives "1.2万".
        if (number >= 10000) {
            return new DecimalFormat("#.#").format(number / 10000.0) + "万";
        } else {
            return String.valueOf(number);
        }
    }


    /**
     * 计算字符串长度，中文算一个字符，英文算0.5个字符
     *
     * @param cs
     * @return
     */
    public static long calculateLength(CharSequence cs) {
        double len = 0;
        for (int i = 0; i < cs.length(); i++) {
            char c = cs.charAt(i);
            // The half-weight range is codes 0x01 to 0x7E, so NUL, DEL and every non-ASCII char
            // count as 1.
            if (c >= (char) 0x0001 && c <= (char) 0x007E) {//英文以及英文标点字符
                len += 0.5;
            } else {
                len++;
            }
        }
        // Math.round rounds a half-unit total up, so "abc" (1.5) gives 2 and "中a" (1.5) gives 2.
        return Math.round(len);
    }


    /**
     * Integer.parseInt throws on non-numeric or out-of-int-range text; only null or empty returns
     * 0.
     */
    public static int getLegitNumber(String number) {
        if (!TextUtils.isEmpty(number))
            return Integer.parseInt(number);
        else
            return 0;
    }

    /**
     * "+2.168597  2.35%" 这中格式 前面数字采用numberSize，后面%采用percentTextSize，颜色大于0，净值大于昨净值，用红色，反之绿色
     *
     * @param str
     * @param numberSize
     * @param percentTextSize
     * @param context
     * @param flat
     * @return
     */
    public static SpannableString formatNumberToSign(String str, int numberSize, int percentTextSize, Context context, float flat) {
        // The color comes from flat, not from any sign inside str.
        if (!TextUtils.isEmpty(str)) {
            SpannableString spannableString = new SpannableString(str + "%");
            if (flat >= 0)
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0, (str + "%").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_green)), 0, (str + "%").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Sizes are in dp: the number covers [0, str.length()) and percentTextSize covers only
            // the final "%".
            spannableString.setSpan(new AbsoluteSizeSpan(numberSize, true), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(percentTextSize, true), str.length(), (str + "%").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else
            return new SpannableString("");
    }


    /**
     * 整段文字按flat着色，大于等于0红色，反之绿色
     *
     * @param str
     * @param context
     * @param flat
     * @return
     */
    public static SpannableString formatRedORGreenNumber(String str,float flat ,Context context) {
        // Null or empty str returns an empty span before context is touched.
        if (!TextUtils.isEmpty(str)) {
            SpannableString spannableString = new SpannableString(str);
            if (flat >= 0)
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_green)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else
            return new SpannableString("");
    }

    /**
     * 两种字符串拼接，如果某个为空，返回不为空的某个
     * @param str1
     * @param str2
     * @return
     */
    public static String mergeStr(String str1, String str2) {
        // When both are empty, str2 is returned as given, so two nulls give null; ("a", null)
        // gives "a".
        if (TextUtils.isEmpty(str1))
            return str2;
        if (TextUtils.isEmpty(str2))
            return str1;
        return str1 + str2;
    }
}
