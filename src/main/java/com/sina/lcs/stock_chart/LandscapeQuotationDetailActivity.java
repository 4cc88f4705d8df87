/*
 * Shows one instrument's quote full screen in landscape: a header row of price figures, a chart
 * fragment chosen by category type, and a trend popup backed by a WebView. onCreate copies the
 * intent extras into an activity-scoped QuotationDetailViewModel through parseIntent, and stops
 * early when no stock or category can be built. It then observes the view model's live data and
 * builds the views in initView. The ViewHolder keeps the last live figures in a Params snapshot.
 * While the chart's crosshair is shown, showCrossData stops live updates from overwriting the
 * crosshair values, and onHide restores the snapshot. onResume and onPause pair the quote-push
 * subscription with the view model's stock observer.
 */
package com.sina.lcs.stock_chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventClick;
import com.pelredex.LcsReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseChartFragment;
import com.sina.lcs.quotation.fragment.TDChartFragment;
import com.sina.lcs.quotation.util.FdStockUtils;
import com.sina.lcs.quotation.view.DKTrendPop;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.listener.CrossLineDataListener;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.FloatUtil;
import com.sina.lcs.stock_chart.util.PreferencesUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.widget.AvgMarkView;
import com.sina.lcs.stock_chart.widget.KlineMarkView;
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView;
import com.pelrezo.framework.util.DensityUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Acts as the chart fragment's crosshair listener, so the chart can write the touched bar's values
 * into the header row.
 */
public class LandscapeQuotationDetailActivity extends AppCompatActivity implements CrossLineDataListener{

