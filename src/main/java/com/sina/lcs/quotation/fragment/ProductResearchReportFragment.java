/*
 * When the "STOCK_SYMBOL" argument is non-empty, sets up a research-report list:
 * TYPE_F4_1_RESEARCH_REPORT message type, a ResearchReportRecyclerAdp and a NewsPresenter for the
 * symbol. It then attaches the adapter, starts the normal load and finally defers to the base
 * class. An empty symbol skips all of this, including the super call.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.ResearchReportRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductResearchReportFragment extends AbsRefreshFrag {

    /**
     * 股票代号
     */
    private String symbol;

    @Override
    protected void parseArgment(Bundle arguments) {
        symbol = arguments.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }

        messageType = MessageType.TYPE_F4_1_RESEARCH_REPORT;
        mAdapter = new ResearchReportRecyclerAdp(getActivity(), messageType);
        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0), getContext());
        // rvMain is dereferenced here, so parseArgment must run after the base class has bound its
        // views.
        rvMain.setAdapter(mAdapter);
        presenter.loadNormal();
        super.parseArgment(arguments);
    }
}
