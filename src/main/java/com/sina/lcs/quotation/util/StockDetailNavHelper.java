/*
 * Static helpers that build an Intent for a quote-related screen and start it from the given
 * context. Stock-detail intents come from the QuotationDetailActivity.buildIntent overloads. The
 * plate, search, group and TD screens get their extras set directly under string keys, and the
 * receiving screen must read these same keys.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.content.Intent;

import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.home.SearchStockActivity;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.lcs.quotation.TDQuotationDetailActivity;
import com.sina.lcs.quotation.optional.ui.group.OptionGroupMoveActivity;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 股票行情页面跳转工具
 */
public class StockDetailNavHelper {


    public static void startStockDetailActivity(Context context, Stock stock) {
        Intent intent = QuotationDetailActivity.buildIntent(context, stock);
        context.startActivity(intent);
    }

    public static void startStockDetailActivity(Context context, String marketCode) {
        Intent intent = QuotationDetailActivity.buildIntent(context, marketCode);
        context.startActivity(intent);
    }

    public static void startStockDetailActivityWithLineType(Context context, String marketCode, String lineType) {
        Intent intent = QuotationDetailActivity.buildIntentWithLineType(context, marketCode, lineType);
        context.startActivity(intent);
    }

    /**
     * Reuses the line-type intent and adds two boolean flags under "show_dk_trend_pop" and
     * "show_signal_pop".
     */
    public static void startStockDetailActivityWithLineType(Context context, String marketCode, String lineType, boolean shouldShowDKPop, boolean shouldShowSignalPop) {
        Intent intent = QuotationDetailActivity.buildIntentWithLineType(context, marketCode, lineType);
        intent.putExtra("show_dk_trend_pop", shouldShowDKPop);
        intent.putExtra("show_signal_pop", shouldShowSignalPop);
        context.startActivity(intent);
    }

    public static void startStockDetailActivity(Context context, String symbol, String market) {
        Intent intent = QuotationDetailActivity.buildIntent(context, symbol, market);
        context.startActivity(intent);
    }

    /**
     * The TDStock goes in as an extra under "key_td_stock", so it must be Parcelable or
     * Serializable for this putExtra overload to compile.
     */
    public static void startTDStockDetailActivity(Context context, TDStock mTDStock) {
        Intent intent = new Intent(context, TDQuotationDetailActivity.class);
        intent.putExtra("key_td_stock", mTDStock);
        context.startActivity(intent);
    }

    public static void startStockDetailActivity(Context context, String symbol, String name, String market) {
        Intent intent = QuotationDetailActivity.buildIntent(context, symbol, name, market);
        context.startActivity(intent);
    }

    /**
     * A null code shows an error toast and opens nothing.
     */
    public static void turn2BKDetailActivity(Context context, String hangycode) {
        if(hangycode !=null){
            // Drops a two-letter "gn", "hy" or "dy" prefix, so "hy123" is sent as "123". Codes
            // with any other prefix are passed through unchanged.
            if(hangycode.startsWith("gn") || hangycode.startsWith("hy") || hangycode.startsWith("dy")){
                hangycode = hangycode.substring(2);
            }
            Intent intent_diaomtou = new Intent(context, InPlateRankActivity.class);
            intent_diaomtou.putExtra("plate_key", hangycode);
            context.startActivity(intent_diaomtou);
        }else{
            ToastUtil.showMessage("代码有误！");
        }
    }

    public static void startStockSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchStockActivity.class);
        context.startActivity(intent);
    }

    /**
     * Goes through AppUtil rather than starting SearchStockActivity directly as the overload above
     * does.
     */
    public static void startStockSearchFromEmpty(Context context) {
        AppUtil.turnToStockSearchHomeActivity(context);
    }

    public static void startStockSearchActivity(Context context, String keyword,String from) {
        SearchStockActivity.startAction(context, keyword,from);
    }


    public static String CHOICE_GROUP_IMPORT = "localimport";//从本地导入标题

    public static String CHOICE_GROUP_PICTURE_IMPORT = "photoimport";//从图片导入

    public static String CHOICE_GROUP_MOVE = "move";//移动分组

    /**
     * The title is sent under the key "from_group_id" and selectTag under "movetag". symbols is
     * passed on as one string.
     */
    public static void turnToChoiceGroupActivity(Context context, String symbols,String title, String selectTag) {
        Intent intent = new Intent();
        intent.setClass(context, OptionGroupMoveActivity.class);
        intent.putExtra("symbols", symbols);
        intent.putExtra("from_group_id",title);
        intent.putExtra("movetag", selectTag);
        context.startActivity(intent);
    }


}
