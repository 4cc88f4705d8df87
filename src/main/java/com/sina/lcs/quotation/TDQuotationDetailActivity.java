/*
 * Reads the contract from the intent and closes at once when it is missing. Otherwise it builds
 * the page, binds the cached quote, registers a cache observer for later quotes and fills the
 * shared view model for the chart fragment. The live subscription follows onResume and onPause,
 * while the observer stays registered from onCreate to onDestroy. The chart fragment is added only
 * on a first creation.
 */
package com.sina.lcs.quotation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.viewholder.TDBriefHandicapViewHolder;
import com.sina.lcs.aquote.viewholder.TDDetailHandicapViewHolder;
import com.sina.lcs.quotation.fragment.TDChartFragment;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;

/**
 * 黄金/期货 (T+D) 详情: the title, the quote header (brief handicap), the T+D chart and the day's figures
 * (detail handicap) of the contract passed as "key_td_stock"; the two handicaps are bound from the
 * contract's quote in GlobalCommonStockCache and again as its quotes arrive while the page is shown.
 */
public class TDQuotationDetailActivity extends AppCompatActivity {

    public static final String KEY_TD_STOCK = "key_td_stock";

    private TDStock tdStock;
    private TDBriefHandicapViewHolder briefHandicap;
    private TDDetailHandicapViewHolder detailHandicap;
    private GlobalCommonStockCache.CommonStockInfoObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tdStock = getIntent().getParcelableExtra(KEY_TD_STOCK);
        // Nothing on the page can be built without the contract, so the activity finishes before
        // setContentView.
        if (tdStock == null) {
            finish();
            return;
        }
        setContentView(R.layout.lcs_quotation_activity_td_detail);
        ((TextView) findViewById(R.id.lcs_title)).setText(tdStock.getName());
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Cast to View: the holders' ViewGroup constructors would inflate a layout of their own.
        briefHandicap = new TDBriefHandicapViewHolder((View) findViewById(R.id.td_brief_handicap));
        detailHandicap = new TDDetailHandicapViewHolder((View) findViewById(R.id.td_detail_handicap));
        // Binds the quote the cache already holds, so the handicaps are filled before the first
        // pushed update.
        bindQuote(GlobalCommonStockCache.getInstance().getInfo(tdStock.getMarket(), tdStock.getInstrument()));
        // Keyed by the same market and instrument as getInfo and the subscription; update rebinds
        // both handicaps with each quote it receives.
        observer = new GlobalCommonStockCache.CommonStockInfoObserver(tdStock.getMarket(), tdStock.getInstrument()) {
            @Override
            public boolean update(String market, String instrument, MCommonStockInfo info) {
                bindQuote(info);
                return true;
            }
        };
        GlobalCommonStockCache.getInstance().addObservable(observer);

        // The chart fragment reads the contract from the activity's view model.
        QuotationDetailViewModel viewModel = new ViewModelProvider(this).get(QuotationDetailViewModel.class);
        viewModel.tdStock = tdStock;
        viewModel.symbol = tdStock.getSymbol();
        viewModel.marketOfInstrument = tdStock.getMarket();
        viewModel.instrument = tdStock.getInstrument();

        // The category repeats the view-model fields for TDChartFragment.BuildFragment, and type
        // TD_TYPE marks the contract as T+D.
        CategoryInfo category = new CategoryInfo();
        category.setMarketCode(tdStock.getMarket(), tdStock.getInstrument());
        category.setMarketOfInstrument(tdStock.getMarket());
        category.setInstrument(tdStock.getInstrument());
        category.type = CategoryInfo.TD_TYPE;
        category.name = tdStock.getName();

        // On recreation the fragment manager restores the chart fragment itself; adding it again
        // would stack a second chart in fragment_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TDChartFragment.BuildFragment(category, LineType.avg, false))
                    .commit();
        }
    }

    private void bindQuote(MCommonStockInfo info) {
        briefHandicap.bind(info);
        detailHandicap.bind(info);
    }

    /** The contract's quotes are subscribed while the page is shown. */
    @Override
    protected void onResume() {
        super.onResume();
        QuotationApi.getInstance().subscribeDyna(tdStock.getMarket(), tdStock.getInstrument());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must use the same market and instrument as the subscribe in onResume so that the two
        // calls cancel out.
        QuotationApi.getInstance().unsubscribeDyna(tdStock.getMarket(), tdStock.getInstrument());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addObservable in onCreate. The anonymous observer holds a reference to this
        // activity, so removing it here stops the cache from reaching this activity after it is
        // destroyed.
        GlobalCommonStockCache.getInstance().removeObservable(observer);
    }
}
