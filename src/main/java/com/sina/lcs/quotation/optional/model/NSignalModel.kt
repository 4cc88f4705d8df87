/*
 * One entry of NStockAnalysisModel.signal; only name is var, while the other three strings are
 * read-only.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

data class NSignalModel(
    val tag: String? = null,
    var name: String? = null,
    val type: String? = null,
    val optional_guidance: String? = null
) : Serializable
