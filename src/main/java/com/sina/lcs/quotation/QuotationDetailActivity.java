/*
 * Hosts the single-stock detail screen. It reads the target stock from the launching intent,
 * normalizes its symbol, market and instrument into the activity-scoped QuotationDetailViewModel,
 * and adds one QuotationDetailFragment to the container once those values are known. When a
 * non-HS, non-index stock lacks market data, it first tries GlobalCommonStockCache. On a cache
 * miss it shows a progress view, asks the view model to fetch, and waits for simpleInfoSuccess.
 * The view model also holds orientation state: configuration changes write it, an observer toggles
 * the full-screen frame, and back press reads it. The lifecycle callbacks report visit and leave
 * events and wrap NBS instrumentation hooks.
 */
package com.sina.lcs.quotation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.home.model.MHKUSStockInfo;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.fragment.QuotationDetailFragment;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.android.uilib.view.ProgressLayout;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.utils.LcsTimeUtils;
import com.pelrezo.framework.util.ToastUtil;

/**
 * 个股详情页面
 */
public class QuotationDetailActivity extends AppCompatActivity {

    /**
     * Intent extra keys; parseIntent reads STOCK_KEY, SYMBOL_KEY, NAME_KEY, GROUP_ID, LINE_TYPE,
     * SHOW_DK_TREND_POP and SHOW_SIGNAL_POP.
     */
    public static final String KEY_INSTRUMENT = "key_instrument";
    public static final String KEY_MARKET_OF_INSTRUMENT = "key_market_of_instrument";
    public static final String GROUP_ID = "group_id";
    public static final String STOCK_LIST_KEY = "stock_list_key";
    public static final String STOCK_KEY = "stock_key";
    public static final String SYMBOL_KEY = "symbol_key";
    public static final String NAME_KEY = "name_key";
    public static final String LINE_TYPE = "line_type";
    public static final String SHOW_DK_TREND_POP = "show_dk_trend_pop";
    public static final String SHOW_SIGNAL_POP = "show_signal_pop";
    public NBSTraceUnit _nbs_trace;
    private QuotationDetailViewModel mViewModel;
    private FrameLayout fragmentContainerView;
    private QuotationDetailFragment ggtQuotationFragment;
    private boolean orientation = false;
    private FrameLayout fram_player_fullscreen;
    /**
     * Started in onResume; onPause reads the elapsed visit time from it for the leave event.
     */
    private LcsTimeUtils timeUtils = new LcsTimeUtils();

    /**
     * 打开个股详情
     *
     * @param context 通用 context
     * @param stock   个股数据
     * @return intent
     */
    public static Intent buildIntent(Context context, Stock stock) {
        // The Parcelable stock is used as is, and its symbol is only a fallback when no SYMBOL_KEY
        // extra is present.
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(STOCK_KEY, stock);
        return intent;
    }

    /**
     * 打开个股详情
     *
     * @param context 通用 context
     * @param symbol  股票代码
     * @return intent
     */
    public static Intent buildIntent(Context context, String symbol) {
        // With no stock extra, parseIntent builds a Stock from the lowercased symbol and a null
        // name.
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(SYMBOL_KEY, symbol);
        return intent;
    }

    /**
     * 打开个股详情
     *
     * @param context  通用 context
     * @param symbol   股票代码
     * @param lineType 图线类型名
     * @return intent
     */
    public static Intent buildIntentWithLineType(Context context, String symbol, String lineType) {
        // The line type travels as a name string and is resolved by LineType.getByName in
        // parseIntent.
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(SYMBOL_KEY, symbol);
        intent.putExtra(LINE_TYPE, lineType);
        return intent;
    }

