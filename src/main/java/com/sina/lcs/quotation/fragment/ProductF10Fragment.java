/*
 * Shows a stock's F10 profile page: key indicators, company profile, shareholders and equity, a
 * main business pie chart with its list, and dividend rows. parseArgment reads the symbol, builds
 * a NewsPresenter for MessageType.TYPE_F10, sets up both lists and the chart, then calls
 * presenter.onCreated. The presenter reports back through the IView callbacks: showLoading,
 * showError and showEmpty switch the ProgressLayout state, and showData fills every section from
 * one ProductF10. The views found in stepAllViews must already be assigned when parseArgment runs,
 * because it configures them.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.CommonFragmentActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.model.ProductF10;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.quotation.util.BundleHelper;
import com.sina.lcs.quotation.util.ViewUtils;
import com.android.uilib.view.ProgressLayout;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.adapter.PieTopLabelChart;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ProductF10Fragment extends AbsFragment implements IView<ProductF10> {

    /**
     * mAdapter1 renders the main business composition rows and mAdapter2 the dividend rows; both
     * are created in parseArgment, so they stay null when no symbol is given.
     */
    private NewsRecyclerAdp mAdapter1, mAdapter2;

    private TextView tvPe, tvPb;
    private TextView tvIncomePreStock, tvNetAssetsPreStock;
    private TextView tvRevenue, tvRevenueTb, tvNetProfit, tvNetProfitTb;
    private TextView tvCompanyName, tvCompanySummary, tvIndustry, tvMarketTime, tvIpo, tvOfficeAddress, tvMainBusiness;
    private PieTopLabelChart pieChartMainBusinessComposition;
    private TextView tvTotalStock, tvCirculationStock, tvStockerNumber, tvCompareWithPrePeriod,
            tvStockPrePeople, tvMaxStocker, tvTenStockerPercent, tvTenCirculationStockerPercent, tvStockerStockTime;
    private TextView tvMainIndexTime;


    private MessageType messageType;
    private RecyclerView rvMainBusinessComposition, rvDividendDistribution;
    private ProgressLayout progressWidget;

    /**
     * Regular font loaded in initPieChart and applied to pie values in initPieData, which must run
     * after it or the typeface would still be null.
     */
    private Typeface tf;
    /**
     * Created once in initPieData; each setData call swaps in a new data set rather than building
     * a new PieData.
     */
    private PieData pieData;
    /**
     * Stock symbol from the arguments; it feeds the presenter request and is forwarded to both
     * detail pages.
     */
    private String categoryId;
    private LinearLayout llF10DividendDistributionHead;
    private String stockName;


    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_product_f10_fragment;
    }

    @Override
    protected void stepAllViews(View view, Bundle savedInstanceState) {
        tvPe = view.findViewById(R.id.tv_pe);
        tvPb = view.findViewById(R.id.tv_pb);
        tvIncomePreStock = view.findViewById(R.id.tv_income_pre_stock);
        tvNetAssetsPreStock = view.findViewById(R.id.tv_net_assets_pre_stock);
        tvRevenue = view.findViewById(R.id.tv_revenue);
        tvRevenueTb = view.findViewById(R.id.tv_revenue_tb);
        tvNetProfit = view.findViewById(R.id.tv_net_profit);
        tvNetProfitTb = view.findViewById(R.id.tv_net_profit_tb);
        tvCompanyName = view.findViewById(R.id.tv_company_name);
        tvCompanySummary = view.findViewById(R.id.tv_company_summary);
        tvIndustry = view.findViewById(R.id.tv_industry);
        tvMarketTime = view.findViewById(R.id.tv_market_time);
        tvIpo = view.findViewById(R.id.tv_ipo);
        tvOfficeAddress = view.findViewById(R.id.tv_office_address);
        tvMainBusiness = view.findViewById(R.id.tv_main_business);

        pieChartMainBusinessComposition = view.findViewById(R.id.pie_chart_main_business_composition);

        tvTotalStock = view.findViewById(R.id.tv_total_stock);
        tvCirculationStock = view.findViewById(R.id.tv_circulation_stock);
        tvStockerNumber = view.findViewById(R.id.tv_stocker_number);
        tvCompareWithPrePeriod = view.findViewById(R.id.tv_compare_with_pre_period);
        tvStockPrePeople = view.findViewById(R.id.tv_stock_pre_people);
        tvMaxStocker = view.findViewById(R.id.tv_max_stocker);
        tvTenStockerPercent = view.findViewById(R.id.tv_ten_stocker_percent);
        tvTenCirculationStockerPercent = view.findViewById(R.id.tv_ten_circulation_stocker_percent);
        progressWidget = view.findViewById(R.id.progress_widget);

        rvDividendDistribution = view.findViewById(R.id.rv_dividend_distribution);
        rvMainBusinessComposition = view.findViewById(R.id.rv_main_business_composition);

        tvMainIndexTime = view.findViewById(R.id.tv_main_index_time);
        tvStockerStockTime = view.findViewById(R.id.tv_stocker_stock_time);

        llF10DividendDistributionHead = view.findViewById(R.id.ll_f10_dividend_distribution_head);

        //股东股本更多
        view.findViewById(R.id.tv_stocker_stock_more).setOnClickListener((view1) -> {
            // Opens the shareholder and equity detail page; CommonFragmentActivity receives the
            // flag extra together with the title, stock name and symbol.
            Intent intent = new Intent(getActivity(), CommonFragmentActivity.class);
            intent.putExtra("flag", "stocker_flag");
            intent.putExtra("VC_NAME", "股东股本");
            intent.putExtra("STOCK_NAME", BundleHelper.stockName);
            intent.putExtra("STOCK_SYMBOL", categoryId);
            getActivity().startActivity(intent);
        });
        //分红送配更多
        view.findViewById(R.id.tv_dividend_distribution_more).setOnClickListener((view1) -> {
            // Same pattern as the shareholder link, with the dividend flag and title.
            Intent intent = new Intent(getActivity(), CommonFragmentActivity.class);
            intent.putExtra("flag", "dividend_flag");
            intent.putExtra("VC_NAME", "分红送配");
            intent.putExtra("STOCK_NAME", BundleHelper.stockName);
            intent.putExtra("STOCK_SYMBOL", categoryId);
            getActivity().startActivity(intent);
        });
    }

    @Override
    protected void parseArgment(Bundle argument) {
        categoryId = argument.getString("STOCK_SYMBOL");
        // Without a symbol nothing else is set up, neither presenter, adapters, chart nor refresh
        // listener, so no load is started.
        if (TextUtils.isEmpty(categoryId)) return;
        stockName = argument.getString("STOCK_NAME");
        messageType = MessageType.TYPE_F10;
        // The presenter is built for TYPE_F10 with a request body made from the symbol; its
        // results come back through showData and the other IView callbacks.
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(categoryId, 0, 0));

        // Each adapter is given the row type it renders, one per section.
        mAdapter1 = new NewsRecyclerAdp(getActivity(), MessageType.TYPE_F10_MAIN_BUSINESS_COMPOSITION);
        mAdapter2 = new NewsRecyclerAdp(getActivity(), MessageType.TYPE_F10_DIVIDEND_DISTRIBUTION);

        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager can only be
        // attached to one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvMainBusinessComposition.setNestedScrollingEnabled(false);
        rvMainBusinessComposition.setLayoutManager(layoutManager);
        rvMainBusinessComposition.setAdapter(mAdapter1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        rvDividendDistribution.setNestedScrollingEnabled(false);
        rvDividendDistribution.setLayoutManager(layoutManager2);
        rvDividendDistribution.setAdapter(mAdapter2);

        // initPieChart must precede initPieData because it loads tf, which initPieData applies to
        // the value text.
        initPieChart(getActivity());
        initPieData();

        initProgressWidget();

        // Starts the first load once the lists and chart are ready to receive data.
        if (presenter != null)
            presenter.onCreated();
    }

    private void initProgressWidget() {
        // A refresh from the progress layout reloads by calling presenter.loadNormal.
        progressWidget.setOnRefreshListener(new ProgressLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadNormal();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void loadPullToRefresh() {
    }

    @Override
    public void showLoading(LoadType loadType) {
        if (progressWidget != null) progressWidget.showProgress();
    }

    @Override
    public void showError(LoadType loadType) {
        if (progressWidget != null) progressWidget.showError();
        // Only a pull to refresh load has a refresh indicator to dismiss; other load types leave
        // the switch without action.
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }
        // On error the pie chart is also put into its own empty state, which showEmpty does not
        // do.
        pieChartMainBusinessComposition.showEmpty();
    }

    @Override
    public void showEmpty(LoadType loadType) {
        if (progressWidget != null) progressWidget.showEmpty();
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }
    }

    @Override
    public void showData(ProductF10 productF10, LoadType loadType) {
        // Content becomes visible first, then each section is filled; a null section is skipped
        // and keeps its previous text.
        if (progressWidget != null) progressWidget.showContent();
        switch (loadType) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }

        ProductF10.FMainIndexBean FMainIndex = productF10.FMainIndex;
        if (FMainIndex != null) {
            //主要指数报告期
            try {
                // EndDate is parsed as yyyyMMdd and passed to DataHelper.setDate with the pattern
                // (yyyy-MM-dd); a ParseException shows the raw string instead.
                DateTime dateTime = new DateTime(new SimpleDateFormat("yyyyMMdd").parse(FMainIndex.EndDate));
                DataHelper.setDate(tvMainIndexTime, dateTime, "(yyyy-MM-dd)");
            } catch (ParseException e) {
                e.printStackTrace();
                tvMainIndexTime.setText(FMainIndex.EndDate);
            }

            //股市表现中的值
            DataHelper.setFormatNum(tvPe, FMainIndex.Pe);
            DataHelper.setFormatNum(tvPb, FMainIndex.Nav);
            //财务状况中的值
            DataHelper.setMoney(tvIncomePreStock, FMainIndex.Basiceps);
            DataHelper.setMoney(tvNetAssetsPreStock, FMainIndex.Naps);
            DataHelper.setFormatBigNum(tvRevenue, FMainIndex.BizTotinco);
            DataHelper.setRate(tvRevenueTb, FMainIndex.Tagrt, 0, false);
            DataHelper.setFormatBigNum(tvNetProfit, FMainIndex.NetProfit);
            DataHelper.setRate(tvNetProfitTb, FMainIndex.Npgrt, 0, false);
        }

        ProductF10.CompanyProfileBean CompanyProfile = productF10.CompanyProfile;
        if (CompanyProfile != null) {
            DataHelper.setText(tvCompanyName, CompanyProfile.CompName);
            // The summary is set directly rather than through DataHelper.setText, so CompIntro is
            // shown exactly as received.
            tvCompanySummary.setText(CompanyProfile.CompIntro);
            DataHelper.setText(tvIndustry, CompanyProfile.Industry);
            DataHelper.setText(tvMarketTime, CompanyProfile.ListDate);
            DataHelper.setMoney(tvIpo, CompanyProfile.IssPrice);
            DataHelper.setText(tvOfficeAddress, CompanyProfile.OfficeAddr);
            DataHelper.setText(tvMainBusiness, CompanyProfile.MajorBiz);
        }

        ProductF10.ShareholderEquityBean ShareholderEquity = productF10.ShareholderEquity;
        if (ShareholderEquity != null) {
            try {
                // Same yyyyMMdd parsing and raw-string fallback as the main index date.
                DateTime dateTime = new DateTime(new SimpleDateFormat("yyyyMMdd").parse(ShareholderEquity.EndDate));
                DataHelper.setDate(tvStockerStockTime, dateTime, "(yyyy-MM-dd)");
            } catch (ParseException e) {
                e.printStackTrace();
                tvStockerStockTime.setText(ShareholderEquity.EndDate);
            }
            //股东与股本
            DataHelper.setFormatBigNum(tvTotalStock, ShareholderEquity.ToTalShare * 10000.0,0);
            // Like the total share line above, circulating shares are multiplied by 10000 before
            // formatting, so a value of 12.5 is formatted as 125000; the holder count is formatted
            // as is.
            DataHelper.setFormatBigNum(tvCirculationStock, ShareholderEquity.CircSkamt * 10000.0,0);
            DataHelper.setFormatBigNum(tvStockerNumber, ShareholderEquity.ToTalShamt,0);
            // The sign of ToTalShrto picks the wording: zero.compareTo is negative for a positive
            // value, giving 增加 plus the value, and positive for a negative one, giving 减少 plus its
            // absolute value, so -350 reads 减少 followed by 350 formatted; zero gives 未变.
            BigDecimal bigDecimal = new BigDecimal(ShareholderEquity.ToTalShrto);
            BigDecimal zero = BigDecimal.ZERO;
            int compareTo = zero.compareTo(bigDecimal);
            if (compareTo < 0) {
                // setFormatBigNum is called with a null view here only to get its formatted result
                // for the prefixed text.
                DataHelper.setText(tvCompareWithPrePeriod, "增加" + DataHelper.setFormatBigNum(null, ShareholderEquity.ToTalShrto,0));
            } else if (compareTo > 0) {
                DataHelper.setText(tvCompareWithPrePeriod, "减少" + DataHelper.setFormatBigNum(null, Math.abs(ShareholderEquity.ToTalShrto),0));
            } else {
                DataHelper.setText(tvCompareWithPrePeriod, "未变");
            }
            DataHelper.setFormatBigNum(tvStockPrePeople, ShareholderEquity.Kavgsh,0);
            DataHelper.setText(tvMaxStocker, ShareholderEquity.Top1Holder);
            DataHelper.setRate(tvTenStockerPercent, ShareholderEquity.HolderRto, 0, false);
            DataHelper.setRate(tvTenCirculationStockerPercent, ShareholderEquity.OthoLderRto, 0, false);
        }

        List<ProductF10.MainBusinessCompositionBean> MainBusinessComposition = productF10.MainBusinessComposition;
        if (MainBusinessComposition == null) MainBusinessComposition = new ArrayList<>();
        List<ProductF10.MainBusinessCompositionBean> invalidData = new ArrayList<>(); //收入不为正的项目会被过滤掉
        // A missing MainBusinessComposition section is treated as an empty list here.
        for (ProductF10.MainBusinessCompositionBean item : MainBusinessComposition) {
            // Items with zero or negative income are collected first and removed after the loop,
            // since removing during the for-each would throw ConcurrentModificationException; for
            // incomes 5, 0 and -2 only the first item remains.
            if (item.TcoreBizIncome <= 0) {
                invalidData.add(item);
            }
        }
        if (!invalidData.isEmpty()) {
            // removeAll changes the list held by productF10 itself.
            MainBusinessComposition.removeAll(invalidData);
        }
        // The same filtered list feeds the chart and the adapter, so slice i and row i describe
        // the same item.
        setData(MainBusinessComposition);
        mAdapter1.setItems(MainBusinessComposition, true);

        List<ProductF10.DividendsDistributionBean> DividendsDistribution = productF10.DividendsDistribution;
        // The dividend header is visible only when there is at least one row.
        if (DividendsDistribution != null && !DividendsDistribution.isEmpty()) {
            ViewUtils.setVisibility(llF10DividendDistributionHead, View.VISIBLE);
            mAdapter2.setItems(DividendsDistribution, true);
        } else {
            ViewUtils.setVisibility(llF10DividendDistributionHead, View.GONE);
        }


    }

    @Override
    public void showDatas(List<ProductF10> datas, LoadType loadType) {

    }


    private void initPieChart(Context context) {
        // Slices are drawn as percentages of the total, so the 10000 scale applied in setData does
        // not change their sizes.
        pieChartMainBusinessComposition.setUsePercentValues(true);
        pieChartMainBusinessComposition.setRotationEnabled(false);
        pieChartMainBusinessComposition.setHighlightPerTapEnabled(false);
        pieChartMainBusinessComposition.getDescription().setEnabled(false);
        pieChartMainBusinessComposition.setDrawEntryLabels(false);

        // Loads tf for initPieData; the center text uses a separate light font.
        tf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");

        pieChartMainBusinessComposition.setCenterTextTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));

        pieChartMainBusinessComposition.setExtraOffsets(10, 15, 10, 15);

        pieChartMainBusinessComposition.setDrawHoleEnabled(true);
        pieChartMainBusinessComposition.setDrawCenterText(true);

        pieChartMainBusinessComposition.setHoleColor(Color.TRANSPARENT);
        // Hole drawing stays on, but with hole and transparent circle radii of 0 the chart renders
        // as a full pie.
        pieChartMainBusinessComposition.setHoleRadius(0);

        pieChartMainBusinessComposition.setCenterTextColor(Color.BLACK);
        pieChartMainBusinessComposition.setCenterText("");
        pieChartMainBusinessComposition.setCenterTextSize(10);

        pieChartMainBusinessComposition.setTransparentCircleRadius(0);

        pieChartMainBusinessComposition.getLegend().setEnabled(false);
        // A rotation of -90 degrees starts the first slice at the top of the circle.
        pieChartMainBusinessComposition.setRotationAngle(-90);
        pieChartMainBusinessComposition.highlightValues(null);
    }

    private void initPieData() {
        pieData = new PieData();
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setValueTypeface(tf);
    }

    private PieDataSet initDataSet(List<PieEntry> entries) {
        // Builds an unlabeled data set; with legend, entry labels and values all disabled, only
        // colored slices show.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        List<Integer> colors = new ArrayList<>();
        int size = entries.size();
        // Colors cycle through MAIN_BUSINESS_COMPOSITION_COLORS by index; if the array held four
        // colors, the fifth slice would reuse the first.
        for (int i = 0; i < size; i++) {
            colors.add(NewsRecyclerAdp.MAIN_BUSINESS_COMPOSITION_COLORS[i % NewsRecyclerAdp.MAIN_BUSINESS_COMPOSITION_COLORS.length]);
        }

        dataSet.setColors(colors);
        // Final slice settings are no selection shift and, below, no gap between slices.
        dataSet.setSelectionShift(0f);

        dataSet.setSliceSpace(0f);
        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLinePart1Length(0.8f);
        dataSet.setValueLinePart2Length(.4f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineVariableLength(false);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    /**
     * Turns each item into a PieEntry of its income times 10000, labeled with ClassName, then
     * replaces the chart's data set and redraws; an empty list gives an empty data set.
     */
    public void setData(List<ProductF10.MainBusinessCompositionBean> datas) {
        List<PieEntry> entries = new ArrayList<>();
        for (ProductF10.MainBusinessCompositionBean bean : datas) {
            float mult = 0;
            try {
                // If the conversion throws, the entry keeps 0 and is still added, so entries stay
                // aligned with the list rows.
                mult = Double.valueOf(bean.TcoreBizIncome * 10000).floatValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            entries.add(new PieEntry(mult, bean.ClassName));
        }
        PieDataSet dataSet = initDataSet(entries);
        pieData.setDataSet(dataSet);
        pieChartMainBusinessComposition.setData(pieData);
        // invalidate makes the chart redraw with the new data set.
        pieChartMainBusinessComposition.invalidate();
    }


}
