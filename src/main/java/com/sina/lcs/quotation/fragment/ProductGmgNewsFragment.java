/*
 * Shows either news or announcements for a symbol in a given market, picked by an integer type.
 * The static build factory stores the symbol, market and type under the argument keys that
 * parseArgment reads back. parseArgment then chooses the message type and builds the adapter and
 * presenter. It starts the load before passing the bundle to the parent class.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.quotation.adapter.NewsRecyclerAdp;
import com.sina.lcs.quotation.presenter.NewsPresenter;
import com.sina.lcs.stock_chart.constant.MessageType;

public class ProductGmgNewsFragment extends AbsRefreshFrag {

    /**
     * These values match the literals tested in parseArgment: 0 selects news and 1 selects
     * announcements.
     */
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_ANNOUNCEMENT = 1;
    private String symbol;
    private String market;
    private int type;

    public static ProductGmgNewsFragment build(String market, String symbol, int type) {
        ProductGmgNewsFragment productGmgNewsFragment = new ProductGmgNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("STOCK_SYMBOL", symbol);
        bundle.putString("market", market);
        bundle.putInt("type", type);
        productGmgNewsFragment.setArguments(bundle);
        return productGmgNewsFragment;
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        // A missing type defaults to 0, which selects news.
        type = bundle.getInt("type", 0);
        symbol = bundle.getString("STOCK_SYMBOL");
        market = bundle.getString("market");
        if (TextUtils.isEmpty(symbol)) {
            // An empty symbol returns here, so the parent's parseArgment is not called either.
            return;
        }

        if (type == 0) {
            messageType = MessageType.TYPE_NEWS_GMG;
        } else if (type == 1) {
            messageType = MessageType.TYPE_ANNOUNCEMENT_GMG;
        }
        mAdapter = new NewsRecyclerAdp(getActivity(), messageType);
        presenter = new NewsPresenter(
                this,
                messageType,
                PostParamBuilder.buildNewsRequestBody(market, symbol, 0, 20),
                getContext());
        rvMain.setAdapter(mAdapter);
        loadNormal();
        // The parent's parseArgment runs only after the adapter and presenter are set up and
        // loading has started.
        super.parseArgment(bundle);
    }

}
