/*
 * Shows today's fund flow and a multi-day net main inflow bar chart for the symbol in the
 * "STOCK_SYMBOL" argument. parseArgment creates a TYPE_FUNDS NewsPresenter and calls onCreated,
 * after which the presenter reports back through the IView callbacks. Those callbacks switch the
 * ProgressLayout between progress, error, empty and content. showDatas takes the last entry as
 * today's data, sums NetMainIn over all entries for the total text, and builds one bar per entry
 * labelled with its trade date.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.BarChartData;
import com.sina.lcs.quotation.model.ProductFunds;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.quotation.widget.BarChartView;
import com.android.uilib.view.ProgressLayout;
import com.sina.lcs.quotation.widget.TodayFundsView;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.adapter.PieTopLabelChart;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodayFundsFragment extends AbsFragment implements IView<ProductFunds> {

    private TodayFundsView todayFundsView;

    private ProgressLayout progressWidget;
    private TextView tvFiveDayNetIn;
    private BarChartView fiveDayBarChartView;

    @Override
    protected int getFragLayoutId() {
        return R.layout.page_today_funds;
    }

    @Override
    protected void stepAllViews(View view, Bundle savedInstanceState) {
        // These views must be bound before parseArgment, since initProgressWidget and the
        // callbacks use progressWidget and the chart views.
        todayFundsView = view.findViewById(R.id.today_funds);
        fiveDayBarChartView = view.findViewById(R.id.bar_chart_five_day_funds);
        tvFiveDayNetIn = view.findViewById(R.id.tv_five_day_net_in);
        progressWidget = view.findViewById(R.id.progress_widget);


    }

    @Override
    protected void parseArgment(Bundle arguments) {
        // 股票代号
        String symbol = arguments.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }

        MessageType messageType = MessageType.TYPE_FUNDS;
        String marketId = symbol.replaceAll("[0-9]", "");
        String productCode = symbol.replaceAll("[a-zA-Z]", "");
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0));
        initProgressWidget();
        if (presenter != null) {
            presenter.onCreated();
        }

    }

    /**
     * 初始化多状态布局
     */
    private void initProgressWidget() {
        // The retry action of the error and empty states reloads through the same presenter.
        progressWidget.setOnRefreshListener(() -> presenter.loadNormal());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showLoading(LoadType type) {

        if (progressWidget != null) progressWidget.showProgress();
    }

    @Override
    public void showError(LoadType type) {
        if (progressWidget != null) progressWidget.showError();
        // Only refresh loads need the refresh indicator hidden; other load types just switch the
        // progress layout.
        switch (type) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }
        // An error also clears the pie chart so stale data is not left showing.
        PieTopLabelChart pie = todayFundsView.getmChart();
        if (pie != null) {
            pie.showEmpty();
        }
    }

    @Override
    public void showEmpty(LoadType type) {
        if (progressWidget != null) progressWidget.showEmpty();
        switch (type) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }
    }

    @Override
    public void showDatas(List<ProductFunds> datas, LoadType type) {
        if (progressWidget != null) progressWidget.showContent();
        switch (type) {
            case TYPE_LOAD_REFRESH:
                hideRefresh();
                break;
        }

        // The list is treated as oldest to newest, with the last entry as today, so it must hold
        // at least one element.
        ProductFunds todayFund = datas.get(datas.size() - 1);
        todayFundsView.setData(todayFund);


        SimpleDateFormat sdfFrom
                = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        SimpleDateFormat sdfTo = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        List<BarChartData> fiveDayFunds = new ArrayList<>();
        double fiveNetIn = 0;
        // A date that fails to parse stops the loop, but NetMainIn was already added for that
        // entry. For example, if the third entry's date is bad, the total includes three entries
        // while only two bars are drawn.
        try {
            for (int i = 0; i < datas.size(); i++) {
                ProductFunds productFunds = datas.get(i);
                fiveNetIn += productFunds.NetMainIn;
                // The x index is the list position, and the label reformats the yyyyMMdd trade
                // date into the month-day pattern.
                fiveDayFunds.add(new BarChartData(i, (float) productFunds.NetMainIn, sdfTo.format(new Date(sdfFrom.parse(productFunds.Trad).getTime()))));
            }
        } catch (ParseException ignored) {
        }

        DataHelper.setWanNum(tvFiveDayNetIn, fiveNetIn, 0, true);

        // Bar values are shown in units of 10000, rounded half-up to whole numbers with no
        // grouping. For example, 123456 shows as 12 and 125000 shows as 13.
        final NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setRoundingMode(RoundingMode.HALF_UP);
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        nf.setGroupingUsed(false);
        fiveDayBarChartView.setDefaultFormater((value, entry, dataSetIndex, viewPortHandler) -> nf.format(value / 10000.0f));
        // One axis label per bar.
        fiveDayBarChartView.setLabelCount(fiveDayFunds.size());
        fiveDayBarChartView.setData(fiveDayFunds);

    }

    /**
     * Only the list callback is used for this screen.
     */
    @Override
    public void showData(ProductFunds data, LoadType type) {

    }


}
