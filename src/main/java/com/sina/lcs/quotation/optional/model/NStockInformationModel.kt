/*
 * Top-level Serializable holder: stock_num defaults to 0, with an optional banner and analysis
 * list whose nested types are also Serializable.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

data class NStockInformationModel(
    var stock_num: Int = 0,
    var banner_image: NBannerImage? = null,
    var data: List<NStockAnalysisModel>? = null
) : Serializable
