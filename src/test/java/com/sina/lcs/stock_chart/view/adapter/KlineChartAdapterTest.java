/*
 * Robolectric tests of the K-line chart pieces. The adapters' chart data is checked for candles,
 * MA lines, the up/down reference price and an empty resonance band. KlineChartGestureListener's
 * index window is driven by fling and drag events, and the tests also cover tab selection in
 * IndexTabContainer, ResonanceRenderer's buffer setup, and the two mergeData helpers given an
 * empty page. Tests that need a real view create an Activity, attach the chart at 720×400, idle
 * the main looper so posted work runs, then draw onto a bitmap-backed Canvas. IndexFactory is
 * cleared after each test because one test writes MA periods into its config.
 */
package com.sina.lcs.stock_chart.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.ResonanceData;
import com.github.mikephil.charting.data.ResonanceDataSet;
import com.github.mikephil.charting.data.ResonanceEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.renderer.ResonanceRenderer;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.HKUSDataUtil;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.lcs.stock_chart.widget.IndexTab;
import com.sina.lcs.stock_chart.widget.IndexTabContainer;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The day K-line of a stock as KlineChartAdapter builds it: one candle per day with the MA lines
 * over it, and the reference price the cross line's marker colours a touched bar against (the
 * day before's close; the open for the first bar).
 */
@RunWith(RobolectricTestRunner.class)
public class KlineChartAdapterTest {

    @After
    public void tearDown() {
        IndexFactory.clear();
    }

    @Test
    public void dayCandlesWithMaAndTheTouchedBarsReference() {
        // Each day's open is close − 0.2, high is close + 0.3 and low is close − 0.4. The last
        // candle therefore has a high of 12.3 and a low of 11.6.
        float[] closes = {10f, 10.5f, 11f, 10.8f, 11.6f, 12f};
        List<QuoteData> days = new ArrayList<>();
        DateTime first = new DateTime(2026, 12, 1, 0, 0);
        for (int i = 0; i < closes.length; i++) {
            QuoteData q = new QuoteData();
            q.open = closes[i] - 0.2f;
            q.close = closes[i];
            q.high = closes[i] + 0.3f;
            q.low = closes[i] - 0.4f;
            q.tradeDate = first.plusDays(i);
            days.add(q);
        }
        CategoryInfo stock = new CategoryInfo();
        stock.setMarketCode("sh", "600000");

        KlineChartAdapter adapter = new KlineChartAdapter(LineType.k1d);
        adapter.setData(days, stock, LineType.k1d, "MA", FQType.QFQ);
        // The range from 0 to days.size() covers all six days, hence six candle entries.
        CombinedData data = adapter.buildChartData(0, days.size());

        assertEquals(6, data.getCandleData().getEntryCount());
        CandleEntry last = data.getCandleData().getDataSetByIndex(0).getEntryForIndex(5);
        assertEquals(12.3f, last.getHigh(), 1e-5);
        assertEquals(11.6f, last.getLow(), 1e-5);
        ILineDataSet ma5 = data.getLineData().getDataSetByLabel("MA5", false);
        assertNotNull(ma5);
        // MA5 of the 5th and 6th days
        assertEquals((10f + 10.5f + 11f + 10.8f + 11.6f) / 5, ma5.getEntryForXValue(4, Float.NaN).getY(), 1e-4);
        assertEquals((10.5f + 11f + 10.8f + 11.6f + 12f) / 5, ma5.getEntryForXValue(5, Float.NaN).getY(), 1e-4);

        // For day 5 the reference is the previous close, 11.6. Day 0 has no day before it, so its
        // own open, 10 − 0.2 = 9.8, is used.
        assertEquals(11.6f, adapter.getKLineParamForUpDown(days.get(5), 5), 1e-5);
        assertEquals(9.8f, adapter.getKLineParamForUpDown(days.get(0), 0), 1e-5);
    }

