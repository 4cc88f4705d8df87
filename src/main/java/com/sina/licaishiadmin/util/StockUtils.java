/*
 * Classifies stock codes by prefix or exact value, estimates the cost of buying a holding, and
 * keeps a recent-stock list in shared preferences as one comma-joined string. addRecentStock reads
 * that string with getRecentStockList and splits it with StringToList. It then moves the code to
 * the front, trims the list to ten and writes it back through ListToString and setRecentStockList.
 */
package com.sina.licaishiadmin.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelrezo.framework.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockUtils {

    public static final String RECENT_STOCK_LIST = "recent_stock_list";

    public static boolean isStockIndex(String stockCode){
        // An empty code counts as an index, as do the five listed codes.
        return TextUtils.isEmpty(stockCode)
                || stockCode.equals("sh000001")
                || stockCode.equals("sz399001")
                || stockCode.equals("sz399006")
                || stockCode.equals("sh000300")
                || stockCode.equals("rt_hkHSI");
    }

    public static void addRecentStock(Context context, String stokeCode){
        List list = StringToList(getRecentStockList(context));
        if(list.contains(stokeCode)){
            // Every copy of the code, and any null entry, is removed before the code is reinserted
            // at index 0, so a repeat moves to the front instead of appearing twice.
            for(Iterator iterator = list.iterator();iterator.hasNext();){
                String stockCode = (String) iterator.next();
                if(stockCode == null || stockCode.equals(stokeCode)){
                    iterator.remove();
                }
            }
            list.add(0, stokeCode);
        }else{
            list.add(0, stokeCode);
        }
        // Keeps the ten most recent codes and drops the oldest ones at the end.
        if(list.size() > 10){
            setRecentStockList(context,ListToString(list.subList(0,10)));
        }else{
            setRecentStockList(context,ListToString(list));
        }
    }

    public static String getRecentStockList(Context context){
        return (String) SharedPreferencesUtil.getParam(context,RECENT_STOCK_LIST,"");
    }

    public static List StringToList(String str){
        if(!TextUtils.isEmpty(str)){
            // Spaces are stripped because ListToString joins with ", " through List.toString, so
            // "a, b" is stored and read back as [a, b].
            str = str.replace(" ", "");
            List strings = new ArrayList<String>(Arrays.asList(str.split(",")));
            return strings;
        }
        return new ArrayList<String>();
    }

    public static void setRecentStockList(Context context, String stockList){
        SharedPreferencesUtil.setParam(context,RECENT_STOCK_LIST,stockList);
    }

    public static String ListToString(List<String> list){
        String string = null;
        if(list!=null && !list.isEmpty()){
            string = list.toString().replace("[","").replace("]","");
        }
        return string;
    }

    /**
     * 是否是A股
     * @param stockCode 股票代码
     */
    public static boolean isAStock(String stockCode) {
        if (!TextUtils.isEmpty(stockCode)) {
            String stockCode2 = stockCode.toLowerCase();
            if (stockCode2.startsWith("sz") || stockCode2.startsWith("sh")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是上证A股股票
     *
     * @param stockCode 股票代码
     * @return ：true表示是上证股票，false：不是上证股票
     */
    public static boolean isSHCode(String stockCode) {

        // Matches "sh" followed by exactly six digits, in any letter case.
        String regExp = "^sh\\d{6}$";

        Pattern pattern = Pattern.compile(regExp, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(stockCode);
        return matcher.matches();
    }


    /**
     * 计算股票列入模拟账户的股票本金
     *
     * @param stockShareholding 持有的股票数
     * @param nPrice            持股市价
     * @param beCode            股票代码，用于判断是否是上证股票以计算税费
     * @param fFee              佣金费率
     */
    public static float calculateTotalPrice(int stockShareholding, float nPrice, String beCode, float fFee) {

        // Worked example: 2500 shares at 10.0 on an sh code with fee 0.0003 cost 25000 + 2 (2500 /
        // 1000, at least 1) + 7.5 commission = 25009.5. 500 shares at 4.0 on another code cost
        // 2000 + 0 + 5, since commission has a floor of 5.
        float fTaxAgencyRevenue = stockShareholding * nPrice;
        int isSHCode = 0;
        if (isSHCode(beCode)) {
            isSHCode = stockShareholding / 1000;
            if (isSHCode <= 1) {
                isSHCode = 1;
            }
        }

        float fCommissionPrice = fFee * fTaxAgencyRevenue;
        if (fCommissionPrice < 5) {
            fCommissionPrice = 5;
        }
        float fAllRevenue = fTaxAgencyRevenue + isSHCode + fCommissionPrice;
        return fAllRevenue;
    }

    /**
     * 根据股票代码获取股票涨跌幅比例
     *
     * @param nStockCode 股票代码或名称
     */
    public static float getLimitPercent(String nStockCode) {

        // Checks run in order, so a name containing both st and N gets 0.05, and an empty value
        // falls back to 0.1.
        if (TextUtils.isEmpty(nStockCode)) {
            return 0.1f;
        } else if (nStockCode.contains("st") || nStockCode.contains("ST")) {
            return 0.05f;
        } else if (nStockCode.contains("N")) {
            return 0.44f;
        }

        return 0.1f;
    }
}
