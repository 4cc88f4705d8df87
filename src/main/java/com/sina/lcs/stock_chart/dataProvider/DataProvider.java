/*
 * Defines a chart data source. loadData requests quotes for a line type, query type and FQType,
 * and results return through DataProviderListener as data, an error or a clear request.
 * updateQuotePrice accepts a single live quote.
 */
package com.sina.lcs.stock_chart.dataProvider;

import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.List;

public interface DataProvider {

    /**
     * Each callback carries the same LineType and FQType that identify the request it answers.
     */
    public interface DataProviderListener {
        void onReceiverData(List<QuoteData> quoteDatas, String categoryID, LineType LineType, QueryType queryType, FQType fqType);

        void onError(String errorMsg, LineType LineType, QueryType queryType, FQType fqType);

        void clearData(LineType lineType, FQType fqType);
    }

    public interface QuotePriceListener {
        void onQuotePriceChanged(QuoteData quoteData);
    }


    void loadData(LineType LineType, QueryType queryType, FQType fqType);

    void updateQuotePrice(QuoteData quotePrice);
}
