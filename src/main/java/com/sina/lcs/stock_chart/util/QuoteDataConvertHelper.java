/*
 * Maps A-share models from the quote service to the chart's QuoteData, QuoteDataList and
 * CategoryInfo, and maps one QuoteData back to AQuoteData. Each converter creates a new target
 * object. When the source is null the target comes back with nothing copied instead of the call
 * failing; convertToQuoteDataByQuote has no such check. The list converter reuses the single-item
 * converter for each element and the category converter for the header.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.lcs_quote_service.astock.model.ACategoryInfo;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.QuoteDataList;

import java.util.ArrayList;

public class QuoteDataConvertHelper {

    /**
     * totalVolume is taken from DayVol and tradeDate from updateTime; preClose is not copied.
     */
    public static QuoteData convertToQuoteData(AQuoteData aQuoteData) {
        QuoteData quoteData = new QuoteData();
        if (aQuoteData != null) {
            quoteData.open = aQuoteData.open;
            quoteData.avg = aQuoteData.avg;
            quoteData.high = aQuoteData.high;
            quoteData.low = aQuoteData.low;
            quoteData.close = aQuoteData.close;
            quoteData.volume = aQuoteData.volume;
            quoteData.totalVolume = aQuoteData.DayVol;
            quoteData.tradeDate = aQuoteData.updateTime;
            quoteData.status = aQuoteData.status;
            quoteData.quotePrice = aQuoteData.isQuotePrice();
        }
        return quoteData;
    }

    /**
     * Reverse of convertToQuoteData with volumes cast to float; preClose and the order-book fields
     * are not carried over.
     */
    public static AQuoteData convertToAQuoteData(QuoteData quoteData) {
        AQuoteData aQuoteData = new AQuoteData();
        if (quoteData != null) {
            aQuoteData.open = quoteData.open;
            aQuoteData.avg = quoteData.avg;
            aQuoteData.high = quoteData.high;
            aQuoteData.low = quoteData.low;
            aQuoteData.close = quoteData.close;
            aQuoteData.volume = (float) quoteData.volume;
            aQuoteData.totalVolume = (float) quoteData.totalVolume;
            aQuoteData.updateTime = quoteData.tradeDate;
            aQuoteData.status = quoteData.status;
            aQuoteData.setQuotePrice(quoteData.quotePrice);
        }
        return aQuoteData;
    }

    /**
     * data is always a non-null list, empty when the source or its data is missing. A null element
     * becomes an empty QuoteData, so the output keeps the source's size and order. info stays
     * unset when the source has none.
     */
    public static QuoteDataList convertToQuoteDataList(AQuoteDataList aQuoteDataList) {
        QuoteDataList quoteDataList = new QuoteDataList();
        quoteDataList.data = new ArrayList<>();
        if (aQuoteDataList != null) {
            if (aQuoteDataList.info != null) {
                quoteDataList.info = convertToCategoryInfo(aQuoteDataList.info);
            }
            if (aQuoteDataList.data != null && aQuoteDataList.data.size() > 0) {
                for (AQuoteData aQuoteData : aQuoteDataList.data) {
                    quoteDataList.data.add(convertToQuoteData(aQuoteData));
                }
            }
        }
        return quoteDataList;
    }

    /**
     * type is fixed to 0 and the numeric id becomes a String, so id 42 gives "42".
     */
    public static CategoryInfo convertToCategoryInfo(ACategoryInfo aCategoryInfo) {
        CategoryInfo categoryInfo = new CategoryInfo();
        if (aCategoryInfo != null) {
            categoryInfo.type = 0;
            categoryInfo.id = String.valueOf(aCategoryInfo.id);
            categoryInfo.preClose = aCategoryInfo.preclose;
            categoryInfo.updatetime = aCategoryInfo.updatetime;
            categoryInfo.tradeDate = aCategoryInfo.tradeDate;
            categoryInfo.nxtrade = aCategoryInfo.nxtrade;
            categoryInfo.tradeDates = aCategoryInfo.tradeDates;
            categoryInfo.emptyIndex = aCategoryInfo.emptyIndex;
        }
        return categoryInfo;
    }

    /**
     * Prices and volumes are cast to float for the chart fields, while BP, BV, SP, SV, TradeVol,
     * WP, NP and LsPri are copied as they are; the result is always marked as a quote price.
     * aquote must not be null.
     */
    public static QuoteData convertToQuoteDataByQuote(AQuote aquote) {
        QuoteData quote = new QuoteData();
        quote.tradeDate = aquote.UpdTm;
        quote.open = (float)aquote.OpPri;
        quote.close = (float)aquote.LsPri;
        quote.high = (float)aquote.HiPri;
        quote.low = (float)aquote.LoPri;
        quote.avg = (float)aquote.AvPri;
        quote.volume = (float)aquote.TradeVol;
        quote.totalVolume = (float)aquote.TotalVol;
        quote.preClose = (float)aquote.PreClPri;
        quote.BP = aquote.BP;
        quote.BV = aquote.BV;
        quote.SP = aquote.SP;
        quote.SV = aquote.SV;
        quote.TradeVol = aquote.TradeVol;
        quote.WP = aquote.WP;
        quote.NP = aquote.NP;
        quote.LsPri = aquote.LsPri;
        quote.setQuotePrice(true);
        return quote;
    }

}