    /**
     * MA periods set by the user (10, 20, 30) keep their labels however often the chart is drawn,
     * and the drawn chart follows a drag begun while a fling still runs.
     */
    @Test
    public void maLabelsKeepTheSetPeriodsOverRedraws() {
        List<QuoteData> days = new ArrayList<>();
        DateTime first = new DateTime(2026, 11, 1, 0, 0);
        // Forty rising days, each opening 0.1 above the last. That is enough bars for the 30-day
        // MA to have values.
        for (int i = 0; i < 40; i++) {
            QuoteData q = new QuoteData();
            q.open = 10f + i * 0.1f;
            q.close = q.open + 0.1f;
            q.high = q.close + 0.2f;
            q.low = q.open - 0.2f;
            q.tradeDate = first.plusDays(i);
            days.add(q);
        }
        CategoryInfo stock = new CategoryInfo();
        stock.setMarketCode("sh", "600000");
        // The periods are written into the MA line's config through IndexFactory, keyed by
        // stock.id, before setData. The adapter must pick them up to produce the MA10, MA20 and
        // MA30 labels.
        IndexFactory.getIndexLine(stock.id, "MA").getIndexConfig().setIndexValues(new int[]{10, 20, 30});

        KlineChartAdapter adapter = new KlineChartAdapter(LineType.k1d);
        adapter.setData(days, stock, LineType.k1d, "MA", FQType.QFQ);
        adapter.setRange(0, days.size());
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        KlineChartView<KlineChartAdapter> chart = new KlineChartView<>(screen);
        screen.setContentView(chart, new android.view.ViewGroup.LayoutParams(720, 400));
        chart.setChartAdapter(adapter);
        // Idling the main looper runs the attach and layout work the view posted before drawing
        // starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 400, android.graphics.Bitmap.Config.ARGB_8888));
        // Drawing three times checks that redraws neither add nor rename line datasets. Exactly
        // three labels must remain, in period order.
        for (int i = 0; i < 3; i++) {
            chart.draw(canvas);
        }

        List<String> labels = new ArrayList<>();
        for (ILineDataSet set : chart.getLineData().getDataSets()) {
            labels.add(set.getLabel());
        }
        assertEquals(java.util.Arrays.asList("MA10", "MA20", "MA30"), labels);

        // A finger put down while a fling still runs stops it, and its drag then moves the chart
        // to older days.
        KlineChartGestureListener gestures = new KlineChartGestureListener();
        // The listener tracks a window over 200 bars. A leftward fling from x 600 to x 300 at
        // −4000 is followed 100 ms later by a new ACTION_DOWN and a move to x 500, a rightward
        // drag of 200. The assertion message carries the actual start index if it fails.
        gestures.initDataSize(200);
        long t = android.os.SystemClock.uptimeMillis();
        gestures.onChartFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 100, 0),
                MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 100, 0), -4000, 0, chart);
        gestures.onChartGestureStart(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 300, 100, 0), null);
        gestures.onChartDrag(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 500, 100, 0), chart);
        assertTrue("start " + gestures.getStartIndex(), gestures.getStartIndex() < 150);
    }

    /** Dragging the newest day further left asks the paging listener for newer days. */
    @Test
    public void dragPastTheNewestDayQueriesTheFuture() {
        List<QuoteData> days = new ArrayList<>();
        DateTime first = new DateTime(2026, 11, 1, 0, 0);
        for (int i = 0; i < 60; i++) {
            QuoteData q = new QuoteData();
            q.open = q.close = q.high = q.low = 10f + i * 0.1f;
            q.tradeDate = first.plusDays(i);
            days.add(q);
        }
        CategoryInfo stock = new CategoryInfo();
        stock.setMarketCode("sh", "600000");
        KlineChartAdapter adapter = new KlineChartAdapter(LineType.k1d);
        adapter.setData(days, stock, LineType.k1d, "MA", FQType.QFQ);
        // The visible range already ends at the newest day, 60, so any further leftward drag has
        // nothing newer to show.
        adapter.setRange(10, days.size());
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        KlineChartView<KlineChartAdapter> chart = new KlineChartView<>(screen);
        screen.setContentView(chart, new android.view.ViewGroup.LayoutParams(720, 400));
        chart.setChartAdapter(adapter);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 400, android.graphics.Bitmap.Config.ARGB_8888)));

        KlineChartGestureListener gestures = new KlineChartGestureListener();
        gestures.initDataSize(days.size());
        // The one-element array lets the anonymous listener increment a counter that the test
        // reads afterwards. Only future queries are counted, so onQueryHistory is left empty.
        int[] futureQueries = {0};
        gestures.setPagingListener(new KlineChartGestureListener.OnPagingListener() {
            @Override
            public void onQueryHistory() {
            }

            @Override
            public void onQueryFuture() {
                futureQueries[0]++;
            }
        });
        long t = android.os.SystemClock.uptimeMillis();
        gestures.onChartGestureStart(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0), null);
        // A leftward drag of 200 px. The end index must stay clamped at 60, and onQueryFuture must
        // fire exactly once.
        gestures.onChartDrag(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 300, 100, 0), chart);
        assertEquals(days.size(), gestures.getEndIndex());
        assertEquals(1, futureQueries[0]);
    }

    /** Choosing indicator tabs one after another leaves only the last one selected. */
    @Test
    public void onlyTheChosenIndexTabStaysSelected() {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Three tabs, each tagged with one of the indicator types in order.
        IndexTab[] shown = {new IndexTab(screen), new IndexTab(screen), new IndexTab(screen)};
        String[] types = {"MACD", "KDJ", "RSI"};
        IndexTabContainer bar = new IndexTabContainer(screen, Robolectric.buildAttributeSet()
                .addAttribute(com.sina.lcs.quotation.R.attr.indexLayout, "@layout/guide_two").build()) {
            {
                // This instance initializer runs after the IndexTabContainer constructor, so child
                // 0 is whatever that constructor produced from the indexLayout attribute. It must
                // be a ViewGroup or the cast throws. The tabs are added to it before initTabs
                // runs.
                for (int i = 0; i < shown.length; i++) {
                    shown[i].setIndexType(types[i]);
                    ((android.view.ViewGroup) getChildAt(0)).addView(shown[i]);
                }
                initTabs();
            }
        };
        // Selecting KDJ and then RSI must clear KDJ's selected state. MACD was never chosen and
        // must stay unselected.
        bar.setCurrentTabIndex("KDJ");
        bar.setCurrentTabIndex("RSI");
        assertFalse(shown[0].isSelected());
        assertFalse(shown[1].isSelected());
        assertTrue(shown[2].isSelected());
        assertEquals("RSI", bar.getCurrentIndexType());
    }

    /** Splitting the resonance bands into runs leaves each day's direction as the data has it. */
    @Test
    public void resonanceRunsKeepTheDaysDirections() {
        // The directions change twice, so each set splits into three runs: [1], [−1, −1], [1].
        int[] dirs = {1, -1, -1, 1};
        ResonanceData resonance = new ResonanceData();
        // The Day and Week sets get identical entries, so both are checked against the same
        // expected directions.
        for (String name : new String[]{"Day", "Week"}) {
            List<ResonanceEntry> entries = new ArrayList<>();
            for (int i = 0; i < dirs.length; i++) {
                entries.add(new ResonanceEntry(dirs[i], 40 + i, 50 + i, i));
            }
            resonance.addDataSet(new ResonanceDataSet(entries, name));
        }
        CombinedData data = new CombinedData();
        data.setData(resonance);
        CombinedChart chart = new CombinedChart(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        chart.setData(data);
        ResonanceRenderer renderer = new ResonanceRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        // Calling initBuffers a second time checks that repeating it does not change any entry's
        // stored direction. Each assertion message names the set label and the entry index.
        renderer.initBuffers();
        renderer.initBuffers();

        for (ResonanceDataSet set : resonance.getDataSets()) {
            for (int i = 0; i < dirs.length; i++) {
                assertEquals(set.getLabel() + " " + i, dirs[i], set.getEntryForIndex(i).getDirRes());
            }
        }
    }

    /**
     * The resonance sub-chart of a stock whose resonance figures have not come yet draws an empty
     * band area.
     */
    @Test
    public void resonanceWithoutFiguresDrawsNothing() {
        List<QuoteData> days = new ArrayList<>();
        DateTime first = new DateTime(2026, 12, 1, 0, 0);
        for (int i = 0; i < 3; i++) {
            QuoteData q = new QuoteData();
            q.open = q.close = q.high = q.low = 10f + i;
            q.tradeDate = first.plusDays(i);
            days.add(q);
        }
        CategoryInfo stock = new CategoryInfo();
        stock.setMarketCode("sh", "600000");
        IndexChartAdapter adapter = new IndexChartAdapter();
        // The resonance figures come as an empty list. The built data must then hold zero
        // resonance datasets.
        adapter.setData(days, stock, LineType.k1d, "GKPGZ", FQType.QFQ, new ArrayList<GkpResponse.DataBean>(), true);
        CombinedData data = adapter.buildChartData(0, days.size());
        assertEquals(0, data.getResonanceData().getDataSetCount());

        CombinedChart chart = new CombinedChart(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        chart.setData(data);
        ResonanceRenderer renderer = new ResonanceRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        renderer.initBuffers();
        // There is no assertion after drawing; the test passes when initBuffers and drawData over
        // zero datasets complete without throwing.
        renderer.drawData(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 200, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** An empty page of newer bars merged into the loaded days leaves those days as they are. */
    @Test
    public void emptyPageOfNewerBarsKeepsTheLoadedDays() {
        List<QuoteData> days = new ArrayList<>();
        DateTime first = new DateTime(2026, 12, 1, 0, 0);
        for (int i = 0; i < 3; i++) {
            QuoteData q = new QuoteData();
            q.open = q.close = q.high = q.low = 10f + i;
            q.tradeDate = first.plusDays(i);
            days.add(q);
        }
        // Each merge helper, given an empty list of newer bars, must return a list that
        // List.equals the loaded days, element by element.
        assertEquals(days, HKUSDataUtil.mergeData(LineType.k1d, days, new ArrayList<QuoteData>()));
        assertEquals(days, ChartUtil.mergeData(days, new ArrayList<QuoteData>()));
    }
}
