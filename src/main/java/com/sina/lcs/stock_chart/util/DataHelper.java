/*
 * Formats numbers, percentages, money amounts, volumes and dates into display strings and writes
 * them into Android TextViews. Most public setters are thin overloads that fill in defaults and
 * delegate to one of the two full setNum methods. Those methods parse the value into a BigDecimal
 * and round it HALF_UP to decimalNum places. They then pick a formatter by numType, or a
 * placeholder by displayType when there is no value, and can color the result by comparing it with
 * a reference number. The unit formatters further down scale large values by 10,000 (万) or
 * 100,000,000 (亿) and render the digits through formatF.
 */
package com.sina.lcs.stock_chart.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import org.joda.time.DateTime;
import com.sina.lcs.quotation.util.ViewUtils;

public class DataHelper {
    /**
     * Rounding mode for every BigDecimal divide and setScale in this class, so "1.235" at two
     * places becomes 1.24 rather than using banker's rounding.
     */
    public static final RoundingMode ROUND_HU = RoundingMode.HALF_UP;

    /**
     * Placeholder modes for a missing value, read by setText and setNum: DATA_GONE hides the given
     * container view and yields null text, DATA_NULL yields "", DATA__ yields "--" and DATA_NO
     * yields "暂无数据".
     */
    public static final int DATA_GONE = -1;
    public static final int DATA_NULL = 0;
    public static final int DATA__ = 1;
    public static final int DATA_NO = 2;

    /**
     * Formatter selectors for setNum's numType; any value not matched there, including
     * TYPE_DEFAULT, falls to plain formatF with decimalNum digits.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MONEY = 1;
    public static final int TYPE_NUM = 2;
    public static final int TYPE_PERCENET = 3;
    public static final int TYPE_STOCK = 4;
    public static final int TYPE_WAN_NUM = 5;
    /**
     * Default digit count. Many overloads also pass it as decimalNumS, and because it equals 2 it
     * selects the branch of formatMoney, formatNum and formatStock that can add the 亿 unit.
     */
    public static final int DECIMAL_NUM = 2;

    /**
     * 计算百分比
     * @param num
     * @param total
     * @return
     */
    public static String calculatePercent(double num, double total, int scale) {
        // Computes num*100/total to scale digits HALF_UP; a zero total returns "" instead of
        // letting divide throw ArithmeticException. For example, num 1, total 3, scale 2 gives
        // "33.33".
        if (total != 0) {
            return new BigDecimal(num).multiply(new BigDecimal("100"))
                    .divide(new BigDecimal(total), scale, ROUND_HU ).toString();
        }
        return "";
    }

