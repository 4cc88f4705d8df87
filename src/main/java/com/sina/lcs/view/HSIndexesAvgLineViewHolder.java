/*
 * Builds the three Shanghai and Shenzhen index tabs for the intraday chart holder, with one
 * CategoryInfo per NAMES and SYMBOLS position. Tab titles are taken from NAMES in the same order.
 */
package com.sina.lcs.view;

import android.content.Context;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.stock_chart.model.CategoryInfo;

/**
 * 沪深股指数分时图（上证，深圳，创业板）
 *
 */

public class HSIndexesAvgLineViewHolder extends IndexesAvgLineViewHolder {

    public static final String[] NAMES = {"上证指数", "深证指数", "创业板指"};
    public static final String[] SYMBOLS = {"sh000001", "sz399001", "sz399006"};

    public HSIndexesAvgLineViewHolder(Context context, OnUpdateSelectedPageListener onUpdateSelectedPageListener) {
        super(context, NAMES, getCategoryInfos(), onUpdateSelectedPageListener);
    }

    private static CategoryInfo[] getCategoryInfos() {
        CategoryInfo[] categoryInfos = new CategoryInfo[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            CategoryInfo categoryInfo = CategoryInfo.buildCategoryByStock(Stock.buildStock(SYMBOLS[i], NAMES[i]));
            // Market and instrument are split out of the symbol by stripping characters:
            // "sh000001" gives instrument "000001" and market "sh".
            categoryInfo.setInstrument(SYMBOLS[i].replaceAll("[a-zA-Z]", ""));
            categoryInfo.setMarketOfInstrument(SYMBOLS[i].replaceAll("[0-9]", ""));
            categoryInfos[i] = categoryInfo;
        }
        return categoryInfos;
    }

}
