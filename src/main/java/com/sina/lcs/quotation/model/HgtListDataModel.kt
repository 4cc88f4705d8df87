/*
 * Each call builds a new request for the channel balance; the network call runs on io and the
 * FdResult is delivered on the main thread.
 */
package com.sina.lcs.quotation.model

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.mvp.BaseModel
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.RetrofitUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

/**
 * Data of the 沪深港通 page: the connect channels' balance, with the app's header parameters.
 */
class HgtListDataModel : BaseModel(), Serializable {

    fun requsetMarketBalance(): Observable<FdResult<HgtListHeaderItem>> {
        // Headers are read at call time; if the quotation service is not registered, the request
        // still goes out with an empty header map instead of failing.
        val headers: Map<String, String> =
            LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService?.headerParams ?: HashMap()
        return RetrofitUtil.getApiServer(CommonApi::class.java, Domain.APIC1)
            .getMarketBalance(headers)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
