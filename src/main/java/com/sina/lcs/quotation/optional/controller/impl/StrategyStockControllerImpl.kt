/*
 * Provides StrategyStockController's strategy queries by forwarding each one to APIClient. The
 * returned Observable is passed through ObservableConvert.handleResult(), with the result type set
 * by each method's declared return type. No symbol conversion happens here, so arguments reach the
 * client unchanged.
 */
package com.sina.lcs.quotation.optional.controller.impl

import android.content.Context

import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.quotation.optional.controller.StrategyStockController
import com.sina.lcs.quotation.optional.model.NStockInformationModel
import com.sina.lcs.quotation.optional.model.NStrategyModel
import com.sina.lcs.quotation.optional.net.APIClient
import com.sina.lcs.quotation.optional.net.ObservableConvert

import io.reactivex.Observable

class StrategyStockControllerImpl(private val context: Context,
                                  private val apiClient: APIClient) : StrategyStockController {

    override fun getStrategyList(): Observable<List<NStrategyModel>> {
        return apiClient.getStrategyList().compose(ObservableConvert.handleResult())
    }

    /**
     * group_id and fc are handed to the client as given, in the same order.
     */
    override fun getRecommendStrategyList(group_id: String, fc: String): Observable<List<NStrategyModel>> {
        return apiClient.getRecommendStrategyList(group_id, fc).compose(ObservableConvert.handleResult())
    }

    override fun getUserStockSignal(): Observable<NStockInformationModel> {
        // Common parameters are fetched from the quotation service singleton on each call rather
        // than stored.
        val commenParams = LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.getCommenParams()
        return apiClient.getUserStockSignal(commenParams).compose(ObservableConvert.handleResult())
    }
}
