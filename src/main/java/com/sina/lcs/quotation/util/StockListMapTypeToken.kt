/*
 * Captures Map<Industry, List<Stock>> as a runtime Type, so MapDeserializer can have Gson read
 * stockListMap.
 */
package com.sina.lcs.quotation.util

import com.google.gson.reflect.TypeToken
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock

internal class StockListMapTypeToken : TypeToken<Map<Industry, List<Stock>>>() {

}
