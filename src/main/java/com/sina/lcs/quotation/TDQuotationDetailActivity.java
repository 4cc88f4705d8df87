package com.sina.lcs.quotation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.quotation.fragment.TDChartFragment;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;

/**
 * 黄金/期货 (T+D) 详情: the title and the T+D chart of the contract passed as "key_td_stock".
 */
public class TDQuotationDetailActivity extends AppCompatActivity {

    public static final String KEY_TD_STOCK = "key_td_stock";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDStock tdStock = getIntent().getParcelableExtra(KEY_TD_STOCK);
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

        // The chart fragment reads the contract from the activity's view model.
        QuotationDetailViewModel viewModel = new ViewModelProvider(this).get(QuotationDetailViewModel.class);
        viewModel.tdStock = tdStock;
        viewModel.symbol = tdStock.getSymbol();
        viewModel.marketOfInstrument = tdStock.getMarket();
        viewModel.instrument = tdStock.getInstrument();

        CategoryInfo category = new CategoryInfo();
        category.setMarketCode(tdStock.getMarket(), tdStock.getInstrument());
        category.setMarketOfInstrument(tdStock.getMarket());
        category.setInstrument(tdStock.getInstrument());
        category.type = CategoryInfo.TD_TYPE;
        category.name = tdStock.getName();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TDChartFragment.BuildFragment(category, LineType.avg, false))
                    .commit();
        }
    }
}
