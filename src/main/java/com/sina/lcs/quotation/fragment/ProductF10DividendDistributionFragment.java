/*
 * Shows a stock's dividend distribution list on its own screen, with a back button, a title and a
 * product line, through the refresh framework of AbsRefreshFrag. stepAllViews looks up the views,
 * and parseArgment then fills them, builds the adapter and presenter from the STOCK_SYMBOL
 * argument and starts the first load, so parseArgment depends on stepAllViews having run. Paging
 * is driven by the outer NestedScrollView: reaching its bottom calls onLoadMore.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;

public class ProductF10DividendDistributionFragment extends AbsRefreshFrag {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvProductName;
    private String symbol;
    private NestedScrollView nsvDividendDistribution;


    @Override
    protected int getFragLayoutId() {
        return R.layout.lcs_quotation_f10_dividend_distribution;
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedState) {
        super.stepAllViews(rootView, savedState);
        nsvDividendDistribution = rootView.findViewById(R.id.nsv_dd);
        ivBack = rootView.findViewById(R.id.ic_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvTitle = rootView.findViewById(R.id.lcs_title);
        tvProductName = rootView.findViewById(R.id.tv_title_info);
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        super.parseArgment(bundle);
        symbol = bundle.getString("STOCK_SYMBOL");
        // Without a symbol the screen keeps its empty views and nothing is loaded.
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        DataHelper.setText(tvTitle, bundle.getString("VC_NAME"));

        // Drops the first two characters of the symbol, so an eight-character symbol shows its
        // last six; the symbol needs at least two characters.
        DataHelper.setText(tvProductName, bundle.getString("STOCK_NAME")
                + "  " + symbol.substring(2));
        messageType = MessageType.TYPE_F10_DIVIDEND_DISTRIBUTION;
        mAdapter = new NewsRecyclerAdp<>(getActivity(), messageType);
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0));
        super.parseArgment(bundle);
        rvMain.setAdapter(mAdapter);
        presenter.loadNormal();
        nsvDividendDistribution.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View contentView = v.getChildAt(0);
            // The bottom is reached when the scroll offset equals content height minus viewport
            // height; with content of 2000 px and a viewport of 800 px, that is scrollY 1200.
            if (scrollY == (contentView.getMeasuredHeight() - v.getMeasuredHeight())) {
                onLoadMore();
            }
        });

    }

}
