/*
 * Defines the extra key for the Industry and builds the intent that opens
 * FhsQuoteListDetailActivity carrying it.
 */
package com.sina.lcs.quotation

import android.app.Activity
import android.content.Intent
import com.sina.lcs.lcs_quote_service.fd.Industry

const val KEY_INDUSTRY = "key_industry"
fun buildListDetaiIntent(industry: Industry, activity:Activity):Intent{
    val listDetailIntent = Intent(activity, FhsQuoteListDetailActivity::class.java)
    listDetailIntent.putExtra(KEY_INDUSTRY, industry)
    return listDetailIntent
}
