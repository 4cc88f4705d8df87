/*
 * Serializable banner data: title, image and url strings plus an optional nested NRouter, all null
 * by default.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

data class NBannerImage(
    var title: String? = null,
    var image: String? = null,
    var router: NRouter? = null,
    var url: String? = null): Serializable{}
