package com.sina.lcs.aquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.QuoteRoutes;
import com.google.gson.Gson;
import com.sina.lcs.aquote.home.IndexAllActivity;
import com.sina.lcs.aquote.home.adapter.HSQuoteRecycleAdapter;
import com.sina.lcs.aquote.home.adapter.HotStocksAdapter;
import com.sina.lcs.aquote.home.adapter.HotStocksHistoryAdapter;
import com.sina.lcs.aquote.home.entity.HSQuoteItem;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.aquote.viewholder.WinnerListVH;
import com.sina.lcs.aquote.home.view.WinnerView;
import com.sina.lcs.aquote.widgets.MapLayoutView;
import com.sina.lcs.diagnose.search.StockSearchActivity;
import com.sina.lcs.quotation.fragment.ShapeNewStockFragment;
import com.sina.lcs.quotation.model.HotStocksForesightBean.DataBean;
import com.sina.lcs.quotation.model.NWinnerListModel;
import com.sina.lcs.quoteserver.QuoteServer;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.licaishiadmin.start.StartHarness;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
    private ServerSocket quotes;
    private HttpServer other;

    @Before
    public void setUp() throws Exception {
        h = new StartHarness();
        // The quote screens' service, as ARouter finds it on an installed app.
        QuoteRoutes.init(StartHarness.app());
    }

    @After
    public void tearDown() throws Exception {
        if (h != null) {
            h.close();
        }
        if (quotes != null) quotes.close();
        if (other != null) other.stop(0);
    }

    /** A server of its own answering every path with this body, the app's host set to it (close() sets it back). */
    private void answerAll(String body) throws Exception {
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        other.start();
        StartHarness.useLocalServer("http://127.0.0.1:" + other.getAddress().getPort());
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
        assertTrue(h.texts().contains("万科A"));
        // A hot plate's rate is the mean of its stocks' (白酒: +0.89%, +1.65%, +1.95%, -0.93%), its leader the best of them, the plates ranked by it.
        List<String> t = h.texts();
        assertEquals(List.of("白酒", "+0.89%", "泸州老窖", "+1.95%"), t.subList(t.indexOf("白酒"), t.indexOf("白酒") + 4));
        assertTrue(t.indexOf("白酒") < t.indexOf("光伏设备") && t.indexOf("光伏设备") < t.indexOf("半导体"));
        // A hot plate's leader has the change the 涨幅榜 gives it, at the price the quote stand-in quotes.
        List<String> plates = t.subList(t.indexOf("热点板块"), t.size());
        assertEquals("+2.20%", plates.get(plates.indexOf("阳光电源") + 1));
        onMarket("今日涨幅");
        assertTrue("ranking rows: " + h.texts(), h.settleUntil(() -> h.texts().contains("87.76")));
        t = h.texts();
        assertEquals(List.of("阳光电源", "300274", "87.76", "+2.20%"), t.subList(t.lastIndexOf("阳光电源"), t.lastIndexOf("阳光电源") + 4));
        // 涨停表现: each row its day's change and its own limit-up history.
        h.clickText("涨停表现");
        assertTrue("limit-up rows: " + h.texts(), h.settleUntil(() -> h.texts().contains("3连板")));
        List<String> up = h.texts().subList(h.texts().indexOf("涨停历史"), h.texts().size());
        assertEquals(List.of("贵州茅台", "600519", "1493.20", "+0.89%", "3连板"), up.subList(up.indexOf("贵州茅台"), up.indexOf("贵州茅台") + 5));
        assertEquals(List.of("隆基绿能", "601012", "20.14", "-1.52%", "7天2板"), up.subList(up.indexOf("隆基绿能"), up.indexOf("隆基绿能") + 5));
        // the index cards' last page holds 更多指数, which opens all the indices
        androidx.viewpager.widget.ViewPager cards = h.view(R.id.viewpager_view);
        cards.setCurrentItem(cards.getAdapter().getCount() - 1);
        h.settle();
        assertEquals(HOME + "IndexAllActivity", tap(StartHarness.findText(cards, "更多指数")).getComponent().getClassName());
        // turned, the indices' screen still holds one index list
        org.robolectric.android.controller.ActivityController<IndexAllActivity> all =
                org.robolectric.Robolectric.buildActivity(IndexAllActivity.class, intent(HOME + "IndexAllActivity")).setup().recreate();
        h.settle();
        assertEquals(1, ((ViewGroup) all.get().findViewById(R.id.fragment_container)).getChildCount());
        all.pause().stop().destroy();

        // the 指数/沪深 strip is there to be tapped
        assertTrue(StartHarness.findText(h.view(R.id.mTabIndicator), "指数").getHeight() > 0);
        h.clickText("指数");
        assertTrue("index names: " + h.texts(), h.settleUntil(() -> h.texts().contains("上证指数")));
    }

    /**
     * The market page's sections are read in rows, and each entry a user taps opens its screen: the
     * survey's limit-ups, yesterday's limit-ups and fund inflow, a hot plate, all strong stocks.
     */
    @Test
    public void marketEntriesOpenTheirScreens() throws Exception {
        quotes = QuoteServer.start(h.server.port() + 2, "stubs/quote-server/data/quotes.csv");
        QuoteServer.push(quotes, "SZ", "301588", 19.20); // 美新科技 from 22.10 to 19.20: -9.94% on 21.32
        h.start(intent(HOME + "EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        assertTrue("survey: " + h.texts(), h.settleUntil(() -> h.texts().contains("-123.40亿")));
        // 资金净流入's stock is the head of 主力资金 by 主力净流入.
        assertEquals("万科A", h.texts().get(h.texts().indexOf("-123.40亿") + 1));

        Intent handicap = tap(onMarket("涨停"));
        assertEquals(HOME + "HandicapChangeActivity", handicap.getComponent().getClassName());
        assertEquals(HOME + "YesterdaySurveyActivity", tap(onMarket("昨日涨停表现")).getComponent().getClassName());
        assertEquals(HOME + "FundsListActivity", tap(onMarket("资金净流入")).getComponent().getClassName());
        Intent plate = tap(onMarket("半导体"));
        assertEquals("com.sina.licaishiadmin.ui.activity.LinkDetailActivity", plate.getComponent().getClassName());
        assertTrue(plate.getStringExtra("base_url").contains("plate_id=BK"));
        View strong = (View) onMarket("五日强势股").getParent();
        assertEquals("com.sina.lcs.aquote.quote.StockRankActivity", tap(StartHarness.findText(strong, "查看全部")).getComponent().getClassName());
        // 市场机会 at the list's end: a finger's tap on each tab shows that page's rows on screen, under the tabs.
        for (int i = 0; i < 20 && h.view(R.id.rc_list).canScrollVertically(1); i++) dragUp(h.view(R.id.rc_list));
        for (String[] tab : new String[][] {{"龙虎动态", "中信证券上海溧阳路"}, {"新股与次新股", "艾森新材"}, {"买卖信号", "贵州茅台"}}) {
            h.touch(onMarket(tab[0]));
            View pages = h.view(R.id.vp_market_chance), row = StartHarness.findText(pages, tab[1]);
            assertTrue(tab[0] + " shows " + tab[1], row.getHeight() > 0 && row.getGlobalVisibleRect(new android.graphics.Rect()));
            assertTrue(((View) pages.getParent()).findViewById(R.id.tab_layout).getBottom() <= pages.getTop());
            if (tab[0].equals("新股与次新股")) { // the second row's stock inside the page too, and a finger's tap opens it
                // each change in its own sign's colour: 美新科技 falling, 艾森新材 rising
                assertEquals(ColorValue.COLOR_FALL, ((TextView) StartHarness.findText(pages, "-9.94%")).getCurrentTextColor());
                assertEquals(ColorValue.COLOR_RISE, ((TextView) StartHarness.findText(pages, "+2.74%")).getCurrentTextColor());
                View fourth = (View) StartHarness.findText(pages, "亚联机械").getParent();
                int[] at = new int[2], in = new int[2];
                fourth.getLocationInWindow(at);
                pages.getLocationInWindow(in);
                assertTrue("亚联机械 in the page", fourth.getHeight() > 0 && at[1] + fourth.getHeight() <= in[1] + pages.getHeight());
                h.touch(fourth);
                Intent stock = shadowOf(StartHarness.app()).getNextStartedActivity();
                assertEquals(DETAIL, stock.getComponent().getClassName());
                assertEquals("sz001395", stock.getStringExtra("symbol_key"));
            }
        }
        // 查看更多形态好股 opens the 买卖信号 lists: a tap on each tab shows its own stocks at their quotes' prices, to the list's end.
        h.start(tap(StartHarness.findText(h.view(R.id.vp_market_chance), "查看更多形态好股 >")));
        String[][] signals = {{"MACD金叉", "贵州茅台", "1493.20"}, {"MACD底背离", "隆基绿能", "20.14"}, {"KDJ金叉", "宁德时代", "266.35"}, {"KDJ底背离", "万科A", "8.02"}};
        assertTrue("signal rows: " + h.texts(), h.settleUntil(() -> h.texts().contains("万科A")));
        // the line under the tabs opens its sheet, the line's words shown under the sheet's title
        String macd = "日线MACD指标DIF上穿DEA形成金叉的个股";
        h.touch(StartHarness.findText(h.view(R.id.vp_signal_new), macd));
        TextView line = h.dialog().findViewById(R.id.tv_content);
        assertEquals(macd, line.getText().toString());
        assertTrue(line.isShown() && line.getHeight() > 0 && line.getGlobalVisibleRect(new android.graphics.Rect()));
        h.click(R.id.iv_dismiss);
        for (String[] tab : signals) {
            h.touch(StartHarness.findText(h.view(R.id.tab_titles), tab[0]));
            // a frame drawn, in which the pager's scroll to the tab's page runs (Robolectric draws none of its own)
            View window = h.current().getWindow().getDecorView();
            window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            View name = StartHarness.findText(h.view(R.id.vp_signal_new), tab[1]), list = name;
            while (!(list instanceof RecyclerView)) list = (View) list.getParent();
            assertTrue(tab[0] + " shows " + tab[1], name.getGlobalVisibleRect(new android.graphics.Rect()));
            assertTrue(StartHarness.textsOf(list).contains(tab[2]) && StartHarness.findText(list, "已全部加载") != null);
            for (String[] other : signals) assertEquals(other == tab, StartHarness.findText(list, other[1]) != null);
        }

        // 盘口异动's 板块异动: 白酒 at the plate list's change (the mean of its stocks' as quoted), 贵州茅台 at its quote's.
        h.start(handicap);
        h.clickText("板块异动");
        assertTrue("plate changes: " + h.texts(), h.settleUntil(() -> h.texts().contains("白酒")));
        View plateRow = (View) StartHarness.findText(h.view(R.id.view_pager), "白酒").getParent();
        assertEquals("+0.89%", ((TextView) plateRow.findViewById(R.id.tv_udr)).getText().toString());
        assertEquals("+0.89%", ((TextView) plateRow.findViewById(R.id.tv_stock_udr1)).getText().toString());
    }

    /** The view showing these words in the market list, scrolled into view. */
    private View onMarket(String text) {
        RecyclerView list = h.view(R.id.rc_list);
        View v = StartHarness.findText(list, text);
        for (int i = 0; v == null && i < list.getAdapter().getItemCount(); i++) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            h.settle();
            v = StartHarness.findText(list, text);
        }
        assertNotNull("no " + text + ": " + h.texts(), v);
        return v;
    }

    /** Taps the words as a finger would (the nearest clickable view under them); the screen asked for. */
    private Intent tap(View v) {
        String text = String.valueOf(((TextView) v).getText());
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(text + " can be reached", v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        Intent started = shadowOf(StartHarness.app()).getNextStartedActivity();
        assertNotNull(text + " opens nothing", started);
        return started;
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
        // The plates, rises first: each plate's rate the mean of its stocks' as quoted (房地产 +0.97%, 半导体 -0.75%).
        assertTrue(texts.contains("半导体") && texts.contains("房地产"));
        assertTrue(texts.indexOf("房地产") < texts.indexOf("半导体"));

        h.click(R.id.tv_profit);
        assertTrue(h.settleUntil(() -> {
            list.scrollToPosition(0);
            List<String> t = h.texts();
            return t.contains("证券") && t.contains("半导体") && t.indexOf("证券") < t.indexOf("半导体");
        }));
        list.scrollToPosition(0);
        h.settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent plate = StartHarness.peekStarted();
        assertNotNull(plate);
        assertEquals(HOME + "InPlateRankActivity", plate.getComponent().getClassName());
        assertEquals("BK0201", plate.getStringExtra("plate_key"));
        // The plate's stocks, rises first, at the quote stand-in's price and change; a stock leads to its detail page.
        h.followNext();
        assertTrue("stocks of the plate: " + h.texts(), h.settleUntil(() -> h.texts().contains("上海医药")));
        List<String> inPlate = h.texts();
        assertEquals(inPlate.toString(), List.of("15.42", "-1.09%"), inPlate.subList(inPlate.indexOf("上汽集团") + 2, inPlate.indexOf("上汽集团") + 4));
        assertTrue(inPlate.indexOf("上汽集团") < inPlate.indexOf("上海医药"));
        RecyclerView stocks = h.current().findViewById(R.id.recycler_view);
        // one line a stock under the named columns
        assertEquals("涨跌幅", ((TextView) h.view(R.id.tv_profit)).getText().toString());
        assertFalse("no empty text under the rows: " + h.texts(), h.texts().contains("暂无数据"));
        View stock = stocks.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(stock.getHeight() < 3 * stock.findViewById(R.id.tv_stock_name).getHeight());
        stocks.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = StartHarness.peekStarted();
        assertNotNull(detail);
        assertEquals(DETAIL, detail.getComponent().getClassName());
        assertEquals("sh600104", detail.getStringExtra("symbol_key"));

        h.server.stop();
        h.start(intent(HOME + "PlateRankActivity"));
        assertTrue("error state: " + h.texts(), h.settleUntil(() -> {
            View error = h.view(R.id.tv_refresh);
            return error != null && error.isShown();
        }));
    }

    /** A plate list whose first page is empty shows its empty state, not the spinner. */
    @Test
    public void plateRankingShowsAnEmptyFirstPage() throws Exception {
        answerAll("{\"status\":0,\"code\":0,\"data\":{\"total\":0,\"totalPage\":1,\"data\":[]}}");
        h.start(intent(HOME + "PlateRankActivity"));
        assertTrue("empty state: " + h.texts(), h.settleUntil(() -> h.texts().contains("暂无数据")));
    }

    /** Plate and stock rank lists whose answer has no data, or whose request fails, show their error view. */
    @Test
    public void rankListsShowAFailedLoad() throws Exception {
        answerAll("{\"status\":0,\"code\":0}");
        h.start(intent(HOME + "PlateRankActivity"));
        assertTrue("plates: " + h.texts(), h.settleUntil(() -> h.view(R.id.tv_refresh) != null && h.view(R.id.tv_refresh).isShown()));
        Intent rank = intent("com.sina.lcs.aquote.quote.stockrank.StockRankActivity").putExtra("rank_type", 512)
                .putExtra("rank_types", new String[]{"最新价", "涨跌幅"}).putExtra("title", "科创").putExtra("record_title", "科创");
        h.start(rank);
        assertTrue("stocks: " + h.texts(), h.settleUntil(() -> h.view(R.id.tv_refresh) != null && h.view(R.id.tv_refresh).isShown()));
        other.stop(0);
        h.start(rank);
        assertTrue("stocks: " + h.texts(), h.settleUntil(() -> h.view(R.id.tv_refresh) != null && h.view(R.id.tv_refresh).isShown()));
    }

    /** 科创板's declared files: a pull-to-refresh that fails ends its spinner. */
    @Test
    public void keChuangFilesEndAFailedRefresh() throws Exception {
        h.start(intent(HOME + "KeChuangFileActivity").putExtra("id", "9001").putExtra("dclr_state", "2"));
        assertTrue("files: " + h.texts(), h.settleUntil(() -> h.texts().contains("华芯微电首次公开发行股票并在科创板上市招股说明书（申报稿）")));
        h.server.stop();
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = h.view(R.id.refresh_layout);
        assertTrue(refresh.autoRefresh());
        h.settle();
        assertTrue("state " + refresh.getState(), h.settleUntil(() -> !refresh.isRefreshing()));
    }

    /** Stock search: results for a keyword, a tapped result opens the detail and is kept as history. */
    @Test
    public void searchFindsStocksAndKeepsHistory() throws Exception {
        h.start(intent(HOME + "SearchStockActivity"));
        h.type(R.id.et_search_key, "酒");
        assertTrue(h.settleUntil(() -> h.texts().contains("五粮液")));
        RecyclerView list = h.view(R.id.rv_stocks);
        View found = list.findViewHolderForAdapterPosition(0).itemView;
        // name, code, market and + 自选 in one line
        assertTrue(found.getHeight() < 3 * found.findViewById(R.id.tv_name).getHeight());
        found.performClick();
        Intent detail = StartHarness.peekStarted();
        assertNotNull(detail);
        assertEquals(DETAIL, detail.getComponent().getClassName());

        h.type(R.id.et_search_key, "");
        assertTrue("history: " + h.texts(), h.settleUntil(() -> h.texts().contains("贵州茅台")
                && !h.texts().contains("五粮液")));
    }

    /** Hot stocks come from the suggest endpoint, whose reply is script text: its entries in order. */
    @Test
    public void hotStocksReadTheSuggestReply() throws Exception {
        answerAll("var suggestData=\"贵州茅台,11,600519,sh600519,贵州茅台;五粮液,11,000858,sz000858,五粮液\";");
        List<Object> got = new ArrayList<>();
        com.sina.lcs.aquote.utils.SearchStockApi.getHotStocks("hot", new com.pelrezo.framework.network.volley.UIDataListener() {
            @Override public void onFailure(int code, String message) { got.add(code + " " + message); }
            @Override public void onSuccess(Object data) { got.add(data); }
        });
        assertTrue(h.settleUntil(() -> !got.isEmpty()));
        assertEquals(List.of(List.of("贵州茅台,11,600519,sh600519,贵州茅台", "五粮液,11,000858,sz000858,五粮液")), got);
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
        // the page's back control has its icon's size and closes the page
        View back = activity.findViewById(R.id.mBack);
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    /** The ranking block's 查看更多 opens the full rankings with their 涨幅榜/跌幅榜... choices. */
    @Test
    public void rankingsShowTheirChoices() throws Exception {
        h.start(intent(HOME + "EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        assertTrue("market page: " + h.texts(), h.settleUntil(() -> h.texts().contains("半导体")));
        onMarket("跌幅榜");
        // The block's rows show the columns its 涨幅榜 header names: no middle column.
        View block = StartHarness.findText(h.topView(), "今日涨幅");
        while (block.findViewById(R.id.recycler_view) == null) {
            block = (View) block.getParent();
        }
        RecyclerView rows = block.findViewById(R.id.recycler_view);
        assertTrue(h.settleUntil(() -> rows.getChildCount() > 0));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_percent).getVisibility());
        // the chosen ranking stands out from the others
        View choices = h.view(R.id.radio_group_sustain);
        int chosen = ((TextView) StartHarness.findText(choices, "涨幅榜")).getCurrentTextColor();
        assertNotEquals(chosen, ((TextView) StartHarness.findText(choices, "跌幅榜")).getCurrentTextColor());
        h.clickText("查看更多");
        h.followNext();
        assertEquals(HOME + "StockRankPageListActivity", h.currentName());
        assertTrue("choices: " + h.texts(), h.settleUntil(() -> h.texts().contains("跌幅榜")));
        h.clickText("跌幅榜");
        assertEquals(chosen, ((TextView) StartHarness.findText(h.topView(), "跌幅榜")).getCurrentTextColor());
        assertNotEquals(chosen, ((TextView) StartHarness.findText(h.topView(), "涨幅榜")).getCurrentTextColor());
        h.clickText("涨幅榜");
        assertTrue("rows: " + h.texts(), h.settleUntil(() -> h.texts().contains("+2.80%")));
        // A row shows its ranked figure within the row's height, beside the name.
        View row = (View) StartHarness.findText(h.view(R.id.recycler_view), "保利发展").getParent().getParent().getParent();
        View rate = row.findViewById(R.id.tv_rate);
        assertTrue(rate.getBottom() <= row.getHeight() && rate.getLeft() > row.findViewById(R.id.tv_stock_name).getRight());
        // the title bar's back button closes the page
        androidx.appcompat.widget.Toolbar bar = h.view(R.id.common_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(h.current().isFinishing());
    }

    /**
     * 昨日涨停表现 lists yesterday's limit-up stocks: 今日涨幅榜 by the day's change, highest first, 今日跌幅榜 lowest first,
     * each stock with one 连板数; the market card's figure is the list's mean change.
     */
    @Test
    public void yesterdayLimitUpsAreListed() throws Exception {
        h.start(intent(HOME + "EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        assertTrue("survey: " + h.texts(), h.settleUntil(() -> h.texts().contains("-123.40亿")));
        View label = onMarket("昨日涨停表现");
        String figure = ((TextView) ((View) label.getParent()).findViewById(R.id.tv_pre_ud_limit)).getText().toString();
        h.start(tap(label));
        assertTrue("rows: " + h.texts(), h.settleUntil(() -> ydayRows(0).size() == 8));
        h.clickText("今日跌幅榜");
        assertTrue("rows: " + h.texts(), h.settleUntil(() -> ydayRows(1).size() == 8));
        List<String[]> up = ydayRows(0), down = ydayRows(1);
        double sum = 0;
        for (int i = 0; i < up.size(); i++) {
            sum += change(up.get(i));
            assertTrue(i == 0 || change(up.get(i - 1)) >= change(up.get(i)));
            assertTrue(i == 0 || change(down.get(i - 1)) <= change(down.get(i)));
            for (String[] d : down) if (d[0].equals(up.get(i)[0])) assertEquals(up.get(i)[2], d[2]);
        }
        assertEquals(String.format("%+.2f%%", sum / up.size()), figure);
    }

    /** A 昨日涨停表现 page's rows as its list binds them: {name, change, 连板数}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String[]> ydayRows(int page) {
        androidx.viewpager.widget.ViewPager pager = h.view(R.id.view_pager);
        View view = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        RecyclerView list = view == null ? null : view.findViewById(R.id.recycler_view);
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.Adapter a = list.getAdapter();
            RecyclerView.ViewHolder row = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(row, i);
            rows.add(new String[]{((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString(),
                    ((TextView) row.itemView.findViewById(R.id.tv_udr)).getText().toString(),
                    ((TextView) row.itemView.findViewById(R.id.tv_indicator3)).getText().toString()});
        }
        return rows;
    }

    private static double change(String[] row) {
        return Double.parseDouble(row[1].replace("%", ""));
    }

    /**
     * The funds list: a stock's figures on its name's line, under the column header, at the quote stand-in's price
     * and change; the rows in the order of the column sorted (大单净量 at first, then 涨跌幅 tapped); scrolled down, each
     * row once; 行业 its plates; 自选 the watch-list's A-shares alone.
     */
    @Test
    public void fundsListBindsRows() throws Exception {
        h.start(intent(HOME + "FundsListActivity").putExtra("CURRENT_TYPE", "沪深"));
        assertTrue(h.settleUntil(() -> h.texts().contains("万科A") && h.texts().contains("-0.87%")));
        List<String> t = h.texts();
        assertEquals("8.02", t.get(t.indexOf("-0.87%") - 1));
        // 大单净量 (the large orders' net over the main funds traded), most first: 万科A 0.39, 泸州老窖 0.36, 韦尔股份 0.33.
        assertTrue(t.indexOf("万科A") < t.indexOf("泸州老窖") && t.indexOf("泸州老窖") < t.indexOf("韦尔股份"));
        assertEquals("0.39", ((TextView) fundsFigures("万科A").findViewById(R.id.item_funds_content_net_max_ord)).getText().toString());
        int[] name = new int[2];
        int[] rate = new int[2];
        int[] head = new int[2];
        StartHarness.findText(h.topView(), "万科A").getLocationOnScreen(name);
        StartHarness.findText(h.topView(), "-0.87%").getLocationOnScreen(rate);
        h.view(R.id.funds_rate).getLocationOnScreen(head);
        assertTrue(rate[0] > name[0] && Math.abs(rate[1] - name[1]) < 60);
        assertTrue(head[1] < name[1] && Math.abs(head[0] - rate[0]) < 100);
        // 涨跌幅, highest first as quoted: 保利发展 +2.80%, 宝钢股份 +2.61%, 工商银行 +2.50%.
        h.click(R.id.funds_rate);
        assertTrue("by change: " + h.texts(), h.settleUntil(() -> h.texts().indexOf("保利发展") == h.texts().indexOf("名称") + 7));
        List<String> byRate = h.texts();
        assertTrue(byRate.indexOf("宝钢股份") < byRate.indexOf("工商银行"));
        assertEquals(List.of("10.66", "2.80%"), byRate.subList(byRate.indexOf("10.66"), byRate.indexOf("10.66") + 2));

        // Scrolled down as a finger does, the list asks for the rows past its first page: the 28 stocks, each once.
        View top = StartHarness.findText(h.topView(), "保利发展");
        while (!(top.getParent() instanceof RecyclerView)) top = (View) top.getParent();
        RecyclerView names = (RecyclerView) top.getParent();
        for (int i = 0; i < 5 && ((LinearLayoutManager) names.getLayoutManager()).findLastVisibleItemPosition() < 30; i++) dragUp(names);
        List<String> shown = new ArrayList<>();
        for (int i = 0; shown.size() == i; i++) {
            int at = i;
            names.scrollToPosition(at);
            assertTrue(h.settleUntil(() -> names.findViewHolderForAdapterPosition(at) != null));
            String stock = ((TextView) names.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.item_funds_name)).getText().toString();
            if (!stock.equals("载入中...")) shown.add(stock);
        }
        assertEquals(shown.toString(), 28, shown.size());
        assertEquals(shown.toString(), 28, new java.util.HashSet<>(shown).size());

        // 行业: the plates, each its stocks' flows summed, their 大单净量 weighted by their main funds traded (白酒 0.08)
        // and the mean of their changes (白酒 0.89%), 大单净量 most first.
        h.clickText("行业");
        assertTrue("plates: " + h.texts(), h.settleUntil(() -> h.texts().contains("白酒") && h.texts().contains("BK0002")));
        List<String> plates = h.texts();
        assertTrue(plates.indexOf("煤炭") < plates.indexOf("钢铁") && plates.indexOf("钢铁") < plates.indexOf("白酒"));
        assertTrue(plates.indexOf("白酒") < plates.indexOf("半导体"));
        View row = fundsFigures("白酒");
        assertEquals("0.89%", ((TextView) row.findViewById(R.id.item_funds_content_rate)).getText().toString());
        assertEquals("0.08", ((TextView) row.findViewById(R.id.item_funds_content_net_max_ord)).getText().toString());

        // 自选: the watch-list's A-shares (浦发银行, 平安银行), not its gold contract (黄金9999, quoted as GOLD AU9999).
        h.clickText("自选");
        assertTrue("own: " + h.texts(), h.settleUntil(() -> h.texts().contains("浦发银行") && h.texts().contains("平安银行")));
        assertFalse(h.texts().toString(), h.texts().contains("GOLD AU9999"));
    }

    /** The figures on the line of this name in the funds list on screen. */
    private View fundsFigures(String name) {
        View line = StartHarness.findText(h.topView(), name);
        while (!(line.getParent() instanceof RecyclerView)) line = (View) line.getParent();
        View page = (View) line.getParent();
        while (page.findViewById(R.id.mRvContent) == null) page = (View) page.getParent();
        RecyclerView figures = page.findViewById(R.id.mRvContent);
        return figures.findViewHolderForAdapterPosition(((RecyclerView) line.getParent()).getChildAdapterPosition(line)).itemView;
    }

    /** Drags the list up by most of its height as a finger does, slowly, and lets it come to rest. */
    private void dragUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 10f, dy = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * dy / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - dy, 0));
        h.settle();
    }

    /**
     * 热股前瞻's today and past lists bind a theme without stocks, its stock columns hidden; a 沪深 quote row shows its
     * title.
     */
    @Test
    public void themeWithoutStocksAndQuoteRowBind() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        String theme = "{\"name\":\"消费复苏\",\"publishDate\":\"2021-03-05T09:30:00\",\"stocks\":[]}";
        View today = bindFirst(new HotStocksAdapter(a, List.of(gson.fromJson(theme, DataBean.TodayBean.class))), a);
        View past = bindFirst(new HotStocksHistoryAdapter(a, List.of(gson.fromJson(theme, DataBean.HistoryBean.class))), a);
        assertEquals(View.GONE, today.findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.GONE, past.findViewById(R.id.ll_left).getVisibility());
        View row = bindFirst(new HSQuoteRecycleAdapter(a, new ArrayList<>(List.of(gson.fromJson("{\"title\":\"上证指数\"}", HSQuoteItem.class)))), a);
        assertEquals("上证指数", ((TextView) row.findViewById(R.id.tv_stock_name)).getText().toString());
    }

    /** 龙虎榜's winner card bound again with an empty side, or with no date, no longer shows the last broker. */
    @Test
    public void winnerCardDropsTheLastBroker() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        NWinnerListModel full = gson.fromJson("{\"tdate\":\"2021-03-05\",\"buy\":[{\"company_name\":\"甲营业部\",\"stock_num\":3}],"
                + "\"sell\":[{\"company_name\":\"乙营业部\",\"stock_num\":2}]}", NWinnerListModel.class);
        WinnerListVH vh = new WinnerListVH(a.getLayoutInflater().inflate(R.layout.lcs_quotation_item_stock_major_rank, null));
        NWinnerListModel empty = gson.fromJson("{\"tdate\":\"2021-03-06\",\"buy\":[],\"sell\":[]}", NWinnerListModel.class);
        vh.onBind(full);
        vh.onBind(empty);
        assertEquals("", ((TextView) vh.itemView.findViewById(R.id.tv_title_in)).getText().toString());
        vh.onBind(full);
        vh.onBind(null);
        assertEquals("", ((TextView) vh.itemView.findViewById(R.id.tv_title_out)).getText().toString());
        // The market page's 龙虎动态 card binds the same way.
        WinnerView card = new WinnerView(a);
        card.onBind(full);
        card.onBind(empty);
        assertEquals("", ((TextView) card.findViewById(R.id.tv_stock_out)).getText().toString());
    }

    /** The adapter's first row, made and bound as a list does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bindFirst(RecyclerView.Adapter adapter, Activity a) {
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        return row.itemView;
    }

    /** The new-stock signal list shows its column heads. */
    @Test
    public void newStockSignalListShowsHeads() throws Exception {
        h.start(intent("com.sina.lcs.aquote.quote.HSNewSignalStockRankActivity"));
        assertTrue(h.settleUntil(() -> h.view(R.id.tv_rate) instanceof TextView && h.view(R.id.recycler_view) != null));
    }

    /**
     * The diagnosis search screen (as the 诊股 page opens it, type 1) shows its field and result list; its 我的自选
     * rows show their market and a tap opens the stock's score page.
     */
    @Test
    public void diagnosisSearchShowsFieldAndList() throws Exception {
        h.start(intent("com.sina.lcs.diagnose.search.StockSearchActivity").putExtra("type", 1));
        assertTrue(h.view(R.id.et_search_key).getHeight() > 0);
        assertTrue(h.view(R.id.progress_widget).getHeight() > 0);
        assertTrue("own stocks: " + h.texts(), h.settleUntil(() -> h.texts().contains("我的自选") && h.texts().contains("浦发银行")));
        RecyclerView rows = h.view(R.id.rv_stocks);
        View own = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("浦发银行", ((TextView) own.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("沪A", ((TextView) own.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("深A", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_category)).getText().toString());
        own.performClick();
        Intent score = StartHarness.peekStarted();
        assertNotNull(StartHarness.latestToastText(), score);
        assertEquals("com.sina.licaishiadmin.stock.ui.AiScoreActivity", score.getComponent().getClassName());
        assertTrue(score.getStringExtra("base_url"), score.getStringExtra("base_url").endsWith("symbol=sh600000"));
    }

    /** Recreated (say, turned to landscape), the diagnosis search screen still shows one search page, not two stacked. */
    @Test
    public void diagnosisSearchKeepsOnePageWhenRecreated() {
        ActivityController<StockSearchActivity> search = Robolectric.buildActivity(StockSearchActivity.class,
                intent("com.sina.lcs.diagnose.search.StockSearchActivity").putExtra("type", 1)).setup();
        search.recreate();
        h.settle();
        assertEquals(1, ((ViewGroup) search.get().findViewById(R.id.add_myatock_root)).getChildCount());
        search.pause().stop().destroy();
    }

    /**
     * A plate on the plates' cloud map opens its stocks' map, and each screen's back button
     * closes it.
     */
    @Test
    public void plateCloudOpensPlateAndBackCloses() throws Exception {
        h.start(intent(HOME + "StockCloudPlateActivity"));
        tapMap();
        // the period filter names today's range, the one the map was loaded for
        assertEquals("今日", ((TextView) h.view(R.id.time_title)).getText().toString());
        Activity plate = h.followNext();
        assertEquals(HOME + "StockCloudInPlateActivity", h.currentName());
        assertTrue("stocks' filters: " + h.texts(), h.settleUntil(() -> h.texts().contains("涨跌幅")));
        View back = h.view(R.id.back);
        assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        assertTrue(plate.isFinishing());
        h.follow();
        assertEquals(HOME + "StockCloudPlateActivity", h.currentName());
        Activity plates = h.current();
        h.click(R.id.back);
        assertTrue(plates.isFinishing());
    }

    /** Taps the top left part of the cloud map on screen once it is drawn. */
    private void tapMap() {
        assertTrue("a cloud map on " + h.currentName(), h.settleUntil(() -> map() != null));
        MapLayoutView map = map();
        float x = map.getWidth() / 8f;
        float y = map.getHeight() / 8f;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        h.settle();
    }

    private MapLayoutView map() {
        List<View> views = new ArrayList<>();
        views.add(h.current().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof MapLayoutView && v.isShown() && v.getHeight() > 0) {
                return (MapLayoutView) v;
            }
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                views.add(((ViewGroup) v).getChildAt(c));
            }
        }
        return null;
    }

    /** 新股与次新股: each tab lists the new stocks by its own ranking (the server's ipo_type), at their quotes' prices. */
    @Test
    public void newStockTabsListTheNewStocks() throws Exception {
        try (ServerSocket quotes = QuoteServer.start(h.server.port() + 2, "stubs/quote-server/data/quotes.csv")) {
            QuoteServer.push(quotes, "SZ", "001395", 14.90); // 亚联机械 from 15.62 to 14.90: -1.32% on 15.10
            h.start(intent("com.sina.lcs.aquote.quote.HSNewSignalStockRankActivity"));
            // The four tabs' pages are all laid out: 健尔康 (below its issue price) in each, 艾森新材 not among 破发股票.
            assertTrue("tabs: " + h.texts(), h.settleUntil(() -> java.util.Collections.frequency(h.texts(), "健尔康") == 4));
            assertEquals(3, java.util.Collections.frequency(h.texts(), "艾森新材"));
            // 今日涨幅 ranks by the quoted day's change, 亚联机械 last; 破发股票 shows the fall below the issue price, then 上市天数.
            List<String> t = h.texts();
            assertEquals(List.of("亚联机械", "001395", "14.90", "-1.32%"), t.subList(t.indexOf("亚联机械"), t.indexOf("亚联机械") + 4));
            assertTrue(t.indexOf("美新科技") < t.indexOf("艾森新材") && t.indexOf("艾森新材") < t.indexOf("健尔康") && t.indexOf("健尔康") < t.indexOf("亚联机械"));
            assertEquals(4, java.util.Collections.frequency(t, "14.90"));
            assertEquals("15天", t.get(t.lastIndexOf("-4.43%") + 1));
        }
    }

    /** The rank list set on 涨幅榜 (not a shape or new-stock rank) asks the server for the ranking page. */
    @Test
    public void riseRankListAsksForTheRanking() throws Exception {
        h.start(intent(HOME + "EmptyActivity").putExtra("frag_name", ShapeNewStockFragment.class.getName())
                .putExtra(ShapeNewStockFragment.Companion.getRANK_TYPE(), HSRankType.RISE.getType()));
        assertTrue(h.settleUntil(() -> !h.server.requests("app/stockQuotation").isEmpty()));
        assertEquals("ranking", h.server.requests("app/stockQuotation").get(0).get("type"));
    }

    /** 五日强势股 on the market page: each stock its own signed five-day and day's change (as quoted), coloured as rising. */
    @Test
    public void strongStocksShowTheirOwnFigures() throws Exception {
        h.start(intent(HOME + "EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        assertTrue(h.settleUntil(() -> h.texts().contains("半导体")));
        View strong = (View) onMarket("五日强势股").getParent();
        // 保利发展 at 10.66 (quotes.csv): +2.80% on the day, +2.70% over five days; 宝钢股份 +2.45% over five.
        assertNotNull(StartHarness.findText(strong, "+2.70%"));
        TextView day = (TextView) StartHarness.findText(strong, "+2.80%");
        assertEquals(ColorValue.COLOR_RISE, day.getCurrentTextColor());
        assertEquals(ColorValue.COLOR_RISE, ((TextView) StartHarness.findText(strong, "+2.45%")).getCurrentTextColor());
    }

    /** The rankings' 连涨: each stock's days of rising and the run's change, the longest run first. */
    @Test
    public void risingRunsShowDaysAndChange() throws Exception {
        h.start(intent(HOME + "EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        assertTrue(h.settleUntil(() -> h.texts().contains("半导体")));
        onMarket("跌幅榜");
        h.clickText("查看更多");
        h.followNext();
        assertTrue(h.settleUntil(() -> h.texts().contains("连涨")));
        h.clickText("连涨");
        assertTrue("rows: " + h.texts(), h.settleUntil(() -> h.texts().contains("7天")));
        List<String> t = h.texts();
        assertEquals("+19.86%", t.get(t.indexOf("7天") - 1));
        assertTrue(t.indexOf("7天") < t.indexOf("5天") && t.indexOf("5天") < t.indexOf("3天"));
    }

    /** The 科创 page's quotes: the four ranking tabs and 查看全部 show their words; a tab sets its column. */
    @Test
    public void keChuangTabsShowTheirWords() throws Exception {
        h.start(intent(HOME + "EmptyActivity")
                .putExtra("frag_name", "com.sina.lcs.aquote.home.fragment.QuoteKeChuangFragment"));
        RecyclerView list = h.view(R.id.kc_list);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        assertTrue("科创: " + h.texts(), h.settleUntil(() -> h.texts().contains("涨幅榜")));
        for (String word : new String[]{"涨幅榜", "跌幅榜", "换手榜", "振幅榜", "查看全部"}) {
            View v = StartHarness.findText(list, word);
            assertTrue(word, v != null && v.getWidth() > 0 && v.getHeight() > 0);
        }
        h.clickText("换手榜");
        assertEquals("换手率", ((TextView) h.view(R.id.rate_text)).getText().toString());
        assertEquals("com.sina.lcs.aquote.quote.stockrank.StockRankActivity",
                tap(StartHarness.findText(list, "查看全部")).getComponent().getClassName());
        // A page opened next has its own tab: its 换手榜 sets the column again.
        h.start(intent(HOME + "EmptyActivity")
                .putExtra("frag_name", "com.sina.lcs.aquote.home.fragment.QuoteKeChuangFragment"));
        ((LinearLayoutManager) ((RecyclerView) h.view(R.id.kc_list)).getLayoutManager()).scrollToPositionWithOffset(1, 0);
        assertTrue(h.settleUntil(() -> h.texts().contains("换手榜")));
        h.clickText("换手榜");
        assertEquals("换手率", ((TextView) h.view(R.id.rate_text)).getText().toString());
    }
}
