/*
 * A custom Gson deserializer that builds a QuotationListData from a JSON object. It hands each of
 * the three fields, indexList, marketIndexItem and stockListMap, back to the Gson context with its
 * full generic type, so nested types use the context's registered adapters.
 */
package com.sina.lcs.quotation.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.model.FhsIndexData
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.QuotationListData

import java.lang.reflect.Type

class MapDeserializer : JsonDeserializer<QuotationListData> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): QuotationListData? {
        // asJsonObject throws if the element is not a JSON object, so only object input reaches
        // the field parsing.
        val jsonObject = json.asJsonObject
        var result: QuotationListData? = null

        if (jsonObject != null) {
            //注意第3个参数是上下文对象
            val indexList = context.deserialize<List<FhsIndexData>>(jsonObject.get("indexList"), IndexListTypeToken().type)
            val marketIndexItem = context.deserialize<MarketIndexItem>(jsonObject.get("marketIndexItem"), MarketIndexItem::class.java)
            // Unlike the other two fields, a missing or JSON-null stockListMap throws
            // NullPointerException rather than passing null into QuotationListData.
            val stockListMap = context.deserialize<Map<Industry, List<Stock>>>(jsonObject.get("stockListMap"), StockListMapTypeToken().type)
                    ?: throw NullPointerException()
            result = QuotationListData(indexList, stockListMap, marketIndexItem)
        }

        return result
    }
}
