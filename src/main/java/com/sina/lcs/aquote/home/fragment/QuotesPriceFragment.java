/*
 * Shows three index quote cells plus a rise/fall breadth bar for whichever cell is selected. The
 * cells are built once in onCreateView. Quote pushes arrive on the event bus through onNewQuote,
 * which renders the matching cell and caches the quote. While the fragment is resumed, a 20-second
 * timer fetches rise, fall and flat counts for the selected cell's RFTYPE code and feeds them to
 * the bar. Tapping another cell moves the selected colors and refetches the counts; tapping the
 * selected cell opens its detail page. setQuotes supplies the symbol list, and its size decides
 * which cells are shown.
 */
package com.sina.lcs.aquote.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.home.entity.HomeEvent;
import com.sina.lcs.aquote.quote.QuoteCalculator;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.RFCount;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.widget.ColorItem;
import com.sina.lcs.quotation.widget.RiseFallView;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuotesPriceFragment extends Fragment {

    /**
     * Sizes items, quoteCache, RFTYPE and STOCK_NAME alike, and those arrays are all read at the
     * same cell index.
     */
    static final int ITEM_COUNT = 3;
    private LinearLayout quoteContainer;
    private View contentView;
    private RiseFallView riseFallView;
    private int bg_rise;
    private int bg_fall;
    private int bg_equal;
    private int textColor_rise;
    private int textColor_fall;
    /**
     * One count-type code per cell index; quertAllData sends the code at currentIndex, so
     * selecting cell 1 queries the second code.
     */
    private static final int[] RFTYPE = new int[]{1000020,1000021,1000022};
    /**
     * Placeholder labels set when the cells are built; setTextAndColor overwrites each with the
     * quote's own name once a quote arrives.
     */
    private static final String[] STOCK_NAME = new String[]{"上证指数", "深证成指", "创业板"};
    /**
     * Holders and cached quotes share the cell index, so items[i] always renders quoteCache[i].
     */
    QuotePriceViewHolder[] items = new QuotePriceViewHolder[ITEM_COUNT];
    AQuote[] quoteCache = new AQuote[ITEM_COUNT];
    /**
     * Position i holds the symbol for cell i; onNewQuote matches incoming quotes against it and
     * click handlers read it by tag.
     */
    List<String> symbols = new ArrayList<>();
    /**
     * Index of the selected cell; it picks the HolderColor, the RFTYPE code for the count query,
     * and which cell drives the bar.
     */
    private int currentIndex = 0;
    private Disposable timerDisposable;
    private int startPosition;
    /**
     * Recreated in every onCreateView and cleared in stopDataTask, so pending count requests end
     * when the fragment pauses.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * The name color plus the rise, fall and equal colors for the selected cell; unselected uses
     * dimmer fixed ARGB values.
     */
    public HolderColor selected = new HolderColor(0xFF1A1A1A, ColorValue.COLOR_RISE, ColorValue.COLOR_FALL, ColorValue.COLOR_EQUAL);
    public HolderColor unselected = new HolderColor(0xFF999999, 0xFFF22121, 0xFF00A13E, 0xFF333333);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBS begin and end calls bracket the body for the instrumentation library's
        // view-creation timing.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sina.lcs.aquote.home.fragment.QuotesPriceFragment", container);
        // Inflate the layout for this fragment
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_fragment_quotes_price, container, false);
            quoteContainer = (LinearLayout) contentView.findViewById(R.id.ll_quote_price);
            riseFallView = (RiseFallView) contentView.findViewById(R.id.cv_updown);
            for (int i = 0; i < ITEM_COUNT; i++) {
                View quotePrice = inflater.inflate(R.layout.quote_item_quote_choose_price, quoteContainer, false);
                // With width MATCH_PARENT and weight 1, the three cells share the row's width
                // equally.
                quotePrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                quoteContainer.addView(quotePrice);
                // Only the cell at currentIndex starts with the selected colors; at creation this
                // is cell 0.
                if (i == currentIndex) {
                    items[i] = new QuotePriceViewHolder(quotePrice, selected);
                } else {
                    items[i] = new QuotePriceViewHolder(quotePrice, unselected);
                }
                items[i].nameText.setText(STOCK_NAME[i]);
                // The tag carries the cell index into the shared click logic; symbols.get throws
                // if the tag is past the list size.
                items[i].section.setTag(i);
                items[i].section.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        handleSectionClick((Integer) v.getTag(), symbols.get((Integer) v.getTag()));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                if (ITEM_COUNT != i) {
                    // A 1dp grey divider is added after each cell, inset 60dp at top and bottom.
                    View deliver = new View(getContext());
                    deliver.setBackgroundColor(0xFFE6E6E6);
                    LinearLayout.LayoutParams deliverLP = new LinearLayout.LayoutParams((int) Utils.convertDpToPixel(1), ViewGroup.LayoutParams.MATCH_PARENT);
                    deliverLP.setMargins(0, (int) Utils.convertDpToPixel(60), 0, (int) Utils.convertDpToPixel(60));
                    deliverLP.gravity = Gravity.CENTER_VERTICAL;
                    deliver.setLayoutParams(deliverLP);
                    quoteContainer.addView(deliver);
                }
            }
        }
        // Colors are read on every call rather than only on first inflation, so they follow the
        // current context's resources.
        bg_rise = ContextCompat.getColor(getContext(), R.color.quote_rise_bg);
        bg_fall = ContextCompat.getColor(getContext(), R.color.quote_fall_bg);
        bg_equal = ContextCompat.getColor(getContext(), R.color.quote_equal_bg);
        textColor_rise = ContextCompat.getColor(getContext(), R.color.quote_rise_textColor);
        textColor_fall = ContextCompat.getColor(getContext(), R.color.quote_fall_textColor);
        compositeDisposable = new CompositeDisposable();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
        return contentView;
    }

    /**
     * Switches the selection, or opens the detail page if the tapped cell is already selected. An
     * empty symbol ends the tap with no effect.
     */
    private void handleSectionClick(int index, String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        if (currentIndex != index) {
            // The old cell gets the unselected colors and is repainted from its cached quote. The
            // new cell then does the same with the selected colors, because setColor alone changes
            // no view.
            items[currentIndex].setColor(unselected);
            if(currentIndex<=quoteCache.length) setTextAndColor(quoteCache[currentIndex], items[currentIndex]);
            currentIndex = index;
            items[currentIndex].setColor(selected);
            if(currentIndex<=quoteCache.length) setTextAndColor(quoteCache[currentIndex], items[currentIndex]);
            // Refetches the counts at once for the new index instead of waiting up to 20 seconds
            // for the timer.
            quertAllData();
        } else {
            // Tapping the cell that is already selected opens its detail page. index must stay
            // within symbols.size(), or get throws.
            StockDetailNavHelper.startStockDetailActivity(getActivity(),convertCustomQuote().get(index).getStockId());
        }
    }

    /**
     * Wraps each symbol in a StockRankBean with only its stock id set, keeping the order of
     * symbols.
     */
    private List<StockRankBean> convertCustomQuote() {
        List<StockRankBean> list = new ArrayList<>();
        for (int i = 0; i < symbols.size(); i++) {
            StockRankBean bean = new StockRankBean();
            bean.setStockId(symbols.get(i));
            list.add(bean);
        }
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView limits onNewQuote deliveries to the
        // time a view exists.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
        super.onResume();
        // A new timer starts on every resume; onPause disposes it, so only one runs at a time.
        refreshDataTask();
        // Reapplies cell visibility, since setQuotes skips that step while the fragment is not
        // resumed.
        setPriceContainerVisibility();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        stopDataTask();
    }

    @Subscribe
    public void onNewQuote(HomeEvent.NewQuoteEvent event) {
        AQuote quote = event.getQuote();
        for (int i = 0; i < ITEM_COUNT; i++) {
            if (i < symbols.size() && symbols.get(i).equals(quote.quoteId)) {
                setTextAndColor(quote, items[i]);
                quoteCache[i] = quote;
                if (currentIndex == i) {
                    refreshUpDown(quote);
                }
            }
        }
    }

    /**
     * Feeds the bar three segments built from the fetched counts. Rise and fall carry formatted
     * labels; equal has an empty label and black text.
     */
    private void refreshUpDown(int rise, int fall, int equal) {
        ColorItem riseItem = new ColorItem(bg_rise, rise, getString(R.string.quote_up, rise), textColor_rise, 3);
        ColorItem fallItem = new ColorItem(bg_fall, fall, getString(R.string.quote_down, fall), textColor_fall, 5);
        ColorItem equalItem = new ColorItem(bg_equal, equal, "", Color.rgb(0, 0, 0), 5);
        riseFallView.setData(riseItem, fallItem, equalItem);
    }

    @Deprecated
    private void refreshUpDown(AQuote quote){
    }

    /**
     * Holds the cell's sub-views and its current HolderColor; the color is only stored, and
     * setTextAndColor applies it.
     */
    class QuotePriceViewHolder {
        TextView nameText;
        TextView priceText;
        TextView priceFloatText;
        TextView priceFloatPercentText;
        View addQuoteButton;
        ViewGroup section;
        ViewGroup priceContainer;
        HolderColor color;

        QuotePriceViewHolder(View view) {
            priceContainer = (ViewGroup) view.findViewById(R.id.ll_price_container);
            nameText = (TextView) view.findViewById(R.id.tv_category_name);
            priceText = (TextView) view.findViewById(R.id.tv_category_price);
            priceFloatText = (TextView) view.findViewById(R.id.tv_category_price_float);
            priceFloatPercentText = (TextView) view.findViewById(R.id.tv_category_price_float_percent);
            addQuoteButton = view.findViewById(R.id.v_add_custom_quote);
            section = (ViewGroup) view.findViewById(R.id.quote_price_section);
        }

        public QuotePriceViewHolder(View view, HolderColor color) {
            this(view);
            setColor(color);
        }

        /**
         * Only stores the colors. The texts keep their old colors until setTextAndColor runs again
         * with a quote.
         */
        public void setColor(HolderColor color) {
            this.color = color;
        }

    }

    /**
     * Four ARGB ints: the name text color, then the colors for a positive, negative and zero
     * change.
     */
    public class HolderColor {
        int name;
        int rise;
        int fall;
        int equal;

        public HolderColor(int name, int rise, int fall, int equal) {
            this.name = name;
            this.rise = rise;
            this.fall = fall;
            this.equal = equal;
        }
    }

    /**
     * A null quote, such as an empty cache slot, leaves the cell untouched. Otherwise the price
     * color comes from the sign of computeUpdrop: +0.5 picks rise, -0.5 picks fall, 0 picks equal.
     */
    private void setTextAndColor(AQuote quote, QuotePriceViewHolder item) {
        if (quote == null) return;
        // Sets the quote's decimalDigits to 2 before the calculator runs. This changes the cached
        // quote object itself.
        quote.decimalDigits = 2;
        double updrop = QuoteCalculator.computeUpdrop(quote);
        int colorRes;
        if (updrop > 0) {
            colorRes = item.color.rise;
        } else if (updrop < 0) {
            colorRes = item.color.fall;
        } else {
            colorRes = item.color.equal;
        }
        item.priceText.setText(QuoteUtil.formatWithDefault(
                Double.valueOf("" + quote.LsPri), 2));
        Log.d("lc15184", ": " + quote.LsPri);
        item.nameText.setText(quote.quoteName);
        // A zero LsPri takes formatWithDefault for the change text; any other value takes
        // formatWithPre.
        item.priceFloatText.setText(quote.LsPri == 0
                ? QuoteUtil.formatWithDefault(updrop, 2)
                : QuoteUtil.formatWithPre(updrop, 2));
        item.priceFloatPercentText.setText(QuoteCalculator.computeUpdropPercent(quote));

        // The name always uses the holder's name color, whatever the price direction; the three
        // price texts share colorRes.
        item.nameText.setTextColor(item.color.name);
        item.priceText.setTextColor(colorRes);
        item.priceFloatText.setTextColor(colorRes);
        item.priceFloatPercentText.setTextColor(colorRes);
    }

    /**
     * The symbol count decides the layout. With 2 symbols, cells 0 and 1 show prices, and
     * showAddButtonAtPosition(2) leaves cell 2 invisible.
     */
    private void setPriceContainerVisibility() {
        switch (symbols.size()) {
            case 0:
                showAddButtonAtPosition(0);
                break;
            case 1:
                showPriceAtPosition(0);
                showAddButtonAtPosition(1);
                break;
            case 2:
                showPriceAtPosition(0);
                showPriceAtPosition(1);
                showAddButtonAtPosition(2);
                break;
            case 3:
                showPriceAtPosition(0);
                showPriceAtPosition(1);
                showPriceAtPosition(2);
                break;
        }
    }

    /**
     * Cells before position become visible with their price shown and the add button gone. The
     * cell at position and every cell after it are set INVISIBLE, so they keep their space in the
     * row.
     */
    private void showAddButtonAtPosition(int position) {
        for (int i = 0; i < ITEM_COUNT; i++) {
            if (i < position) {
                items[i].section.setVisibility(View.VISIBLE);
                items[i].priceContainer.setVisibility(View.VISIBLE);
                items[i].addQuoteButton.setVisibility(View.GONE);
            } else if (i == position) {
                items[i].section.setVisibility(View.INVISIBLE);
            } else {
                items[i].section.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the price block and hides the add button for one cell; position must be below
     * ITEM_COUNT.
     */
    private void showPriceAtPosition(int position) {
        items[position].section.setVisibility(View.VISIBLE);
        items[position].priceContainer.setVisibility(View.VISIBLE);
        items[position].addQuoteButton.setVisibility(View.GONE);
    }

    /**
     * Stores the caller's list itself rather than a copy. Visibility is applied now only if the
     * fragment is resumed; otherwise onResume applies it.
     */
    public void setQuotes(List<String> symbols, int startPosition) {
        this.symbols = symbols;
        this.startPosition = startPosition;
        if (isResumed()) setPriceContainerVisibility();
    }

    private void refreshDataTask() {
        // Emits at once and then every 20 seconds, so the counts load right after each resume and
        // then refresh.
        timerDisposable = Observable.interval(0, 20L, TimeUnit.SECONDS).subscribe(aLong -> quertAllData());
    }

    private void quertAllData() {
        // With no symbols, no count request is made and the bar keeps its last data.
        if (symbols == null || symbols.size() == 0) {
            return;
        }
        // Queries counts for the selected cell's RFTYPE code on the IO scheduler and delivers the
        // results on the main thread.
        Disposable disposable = RetrofitUtil.getApiServer(CommonApi.class, Domain.stockhq_aliyun_caixun99).
                queryRFCount(PostParamBuilder.buildRFCountParameter(RFTYPE[currentIndex]))
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribeWith(new DisposableSubscriber<AResult<RFCount>>() {
                            @Override
                            public void onNext(AResult<RFCount> aResult) {
                                // The response can arrive after the view is destroyed; skipping it
                                // keeps riseFallView from being updated then.
                                if (getView() == null) {
                                    return;
                                }
                                if (aResult != null && aResult.data != null) {
                                    refreshUpDown(aResult.data.getRise(), aResult.data.getFall(), aResult.data.getFlat());
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
        // Tracking the request lets stopDataTask cancel it when the fragment pauses.
        compositeDisposable.add(disposable);
    }

    private void stopDataTask() {
        // The null check covers a pause with no timer started yet. clear() cancels pending
        // requests, and the container can still be used afterwards.
        if (timerDisposable != null) timerDisposable.dispose();
        compositeDisposable.clear();
    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        // Starts NBS tracing for this fragment before super.onCreate runs; the end call then marks
        // the finish.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.sina.lcs.aquote.home.fragment.QuotesPriceFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes the visibility hint to the instrumentation before the normal fragment handling.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public  NBSTraceUnit _nbs_trace;
}
