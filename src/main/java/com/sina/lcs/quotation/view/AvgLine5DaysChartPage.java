/*
 * Extends the intraday page into a five-day view by fetching earlier days' minute data over HTTP
 * and putting it ahead of the presenter's current-day quotes. History is loaded when the page
 * switches to avg5d with none held, and again through a cache observer if the trading time is not
 * yet known. onDrawData draws nothing until the first request finishes, whether it succeeds or
 * fails, because previous4DaysData stays null until then.
 */
package com.sina.lcs.quotation.view;

import android.util.Log;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.RspHistoryQuotationData;
import com.sina.lcs.lcs_quote_service.socket.api.QuoHttpApi;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AvgLine5DaysChartPage extends AvgChartPage {

    /**
     * Null means no history request has finished yet; an empty list means one finished without
     * usable data.
     */
    private List<QuoteData> previous4DaysData = null;

    public AvgLine5DaysChartPage(QuotationChartViewModel viewModel, CategoryInfo category, boolean showPreAvgLine) {
        super(LineType.avg5d, viewModel, category, showPreAvgLine);
    }

    @Override
    public void onChangePeriod(LineType period) {
        // The animated circle is drawn only while the five-day period is active; invalidate forces
        // a redraw when it is switched back on.
        if (avgChartView != null) {
            if (period != LineType.avg5d) {
                avgChartView.setCanDrawAnimCircle(false);
            } else {
                avgChartView.setCanDrawAnimCircle(true);
                avgChartView.invalidate();
            }
        }

        // Fetches history only when entering the five-day period with none held, then lets the
        // superclass handle the subscription.
        if (period == LineType.avg5d && (previous4DaysData == null || previous4DaysData.isEmpty())) {
            loadHistoryData();
        }
        super.onChangePeriod(period);
    }

    private void loadHistoryData() {
        if (previous4DaysData != null) {
            previous4DaysData.clear();
        }
        long tradingTime = getTradingTime();
        // For category type 2, the reference time is moved back by one day of seconds.
        if (category.type == 2) {
            //type为2时往前推一天
            tradingTime = tradingTime - 24 * 60 * 60;
        }
        // A value of 1 or less means the trading time is not known yet, so nothing is requested;
        // the observer registered in getTradingTime calls this method again once the value
        // arrives.
        if (tradingTime > 1) {
            // Rounds down to a multiple of 86400, so 1000000 becomes 950400, the start of that day
            // when counted in seconds.
            long startTime = tradingTime / 86400 * 86400;
            QuoHttpApi.requestMultiDayMinData(category.getMarketOfInstrument().toUpperCase(),
                    category.getInstrument().toUpperCase(),
                    0,
                    startTime,
                    -4,
                    new UIDataListener<List<RspHistoryQuotationData>>() {

                        @Override
                        public void onSuccess(List<RspHistoryQuotationData> result) {
                            if (previous4DaysData == null) {
                                previous4DaysData = new ArrayList<>();
                            }
                            Log.d("五日分时历史数据响应", "onSuccess()-size:" + (result == null ? null : result.size()));
                            // A null result still marks history as loaded, as an empty list, and
                            // draws today's data on its own.
                            if (result == null) {
                                onDrawData(getAvgLinePresenter().getCache());
                                return;
                            }

                            // last holds the previous cumulative volume, price holds the last
                            // valid price, and amount holds a running turnover used only for TD
                            // markets.
                            long last = 0;
                            double price = 0;
                            double amount = 0;
                            boolean isTD = Stock.isTD(category.getMarketOfInstrument());

                            List<QuoteData> cache = new ArrayList<>();
                            for (RspHistoryQuotationData historyData : result) {
                                QuoteData quoteData = new QuoteData();

                                long mill = historyData.getTime() * 1000L;
                                long offset = mill % 86400;
                                historyData.getTradingDay();

                                quoteData.tradeDate = new DateTime(historyData.getTime() * 1000L);

                                // An invalid price reuses the last valid one (0 before any has
                                // been seen), so gaps keep the line flat.
                                if (MCommonStockInfo.IsValidPrice(historyData.getPrice())) {
                                    price = historyData.getPrice();
                                }

                                quoteData.LsPri = price;
                                quoteData.close = (float) quoteData.LsPri;

                                // Volumes in the response are cumulative, and each point keeps the
                                // difference from the previous point: cumulative 100 then 250
                                // gives 100 then 150.
                                long volume = historyData.getVolume() - last;
                                last = historyData.getVolume();
                                quoteData.totalVolume = historyData.getVolume();
                                quoteData.volume = volume;
                                quoteData.TradeVol = volume;

                                // For non-TD markets, the average is the reported amount divided
                                // by cumulative volume. For TD markets, amount is built from price
                                // times per-point volume: 10×100 then 12×50 gives 1600 over a
                                // cumulative 150, an average of about 10.67.
                                if (!isTD) {
                                    quoteData.avg = (float) (historyData.getAmount() / historyData.getVolume());
                                    quoteData.setAmount(historyData.getAmount());
                                } else {
                                    //按价格和成交量累计成交额
                                    amount += quoteData.LsPri * quoteData.volume;
                                    quoteData.avg = (float) (amount / historyData.getVolume());
                                    quoteData.setAmount(amount);
                                }

                                cache.add(quoteData);
                            }

                            // History is replaced after the loop, then today's cached quotes from
                            // the presenter are drawn behind it.
                            previous4DaysData.clear();
                            previous4DaysData.addAll(cache);
                            onDrawData(getAvgLinePresenter().getCache());
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Log.d("五日分时历史数据响应", "onFailure()-msg:" + msg);
                            if (previous4DaysData == null) {
                                previous4DaysData = new ArrayList<>();
                            }
                            // A failure also marks history as loaded, so today's data can still be
                            // drawn.
                            onDrawData(getAvgLinePresenter().getCache());
                        }

                    });
        }
    }

    private long getTradingTime() {
        // If the trading time is not known (below 1), this registers an observer that reloads
        // history once the market's trading time exceeds 1, returning false then and true
        // otherwise. The current value is returned either way.
        long tradingTime = GlobalCommonStockCache.getInstance().getTradingTime(category.getMarketOfInstrument());
        if (tradingTime < 1) {
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(category.getMarketOfInstrument(),
                    category.getInstrument()) {
                @Override
                public boolean update(String market, String symbol, MCommonStockInfo commonStockInfo) {
                    if (GlobalCommonStockCache.getInstance().getTradingTime(market) > 1) {
                        loadHistoryData();
                        return false;
                    }
                    return true;
                }
            });
        }
        return tradingTime;
    }

    @Override
    public void onDrawData(List<QuoteData> cache) {
        // Until the history request has finished, presenter pushes are ignored, so today's data is
        // not drawn before then.
        if (previous4DaysData == null) {
            return;
        }

        //合并前4天和当前天的数据
        List<QuoteData> avgData = new ArrayList<>(previous4DaysData);
        List<QuoteData> todayData = new ArrayList<>(cache);

        //合成完整的5日数据
        avgData.addAll(todayData);

        super.onDrawData(avgData);
    }

}
