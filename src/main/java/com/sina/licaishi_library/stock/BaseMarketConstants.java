/*
 * Static helpers for market screens. They choose text colours, backgrounds and icons for price
 * moves according to the red-up or green-up setting from ConfigUtils.isAllHZLD. They also unwrap
 * responses wrapped in parentheses and recognise index symbols. Market strings, MarketType values,
 * search results, alert items and suggest codes are mapped to StockType or country strings, and
 * symbol lists are joined into comma-separated strings. The helpers keep no state, and the setting
 * is read again on every colour call.
 */
package com.sina.licaishi_library.stock;

import android.content.Context;
import android.graphics.Color;

import com.sina.licaishi_library.stock.model.AlertSetItem;
import com.sina.licaishi_library.stock.model.SearchStockItem;
import com.sina.licaishi_library.stock.model.StockItem;
import com.sina.licaishi_library.stock.util.ColorType;
import com.sina.licaishi_library.stock.util.ConfigUtils;
import com.sina.licaishi_library.stock.util.FundType;
import com.sina.licaishi_library.stock.util.MarketType;
import com.sina.licaishilibrary.R;
import com.pelrezo.framework.util.StockType;

import java.util.ArrayList;
import java.util.List;

public class BaseMarketConstants {

    public static final String UPDATE_TIME = "UpdateTime";
    public static final String EXTRA_MESSAGE = "Extra_Message";
    public static final String TOAST_MESSAGE = "Toast_Message";
    public static final String NEXT_TAB = "NextTab";
    public static final String MARKET_TYPE = "MarketType";
    public static final String STOCK_TYPE = "StockType";
    public static final String PLATE_ITEM = "PlateItem";
    public static final String STOCK_NAME = "StockName";
    public static final String STOCK_CODE = "StockCode";
    /**
     * 指数列表
     */
    public static final String INDEX_LIST = "IndexList";
    public static final int ReSultCode_NeedUpdate = 1;
    public static final String LHB_LIST = "LhbList";
    public static final String GROUP_List = "GroupList";
    public static final String STOCK_LIST = "StockList";
    public static final String FUND_ITEM = "FundItem";
    public static final String FUND_HQ_TAB = "FundHqTab";
    public static final String STOCK_ITEM = "StockItem";
    public static final String HQ_INFO = "HqInfo";
    public static final String GROUP_ITEM = "GroupItem";
    public static final String LCS_PLANNER_UID = "LCS_PlANNER_UID";
    public static final String Page = "Page";
    /**
     * Most keys here echo their own names, but LCS_SUBJECT_TITLE, LCS_PLANNER_QNUMLIMIT and
     * LCS_PLANNER_QNUMSTATUS hold short values such as "title" and "status", so both ends must use
     * the constant rather than retype the name.
     */
    public static final String LCS_SUBJECT_TITLE = "title";
    public static final String LCS_PACKAGE_ID = "LCS_PACKAGE_ID";
    public static final String LCS_IsPlannerOneself = "LCS_IsPlannerOneself";// 标识当前理财师是否是自己
    public static final String LCS_PLANNER_QNUMLIMIT = "hold_q_num_limit";
    public static final String LCS_PLANNER_QNUMSTATUS = "status";// 理财师提问状态

    public static final String STOCK_REPORT_ID = "STOCK_REPORT_ID";// 研报id
    public static final String STOCK_PUBLIC_ID = "STOCK_PUBLIC_ID";// 舆情id
    public static final String STOCK_PUBLIC_ITEM = "STOCK_PUBLIC_ITEM_STRING";// 跳转后传递数据

    public static final String MoreLcsViewPoint = "MoreLcsViewPoint";// 查看该观点详情
    public static final String LcsViewPointDraft = "LcsViewPointDraft";// 来自观点草稿箱
    public static final String LcsViewPoint_VID = "LcsViewPointVID";// 观点vid

    /**
     * 股票提醒设置
     */
    public static final String AlertSetItem = "AlertSetItem";
    public static final int RequestCode_Other = 2;
    /**
     * 登录
     */
    public static final int RequestCode_LoginWeibo = 8;
    /**
     * 股票提醒设置
     */
    public static final int RequestCode_AlertSetActivity = 9;

    public static final String News_Column_Type = "News_Column_Type";
    public static final String News_Column_Name = "News_Column_Name";
    public static final String News_Type = "News_Type";

