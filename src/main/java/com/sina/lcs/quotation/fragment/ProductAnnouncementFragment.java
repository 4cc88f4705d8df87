/*
 * Shows a stock's announcement list through the refresh framework of AbsRefreshFrag, configured
 * from the STOCK_SYMBOL argument.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductAnnouncementFragment extends AbsRefreshFrag {

    @Override
    protected void parseArgment(Bundle bundle) {
        // Without a symbol nothing is created: no adapter, no presenter and no load.
        String symbol = bundle.getString("STOCK_SYMBOL");
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        messageType = MessageType.TYPE_ANNOUNCEMENT;
        mAdapter = new NewsRecyclerAdp<>(getActivity() , messageType);
        presenter = new NewsPresenter(this , messageType , PostParamBuilder.buildNewsRequestBody(symbol,0 , 0));

        rvMain.setAdapter(mAdapter);
        loadNormal();
    }
}
