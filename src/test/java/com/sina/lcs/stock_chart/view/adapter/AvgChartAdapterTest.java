/*
 * Tests of AvgChartAdapter under Robolectric. Each test feeds the adapter synthetic minute quotes
 * for a market and code, then checks either the datasets of the built line data, found by label,
 * or the per-screen point count after a timer axis is set. Because the minutes helper fills in a
 * running average, the expected average values can be worked out by hand. IndexFactory is cleared
 * after every test, so nothing one test registers there reaches the next.
 */
package com.sina.lcs.stock_chart.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The minute (time-sharing) and five-day charts of a stock as AvgChartAdapter builds them from
 * minute quotes: a price line and an average-price line; five days give one line per day; an
 * index has no average-price line.
 */
@RunWith(RobolectricTestRunner.class)
public class AvgChartAdapterTest {

    @After
    public void tearDown() {
        IndexFactory.clear();
    }

    /**
     * Builds one quote per minute from start, with close set to the given price and avg set to the
     * mean of all closes so far. For example, 10.0, 10.2, 10.1, 10.4 give an avg of 40.7 / 4 =
     * 10.175 on the fourth minute. Open, high and low are left unset.
     */
    private static List<QuoteData> minutes(DateTime start, float... prices) {
        List<QuoteData> list = new ArrayList<>();
        float sum = 0;
        for (int i = 0; i < prices.length; i++) {
            QuoteData q = new QuoteData();
            q.close = prices[i];
            sum += prices[i];
            q.avg = sum / (i + 1);
            q.tradeDate = start.plusMinutes(i);
            list.add(q);
        }
        return list;
    }

    /**
     * The market prefix and code decide the instrument. The tests pair "sh" with "600000" for a
     * stock and with "000001" for the index case.
     */
    private static CategoryInfo stock(String market, String code) {
        CategoryInfo info = new CategoryInfo();
        info.setMarketCode(market, code);
        return info;
    }

    @Test
    public void minuteAndFiveDayLinesOfAStock() {
        DateTime open = new DateTime(2026, 12, 11, 9, 30);
        AvgChartAdapter adapter = new AvgChartAdapter(10.0);
        adapter.setData(minutes(open, 10.0f, 10.2f, 10.1f, 10.4f), stock("sh", "600000"), LineType.avg);

        LineData lines = adapter.buildChartData().getLineData();
        // The false argument makes the label lookup case-sensitive. Entries run in minute order,
        // so entry 3 is the fourth minute: a price of 10.4 and an average of 10.175.
        ILineDataSet price = lines.getDataSetByLabel("价格", false);
        ILineDataSet avg = lines.getDataSetByLabel("均价", false);
        assertNotNull(price);
        assertNotNull(avg);
        assertEquals(4, price.getEntryCount());
        assertEquals(10.4f, price.getEntryForIndex(3).getY(), 1e-5);
        assertEquals(10.175f, avg.getEntryForIndex(3).getY(), 1e-4);

        // five days: each trading day is its own stretch of both lines
        List<QuoteData> twoDays = minutes(open.minusDays(1), 9.8f, 9.9f);
        // Two minutes from the day before are followed by three from this day. That makes four
        // datasets, a price line and an average line for each day, and 5 minutes × 2 lines = 10
        // entries.
        twoDays.addAll(minutes(open, 10.0f, 10.2f, 10.1f));
        AvgChartAdapter fiveDay = new AvgChartAdapter(9.7);
        fiveDay.setData(twoDays, stock("sh", "600000"), LineType.avg5d);
        LineData fiveDayLines = fiveDay.buildChartData().getLineData();
        assertEquals(4, fiveDayLines.getDataSetCount());
        // price and average points of the five minutes
        assertEquals(10, fiveDayLines.getEntryCount());
    }

    @Test
    public void indexHasNoAveragePriceLine() {
        AvgChartAdapter adapter = new AvgChartAdapter(3000.0);
        // Only the code differs from the stock case above. The price line must still exist while
        // the average line must not.
        adapter.setData(minutes(new DateTime(2026, 12, 11, 9, 30), 3001f, 3003f), stock("sh", "000001"), LineType.avg);

        CombinedData data = adapter.buildChartData();
        assertNull(data.getLineData().getDataSetByLabel("均价", false));
        assertNotNull(data.getLineData().getDataSetByLabel("价格", false));
    }

    /**
     * A minute chart taken over by another instrument spans that instrument's trading day: 240
     * minutes for a Shanghai stock, 330 for a Hong Kong one.
     */
    @Test
    public void minuteChartSpansTheNewInstrumentsTradingDay() {
        DateTime open = new DateTime(2026, 12, 11, 9, 30);
        AvgChartAdapter adapter = new AvgChartAdapter(10.0);
        // The two ranges span 690 − 570 = 120 and 900 − 780 = 120, so 240 minutes in all. The
        // expected per-screen count of 241 is one more than that span.
        adapter.setTimerAxis(TimerAxis.buildFromBondCategory("570-690;780-900", false));
        adapter.setData(minutes(open, 10.0f, 10.2f), stock("sh", "600000"), LineType.avg);
        assertEquals(241, adapter.getPerScreenNumber());

        // A new axis and another instrument on the same adapter: 720 − 570 = 150 plus 960 − 780 =
        // 180 gives 330, so 331 points are expected. The count follows the latest axis, not the
        // first one set.
        adapter.setTimerAxis(TimerAxis.buildFromBondCategory("570-720;780-960", false));
        adapter.setData(minutes(open, 300f, 301f), stock("hk", "00700"), LineType.avg);
        assertEquals(331, adapter.getPerScreenNumber());
    }
}
