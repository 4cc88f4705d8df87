package com.sina.lcs.quotation.fragment

import android.os.Bundle
import com.sina.lcs.quotation.model.MarketType

/**
 * 创建指定市场类型的行情列表页
 */
fun buildFragment(marketType: MarketType): QuotationlistFragment {
    // The market type is stored in the arguments rather than a field, so it can be read back after
    // the fragment is recreated.
    val fragment = QuotationlistFragment()
    val arg = Bundle()
    arg.putSerializable(KEY_MARKET_TYPE, marketType)
    fragment.arguments = arg
    return fragment
}

private const val KEY_MARKET_TYPE = "key_page_type"
