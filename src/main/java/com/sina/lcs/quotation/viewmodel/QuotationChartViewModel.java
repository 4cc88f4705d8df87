/*
 * Adds highlight flags for the average-line and K-line sections, and fetches issue price info over
 * HTTP for the current category's stock. The result is pushed into stockIssuePriceInfo for
 * observers. Failures are ignored and leave the previous value in place.
 */
package com.sina.lcs.quotation.viewmodel;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.StockIssuePriceInfo;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.IView;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;

public class QuotationChartViewModel extends BaseQuotationChartViewModel {
    /**
     * 是否高亮显示均线模块
     */
    public MutableLiveData<Boolean> showAvgHighLight = new MutableLiveData<>();
    /**
     * 是否高亮显示K线模块
     */
    public MutableLiveData<Boolean> showKLineHighLight = new MutableLiveData<>();

    public MutableLiveData<StockIssuePriceInfo> stockIssuePriceInfo = new MutableLiveData<>();

    /**
     * symbol only guards against an empty value; the request itself sends the symbol of category's
     * stock, so category must be set. The activity is passed to DataViewModel.build to scope the
     * request.
     */
    public void getIssuePriceInfo(FragmentActivity activity, String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        DataViewModel.<StockIssuePriceInfo, DataWrapper<StockIssuePriceInfo>>build(activity).loadAutoSwitchThread(
                RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getStockIssuePriceInfo(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams(), category.getStock().symbol),
                new IView<StockIssuePriceInfo, DataWrapper<StockIssuePriceInfo>>() {
                    @Override
                    public void onSuccess(DataWrapper<StockIssuePriceInfo> result) {
                        // A null wrapper is skipped, but a wrapper whose data is null still
                        // overwrites the LiveData with null.
                        if (result != null) {
                            stockIssuePriceInfo.setValue(result.data);
                        }
                    }

                    // Errors are swallowed, so observers see no change on failure.
                    @Override
                    public void onError(int code, String message) {

                    }
                }
        );
    }
}
