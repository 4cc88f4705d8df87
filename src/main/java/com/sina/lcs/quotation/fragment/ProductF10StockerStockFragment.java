/*
 * Shows a stock's shareholder details: one block about restricted shares becoming tradable, plus
 * two lists of top shareholders. The stock symbol and names come from the fragment arguments.
 * parseArgment builds a NewsPresenter for the symbol and attaches one adapter to each list, then
 * starts the first load. The presenter reports back through the IView callbacks. Only showData
 * fills the views; the loading, error and empty callbacks just switch the progress layout between
 * its states.
 */
package com.sina.lcs.quotation.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.model.ProductF10StockerStock;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.android.uilib.view.ProgressLayout;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The shareholder block and both lists are filled from one ProductF10StockerStock result; the list
 * form of the callback is not used.
 */
public class ProductF10StockerStockFragment extends AbsFragment implements IView<ProductF10StockerStock> {
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvProductName;
    private String symbol;

    protected ProgressLayout progressWidget;
    protected AnimationDrawable animationDrawable;

    private TextView tvUnlimitTime;
    private TextView tvAmount;
    private TextView tvPercent;
    private TextView tvType;
    private RecyclerView rvTenStocker;
    private RecyclerView rvTenCircleStocker;
    private NewsRecyclerAdp mAdapter1;
    private NewsRecyclerAdp mAdapter2;

    private MessageType messageType;

    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_f10_stocker_stock;
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        // The back button closes the whole hosting activity, not just this fragment.
        ivBack = rootView.findViewById(R.id.ic_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        tvTitle = rootView.findViewById(R.id.lcs_title);
        tvProductName = rootView.findViewById(R.id.tv_title_info);
        tvUnlimitTime = rootView.findViewById(R.id.tv_unlimit_time);
        tvAmount = rootView.findViewById(R.id.tv_amount);
        tvPercent = rootView.findViewById(R.id.tv_percent);
        tvType = rootView.findViewById(R.id.tv_type);
        rvTenStocker = rootView.findViewById(R.id.rv_ten_stocker);
        rvTenCircleStocker = rootView.findViewById(R.id.rv_ten_circle_stocker);
        // The progress layout is looked up through the rootView field rather than the method
        // parameter.
        progressWidget = this.rootView.findViewById(R.id.progress_widget);
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        // With no symbol, the method returns early: no presenter, adapters or refresh listener are
        // set up, and nothing is loaded.
        symbol = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        DataHelper.setText(tvTitle, bundle.getString("VC_NAME"));
        // The first two characters of the symbol are dropped, so a symbol such as "sh600000"
        // appears as "600000". A symbol must therefore have at least two characters.
        DataHelper.setText(tvProductName, bundle.getString("STOCK_NAME") + "  " + symbol.substring(2));

        messageType = MessageType.TYPE_F10_STOCKER_STOCK;
        // The request body carries the symbol with both numeric arguments set to 0.
        presenter = new NewsPresenter(this,
                messageType,
                PostParamBuilder.buildNewsRequestBody(symbol, 0, 0));
        mAdapter1 = new NewsRecyclerAdp(getActivity(), MessageType.TYPE_F10_TEN_STOCKER);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        // Nested scrolling is turned off so these lists do not take part in nested scrolling
        // themselves.
        rvTenStocker.setNestedScrollingEnabled(false);
        rvTenStocker.setLayoutManager(linearLayoutManager1);
        rvTenStocker.setAdapter(mAdapter1);

        mAdapter2 = new NewsRecyclerAdp(getActivity(), MessageType.TYPE_F10_TEN_STOCKER);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        rvTenCircleStocker.setNestedScrollingEnabled(false);
        rvTenCircleStocker.setLayoutManager(linearLayoutManager2);
        rvTenCircleStocker.setAdapter(mAdapter2);
        // The refresh handler calls into the presenter, so this call must come after the presenter
        // is created.
        initProgressWidget();
        if (presenter != null) {
            presenter.onCreated();
        }
    }

    private void initProgressWidget() {
        View tvRefresh = progressWidget.findViewById(R.id.tv_refresh);
        // Tapping refresh in the error or empty state asks the presenter for a normal reload.
        tvRefresh.setOnClickListener(v -> presenter.loadNormal());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loading animation if one was set, so it does not keep running after the views
        // are gone.
        if (animationDrawable != null) animationDrawable.stop();
    }

    @Override
    public void showLoading(LoadType loadType) {
        // The null checks cover callbacks that arrive before stepAllViews has bound the progress
        // layout.
        if (progressWidget != null) {
            progressWidget.showProgress();
        }
    }

    @Override
    public void showError(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showError();
        }
    }

    @Override
    public void showEmpty(LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showEmpty();
        }
    }

    @Override
    public void showDatas(List<ProductF10StockerStock> items, LoadType loadType) {

    }

    @Override
    public void showData(ProductF10StockerStock data, LoadType loadType) {
        if (progressWidget != null) {
            progressWidget.showContent();
        }
        // When the restricted-share block is missing, its four text views keep whatever they
        // showed before.
        if (data.LiftingSaleShares != null) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                // ListDate is expected as yyyyMMdd and is shown re-formatted as yyyy-MM-dd.
                Date date = simpleDateFormat.parse(data.LiftingSaleShares.ListDate);
                DataHelper.setDate(tvUnlimitTime, new DateTime(date), "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
                // If the date cannot be parsed, the raw string is shown instead of leaving the
                // field blank.
                tvUnlimitTime.setText(data.LiftingSaleShares.ListDate);
            }

            DataHelper.setFormatBigNum(tvAmount, data.LiftingSaleShares.NewListingSkamt);
            DataHelper.setRate(tvPercent, data.LiftingSaleShares.NewListingRto, 0.0, false);
            DataHelper.setText(tvType, data.LiftingSaleShares.LimEventType);
        }

        // The adapters exist only if parseArgment got a non-empty symbol, so this line depends on
        // that setup.
        mAdapter1.setItems(data.LargestShareholder, true);
        mAdapter2.setItems(data.MajorShareholdersCirculation, true);
    }
}
