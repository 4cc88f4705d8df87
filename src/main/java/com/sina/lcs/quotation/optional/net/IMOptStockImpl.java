/*
 * Holds process-wide static singletons for the optional-stock module. init creates one API client
 * through RetrofitUtil for the app domain, then builds the stock and strategy controllers around
 * it. The getters throw IllegalArgumentException until init has run, so init must be called first.
 * destroy clears the controllers but keeps the client.
 */
package com.sina.lcs.quotation.optional.net;

import android.content.Context;

import com.sina.lcs.quotation.optional.controller.OptionGroupController;
import com.sina.lcs.quotation.optional.controller.OptionStockController;
import com.sina.lcs.quotation.optional.controller.StrategyStockController;
import com.sina.lcs.quotation.optional.controller.impl.OptionStockControllerImpl;
import com.sina.lcs.quotation.optional.controller.impl.StrategyStockControllerImpl;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;

public class IMOptStockImpl {

    private static APIClient apiClient;

    private static final Object OBJECT = new Object();

    private static OptionStockController sOptStockController;

    private static OptionGroupController sOptGroupController;

    private static StrategyStockController sStrategyStockController;

    /**
     * 获取 options 操作类
     */
    public static OptionStockController getOptionStockController() {
        if (sOptStockController == null) {
            throw new IllegalArgumentException("OptionStockController must not be null");
        }
        return sOptStockController;
    }


    public static StrategyStockController getStrategyStockController() {
        if (sStrategyStockController == null) {
            throw new IllegalArgumentException("strategyStockController must not be null");
        }
        return sStrategyStockController;
    }

    /**
     * 初始化
     */
    public static void init(Context applicationContext) {
        // The client is created only once and later init calls reuse it. Both controllers are
        // still rebuilt on every call, using the context passed in.
        if (apiClient == null) {
            synchronized (OBJECT) {
                apiClient = RetrofitUtil.getApiServer(APIClient.class, Domain.APP);
            }
        }
        sOptStockController = new OptionStockControllerImpl(applicationContext, apiClient);
        sStrategyStockController = new StrategyStockControllerImpl(applicationContext, apiClient);
    }


    /**
     * This is an instance method, but it clears static fields, so it affects every caller. A
     * getter called afterwards throws until init runs again.
     */
    public void destroy() {
        sOptStockController = null;
        sStrategyStockController = null;
    }

}
