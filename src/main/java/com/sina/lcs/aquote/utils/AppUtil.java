/*
 * Static shortcuts that forward navigation and stock-permission calls to the navigator held by the
 * QuotationHelper singleton. It also holds one direct activity start and a flag read from shared
 * preferences.
 */
package com.sina.lcs.aquote.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.lcs.diagnose.AIandTrendNewActivity;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.SharedPreferencesUtil;

public class AppUtil {
    public static void buriedPoint(Context context, String s) {

    }

    public static void turnToSearchHomeActivity(Context context) {
        // Search always opens with the fixed type string STOCK.
        QuotationHelper.getInstance().getNavigator().turnToSearchHomeActivity(context, "STOCK");
    }

    public static void turnToAiTrendActivity(Activity context, int flag) {
        QuotationHelper.getInstance().getNavigator().turnToAiTrendActivity(context, flag);
    }

    public static void turnToTrendForceastActivity(Activity context, int flag) {
        // Makes the same navigator call as turnToAiTrendActivity and passes flag through.
        QuotationHelper.getInstance().getNavigator().turnToAiTrendActivity(context, flag);
    }

    public static void turnToAiTrendNewActivity(Activity context) {
        // Starts AIandTrendNewActivity directly with an explicit intent instead of going through
        // the navigator.
        context.startActivity(new Intent(context, AIandTrendNewActivity.class));
    }

    public static void turnToUserActivity(Activity context) {
        QuotationHelper.getInstance().getNavigator().turnToUserActivity(context);
    }

    public static String getUserImageUrl(Context context) {
        return QuotationHelper.getInstance().getNavigator().getUserImageUrl(context);
    }

    public static boolean hasChooseStockAndHotStockPermission(String uid) {
        return QuotationHelper.getInstance().getNavigator().hasChooseStockAndHotStockPermission(uid);
    }

    public static void setChooseStockAndHotStockPermission(String uid, boolean isPermission) {
        QuotationHelper.getInstance().getNavigator().setChooseStockAndHotStockPermission(uid);
    }

    public static void turnToStockSearchHomeActivity(Context context) {
        QuotationHelper.getInstance().getNavigator().addStock(context);
    }

    public static boolean isTdHide() {
        // Reads the int stored under is_td_enable with a default of 0 and returns true only when
        // it equals 1; for example, a missing value gives false here and true from isTdShow.
        return ((int) SharedPreferencesUtil.getParam(FrameworkApp.getInstance(), "is_td_enable", 0)) == 1;
    }

    public static boolean isTdShow() {
        return !isTdHide();
    }
}
