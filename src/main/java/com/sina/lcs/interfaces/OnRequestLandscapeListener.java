/*
 * Callback that hands over a quote together with buy, sell and trade grade detail lists when
 * landscape display is requested.
 */
package com.sina.lcs.interfaces;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;

import java.util.List;

public interface OnRequestLandscapeListener {
    void onRequestLandscape(QuoteData quoteData,List<TradeGradeDetail> buyData,List<TradeGradeDetail> sellDatas,List<TradeGradeDetail> tradeGradeDetails);
}
