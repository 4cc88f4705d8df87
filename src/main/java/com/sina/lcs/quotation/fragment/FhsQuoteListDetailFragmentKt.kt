/*
 * Creates the list fragment with the Industry stored under the key that parseArgument reads back.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import com.sina.lcs.lcs_quote_service.fd.Industry

fun buildListDetailFragment(industry: Industry) : FhsQuoteListDetailFragment{
    val fragment = FhsQuoteListDetailFragment()
    val args = Bundle()
    args.putParcelable("key_industry",industry)
    fragment.arguments = args
    return fragment
}
