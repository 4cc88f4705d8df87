/*
 * Routes requests for a stock-detail view, building on BaseMarketConstants. A plate item is always
 * treated as StockType.cn. A MarketType is first mapped to a StockType, and a StockItem whose type
 * is missing or 'all' falls back to its own type. Items that are not funds then reach the
 * four-argument overload with type, symbol and name.
 */
package com.sina.licaishi_library.stock;

import android.content.Context;
import android.text.TextUtils;

import com.sina.licaishi_library.stock.model.FundItem;
import com.sina.licaishi_library.stock.model.PlateItem;
import com.sina.licaishi_library.stock.model.StockItem;
import com.sina.licaishi_library.stock.util.MarketType;
import com.pelrezo.framework.util.StockType;

public class MarketConstants extends BaseMarketConstants {

    public static void showStockDetailsUI(Context context, PlateItem item) {
        if (item != null) {
            showStockDetailsUI(context, StockType.cn, item.getSymbol(), item.getSymbol_name());
        }
    }

    public static void showStockDetailsUI(Context context, StockType suggest_type, StockItem stockItem) {
        if (stockItem != null) {
            // For example, a MarketType of us_hot arrives here as StockType.us and is kept, while
            // an unmapped one arrives as null and the item's own type is used.
            if (suggest_type == null || suggest_type == StockType.all) {
                suggest_type = stockItem.getStockType();
            }
            if (suggest_type != null) {
                if (suggest_type == StockType.fund) {  // 基金单独处理
                    String cn_name = stockItem.getCn_name();
                    if (TextUtils.isEmpty(cn_name) && stockItem instanceof FundItem) {
                        cn_name = ((FundItem) stockItem).getSname();
                    }
                } else {
                    showStockDetailsUI(context, suggest_type, stockItem.getSymbol(), stockItem.getCn_name());
                }
            }
        }
    }

    public static void showStockDetailsUI(Context context, MarketType marketType, StockItem stockItem) {
        if (stockItem != null) {
            // getStockTypeOfMarketType returns null for unmapped types such as world_good, which
            // sends the item down the fallback above.
            showStockDetailsUI(context, getStockTypeOfMarketType(marketType), stockItem);
        }
    }

    public static void showStockDetailsUI(Context context, StockType stockMarkType, String code, String name) {
    }
}
