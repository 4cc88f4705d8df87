package com.sina.lcs.stock_chart.index;

import static org.junit.Assert.assertEquals;

import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.ComputeUtil;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The day K-line's MACD sub-chart as the index package computes it: DIFF = EMA12 - EMA26 of the
 * closes, DEA = EMA9 of DIFF, MACD bar = 2 * (DIFF - DEA); and the live bar of the day is
 * recomputed from the cached state of the last settled bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MacdIndexTest {

    private static final float[] CLOSES = {10f, 10.5f, 11f, 10.8f, 11.6f, 12f};

    @After
    public void tearDown() {
        IndexFactory.clear();
    }

    private static List<QuoteData> bars(float... closes) {
        List<QuoteData> list = new ArrayList<>();
        DateTime day = new DateTime(2026, 12, 1, 0, 0);
        for (int i = 0; i < closes.length; i++) {
            QuoteData q = new QuoteData();
            q.open = q.close = q.high = q.low = closes[i];
            q.tradeDate = day.plusDays(i);
            list.add(q);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void macdOfDailyCloses() {
        IndexLine<QuoteData> macd = IndexFactory.getIndexLine(LineType.k1d.value, Index.INDEX_MACD);
        macd.setDatas("sh600000", LineType.k1d, bars(CLOSES), FQType.QFQ);

        List<IndexLineData> lines = macd.getLines("sh600000", LineType.k1d, FQType.QFQ);
        assertEquals(3, lines.size());
        float[] dif = lines.get(0).data;
        float[] dea = lines.get(1).data;
        float[] bar = lines.get(2).data;
        assertEquals(0f, dif[0], 1e-5);
        assertEquals(0.039886f, dif[1], 1e-4);
        assertEquals(0.342014f, dif[5], 1e-4);
        assertEquals(0.007977f, dea[1], 1e-4);
        assertEquals(0.140550f, dea[5], 1e-4);
        assertEquals(0.063818f, bar[1], 1e-4);
        assertEquals(0.402929f, bar[5], 1e-4);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void liveBarIsRecomputedFromTheLastSettledBar() {
        IndexLine<QuoteData> macd = IndexFactory.getIndexLine(LineType.k1d.value, Index.INDEX_MACD);
        List<QuoteData> settled = bars(CLOSES);
        macd.setDatas("sh600000", LineType.k1d, settled, FQType.QFQ);

        // today's bar arrives from the live quote, then its price moves
        List<QuoteData> withLive = new ArrayList<>(settled);
        QuoteData live = bars(11.4f).get(0);
        live.quotePrice = true;
        withLive.add(live);
        macd.setDatas("sh600000", LineType.k1d, withLive, FQType.QFQ, true);
        float[] bar = macd.getLines("sh600000", LineType.k1d, FQType.QFQ).get(2).data;
        assertEquals(7, bar.length);
        assertEquals(0.366464f, bar[6], 1e-4);

        List<QuoteData> moved = new ArrayList<>(settled);
        QuoteData liveNow = bars(11f).get(0);
        liveNow.quotePrice = true;
        moved.add(liveNow);
        macd.setDatas("sh600000", LineType.k1d, moved, FQType.QFQ, true);
        List<IndexLineData> lines = macd.getLines("sh600000", LineType.k1d, FQType.QFQ);
        assertEquals(7, lines.get(2).data.length);
        assertEquals(0.337681f, lines.get(0).data[6], 1e-4);
        assertEquals(0.179976f, lines.get(1).data[6], 1e-4);
        assertEquals(0.315410f, lines.get(2).data[6], 1e-4);
        // the settled bars keep their values
        assertEquals(0.402929f, lines.get(2).data[5], 1e-4);
    }

    /** The int sum, like the float one, covers the days before an index: none before the first day. */
    @Test
    public void intSumCoversTheDaysBeforeAnIndex() {
        List<QuoteData> days = bars(10f, 11f, 12f);
        assertEquals(0f, ComputeUtil.computeSumInt(days, 0, 2, q -> (int) q.close), 0f);
        assertEquals(10f, ComputeUtil.computeSumInt(days, 1, 2, q -> (int) q.close), 0f);
        assertEquals(21f, ComputeUtil.computeSumInt(days, 2, 2, q -> (int) q.close), 0f);
    }
}
