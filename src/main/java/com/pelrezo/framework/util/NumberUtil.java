/*
 * Formats and parses numbers for display. The string parsers fall back to 0 on bad input. Two
 * shared DecimalFormat instances produce two-decimal text, with or without thousands grouping. The
 * Spanned builders wrap that text with a percent sign, a colour chosen by sign, and size spans.
 * Other helpers round to int, shorten counts of ten thousand or more with the 万 suffix and weigh
 * text length, while several String overloads return "" for null or empty input and pass parsed
 * values to their numeric overloads.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.pelrezo.framework.R;

import java.text.DecimalFormat;

/**
 * 和数字打交道的一些方法
 */
public class NumberUtil {

    /**
     * Always two fraction digits, at least one integer digit and no grouping: 3.14159 gives
     * "3.14", 0.5 gives "0.50" and 1234.5 gives "1234.50", rounded with DecimalFormat's default
     * half-even mode.
     */
    private static final DecimalFormat decimalFormat =new DecimalFormat("0.00");
    /**
     * Same two decimals with a comma every three integer digits: 1234567.891 gives "1,234,567.89"
     * and 5 gives "5.00".
     */
    private static final DecimalFormat decimalFormatDG =new DecimalFormat(",##0.00");

    /**
     * String 转 float
     *
     * @param number
     * @return
     */
    public static float string2float(String number) {
        // Any Throwable, including the one from null or non-numeric text, yields 0 instead of
        // propagating, so "abc" and "0" give the same result.
        try {
            return Float.valueOf(number);
        } catch (Throwable localThrowable) {
            return 0F;
        }
    }
    /**
     * String 转 double
     *
     * @param number
     * @return
     */
    public static double string2double(String number) {
        // Same fallback as string2float: null or unparsable text returns 0.
        try {
            return Double.valueOf(number);
        } catch (Throwable localThrowable) {
            return 0.000;
        }
    }


    /**
     * 正负对应格式化数据+颜色
     *
     * @param mContext
     * @param increaseAndDescrease 涨跌幅
     * @param resId                对应strings文件id值
     * @return
     */
    public static Spanned formatStockData(Context mContext, float increaseAndDescrease, int resId) {
        // Zero takes the non-negative branch. The text, such as "1.50%", is coloured by
        // StringUtil.stringToColor, passed as the format argument of the resId string and then
        // parsed by Html.fromHtml.
        if (increaseAndDescrease >= 0f) {
            return  Html.fromHtml(mContext.getString(resId, StringUtil.stringToColor(decimalFormat.format(increaseAndDescrease) + "%", "#ea5a3d")));
        } else {
           return Html.fromHtml(mContext.getString(resId, StringUtil.stringToColor(decimalFormat.format(increaseAndDescrease) + "%", "#08c991")));
        }

    }


    /**
     * 正负对应格式化数据+颜色
     *
     * @param increaseAndDescrease 涨跌幅
     * @return
     */
    public static Spanned formatStockData(float increaseAndDescrease) {
        // Same sign split without the surrounding resource string: -0.3 becomes "-0.30%" in the
        // negative colour, and 0 uses the non-negative colour.
        if (increaseAndDescrease >= 0f) {
            return Html.fromHtml(StringUtil.stringToColor(decimalFormat.format(increaseAndDescrease) + "%", "#ea5a3d"));
        } else {
            return Html.fromHtml(StringUtil.stringToColor(decimalFormat.format(increaseAndDescrease) + "%", "#08c991"));
        }

    }

