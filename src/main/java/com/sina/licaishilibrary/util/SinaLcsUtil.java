/*
 * Groups stock-status helpers over MOptionalModel, clipboard read and write across the old and new
 * Android clipboard APIs, ImageLoader setup, and a relative-time formatter for "yyyy-MM-dd
 * HH:mm:ss" timestamps. isStockNormal is also used by StockRateComparable to rank normal stocks
 * first. Each method is static and works alone, except that clearing the clipboard goes through
 * the copy method with null text.
 */
package com.sina.licaishilibrary.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nostra13.sinaimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.sinaimageloader.core.ImageLoader;
import com.nostra13.sinaimageloader.core.ImageLoaderConfiguration;
import com.nostra13.sinaimageloader.core.assist.QueueProcessingType;
import com.sina.licaishilibrary.model.MOptionalModel;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SinaLcsUtil {

    private static final String PREFERENCES_NAME = "com_sina_licaishi_android";

    /**
     * Normal means any negative state_type, or state_type 1 with state_code "00". Null models,
     * types 0, 2 and 3, and type 1 with any other code are not normal.
     */
    public static boolean isStockNormal(MOptionalModel stockModel) {
        boolean isNormal = false;
        if (stockModel != null) {
            String stateCode = stockModel.getState_code();
            int stateType = stockModel.getState_type();
            if (stateType < 0 || (stateType == 1 && "00".equals(stateCode))) {
                isNormal = true;
            }
        }
        return isNormal;
    }

    /**
     * get stock other infomation base stockModel
     *
     * @param stockModel
     * @return
     */
    public static String getStockInfo(MOptionalModel stockModel) {
        // The "--" default covers null models, unmapped types and type 1 with a null code.
        String stocktTypeDesc = "--";
        if (stockModel != null) {
            String stateCode = stockModel.getState_code();
            int stateType = stockModel.getState_type();

            // Labels: -1 normal, 0 no record, 2 not yet listed, 3 delisted. Type 1 is normal for
            // "00" and suspended for any other non-null code. Other negative types count as normal
            // in isStockNormal but show "--" here.
            if (stateType == -1) {
                stocktTypeDesc = "正常";
            } else if (stateType == 0) {
                stocktTypeDesc = "无记录";
            } else if (stateType == 1) {
                if ("00".equals(stateCode))
                    stocktTypeDesc = "正常";
                else if (stateCode != null)
                    stocktTypeDesc = "停牌";
                else
                    stocktTypeDesc = "--";
            } else if (stateType == 2) {
                stocktTypeDesc = "未上市";
            } else if (stateType == 3) {
                stocktTypeDesc = "退市";
            }
        }
        return stocktTypeDesc;
    }

    /**
     * 超过10000，以万为单位
     *
     * @param number
     * @return
     */
    public static String NumberFormat(int number) {
        // Same output as NumberUtil.numberFormat, e.g. 25000 gives "2.5万".
        if (number >= 10000) {
            return new DecimalFormat("#.#").format(number / 10000.0) + "万";
        } else {
            return String.valueOf(number);
        }

    }

    public static boolean copyPlainTextInfoToClipboard(Context context, String plainText) {
        if (context != null) {
            // Above API 11 a ClipData labelled "label" is set; older versions use the text-only
            // android.text.ClipboardManager. Returns true whenever a clipboard service is
            // obtained, and false for a null context or a missing service.
            if (Build.VERSION.SDK_INT > 11) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("label", plainText);
                    clipboard.setPrimaryClip(clip);
                    return true;
                }
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(plainText);
                    return true;
                }
            }
        }
        return false;
    }


    public static String pastePlainTextInfoFromClipboard(Context context) {
        String pasteString = null;
        if (context != null) {
            // Reads only the first item of the primary clip. Returns null when the context,
            // clipboard, clip or its text is missing, so callers must handle null.
            if (Build.VERSION.SDK_INT > 11) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() >= 1) {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        if (item != null && item.getText() != null) {
                            item.getText();
                            pasteString = item.getText().toString();
                        }
                    }
                }
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    if (clipboard.getText() != null) {
                        pasteString = clipboard.getText().toString();
                    }
                }
            }
        }
        return pasteString;
    }

    public static void clearSystemClipboardPlainTextInfo(Context context) {
        // Clears by setting a clip whose text is null, and reports nothing even if no clipboard
        // was available.
        copyPlainTextInfoToClipboard(context, null);
    }

    /***
     * Universal ImageLoader 初始化
     *
     * @param context
     */
    public static ImageLoader initImageLoader(Context context) {
        // Worker threads run at NORM_PRIORITY - 2 (3) and the newest request is served first
        // (LIFO). The memory cache keeps one size per image, disk cache files are named by an MD5
        // of the URI, and debug logging is on.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Configures the process-wide singleton, so the returned instance is the same one
        // ImageLoader.getInstance() gives elsewhere.
        ImageLoader.getInstance().init(config);
        ImageLoader imageLoader = ImageLoader.getInstance();
        return imageLoader;
    }

    /**
     * 格式化时间
     *
     * @param time
     */
    public static String formatTimeline(String time) {
        // Empty or unparseable input returns "", with the ParseException only printed.
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(time)) {
            try {
                Calendar cTime = Calendar.getInstance();
                Calendar cNow = Calendar.getInstance();
                Date currentDate = new Date();
                Date timeDate = sdfTime.parse(time);
                cTime.setTime(timeDate);
                cNow.setTime(currentDate);

                // The all-zero sentinel is checked after parsing because the default lenient
                // parser accepts it without throwing; it shows "--".
                if (time.equals("0000-00-00 00:00:00")) {
                    return "--";
                } else {
                    // A time later than now shows only its date.
                    if (cNow.before(cTime)) {
                        return new SimpleDateFormat("yyyy-MM-dd").format(timeDate);
                    }
                    // Outside the current year the full date is shown, so a Dec 31 time viewed on
                    // Jan 1 skips the "昨天" (yesterday) branch.
                    int year = (cTime.get(Calendar.YEAR) == cNow.get(Calendar.YEAR)) ? 1 : 0;
                    if (year == 1) {
                        int oridinalDay = cTime.get(Calendar.DAY_OF_YEAR);
                        int currentOridinalDay = cNow.get(Calendar.DAY_OF_YEAR);
                        if (oridinalDay == currentOridinalDay) {
                            int hours = cTime.get(Calendar.HOUR_OF_DAY);
                            int currentHours = cNow.get(Calendar.HOUR_OF_DAY);
                            // diffDays holds the hour-of-day difference, not a count of days.
                            int diffDays = currentHours - hours;

                            if (diffDays == 0) {
                                int minutes = cTime.get(Calendar.MINUTE);
                                int currentMinutes = cNow.get(Calendar.MINUTE);
                                // Within the same clock hour the minute difference is shown, at
                                // least 1. 10:05 seen at 10:20 gives "15分钟前" (minutes ago), and
                                // 10:20 seen at 10:20 gives "1分钟前".
                                int diffHour = currentMinutes - minutes <= 0 ? 1 : (currentMinutes - minutes);
                                return diffHour + "分钟前";
                            } else if (diffDays == 1) {
                                int minutes = cTime.get(Calendar.MINUTE);
                                int currentMinutes = cNow.get(Calendar.MINUTE);
                                // One clock hour apart but under 60 real minutes shows minutes
                                // instead: 10:50 seen at 11:10 gives 60 - 50 + 10, "20分钟前". 10:10
                                // seen at 11:30 gives "1小时前" (hours ago).
                                if (currentMinutes - minutes >= 0)
                                    return diffDays + "小时前";
                                return (60 - minutes + currentMinutes) + "分钟前";
                            } else {
                                return diffDays + "小时前";
                            }
                        } else if (currentOridinalDay - oridinalDay == 1) {
                            return "昨天 " + new SimpleDateFormat("HH:mm").format(timeDate);
                        } else {
                            return new SimpleDateFormat("MM-dd HH:mm").format(timeDate);
                        }
                    } else {
                        return new SimpleDateFormat("yyyy-MM-dd").format(timeDate);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