    /**
     * 按涨跌幅和用户的红绿配置返回文字颜色
     */
    public static int getTextColor(Context context, ColorType type, double increase, boolean isIncrease) {
        // The colour is decided by the setting and the sign of increase. Under green-up the sign
        // is flipped before getColor, so 1.5 gives red rgb(225,72,74) with red-up and green
        // rgb(8,210,145) with green-up; 0 stays grey in both.
        if (ConfigUtils.isAllHZLD(context)) {// 红涨绿跌
            return getColor(increase);
        } else {// 绿涨红跌
            return getColor(-increase);
        }
    }

    /**
     * The palette depends only on the sign and ignores the setting. Zero gives grey, and so does
     * NaN, because both comparisons fail for it.
     */
    public static int getColor(double increase) {
        if (increase > 0) {// 红涨
            return Color.rgb(225, 72, 74);
        } else if (increase < 0) {// 绿跌
            return Color.rgb(8, 210, 145);
        } else {// 灰平
            return Color.rgb(128, 128, 128);
        }
    }

    /**
     * The matching ColorType is picked, and that overload reads the setting again, so -0.8 gives
     * green under red-up and red under green-up.
     */
    public static int getTextColor(Context context, StockType type, double increase, boolean isIncrease) {
        if (ConfigUtils.isAllHZLD(context)) {// 红涨绿跌
            return getTextColor(context, ColorType.hzld, increase, isIncrease);
        } else {// 绿涨红跌
            return getTextColor(context, ColorType.lzhd, increase, isIncrease);
        }
    }

    /**
     * Resolves the colour the same way as the overload above, with isIncrease fixed to true.
     */
    public static int getTextColor(Context context, StockType type, double increase, int color) {
        if (ConfigUtils.isAllHZLD(context)) {// 红涨绿跌
            return getTextColor(context, ColorType.hzld, increase, true);
        } else {// 绿涨红跌
            return getTextColor(context, ColorType.lzhd, increase, true);
        }
    }

    public static int getTextColor(Context context, StockType type, double increase) {
        return getTextColor(context, type, increase, true);
    }

    /**
     * 涨跌item背景
     */
    public static int getStockItemRes(Context context, double increase) {
        // Grey stays for a zero change. Red and green swap with the setting, so +2 gives the red
        // selector under red-up and the green one under green-up.
        int bgRes = R.drawable.bg_gray_selector;
        if (ConfigUtils.isAllHZLD(context)) {// 红涨绿跌
            if (increase > 0) {
                bgRes = R.drawable.bg_red_selector;
            } else if (increase < 0) {
                bgRes = R.drawable.bg_green_selector;
            }
        } else {// 绿涨红跌
            if (increase > 0) {
                bgRes = R.drawable.bg_green_selector;
            } else if (increase < 0) {
                bgRes = R.drawable.bg_red_selector;
            }
        }
        return bgRes;
    }

    /**
     * 涨跌图标，平盘返回0
     */
    public static int getRiseDropIcon(Context context, StockType type, double increase) {
        // Icon colours swap with the setting: red-up uses a red rise icon and a blue drop icon,
        // while green-up uses a blue rise icon and a red drop icon.
        if (ConfigUtils.isAllHZLD(context)) {// 红涨绿跌
            if (increase > 0) {
                return R.drawable.icon_rise_red;
            } else if (increase < 0) {
                return R.drawable.icon_drop_blue;
            }
        } else {// 绿涨红跌
            if (increase > 0) {
                return R.drawable.icon_rise_blue;
            } else if (increase < 0) {
                return R.drawable.icon_drop_red;
            }
        }
        return 0;
    }

    public static int getOptionalStockItemRes(Context context, StockType type, double increase) {
        // Makes the same red/green choice as getStockItemRes, but uses shape drawables, with
        // shape_0 for zero.
        int bgRes = R.drawable.shape_0;
        if (ConfigUtils.isAllHZLD(context)) {// 红涨绿跌
            if (increase > 0) {
                bgRes = R.drawable.shape_red;
            } else if (increase < 0) {
                bgRes = R.drawable.shape_green;
            }
        } else {// 绿涨红跌
            if (increase > 0) {
                bgRes = R.drawable.shape_green;
            } else if (increase < 0) {
                bgRes = R.drawable.shape_red;
            }
        }
        return bgRes;
    }