    public static String calculatePercent(double num, double total) {
        // Fixed at two digits; BigDecimal.toString keeps the scale, so 1 of 8 gives "12.50".
        if (total != 0) {
            return new BigDecimal(num).multiply(new BigDecimal("100"))
                    .divide(new BigDecimal(total), 2, ROUND_HU).toString();
        }
        return "";
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty here, unlike TextUtils.isEmpty used by setText.
        if (str == null || str.trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public static String setText(TextView tvText, Object textValue, int displayType) {
        // The text view itself is the view that DATA_GONE would hide.
        return setText(tvText, tvText, textValue, displayType);
    }

    public static String setText(TextView tvText, Object textValue) {
        return setText(tvText, tvText, textValue, DATA__);
    }

    public static String setText(TextView tvText, View lnView, Object textValue, int displayType) {
        // Only Number and String values become text; null or any other type stays null and is
        // handled as a missing value by the switch below.
        String strText = null;
        if (textValue instanceof Number) {
            strText = String.valueOf(textValue);
        }else if (textValue instanceof String){
            strText = String.valueOf(textValue);
        }
        if (TextUtils.isEmpty(strText)) {
            switch (displayType) {
                case DATA_NULL:
                    strText = "";
                    break;

                case DATA_NO:
                    strText = "暂无数据";
                    break;

                case DATA__:
                    strText = "--";
                    break;

                // Hides lnView but leaves strText null, so the TextView's text is set to null and
                // null is returned; an unmatched displayType keeps whatever empty value strText
                // already held.
                case DATA_GONE:
                    ViewUtils.setVisibility(lnView, View.GONE);
                    break;

            }
        }
        if (tvText != null) {
            tvText.setText(strText);
        }

        return strText;
    }

    public static String setDate(TextView tvText, DateTime dateTime, String dateFormat) {
        // A null date goes through setText with "", which yields the default "--"; otherwise Joda
        // formats the DateTime in its own zone using dateFormat.
        if (dateTime == null) {
            return setText(tvText, "");
        } else {
            return setText(tvText, dateTime.toString(dateFormat));
        }
    }

    public static String setNum(TextView tvText, Object number) {
        // Whole-number display (decimalNum 0) with no coloring.
        return setNum(tvText, number, 0, false);
    }

    public static String setNumColor(TextView tvText, Object number, int color) {
        // The color is set here because the delegated call passes isColor false and therefore
        // leaves the text color alone; the value renders as TYPE_NUM with 万/亿 units.
        if (tvText != null) {
            tvText.setTextColor(color);
        }
        return setNum(tvText, tvText, number, DECIMAL_NUM, 0,false, DATA__, TYPE_NUM, DECIMAL_NUM);

    }

    public static String setNum(TextView tvText, Object number, int decimalNum) {
        return setNum(tvText, number, decimalNum,0,false);
    }

    public static String setNum(TextView tvText, Object number, int decimalNum
            ,double compareNum,boolean isColor) {
        return setNum(tvText, tvText, number, decimalNum, compareNum,isColor, DATA__, TYPE_DEFAULT, DECIMAL_NUM);
    }

    public static String setNum(TextView tvText, Object number, double compareNum,boolean isColor) {
        return setNum(tvText, tvText, number, DECIMAL_NUM, compareNum, isColor, DATA__, TYPE_DEFAULT, DECIMAL_NUM);
    }

    public static String setRate(TextView tvText, ImageView imageView, Object number, double compareNum, boolean isColor) {
        // Only this overload reaches the ImageView variant of setNum. With isColor true, a value
        // above compareNum gets a "+" prefix and the rise drawable, so number 1.234 against 0
        // shows "+1.23%".
        return setNum(tvText, imageView, tvText, number, DECIMAL_NUM,compareNum ,  isColor,DATA__, TYPE_PERCENET, DECIMAL_NUM);
    }

    public static String setRate(TextView tvText, Object number, double compareNum, boolean isColor) {
        // Goes through the view-only setNum, which colors the text but adds no "+", so 1.234 shows
        // "1.23%".
        return setNum(tvText, tvText, number, DECIMAL_NUM, compareNum,  isColor,DATA__, TYPE_PERCENET, DECIMAL_NUM);
    }

    public static String setRate(TextView tvText, Object number, int decimalNum, double compareNum, boolean isColor) {
        return setNum(tvText, tvText, number, decimalNum, compareNum,  isColor,DATA__, TYPE_PERCENET, DECIMAL_NUM);
    }

    public static String setMoney(TextView tvText, Object number) {
        return setMoney(tvText, number,0,false);
    }

    public static String setMoney(TextView tvText, Object number, double compareNum, boolean isColor) {
        // TYPE_MONEY takes decimalNumS (2) as its unit type, so amounts become 元, 万元 or 亿元 with
        // two decimals whatever decimalNum is.
        return setNum(tvText, tvText, number, DECIMAL_NUM, compareNum, isColor,DATA__, TYPE_MONEY, DECIMAL_NUM);
    }

    public static String setWanNum(TextView tvText, Object number, double compareNum, boolean isColor) {
        // Every value is divided by 10,000 and shown without a suffix; for example, 123456 shows
        // "12.35".
        return setNum(tvText, tvText, number, DECIMAL_NUM, compareNum, isColor,DATA__, TYPE_WAN_NUM, DECIMAL_NUM);
    }

    public static String setFormatNum(TextView tvText, Object number) {
        return setNum(tvText, tvText, number, DECIMAL_NUM, 0,false, DATA__, TYPE_NUM, DECIMAL_NUM);
    }

    public static String setFormatBigNum(TextView tvText, Object number, int decimalNum) {
        // decimalNum only affects values below 10,000; larger ones always get two decimals plus 万
        // or 亿.
        return setNum(tvText, tvText, number, decimalNum, 0,false, DATA__, TYPE_NUM, DECIMAL_NUM);
    }

    public static String setFormatBigNum(TextView tvText, Object number, int decimalNum, boolean isColor) {
        return setNum(tvText, tvText, number, decimalNum, 0, isColor,DATA__, TYPE_NUM, DECIMAL_NUM);
    }

    public static String setFormatBigNum(TextView tvText, Object number) {
        return setNum(tvText, tvText, number, DECIMAL_NUM, 0,false, DATA__, TYPE_NUM, DECIMAL_NUM);
    }

    public static String setFormatBigStockNum(TextView tvText, Object number, int decimalNum) {
        // Rounds to hundreds before unit scaling (see formatStock); for example, 123456 with
        // decimalNum 0 shows "1235".
        return setNum(tvText, tvText, number, decimalNum, 0,false, DATA__, TYPE_STOCK, DECIMAL_NUM);
    }

    // decimalNumS is passed on as the unit type of formatMoney/formatNum/formatStock
    public static String setNum(TextView tvText,ImageView imageView, View lnView
            , Object number, int decimalNum, double compareNum
            ,boolean isColor , int displayType, int numType, int decimalNumS) {
        BigDecimal bigDecimal = null;
        String strText = "";
        // An empty string counts as missing; null matches none of the instanceof checks and also
        // ends up as missing.
        if (!"".equals(number)) {
            if (number instanceof BigDecimal) {
                bigDecimal = (BigDecimal) number;
            }else if (number instanceof Number) {
                // Goes through the Number's string form, so a Double 0.1 becomes exactly 0.1
                // rather than its binary expansion.
                bigDecimal = new BigDecimal(String.valueOf(number));
            }else if (number instanceof String) {
                try {
                    bigDecimal = new BigDecimal((String) number);
                } catch (NumberFormatException e) {
                    // An unparsable string returns null at once, before any view is touched.
                    return null;
                }
            }
        }

        if (bigDecimal != null) {
            // Rounding happens before both formatting and the color comparison, so the color
            // matches the shown digits; 0.004 at two places becomes 0.00 and counts as equal to 0.
            bigDecimal = bigDecimal.setScale(decimalNum, ROUND_HU);
            switch (numType) {
                case TYPE_PERCENET:
                    strText = formatF(bigDecimal.doubleValue(), decimalNum) + "%";
                    break;

                case TYPE_NUM:
                    strText =formatNum(bigDecimal.doubleValue(), decimalNumS, decimalNum);
                    break;
                case TYPE_STOCK:
                    strText = formatStock(bigDecimal.doubleValue(), decimalNumS, decimalNum);
                    break;

                case TYPE_WAN_NUM:
                    strText = formatWanNum(bigDecimal.doubleValue(), decimalNum);
                    break;

                case TYPE_MONEY:
                    // formatMoney takes a float, so the value is narrowed here; its unit type
                    // comes from decimalNumS, and decimalNum only affected the rounding above.
                    strText = formatMoney(bigDecimal.floatValue(),decimalNumS);
                    break;

                default:
                    strText = formatF(bigDecimal.doubleValue(), decimalNum);
                    break;
            }
        } else {
            switch (displayType) {
                case DATA_GONE:
                    ViewUtils.setVisibility(lnView, View.GONE);
                    strText = null;
                    break;

                case DATA_NULL:
                    strText = "";
                    break;

                case DATA_NO:
                    strText = "暂无数据";
                    break;

                case DATA__:
                    strText = "--";
                    break;

                default:
                    strText = null;
                    break;
            }
        }

        if (tvText != null && isColor) {
            // compareNum is rounded to the same scale as the value, so both are compared at the
            // displayed precision.
            BigDecimal compareDecimal = new BigDecimal(compareNum).setScale(decimalNum,ROUND_HU);
            // The "+" is added only to the view's text; the returned string does not carry it.
            if (bigDecimal!=null && bigDecimal.compareTo(compareDecimal) > 0) {
                imageView.setImageResource(R.drawable.lcs_hot_stocks_red_icon);
                tvText.setText("+"+strText);
                tvText.setTextColor(ColorValue.COLOR_RISE);
            } else if (bigDecimal != null && bigDecimal.compareTo(compareDecimal) < 0) {
                imageView.setImageResource(R.drawable.lcs_hot_stocks_green_icon);
                tvText.setText(strText);
                tvText.setTextColor(ColorValue.COLOR_FALL);
            } else {
                // Covers both an equal value and a missing one: flat drawable and a fixed color
                // literal instead of ColorValue.COLOR_EQUAL.
                imageView.setImageResource(R.drawable.lcs_hot_stocks_ping);
                tvText.setText(strText);
                tvText.setTextColor(0xff517eaf);
            }
        } else if (tvText != null) {
            tvText.setText(strText);
        }

        return strText;
    }

    // decimalNumS is passed on as the unit type of formatMoney/formatNum/formatStock
    public static String setNum(TextView tvText, View lnView
            , Object number, int decimalNum, double compareNum
            ,boolean isColor , int displayType, int numType, int decimalNumS) {
        BigDecimal bigDecimal = null;
        String strText = "";
        // Any exception while parsing or formatting returns null before any view is touched,
        // matching the other overload's handling of a bad string.
        try {
            if (!"".equals(number)) {
                if (number instanceof BigDecimal) {
                    bigDecimal = (BigDecimal) number;
                }else if (number instanceof Number) {
                    bigDecimal = new BigDecimal(String.valueOf(number));
                }else if (number instanceof String) {
                    bigDecimal = new BigDecimal((String) number);
                }
            }

            if (bigDecimal != null) {
                bigDecimal = bigDecimal.setScale(decimalNum, ROUND_HU);
                switch (numType) {
                    case TYPE_PERCENET:
                        strText = formatF(bigDecimal.doubleValue(), decimalNum) + "%";
                        break;

                    case TYPE_NUM:
                        strText =formatNum(bigDecimal.doubleValue(), decimalNumS, decimalNum);
                        break;
                    case TYPE_STOCK:
                        strText = formatStock(bigDecimal.doubleValue(), decimalNumS, decimalNum);
                        break;

                    case TYPE_WAN_NUM:
                        strText = formatWanNum(bigDecimal.doubleValue(), decimalNum);
                        break;

                    case TYPE_MONEY:
                        strText = formatMoney(bigDecimal.floatValue(),decimalNumS);
                        break;

                    default:
                        strText = formatF(bigDecimal.doubleValue(), decimalNum);
                        break;
                }
            } else {
                switch (displayType) {
                    case DATA_GONE:
                        ViewUtils.setVisibility(lnView, View.GONE);
                        strText = null;
                        break;

                    case DATA_NULL:
                        strText = "";
                        break;

                    case DATA_NO:
                        strText = "暂无数据";
                        break;

                    case DATA__:
                        strText = "--";
                        break;

                    default:
                        strText = null;
                        break;
                }
            }
        } catch (Exception e) {
            return null;
        }

        try {
            // Colors only: unlike the ImageView variant, no "+" is added, and equal or missing
            // values use COLOR_EQUAL.
            if (tvText != null && isColor) {
                BigDecimal compareDecimal = new BigDecimal(compareNum).setScale(decimalNum,ROUND_HU);
                if (bigDecimal!=null && bigDecimal.compareTo(compareDecimal) > 0) {
                    tvText.setTextColor(ColorValue.COLOR_RISE);
                } else if (bigDecimal != null && bigDecimal.compareTo(compareDecimal) < 0) {
                    tvText.setTextColor(ColorValue.COLOR_FALL);
                } else {
                    tvText.setTextColor(ColorValue.COLOR_EQUAL);
                }
            }
            if (tvText != null) {
                tvText.setText(strText);
            }

            return strText;
        } catch (Exception e) {
            return strText;
        }
    }

    public static void setTextNum(TextView tvText, double number, int decimalNum) {
        if (tvText != null) {
            String numStr = String.valueOf(number);
            BigDecimal bigDecimal = new BigDecimal(numStr);
            BigDecimal compareDecimal = new BigDecimal(0).setScale(decimalNum, ROUND_HU);
            // Rounds to decimalNum and appends "%", so the input is already a percentage. Because
            // doubleValue drops trailing zeros, 1.256 at 2 shows "+1.26%" and -0.5 shows "-0.5%".
            // Anything that rounds to zero shows "" in COLOR_EQUAL.
            BigDecimal rate = bigDecimal.setScale(decimalNum, ROUND_HU);
            String strText;
            if (rate!=null && rate.compareTo(compareDecimal)>0) {
                strText = "+"+rate.doubleValue()+"%";
                tvText.setTextColor(ColorValue.COLOR_RISE);
            } else if (rate!=null && rate.compareTo(compareDecimal)<0) {
                tvText.setTextColor(ColorValue.COLOR_FALL);
                strText = "-"+Math.abs(rate.doubleValue())+"%";
            } else {
                tvText.setTextColor(ColorValue.COLOR_EQUAL);
                strText = "";
            }
            tvText.setText(strText);
        }
    }

    public static String formatData(double data, int decimalNum){
        String someNumber = String.valueOf(data);
        // Rounds the double's shortest decimal string rather than its binary value, and prints the
        // result as a double, so 2.345 at 2 gives "2.35" and 1.5 gives "1.5".
        BigDecimal someBigD = new BigDecimal(someNumber).setScale(decimalNum, ROUND_HU);
        return String.valueOf(someBigD.doubleValue());
    }

    public static String formatMoney(float data, int type){
        String money = "";
        // With type 2, values of at least 100,000,000 are divided by 10,000 twice and end in 亿元,
        // so 250,000,000 gives "2.50亿元". From 10,000 up they get 万元 (15000 gives "1.50万元"), and
        // smaller ones get 元. Other types never reach 亿元.
        if (type==2) {
            if (Math.abs(data) >= 100000000){
                data = data/10000;
                if (Math.abs(data) >= 10000){
                    money = formatF(data/10000, DECIMAL_NUM)+"亿元";
                } else {
                    money = formatF(data, DECIMAL_NUM)+"万元";
                }
            } else if (Math.abs(data) >= 10000){
                data = data/10000;
                money = formatF(data, DECIMAL_NUM)+"万元";
            } else {
                money = formatF(data, DECIMAL_NUM)+"元";
            }
        } else {
            if (Math.abs(data) >= 10000){
                data = data/10000;
                money = formatF(data, DECIMAL_NUM)+"万元";
            } else {
                money = formatF(data, DECIMAL_NUM)+"元";
            }
        }
        return money;
    }

    public static String formatNum(double data, int type, int decimalNum){
        String money = "";
        // Uses the same thresholds as formatMoney without 元. Only the plain branch below 10,000
        // uses the caller's decimalNum, so 12345 gives "1.23万" while 9999.5 with decimalNum 0
        // gives "10000".
        if (type==2) {
            if (Math.abs(data) >= 100000000){
                data = data/10000;
                if (Math.abs(data) >= 10000){
                    money = formatF(data/10000, DECIMAL_NUM)+"亿";
                } else {
                    money = formatF(data, DECIMAL_NUM)+"万";
                }
            } else if (Math.abs(data) >= 10000){
                data = data/10000;
                money = formatF(data, DECIMAL_NUM)+"万";
            } else {
                money = formatF(data, decimalNum);
            }
        } else {
            if (Math.abs(data) >= 10000){
                data = data/10000;
                money = formatF(data, DECIMAL_NUM)+"万";
            } else {
                money = formatF(data, decimalNum);
            }
        }
        return money;
    }

    public static String formatWanNum(double data, int decimalNum){
        String money = "";
        // No threshold: every value is divided by 10,000 with no unit suffix.
        data = data / 10000;
        money = formatF(data, decimalNum);
        return money;
    }

    public static String formatStock(double data, int type, int decimalNum){
        String money = "";
        // Magnitudes under 50 print "0". Others are rounded to hundreds by floor((data+50)/100),
        // so 1249 becomes 12 and 1250 becomes 13, then scaled like formatNum.
        if (Math.abs(data) < 50){
            money = "0";
            return money;
        }
        data = Math.floor((data+50)/100.0);
        if (type==2) {
            if (Math.abs(data) >= 100000000){
                data = data/10000;
                if (Math.abs(data) >= 10000){
                    money = formatF(data/10000, DECIMAL_NUM)+"亿";
                } else {
                    money = formatF(data, DECIMAL_NUM)+"万";
                }
            } else if (Math.abs(data) >= 10000){
                data = data/10000;
                money = formatF(data, DECIMAL_NUM)+"万";
            } else {
                money = formatF(data, decimalNum);
            }
        } else {
            if (Math.abs(data) >= 10000){
                data = data/10000;
                money = formatF(data, DECIMAL_NUM)+"万";
            } else {
                money = formatF(data, decimalNum);
            }
        }
        return money;
    }

    public static String formatF(double num, int decimalNum) {
        // A negative digit count skips formatting and returns the double's default string.
        // Otherwise it builds "%1$.Nf", so 2 gives "%1$.2f" and 3.14159 prints "3.14".
        // String.format uses the default locale, and any formatting failure falls back to the
        // default string.
        if (decimalNum<0) {
            return num+"";
        }
        String strNum = "";
        try {
            StringBuffer buffer = new StringBuffer("%1$.");
            buffer.append(decimalNum).append("f");
            strNum = String.format(buffer.toString(), num);
        } catch (Exception e) {
            strNum = num+"";
        }
        return strNum;
    }

    public static String setTradeHand(TextView textView, long handNum) {
        String volume1;
        // Below 100,000 (negatives included) the raw count is shown. From 100,000 to 999,999 it
        // shows one decimal of 万 (123456 gives "12.3万"), and from 1,000,000 up whole 万 (2,500,000
        // gives "250万").
        if (handNum < 100000) {
            volume1 = String.valueOf(handNum);
        } else if (handNum >= 100000 && handNum < 1000000) {
            volume1 = formatF((handNum) / 10000.0, 1) + "万";
        } else {
            volume1 = formatF((handNum) / 10000.0, 0) + "万";
        }
        if (textView != null) {
            textView.setText(volume1);
        }
        return volume1;
    }

    /**
     * 规则为超过1W显示为XX.XX万，低于1W则显示真实值。
     * @param volume
     * @return
     */
    public static String formatGradeVolume(TextView textView, double volume) {
        String strVolume = "";
        // Below 10,000 the long cast drops the fraction (9999.9 shows "9999"); textView is written
        // without a null check, so it must be non-null.
        if (volume < 10000) {
            strVolume = Long.toString((long)volume);
        } else {
            strVolume = formatF(volume / 10000, 2) + "万";
        }
        textView.setText(strVolume);
        return strVolume;
    }

    public static String formatNum(double num) {
        // Always signed with two decimals: 1.5 gives "+1.50" and -0.256 gives "-0.26".
        return String.format(Locale.CHINA, "%+.2f", num);
    }

    public static String formatPercent(double num) {
        // Takes a fraction, so 0.0123 gives "+1.23%"; "%%" emits the literal percent sign.
        return String.format(Locale.CHINA, "%+.2f%%", num * 100);
    }

    public static int getTextColor(double data) {
        // Rounds to whole hundredths before the sign test, so tiny values count as flat: 0.004
        // gives 0 (equal), while 0.006 gives 1 (rise).
        double d = Math.round(100 * data);
        if (d > 0) {
            return ColorValue.COLOR_RISE;
        } else if (d < 0) {
            return ColorValue.COLOR_FALL;
        } else {
            return ColorValue.COLOR_EQUAL;
        }
    }
}