    public NBSTraceUnit _nbs_trace;
    /**
     * Created in initView and not added to this layout; it is handed to each DKTrendPop, which
     * shows it, and its page is scrolled back to the top when the popup closes.
     */
    private WebView webView = null;
    /**
     * Set in initView to one of three fragment types; the stockDetail observer, the delayed signal
     * task and onBackPressed all expect it to be non-null.
     */
    private BaseChartFragment chartFragment;
    private ViewHolder viewHolder;
    /**
     * Optional extra; when present it replaces the market on the CategoryInfo built from the
     * stock, and onResume needs it to subscribe to live quotes.
     */
    public static final String KEY_MARKET_OF_INSTRUMENT = "key_market_of_instrument";
    /**
     * Optional extra, paired with the market key; both must be non-empty for the live subscription
     * in onResume and onPause.
     */
    public static final String KEY_INSTRUMENT = "key_instrument";
    /**
     * Cached previous close used for crosshair colouring on the average-price chart; it starts at
     * 0 and is fetched again on each call until MCommonStockInfo accepts it as a valid price.
     */
    private double prePrice;
    /**
     * True from onShow to onHide; while set, header bindings still refresh Params but leave the
     * text views showing crosshair data.
     */
    private boolean showCrossData = false;
    private TextView tv_stock_name;
    private QuotationDetailViewModel mQuoDetailViewModel;
    private LinearLayout container;
    private View v_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the create trace; both exits of onCreate call activityCreateEndIns to close it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landscape_quotation_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        container = findViewById(R.id.container);
        v_frame = findViewById(R.id.v_frame);
        // parseIntent writes into this view model, so it must be fetched before parseIntent and
        // before initView reads stock and categoryInfo.
        mQuoDetailViewModel = new ViewModelProvider(this).get(QuotationDetailViewModel.class);
        parseIntent();
        // parseIntent has finished the screen when it found no stock, so there is nothing to show.
        if (isFinishing()) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // LiveData delivers the current value only once this activity is started, which is after
        // initView has created viewHolder; values set in parseIntent therefore reach these
        // observers safely. The value here is a View visibility constant passed on unchanged.
        mQuoDetailViewModel.showVFrame.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer value) {
                v_frame.setVisibility(value);
            }
        });
        // Rebinds the header from a pushed AQuote; the stock name is only filled when the name
        // view is still empty, so a name from the intent is kept.
        mQuoDetailViewModel.aquote.observe(this, new Observer<AQuote>() {
            @Override
            public void onChanged(@Nullable AQuote aQuote) {
                if (aQuote != null) {
                    viewHolder.onBind(aQuote);
                    if (TextUtils.isEmpty(tv_stock_name.getText())) {
                        tv_stock_name.setText(aQuote.quoteName);
                    }
                }
            }
        });
        //控制是否显示遮罩框
        mQuoDetailViewModel.controlShadowFrame.observe(this, new Observer<Boolean>() {
            // Each signal opens a new trend popup over the container and shares the one WebView
            // with it.
            @Override
            public void onChanged(@Nullable Boolean showShadow) {
                // The shade frame is shown only when asked; the dismiss listener hides it under
                // the same condition, so a popup opened without a shade leaves the frame alone.
                if (showShadow) {
                    mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
                }
                // Null is passed on unless the day-K signal model and its stock trend both exist;
                // the popup's last argument is true when is_show is null or empty.
                String isShow = (mQuoDetailViewModel.dayKSignalModel.getValue() != null && mQuoDetailViewModel.dayKSignalModel.getValue().getStock_trend() != null) ? mQuoDetailViewModel.dayKSignalModel.getValue().getStock_trend().getIs_show() : null;
                DKTrendPop pop = new DKTrendPop(LandscapeQuotationDetailActivity.this, webView, mQuoDetailViewModel.stock.name, mQuoDetailViewModel.stock.symbol, true, TextUtils.isEmpty(isShow));
                pop.showAsDropDown(container, 0, -pop.getHeight());
                pop.setOnDismissListener(() -> {
                    if (showShadow) {
                        mQuoDetailViewModel.showVFrame.setValue(View.GONE);
                    }
                    webView.scrollTo(0, 0);
                });
                // Records in preferences that the trend popup has now been shown.
                PreferencesUtil.put(LandscapeQuotationDetailActivity.this, "show_dk_trend_pop", false);
            }
        });

        mQuoDetailViewModel.stockDetail.observe(this, new Observer<StockDetail>() {
            @Override
            public void onChanged(@Nullable StockDetail stockDetail) {
                if (stockDetail != null) {
                    // The chart receives the category ei first, then the header is rebound from
                    // the view model's stock, not from stockDetail itself.
                    // ei comes as text; a missing or non-numeric one stays -1 as in CategoryInfo.
                    chartFragment.updateCategoryEi(TextUtils.isEmpty(stockDetail.ei) || !TextUtils.isDigitsOnly(stockDetail.ei)
                            ? -1 : Integer.parseInt(stockDetail.ei));
                    viewHolder.onBind(mQuoDetailViewModel.stock);
                    if (TextUtils.isEmpty(tv_stock_name.getText())) {
                        tv_stock_name.setText(mQuoDetailViewModel.stock.name);
                    }
                }
            }
        });

        // Needs parseIntent to have set stock and categoryInfo; it creates viewHolder and
        // chartFragment, which the observers above use.
        initView();
        // Requested only after initView, because the stockDetail observer calls chartFragment and
        // viewHolder.
        mQuoDetailViewModel.getStockDetail(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Reads the launch extras "stock", "quote", "quoteData", "name", the market and instrument
     * keys, "lineType", both indicator names and "dayKSignalModel" into the view model. When it
     * finishes the activity, nothing is stored.
     */
    private void parseIntent() {
        Stock stock = getIntent().getParcelableExtra("stock");
        AQuote aQuote = getIntent().getParcelableExtra("quote");
        QuoteData quoteData = (QuoteData) getIntent().getSerializableExtra("quoteData");
        CategoryInfo category = CategoryInfo.buildCategoryByStock(stock);
        // A missing stock or a stock that CategoryInfo cannot map ends the screen with the
        // trans_out exit animation, and onCreate then returns on isFinishing.
        if (category == null || stock == null) {
            finish();
            overridePendingTransition(0, R.anim.trans_out);
            return;
        }
        String name = getIntent().getStringExtra("name");
        // The "name" extra only fills in a stock that has no name of its own.
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(stock.name)) {
            stock.name = name;
        }
        mQuoDetailViewModel.stock = stock;
        mQuoDetailViewModel.aquote.setValue(aQuote);
        mQuoDetailViewModel.quoteData = quoteData;
        mQuoDetailViewModel.categoryInfo.setValue(category);
        String marketOfInstrument = getIntent().getStringExtra(KEY_MARKET_OF_INSTRUMENT);
        String instrument = getIntent().getStringExtra(KEY_INSTRUMENT);
        mQuoDetailViewModel.marketOfInstrument = marketOfInstrument;
        mQuoDetailViewModel.instrument = instrument;
        if (!TextUtils.isEmpty(marketOfInstrument)) {
            // The intent's market and instrument take precedence over those derived from the
            // stock, but only when non-empty.
            category.setMarketOfInstrument(marketOfInstrument);
        }
        if (!TextUtils.isEmpty(instrument)) {
            category.setInstrument(instrument);
        }
        mQuoDetailViewModel.lineType = getIntent().getParcelableExtra("lineType");
        mQuoDetailViewModel.mainIndicatorName = getIntent().getStringExtra("mainIndicatorType");
        mQuoDetailViewModel.secondIndicatorType = getIntent().getStringExtra("secondIndicatorType");
        mQuoDetailViewModel.dayKSignalModel.setValue(getIntent().getParcelableExtra("dayKSignalModel"));
        // When the caller passed no day-K signal model, it is requested by symbol instead.
        if (mQuoDetailViewModel.dayKSignalModel.getValue() == null) {
            mQuoDetailViewModel.reqStockInfoSignal(this, stock.symbol);
        }
        // isIndex hides market-value and turnover figures in the ViewHolder's bind helpers.
        mQuoDetailViewModel.isIndex = QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX;
    }

    /**
     * Returns the cached previous close when it is valid; otherwise it looks it up in the global
     * stock cache by the category's market and instrument. It stores the result even when invalid,
     * so the next call tries again.
     */
    private double getPrePrice() {
        if (MCommonStockInfo.IsValidPrice(prePrice)) {
            return prePrice;
        }

        prePrice = GlobalCommonStockCache.getInstance().getPrePrice(mQuoDetailViewModel.categoryInfo.getValue().getMarketOfInstrument(), mQuoDetailViewModel.categoryInfo.getValue().getInstrument());
        return prePrice;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {

        tv_stock_name = (TextView) findViewById(R.id.tv_stock_name);
        tv_stock_name.setText(mQuoDetailViewModel.stock.name);
        // Category type 0 truncates a long name with a trailing ellipsis.
        if (mQuoDetailViewModel.categoryInfo.getValue().type == 0) {
            tv_stock_name.setEllipsize(TextUtils.TruncateAt.END);
        }

        TextView tv_stock_code = (TextView) findViewById(R.id.tv_stock_code);
        String symbol = mQuoDetailViewModel.stock.symbol;
        // Types 2 and 5 show the symbol as is. Type 1 with an "hk" or "HK" prefix drops the first
        // two characters and the last one. Every other type strips all ASCII letters, so
        // "sh600000" shows as "600000".
        if (mQuoDetailViewModel.categoryInfo.getValue().type == 2 || mQuoDetailViewModel.categoryInfo.getValue().type == 5) {
            tv_stock_code.setText(symbol);
        } else if (mQuoDetailViewModel.categoryInfo.getValue().type == 1) {
            if (symbol.startsWith("hk") || symbol.startsWith("HK")) {
                tv_stock_code.setText(symbol.substring(2, symbol.length() - 1));
            } else {
                tv_stock_code.setText(symbol);
            }
        } else {
            tv_stock_code.setText(symbol.replaceAll("[a-zA-Z]", ""));
        }

        viewHolder = new ViewHolder();

        // Gold instruments show the previous close in place of the volume row.
        if ("GOLD".equalsIgnoreCase(mQuoDetailViewModel.categoryInfo.getValue().getMarketOfInstrument())){
            viewHolder.rlPrePrice.setVisibility(View.VISIBLE);
            viewHolder.rlVolume.setVisibility(View.GONE);
        }

        RelativeLayout top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        // The header row sits to the right of the stock info block, with a 50 dp right margin, and
        // is inserted at index 1 of the top layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_stock_info);
        layoutParams.rightMargin = (int) DensityUtil.convertDpToPixels(this, 50);
        viewHolder.view.setLayoutParams(layoutParams);
        top_layout.addView(viewHolder.view, 1);

        //图表
        if (mQuoDetailViewModel.categoryInfo.getValue().type == 1 || mQuoDetailViewModel.categoryInfo.getValue().type == 2) {
            chartFragment = HKUSStockChartFragment.buildFragment(mQuoDetailViewModel.categoryInfo.getValue(), true, mQuoDetailViewModel.lineType, mQuoDetailViewModel.mainIndicatorName, mQuoDetailViewModel.secondIndicatorType);
        } else if (mQuoDetailViewModel.categoryInfo.getValue().type == 5) {
            chartFragment = TDChartFragment.BuildFragment(mQuoDetailViewModel.categoryInfo.getValue(), mQuoDetailViewModel.lineType, true);
        } else {
            chartFragment = AStockChartFragment.BuildFragment(mQuoDetailViewModel.categoryInfo.getValue(), mQuoDetailViewModel.lineType, true);
        }
        chartFragment.setCrossLineDataListener(this);
        // commit is asynchronous, so the fragment is not attached yet when this returns.
        getSupportFragmentManager().beginTransaction().add(R.id.chart_container, chartFragment).commit();
        // Runs 500 ms later so the fragment added above is in place. It passes the unread signal
        // count when positive, and the magic-range data only if the day-K model is already known
        // by then.
        tv_stock_name.postDelayed(() -> {
            int dayKTabMsgNum = getIntent().getIntExtra("dayKTabMsgNum", 0);
            if (dayKTabMsgNum > 0) {
                chartFragment.showSignalMsg(dayKTabMsgNum);
            }
            if (mQuoDetailViewModel.dayKSignalModel.getValue() != null) {
                chartFragment.onRspMiracleBandData(mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range());
            }
        }, 500);

        // Bound in increasing priority: the stock's own quotation first, then quoteData, then the
        // AQuote, so each later source overwrites Params.
        viewHolder.onBind(mQuoDetailViewModel.stock);
        if (mQuoDetailViewModel.quoteData != null) {
            viewHolder.onBind(mQuoDetailViewModel.quoteData);
        }

        if (mQuoDetailViewModel.aquote.getValue() != null) {
            viewHolder.onBind(mQuoDetailViewModel.aquote.getValue());
        }
        webView = new FixedWebView(this);
        initWebview(webView,this);
        // The trend page is addressed by the stock symbol.
        final String url = "https://quote-web.example/FE_vue_wap/trend.html#/trend?symbol=" + mQuoDetailViewModel.stock.symbol;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        // A plain WebViewClient keeps link navigation inside this WebView; the chrome client set
        // here replaces the one set in initWebview.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.loadUrl(url);
    }

    private void initWebview(WebView webView, Context context) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache, stored in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小

        String appCacheDir = context.getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        //Android4.4及以上在可调试包中开启页面Debug调试
        if (Build.VERSION.SDK_INT >= 19
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setSupportZoom(true);//设置是否支持缩放功能。
        webSettings.setBuiltInZoomControls(true);//设置是否启用内置的缩放控件
        webSettings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        webSettings.setDisplayZoomControls(false);//是否显示缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setAppCacheEnabled(true);//应用可以有缓存
        webSettings.setAllowFileAccessFromFileURLs(false);//是否允许通过file url加载的Javascript读取其他的本地文件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(2);
        }
        // Registers the WebView with the analytics SDK.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        webView.setWebChromeClient(new WebChromeClient());

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Live pushes are subscribed only when both market and instrument are known; onPause
        // undoes exactly this under the same check.
        if (!TextUtils.isEmpty(mQuoDetailViewModel.marketOfInstrument) && !TextUtils.isEmpty(mQuoDetailViewModel.instrument)) {
            mQuoDetailViewModel.registerStockObserver();
            QuotationApi.getInstance().subscribeDyna(mQuoDetailViewModel.marketOfInstrument, mQuoDetailViewModel.instrument);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mQuoDetailViewModel.marketOfInstrument) && !TextUtils.isEmpty(mQuoDetailViewModel.instrument)) {
            mQuoDetailViewModel.unRegisterStockObserver();
            QuotationApi.getInstance().unsubscribeDyna(mQuoDetailViewModel.marketOfInstrument, mQuoDetailViewModel.instrument);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike onPause, this unsubscribes without checking for empty market or instrument.
        mQuoDetailViewModel.unRegisterStockObserver();
        QuotationApi.getInstance().unsubscribeDyna(mQuoDetailViewModel.marketOfInstrument, mQuoDetailViewModel.instrument);
    }

    /**
     * Takes a View so it can serve as a click handler; it reports the close-button click and then
     * follows the normal back path.
     */
    public void onBack(View view) {
        LcsReporter.report(new LcsEventClick().eventName("个股详情页_横屏_关闭横版按钮"));
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Removes the chart and hides the container before asking for portrait, then finishes with
        // the same exit animation used when the intent is rejected.
        getSupportFragmentManager().beginTransaction()
                .remove(chartFragment)
                .commit();
        container.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        overridePendingTransition(0, R.anim.trans_out);
    }

    @Override
    public void onCrossDataOnAvg(QuoteData quoteData, AvgMarkView avgMarkView) {
        // Average-price chart crosshair: only price, change, change rate and volume are replaced.
        viewHolder.onCrossData(quoteData, avgMarkView);
    }

    @Override
    public void onCrossDataOnKline(QuoteData quoteData, double pre, KlineMarkView klineMarkView) {
        // K-line crosshair: the chart supplies the previous close used for colouring.
        viewHolder.onCrossData(quoteData, pre, klineMarkView);
    }

    @Override
    public void onShow() {
        showCrossData = true;
    }

    @Override
    public void onHide() {
        // The flag must be cleared first, or onBind(Params) would return without restoring the
        // last live figures.
        showCrossData = false;
        viewHolder.onBind(viewHolder.params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to instrumentation, then keeps default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the app-state monitor before the framework's own onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Header row built from landscape_handicap; its views are looked up when the holder is
     * created, so it must be constructed after setContentView. params holds the latest live
     * figures for restoring after the crosshair.
     */
    public class ViewHolder {
        View view = LayoutInflater.from(LandscapeQuotationDetailActivity.this).inflate(R.layout.landscape_handicap, null);//横屏的行情

        private NumberTextView tv_deal_price = view.findViewById(R.id.tv_deal_price);
        private NumberTextView tv_ud = view.findViewById(R.id.tv_ud);
        private NumberTextView tv_udr = view.findViewById(R.id.tv_udr);
        private NumberTextView tv_highest = view.findViewById(R.id.tv_highest);
        private NumberTextView tv_lowest = view.findViewById(R.id.tv_lowest);
        private NumberTextView tv_open = view.findViewById(R.id.tv_open);
        private NumberTextView tv_volume = view.findViewById(R.id.tv_volume);

        protected RelativeLayout rlVolume = view.findViewById(R.id.rl_volume);
        protected RelativeLayout rlPrePrice = view.findViewById(R.id.rl_pre_close);
        private NumberTextView tvPrePrice = view.findViewById(R.id.tv_pre_close);

        private Params params = new Params();


        /**
         * 非十字线状态时的盘口数据绑定
         */
        public void onBind(Params params) {
            // Skipped while the crosshair is shown; callers have already stored their figures in
            // params.
            if (showCrossData) {
                return;
            }
            bindDealPrice(tv_deal_price, params);
            bindUD(tv_ud, params);
            bindUDR(tv_udr, params);
            bindOpen(tv_open, params.open, params.preCloPrice);
            bindHighest(tv_highest, params.highest, params.preCloPrice);
            bindLowest(tv_lowest, params.lowest, params.preCloPrice);
            bindTotalVolume(tv_volume, params.volume);
            // The previous close always shows two decimals, whatever the category's precision.
            tvPrePrice.setText(BigDecimalUtil.format(params.preCloPrice, 2));
        }

        public void onBind(AQuote aQuote) {
            params.price = aQuote.LsPri;
            params.highest = aQuote.HiPri;
            params.lowest = aQuote.LoPri;
            params.preCloPrice = aQuote.PreClPri;
            params.open = aQuote.OpPri;
            params.volume = aQuote.TotalVol;
            // Change is last minus previous close, and rate is a fraction: last 10.5 and previous
            // close 10 give ud 0.5 and udr 0.05. A previous close of 0 makes the double division
            // give Infinity or NaN instead of throwing.
            params.ud = aQuote.LsPri - aQuote.PreClPri;
            params.udr = params.ud / aQuote.PreClPri;
            params.udColor = ColorValue.countColor(params.price, params.preCloPrice);
            onBind(params);
        }

        /**
         * 个股行情数据设置
         * open,high,low,close,preClose
         */
        void onBind(Stock stock) {
            // Without both the dynamic quotation and the statistics, params is left untouched.
            if (stock.dynaQuotation == null || stock.statistics == null) {
                return;
            }

            params.price = stock.dynaQuotation.lastPrice;
            params.highest = stock.dynaQuotation.highestPrice;
            params.lowest = stock.dynaQuotation.lowestPrice;
            params.preCloPrice = stock.statistics.preClosePrice;
            params.open = stock.statistics.openPrice;
            params.volume = stock.dynaQuotation.volume;
            params.ud = params.price - params.preCloPrice;
            params.udr = params.ud / params.preCloPrice;
            params.udColor = ColorValue.countColor(params.price, params.preCloPrice);
            // params is refreshed first, so a crosshair in progress still sees the latest live
            // values restored on onHide.
            if (showCrossData) {
                return;
            }
            // Unlike the Params path, this formats text and colours through FdStockUtils from the
            // stock itself, and the change and rate have their plus signs removed.
            int color = FdStockUtils.getPriceColor(view.getContext(), stock);
            tv_deal_price.setText(FdStockUtils.formatClosePrice(stock, true, 0));
            tv_deal_price.setTextColor(color);
            tv_ud.setText(subString(FdStockUtils.formatUpDrop(stock, true, 0)));
            tv_ud.setTextColor(color);
            tv_udr.setText(subString(FdStockUtils.formatUpDropPercent(stock, true, 0)));
            tv_udr.setTextColor(color);

            tv_highest.setText(FdStockUtils.formatHightest(stock, true));
            tv_highest.setTextColor(FdStockUtils.getHighPriceColor(view.getContext(), stock));

            tv_lowest.setText(FdStockUtils.formatLowest(stock, true));
            tv_lowest.setTextColor(FdStockUtils.getLowPriceColor(view.getContext(), stock));

            tv_open.setText(FdStockUtils.formatOpenPrice(stock, true));
            tv_open.setTextColor(FdStockUtils.getOpenPriceColor(view.getContext(), stock));
            tv_volume.setText(FdStockUtils.formatVolum(stock, 0, true));
        }

        class Params {
            double price;
            double highest;
            double lowest;
            double preCloPrice;
            double open;
            long volume;
            double ud;
            double udr;
            int udColor;
        }

        public void onBind(QuoteData quoteData) {
            // A null argument falls back to the view model's quoteData when there is one, and
            // otherwise changes nothing.
            if (quoteData == null) {
                if (mQuoDetailViewModel.quoteData != null) {
                    onBind(mQuoDetailViewModel.quoteData);
                }
                return;
            }

            params.price = quoteData.LsPri;
            params.highest = quoteData.high;
            params.lowest = quoteData.low;
            params.preCloPrice = quoteData.preClose;
            params.open = quoteData.open;
            // The total volume is cast to long, dropping any fraction.
            params.volume = (long) quoteData.totalVolume;
            params.ud = quoteData.LsPri - quoteData.preClose;
            params.udr = params.ud / quoteData.preClose;
            params.udColor = ColorValue.countColor(params.price, params.preCloPrice);
            onBind(params);
        }


        /**
         * 十字线时的点击查看数据设置
         * closePrice,upDrop,upDropPercent,volume
         */
        public void onCrossData(QuoteData quoteData, AvgMarkView avgMarkView) {
            if (quoteData == null) {
                return;
            }
            // The previous close comes from getPrePrice, not from the chart, and is narrowed to
            // float for the comparisons below.
            float preClose = (float) getPrePrice();


            float closePrice = quoteData.close;
            // A close equal to the previous close still takes the rise colour here.
            int color = closePrice >= preClose ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL;
            tv_deal_price.setText(BigDecimalUtil.format(closePrice, mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits()));
            tv_deal_price.setTextColor(color);

            tv_ud.setText(QuoteUtil.formatNumber(QuoteUtil.getUpdrop(closePrice, preClose), true, mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits()));
            tv_ud.setTextColor(color);

            tv_udr.setText(QuoteUtil.getUpdropPercent(quoteData, preClose, 2));
            tv_udr.setTextColor(color);

            if (tv_volume == null) {
                return;
            }

            // When the mark view reports an A-share quote, volume is divided by 100 before
            // formatting: 12,300 becomes 123.0.
            double volume = avgMarkView.isAQuote() ? quoteData.volume / 100.0 : quoteData.volume;
            tv_volume.setText(QuoteUtil.formatCommitNumber(volume, 2,
                    mQuoDetailViewModel.categoryInfo.getValue().getVolumnUnit()));
        }

        /**
         * 十字线时的点击查看数据设置
         * openPrice,highestPrice,lowestPrice,closePrice,upDrop,upDropPercent,volume
         */
        public void onCrossData(QuoteData quoteData, double preClose, KlineMarkView klineMarkView) {
            if (quoteData == null) {
                return;
            }

            // Each price is compared with the chart's previous close: within FloatUtil's tolerance
            // it takes the equal colour, otherwise rise or fall. High 10.2 against 10 takes rise.
            int highestColor = FloatUtil.isEqual(quoteData.high, (float) preClose) ? ColorValue.COLOR_EQUAL : quoteData.high > preClose ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL;
            int lowestColor = FloatUtil.isEqual(quoteData.low, (float) preClose) ? ColorValue.COLOR_EQUAL : quoteData.low > preClose ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL;
            int openColor = FloatUtil.isEqual(quoteData.open, (float) preClose) ? ColorValue.COLOR_EQUAL : quoteData.open > preClose ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL;
            int closeColor = FloatUtil.isEqual(quoteData.close, (float) preClose) ? ColorValue.COLOR_EQUAL : quoteData.close > preClose ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL;
            tv_deal_price.setText(BigDecimalUtil.format(quoteData.close, mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits()));
            tv_deal_price.setTextColor(closeColor);

            int decimalDigits = mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits();
            tv_highest.setText(BigDecimalUtil.format(quoteData.high, decimalDigits));
            tv_highest.setTextColor(highestColor);

            tv_lowest.setText(BigDecimalUtil.format(quoteData.low, decimalDigits));
            tv_lowest.setTextColor(lowestColor);

            tv_open.setText(BigDecimalUtil.format(quoteData.open, decimalDigits));
            tv_open.setTextColor(openColor);

            float updrop = QuoteUtil.getUpdrop(quoteData.close, (float) preClose);
            String upDropPercent = QuoteUtil.getUpdropPercent(quoteData.close, (float) preClose);
            // The change colour uses an exact zero test rather than FloatUtil's tolerance.
            int upDownColor = updrop > 0 ? ColorValue.COLOR_RISE : updrop == 0 ? ColorValue.COLOR_EQUAL : ColorValue.COLOR_FALL;
            tv_ud.setText(QuoteUtil.formatNumber(updrop, true, decimalDigits));
            tv_ud.setTextColor(upDownColor);

            tv_udr.setText(upDropPercent);
            tv_udr.setTextColor(upDownColor);

            if (tv_volume == null) {
                return;
            }

            // Same A-share volume scaling as on the average-price chart.
            double volume = klineMarkView.isAQuote() ? quoteData.volume / 100.0 : quoteData.volume;
            tv_volume.setText(QuoteUtil.formatCommitNumber(volume, 2,
                    mQuoDetailViewModel.categoryInfo.getValue().getVolumnUnit()));
        }

        /**
         * 成交价
         */
        void bindDealPrice(TextView textView, Params params) {
            // The colour comes from comparing the price with the previous close.
            DataHelper.setNum(textView, params.price, params.preCloPrice, true);
        }

        /**
         * 涨跌额
         */
        void bindUD(TextView textView, Params params) {
            // The change is coloured by its sign against zero.
            DataHelper.setNum(textView, params.ud, 0, true);
        }

        /**
         * 涨跌幅
         */
        void bindUDR(TextView textView, Params params) {
            // An empty result from calculatePercent is shown as "--".
            String udr = DataHelper.calculatePercent(params.ud, params.preCloPrice);
            if (TextUtils.isEmpty(udr)) {
                DataHelper.setText(textView, "--");
            } else {
                DataHelper.setRate(textView, udr, 0, true);
            }
        }

        /**
         * 开盘价
         */
        void bindOpen(TextView textView, double openPrice, double preClosePrice) {
            // A non-positive open is still shown, but in the equal colour rather than compared
            // with the previous close.
            if (openPrice > 0) {
                DataHelper.setNum(textView, openPrice, preClosePrice, true);
            } else {
                DataHelper.setNumColor(textView, openPrice, ColorValue.COLOR_EQUAL);
            }
        }

        /**
         * 总市值
         */
        void bindTotalValue(TextView textView, double total_capital) {
            // Indices show no total market value; the view keeps its previous text.
            if (!mQuoDetailViewModel.isIndex) {
                DataHelper.setFormatBigNum(textView, total_capital);
            }
        }

        /**
         * 最高价
         */
        void bindHighest(TextView textView, double highestPrice, double preClosePrice) {
            DataHelper.setNum(textView, highestPrice, preClosePrice, true);
        }

        /**
         * 最低价
         */
        void bindLowest(TextView textView, double lowestPrice, double preClosePrice) {
            DataHelper.setNum(textView, lowestPrice, preClosePrice, true);
        }

        /**
         * 买盘
         */
        void bindUp(TextView textView, long value) {
            DataHelper.setText(textView, value);
        }

        /**
         * 卖盘
         */
        void bindDown(TextView textView, long value) {
            DataHelper.setText(textView, value);
        }

        void bindFlat(TextView textView, long value) {
            DataHelper.setText(textView, value);
        }

        /**
         * 流通市值
         */
        void bindCirculate(TextView textView, double flow_capital) {
            if (!mQuoDetailViewModel.isIndex) {
                DataHelper.setFormatBigNum(textView, flow_capital);
            }
        }

        /**
         * 成交额
         */
        void bindAmountOfDeal(TextView textView, double amount_of_deal) {
            // Skipped only when the category is type 2 and also an index.
            if (mQuoDetailViewModel.categoryInfo.getValue().type != 2 || !mQuoDetailViewModel.isIndex) {
                DataHelper.setFormatBigNum(textView, amount_of_deal);
            }
        }

        /**
         * 换手
         */
        void bindTurnoverRate(TextView textView, double turnoverRate) {
            if (!mQuoDetailViewModel.isIndex) {
                // The stored fraction is scaled to percent before the sign is appended: 0.0123
                // becomes 1.23 followed by "%".
                DataHelper.setText(textView, DataHelper.setFormatNum(null, turnoverRate * 100) + "%");
            }
        }

        /**
         * 总量
         */
        void bindTotalVolume(TextView textView, long totalVolume) {
            // Volume is divided by 100 for instruments whose category id passes isHsExchange:
            // 250,000 becomes 2,500.0.
            double value = QuoteUtil.isHsExchange(mQuoDetailViewModel.categoryInfo.getValue().id) ? totalVolume / 100d : totalVolume;

            textView.setText(QuoteUtil.formatCommitNumber(value, 2, mQuoDetailViewModel.categoryInfo.getValue().getVolumnUnit()));
        }

        /**
         * Removes every plus sign, so "+1.23%" becomes "1.23%"; null or empty text is returned as
         * is.
         */
        private String subString(String text) {
            if (!TextUtils.isEmpty(text) && text.contains("+")) {
                text = text.replace("+", "");
            }
            return text;
        }


    }
}
