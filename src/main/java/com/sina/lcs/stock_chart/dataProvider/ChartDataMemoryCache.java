/*
 * Keeps one process-wide FixedSizeCache of AvgLinePresenter objects, keyed by the symbol and cid
 * combined through MCommonStockInfo.CombineKey.
 */
package com.sina.lcs.stock_chart.dataProvider;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.stock_chart.presenter.AvgLinePresenter;
import com.sina.lcs.stock_chart.util.FixedSizeCache;

public class ChartDataMemoryCache {


    /**
     * Static, so every caller shares these four slots; the capacity is given to the FixedSizeCache
     * constructor.
     */
    private static FixedSizeCache<String, AvgLinePresenter> minDataCache = new FixedSizeCache<>(4);

    public static AvgLinePresenter getMemoryCache(String symbol, String cid) {
        return minDataCache.get(MCommonStockInfo.CombineKey(symbol, cid));
    }

    public static void updateCache(String symbol, String cid, @Nullable AvgLinePresenter presenter) {
        String key = MCommonStockInfo.CombineKey(symbol, cid);
        // An empty combined key is skipped, so nothing is stored under it; a null presenter is
        // still passed to put.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        minDataCache.put(key, presenter);
    }
}
