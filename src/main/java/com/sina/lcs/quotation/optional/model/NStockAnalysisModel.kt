/*
 * Entry of NStockInformationModel.data that pairs symbol, symbol_name and rate strings with a
 * nullable list of NSignalModel.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

data class NStockAnalysisModel(
    var symbol: String? = null,
    var symbol_name: String? = null,
    var rate: String? = null,
    var signal: List<NSignalModel>? = null
) : Serializable
