package com.sina.lcs.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.tabs.TabLayout;

import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.sina.lcs.QuoteRoutes;
import com.sina.lcs.aquote.viewholder.BaseHandicapViewHolder;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.quoteserver.QuoteServer;
import com.sina.lcs.quotation.fragment.NewPushNoticeDialog;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.SignalStockSubscribeHelper;
import com.sina.lcs.quotation.optional.StockUtil;
import com.sina.lcs.quotation.optional.net.APIClient;
import com.sina.lcs.quotation.optional.ui.strategy.StrategyStockFragment;
import com.sina.lcs.quotation.optional.ui.group.OptionGroupEditActivity;
import com.sina.lcs.quotation.util.FragmentUtils;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.sina.licaishiadmin.start.StartHarness;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
        RxJavaPlugins.reset();
    }

    /** A stock's detail page shows its name, its last price and the five bid/ask levels. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void stockDetailShowsQuoteAndOrderBook() {
        Activity home = h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        StockDetailNavHelper.startStockDetailActivity(home, "sh600519");
        Activity detail = h.followNext();
        assertEquals(QuotationDetailActivity.class, detail.getClass());
        assertTrue("quote: " + h.texts(), h.settleUntil(() -> h.texts().contains("1493.20")));
        assertTrue("order book: " + h.texts(), h.texts().contains("1493.19") && h.texts().contains("1493.21"));
        // the change column stays clear of the analysis entry
        Rect change = new Rect();
        Rect analyse = new Rect();
        h.view(R.id.tv_change_percent_a).getGlobalVisibleRect(change);
        h.view(R.id.iv_analyse).getGlobalVisibleRect(analyse);
        assertFalse(Rect.intersects(change, analyse));
        // the entry shows its word; the period strip's 分钟 shows whole, its arrow at its lower right
        Rect word = new Rect();
        View entryWord = StartHarness.findText(h.view(R.id.iv_analyse).getRootView(), "诊股");
        assertNotNull("诊股: " + h.texts(), entryWord);
        entryWord.getGlobalVisibleRect(word);
        assertTrue(word.width() > 0 && analyse.contains(word.centerX(), word.centerY()));
        View strip = h.view(R.id.base_chart_tab_layout);
        TextView minute = (TextView) StartHarness.findText(strip, "分钟");
        assertNotNull("分钟: " + StartHarness.textsOf(strip), minute);
        assertTrue(minute.getWidth() >= minute.getPaint().measureText("分钟"));
        View arrow = ((View) minute.getParent()).findViewById(R.id.iv_right_bottom);
        Rect label = new Rect();
        Rect mark = new Rect();
        minute.getGlobalVisibleRect(label);
        arrow.getGlobalVisibleRect(mark);
        assertTrue("arrow " + mark + " label " + label, arrow.isShown() && mark.width() > 0 && !Rect.intersects(label, mark)
                && mark.left >= label.right && mark.bottom <= label.bottom && mark.bottom > label.centerY());
        // the arrow keeps its own size (square, wholly shown)
        assertTrue("arrow " + arrow.getWidth() + "x" + arrow.getHeight() + " shown " + mark, arrow.getWidth() == arrow.getHeight()
                && mark.width() == arrow.getWidth() && mark.height() == arrow.getHeight());
        // the chart makes no danmu presenter in this app, so the 弹幕 bar is not shown
        assertEquals(View.GONE, h.view(R.id.ll_danmu_container).getVisibility());
    }

    /** A price the quote server pushes for a stock reaches its open detail page. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void pushedPriceReachesStockDetail() throws Exception {
        Activity home = h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        StockDetailNavHelper.startStockDetailActivity(home, "sh600519");
        h.followNext();
        assertTrue("quote: " + h.texts(), h.settleUntil(() -> h.texts().contains("1493.20")));
        assertTrue("分时 drawn", h.settleUntil(() -> lastPrice(LineType.avg) == 1493.20f));

        QuoteServer.push(quotes, "SH", "600519", 1501.35);
        assertTrue("pushed price: " + h.texts(), h.settleUntil(() -> h.texts().contains("1501.35")));
        assertTrue("order book follows: " + h.texts(), h.texts().contains("1501.34") && h.texts().contains("1501.36"));
        // the 分时 chart shown follows too, without switching tabs: its line ends at the pushed price
        assertTrue("分时 last point: " + lastPrice(LineType.avg), h.settleUntil(() -> lastPrice(LineType.avg) == 1501.35f));
        // and the 明细 tape (the order book's second tab): its newest row, on top, is a trade at it
        androidx.viewpager.widget.ViewPager pages = h.view(R.id.vp);
        tap((View) pages.getParent(), "明细");
        assertEquals(1, pages.getCurrentItem());
        assertTrue("明细: " + StartHarness.textsOf(pages), h.settleUntil(() ->
                "1501.35".equals(text(pages, R.id.tv_trade_price))));
        // in one line in the narrow pane, its time, price and volume each show whole
        h.settle();
        View row = (View) topTrade(pages).getParent();
        for (int id : new int[]{R.id.tv_trade_time, R.id.tv_trade_price, R.id.tv_trade_amount}) {
            TextView cell = row.findViewById(id);
            String text = cell.getText().toString();
            assertTrue(text + " cut: " + cell.getWidth(), !text.isEmpty() && cell.getLineCount() == 1
                    && cell.getWidth() - cell.getTotalPaddingLeft() - cell.getTotalPaddingRight() >= cell.getPaint().measureText(text));
        }
    }

    /** The watch-list ends with its + 添加自选 row, a word with its size, which opens the stock search. */
    @Test
    public void watchListEndsWithItsAddRow() {
        openStockTab();
        tap("自选");
        assertTrue("watch list: " + h.texts(), h.settleUntil(() -> watchList().contains("平安银行")));
        RecyclerView list = h.view(R.id.lv_stocks);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue("add row: " + h.texts(), h.settleUntil(() -> StartHarness.findText(list, "+ 添加自选") != null));
        tap(list, "+ 添加自选");
        assertTrue(StartHarness.peekStarted().getComponent().getClassName().endsWith(".SearchStockActivity"));
    }

    /** The watch-list tab lists the user's stocks from the server; deleting one reaches it. */
    @Test
    public void watchListListsAndDeletesStocks() throws Exception {
        // the quote connection is up before the gold contract is first asked for, as after the main screen's tabs
        QuoQasSocketManager.getInstance().connect();
        assertTrue(h.settleUntil(() -> QuoQasSocketManager.getInstance().isConnected()));
        h.settle();
        openStockTab();
        tap("自选");
        assertTrue("watch list: " + h.texts(), h.settleUntil(() -> watchList().contains("浦发银行") && watchList().contains("平安银行")));

        RecyclerView list = h.view(R.id.lv_stocks);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupWindow menu = shadowOf(StartHarness.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tv_stockitem_delete).performClick();
        assertTrue("after delete: " + h.texts(), h.settleUntil(() -> !h.texts().contains("浦发银行")));
        assertTrue(h.texts().contains("平安银行"));

        MGroupStocksModel kept = RetrofitUtil.getApiServer(APIClient.class, Domain.APP).getStockList("-1").blockingFirst().data;
        assertEquals(2, kept.list.size());
        assertEquals("sz000001", kept.list.get(0).symbol);

        // the gold (TD) contract's row shows its quote and opens its detail: title, chart and quote
        assertTrue("gold row: " + h.texts(), h.settleUntil(() -> h.texts().contains("黄金9999") && h.texts().contains("614.10")));
        String rowPrice = rowText("黄金9999", R.id.tv_current_price);
        String rowRate = rowText("黄金9999", R.id.btn_rate);
        tap("黄金9999");
        assertEquals(TDQuotationDetailActivity.class, h.followNext().getClass());
        assertNull(((androidx.appcompat.app.AppCompatActivity) h.current()).getSupportActionBar());
        assertEquals("黄金9999", ((TextView) h.view(R.id.lcs_title)).getText().toString());
        assertTrue(h.view(R.id.base_chart_view_pager).getHeight() > 0);
        assertTrue("gold minutes", h.settleUntil(() -> !chartData(LineType.avg).isEmpty()
                && chartData(LineType.avg).get(chartData(LineType.avg).size() - 1).LsPri == 614.10));
        // the 分时 page itself draws those minutes on first open, not only its adapter's cache
        assertTrue("gold minutes drawn", h.settleUntil(() -> chartEntries(LineType.avg) > 0));
        // its header above the chart: the row's price and 涨跌幅 (its holder's, unsigned: the colour tells the rise), the
        // stand-in's 今开, 最高, 最低 and 昨收 (GOLD's in place of 成交额); below the chart, its day's figures
        View brief = h.view(R.id.td_brief_handicap);
        View detail = h.view(R.id.td_detail_handicap);
        assertTrue("gold header: " + StartHarness.textsOf(brief), h.settleUntil(() -> rowPrice.equals(text(brief, R.id.tv_base_handicap_price))
                && rowRate.replace("+", "").equals(text(brief, R.id.tv_base_handicap_udr))));
        assertEquals("612.80", text(brief, R.id.tv_base_handicap_today_open));
        assertEquals("615.40", text(brief, R.id.tv_base_handicap_highest));
        assertEquals("610.70", text(brief, R.id.tv_base_handicap_lowest));
        assertEquals("612.30", text(brief, R.id.tv_base_handicap_previous_close));
        assertTrue(brief.findViewById(R.id.tv_pre_close_text).isShown() && !brief.findViewById(R.id.tv_amount_text).isShown());
        View chart = h.view(R.id.fragment_container);
        assertTrue(brief.getBottom() <= chart.getTop() && chart.getBottom() <= detail.getTop() && detail.isShown());
        // the chart keeps its whole height (its time axis included) between them
        Rect pager = new Rect();
        h.view(R.id.base_chart_view_pager).getGlobalVisibleRect(pager);
        assertEquals(h.view(R.id.base_chart_view_pager).getHeight(), pager.height());
        assertEquals("612.30", text(detail, R.id.tv_base_handicap_pre_settlement));
        assertEquals("673.53", text(detail, R.id.tv_base_handicap_up_limit));
        assertEquals("551.07", text(detail, R.id.tv_base_handicap_down_limit));
        assertEquals("614.09", text(detail, R.id.tv_base_handicap_bid_price));
        assertEquals("614.11", text(detail, R.id.tv_base_handicap_sell_price));
        // 持仓: the contract's open interest (quotes.csv: 38640), in 万 as the holder formats it
        assertEquals("3.86万", text(detail, R.id.tv_base_handicap_position));
        // a quote arriving for the contract while the page is open changes its header as it changes the chart
        QuoteServer.push(quotes, "GOLD", "AU9999", 616.50);
        assertTrue("pushed header: " + StartHarness.textsOf(brief), h.settleUntil(() -> "616.50".equals(text(brief, R.id.tv_base_handicap_price))
                && "0.69%".equals(text(brief, R.id.tv_base_handicap_udr)) && "616.50".equals(text(brief, R.id.tv_base_handicap_highest))
                && "616.49".equals(text(detail, R.id.tv_base_handicap_bid_price))));
        assertEquals("3.86万", text(detail, R.id.tv_base_handicap_position));
        assertTrue("pushed minute", h.settleUntil(() -> chartData(LineType.avg).get(chartData(LineType.avg).size() - 1).LsPri == 616.50));
        // back on the list, which reloads: the gold row's change is still against its previous settlement (612.30)
        h.current().finish();
        h.follow();
        assertTrue("gold change: " + h.texts(), h.settleUntil(() -> "4.20".equals(rowText("黄金9999", R.id.tv_limit))
                && "+0.69%".equals(rowText("黄金9999", R.id.btn_rate))));
        // 平安银行's page from the list (the TD socket now on the quote connection too): its 明细 tape holds each of the
        // quote server's ten ticks once, and a pushed price one new row on top
        tap("平安银行");
        assertEquals(QuotationDetailActivity.class, h.followNext().getClass());
        androidx.viewpager.widget.ViewPager pages = h.view(R.id.vp);
        tap((View) pages.getParent(), "明细");
        assertTrue("明细: " + StartHarness.textsOf(pages), h.settleUntil(() -> pages.findViewById(R.id.tv_trade_price) != null));
        View price = pages.findViewById(R.id.tv_trade_price);
        while (!(price.getParent() instanceof RecyclerView)) {
            price = (View) price.getParent();
        }
        RecyclerView.Adapter<?> tape = ((RecyclerView) price.getParent()).getAdapter();
        h.settle();
        assertEquals("明细: " + StartHarness.textsOf(pages), 10, tape.getItemCount());
        // each price in its colour against 昨收 (11.28): the ticks at 11.39 red, a push below green, one at 昨收 equal
        android.content.res.Resources res = pages.getResources();
        assertEquals(res.getColor(R.color.red_rise), topTrade(pages).getCurrentTextColor());
        QuoteServer.push(quotes, "SZ", "000001", 10.96);
        assertTrue("明细: " + StartHarness.textsOf(pages), h.settleUntil(() ->
                "10.96".equals(text(pages, R.id.tv_trade_price))));
        h.settle();
        assertEquals("明细: " + StartHarness.textsOf(pages), 11, tape.getItemCount());
        assertEquals(res.getColor(R.color.green_fall), topTrade(pages).getCurrentTextColor());
        QuoteServer.push(quotes, "SZ", "000001", 11.28);
        assertTrue("明细: " + StartHarness.textsOf(pages), h.settleUntil(() ->
                "11.28".equals(text(pages, R.id.tv_trade_price))));
        h.settle();
        assertEquals(res.getColor(R.color.black_equal), topTrade(pages).getCurrentTextColor());
        // back on the list, a price pushed for a listed stock shows in its row
        h.current().finish();
        h.follow();
        assertTrue("row: " + h.texts(), h.settleUntil(() -> "11.28".equals(rowText("平安银行", R.id.tv_current_price))));
        QuoteServer.push(quotes, "SZ", "000001", 11.45);
        assertTrue("pushed row: " + h.texts(), h.settleUntil(() -> "11.45".equals(rowText("平安银行", R.id.tv_current_price))));
    }

    /** The day-K tab draws the K-line with its feature buttons; a sub-indicator picked in its popup labels the sub chart. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void dayKShowsFeaturesAndChosenSubIndicator() {
        openDetail("sh600519");
        TabLayout chartTabs = h.view(R.id.base_chart_tab_layout);
        chartTabs.getTabAt(2).select();
        h.settle();
        assertTrue("day K: " + h.texts(), h.settleUntil(() -> h.texts().contains("买卖信号")));
        assertTrue(h.view(R.id.kline_chart_view).getHeight() > 0);
        // its 日K signals, made by the stand-in from this stock's days: the tab's badge, the 盘口 lines with its 多空
        // levels (its flipper shows one line at a time, turning every 4 s), and the marker on its signal's bar, whose pop lists them
        ImageView badge = chartTabs.getTabAt(2).getCustomView().findViewById(R.id.iv_right_top);
        assertTrue(badge.isShown() && badge.getDrawable() != null);
        assertTrue("盘口: " + h.texts(), h.settleUntil(() -> h.texts().contains("多头强势 压力1501.01 支撑1441.92")));
        TextView line = (TextView) StartHarness.findText(h.view(R.id.rv_flipper), "多头强势 压力1501.01 支撑1441.92");
        assertTrue("盘口 line cut", line.getPaint().measureText(line.getText().toString()) <= line.getWidth());
        View chart = h.view(R.id.kline_chart_view);
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        int[] mark = ((com.sina.lcs.stock_chart.renderer.KlineRender) ((ChartView) chart).getRenderer()).getSignalLocations();
        long t = android.os.SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, mark[0], mark[1], 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, mark[0], mark[1], 0));
        h.settle();
        PopupWindow pop = shadowOf(StartHarness.app()).getLatestPopupWindow();
        String signals = StartHarness.textsOf(pop.getContentView());
        assertTrue("pop: " + signals, signals.contains("2026-12-10") && signals.contains("站上5日均线") && signals.contains("MACD金叉"));
        pop.dismiss();

        h.click(R.id.tv_pop_sub_type);
        View sheet = shadowOf(StartHarness.app()).getLatestPopupWindow().getContentView();
        StartHarness.findText(sheet, "KDJ").performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        h.settle();
        assertEquals("KDJ", ((TextView) h.view(R.id.tv_pop_sub_type)).getText().toString());

        // a stock the stand-in has no days for: its page opens with no signals (no badge), no crash
        openDetail("sz002999");
        ((TabLayout) h.view(R.id.base_chart_tab_layout)).getTabAt(2).select();
        h.settle();
        assertNull(((ImageView) ((TabLayout) h.view(R.id.base_chart_tab_layout)).getTabAt(2).getCustomView().findViewById(R.id.iv_right_top)).getDrawable());
    }

    /** The 盘口 flipper, stopped and started again after some turns, starts over at its first line without scrolling back. */
    @Test
    public void flipperStartsOverAtItsFirstLine() {
        Activity screen = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        androidx.recyclerview.widget.LinearLayoutManager rows = new androidx.recyclerview.widget.LinearLayoutManager(screen);
        list.setLayoutManager(rows);
        screen.setContentView(list, new ViewGroup.LayoutParams(300, 30));
        List<Integer> bound = new ArrayList<>();
        com.sina.lcs.stock_chart.util.ItemFlipper flipper = new com.sina.lcs.stock_chart.util.ItemFlipper(list) {
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bound.add(position);
            }
            public int getDataSize() {
                return 3;
            }
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView line = new TextView(parent.getContext());
                line.setLayoutParams(new ViewGroup.LayoutParams(300, 30));
                return new RecyclerView.ViewHolder(line) {};
            }
        };
        flipper.start();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(12 * 4000 + 2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(12, rows.findFirstVisibleItemPosition());
        bound.clear();
        flipper.stop();
        flipper.start();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, rows.findFirstVisibleItemPosition());
        assertEquals(Arrays.asList(0), bound);
    }

    /** The detail page's 相似K线 opens the stocks whose last 30 days ran like this one's, in rows under its own. */
    @Test
    public void similarKLineOpensFromDetail() {
        openDetail("sh600519");
        tap("相似K线");
        assertEquals("com.sina.lcs.aquote.home.SimilarActivity", h.followNext().getClass().getName());
        assertTrue("similar: " + h.texts(), h.settleUntil(() -> h.texts().contains("相似度 96.50%")));
        assertNotNull(StartHarness.findText(h.view(R.id.scroll_similar), "科大讯飞"));
        assertNotNull(StartHarness.findText(h.view(R.id.scroll_similar), "贵州茅台最近30个交易日走势分析"));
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

    /** The stock search, with the stock named by its row opened from the results of the key typed in. */
    private Activity openFromSearch(String key, String name) {
        h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.SearchStockActivity"));
        h.type(R.id.et_search_key, key);
        assertTrue("results: " + h.texts(), h.settleUntil(() -> h.texts().contains(name)));
        tap(name);
        return h.followNext();
    }

    /** A stock found by the search is added to the watch-list from its row; the server keeps it (a US stock as one); 自选情报 then lists the A-shares alone. */
    @Test
    public void stockFromSearchIsAddedToWatchList() {
        StartHarness.storeToken(StartHarness.TOKEN);
        h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        h.click(com.sina.licaishiadmin.R.id.iv_circle_toolbar_search);
        h.followNext();
        assertEquals(View.GONE, h.view(R.id.iv_remove_text).getVisibility());
        h.type(R.id.et_search_key, "酒");
        assertTrue("results: " + h.texts(), h.settleUntil(() -> h.texts().contains("五粮液")));
        assertEquals(View.VISIBLE, h.view(R.id.iv_remove_text).getVisibility());
        View row = (View) StartHarness.findText(h.view(R.id.rv_stocks), "五粮液").getParent();
        row.findViewById(R.id.add_or_not).performClick();
        h.settle();
        assertTrue("added: " + h.texts(), h.texts().contains("已添加"));

        MGroupStocksModel kept = RetrofitUtil.getApiServer(APIClient.class, Domain.APP).getStockList("-1").blockingFirst().data;
        assertEquals("sz000858", kept.list.get(0).symbol);
        // searched again, the kept stock is marked as held, and one not kept is not
        h.type(R.id.et_search_key, "银行");
        assertTrue("results: " + h.texts(), h.settleUntil(() -> h.texts().contains("工商银行")));
        assertEquals(View.VISIBLE, ((View) StartHarness.findText(h.view(R.id.rv_stocks), "平安银行").getParent()).findViewById(R.id.add_or_add).getVisibility());
        assertEquals(View.VISIBLE, ((View) StartHarness.findText(h.view(R.id.rv_stocks), "工商银行").getParent()).findViewById(R.id.add_or_not).getVisibility());
        // an HK and a US stock (its row's symbol the code alone, AAPL) beside an A-share: the US one kept as type 3
        for (String[] stock : new String[][]{{"600519", "贵州茅台"}, {"腾讯", "腾讯控股"}, {"AAPL", "苹果"}}) {
            h.type(R.id.et_search_key, stock[0]);
            assertTrue("results: " + h.texts(), h.settleUntil(() -> h.texts().contains(stock[1])));
            ((View) StartHarness.findText(h.view(R.id.rv_stocks), stock[1]).getParent()).findViewById(R.id.add_or_not).performClick();
            h.settle();
        }
        MStocksModel us = RetrofitUtil.getApiServer(APIClient.class, Domain.APP).getStockList("-1").blockingFirst().data.list.get(0);
        assertEquals("AAPL 3 AAPL 苹果", us.symbol + " " + us.type + " " + us.code + " " + us.name);
        // one watchlist.properties doesn't name (长江电力) is listed by its search row's name, not its code
        h.type(R.id.et_search_key, "600900");
        assertTrue("results: " + h.texts(), h.settleUntil(() -> h.texts().contains("长江电力")));
        ((View) StartHarness.findText(h.view(R.id.rv_stocks), "长江电力").getParent()).findViewById(R.id.add_or_not).performClick();
        h.settle();
        assertEquals("长江电力", RetrofitUtil.getApiServer(APIClient.class, Domain.APP).getStockList("-1").blockingFirst().data.list.get(0).name);
        // the stocks tab opened again: its 自选情报 lists the A-share alone of the three
        h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        assertTrue("analysis: " + h.texts(), h.settleUntil(() -> h.dialog() != null && h.texts().contains("贵州茅台")));
        String analysis = StartHarness.textsOf(h.dialog().findViewById(R.id.mRecyclerView));
        assertFalse(analysis, analysis.contains("腾讯控股") || analysis.contains("苹果") || analysis.contains("AAPL"));
    }

    /** A stock opened from the search goes into the history shown in the empty box, and so does the next one; 清除搜索历史, shown under the history and not under results, empties it. */
    @Test
    public void searchHistoryIsCleared() {
        openFromSearch("600519", "贵州茅台");
        h.current().finish();
        h.follow();
        h.type(R.id.et_search_key, "");
        assertTrue("history: " + h.texts(), h.texts().contains("历史搜索:") && h.texts().contains("贵州茅台"));
        // a second result, searched after the history showed, is recorded too
        h.type(R.id.et_search_key, "601398");
        assertTrue("results: " + h.texts(), h.settleUntil(() -> h.texts().contains("工商银行")));
        assertFalse("no 清除搜索历史 under results: " + h.texts(), h.texts().contains("清除搜索历史"));
        tap("工商银行");
        assertEquals(QuotationDetailActivity.class, h.followNext().getClass());
        h.current().finish();
        h.follow();
        h.type(R.id.et_search_key, "");
        assertTrue("history: " + h.texts(), h.texts().contains("历史搜索:") && h.texts().contains("工商银行") && h.texts().contains("贵州茅台"));

        tap("清除搜索历史");
        assertTrue("cleared: " + h.texts(), h.texts().contains("暂无历史记录") && !h.texts().contains("贵州茅台"));
    }

    /** The detail page's 五日, 周K and 月K charts: five trading days of minutes, one bar a week, one a month; back from 周K, 日K's last bar has the price pushed meanwhile. */
    @Test
    // The app's time of day (GlobalCommonStockCache's, read for the charts' catch-up) is Robolectric's
    // clock here, which starts at midnight UTC: 08:00 Beijing time, before the day's bar closes.
    @Config(instrumentedPackages = "com.sina.lcs.quotation.GlobalCommonStockCache")
    public void chartPeriodsGroupTheDays() throws Exception {
        Activity home = h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        StockDetailNavHelper.startStockDetailActivity(home, "sz000568");
        h.followNext();
        assertTrue("quote: " + h.texts(), h.settleUntil(() -> h.texts().contains("145.12")));

        tap("五日");
        // (the chart may add a point of its own for the machine's day)
        assertTrue("five days", h.settleUntil(() -> days(chartData(LineType.avg5d), "yyyyMMdd") >= 5));
        tap("日K");
        assertTrue("days", h.settleUntil(() -> chartData(LineType.k1d).size() > 20));
        QuoteServer.push(quotes, "SZ", "000568", 146.30);
        assertTrue("日K's last bar follows a push", h.settleUntil(() -> lastClose(LineType.k1d) == 146.30f));
        tap("周K");
        assertTrue("weeks", h.settleUntil(() -> chartData(LineType.k1w).size() > 20
                && days(chartData(LineType.k1w), "xxxxww") == chartData(LineType.k1w).size()));
        assertFalse("no notice band under the week chart", bandShown());
        // a price pushed while 周K is shown: back on 日K, its catch-up brings the day's bar at that price
        QuoteServer.push(quotes, "SZ", "000568", 147.05);
        assertTrue("周K's last bar follows a push", h.settleUntil(() -> lastClose(LineType.k1w) == 147.05f));
        tap("日K");
        assertTrue("日K's last bar: " + lastClose(LineType.k1d), h.settleUntil(() -> lastClose(LineType.k1d) == 147.05f));
        tap("月K");
        assertTrue("months", h.settleUntil(() -> chartData(LineType.k1M).size() > 6
                && days(chartData(LineType.k1M), "yyyyMM") == chartData(LineType.k1M).size()));
        assertFalse("no notice band under the month chart", bandShown());
    }

    /** The watch-list's header sorts the rows by the price or the change a user taps (a new stock and the gold by theirs), and its 编辑 opens the stock editor. */
    @Test
    public void watchListHeaderSortsAndEdits() {
        // a new stock (艾森新材 +2.74%, named by its quote alone) and 万科A (-0.86%) added from their pages
        StartHarness.storeToken(StartHarness.TOKEN);
        for (String symbol : new String[]{"sh688720", "sz000002"}) {
            openDetail(symbol);
            tap("自选");
        }
        openStockTab();
        tap("自选");
        assertTrue("watch list: " + h.texts(), h.settleUntil(() -> watchList().contains("平安银行")));
        View header = h.view(R.id.sortTabView);
        tap(header, "最新价");
        String first = watchList().get(0);
        tap(header, "最新价");
        assertTrue("sorted the other way: " + watchList(), !watchList().get(0).equals(first));
        tap(header, "涨跌幅");
        assertEquals(List.of("艾森新材", "平安银行", "浦发银行", "黄金9999", "万科A"), watchList());
        tap(header, "涨跌幅");
        assertEquals(List.of("万科A", "黄金9999", "浦发银行", "平安银行", "艾森新材"), watchList());
        tap(header, "编辑");
        assertEquals("com.sina.lcs.quotation.optional.ui.group.OptionStockEditActivity", h.followNext().getClass().getName());
        assertTrue("editor: " + h.texts(), h.settleUntil(() -> h.texts().contains("平安银行") && h.texts().contains("艾森新材")));
        tap("平安银行");
        assertTrue(h.texts().toString(), h.texts().contains("删除(1)"));
    }

    /** A group is made (an empty name makes none), renamed, and given a stock from its long-press menu; the server follows. */
    @Test
    public void groupIsMadeRenamedAndGivenAStock() {
        openStockTab();
        tap("自选");
        h.click(R.id.tv_title_choose);
        h.followNext();
        // the screen draws its own bar with 编辑: no action bar over it
        assertNull(((androidx.appcompat.app.AppCompatActivity) h.current()).getSupportActionBar());
        tap("新建分组");
        // the name field, then 取消 | 确定 side by side under it
        int[] field = new int[2], cancel = new int[2], sure = new int[2];
        h.dialog().findViewById(com.sina.licaishi.commonuilib.R.id.edit_groupname).getLocationInWindow(field);
        h.dialog().findViewById(com.sina.licaishi.commonuilib.R.id.dialog_cancel).getLocationInWindow(cancel);
        h.dialog().findViewById(com.sina.licaishi.commonuilib.R.id.dialog_sure).getLocationInWindow(sure);
        assertTrue(field[1] < cancel[1] && cancel[1] == sure[1] && cancel[0] < sure[0]);
        name("");
        tap("新建分组");
        name("长线");
        assertEquals(2, groups().size());
        tap("编辑");
        View row = (View) StartHarness.findText(h.view(R.id.stock_group_listview), "长线").getParent();
        row.findViewById(R.id.stock_iv_edit_).performClick();
        h.settle();
        name("短线");
        assertEquals("短线", groups().get(1).group_name);
        tap("保存");
        tap("完成");
        h.follow();

        RecyclerView list = h.view(R.id.lv_stocks);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupWindow menu = shadowOf(StartHarness.app()).getLatestPopupWindow();
        StartHarness.findText(menu.getContentView(), "设置分组").performClick();
        h.followNext();
        tap("短线");
        tap("确定");
        MGroupStocksModel kept = RetrofitUtil.getApiServer(APIClient.class, Domain.APP).getStockList(groups().get(1).group_id).blockingFirst().data;
        assertEquals("sh600000", kept.list.get(0).symbol);
    }

    /** The group editor opened with no current group (its one-argument start) makes a new group. */
    @Test
    public void groupEditorWithoutAGroupMakesOne() {
        openStockTab();
        OptionGroupEditActivity.startAction(h.current());
        h.followNext();
        tap("新建分组");
        name("长线");
        assertEquals(2, groups().size());
    }

    /** A stock's detail page opened on 5分, folded under 分钟 but not first there: the strip names it and lists it as chosen. */
    @Test
    public void detailOpenedOnAFoldedMinutePeriod() {
        Activity home = h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        StockDetailNavHelper.startStockDetailActivityWithLineType(home, "sh600519", LineType.k5m.name);
        h.followNext();
        assertTrue("quote: " + h.texts(), h.settleUntil(() -> h.texts().contains("1493.20")));
        tap(h.view(R.id.base_chart_tab_layout), LineType.k5m.name);
        View list = shadowOf(StartHarness.app()).getLatestPopupWindow().getContentView();
        assertEquals(list.getResources().getColor(R.color.red_f74143), ((TextView) StartHarness.findText(list, LineType.k5m.name)).getCurrentTextColor());
    }

    /** The stocks tab, logged in: the watch-list's analysis (自选情报) opens over it for the user's stocks and is closed. */
    private void openStockTab() {
        StartHarness.storeToken(StartHarness.TOKEN);
        h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        assertTrue("analysis: " + h.texts(), h.settleUntil(() -> h.dialog() != null && h.texts().contains("浦发银行")));
        // each stock's row padded from the card's edge, no empty lines between stocks
        RecyclerView rows = h.dialog().findViewById(R.id.mRecyclerView);
        View name = StartHarness.findText(rows, "浦发银行");
        int[] r = new int[2];
        int[] n = new int[2];
        rows.getLocationInWindow(r);
        name.getLocationInWindow(n);
        assertTrue(n[0] - r[0] >= 8 * name.getResources().getDisplayMetrics().density);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // a stock's row ends with its signals, no empty lines under them
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            View last = row.getChildAt(row.getChildCount() - 1);
            assertEquals(R.id.recycler_view, last.getId());
            assertEquals(row.getHeight() - row.getPaddingBottom(), last.getBottom());
        }
        // only the A-shares: the gold (TD) contract is not listed
        assertNull(StartHarness.textsOf(rows), StartHarness.findText(rows, "黄金9999"));
        h.click(R.id.mIvClose);
    }

    /** The price of the newest trade on the 明细 tape in these pages: its top row's. */
    private static TextView topTrade(View pages) {
        return pages.findViewById(R.id.tv_trade_price);
    }

    /** The text of one view under a parent. */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of one view in the watch-list's row of this stock. */
    private String rowText(String name, int id) {
        RecyclerView list = h.view(R.id.lv_stocks);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_stock_name);
            if (row != null && name.contentEquals(row.getText())) {
                return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    /** The names in the watch-list's rows, top down. */
    private List<String> watchList() {
        List<String> names = new ArrayList<>();
        RecyclerView list = h.view(R.id.lv_stocks);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_stock_name);
            if (name != null && name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Types a name into the open name dialog and confirms it. */
    private void name(String text) {
        ((android.widget.EditText) h.dialog().findViewById(com.sina.licaishi.commonuilib.R.id.edit_groupname)).setText(text);
        h.dialog().findViewById(com.sina.licaishi.commonuilib.R.id.dialog_sure).performClick();
        h.settle();
    }

    private static List<MGroupModel> groups() {
        return RetrofitUtil.getApiServer(APIClient.class, Domain.APP).getStockGroupList().blockingFirst().data;
    }

    /** Taps the words as a finger would: the nearest clickable view under them takes the tap. */
    private void tap(String text) {
        tap(h.topView(), text);
    }

    private void tap(View within, String text) {
        View v = StartHarness.findText(within, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(text + " can be reached", v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        h.settle();
    }

    /** The points the first chart of this period on the current screen holds. */
    private List<QuoteData> chartData(LineType period) {
        List<QuoteData> out = new ArrayList<>();
        ChartView<?> chart = chart(period);
        for (Object d : chart == null ? List.of() : chart.getAdapter().getData()) {
            out.add((QuoteData) d);
        }
        return out;
    }

    /** The close of the last point the first chart of this period on the current screen holds, or NaN. */
    private float lastClose(LineType period) {
        List<QuoteData> data = chartData(period);
        return data.isEmpty() ? Float.NaN : data.get(data.size() - 1).close;
    }

    /** The entries the first chart of this period on the current screen draws. */
    private int chartEntries(LineType period) {
        ChartView<?> chart = chart(period);
        return chart == null || chart.getData() == null ? 0 : chart.getData().getEntryCount();
    }

    /** The last point of the price (价格) line the first chart of this period on the current screen draws, or NaN. */
    private float lastPrice(LineType period) {
        ChartView<?> chart = chart(period);
        ILineDataSet price = chart == null || chart.getData() == null || chart.getData().getLineData() == null ? null
                : chart.getData().getLineData().getDataSetByLabel("价格", true);
        return price == null || price.getEntryCount() == 0 ? Float.NaN : price.getEntryForIndex(price.getEntryCount() - 1).getY();
    }

    /** The first chart of this period on the current screen, or null. */
    private ChartView<?> chart(LineType period) {
        List<View> views = new ArrayList<>();
        views.add(h.current().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ChartView && ((ChartView<?>) v).getAdapter() != null && ((ChartView<?>) v).getAdapter().getCurrentLineType() == period) {
                return (ChartView<?>) v;
            }
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                views.add(((ViewGroup) v).getChildAt(c));
            }
        }
        return null;
    }

    /** Whether a K-line page on the screen shows its 神奇波段 notice band (or its ✕). */
    private boolean bandShown() {
        List<View> views = new ArrayList<>();
        views.add(h.current().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v.isShown() && (v.getId() == R.id.v_miracle_band_notify_bg || v.getId() == R.id.iv_miracle_band_notify_cancel)) {
                return true;
            }
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                views.add(((ViewGroup) v).getChildAt(c));
            }
        }
        return false;
    }

    /** How many different dates (as the pattern prints them) the points fall on. */
    private static int days(List<QuoteData> data, String pattern) {
        Set<String> dates = new HashSet<>();
        for (QuoteData d : data) {
            dates.add(d.tradeDate.toString(pattern));
        }
        return dates.size();
    }

    /** A news page shows its page under its title bar, and its back button closes it. */
    @Test
    public void newsPageShowsAndBackCloses() {
        Activity page = h.start(WebViewActivity.build(StartHarness.app(),
                "http://quote.example/FE_vue_wap/investingStock.html", "资讯"));
        WebView web = h.view(R.id.web_view);
        // The page takes the room under the title bar.
        assertTrue(web.getMeasuredHeight() > 0);
        assertEquals(h.server.host() + "/FE_vue_wap/investingStock.html", shadowOf(web).getLastLoadedUrl());
        View back = h.view(R.id.ic_back);
        assertTrue(back.isShown() && back.getHeight() > 0);
        back.performClick();
        assertTrue(page.isFinishing());
    }

    /** An HK and a US stock found by the search open their detail page with its name and shares (also when the detail answers after the first quote), each value beside its label, its price and change in the header on the first open (and a pushed price after), and their own news (资讯) and announcements (公告). */
    @Test
    public void hkAndUsStocksFromSearchOpenTheirDetail() throws Exception {
        String[][] stocks = {{"腾讯", "腾讯控股", "7.28亿股", "腾讯控股：南向资金连续五日净买入", "腾讯控股：翌日披露报表", "321.400", "+3.200", "HK", "0700", "325.000", "恒生指数", "19932.66", "19820.35"},
                {"aapl", "苹果", "152.04亿股", "苹果：服务业务收入占比升至新高", "苹果：10-K 年度报告", "233.750", "+2.250", "US", "AAPL", "240.100", "道琼斯ETF", "443.58", "441.32"}};
        // The shares come with the stock's detail, which here answers after the first quote, as on a slow line.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> {
            boolean detail = Arrays.toString(new Throwable().getStackTrace()).contains("getStockDetail");
            new Thread(() -> {
                try {
                    Thread.sleep(detail ? 2000 : 0);
                } catch (InterruptedException ignored) {
                }
                task.run();
            }).start();
        }));
        for (String[] stock : stocks) {
            assertEquals(QuotationDetailActivity.class, openFromSearch(stock[0], stock[1]).getClass());
            assertTrue("detail: " + h.texts(), h.settleUntil(() -> h.texts().contains(stock[2])));
            assertTrue("header: " + h.texts(), h.settleUntil(() -> stock[5].contentEquals(((TextView) h.view(R.id.tv_current_price)).getText())));
            assertEquals(stock[6], ((TextView) h.view(R.id.tv_change)).getText().toString());
            // the index strip at the bottom: its first index at its quoted price; its pop-up that index's quote (昨收)
            assertTrue("strip: " + h.texts(), h.settleUntil(() -> stock[11].contentEquals(((TextView) h.view(R.id.lcs_gmg_tv_currentPrice)).getText())));
            assertEquals(stock[10], ((TextView) h.view(R.id.lcs_gmg_tv_hs)).getText().toString());
            h.click(R.id.tv_index_layout);
            PopupWindow strip = shadowOf(StartHarness.app()).getLatestPopupWindow();
            assertTrue("pop-up: " + StartHarness.textsOf(strip.getContentView()), h.settleUntil(() -> StartHarness.findText(strip.getContentView(), stock[12]) != null));
            strip.dismiss();
            QuoteServer.push(quotes, stock[7], stock[8], Double.parseDouble(stock[9]));
            assertTrue("pushed: " + h.texts(), h.settleUntil(() -> stock[9].contentEquals(((TextView) h.view(R.id.tv_current_price)).getText())));
            assertEquals(stock[1], h.texts().get(0));
            // the shares beside their label, in the rows above the chart
            Rect label = new Rect();
            Rect value = new Rect();
            StartHarness.findText(h.view(R.id.lcs_gmg_lin_arrow1), "总股本").getGlobalVisibleRect(label);
            StartHarness.findText(h.view(R.id.lcs_gmg_lin_arrow1), stock[2]).getGlobalVisibleRect(value);
            assertTrue(label + " " + value, label.right <= value.left && value.top < label.bottom && label.top < value.bottom);
            int[] chart = new int[2];
            h.view(R.id.avg_chart_view).getLocationInWindow(chart);
            assertTrue("chart at " + chart[1], chart[1] < h.current().getWindow().getDecorView().getHeight() / 2);
            tap("资讯");
            assertTrue("news: " + h.texts(), h.settleUntil(() -> h.texts().contains(stock[3])));
            tap("公告");
            assertTrue("announcements: " + h.texts(), h.settleUntil(() -> h.texts().contains(stock[4])));
        }
    }

    /** A long press on the day-K shows the candle's figures in the panel beside the chart, each on one line, not inside the chart. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void kLineLongPressShowsItsPanel() {
        openDetail("sh600519");
        ((TabLayout) h.view(R.id.base_chart_tab_layout)).getTabAt(2).select();
        assertTrue(h.settleUntil(() -> h.texts().contains("买卖信号")));
        h.settle();
        View chart = h.view(R.id.kline_chart_view);
        long t = android.os.SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, chart.getHeight() / 3f, 0));
        h.settle();
        View panel = h.view(R.id.base_chart_kline_view);
        assertTrue(panel.isShown());
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // the chart refreshed the panel and left it where the layout put it
        assertEquals(((View) panel.getParent()).getWidth(), panel.getWidth());
        h.settle();
        for (int id : new int[]{R.id.tv_open_value, R.id.tv_high_value, R.id.tv_low_value, R.id.tv_close_value, R.id.tv_updrop_value, R.id.tv_updrop_percent_value, R.id.tv_changed_value}) {
            TextView value = panel.findViewById(id);
            assertEquals(value.getText().toString(), 1, value.getLineCount());
        }
        // the volume row is labelled like the others
        TextView volumeLabel = panel.findViewById(R.id.tv_changed_label);
        assertTrue(volumeLabel.isShown() && "成交量".contentEquals(volumeLabel.getText()));
    }

    /** With the watch-list emptied, the 自选 tab shows the strategy cards with their stocks. */
    @Test
    public void strategyCardsShowOnAnEmptyWatchList() {
        APIClient api = RetrofitUtil.getApiServer(APIClient.class, Domain.APP);
        StartHarness.storeToken(StartHarness.TOKEN);
        api.deleteStock("-1", "sh600000").blockingFirst();
        api.deleteStock("-1", "sz000001").blockingFirst();
        api.deleteStock("-1", "AU9999").blockingFirst();
        h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        tap("自选");
        assertTrue("cards: " + h.texts(), h.settleUntil(() -> h.texts().contains("龙头低吸") && h.texts().contains("贵州茅台")));
        // one row a stock, padded from the screen's edges: its name, price, change and + 自选 on one line
        View list = h.view(R.id.rv_option_strategy_stock);
        View name = StartHarness.findText(list, "贵州茅台");
        View row = name;
        while (row.findViewById(R.id.tv_add_stock) == null) {
            row = (View) row.getParent();
        }
        TextView add = row.findViewById(R.id.tv_add_stock);
        assertEquals("+ 自选", add.getText().toString());
        int[] origin = new int[2];
        int[] n = new int[2];
        int[] p = new int[2];
        int[] a = new int[2];
        list.getLocationInWindow(origin);
        name.getLocationInWindow(n);
        row.findViewById(R.id.tv_price).getLocationInWindow(p);
        add.getLocationInWindow(a);
        assertTrue(n[0] + name.getWidth() <= p[0] && p[0] < a[0] && a[1] < n[1] + name.getHeight() && n[1] < a[1] + add.getHeight());
        assertTrue(n[0] > origin[0] && a[0] + add.getWidth() < origin[0] + list.getWidth());
        // no relation text for this stock: its row keeps no empty second line
        assertFalse(row.findViewById(R.id.tv_title).isShown());
    }

    /** The strategy cards, taken off the watch-list when it fills, leave the shared quote helper; put back, they take it again. */
    @Test
    public void strategyCardsLeaveTheQuoteHelperWhenRemoved() {
        APIClient api = RetrofitUtil.getApiServer(APIClient.class, Domain.APP);
        StartHarness.storeToken(StartHarness.TOKEN);
        for (String symbol : new String[]{"sh600000", "sz000001", "AU9999"}) {
            api.deleteStock("-1", symbol).blockingFirst();
        }
        Activity home = h.start(new Intent().setClassName(StartHarness.app(), "com.sina.lcs.aquote.home.EmptyActivity")
                .putExtra("frag_name", "com.sina.licaishiadmin.stock.ui.StockTabFragment"));
        tap("自选");
        assertTrue("cards: " + h.texts(), h.settleUntil(() -> h.texts().contains("龙头低吸")));
        Fragment cards = find(((FragmentActivity) home).getSupportFragmentManager(), StrategyStockFragment.class);
        FragmentManager manager = cards.getParentFragmentManager();
        List<?> listeners = ReflectionHelpers.getField(SignalStockSubscribeHelper.getInstance(), "onUpdatePriceListeners");
        assertEquals(1, listeners.size());
        FragmentUtils.removeFragment(manager, cards);
        h.settle();
        assertTrue("listeners kept: " + listeners, listeners.isEmpty());
        FragmentUtils.pushFragment(manager, R.id.fl_strategy_stock, cards, "strategy_stock", false, true);
        h.settle();
        assertEquals(1, listeners.size());
    }

    /** The first fragment of this type under a manager, its children's included. */
    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The push-notice prompt, open when its screen is re-created (a rotation, a restored process), comes back with its title. */
    @Test
    public void pushNoticeComesBackWhenItsScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new NewPushNoticeDialog(screen.get(), "打开系统通知，每日盘前情报早知道").show(screen.get().getSupportFragmentManager(), "notice");
        h.settle();
        screen.recreate();
        h.settle();
        DialogFragment notice = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("notice");
        assertEquals("打开系统通知，每日盘前情报早知道", text(notice.getDialog().getWindow().getDecorView(), R.id.notic_title));
    }

    /** A stock's detail page re-created (a configuration change; its view models kept) comes back with its period strip and intraday chart. */
    @Test
    public void detailChartComesBackWhenItsScreenIsRecreated() {
        openDetail("sh600519");
        assertTrue("quote: " + h.texts(), h.settleUntil(() -> h.texts().contains("1493.20")));
        Activity detail = h.recreate();
        TabLayout strip = detail.findViewById(R.id.base_chart_tab_layout);
        assertEquals(6, strip.getTabCount());
        assertTrue("intraday points", h.settleUntil(() -> chart(LineType.avg) != null && chart(LineType.avg).getData() != null
                && chart(LineType.avg).getData().getEntryCount() > 0));
    }

    /** The network type a mobile connection is named by: LTE is 4G and NR 5G, not 2G. */
    @Test
    public void mobileNetworkTypeNamesLteAndNr() {
        ConnectivityManager connectivity = (ConnectivityManager) StartHarness.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("net_4g", SinaUtils.getNetWorkType(StartHarness.app()));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true, NetworkInfo.State.CONNECTED));
        assertEquals("net_5g", SinaUtils.getNetWorkType(StartHarness.app()));
    }

    /** A state code read as trading or suspended: for an HK stock 0 trades and 9 (停牌 1天) does not; for an A-share 00 is not a suspension and 03 is. */
    @Test
    public void stateCodesTellTradingFromSuspended() {
        assertTrue(StockUtil.INSTANCE.isStockNormalByQuote(3, "0"));
        assertFalse(StockUtil.INSTANCE.isStockNormalByQuote(3, "9"));
        assertFalse(StockUtil.INSTANCE.isStockSuspension(1, "00"));
        assertTrue(StockUtil.INSTANCE.isStockSuspension(1, "03"));
    }

    /** An index's 资讯 tab lists its news, each row its title and date. */
    @Test
    public void indexNewsTabListsTitledRows() {
        openDetail("sh000001");
        assertTrue("news: " + h.texts(), h.settleUntil(() -> h.texts().contains("沪指放量收涨，成交额重回万亿上方")));
        RecyclerView list = h.view(R.id.rc_list);
        View row = list.getChildAt(0);
        TextView title = row.findViewById(R.id.tv_content);
        assertEquals("沪指放量收涨，成交额重回万亿上方", title.getText().toString());
        assertEquals("12-12", ((TextView) row.findViewById(R.id.tv_datetime)).getText().toString());
        // the row holds its title and date and no blank
        assertTrue("row " + row.getHeight(), row.getHeight() < 4 * title.getHeight());
    }

    /** An index with a five-digit price shows its change and change percent whole. */
    @Test
    public void indexChangeColumnShowsBothFiguresWhole() {
        openDetail("sz399001");
        assertTrue("quote: " + h.texts(), h.settleUntil(() -> h.texts().contains("10688.91")));
        for (int id : new int[]{R.id.tv_change_a, R.id.tv_change_percent_a}) {
            TextView figure = h.view(id);
            String text = figure.getText().toString();
            assertTrue(text, figure.getWidth() >= (int) figure.getPaint().measureText(text));
        }
    }

    /** 盘口异动 opened from the market survey: one title bar, and a stock change in one row, a falling one's tag in the fall colour. */
    @Test
    public void handicapChangeHasOneTitleBarAndOneLineRows() {
        openStockTab();
        h.click(R.id.ll_rise_fall_dist);
        assertEquals("com.sina.lcs.aquote.home.HandicapChangeActivity", h.followNext().getClass().getName());
        assertNull(h.current().findViewById(R.id.common_toolbar));
        tap("个股异动");
        assertTrue("changes: " + h.texts(), h.settleUntil(() -> h.texts().contains("东方财富")));
        View row = (View) StartHarness.findText(h.topView(), "东方财富").getParent();
        TextView tag = row.findViewById(R.id.tv_stock_tag);
        View num = row.findViewById(R.id.tv_stock_num);
        assertEquals("a falling stock's tag", com.sina.lcs.stock_chart.constant.ColorValue.COLOR_FALL, tag.getCurrentTextColor());
        assertEquals(tag.getTop(), num.getTop(), tag.getHeight());
        assertTrue(row.findViewById(R.id.tv_stock_name).getRight() <= tag.getLeft());
    }

    /** A handicap's 52周最高 and 52周最低 show the quote's 52-week high and low. */
    @Test
    public void handicapShowsTheYearsHighAndLow() {
        android.widget.LinearLayout view = new android.widget.LinearLayout(StartHarness.app());
        TextView high = new TextView(StartHarness.app()), low = new TextView(StartHarness.app());
        high.setId(R.id.tv_base_handicap_highest_in_52_weeks);
        low.setId(R.id.tv_base_handicap_lowest_in_52_weeks);
        view.addView(high);
        view.addView(low);
        Stock stock = new Stock();
        stock.dynaQuotation = new DynaQuotation();
        stock.dynaQuotation.wk52High = 1800.5;
        stock.dynaQuotation.wk52Low = 1400.25;
        BaseHandicapViewHolder<?> handicap = new BaseHandicapViewHolder<>(view);
        handicap.setHighestIn52Weeks(stock);
        handicap.setLowestIn52Weeks(stock);
        assertEquals("1800.500", high.getText().toString());
        assertEquals("1400.250", low.getText().toString());
    }

    /** An HK stock's 五日 chart: five trading days of its own prices (腾讯控股 near 321), none of another series. */
    @Test
    public void hkFiveDayChartShowsItsOwnDays() {
        openFromSearch("腾讯", "腾讯控股");
        tap("五日");
        assertTrue("five days", h.settleUntil(() -> days(chartData(LineType.avg5d), "yyyyMMdd") >= 5));
        for (QuoteData d : chartData(LineType.avg5d)) {
            assertTrue("price " + d.close, d.close == 0 || (d.close > 250 && d.close < 400));
            // each minute's own volume, the past days' first minutes too (none below the bars' axis)
            assertTrue("volume " + d.volume + " at " + d.tradeDate, d.volume >= 0);
        }
        tap("日K");
        assertTrue("day K", h.settleUntil(() -> chartData(LineType.k1d).size() > 20));
        assertFalse("no notice band under the HK day chart", bandShown());
    }

    /** The 资金 tab of a stock shows its own flows: today's main inflow and five days of net inflows. */
    @Test
    public void fundsTabShowsTheStocksFlows() {
        openDetail("sh600000");
        TabLayout tabs = h.view(R.id.tab_containerlayout).findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertTrue("inflow: " + h.texts(), h.settleUntil(() -> h.view(R.id.tv_funds_in) != null
                && ((TextView) h.view(R.id.tv_funds_in)).getText().toString().matches(".*\\d.*")));
        assertTrue(h.texts().toString(), h.texts().contains("今日资金") && !h.texts().contains("暂无数据"));
        // each figure beside its label, the five-day total too, over a chart tall enough for its bars and dates
        assertBeside("总流入", R.id.tv_funds_in);
        assertBeside("超大单流出", R.id.tv_super_order_out);
        assertBeside("小单流入", R.id.tv_small_order_in);
        assertBeside("近五日主力净流入", R.id.tv_five_day_net_in);
        View chart = h.view(R.id.bar_chart_five_day_funds);
        chart.requestRectangleOnScreen(new Rect(0, 0, chart.getWidth(), chart.getHeight()), true);
        h.settle();
        Rect shown = new Rect();
        assertTrue(chart.getGlobalVisibleRect(shown) && shown.height() == chart.getHeight() && chart.getHeight() > 200);
    }

    /** The label shows left of the figure, on its line. */
    private void assertBeside(String labelText, int figureId) {
        View label = StartHarness.findText(h.topView(), labelText);
        View value = h.view(figureId);
        int[] l = new int[2];
        int[] v = new int[2];
        label.getLocationInWindow(l);
        value.getLocationInWindow(v);
        assertTrue(labelText, l[0] + label.getWidth() <= v[0] && v[1] < l[1] + label.getHeight() && l[1] < v[1] + value.getHeight());
    }

    /** 相似K线 of a watch-list stock without a stored record (浦发银行): its own 30 days and the stocks that ran most like them; its search bar opens the 相似K线 of the stock found. */
    @Test
    public void similarKLineOfAQuotedStock() {
        openDetail("sh600000");
        tap("相似K线");
        h.followNext();
        assertTrue("similar: " + h.texts(), h.settleUntil(() -> h.texts().contains("浦发银行最近30个交易日走势分析")));
        assertTrue(h.texts().toString(), h.texts().stream().anyMatch(t -> t.startsWith("相似度 ")));

        tap("搜索股票，查看相似走势");
        h.followNext();
        h.type(R.id.et_search_key, "600519");
        assertTrue("results: " + h.texts(), h.settleUntil(() -> h.texts().contains("贵州茅台")));
        tap("贵州茅台");
        Activity next = h.followNext();
        assertEquals("com.sina.lcs.aquote.home.SimilarActivity", next.getClass().getName());
        assertEquals("sh600519", next.getIntent().getStringExtra("symbol"));
        assertTrue("similar: " + h.texts(), h.settleUntil(() -> h.texts().contains("贵州茅台最近30个交易日走势分析")));
    }
}
