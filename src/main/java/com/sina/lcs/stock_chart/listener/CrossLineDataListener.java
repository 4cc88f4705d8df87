/*
 * Crosshair callbacks: show and hide events, plus the touched quote with its mark view for K-line
 * or average charts; K-line also gets a default close.
 */
package com.sina.lcs.stock_chart.listener;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.widget.AvgMarkView;
import com.sina.lcs.stock_chart.widget.KlineMarkView;

/**
 * 监听十字线的所点数据回传处理
 */

public interface CrossLineDataListener {
    void onShow();

    void onHide();

    void onCrossDataOnKline(QuoteData data, double defaultClose, KlineMarkView mk);

    void onCrossDataOnAvg(QuoteData data, AvgMarkView mk);

}
