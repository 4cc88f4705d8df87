/*
 * Static helpers that read and write app settings in one private SharedPreferences file, keying
 * each value by its ConfigType constant's name. Generic int and boolean getters and setters do the
 * storage work, and the per-setting wrappers only fix which key and which default apply. Every
 * write calls commit(), so the value is on disk before the method returns. The unread counters are
 * adjusted by reading the stored number, adding to it and writing it back in separate calls.
 */
package com.sina.licaishi_library.stock.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigUtils {

    /**
     * Name of the single preferences file every accessor opens, so all ConfigType keys share one
     * namespace.
     */
    private static final String SinaFinance_Config = "SinaFinance_Config";

    /**
     * Default returned by getResfreshSecend when no RefreshTime value has been stored.
     */
    private static final int RefreshSeconds = 3;

    /************************************
     * int
     **************************************/
    public static int getIntSharedPreferences(Context context, ConfigType type,
                                              int defValue) {
        // Stays 0 if getInt throws, so a key holding a non-int value yields 0 rather than
        // defValue.
        int res = 0;
        // Mode 0 is Context.MODE_PRIVATE, so the file is visible only to this app.
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SinaFinance_Config, 0);

        try {
            res = mSharedPreferences.getInt(type.toString(), defValue);

        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return res;
    }

    public static void setIntSharedPreferences(Context context,
                                               ConfigType type, int value) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SinaFinance_Config, 0);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(type.toString(), value);
        // commit() writes synchronously and its success flag is discarded, so a failed write goes
        // unreported.
        editor.commit();
    }

    /************************************
     * boolean
     **************************************/
    private static boolean getBooleanSharedPreferences(Context context,
                                                       ConfigType type, boolean defValue) {

        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SinaFinance_Config, 0);

        // There is no catch here, so a non-boolean value stored under this key throws
        // ClassCastException to the caller.
        return mSharedPreferences.getBoolean(type.toString(), defValue);
    }

    public static void setBooleanSharedPreferences(Context context,
                                                   ConfigType type, boolean value) {
        // A null type returns without writing, since type.toString() below would otherwise throw.
        if (type == null) {
            return;
        }
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                SinaFinance_Config, 0);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(type.toString(), value);
        editor.commit();
    }

    /************************************
     * AllHZLD
     **************************************/
    //是否红涨绿跌
    public static boolean isAllHZLD(Context context) {

        // Defaults to true when the user has never saved this choice.
        return getBooleanSharedPreferences(context, ConfigType.AllHZLD, true);
    }

    /************************************
     * HeadLine
     **************************************/
    //是否开启头条推送
    public static boolean isOpenHeadLine(Context context) {
        return getBooleanSharedPreferences(context, ConfigType.HeadLine, true);
    }

    /************************************
     * StockAlert
     **************************************/
    //是否开启股票提醒
    public static boolean isStockAlert(Context context) {
        //默认不开启
        return getBooleanSharedPreferences(context, ConfigType.StockAlert, false);
    }

    /************************************
     * WeiboNotice
     **************************************/
    public static boolean isOpenWeiboNotice(Context context) {
        return getBooleanSharedPreferences(context, ConfigType.WeiboNotice, true);
    }

    /************************************
     * RefreshTime
     **************************************/
    public static int getResfreshSecend(Context context) {
        // Falls back to RefreshSeconds, 3, until setRefreshTime stores a value.
        return getIntSharedPreferences(context, ConfigType.RefreshTime, RefreshSeconds);
    }

    public static void setRefreshTime(Context context, int time) {
        setIntSharedPreferences(context, ConfigType.RefreshTime, time);
    }

    /************************************
     * NewsTextSize
     **************************************/
    public static int getNewsTextSize(Context context, int defaultTextSize) {
        // The caller supplies the fallback, so an unset size follows whatever default the view
        // passes in.
        return getIntSharedPreferences(context, ConfigType.NewsTextSize, defaultTextSize);
    }

    public static void setNewsTextSize(Context context, int textsize) {
        setIntSharedPreferences(context, ConfigType.NewsTextSize, textsize);
    }

    public static boolean isFirstOpen(Context context) {
        return getBooleanSharedPreferences(context, ConfigType.IsFirstOpen, true);
    }

    public static void setFirstOpen(Context context, boolean isFirstOpen) {
        setBooleanSharedPreferences(context, ConfigType.IsFirstOpen, false);
    }

    public static boolean isHasShortCut(Context context) {

        // Defaults to false, so no shortcut is assumed until setShortCut records one.
        return getBooleanSharedPreferences(context, ConfigType.HasShortCut, false);
    }

    public static void setShortCut(Context context, boolean hasShortCut) {
        setBooleanSharedPreferences(context, ConfigType.HasShortCut, hasShortCut);
    }

    public static boolean isFirstOpenStockDetails(Context context) {
        return getBooleanSharedPreferences(context, ConfigType.IsFirstOpenStockDetails, true);
    }

    public static void setFirstOpenStockDetails(Context context, boolean isFirstOpen) {
        setBooleanSharedPreferences(context, ConfigType.IsFirstOpenStockDetails, false);
    }

    /************************************
     * 未读头条数
     **************************************/
    public static int getUnReadHeadLineNum(Context context) {
        return getIntSharedPreferences(context, ConfigType.UnRead_HeadLine_Num, 0);
    }

    public static void setUnReadHeadLineNum(Context context, int num) {
        setIntSharedPreferences(context, ConfigType.UnRead_HeadLine_Num, num);
    }

    public static void setUnReadAdviserNum(Context context, int num) {
        setIntSharedPreferences(context, ConfigType.UnRead_AdviserAlert_Num, num);
    }

    /**
     * Adds a possibly negative delta to the stored count: with 2 stored, adding -5 gives -3, which
     * is clamped to 0. A stored count that is already negative blocks the update entirely, and a
     * sum that overflows past Integer.MAX_VALUE wraps negative and is likewise clamped to 0.
     */
    public static void addUnReadHeadLineNum(Context context, int unReadNum) {
        int oldNum = getUnReadHeadLineNum(context);
        if (oldNum >= 0) {
            int newNum = oldNum + unReadNum;
            //非法判断
            if (newNum < 0) newNum = 0;
            setUnReadHeadLineNum(context, newNum);
        }
    }

    /************************************
     * 未读股票提醒
     **************************************/
    public static int getUnReadStockAlertNum(Context context) {
        return getIntSharedPreferences(context, ConfigType.UnRead_StockAlert_Num, 0);
    }

    public static int getUnReadAdviserAlertNum(Context context) {
        return getIntSharedPreferences(context, ConfigType.UnRead_AdviserAlert_Num, 0);
    }

    /**
     * Same clamped read-add-write as addUnReadHeadLineNum, applied to the stock alert counter.
     */
    public static void addUnReadStockAlertNum(Context context, int unReadNum) {
        int oldNum = getUnReadStockAlertNum(context);
        if (oldNum >= 0) {
            int newNum = oldNum + unReadNum;
            //非法判断
            if (newNum < 0) newNum = 0;
            setUnReadStockAlertNum(context, newNum);
        }
    }

    public static void setUnReadStockAlertNum(Context context, int num) {
        setIntSharedPreferences(context, ConfigType.UnRead_StockAlert_Num, num);
    }

    /**
     * Same clamped update, written through setUnReadAdviserNum to UnRead_AdviserAlert_Num, the key
     * getUnReadAdviserAlertNum reads.
     */
    public static void addUnReadAdviserAlertNum(Context context, int unReadNum) {
        int oldNum = getUnReadAdviserAlertNum(context);
        if (oldNum >= 0) {
            int newNum = oldNum + unReadNum;
            //非法判断
            if (newNum < 0) newNum = 0;
            setUnReadAdviserNum(context, newNum);
        }
    }


}
