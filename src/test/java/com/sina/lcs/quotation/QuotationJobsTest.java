package com.sina.lcs.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.sina.lcs.QuoteRoutes;
import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.quoteserver.QuoteServer;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.optional.net.APIClient;
import com.sina.lcs.quotation.optional.net.ObservableConvert;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishiadmin.start.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/**
 * The quotation part's jobs: a stock's detail page with its quotes from the stand-in quote
 * server, and the watch-list tab against the stand-in API server's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class QuotationJobsTest {

    private StartHarness h;
    private ServerSocket quotes;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        // The quote server is found two ports after the API server's on this machine.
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

    /** A stock's detail page shows its name, its last price and the five bid/ask levels. */
    @Test
    public void stockDetailShowsQuoteAndOrderBook() {
        Activity home = h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        StockDetailNavHelper.startStockDetailActivity(home, "sh600519");
        Activity detail = h.followNext();
        assertEquals(QuotationDetailActivity.class, detail.getClass());
        assertTrue("quote: " + h.texts(), h.settleUntil(() -> h.texts().contains("1493.20")));
        assertTrue("order book: " + h.texts(), h.texts().contains("1493.19") && h.texts().contains("1493.21"));
    }

    /** A price the quote server pushes for a stock reaches its open detail page. */
    @Test
    public void pushedPriceReachesStockDetail() throws Exception {
        Activity home = h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        StockDetailNavHelper.startStockDetailActivity(home, "sh600519");
        h.followNext();
        assertTrue("quote: " + h.texts(), h.settleUntil(() -> h.texts().contains("1493.20")));

        QuoteServer.push(quotes, "SH", "600519", 1501.35);
        assertTrue("pushed price: " + h.texts(), h.settleUntil(() -> h.texts().contains("1501.35")));
        assertTrue("order book follows: " + h.texts(), h.texts().contains("1501.34") && h.texts().contains("1501.36"));
    }

    /** The watch-list tab lists the user's stocks from the server; deleting one reaches it. */
    @Test
    public void watchListListsAndDeletesStocks() {
        StartHarness.storeToken(StartHarness.TOKEN);
        h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        h.clickText("自选");
        assertTrue("watch list: " + h.texts(), h.settleUntil(() -> h.texts().contains("浦发银行") && h.texts().contains("平安银行")));

        RecyclerView list = h.view(R.id.lv_stocks);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupWindow menu = shadowOf(StartHarness.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tv_stockitem_delete).performClick();
        assertTrue("after delete: " + h.texts(), h.settleUntil(() -> !h.texts().contains("浦发银行")));
        assertTrue(h.texts().contains("平安银行"));

        MGroupStocksModel kept = RetrofitUtil.getApiServer(APIClient.class, Domain.APP).getStockList("-1")
                .compose(ObservableConvert.<MGroupStocksModel>handleResult()).blockingFirst();
        assertEquals(1, kept.list.size());
        assertEquals("sz000001", kept.list.get(0).symbol);
    }

    /** The day-K tab draws the K-line with its feature buttons; a sub-indicator picked in its popup labels the sub chart. */
    @Test
    public void dayKShowsFeaturesAndChosenSubIndicator() {
        openDetail("sh600519");
        TabLayout chartTabs = h.view(R.id.base_chart_tab_layout);
        chartTabs.getTabAt(2).select();
        h.settle();
        assertTrue("day K: " + h.texts(), h.settleUntil(() -> h.texts().contains("买卖信号")));
        assertTrue(h.view(R.id.kline_chart_view).getHeight() > 0);

        h.click(R.id.tv_pop_sub_type);
        View sheet = shadowOf(StartHarness.app()).getLatestPopupWindow().getContentView();
        StartHarness.findText(sheet, "KDJ").performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        h.settle();
        assertEquals("KDJ", ((TextView) h.view(R.id.tv_pop_sub_type)).getText().toString());
    }

    /** The detail page's 资金 tab shows its funds tabs. */
    @Test
    public void fundsTabShowsItsTabs() {
        openDetail("sh600519");
        TabLayout tabs = h.view(R.id.tab_containerlayout).findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertTrue("funds: " + h.texts(), h.settleUntil(() -> h.texts().contains("今日资金")));
    }

    /** An index opened by its code alone is titled by its name, and the prices pushed for it reach the page. */
    @Test
    public void indexDetailShowsNameAndPushedPrice() throws Exception {
        openDetail("sz399006");
        assertTrue("title: " + h.texts(), h.settleUntil(() -> "创业板指".contentEquals(((TextView) h.view(R.id.lcs_title)).getText())));
        QuoteServer.push(quotes, "SZ", "399006", 2190.55);
        assertTrue("pushed price: " + h.texts(), h.settleUntil(() -> h.texts().contains("2190.55")));
    }

    private void openDetail(String symbol) {
        Activity home = h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        StockDetailNavHelper.startStockDetailActivity(home, symbol);
        assertEquals(QuotationDetailActivity.class, h.followNext().getClass());
        h.settle();
    }
}
