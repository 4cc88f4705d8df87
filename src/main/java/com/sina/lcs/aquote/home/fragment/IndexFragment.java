/*
 * Shows live quotes for a fixed set of indexes in two three-column grids: ten mainland indexes in
 * one, three Hong Kong and three US quotes in the other. onCreate turns the fixed code and symbol
 * arrays into lists, and the first onResume builds both grids through initView, seeding every slot
 * from GlobalCommonStockCache. Each onResume subscribes every code through QuotationApi with the
 * shared listener, and onPause unsubscribes the same market and code pairs. Updates go through
 * onNewQuote, which maps a market and code to a slot, so array order, hard-coded markets and slot
 * indexes must stay aligned.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.pelredex.LcsEventLeave;
import com.pelredex.LcsEventVisit;
import com.pelredex.LcsReporter;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.admin.TargetAppUtil;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.adapter.IndexItemRecycleAdapter;
import com.sina.lcs.aquote.home.entity.SubArrayNew;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.utils.BusProvider;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.utils.LcsTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexFragment extends BaseFragment {
    private static final String TAG = "IndexFragment";

    public static final String[] MAIN_NAMES = {"上证指数", "深证指数", "创业板指", "沪深300", "上证50", "科创50", "中证500", "中小板指", "上证180", "上证380"};
    public static final String[] OTHER_NAMES = {"恒生指数", "国企指数", "红筹指数", "道琼斯ETF", "纳斯达克100ETF", "标普500ETF"};
    private static final String[] US_PLATES_CODES = new String[]{"DIA", "QQQ", "SPY"};
    private static final String[] HK_PLATES_CODES = new String[]{".HSI", ".HSCE", ".HSCC"};
    /**
     * Index-aligned with MAIN_PLATES_SYMBOLS: each symbol is a two-letter market prefix plus the
     * code at the same index, for example "sh" + "000001" = "sh000001", and the position is also
     * the slot in the main grid.
     */
    private static final String[] MAIN_PLATES_CODES = new String[]{"000001", "399001", "399006", "000300", "000016", "000688", "000905", "399005", "000010", "000009"};

    /**
     * Only the lengths of these two arrays are read through their lists: they size the other grid
     * (3 + 3 = 6 slots) and bound the HK subscribe loops.
     */
    private static final String[] US_PLATES_SYMBOLS = new String[]{"dji", "ixic", "inx"};
    private static final String[] HK_PLATES_SYMBOLS = new String[]{"hkHSI", "hkHSCEI", "hkHSCCI"};
    private static final String[] MAIN_PLATES_SYMBOLS = new String[]{"sh000001", "sz399001", "sz399006", "sh000300", "sh000016", "sh000688", "sh000905", "sz399005", "sh000010", "sh000009"};

    public NBSTraceUnit _nbs_trace;
    private View contentView;
    private RecyclerView recyclerView, recyclerViewOther;
    /**
     * Set at the end of initView so the grids, seeding and cache listener registration happen once
     * per fragment instance, even if onResume runs many times.
     */
    private boolean initedView;
    private IndexItemRecycleAdapter indexItemRecycleAdapter, otherItemAdapter;
    private SubArrayNew mSubArray;

    private List<String> symbols = new ArrayList<>();
    private List<String> HKSymbols = new ArrayList<>();
    private List<String> USSymbols = new ArrayList<>();
    private List<String> mMainCodes = new ArrayList<>();
    private List<String> mHKCodes = new ArrayList<>();
    private List<String> mUSCodes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sina.lcs.aquote.home.fragment.IndexFragment",container);
        // The inflated view is kept and handed back on later calls, so a recreated view keeps the
        // adapters already attached by initView, which will not run again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.quote_fragment_index, container, false);
        }
        View nbsFragmentView=contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sina.lcs.aquote.home.fragment.IndexFragment");
        return nbsFragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Arrays.asList gives fixed-size lists backed by the constant arrays, replacing the empty
        // lists from the field initializers.
        symbols = Arrays.asList(MAIN_PLATES_SYMBOLS);
        HKSymbols = Arrays.asList(HK_PLATES_SYMBOLS);
        USSymbols = Arrays.asList(US_PLATES_SYMBOLS);

        mMainCodes = Arrays.asList(MAIN_PLATES_CODES);
        mHKCodes = Arrays.asList(HK_PLATES_CODES);
        mUSCodes = Arrays.asList(US_PLATES_CODES);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    private void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv_index);
        recyclerViewOther = contentView.findViewById(R.id.rv_hk_us);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        GridLayoutManager managerOther = new GridLayoutManager(getContext(), 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        managerOther.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerViewOther.setLayoutManager(managerOther);
        // Item counts come from the list sizes, 10 for the main grid and 6 for the other.
        indexItemRecycleAdapter = new IndexItemRecycleAdapter(getActivity(), symbols.size(), 0);
        recyclerView.setAdapter(indexItemRecycleAdapter);
        otherItemAdapter = new IndexItemRecycleAdapter(getActivity(), (HKSymbols.size() + USSymbols.size()), 1);
        recyclerViewOther.setAdapter(otherItemAdapter);

        int i = 0;
        for (String name : symbols) {
            // Splits each symbol into market and code to read the cached quote, e.g. "sz399001"
            // gives market "sz" and code "399001", so the grid shows cached values before any
            // pushed quote arrives.
            MCommonStockInfo info = GlobalCommonStockCache.getInstance().getInfo(name.substring(0, 2), name.substring(2));
            indexItemRecycleAdapter.refresh(i, info);
            i++;
        }

        int j = 0;
        // HK quotes fill slots 0 to 2 of the other grid, all under market "HKIDX".
        for (String name : HK_PLATES_CODES) {
            MCommonStockInfo info = GlobalCommonStockCache.getInstance().getInfo("HKIDX", name);
            otherItemAdapter.refresh(j, info);
            j++;
        }

        // US quotes take slots 3 to 5, after the three HK slots, using the same per-code markets
        // as subscribeUSQuote.
        otherItemAdapter.refresh(3, GlobalCommonStockCache.getInstance().getInfo("AMEX", US_PLATES_CODES[0]));
        otherItemAdapter.refresh(4, GlobalCommonStockCache.getInstance().getInfo("NASDAQ", US_PLATES_CODES[1]));
        otherItemAdapter.refresh(5, GlobalCommonStockCache.getInstance().getInfo("AMEX", US_PLATES_CODES[2]));
        // Registered here and removed only in onDestroy, so cache updates keep reaching onNewQuote
        // while the fragment is paused, even though the quote subscriptions are dropped in
        // onPause.
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(listener);

        // The admin app hides the HK/US block, but its adapter is still filled and its codes are
        // still subscribed.
        if (TargetAppUtil.INSTANCE.isAdminApp()) {
            contentView.findViewById(R.id.tv_title_other).setVisibility(View.GONE);
            contentView.findViewById(R.id.cs_other_block).setVisibility(View.GONE);
        }
        initedView = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(listener);
    }

    /**
     * Times one visit: started in onResume, and its elapsed time is read in onPause for the leave
     * event.
     */
    private LcsTimeUtils lcsTimeUtils = new LcsTimeUtils();

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.sina.lcs.aquote.home.fragment.IndexFragment");
        super.onResume();
        // Needs contentView, which onCreateView sets before the first onResume.
        if(!initedView) {
            initView(contentView);
        }
        lcsTimeUtils.startVisiting();

        // Subscriptions are made on every resume and paired with the unsubscribes in onPause, so
        // quotes stream only while the fragment is resumed.
        if (mMainCodes != null && mMainCodes.size() > 0) {
            subscribeSHQuote();
        }
        if (mHKCodes != null && mHKCodes.size() > 0) {
            subscribeHKQuote();
        }
        if (mUSCodes != null && mUSCodes.size() > 0) {
            subscribeUSQuote();
        }

        LcsReporter.report(new LcsEventVisit().eventName("行情_指数tab访问"));
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.sina.lcs.aquote.home.fragment.IndexFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
        // The leave event carries the time since startVisiting was called in the last onResume.
        LcsReporter.report(new LcsEventLeave().eventName("行情_指数tab离开")
                .remain(lcsTimeUtils.getVisitStringTime()));
        if (mMainCodes != null && mMainCodes.size() > 0) {
            unSubscribeSHQuote();
        }
        if (mHKCodes != null && mHKCodes.size() > 0) {
            unSubscribeHKQuote();
        }
        if (mUSCodes != null && mUSCodes.size() > 0) {
            unSubscribeUSQuote();
        }
    }

    public void refreshWithAnim() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bus registration follows the view lifecycle: registered on view creation, unregistered
        // in onDestroyView.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * One listener serves both the cache updates and the QuotationApi subscriptions, and drops any
     * update with an empty market or code before routing.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener listener = (market, code, mCommonStockInfo) -> {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return;
        }
        onNewQuote(market, code, mCommonStockInfo);
    };

    /**
     * Stops at the first matching slot. Only the main grid checks the market, so for HK and US a
     * matching code updates its slot whatever market arrives with it.
     */
    public void onNewQuote(String market, String code, MCommonStockInfo mCommonStockInfo) {
        if (mMainCodes == null || mMainCodes.size() == 0)
            return;
        for (int i = 0; i < mMainCodes.size(); i++) {
            // The loop is bounded by mMainCodes but reads MAIN_PLATES_SYMBOLS; both hold ten
            // entries. Market "SH" with code "000001" gives "SH000001", which matches "sh000001"
            // case-insensitively at index 0, so slot 0 is refreshed, while "SZ000001" matches no
            // main slot.
            String mCode = MAIN_PLATES_SYMBOLS[i];
            if (mCode.equalsIgnoreCase(market + code)) {
                indexItemRecycleAdapter.refresh(i, mCommonStockInfo);
                return;
            }
        }

        for (int i = 0; i < mHKCodes.size(); i++) {
            // HK match by code alone, e.g. ".HSCE" matches index 1 and refreshes slot 1 of the
            // other grid.
            if (mHKCodes.get(i).equalsIgnoreCase(code)) {
                otherItemAdapter.refresh(i, mCommonStockInfo);
                return;
            }

        }
        // US items follow the three HK items in the other adapter
        for (int i = 0; i < mUSCodes.size(); i++) {
            // For example "QQQ" is index 1 in mUSCodes, so slot 1 + 3 = 4 is refreshed.
            if (mUSCodes.get(i).equalsIgnoreCase(code)) {
                otherItemAdapter.refresh(i + 3, mCommonStockInfo);
                return;
            }
        }
    }

    /**
     * The bound comes from HKSymbols while codes come from mHKCodes; both hold three entries.
     */
    private void subscribeHKQuote() {
        for (int mCodeIndex = 0; mCodeIndex < HKSymbols.size(); mCodeIndex++) {
            subscribe("HKIDX", mHKCodes.get(mCodeIndex));

        }
    }

    /**
     * Passing the shared listener routes every pushed quote through the same empty check and
     * onNewQuote.
     */
    private void subscribe(String market, String code) {
        QuotationApi.getInstance().subscribeDyna(market, code, listener);
    }

    /**
     * Each market here matches the prefix of MAIN_PLATES_SYMBOLS at the same index. A different
     * market would change the market and code pair being subscribed, and onNewQuote could then
     * fail to match.
     */
    private void subscribeSHQuote() {
        subscribe("SH", mMainCodes.get(0));
        subscribe("SZ", mMainCodes.get(1));
        subscribe("SZ", mMainCodes.get(2));
        subscribe("SH", mMainCodes.get(3));
        subscribe("SH", mMainCodes.get(4));
        subscribe("SH", mMainCodes.get(5));
        subscribe("SH", mMainCodes.get(6));
        subscribe("SZ", mMainCodes.get(7));
        subscribe("SH", mMainCodes.get(8));
        subscribe("SH", mMainCodes.get(9));
    }

    private void subscribeUSQuote() {
        subscribe("AMEX", mUSCodes.get(0));
        subscribe("NASDAQ", mUSCodes.get(1));
        subscribe("AMEX", mUSCodes.get(2));
    }

    /**
     * Releases the same "HKIDX" pairs that subscribeHKQuote added.
     */
    private void unSubscribeHKQuote() {
        for (int mCodeIndex = 0; mCodeIndex < HKSymbols.size(); mCodeIndex++) {
            QuotationApi.getInstance().unsubscribeDyna("HKIDX", mHKCodes.get(mCodeIndex));
        }
    }

    /**
     * Uses the same market per index as subscribeSHQuote, so each subscription is released by the
     * matching pair.
     */
    private void unSubscribeSHQuote() {
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(0));
        QuotationApi.getInstance().unsubscribeDyna("SZ", mMainCodes.get(1));
        QuotationApi.getInstance().unsubscribeDyna("SZ", mMainCodes.get(2));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(3));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(4));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(5));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(6));
        QuotationApi.getInstance().unsubscribeDyna("SZ", mMainCodes.get(7));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(8));
        QuotationApi.getInstance().unsubscribeDyna("SH", mMainCodes.get(9));
    }

    /**
     * Uses the same AMEX/NASDAQ pairs as subscribeUSQuote.
     */
    private void unSubscribeUSQuote() {
        QuotationApi.getInstance().unsubscribeDyna("AMEX", mUSCodes.get(0));
        QuotationApi.getInstance().unsubscribeDyna("NASDAQ", mUSCodes.get(1));
        QuotationApi.getInstance().unsubscribeDyna("AMEX", mUSCodes.get(2));
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.sina.lcs.aquote.home.fragment.IndexFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.sina.lcs.aquote.home.fragment.IndexFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
