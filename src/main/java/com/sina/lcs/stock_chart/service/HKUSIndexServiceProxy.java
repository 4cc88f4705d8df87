/*
 * Chooses between the HK and MG endpoints of HKUSKLineService from a CategoryInfo's type and
 * unwraps each Result into a plain list of QuoteData. Type 1 always takes the HK branch and any
 * other value takes the MG branch, which prefixes the symbol with a dot. Every call uses the one
 * service instance cached by ServiceAdapter. An unsuccessful Result becomes an empty list, so
 * subscribers cannot tell a failed response from no data; only transport or parsing errors reach
 * onError.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HKUSIndexServiceProxy {

    public static Observable<List<QuoteData>> getAVG(CategoryInfo info) {
        if (info.type == 1) return getHKAvg(info.getCode());
        else return getMGAvg(info.getCode());
    }

    private static Observable<List<QuoteData>> getHKAvg(String code) {
        return ServiceAdapter.getHKkLineService().getGGAvg(code)
                .map(res -> {
                    if (res.isSuccess()) return res.data;
                    else return new ArrayList<>();
                });
    }

    private static Observable<List<QuoteData>> getMGAvg(String code) {
        // The dot is added here and day is fixed at 1, so callers pass the bare code: code "ABC"
        // is sent as symbol ".ABC".
        return ServiceAdapter.getHKkLineService().getMGAvg("."+code, 1)
                .map(res -> {
                    if (res.isSuccess()) return res.data;
                    else return new ArrayList<>();
                });
    }

    /**
     * code is sent as the date query, the cut-off day, and the category code is sent as the stock
     * or symbol query.
     */
    public static Observable<List<QuoteData>> getDklineBFQNormal(String code, CategoryInfo info) {
        if (info.type == 1) return getHKDklineBFQNormal(code, info.getCode());
        else return getUSDklineBFQNormal(code, info.getCode());
    }

    //拉取日K之前日期的未复权数据
    public static Observable<List<QuoteData>> getDklineBFQFuture(String code, CategoryInfo info, int limit) {
        // limit reaches HKUSKLineService through the helpers' offset parameter and is sent as the
        // limit query, capping the records up to the date in code.
        if (info.type == 1) return getHKDklineBFQFuture(code, info.getCode(), limit);
        else return getUSDklineBFQFuture(code, info.getCode(), limit);
    }

    private static Observable<List<QuoteData>> getHKDklineBFQNormal(String code, String stock) {
        // Passing null for the Integer limit makes Retrofit leave the limit query out of the
        // request.
        return ServiceAdapter.getHKkLineService().getGGDKLineBFQ(code, stock, null)
                .map(res -> {
                    if (res.isSuccess()) return res.data;
                    else return new ArrayList<>();
                });
    }

    private static Observable<List<QuoteData>> getHKDklineBFQFuture(String code, String stock, int offset) {
        return ServiceAdapter.getHKkLineService().getGGDKLineBFQ(code, stock, offset)
                .map(res -> {
                    if (res.isSuccess()) return res.data;
                    else return new ArrayList<>();
                });
    }

    private static Observable<List<QuoteData>> getUSDklineBFQNormal(String code, String stock) {
        return ServiceAdapter.getHKkLineService().getMGDKLineBFQ(code, "."+stock, null)
                .map(res -> {
                    if (res.isSuccess()) return res.data;
                    else return new ArrayList<>();
                });
    }

    private static Observable<List<QuoteData>> getUSDklineBFQFuture(String code, String stock, int offset) {
        return ServiceAdapter.getHKkLineService().getMGDKLineBFQ(code, "."+stock, offset)
                .map(res -> {
                    if (res.isSuccess()) return res.data;
                    else return new ArrayList<>();
                });
    }
}
