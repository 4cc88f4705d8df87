/*
 * Six nullable strings, all null by default; even isTransparentNavigationBar is kept as a String,
 * not a Boolean.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

data class NRouter(
    var title: String? = null,
    var type: String? = null,
    var relation_id: String? = null,
    var image: String? = null,
    var isTransparentNavigationBar: String? = null,
    var url: String? = null): Serializable{

}
