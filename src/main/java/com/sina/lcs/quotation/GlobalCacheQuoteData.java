package com.sina.lcs.quotation;

import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * quote cache
 */
class GlobalCacheQuoteData {
    //single instance
    private static final GlobalCacheQuoteData ourInstance = new GlobalCacheQuoteData();

    static GlobalCacheQuoteData getInstance() {
        return ourInstance;
    }

    private GlobalCacheQuoteData() {}

    //initial cache capacity
    public static final int CACHE_SIZE = 8;
    //cache container
    private LinkedHashMap<String, HashMap<LineType, ArrayList<QuoteData>>> mapStockCache = new LinkedHashMap<>(CACHE_SIZE);

    //get cache by stockCode, return null if not found
    public  HashMap<LineType, ArrayList<QuoteData>> getCache(String stockCode){
        // Keyed by stock code, then by chart line type; no entry is ever removed, so the map grows
        // with each new code.
        return mapStockCache.get(stockCode);
    }

    //save, replace if exists
    public  void addCache(String stockCode, HashMap<LineType, ArrayList<QuoteData>> dataMap){
        // The map is stored by reference, so later changes by the caller show up in the cache.
        mapStockCache.put(stockCode, dataMap);
    }
}