    /**
     * 打开个股详情
     *
     * @param context 通用 context
     * @param symbol  symbol 必传
     * @param name    名字
     * @return intent
     */
    public static Intent buildIntent(Context context, String symbol, String name) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(SYMBOL_KEY, symbol);
        intent.putExtra(NAME_KEY, name);
        return intent;
    }

    /**
     * 打开个股详情
     *
     * @param context 通用 context
     * @param groupId 群组 id
     * @param symbol  symbol 必传
     * @param name    名字
     * @return intent
     */
    public static Intent buildIntent(Context context, String groupId, String symbol, String name) {
        // The group id is copied unchanged into mViewModel.groupId.
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(SYMBOL_KEY, symbol);
        intent.putExtra(NAME_KEY, name);
        intent.putExtra(GROUP_ID, groupId);
        return intent;
    }

    private ProgressLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the trace covers the whole creation, and
        // activityCreateEndIns closes it at the end of this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_detatil_activity);
        progressLayout = findViewById(R.id.progress_widget);
        fragmentContainerView = findViewById(R.id.fragment_container);
        fram_player_fullscreen = findViewById(R.id.fram_player_fullscreen);
        mViewModel = new ViewModelProvider(this).get(QuotationDetailViewModel.class);

        // Must run after the view lookups, because it registers a layout listener on
        // fragmentContainerView and may call finish.
        parseIntent();

        mViewModel.activityFinish.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value closes the screen with a toast, and false is ignored.
                if (aBoolean) {
                    ToastUtil.showMessage("该证券数据维护中");
                    finish();
                }
            }
        });

        mViewModel.simpleInfoSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Ends the progress state begun in the layout listener after a fetch; the
                // initialized guard in showContent prevents a second fragment add.
                if (aBoolean) {
                    progressLayout.showContent();
                    showContent();
                }
            }
        });

        /*横竖屏模式*/
        mViewModel.mOrientation.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (fram_player_fullscreen != null) {
                        fram_player_fullscreen.setVisibility(View.VISIBLE);
                        // Hides the status bar while the full-screen frame is shown in landscape,
                        // and the else branch restores it.
                        fram_player_fullscreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                } else {
                    if (fram_player_fullscreen != null) {
                        fram_player_fullscreen.setVisibility(View.GONE);
                        fram_player_fullscreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void parseIntent() {
        // With no intent the view model is left unpopulated and no fragment is ever added.
        if (getIntent() == null) {
            return;
        }

        Stock stock = getIntent().getParcelableExtra(STOCK_KEY);
        String symbol = getIntent().getStringExtra(SYMBOL_KEY);
        // An explicit symbol extra wins over the stock's own symbol.
        if (TextUtils.isEmpty(symbol) && stock != null) {
            symbol = stock.symbol;
        }

        // String.replace removes every "hk", e.g. "hk00700" becomes "00700". The check is
        // case-sensitive, so "HK00700" is kept and only lowercased below.
        if (!TextUtils.isEmpty(symbol) && symbol.contains("hk")) {
            symbol = symbol.replace("hk", "");
        }

        String name = getIntent().getStringExtra(NAME_KEY);
        // Without a stock, a non-empty symbol is required; otherwise the screen closes before any
        // view model state is set.
        if (stock == null) {
            if (TextUtils.isEmpty(symbol)) {
                finish();
                return;
            }

            stock = Stock.buildStock(symbol.toLowerCase(), name);
        } else if (stock.isHsExchange()) {
            if (stock.isShExchange()) {
                stock.symbol = "sh" + stock.symbol;
            } else {
                stock.symbol = "sz" + stock.symbol;
            }
        }

        // The index flag decides below whether HK and US stocks take the index-specific market
        // lookups.
        boolean isIndex = QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX;
        String marketOfInstrument = null, instrument = null;
        mViewModel.stock = stock;
        mViewModel.symbol = symbol;
        mViewModel.isIndex = isIndex;
        mViewModel.groupId = getIntent().getStringExtra(GROUP_ID);
        mViewModel.lineType = LineType.getByName(getIntent().getStringExtra(LINE_TYPE));
        mViewModel.autoShowDKTrendPop = getIntent().getBooleanExtra(SHOW_DK_TREND_POP, false);
        mViewModel.autoShowSignalPop = getIntent().getBooleanExtra(SHOW_SIGNAL_POP, false);

        // Splits the prefixed symbol by character class, e.g. "sh600000" gives instrument "600000"
        // and market "sh".
        if (stock.isHsExchange()) {
            instrument = stock.symbol.replaceAll("[a-zA-Z]", "");
            marketOfInstrument = stock.symbol.replaceAll("[0-9]", "");
        } else {
            // The helper's result is read as a two-element array, with the market at index 0 and
            // the instrument at index 1.
            if (isIndex && stock.isHkExchange()) {
                String[] HKIndexMarketInstrument = ConvertDataHelper.getHKIndexMarketInstrument(stock.symbol);
                marketOfInstrument = HKIndexMarketInstrument[0];
                instrument = HKIndexMarketInstrument[1];
            }

            // Non-index HK and US stocks leave both values null here, which forces the lookup in
            // the layout listener.
            if (isIndex && stock.isUsExchange()) {
                marketOfInstrument = ConvertDataHelper.getUSIndexMarket(stock.symbol);
                instrument = stock.symbol;
            }
        }

        mViewModel.marketOfInstrument = marketOfInstrument;
        mViewModel.instrument = instrument;

        boolean finalIsIndex = isIndex;
        // The fragment is added only after the container's first layout pass.
        fragmentContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the body runs once even though global layout fires repeatedly.
                fragmentContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Stock stock = mViewModel.stock;
                // A lookup is needed for any non-HS, non-index stock with a symbol, or whenever
                // market or instrument is still empty.
                if ((stock != null && !stock.isHsExchange() && !finalIsIndex && !TextUtils.isEmpty(stock.symbol))
                        || (TextUtils.isEmpty(mViewModel.marketOfInstrument) || TextUtils.isEmpty(mViewModel.instrument))) {
                    // On a cache hit, market, exchange and name come from the cache and the symbol
                    // doubles as the instrument. On a miss, the content waits for the fetch to set
                    // simpleInfoSuccess.
                    MHKUSStockInfo stockInfo = GlobalCommonStockCache.getInstance().getHKUSStockInfo(stock.symbol);
                    if (stockInfo == null) {
                        progressLayout.showProgress();
                        mViewModel.getSimpleInfoFromFd(QuotationDetailActivity.this);
                    } else {
                        stock.market = stockInfo.getMarket();
                        stock.exchange = stockInfo.getExchange();
                        stock.name = stockInfo.getName();
                        mViewModel.marketOfInstrument = stock.market;
                        mViewModel.instrument = stock.symbol;
                        showContent();
                    }
                } else {
                    showContent();
                }
            }
        });
    }

    /**
     * Guards showContent, which can be reached from both the layout listener and the
     * simpleInfoSuccess observer.
     */
    private boolean initialized = false;

    private void showContent() {
        if (initialized) return;
        initialized = true;
        // After recreation the fragment manager restores the existing fragment; reusing it avoids
        // stacking a second one while initialized starts over as false.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof QuotationDetailFragment) {
            ggtQuotationFragment = (QuotationDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return;
        }
        // The fragment receives the normalized view model values, so parseIntent and any lookup
        // must have finished first.
        ggtQuotationFragment = QuotationDetailFragment.buildFragment(mViewModel.marketOfInstrument,
                mViewModel.instrument, mViewModel.stock, mViewModel.symbol,
                mViewModel.lineType, mViewModel.autoShowDKTrendPop, mViewModel.autoShowSignalPop);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, ggtQuotationFragment)
                .commit();
    }

    @Override
    protected void onResume() {
        // The NBS resume hooks bracket super.onResume and the visit report.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        /*上报页面访问事件*/
        timeUtils.startVisiting();
        // The visit event reads symbol and stock name from the view model, which parseIntent fills
        // before this first resume.
        LcsReporter.report(new LcsEventVisit()
                .eventName("个股_个股详情页访问")
                .symbo(mViewModel.symbol)
                .stockName(mViewModel.stock.name));
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*上报页面离开事件*/
        LcsReporter.report(new LcsEventLeave()
                .eventName("行情_个股详情页离开")
                .remain(timeUtils.getVisitStringTime()));
    }

    /**
     * Exposes the frame that the orientation observer shows in landscape and hides in portrait.
     */
    public FrameLayout getFullScreenRootView() {
        return fram_player_fullscreen;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs when the activity handles the change itself, and it reads the current resources
        // configuration rather than newConfig to set the landscape flag.
        mViewModel.mOrientation.setValue(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back requests portrait instead of leaving; a null value, before any
        // configuration change, falls through to normal back handling.
        final Boolean isDisable = mViewModel.mOrientation.getValue();
        if (isDisable != null && isDisable) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key action for NBS before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Notifies the NBS state monitor before super.onStart; onStop mirrors this with
        // activityStopped.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
