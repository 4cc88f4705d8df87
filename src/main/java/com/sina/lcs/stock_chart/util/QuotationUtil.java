/*
 * Converts quote-service models into the chart's QuoteData and FiveOrder. The Quotation overload
 * fills missing prices from the previous close and rescales volume by market. The five-level order
 * book is copied only when a status check passes. The HK and US index overloads copy prices one to
 * one with a cast to float.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.lcs_quote_service.model.HKIndex;
import com.sina.lcs.lcs_quote_service.model.LongQuotation;
import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.lcs_quote_service.model.QuotationInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.lcs_quote_service.model.USIndex;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.stock_chart.model.FiveOrder;
import com.sina.lcs.stock_chart.model.QuoteData;

/**
 * 行情计算转换公用方法
 */
public class QuotationUtil {

    /**
     * 将Quotation行情转换成QuoteData行情数据
     */
    public static QuoteData convertQuotation(Quotation quotation) {
        QuoteData quoteData = new QuoteData();
        // status is only ever cleared here; for a normal state it keeps the value QuoteData starts
        // with.
        if (Quotation.STATE.NORMAL != quotation.state) {
            quoteData.status = false;
        }
        quoteData.quotePrice = true;
        // A zero field is treated as missing and falls back to the previous close: with now 0 and
        // close 12.3, avg, close, low, high and open all become 12.3.
        quoteData.avg = (quotation.now != 0) ? quotation.now : quotation.close;
        quoteData.close = (quotation.now != 0) ? quotation.now : quotation.close;
        quoteData.low = (quotation.low != 0) ? quotation.low : quotation.close;
        quoteData.high = (quotation.high != 0) ? quotation.high : quotation.close;
        quoteData.open = (quotation.open != 0) ? quotation.open : quotation.close;
        quoteData.preClose = quotation.close;
        quoteData.tradeDate = quotation.getDateTime();
        //用数量 1手≈100股
        if ("sh".equals(quotation.market) && QuotationUtils.getQuotationType(quotation.getMarketCode()) == QuotationType.INDEX) {
            quoteData.volume = quotation.volumn;
        } else {
            quoteData.volume = quotation.volumn / 100.0F;
        }
        return quoteData;
    }

    /**
     * The previous close is always copied; longQuotation must not be null.
     */
    public static FiveOrder convertToFiveOrder(LongQuotation longQuotation, QuotationInfo info) {
        FiveOrder fiveOrder = new FiveOrder();
        fiveOrder.preClose = longQuotation.close;
        // The ten price and ten volume levels are copied only when info is present and its status
        // is not 3; otherwise they keep FiveOrder's initial values and preClose is the only field
        // set.
        if (info != null && info.status != 3) {
            fiveOrder.buyPrice01 = longQuotation.buyPrice1;
            fiveOrder.buyPrice02 = longQuotation.buyPrice2;
            fiveOrder.buyPrice03 = longQuotation.buyPrice3;
            fiveOrder.buyPrice04 = longQuotation.buyPrice4;
            fiveOrder.buyPrice05 = longQuotation.buyPrice5;
            fiveOrder.buyVolume01 = longQuotation.buyVolumn1;
            fiveOrder.buyVolume02 = longQuotation.buyVolumn2;
            fiveOrder.buyVolume03 = longQuotation.buyVolumn3;
            fiveOrder.buyVolume04 = longQuotation.buyVolumn4;
            fiveOrder.buyVolume05 = longQuotation.buyVolumn5;

            fiveOrder.sellPrice01 = longQuotation.sellPrice1;
            fiveOrder.sellPrice02 = longQuotation.sellPrice2;
            fiveOrder.sellPrice03 = longQuotation.sellPrice3;
            fiveOrder.sellPrice04 = longQuotation.sellPrice4;
            fiveOrder.sellPrice05 = longQuotation.sellPrice5;
            fiveOrder.sellVolume01 = longQuotation.sellVolumn1;
            fiveOrder.sellVolume02 = longQuotation.sellVolumn2;
            fiveOrder.sellVolume03 = longQuotation.sellVolumn3;
            fiveOrder.sellVolume04 = longQuotation.sellVolumn4;
            fiveOrder.sellVolume05 = longQuotation.sellVolumn5;
        }
        return fiveOrder;
    }


    /**
     * 将港股指数转换成QuoteData行情数据
     */
    public static QuoteData convertQuotation(HKIndex hkIndex) {
        // price becomes close; avg, status and quotePrice are not set, and there is no zero
        // fallback as in the Quotation overload.
        QuoteData data = new QuoteData();

        data.open = (float) hkIndex.open;
        data.high = (float) hkIndex.high;
        data.low = (float) hkIndex.low;
        data.close = (float) hkIndex.price;
        data.preClose = (float) hkIndex.preClose;
        data.tradeDate = hkIndex.date;
        data.volume = hkIndex.volume;
        return data;
    }

    /**
     * Same mapping as the HK index overload, field for field.
     */
    public static QuoteData convertQuotation(USIndex usIndex) {
        QuoteData usData = new QuoteData();
        usData.open = (float) usIndex.open;
        usData.high = (float) usIndex.high;
        usData.low = (float) usIndex.low;
        usData.close = (float) usIndex.price;
        usData.preClose = (float) usIndex.preClose;
        usData.tradeDate = usIndex.date;
        usData.volume = usIndex.volume;
        return usData;
    }
}
