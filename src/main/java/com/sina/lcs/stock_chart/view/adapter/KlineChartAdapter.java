/*
 * Builds the main candlestick data for a window of quotes, with the current index's lines laid
 * over it, and supplies x labels and up/down reference prices for a selected bar. The
 * five-argument setData and addOrUpdateLastedData record whether the index is "KP" before handing
 * over to BaseChartAdapter. The range from setRange or buildChartData(int, int) is shared by
 * building, needNotifyChanged, getxValueLabels and the price methods, which take xIndex relative
 * to startIndex. Unlike IndexChartAdapter, an endIndex of -1 is kept as it is rather than read as
 * the quote count.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.util.Log;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.ChartUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * k线图适配器类
 */
public class KlineChartAdapter extends BaseChartAdapter {

    /**
     * The KP flag is set before the base call, whether or not that call drops the update.
     */
    @Override
    public void addOrUpdateLastedData(List<QuoteData> datas, CategoryInfo categoryInfo, LineType type, String indexName, FQType fqType) {
        // indexName must not be null here, because equals would throw a NullPointerException. The
        // base class's longer overloads do not pass through here and leave the flag as it was.
        if (indexName.equals("KP")) {
            isShowKP = true;
            indexName = "KP";
        } else {
            isShowKP = false;
        }
        super.addOrUpdateLastedData(datas, categoryInfo, type, indexName, fqType);
    }

    @Override
    public void setData(List<QuoteData> datas, CategoryInfo categoryInfo, LineType type, String indexName, FQType fqType) {
        // Same null rule and flag rule as addOrUpdateLastedData, but setData always replaces the
        // data afterwards.
        if (indexName.equals("KP")) {
            isShowKP = true;
        } else {
            isShowKP = false;
        }
        super.setData(datas, categoryInfo, type, indexName, fqType);
    }

    /**
     * Candle values are shown with two decimals.
     */
    private DefaultValueFormatter candleDataValueFormatter = new DefaultValueFormatter(2);
    private int startIndex;
    private int endIndex = -1;
    private boolean isShowDK;
    private boolean isShowKP;

    /**
     * Only the one-argument constructor sets this, so it stays null otherwise;
     * getKLineParamForUpDown reads it.
     */
    private LineType period;

    public KlineChartAdapter(LineType lineType) {
        this.period = lineType;
    }

    public KlineChartAdapter() {
    }

    public LineType getPeriod() {
        return period;
    }

    /***
     * 设置数据，这里的开始和结束，是取的数据的索引。取的数据是值左闭右开的
     */
    public void setRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public void setShowDK(boolean isShowDK) {
        this.isShowDK = isShowDK;
    }

    public boolean isShowDK() {
        return isShowDK;
    }

    public boolean isShowKP() {
        return isShowKP;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        // Returned as stored, so it may be -1.
        return endIndex;
    }

    @Override
    protected boolean needNotifyChanged() {
        // Uses the same trailing-quotePrice mark as IndexChartAdapter but compares the raw
        // endIndex. For example, with 10 quotes and none marked, it refreshes only when endIndex
        // is at least 10, and while endIndex is -1 it never refreshes.
        int firstNoneTradePointIndex = quoteDatas.size();
        for (int index = quoteDatas.size() - 1; index >= 0; index--) {
            QuoteData quoteData = quoteDatas.get(index);
            if (quoteData.quotePrice) {
                firstNoneTradePointIndex = index + 1;
                continue;
            }
            break;
        }
        if (firstNoneTradePointIndex > 0 && endIndex >= firstNoneTradePointIndex) {
            return true;
        }
        return false;
    }

    @Override
    public CombinedData buildChartData() {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }
        int startIndex = getStartIndex();
        int endIndex = getEndIndex();
        IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
        Log.i("KlineChartAdapter", "构建画布数据start" + "Index=" + startIndex + ",endIndex=" + endIndex);
        // A null candle result is only logged and is still put into the combined data.
        CandleData candleData = ChartUtil.newCandleData(quoteDatas, getCurrentLineType(), startIndex, endIndex);
        if (candleData != null) {
            candleData.setValueFormatter(candleDataValueFormatter);
            candleData.setHighlightEnabled(true);
        } else {
            Log.e("KlineChartAdapter", "构造一条蜡烛图数据异常");
        }


