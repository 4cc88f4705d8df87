/*
 * When the "STOCK_SYMBOL" argument is non-empty, sets the message type to TYPE_POINT and creates a
 * news adapter and a NewsPresenter whose request body is built from the symbol with both numeric
 * values 0. With an empty symbol it returns early and leaves the message type, adapter and
 * presenter unset. Unlike the research report fragment, it neither attaches the adapter, starts a
 * load nor calls super.parseArgment here.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductPointFragment extends AbsRefreshFrag {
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
        /**
         * 消息来源
         */
        messageType = MessageType.TYPE_POINT;
        mAdapter = new NewsRecyclerAdp(getActivity(), messageType);

        presenter = new NewsPresenter(this, messageType, PostParamBuilder.buildNewsRequestBody(symbol, 0, 0), getActivity());
    }

}
