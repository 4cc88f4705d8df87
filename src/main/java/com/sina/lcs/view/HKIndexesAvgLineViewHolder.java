/*
 * Builds the three Hong Kong index tabs for the intraday chart holder. getCategoryInfos turns each
 * position of the parallel NAMES, SYMBOLS and CODES arrays into one CategoryInfo bound to the
 * HKIDX market. The superclass gets NAMES as tab titles in the same order.
 */
package com.sina.lcs.view;

import android.content.Context;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.stock_chart.model.CategoryInfo;

/**
 * 港股指数分时图（恒生，国企，红筹）
 *
 */

public class HKIndexesAvgLineViewHolder extends IndexesAvgLineViewHolder {

    private static final String MARKET = "HKIDX";
    private static final String[] CODES = {".HSI", ".HSCE", ".HSCC"};
    public static final String[] NAMES = {"恒生指数", "国企指数", "红筹指数"};
    private static final String[] SYMBOLS = {"HSI", "HSCEI", "HSCCI"};

    public HKIndexesAvgLineViewHolder(Context context, OnUpdateSelectedPageListener onUpdateSelectedPageListener) {
        super(context, NAMES, getCategoryInfos(), onUpdateSelectedPageListener);
    }

    /**
     * Static because it runs as an argument to the superclass constructor. The loop length comes
     * from NAMES, so SYMBOLS and CODES must hold at least as many entries; each entry also gets
     * type 1.
     */
    private static CategoryInfo[] getCategoryInfos() {
        CategoryInfo[] categoryInfos = new CategoryInfo[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            CategoryInfo categoryInfo = CategoryInfo.buildCategoryByStock(Stock.buildStock(SYMBOLS[i], NAMES[i]));
            categoryInfo.setInstrument(CODES[i]);
            categoryInfo.setMarketOfInstrument(MARKET);
            categoryInfo.type = 1;
            categoryInfos[i] = categoryInfo;
        }
        return categoryInfos;
    }

}
