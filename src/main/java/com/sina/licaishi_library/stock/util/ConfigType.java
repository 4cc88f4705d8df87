/*
 * Names the stored settings; ConfigUtils uses each constant's toString() as its SharedPreferences
 * key, so renaming a constant orphans its saved value.
 */
package com.sina.licaishi_library.stock.util;

public enum ConfigType {
    AllHZLD,
    StockAlert,
    HeadLine,
    WeiboNotice,
    RefreshTime,
    NewsTextSize,
    IsFirstOpen,
    HasShortCut,
    IsFirstOpenStockDetails,
    NewsNaviVersion,
    UnRead_HeadLine_Num,
    UnRead_StockAlert_Num,
    UnRead_AdviserAlert_Num,
    MyAskQueTips
}
