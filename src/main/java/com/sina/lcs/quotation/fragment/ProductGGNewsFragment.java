/*
 * Shows a news list for a stock or index code given in the arguments. The code is matched without
 * regard to case against a fixed set of Hong Kong indexes and US funds. A match supplies a market
 * and symbol pair for the presenter. The adapter is then attached and the first load starts.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductGGNewsFragment extends AbsRefreshFrag {

    private String categoryId;


    @Override
    protected void parseArgment(Bundle bundle) {
        categoryId = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }

        String market;
        String symbol;
        // Matching is done on the upper-cased code, so "hsi" and "HSI" both map to HKIDX / ".HSI".
        switch (categoryId.toUpperCase()) {
            case "HSI":
                market = "HKIDX";
                symbol = ".HSI";
                break;
            case "HSCEI":
                market = "HKIDX";
                symbol = ".HSCE";
                break;
            case "HSCCI":
                market = "HKIDX";
                symbol = ".HSCC";
                break;
            case "DIA":
                market = "AMEX";
                symbol = "DIA";
                break;
            case "QQQ":
                market = "NASDAQ";
                symbol = "QQQ";
                break;
            case "SPY":
                market = "AMEX";
                symbol = "SPY";
                break;
            default:
                // A code outside the table still loads news, but the presenter gets a null market
                // and symbol.
                market = null;
                symbol = null;
                break;
        }

        messageType = MessageType.TYPE_NEWS_GG;
        mAdapter = new NewsRecyclerAdp(getActivity(), messageType);
        presenter = new NewsPresenter(
                this,
                messageType,
                PostParamBuilder.buildNewsRequestBody(categoryId, 0, 0),
                market,
                symbol);
        rvMain.setAdapter(mAdapter);
        // The first load starts only after the adapter is attached to the list, so results have
        // somewhere to go.
        loadNormal();
    }

}
