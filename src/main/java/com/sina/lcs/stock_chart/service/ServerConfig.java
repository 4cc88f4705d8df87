/*
 * Maps each Retrofit service interface, keyed by its simple class name, to the base URL it is
 * built against. One map serves release builds and one serves debug builds, and ServiceAdapter
 * reads them through getDomain when it first creates a service.
 */
package com.sina.lcs.stock_chart.service;

import java.util.HashMap;
import java.util.Map;

public class ServerConfig {

    /**
     * Double-brace initialization makes each map an anonymous HashMap subclass. The keys use
     * getSimpleName, the same expression ServiceAdapter uses for lookup, so renaming an interface
     * keeps both sides matched.
     */
    public static Map<String, String> PRODUCT = new HashMap<String, String>() {
        {
            put(QuoteService.class.getSimpleName(), "http://api.quote.example/");
            put(SinaService.class.getSimpleName(), "http://money.finance.galvevio.com.cn/");
            put(XltgStockService.class.getSimpleName(), "http://api.gateway.example/gmg-app/");
            put(SinaProxyService.class.getSimpleName(), "http://api.gateway.example/sina-proxy/");
            put(SinaStockService.class.getSimpleName(), "http://stock.finance.galvevio.com.cn/");
            put(StockDetailService.class.getSimpleName(), "http://api.gateway.example/gmg-transaction/");
            put(HSKLineService.class.getSimpleName(), "http://api.gateway.example/gmg-app/");
            put(HKUSKLineService.class.getSimpleName(), "http://api.gateway.example/gmg-app/");
        }
    };

    /**
     * Several entries point at a different gateway host than PRODUCT, and HSKLineService also uses
     * a different path prefix; the remaining entries match PRODUCT.
     */
    public static Map<String, String> TEST = new HashMap<String, String>() {
        {
            put(QuoteService.class.getSimpleName(), "http://api.quote.example/");
            put(SinaService.class.getSimpleName(), "http://money.finance.galvevio.com.cn/");
            put(XltgStockService.class.getSimpleName(), "http://dev.gateway.example" + "/gmg-app/");
            put(SinaProxyService.class.getSimpleName(), "http://dev.gateway.example" + "/sina-proxy/");
            put(SinaStockService.class.getSimpleName(), "http://stock.finance.galvevio.com.cn/");
            put(StockDetailService.class.getSimpleName(), "http://dev.gateway.example" + "/gmg-transaction/");
            put(HSKLineService.class.getSimpleName(), "http://dev.gateway.example" + "/gmg-finance/");
            put(HKUSKLineService.class.getSimpleName(), "http://api.gateway.example/gmg-app/");
        }
    };


    /**
     * Returns null for a name not present in the chosen map, and that null is then passed to
     * createAdapter as the domain.
     */
    public static String getDomain(boolean isDebug, String serviceName) {
        String domain;
        if (isDebug) domain = TEST.get(serviceName);
        else domain = PRODUCT.get(serviceName);
        return domain;
    }
}
