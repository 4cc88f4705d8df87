package com.sina.lcs.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import com.sina.lcs.QuoteRoutes;
import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.quoteserver.QuoteServer;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.ChartTabLayout;
import com.sina.lcs.stock_chart.LandscapeQuotationDetailActivity;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.licaishiadmin.start.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The landscape chart screen as the stock detail page opens it: the chart's fullscreen button
 * hands the stock over, and the landscape screen shows its quote and intraday chart from the quote
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LandscapeChartTest {

    private StartHarness h;
    private ServerSocket quotes;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        quotes = QuoteServer.start(h.server.port() + 2, "stubs/quote-server/data/quotes.csv");
        // The app's quote connection (a singleton) may still be on an earlier test's server: it is
        // dropped the app's way, so the quotes come from this one.
        QuoQasSocketManager.getInstance().disConnected();
        QuoteRoutes.init(StartHarness.app());
    }

    @After
    public void tearDown() throws Exception {
        h.close();
        quotes.close();
    }

    @Test
    public void fullscreenShowsTheStocksChartInLandscape() {
        Activity home = h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        StockDetailNavHelper.startStockDetailActivity(home, "sh600519");
        h.followNext();
        assertTrue("quote: " + h.texts(), h.settleUntil(() -> h.texts().contains("1493.20")));
        // The detail page's intraday chart is drawn before the user goes fullscreen; the landscape
        // screen shares its presenter (ChartDataMemoryCache) and draws that data on resume.
        AvgChartView<?> detailChart = find(h.current().getWindow().getDecorView(), AvgChartView.class);
        assertTrue("detail intraday points", h.settleUntil(() -> detailChart.getData() != null && detailChart.getData().getEntryCount() > 0));

        // The admin build hides the chart's fullscreen button (TargetAppUtil.isAdminApp); its click
        // is what opens the landscape screen.
        h.current().findViewById(R.id.iv_fullscreen).performClick();
        Activity landscape = h.followNext();
        assertEquals(LandscapeQuotationDetailActivity.class, landscape.getClass());
        assertTrue("header: " + h.texts(), h.settleUntil(() -> h.texts().contains("600519") && h.texts().contains("1493.20")));
        AvgChartView<?> chart = find(landscape.findViewById(R.id.chart_container), AvgChartView.class);
        assertTrue("intraday points", h.settleUntil(() -> chart.getData() != null && chart.getData().getEntryCount() > 0));

        // The day-K page takes the landscape chart's sizes.
        ((TabLayout) landscape.findViewById(R.id.base_chart_tab_layout)).getTabAt(2).select();
        h.settle();
        KlineChartView<?> kline = find(landscape.findViewById(R.id.chart_container), KlineChartView.class);
        assertTrue("day K drawn", kline != null && kline.getHeight() > 0);
    }

    /** Opened without a stock, the landscape screen closes instead of crashing. */
    @Test
    public void withoutAStockTheScreenCloses() {
        Activity landscape = h.start(new Intent().setClassName(StartHarness.app(), LandscapeQuotationDetailActivity.class.getName()));
        assertTrue(landscape.isFinishing());
    }

    /** The period strip set up in portrait (minutes folded under 分钟), then again in landscape: each tab picked reports its own period, once. */
    @Test
    public void periodStripSetUpAgainInLandscapeReportsEachPickOnce() {
        ChartTabLayout strip = new ChartTabLayout(new ContextThemeWrapper(StartHarness.app(), R.style.AppTheme));
        List<LineType> picked = new ArrayList<>();
        strip.setOnChartTabListener(new OnChartTabListener() {
            @Override
            public void onLineTypeChanged(LineType newLineType, LineType oldLineType, String tabName) {
                picked.add(newLineType);
            }

            @Override
            public boolean displaySignalInfo() {
                return false;
            }
        });
        List<LineType> periods = Arrays.asList(LineType.avg, LineType.avg5d, LineType.k1d, LineType.k1w, LineType.k1M, LineType.k1m, LineType.k5m);
        strip.init(LineType.avg, false, periods);
        strip.init(LineType.avg, true, periods);
        picked.clear();
        strip.getTabAt(5).select();
        strip.getTabAt(1).select();
        assertEquals(Arrays.asList(LineType.k1m, LineType.avg5d), picked);
    }

    /** A period at the edge of the 分钟 popup is picked: the first folded one as portrait's default, the last one in landscape (no popup there). */
    @Test
    public void periodAtThePopupEdgeIsPicked() {
        ChartTabLayout strip = new ChartTabLayout(new ContextThemeWrapper(StartHarness.app(), R.style.AppTheme));
        List<LineType> picked = new ArrayList<>();
        strip.setOnChartTabListener(new OnChartTabListener() {
            @Override
            public void onLineTypeChanged(LineType newLineType, LineType oldLineType, String tabName) {
                picked.add(newLineType);
            }

            @Override
            public boolean displaySignalInfo() {
                return false;
            }
        });
        List<LineType> periods = Arrays.asList(LineType.avg, LineType.avg5d, LineType.k1d, LineType.k1w, LineType.k1M, LineType.k1m, LineType.k5m);
        strip.init(LineType.k1m, false, periods);
        strip.init(LineType.avg, true, periods);
        strip.performSelect(LineType.k5m);
        assertEquals(Arrays.asList(LineType.k1m, LineType.avg, LineType.k5m), picked);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