        LineData lineData = ChartUtil.newLineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), startIndex, endIndex);

        // Turning highlighting off on the lines leaves taps to the candle layer.
        lineData.setHighlightEnabled(false);
        CombinedData data = new CombinedData();
        data.setData(candleData);
        data.setData(lineData);
        return data;
    }

    @Override
    public CombinedData buildChartData(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        return buildChartData();
    }

    public List<String> getxValueLabels() {
        List<String> xVals = new ArrayList<>();
        boolean isDKChart = ChartUtil.isDkChart(getCurrentLineType());

        // subList needs 0 ≤ startIndex ≤ endIndex ≤ size and throws otherwise, for instance while
        // endIndex is still -1.
        List<QuoteData> quoteDataList = quoteDatas.subList(startIndex, endIndex);

        int size = quoteDataList.size();
        for (int a = 0; a < size; a++) {
            String dateFormat = "yyyy-MM-dd";
            // On charts that are not daily-type, only the first and last labels carry the date;
            // three bars give date-time, HH:mm, date-time.
            if (!isDKChart) {
                if (a == 0 || a == size - 1) {
                    dateFormat = "yyyy-MM-dd HH:mm";
                } else {
                    dateFormat = "HH:mm";
                }
            }
            String xLabel = ChartUtil.buildCandleXVal(quoteDataList.get(a), dateFormat);
            xVals.add(xLabel);
        }
        return xVals;
    }

    public float getKLinePreClose(QuoteData quoteData, float xIndex) {
        // The first visible bar uses its own open, even when quotes exist before startIndex.
        if (xIndex == 0) {
            return quoteData.open;
        }
        return getPreKLineClose(quoteData, xIndex);
    }

    //K线涨跌参考价格
    public float getKLineParamForUpDown(QuoteData quoteData, float xIndex) {
        // When Stock.isTD reports false, every period uses the previous bar's close.
        if (!Stock.isTD(categoryInfo.getMarketOfInstrument())) {
            if (period != LineType.k1w && period != LineType.k1M) {
                return getKLinePreClose(quoteData, xIndex);
            }
            return getKLinePreClose(quoteData, xIndex);
        }

        // For TD instruments, the quote's own pre-settlement wins whenever it is a valid price.
        if (MCommonStockInfo.IsValidPrice(quoteData.getPreSettlement())) {
            return (float) quoteData.getPreSettlement();
        }

        if (!isLatestIndex((int) xIndex)) {
            return getKLinePreClose(quoteData, xIndex);
        } else {
            // Only the newest bar consults the cached previous price, falling back to the previous
            // close when it is missing or invalid.
            Double pres = GlobalCommonStockCache.getInstance().getPrePrice(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
            if (pres != null && MCommonStockInfo.IsValidPrice(pres)) {
                return pres.floatValue();
            } else {
                return getKLinePreClose(quoteData, xIndex);
            }
        }

    }


    private float getPreKLineClose(QuoteData quoteData, float xIndex) {
        if (quoteDatas == null) {
            return 0;
        }
        int startIndex = getStartIndex();

        // When startIndex + xIndex is within the size, this returns the close of the quote just
        // before the selected one: startIndex 40 and xIndex 5 read quotes[44].close. Beyond the
        // list, it falls back to the bar's own open.
        boolean available = quoteDatas.size() >= startIndex + xIndex;
        if (available) {
            if (startIndex == 0) {
                if (xIndex == 0) {
                    return quoteData.open;
                } else {
                    return quoteDatas.get(startIndex + (int) xIndex - 1).close;
                }
            } else {

                return quoteDatas.get(startIndex + (int) xIndex - 1).close;
            }
        } else {
            return quoteData.open;
        }
    }

    //判断当前是否为最新的K线索引
    public boolean isLatestIndex(int hlIndex) {
        // hlIndex is window-relative: with 100 quotes, startIndex 50 and hlIndex 49 map to index
        // 99, the last quote, so the result is true.
        int index = hlIndex + getStartIndex();
        return quoteDatas.size() == index + 1;
    }


}