    /**
     * 判断返回值是否被()包裹,如不是，返回自身
     */
    public static String getRealJson(String olsData) {
        // Only one pair is stripped, and only when both ends match. "(abc)" becomes "abc", "()"
        // becomes "" and "((x))" becomes "(x)", while "(abc" and null come back unchanged.
        String newString = olsData;
        if (newString != null && newString.startsWith("(") && newString.endsWith(")")) {
            newString = newString.substring(1, newString.length() - 1);
        }
        return newString;
    }

    public static boolean isIndex(String symbol) {
        boolean result = false;
        if (symbol != null) {
            // Lowercasing matters for the case-sensitive sz399 prefix test: "SZ399001" becomes
            // "sz399001" and counts as an index. The fixed names are compared ignoring case
            // anyway, and null gives false.
            symbol = symbol.toLowerCase();
            if (symbol.equalsIgnoreCase("sh000001")
                    || symbol.equalsIgnoreCase("sh000300")
                    || symbol.equalsIgnoreCase("hsi")
                    || symbol.equalsIgnoreCase("hscei")
                    || symbol.equalsIgnoreCase("hscci")
                    || symbol.equalsIgnoreCase(".dji")
                    || symbol.equalsIgnoreCase(".ixic")
                    || symbol.equalsIgnoreCase(".inx")
                    || symbol.equalsIgnoreCase("sz000300")// 沪深300,深圳
                    || symbol.startsWith("sz399")
                    ) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Compares the string case-sensitively with each StockType's toString(). A null string, or one
     * that matches none of them, gives null.
     */
    public static StockType getStockType(String market) {
        StockType stockType = null;
        if (market != null) {
            if (market.equals(StockType.cn.toString())) {
                stockType = StockType.cn;
            } else if (market.equals(StockType.hk.toString())) {
                stockType = StockType.hk;
            } else if (market.equals(StockType.us.toString())) {
                stockType = StockType.us;
            } else if (market.equals(StockType.fund.toString())) {
                stockType = StockType.fund;
            } else if (market.equals(StockType.uschina.toString())) {
                stockType = StockType.uschina;
            } else if (market.equals(StockType.wh.toString())) {
                stockType = StockType.wh;
            } else if (market.equals(StockType.world.toString())) {
                stockType = StockType.world;
            }
        }
        return stockType;
    }

    /**
     * world_index is grouped under us. Unlisted values such as world_good and the forex types, and
     * null, give null.
     */
    public static StockType getStockTypeOfMarketType(MarketType marketType) {
        if (marketType != null) {
            switch (marketType) {
                case hs_drop:
                case hs_rise:
                case plate_drop:
                case plate_rise:
                case sh_drop:
                case sh_rise:
                case sh_volume:
                case sz_drop:
                case sz_rise:
                case sz_volume:
                case hmgp:
                case tjsm:
                case tjss:
                case gzds:
                case gzss:
                case rmbk:
                case xg:
                case cxg:
                case hgt:
                case lhb:
                    return StockType.cn;
                case hk_drop:
                case hk_hot:
                case hk_plate_drop:
                case hk_plate_rise:
                case hk_rise:
                case hk_volume:
                case ggt:
                case ahg:
                    return StockType.hk;
                case us_china:
                case us_china_drop:
                case us_china_rise:
                case us_drop:
                case us_hot:
                case us_rise:
                case us_tech:
                case world_index:
                    return StockType.us;
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Compares the country field ignoring case: "stock" gives cn, and "fund", "hk" and "us" give
     * their own types. Anything else, or a null item or field, gives null.
     */
    public static StockType getStockTypeOfSearchStock(SearchStockItem searchStockItem) {
        if (searchStockItem != null) {
            String country = searchStockItem.getCountry();
            if (country != null) {
                if (country.equalsIgnoreCase("stock")) {
                    return StockType.cn;
                } else if (country.equalsIgnoreCase("fund")) {
                    return StockType.fund;
                } else if (country.equalsIgnoreCase("hk")) {
                    return StockType.hk;
                } else if (country.equalsIgnoreCase("us")) {
                    return StockType.us;
                }
            }
        }
        return null;
    }

    /**
     * Both "sh" and "sz" map to cn, compared ignoring case. Unknown or null markets give null.
     */
    public static StockType getStockTypeOfAlertSet(AlertSetItem alertSetItem) {
        if (alertSetItem != null) {
            String market = alertSetItem.getMarket();
            if (market != null) {
                if (market.equalsIgnoreCase("sh")
                        || market.equalsIgnoreCase("sz")) {
                    return StockType.cn;
                } else if (market.equalsIgnoreCase("hk")) {
                    return StockType.hk;
                } else if (market.equalsIgnoreCase("us")) {
                    return StockType.us;
                }
            }
        }
        return null;
    }

    /**
     * A null or empty list gives null, but a list with no symbols gives "". Null items and null
     * symbols are skipped, so [A, null, B] gives "A,B" after the trailing comma is dropped.
     */
    public static String getStringSeparatedByComma(List<StockItem> list) {
        String str = null;
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder("");
            for (StockItem item : list) {
                if (item != null) {
                    String symbol = item.getSymbol();
                    if (symbol != null) {
                        sb.append(symbol);
                        sb.append(',');
                    }
                }
            }

            if (sb.length() >= 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * Joins each non-null type's toString() with commas and then removes the last comma. A null or
     * empty list gives null.
     */
    public static String getStockTypeSeparatedString(List<StockType> stockTypeList) {
        String str = null;
        if (stockTypeList != null && !stockTypeList.isEmpty()) {
            StringBuilder sb = new StringBuilder("");
            for (StockType stockType : stockTypeList) {
                if (stockType != null) {
                    sb.append(stockType.toString());
                    sb.append(',');
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            str = sb.toString();
        }
        return str;
    }

    /**
     * Follows the same joining rules as getStringSeparatedByComma, but uses getAlertSymbol(true)
     * for each item.
     */
    public static String getStockAlertCodesByComma(List<StockItem> list) {
        String str = null;
        if (list != null && !list.isEmpty()) {
            StringBuilder sb = new StringBuilder("");
            for (StockItem item : list) {
                if (item != null) {
                    String alertSymbol = item.getAlertSymbol(true);
                    if (alertSymbol != null) {
                        sb.append(alertSymbol);
                        sb.append(',');
                    }
                }
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            str = sb.toString();
        }
        return str;
    }

    /**
     * Keeps non-null symbols in list order. A null or empty input gives null rather than an empty
     * list.
     */
    public static List<String> getSymbolList(List<StockItem> everyStockList) {
        List<String> list = null;
        if (everyStockList != null && !everyStockList.isEmpty()) {
            list = new ArrayList<String>();
            for (StockItem item : everyStockList) {
                String symbol = item.getSymbol();
                if (symbol != null) {
                    list.add(symbol);
                }
            }
        }
        return list;
    }

    /**
     * getStockTypeOfMarketType maps world_index to us, but here it counts as a world market,
     * together with world_good and both forex types.
     */
    public static boolean isWorldMarket(MarketType marketType) {
        return marketType != null
                && (marketType == MarketType.world_index
                || marketType == MarketType.world_good
                || marketType == MarketType.forex_basic ||
                marketType == MarketType.forex_cross);
    }

    /**
     * rmbk counts as a plate here and also maps to cn in getStockTypeOfMarketType.
     */
    public static boolean isPlate(MarketType marketType) {
        if (marketType != null) {
            switch (marketType) {
                case hk_plate_drop:
                case hk_plate_rise:
                case plate_drop:
                case plate_rise:
                case rmbk:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Matches exactly against the toString() of three FundType values. Any other string, or null,
     * gives null.
     */
    public static FundType getFundType(String fundType) {
        if (fundType != null) {
            if (fundType.equals(FundType.money.toString())) {
                return FundType.money;
            } else if (fundType.equals(FundType.normal.toString())) {
                return FundType.normal;
            } else if (fundType.equals(FundType.stock.toString())) {
                return FundType.stock;
            }
        }
        return null;
    }

    /**
     * Returns the country strings that getStockTypeOfSearchStock recognises, so a code can be
     * chained through it: 12 gives "stock", which maps to cn, and 33 gives "hk". Unlisted codes
     * give null.
     */
    public static String getCountryBySuggestType(int suggestType) {
        if (suggestType == 41 || suggestType == 42
                || suggestType == 88) {
            return "us";
        } else if (suggestType == 31 || suggestType == 32
                || suggestType == 33) {
            return "hk";
        } else if (suggestType == 11 || suggestType == 12
                || suggestType == 13 || suggestType == 14
                || suggestType == 15) {
            return "stock";
        } else if (suggestType == 21 || suggestType == 22
                || suggestType == 23 || suggestType == 24
                || suggestType == 25 || suggestType == 26) {
            return "fund";
        }
        return null;
    }

}
