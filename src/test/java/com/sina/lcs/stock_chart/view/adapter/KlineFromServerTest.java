/*
 * Loads day K-line history through QuotationApi from a StubServer started for each test, then
 * feeds it to KlineChartAdapter. setUp points AppHostHelper's local environment at the server's
 * host. The test pumps the main looper until the listener receives data, then checks the last
 * day's close and previous close and builds 100 candles. tearDown restores the environment and
 * stops the server.
 */
package com.sina.lcs.stock_chart.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.mikephil.charting.data.CombinedData;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.httpserver.AppHostHelper;
import com.pelrezo.framework.network.httpserver.HostFactoryKtKt;
import com.sina.lcs.QuotationApi;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * A stock's day K-line history as the chart loads it (QuotationApi.reqKLineHistory over the quote
 * history HTTP API, here the stand-in server's v1/http), drawn by the K-line adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameworkApp.class)
public class KlineFromServerTest {

    private StubServer server;
    private int previousEnv;

    @Before
    public void setUp() throws Exception {
        // The server's own host() is handed on below, so the test does not depend on which port it
        // listens on.
        server = new StubServer(0, StubServer.defaultDataDir()).start();
        // Saved so tearDown can put back the environment that the other tests expect.
        previousEnv = AppHostHelper.INSTANCE.getAppEnv();
        AppHostHelper.INSTANCE.setAppEnv(HostFactoryKtKt.APP_LOCAL);
        AppHostHelper.INSTANCE.setLocalHost(server.host());
    }

    @After
    public void tearDown() {
        // the host setting lives in statics that outlast this test
        AppHostHelper.INSTANCE.setAppEnv(previousEnv);
        server.stop();
        IndexFactory.clear();
    }

    @Test
    public void dayKLineHistoryIsLoadedAndDrawn() throws Exception {
        AtomicReference<List<QuoteData>> loaded = new AtomicReference<>();
        // The end time is given in seconds; the reply is expected to hold exactly 100 days.
        QuotationApi.getInstance().reqKLineHistory("SH", "600000", LineType.k1d, 0, System.currentTimeMillis() / 1000, -100,
                new UIDataListener<List<QuoteData>>() {
                    @Override
                    public void onSuccess(List<QuoteData> data) {
                        loaded.set(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure reply ends the test with its code and message instead of
                        // letting the wait run out.
                        throw new AssertionError(code + " " + msg);
                    }
                });
        // The listener is reached through the main looper, so the looper is idled repeatedly, with
        // short sleeps between, until data arrives or 10 seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (loaded.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<QuoteData> days = loaded.get();
        assertNotNull(days);
        assertEquals(100, days.size());
        // the last is the stock's quote (quotes.csv: 浦发银行 10.52 -> 10.61); each day's reference is the day before's close
        assertEquals(10.61f, days.get(99).close, 1e-5);
        assertEquals(10.52f, days.get(99).preClose, 1e-5);
        // Each day's preClose is the close of the day before, which ties the last quote to day 98.
        assertEquals(days.get(98).close, days.get(99).preClose, 1e-5);

        CategoryInfo stock = new CategoryInfo();
        stock.setMarketCode("sh", "600000");
        KlineChartAdapter adapter = new KlineChartAdapter(LineType.k1d);
        adapter.setData(days, stock, LineType.k1d, "MA", FQType.QFQ);
        CombinedData chart = adapter.buildChartData(0, days.size());
        // One candle is expected per loaded day.
        assertEquals(100, chart.getCandleData().getEntryCount());
    }
}