    /**
     * 正负对应格式化数据+颜色+大小
     *  @param mContext
     * @param increaseAndDescrease 涨跌幅
     * @param textSize % 号文字大小
     */
     public static Spanned formatStockDataWithPercentSize(Context mContext,float increaseAndDescrease,int textSize){
          SpannableString ss = new SpannableString(decimalFormat.format(increaseAndDescrease)+"%");
          // Unlike formatStockData, zero gets its own colour (lcs_black) rather than the positive
          // one.
          if (increaseAndDescrease > 0) {
                 ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_lcs_red)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              } else if (increaseAndDescrease < 0) {
                 ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_lcs_green)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              }else{
                 ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_black)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

             }
          // Only the last character, the "%", is resized: for 1.5 the text "1.50%" has length 5,
          // so the span covers index 4 to 5, and the true flag makes textSize a dip value.
          ss.setSpan(new AbsoluteSizeSpan(textSize,true), ss.length()-1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          return  ss;
     }

    /**
     * 保留两位小数格式化处理
     *
     * @param price 待格式化的浮点数
     * @return
     */
    public static String formatWithTwoDecimal(float price) {

        // Both 0f and -0f compare equal to 0 here, so either returns the literal "0.00".
        if (price == 0) {
            return "0.00";
        }
        return decimalFormat.format(price);
    }

    /**
     * 保留两位小数格式化处理
     *
     * @param price 待格式化的字符串
     * @return
     */
    public static String formatWithTwoDecimal(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        // Non-numeric text is not caught here, so Float.valueOf throws NumberFormatException to
        // the caller, unlike string2float.
        float fPrice = Float.valueOf(price);
        return formatWithTwoDecimal(fPrice);
    }
    /**
     * 三位加逗号两小数
      * @param price
     * @return
     */
    public static String formatDigitGroupingWithTwoDecimal(float price) {
        return decimalFormatDG.format(price);
    }

    /**
     * 三位加逗号两小数
     * @param price
     * @return
     */
    public static String formatDigitGroupingWithTwoDecimal(double price) {
        return decimalFormatDG.format(price);
    }
    /**
     * 三位加逗号两小数
     * @param price
     * @return
     */
    public static String formatDigitGroupingWithTwoDecimal(String price) {
       // Null or empty gives "", while other unparsable text goes through string2double and prints
       // as "0.00".
       if (TextUtils.isEmpty(price)) {
           return "";
       }
        return formatDigitGroupingWithTwoDecimal(string2double(price));
    }

    /**
     * float类型的string转int类型
     *
     * @param price 价格
     */
    public static int formatFloatToInt(String price) {
        // Null, empty or unparsable text all return 0; "2.6" goes through the float overload and
        // becomes 3.
        try {
            if (!TextUtils.isEmpty(price)) {
                float fPrice = Float.valueOf(price);
                return formatFloatToInt(fPrice);
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * float类型转int类型
     *
     * @param price 价格
     */
    public static int formatFloatToInt(float price) {
        // Adding 0.5 and flooring rounds to nearest with halves upward: 2.4 becomes floor(2.9) =
        // 2, 2.5 becomes 3 and -2.5 becomes floor(-2.0) = -2.
        double ceil = Math.floor(price + NumberUtil.INTERVAL_VALUE);
        return (int) ceil;
    }

    public final static double INTERVAL_VALUE = 0.5d;

    public static String numberFormat(int num) {
        // Counts from 10000 up are shown in units of ten thousand with at most one decimal: 12345
        // gives 1.2345, printed as "1.2万", and 10000 prints "1万" because # drops a zero fraction.
        if (num >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            double numD = num / 10000d;
            return decimalFormat.format(numD) + "万";
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * 计算字符长度
     *
     * @param text
     * @return
     */
    public static long calculateLength(CharSequence text) {
        double len = 0;
        for (int i = 0; i < text.length(); i++) {
            // Characters with codes 1 to 126 count half; code 0, 127 and every other char, CJK
            // included, count one. "ab中" sums to 2, and "abc" sums to 1.5, which Math.round turns
            // into 2.
            int tmp = (int) text.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * 字符串为空返回0，否则返回解析出的整数
     *
     * @param num
     * @return
     */
    public static int getLegitNumber(String num) {
        // Integer.parseInt throws NumberFormatException for text such as "1.5" or "abc"; only null
        // and empty map to 0.
        return !TextUtils.isEmpty(num) ? Integer.parseInt(num) : 0;
    }



    /**
     *  涨幅数字与 % 号不同字体大小和加上颜色
     * @param gain
     * @param gainSize 数字字体大小
     * @param signSize 符号字体大小
     * @param context
     * @return
     */
    public static SpannableString formatNumberToSign(String gain, int gainSize,int signSize,Context context) {
        if (!TextUtils.isEmpty(gain)) {
            SpannableString ss = new SpannableString(gain + "%");
            // The whole text uses color_lcs_red whatever the sign of gain. The digits then get
            // gainSize and the trailing "%" gets signSize, both in dip; for "3.2" the spans run 0
            // to 3 and 3 to 4.
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0, ( gain + "%").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(gainSize, true), 0, gain.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(signSize, true), gain.length(), ( gain + "%").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            return new SpannableString("");
        }
    }


}
