/*
 * Captures List<FhsIndexData> as a runtime Type for Gson despite erasure.
 */
package com.sina.lcs.quotation.util

import com.google.gson.reflect.TypeToken
import com.sina.lcs.quotation.model.FhsIndexData

internal class IndexListTypeToken : TypeToken<List<FhsIndexData>>() {

}
