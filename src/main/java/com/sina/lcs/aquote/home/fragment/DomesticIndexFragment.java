/*
 * Shows a list of market indices with live quotes. A "type" argument of 0 selects ten A-share
 * index symbols, and any other value selects three Hong Kong then three US symbols. Quotes are
 * subscribed in onResume and unsubscribed in onPause. Each update reaches one shared listener,
 * which converts it to an AQuote, renames its quoteId to the local symbol and posts it on the
 * event bus. onNewQuote, registered on the bus from onViewCreated until onDestroyView, finds the
 * row with that symbol and refreshes that adapter position; the NBS calls wrap lifecycle callbacks
 * for tracing.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.adapter.DomesticIndexAdapter;
import com.sina.lcs.aquote.home.entity.HomeEvent;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DomesticIndexFragment extends BaseFragment {

    private static final String TAG = "DomesticIndexFragment";

    private static final String[] MAIN_PLATES_TYPE = {"I", "I", "I", "I", "I", "I", "I", "I", "I", "I"};
    /**
     * Each symbol is a market prefix followed by digits, which subscribeQuote splits by stripping
     * digits or letters.
     */
    public static final String[] MAIN_PLATES_SYMBOLS =
            {
                    "sh000001", "sz399001", "sz399006", "sh000300", "sh000016",
                    "sh000688", "sh000905", "sz399005", "sh000010", "sh000009",
            };
    /**
     * The listener maps incoming US quotes to these entries by index. In non-zero type they follow
     * the three HK symbols in quotes, so rows 3 to 5 show them in this order.
     */
    public static final String[] US_PLATES_SYMBOLS = {"DIA", "QQQ", "SPY"};

    /**
     * The listener maps HKIDX instruments to these entries by index, and in non-zero type they
     * fill rows 0 to 2.
     */
    public static final String[] HK_PLATES_SYMBOLS = {"hkHSI", "hkHSCEI", "hkHSCCI"};

    public NBSTraceUnit _nbs_trace;

    /**
     * 0 means the A-share list; any other value means the HK plus US list.
     */
    private int type;
    private View contentView;
    private RecyclerView recyclerView;
    private DomesticIndexAdapter adapter;

    /**
     * Symbols in row order; the adapter is sized from it, and onNewQuote uses a symbol's position
     * here as its row.
     */
    private List<String> quotes = new ArrayList<>(9);

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A missing "type" key reads as 0, the A-share list.
            type = args.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment", container);
        // The inflated view is kept in contentView, so a later onCreateView reuses the list and
        // adapter instead of rebuilding them.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_fragment_domestic_index, container, false);

            if (type != 0) {
                quotes = new ArrayList<>();
                for (int i = 0; i < HK_PLATES_SYMBOLS.length; i++) {
                    quotes.add(HK_PLATES_SYMBOLS[i]);
                }
                for (int i = 0; i < US_PLATES_SYMBOLS.length; i++) {
                    quotes.add(US_PLATES_SYMBOLS[i]);
                }
            } else {
                // Arrays.asList gives a fixed-size list backed by the array, which is enough
                // because quotes is only read afterwards.
                quotes = Arrays.asList(MAIN_PLATES_SYMBOLS);
            }

            initView(contentView);
        }

        // Added on every onCreateView and removed in onDestroyView, so each view creation pairs
        // with one removal.
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment");
        return contentView;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_index);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives only the row count and type; rows are filled later by refresh calls
        // from onNewQuote.
        adapter = new DomesticIndexAdapter(getActivity(), quotes.size(), type);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment");
        super.onResume();

        if (quotes != null && quotes.size() > 0) {
            subscribeQuote();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();

        // Mirrors the subscribe in onResume, so quotes stream only while the fragment is resumed.
        unSubscribeQuote();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bus registration pairs with the unregister in onDestroyView, keeping onNewQuote active
        // only while the view exists.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);

        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onNewQuote(HomeEvent.NewQuoteEvent newQuoteEvent) {
        if (quotes == null || quotes.size() == 0) {
            return;
        }

        AQuote quote = newQuoteEvent.getQuote();
        for (int i = 0; i < quotes.size(); i++) {
            if (quotes.get(i).equalsIgnoreCase(quote.quoteId)) {
                if ("hkHSCEI".equalsIgnoreCase(quote.quoteId)) {
                    quote.quoteName = "国企指数";
                } else if ("hkHSCCI".equalsIgnoreCase(quote.quoteId)) {
                    quote.quoteName = "红筹指数";
                }
                adapter.refresh(i, quote);
                break;
            }
        }
    }

    private void subscribeQuote(){
        if(type == 0){
            for (String indexQuoteId : quotes) {
                // For example, "sz399006" subscribes with market "sz" and instrument "399006".
                QuotationApi.getInstance().subscribeDyna(indexQuoteId.replaceAll("[0-9]", ""),
                        indexQuoteId.replaceAll("[a-zA-Z]", ""), onUpdateCommonStockInfoListener);
            }
        }else{
            // HK symbols use the helper's market and instrument pair, and US symbols use the
            // helper's market with the symbol itself as instrument. unSubscribeQuote repeats the
            // same lookups so both calls name the same pair.
            for(String indexQuoteId : HK_PLATES_SYMBOLS) {
                String[] marketInstr = ConvertDataHelper.getHKIndexMarketInstrument(indexQuoteId);
                QuotationApi.getInstance().subscribeDyna(marketInstr[0],
                        marketInstr[1], onUpdateCommonStockInfoListener);
            }

            for(String indexQuoteId : US_PLATES_SYMBOLS){
                String market = ConvertDataHelper.getUSIndexMarket(indexQuoteId);
                QuotationApi.getInstance().subscribeDyna(market, indexQuoteId,
                        onUpdateCommonStockInfoListener);
            }
        }
    }

    private void unSubscribeQuote(){
        if(type == 0){
            // Each branch mirrors subscribeQuote for the same type, so every subscription made on
            // resume is released here.
            for (String indexQuoteId : quotes) {
                QuotationApi.getInstance().unsubscribeDyna(indexQuoteId.replaceAll("[0-9]", ""),
                        indexQuoteId.replaceAll("[a-zA-Z]", ""));
            }
        }else{
            for(String indexQuoteId : HK_PLATES_SYMBOLS) {
                String[] marketInstr = ConvertDataHelper.getHKIndexMarketInstrument(indexQuoteId);
                QuotationApi.getInstance().unsubscribeDyna(marketInstr[0],
                        marketInstr[1]);
            }

            for(String indexQuoteId : US_PLATES_SYMBOLS){
                String market = ConvertDataHelper.getUSIndexMarket(indexQuoteId);
                QuotationApi.getInstance().unsubscribeDyna(market, indexQuoteId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.sina.lcs.aquote.home.fragment.DomesticIndexFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Renames each update's quoteId so onNewQuote can match it. HKIDX ".HSI", ".HSCE" and ".HSCC"
     * map to the three HK symbols, and AMEX "DIA"/"SPY" and NASDAQ "QQQ" map to the US ones. Other
     * markets keep the id from conversion, and a null conversion is dropped.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener = new GlobalCommonStockCache.OnUpdateCommonStockInfoListener() {
        @Override
        public void onUpdate(String marketId, String instrumentId, MCommonStockInfo info) {
            AQuote quote = ConvertDataHelper.convertToAQuote(info);
            if (quote == null) {
                return;
            }

            if (marketId.equalsIgnoreCase("HKIDX")) {
                if (instrumentId.equalsIgnoreCase(".HSI")) {
                    quote.quoteId = HK_PLATES_SYMBOLS[0];
                } else if (instrumentId.equalsIgnoreCase(".HSCE")) {
                    quote.quoteId = HK_PLATES_SYMBOLS[1];
                } else if (instrumentId.equalsIgnoreCase(".HSCC")) {
                    quote.quoteId = HK_PLATES_SYMBOLS[2];
                }

            } else if (marketId.equalsIgnoreCase("AMEX")
                    && instrumentId.equalsIgnoreCase("DIA")) {
                quote.quoteId = US_PLATES_SYMBOLS[0];
            } else if (marketId.equalsIgnoreCase("AMEX")
                    && instrumentId.equalsIgnoreCase("SPY")) {
                quote.quoteId = US_PLATES_SYMBOLS[2];
            } else if (marketId.equalsIgnoreCase("NASDAQ")
                    && instrumentId.equalsIgnoreCase("QQQ")) {
                quote.quoteId = US_PLATES_SYMBOLS[1];
            }


            // Posting on the bus hands the quote to onNewQuote instead of touching the adapter
            // from here.
            BusProvider.getInstance().post(new HomeEvent.NewQuoteEvent(quote));
        }
    };
}
