package com.sina.lcs.aquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.QuoteRoutes;
import com.sina.licaishiadmin.start.StartHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The market part's jobs (market home, plate ranking, stock search, diagnosis page) against the
 * stand-in API server, through the app's host setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MarketJobsTest {

    private static final String HOME = "com.sina.lcs.aquote.home.";
    private static final String DETAIL = "com.sina.lcs.quotation.QuotationDetailActivity";

    private StartHarness h;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        // The quote screens' service, as ARouter finds it on an installed app.
        QuoteRoutes.init(StartHarness.app());
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    private Intent intent(String className) {
        return new Intent().setClassName(StartHarness.app(), className);
    }

    /**
     * The stock tab opens on the market home, its Shanghai/Shenzhen page with its sections from
     * the server.
     */
    @Test
    public void marketHomeShowsSectionsAndIndices() throws Exception {
        h.start(intent(HOME + "EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment")
                .putExtra("frag_title", "行情"));
        assertTrue("hot plates from stockQuotationNew: " + h.texts(),
                h.settleUntil(() -> h.texts().contains("半导体")));
        assertTrue(h.texts().contains("贵州茅台"));

        h.clickText("指数");
        assertTrue("index names: " + h.texts(), h.settleUntil(() -> h.texts().contains("上证指数")));
    }

    /** Plate ranking: pages load to the end, the change column sorts, an error shows its state. */
    @Test
    public void plateRankingSortsPagesAndShowsErrors() throws Exception {
        Activity activity = h.start(intent(HOME + "PlateRankActivity"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Scrolling to the end asks for the next page until the server has no more.
        assertTrue("plates to the last page: " + h.texts(), h.settleUntil(() -> {
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return h.texts().contains("已全部加载");
        }));
        List<String> texts = h.texts();
        // The industry plates, rises first.
        assertTrue(texts.contains("半导体") && texts.contains("房地产"));
        assertTrue(texts.indexOf("半导体") < texts.indexOf("房地产"));

        h.click(R.id.tv_profit);
        assertTrue(h.settleUntil(() -> {
            list.scrollToPosition(0);
            List<String> t = h.texts();
            return t.contains("房地产") && t.contains("煤炭") && t.indexOf("房地产") < t.indexOf("煤炭");
        }));
        list.scrollToPosition(0);
        h.settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent plate = StartHarness.peekStarted();
        assertNotNull(plate);
        assertEquals(HOME + "InPlateRankActivity", plate.getComponent().getClassName());
        assertEquals("BK0010", plate.getStringExtra("plate_key"));
        // The plate's stocks, rises first; a stock leads to its detail page.
        h.followNext();
        assertTrue("stocks of the plate: " + h.texts(), h.settleUntil(() -> h.texts().contains("万科A")));
        RecyclerView stocks = h.current().findViewById(R.id.recycler_view);
        stocks.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = StartHarness.peekStarted();
        assertNotNull(detail);
        assertEquals(DETAIL, detail.getComponent().getClassName());
        assertEquals("sh600048", detail.getStringExtra("symbol_key"));

        h.server.stop();
        h.start(intent(HOME + "PlateRankActivity"));
        assertTrue("error state: " + h.texts(), h.settleUntil(() -> {
            View error = h.view(R.id.tv_refresh);
            return error != null && error.isShown();
        }));
    }

    /** Stock search: results for a keyword, a tapped result opens the detail and is kept as history. */
    @Test
    public void searchFindsStocksAndKeepsHistory() throws Exception {
        h.start(intent(HOME + "SearchStockActivity"));
        h.type(R.id.et_search_key, "酒");
        assertTrue(h.settleUntil(() -> h.texts().contains("五粮液")));
        RecyclerView list = h.view(R.id.rv_stocks);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = StartHarness.peekStarted();
        assertNotNull(detail);
        assertEquals(DETAIL, detail.getComponent().getClassName());

        h.type(R.id.et_search_key, "");
        assertTrue("history: " + h.texts(), h.settleUntil(() -> h.texts().contains("贵州茅台")
                && !h.texts().contains("五粮液")));
    }

    /** The diagnosis page loads from the stand-in server and its links open the stock search. */
    @Test
    public void diagnosisPageComesFromTheServer() throws Exception {
        Activity activity = h.start(intent("com.sina.lcs.diagnose.AIandTrendNewActivity"));
        WebView web = activity.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(h.server.host() + "/FE_vue_wap/investingStock.html", url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            assertTrue(out.toString(StandardCharsets.UTF_8.name()).contains("AI诊股"));
        }

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "lcsjumpadminnative://open?params=%7B%22type%22%3A%226.5%22%7D");
        Intent search = StartHarness.peekStarted();
        assertNotNull(search);
        assertEquals("com.sina.lcs.diagnose.search.StockSearchActivity", search.getComponent().getClassName());
    }

    /** The ranking block's 查看更多 opens the full rankings with their 涨幅榜/跌幅榜... choices. */
    @Test
    public void rankingsShowTheirChoices() throws Exception {
        h.start(intent(HOME + "EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        assertTrue("ranking block: " + h.texts(), h.settleUntil(() -> h.texts().contains("跌幅榜")));
        h.clickText("查看更多");
        h.followNext();
        assertEquals(HOME + "StockRankPageListActivity", h.currentName());
        assertTrue("choices: " + h.texts(), h.settleUntil(() -> h.texts().contains("跌幅榜")));
    }

    /** 昨日涨停表现 lists yesterday's limit-up stocks in rows. */
    @Test
    public void yesterdayLimitUpsAreListed() throws Exception {
        h.start(intent(HOME + "YesterdaySurveyActivity"));
        assertTrue("rows: " + h.texts(), h.settleUntil(() -> h.texts().contains("中芯国际")));
    }

    /** The funds list binds its rows' figures. */
    @Test
    public void fundsListBindsRows() throws Exception {
        h.start(intent(HOME + "FundsListActivity").putExtra("CURRENT_TYPE", "沪深"));
        assertTrue(h.settleUntil(() -> h.view(R.id.item_funds_content_rate) instanceof TextView));
    }

    /** The new-stock signal list shows its column heads. */
    @Test
    public void newStockSignalListShowsHeads() throws Exception {
        h.start(intent("com.sina.lcs.aquote.quote.HSNewSignalStockRankActivity"));
        assertTrue(h.settleUntil(() -> h.view(R.id.tv_rate) instanceof TextView && h.view(R.id.recycler_view) != null));
    }

    /** The diagnosis search screen shows its field and result list. */
    @Test
    public void diagnosisSearchShowsFieldAndList() throws Exception {
        h.start(intent("com.sina.lcs.diagnose.search.StockSearchActivity"));
        assertTrue(h.view(R.id.et_search_key).getHeight() > 0);
        assertTrue(h.view(R.id.progress_widget).getHeight() > 0);
    }

    /** 新股与次新股: each tab lists the new stocks by its own ranking (the server's ipo_type). */
    @Test
    public void newStockTabsListTheNewStocks() throws Exception {
        h.start(intent("com.sina.lcs.aquote.quote.HSNewSignalStockRankActivity"));
        // The four tabs' pages are all laid out: 健尔康 (below its issue price) in each, 艾森新材 not among 破发股票.
        assertTrue("tabs: " + h.texts(), h.settleUntil(() -> java.util.Collections.frequency(h.texts(), "健尔康") == 4));
        assertEquals(3, java.util.Collections.frequency(h.texts(), "艾森新材"));
    }
}
